/*
 * Carries one vehicle's details as String fields with getters and setters. It implements
 * Serializable, so the whole object can be put into an Intent extra and read back on another
 * screen. Every field, including the modify flag, is text, so checks on it compare strings rather
 * than numbers.
 */
package com.qualatra.aero.mvp.entry;

import java.io.Serializable;

/**
 * 车辆详情 (carInfo)。作为 "carDetailInfo" extra 传给路线页面。
 */
public class CarDetailInfo implements Serializable {
    /**
     * Fixed at -1 so Java serialization checks a stream against this constant instead of a hash
     * computed from the class shape; changing it makes earlier serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -1L;

    /**
     * Compared as text, so only the exact string "1" carries the stated meaning; null or any other
     * value does not.
     */
    private String canModifyCarCode;// "1"：可修改车牌
    private String carCode;// 车牌号
    /**
     * The owner's name and phone number are separate fields, as are each driver's; nothing links
     * them, so updating a name leaves its phone number unchanged.
     */
    private String carOwnname;// 车主
    private String carOwnerPhone;// 车主电话
    private String mainDriver;// 主驾驶
    private String mainDriverPhoneNum;// 主驾驶电话
    private String subDriver;// 副驾驶
    private String subDriverPhoneNum;// 副驾驶电话
    /**
     * The route text and its id are kept side by side with no check that they belong together, so
     * a caller that changes one has to set the other too.
     */
    private String routeInfo;// 路线
    private String routeId;// 路线id

    /**
     * Accessors below read or replace their field directly; all fields start as null.
     */
    public String getCanModifyCarCode() {
        return canModifyCarCode;
    }

    public void setCanModifyCarCode(String canModifyCarCode) {
        this.canModifyCarCode = canModifyCarCode;
    }

    public String getCarCode() {
        return carCode;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public String getCarOwnname() {
        return carOwnname;
    }

    public void setCarOwnname(String carOwnname) {
        this.carOwnname = carOwnname;
    }

    public String getCarOwnerPhone() {
        return carOwnerPhone;
    }

    public void setCarOwnerPhone(String carOwnerPhone) {
        this.carOwnerPhone = carOwnerPhone;
    }

    public String getMainDriver() {
        return mainDriver;
    }

    public void setMainDriver(String mainDriver) {
        this.mainDriver = mainDriver;
    }

    public String getMainDriverPhoneNum() {
        return mainDriverPhoneNum;
    }

    public void setMainDriverPhoneNum(String mainDriverPhoneNum) {
        this.mainDriverPhoneNum = mainDriverPhoneNum;
    }

    public String getSubDriver() {
        return subDriver;
    }

    public void setSubDriver(String subDriver) {
        this.subDriver = subDriver;
    }

    public String getSubDriverPhoneNum() {
        return subDriverPhoneNum;
    }

    public void setSubDriverPhoneNum(String subDriverPhoneNum) {
        this.subDriverPhoneNum = subDriverPhoneNum;
    }

    public String getRouteInfo() {
        return routeInfo;
    }

    public void setRouteInfo(String routeInfo) {
        this.routeInfo = routeInfo;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    @Override
    public String toString() {
        // Quotes every field, since all of them are Strings, so a null prints as 'null'.
        final StringBuilder sb = new StringBuilder("CarDetailInfo{");
        sb.append("canModifyCarCode='").append(canModifyCarCode).append('\'');
        sb.append(", carCode='").append(carCode).append('\'');
        sb.append(", carOwnname='").append(carOwnname).append('\'');
        sb.append(", carOwnerPhone='").append(carOwnerPhone).append('\'');
        sb.append(", mainDriver='").append(mainDriver).append('\'');
        sb.append(", mainDriverPhoneNum='").append(mainDriverPhoneNum).append('\'');
        sb.append(", subDriver='").append(subDriver).append('\'');
        sb.append(", subDriverPhoneNum='").append(subDriverPhoneNum).append('\'');
        sb.append(", routeInfo='").append(routeInfo).append('\'');
        sb.append(", routeId='").append(routeId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

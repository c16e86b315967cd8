/*
 * Describes one planned route: named start and end points with their city codes, position strings,
 * descriptions and radii. It also holds a maximum speed, an oil-wear warning value, the vehicle
 * and drivers, and an ordered list of PassbyPointInfo stops. Setters store values as given and
 * getters return them, with no checks on ranges or formats. toString renders every field and,
 * through the list, each stop's own toString, so one call prints the whole route.
 */
package com.qualatra.aero.mvp.entry;

import java.io.Serializable;
import java.util.List;

public class RouteInfo implements Serializable {

    private static final long serialVersionUID = -1L;

    private String startPointName;// 起点名称
    private String startCityCode;// 城市编码
    private String startPointPos;// 经度,纬度;
    private String startPointDes;// 起点描述
    /**
     * An int, so it reads 0 when never set; the passby points keep their radius as a string
     * instead.
     */
    private int startRadius;// 起点签到半径
    private String endPointName;// 终点名称
    private String endCityCode;// 城市编码
    private String endPointPos;// 经度,纬度;
    private String endPointDes;// 终点描述
    private int endRadius;// 终点签到半径
    private int maxSpeed;// 允许的最大车速
    /**
     * A float defaulting to 0.0f; toString prints 0.0 when it is unset.
     */
    private float oilwearLimit;// 油耗预警
    private String routeid;// 路线id
    private String carNum;// 车牌号
    private String mainDriver;// 司机
    /**
     * Typed as Object so any value can be held here. For Java serialization of a RouteInfo to
     * succeed, whatever is stored must itself be Serializable or null, otherwise writeObject
     * throws NotSerializableException.
     */
    private Object subDriver;// 副驾驶
    /**
     * The same serialization rule applies to the list implementation and its elements; the field
     * is null until set.
     */
    private List<PassbyPointInfo> passbyPoints;// 途经点集合

    public String getStartPointName() {
        return startPointName;
    }

    public void setStartPointName(String startPointName) {
        this.startPointName = startPointName;
    }

    public String getStartCityCode() {
        return startCityCode;
    }

    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }

    public String getStartPointPos() {
        return startPointPos;
    }

    public void setStartPointPos(String startPointPos) {
        this.startPointPos = startPointPos;
    }

    public String getStartPointDes() {
        return startPointDes;
    }

    public void setStartPointDes(String startPointDes) {
        this.startPointDes = startPointDes;
    }

    public int getStartRadius() {
        return startRadius;
    }

    public void setStartRadius(int startRadius) {
        this.startRadius = startRadius;
    }

    public String getEndPointName() {
        return endPointName;
    }

    public void setEndPointName(String endPointName) {
        this.endPointName = endPointName;
    }

    public String getEndCityCode() {
        return endCityCode;
    }

    public void setEndCityCode(String endCityCode) {
        this.endCityCode = endCityCode;
    }

    public String getEndPointPos() {
        return endPointPos;
    }

    public void setEndPointPos(String endPointPos) {
        this.endPointPos = endPointPos;
    }

    public String getEndPointDes() {
        return endPointDes;
    }

    public void setEndPointDes(String endPointDes) {
        this.endPointDes = endPointDes;
    }

    public int getEndRadius() {
        return endRadius;
    }

    public void setEndRadius(int endRadius) {
        this.endRadius = endRadius;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public float getOilwearLimit() {
        return oilwearLimit;
    }

    public void setOilwearLimit(float oilwearLimit) {
        this.oilwearLimit = oilwearLimit;
    }

    public String getRouteid() {
        return routeid;
    }

    public void setRouteid(String routeid) {
        this.routeid = routeid;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getMainDriver() {
        return mainDriver;
    }

    public void setMainDriver(String mainDriver) {
        this.mainDriver = mainDriver;
    }

    public Object getSubDriver() {
        return subDriver;
    }

    public void setSubDriver(Object subDriver) {
        this.subDriver = subDriver;
    }

    /**
     * Returns the stored list itself, so adding or removing points through it changes this route.
     */
    public List<PassbyPointInfo> getPassbyPoints() {
        return passbyPoints;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up in this route.
     */
    public void setPassbyPoints(List<PassbyPointInfo> passbyPoints) {
        this.passbyPoints = passbyPoints;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RouteInfo{");
        sb.append("startPointName='").append(startPointName).append('\'');
        sb.append(", startCityCode='").append(startCityCode).append('\'');
        sb.append(", startPointPos='").append(startPointPos).append('\'');
        sb.append(", startPointDes='").append(startPointDes).append('\'');
        sb.append(", startRadius=").append(startRadius);
        sb.append(", endPointName='").append(endPointName).append('\'');
        sb.append(", endCityCode='").append(endCityCode).append('\'');
        sb.append(", endPointPos='").append(endPointPos).append('\'');
        sb.append(", endPointDes='").append(endPointDes).append('\'');
        sb.append(", endRadius=").append(endRadius);
        sb.append(", maxSpeed=").append(maxSpeed);
        sb.append(", oilwearLimit=").append(oilwearLimit);
        sb.append(", routeid='").append(routeid).append('\'');
        sb.append(", carNum='").append(carNum).append('\'');
        sb.append(", mainDriver='").append(mainDriver).append('\'');
        // Appended through String.valueOf without quotes, printing the object's own toString or
        // "null".
        sb.append(", subDriver=").append(subDriver);
        // A list prints as [PassbyPointInfo{...}, PassbyPointInfo{...}] in list order; an empty
        // list prints [] and a null one prints null.
        sb.append(", passbyPoints=").append(passbyPoints);
        sb.append('}');
        return sb.toString();
    }
}

/*
 * Collects a driver's identity and vehicle registration details, plus a review status and a flag
 * marking an edit. Most text fields start with a non-null placeholder string instead of null, so
 * getters and toString return that placeholder until a value is set. flowStatus reads 0 until set,
 * while the two review fields start null. Nothing checks values when they are set.
 */
package com.qualatra.aero.mvp.entry;

import java.io.Serializable;

public class TruckInfo implements Serializable {

    private static final long serialVersionUID = -1L;

    /**
     * An int, so 0 when unset; no other value is defined or checked here.
     */
    private int flowStatus;// 用户流程状态
    /**
     * These initializers run at construction, so every new TruckInfo starts with its placeholder.
     * Setting null replaces the placeholder, and toString then prints 'null'.
     */
    private String realName = "未输入";// 真实姓名
    private String identityNo = "未输入";// 身份证
    private String userPhoto = "未上传";// 用户头像
    private String drivingLicenseUrl = "未上传";// 驾驶证照片
    private String plateType = "未选择";// 车牌类型
    private String vehicleNo = "未输入";// 车牌号
    private String vehicleLong = "未选择";// 车长
    private String vehicleType = "未选择";// 车型
    private String vehicleWeight = "未输入";// 车重
    private String vehicleLicenseUrl = "未上传";// 车辆行驶证照片
    /**
     * Has no placeholder: it stays null until set, unlike the text fields above.
     */
    private String thirdReviewStatus;// 审核状态
    private String thirdReviewReason;// 审核驳回原因提示
    /**
     * The explicit false matches the boolean default.
     */
    private boolean isModify = false;// 是否为修改

    public int getFlowStatus() {
        return flowStatus;
    }

    public void setFlowStatus(int flowStatus) {
        this.flowStatus = flowStatus;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getDrivingLicenseUrl() {
        return drivingLicenseUrl;
    }

    public void setDrivingLicenseUrl(String drivingLicenseUrl) {
        this.drivingLicenseUrl = drivingLicenseUrl;
    }

    public String getPlateType() {
        return plateType;
    }

    public void setPlateType(String plateType) {
        this.plateType = plateType;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getVehicleLong() {
        return vehicleLong;
    }

    public void setVehicleLong(String vehicleLong) {
        this.vehicleLong = vehicleLong;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleWeight() {
        return vehicleWeight;
    }

    public void setVehicleWeight(String vehicleWeight) {
        this.vehicleWeight = vehicleWeight;
    }

    public String getVehicleLicenseUrl() {
        return vehicleLicenseUrl;
    }

    public void setVehicleLicenseUrl(String vehicleLicenseUrl) {
        this.vehicleLicenseUrl = vehicleLicenseUrl;
    }


    public String getThirdReviewStatus() {
        return thirdReviewStatus;
    }

    public void setThirdReviewStatus(String thirdReviewStatus) {
        this.thirdReviewStatus = thirdReviewStatus;
    }

    public String getThirdReviewReason() {
        return thirdReviewReason;
    }

    public void setThirdReviewReason(String thirdReviewReason) {
        this.thirdReviewReason = thirdReviewReason;
    }

    /**
     * The accessors drop "is" from the field name, so the bean property is modify, not isModify;
     * toString still labels it isModify.
     */
    public boolean isModify() {
        return isModify;
    }

    public void setModify(boolean modify) {
        isModify = modify;
    }

    @Override
    public String toString() {
        // A fresh instance prints the placeholder texts in quotes, flowStatus=0,
        // thirdReviewStatus='null' and isModify=false.
        final StringBuilder sb = new StringBuilder("TruckInfo{");
        sb.append("flowStatus=").append(flowStatus);
        sb.append(", realName='").append(realName).append('\'');
        sb.append(", identityNo='").append(identityNo).append('\'');
        sb.append(", userPhoto='").append(userPhoto).append('\'');
        sb.append(", drivingLicenseUrl='").append(drivingLicenseUrl).append('\'');
        sb.append(", plateType='").append(plateType).append('\'');
        sb.append(", vehicleNo='").append(vehicleNo).append('\'');
        sb.append(", vehicleLong='").append(vehicleLong).append('\'');
        sb.append(", vehicleType='").append(vehicleType).append('\'');
        sb.append(", vehicleWeight='").append(vehicleWeight).append('\'');
        sb.append(", vehicleLicenseUrl='").append(vehicleLicenseUrl).append('\'');
        sb.append(", thirdReviewStatus='").append(thirdReviewStatus).append('\'');
        sb.append(", thirdReviewReason='").append(thirdReviewReason).append('\'');
        sb.append(", isModify=").append(isModify);
        sb.append('}');
        return sb.toString();
    }
}

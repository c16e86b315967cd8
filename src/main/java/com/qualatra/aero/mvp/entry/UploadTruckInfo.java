/*
 * Gathers a truck-driver verification submission: the session token and user id, the driver's
 * name, ID number and photo, a driving-licence image reference, and the vehicle's plate type,
 * plate number, length, type, weight and registration image reference. All twelve fields are
 * Strings with unchecked setters, so numeric values such as length and weight travel as text, and
 * anything left unset stays null. There is no validation or defaulting anywhere in the class.
 */
package com.qualatra.aero.mvp.entry;

/**
 * submitTruckUserReview 的请求体，Gson 按字段名整体序列化。
 */
public class UploadTruckInfo {
    /**
     * The session token and user id travel in the same object as the form data rather than
     * separately.
     */
    private String token;
    private String userId;
    private String realName;// 真实姓名
    private String identityNo;// 身份证
    private String userPhoto;// 用户头像
    /**
     * Image references are plain Strings; no format or scheme is enforced here.
     */
    private String drivingLicenseUrl;// 驾驶证照片
    private String plateType;// 车牌类型
    private String vehicleNo;// 车牌号
    /**
     * Length and weight are text, not numbers, so any unit or range check must be done before they
     * are set.
     */
    private String vehicleLong;// 车长
    private String vehicleType;// 车型
    private String vehicleWeight;// 车重
    private String vehicleLicenseUrl;// 车辆行驶证照片

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    @Override
    public String toString() {
        // Prints all twelve fields in declaration order, including token and identity number;
        // StringBuilder writes any unset field as null.
        final StringBuilder sb = new StringBuilder("UploadTruckInfo{");
        sb.append("token='").append(token).append('\'');
        sb.append(", userId='").append(userId).append('\'');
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
        sb.append('}');
        return sb.toString();
    }
}

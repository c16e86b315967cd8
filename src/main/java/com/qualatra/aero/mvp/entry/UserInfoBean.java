/*
 * Holds the user's profile and current vehicle, mapped to an xUtils table named UserInfoBean
 * through its annotations. Every property except the int id is a String, and uploadPicTime is the
 * only field given a starting value, so a freshly built object already holds "0" there.
 */
package com.qualatra.aero.mvp.entry;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * getUserInfo 返回的用户资料，也是 DB4UserInfoBean 表里唯一的一行。
 */
@Table(name = "UserInfoBean")
public class UserInfoBean {
    /**
     * Primary key column with no accessor in this class; toString is its only reader here, and a
     * new instance starts at 0.
     */
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "name")
    private String name;// 姓名
    @Column(name = "phone")
    private String phone;// 手机号
    @Column(name = "carId")
    private String carId;// 当前车辆id
    @Column(name = "carNo")
    private String carNo;// 当前车牌号
    @Column(name = "carVin")
    private String carVin;// 当前车辆VIN
    /**
     * The initializer covers only new objects; the setter does not check its argument, so callers
     * must not pass null if the field is to stay non-null.
     */
    @Column(name = "uploadPicTime")
    private String uploadPicTime = "0";// 头像上传时间，作头像缓存签名，不能为null

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getCarVin() {
        return carVin;
    }

    public void setCarVin(String carVin) {
        this.carVin = carVin;
    }

    public String getUploadPicTime() {
        return uploadPicTime;
    }

    public void setUploadPicTime(String uploadPicTime) {
        this.uploadPicTime = uploadPicTime;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("UserInfoBean{");
        sb.append("id=").append(id);
        sb.append(", name='").append(name).append('\'');
        sb.append(", phone='").append(phone).append('\'');
        sb.append(", carId='").append(carId).append('\'');
        sb.append(", carNo='").append(carNo).append('\'');
        sb.append(", carVin='").append(carVin).append('\'');
        sb.append(", uploadPicTime='").append(uploadPicTime).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

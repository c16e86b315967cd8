/*
 * Describes one vehicle in a list as Serializable fields with getters and setters, so it can
 * travel between screens in an Intent extra. Unlike the other flags in this package, status is an
 * int.
 */
package com.qualatra.aero.mvp.entry;

import java.io.Serializable;

/**
 * 车辆列表的一行 (driverCarList)。作为 "carInfo" extra 传递。
 */
public class CarInfo implements Serializable {
    /**
     * Pinned at -1 so serialized instances stay readable only while this constant stays the same.
     */
    private static final long serialVersionUID = -1L;

    private String carId;// 车辆id
    private String carCode;// 车牌号
    /**
     * Stored as text exactly as received; nothing here checks its length or characters.
     */
    private String carVin;// 车辆VIN
    private String mainDriver;// 主驾驶
    private String subDriver;// 副驾驶
    /**
     * An int, so compare it with == 1; an unset field reads 0, which has no stated meaning.
     */
    private int status;// 1：默认车辆

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarCode() {
        return carCode;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public String getCarVin() {
        return carVin;
    }

    public void setCarVin(String carVin) {
        this.carVin = carVin;
    }

    public String getMainDriver() {
        return mainDriver;
    }

    public void setMainDriver(String mainDriver) {
        this.mainDriver = mainDriver;
    }

    public String getSubDriver() {
        return subDriver;
    }

    public void setSubDriver(String subDriver) {
        this.subDriver = subDriver;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Quotes the String fields but not status, which prints as a bare number.
        final StringBuilder sb = new StringBuilder("CarInfo{");
        sb.append("carId='").append(carId).append('\'');
        sb.append(", carCode='").append(carCode).append('\'');
        sb.append(", carVin='").append(carVin).append('\'');
        sb.append(", mainDriver='").append(mainDriver).append('\'');
        sb.append(", subDriver='").append(subDriver).append('\'');
        sb.append(", status=").append(status);
        sb.append('}');
        return sb.toString();
    }
}

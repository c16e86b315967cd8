/*
 * Describes one vehicle found by a lookup: its id, type and VIN as Strings plus an int status
 * code. It is Serializable with a fixed UID of -1, so it can sit inside the serialized car list
 * page.
 */
package com.qualatra.aero.mvp.entry;

import java.io.Serializable;

/**
 * 按发票号和身份证查到的车辆 (getCarList)。
 */
public class TDSCarInfo implements Serializable {
    private static final long serialVersionUID = -1L;

    private String id;// 车辆id
    private String carType;// 车型
    private String vin;// 车辆VIN
    /**
     * An int starts at 0, the no-record code, so an object whose status was never set cannot be
     * told apart from one that reports no record.
     */
    private int status;// 0：无记录 1：已添加 2：已被别人添加

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TDSCarInfo{");
        sb.append("id='").append(id).append('\'');
        sb.append(", carType='").append(carType).append('\'');
        sb.append(", vin='").append(vin).append('\'');
        sb.append(", status=").append(status);
        sb.append('}');
        return sb.toString();
    }
}

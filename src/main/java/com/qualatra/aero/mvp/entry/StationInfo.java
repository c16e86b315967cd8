/*
 * Holds one row of a service-station search: identifiers, display text, distance, rating flags, a
 * brand code and the coordinates. All text fields, distance included, are Strings, so any numeric
 * sorting or comparison has to parse them first; latitude and longitude are doubles that default
 * to 0.0. The class is Serializable, and the station query response holds a List of this class.
 */
package com.qualatra.aero.mvp.entry;

import java.io.Serializable;

/**
 * 服务站列表的一行。作为 "stationInfo" extra 传递。
 */
public class StationInfo implements Serializable {
    /**
     * Kept at -1 so that changing the field set does not alter the serialized version; fields
     * absent from an older stream read as null or 0.0.
     */
    private static final long serialVersionUID = -1L;

    private String id;// 站点id
    private String stationFlag;// 站点标志
    private String name;// 名称
    private String address;// 地址
    /**
     * Held as a String, so a plain string comparison puts "10" before "9"; parse the value before
     * ordering rows by distance.
     */
    private String distance;// 距离(Km)
    private String level;// 星级
    private String central;// 核心站
    private String photo;// 图片地址
    /**
     * The code is held as text, so checks must use String equality on it, not a numeric
     * comparison.
     */
    private String servicedCode;// 服务品牌 "1"/"2"/"3"
    private double latitude;// 纬度
    private double longitude;// 经度

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStationFlag() {
        return stationFlag;
    }

    public void setStationFlag(String stationFlag) {
        this.stationFlag = stationFlag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCentral() {
        return central;
    }

    public void setCentral(String central) {
        this.central = central;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getServicedCode() {
        return servicedCode;
    }

    public void setServicedCode(String servicedCode) {
        this.servicedCode = servicedCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        // Prints every field, quoting the Strings and leaving the two doubles bare.
        final StringBuilder sb = new StringBuilder("StationInfo{");
        sb.append("id='").append(id).append('\'');
        sb.append(", stationFlag='").append(stationFlag).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", address='").append(address).append('\'');
        sb.append(", distance='").append(distance).append('\'');
        sb.append(", level='").append(level).append('\'');
        sb.append(", central='").append(central).append('\'');
        sb.append(", photo='").append(photo).append('\'');
        sb.append(", servicedCode='").append(servicedCode).append('\'');
        sb.append(", latitude=").append(latitude);
        sb.append(", longitude=").append(longitude);
        sb.append('}');
        return sb.toString();
    }
}

/*
 * Carries everything shown for one service station: eight descriptive String fields plus its
 * position as two doubles. Because it is Serializable, the text and the coordinates all go into
 * its serialized form. The coordinates are primitives, so an unset position reads as 0.0, 0.0
 * rather than null.
 */
package com.qualatra.aero.mvp.entry;

import java.io.Serializable;

/**
 * 服务站详情 (stationDetail)。作为 "stationDetail" extra 传给地图页面。
 */
public class StationDetail implements Serializable {
    /**
     * Fixed at -1 so the serialized form keeps the same version when fields change; when an older
     * copy is read, removed fields are skipped and added ones come back as null or 0.0.
     */
    private static final long serialVersionUID = -1L;

    private String name;// 名称
    private String tel;// 电话
    private String phone;// 手机
    private String address;// 地址
    private String introduce;// 介绍
    private String photo;// 图片地址
    private String level;// 星级
    private String central;// 核心站
    /**
     * lat and lon are doubles here, while the station query request holds its position as String
     * lat and lon, so values moved between the two need converting.
     */
    private double lat;// 纬度
    private double lon;// 经度

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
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

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    @Override
    public String toString() {
        // Appends the coordinates without quotes because they are doubles; a station at latitude
        // 31.2 prints as lat=31.2.
        final StringBuilder sb = new StringBuilder("StationDetail{");
        sb.append("name='").append(name).append('\'');
        sb.append(", tel='").append(tel).append('\'');
        sb.append(", phone='").append(phone).append('\'');
        sb.append(", address='").append(address).append('\'');
        sb.append(", introduce='").append(introduce).append('\'');
        sb.append(", photo='").append(photo).append('\'');
        sb.append(", level='").append(level).append('\'');
        sb.append(", central='").append(central).append('\'');
        sb.append(", lat=").append(lat);
        sb.append(", lon=").append(lon);
        sb.append('}');
        return sb.toString();
    }
}

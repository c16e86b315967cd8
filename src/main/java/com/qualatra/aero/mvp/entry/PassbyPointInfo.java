/*
 * Holds one intermediate stop on a route; RouteInfo keeps these in its passbyPoints list. All five
 * values are strings, including the position pair and the radius, so nothing here parses or
 * validates them.
 */
package com.qualatra.aero.mvp.entry;

import java.io.Serializable;

public class PassbyPointInfo implements Serializable {

    private static final long serialVersionUID = -1L;

    private String pointName;// 途经点名称
    private String cityCode;// 城市编码
    private String pointPos;// 经度,纬度;
    private String pointDes;// 途经点描述
    /**
     * Kept as text, unlike the int start and end radii in RouteInfo, so a caller needing a number
     * must parse it.
     */
    private String radius;// 途经点半径

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getPointPos() {
        return pointPos;
    }

    public void setPointPos(String pointPos) {
        this.pointPos = pointPos;
    }

    public String getPointDes() {
        return pointDes;
    }

    public void setPointDes(String pointDes) {
        this.pointDes = pointDes;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    @Override
    public String toString() {
        // Null fields print as 'null'. RouteInfo.toString reaches this once per stop through its
        // list.
        final StringBuilder sb = new StringBuilder("PassbyPointInfo{");
        sb.append("pointName='").append(pointName).append('\'');
        sb.append(", cityCode='").append(cityCode).append('\'');
        sb.append(", pointPos='").append(pointPos).append('\'');
        sb.append(", pointDes='").append(pointDes).append('\'');
        sb.append(", radius='").append(radius).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

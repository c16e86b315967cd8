/*
 * Holds one track sample for the analysis page in numeric form: longitude and latitude as doubles
 * and the other six measurements as longs. Accessors only store and return values, with no range
 * checks, and toString prints every field in declaration order.
 */
package com.qualatra.aero.mvp.entry.analysis;

public class TrackInfo {

    /**
     * Doubles keep fractional coordinates, and an unset field reads as 0.0.
     */
    private double lons;// 经度
    private double lats;// 纬度
    /**
     * These six are whole numbers; a fractional value needs an explicit cast or scaling before the
     * setter, and an unset field reads as 0.
     */
    private long speeds;// 速度
    private long firstTime;// 开始时间
    private long times;// 时间
    private long instantOils;// 瞬时油耗
    private long directions;// 方向
    private long levels;// 海拔

    public double getLons() {
        return lons;
    }

    public void setLons(double lons) {
        this.lons = lons;
    }

    public double getLats() {
        return lats;
    }

    public void setLats(double lats) {
        this.lats = lats;
    }

    public long getSpeeds() {
        return speeds;
    }

    public void setSpeeds(long speeds) {
        this.speeds = speeds;
    }

    public long getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(long firstTime) {
        this.firstTime = firstTime;
    }

    public long getTimes() {
        return times;
    }

    public void setTimes(long times) {
        this.times = times;
    }

    public long getInstantOils() {
        return instantOils;
    }

    public void setInstantOils(long instantOils) {
        this.instantOils = instantOils;
    }

    public long getDirections() {
        return directions;
    }

    public void setDirections(long directions) {
        this.directions = directions;
    }

    public long getLevels() {
        return levels;
    }

    public void setLevels(long levels) {
        this.levels = levels;
    }

    @Override
    public String toString() {
        // Values are appended without quotes, so a fresh object prints as TrackInfo{lons=0.0,
        // lats=0.0, speeds=0, ...}.
        final StringBuffer sb = new StringBuffer("TrackInfo{");
        sb.append("lons=").append(lons);
        sb.append(", lats=").append(lats);
        sb.append(", speeds=").append(speeds);
        sb.append(", firstTime=").append(firstTime);
        sb.append(", times=").append(times);
        sb.append(", instantOils=").append(instantOils);
        sb.append(", directions=").append(directions);
        sb.append(", levels=").append(levels);
        sb.append('}');
        return sb.toString();
    }
}

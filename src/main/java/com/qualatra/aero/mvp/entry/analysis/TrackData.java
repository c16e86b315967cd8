/*
 * Holds one track record for the analysis page with each measurement (longitudes, latitudes,
 * speeds, times, instant fuel use, directions, altitudes) kept as a String, plus an int forumSign.
 * The accessors only store and return fields and do no parsing or checking, so any format rules
 * for these strings belong to the code that fills and reads them. TrackInfo in the same package
 * has the same measurement fields in numeric form.
 */
package com.qualatra.aero.mvp.entry.analysis;

/**
 * 描述：分析页面的轨迹数据实体类
 */
public class TrackData {

    private String lons;// 经度

    private String lats;// 纬度

    private String speeds;// 速度

    private String firstTime;// 开始时间

    private String times;// 时间

    private String instantOils;// 瞬时油耗

    private String directions;// 方向

    private String levels;// 海拔

    /**
     * The only non-String field; it reads as 0 when never set and has no comment of its own.
     */
    private int forumSign;

    public String getLons() {
        return lons;
    }

    public void setLons(String lons) {
        this.lons = lons;
    }

    public String getLats() {
        return lats;
    }

    public void setLats(String lats) {
        this.lats = lats;
    }

    public String getSpeeds() {
        return speeds;
    }

    public void setSpeeds(String speeds) {
        this.speeds = speeds;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getInstantOils() {
        return instantOils;
    }

    public void setInstantOils(String instantOils) {
        this.instantOils = instantOils;
    }

    public String getDirections() {
        return directions;
    }

    public void setDirections(String directions) {
        this.directions = directions;
    }

    public String getLevels() {
        return levels;
    }

    public void setLevels(String levels) {
        this.levels = levels;
    }

    public int getForumSign() {
        return forumSign;
    }

    public void setForumSign(int forumSign) {
        this.forumSign = forumSign;
    }

    /**
     * Null String fields print as the text null, e.g. lons='null'; forumSign is quoted like the
     * strings although it is an int, so 3 prints as forumSign='3'.
     */
    @Override
    public String toString() {
        return "TrackData{" +
                "lons='" + lons + '\'' +
                ", lats='" + lats + '\'' +
                ", speeds='" + speeds + '\'' +
                ", firstTime='" + firstTime + '\'' +
                ", times='" + times + '\'' +
                ", instantOils='" + instantOils + '\'' +
                ", directions='" + directions + '\'' +
                ", levels='" + levels + '\'' +
                ", forumSign='" + forumSign + '\'' +
                '}';
    }
}

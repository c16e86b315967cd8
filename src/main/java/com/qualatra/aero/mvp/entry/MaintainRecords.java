/*
 * Holds one vehicle's maintenance status: total distance driven, a flag, a record id and two
 * whole-kilometre mileage figures.
 */
package com.qualatra.aero.mvp.entry;

/**
 * 维保记录 (queryMaintainRecords)。里程单位为公里。
 */
public class MaintainRecords {
    /**
     * Whole kilometres in a long, so fractions such as 12345.6 cannot be stored and arrive
     * truncated or rejected by whatever fills them in.
     */
    private long totalMileage;// 总行驶里程
    /**
     * Compared as text, so only the exact string "1" has the stated meaning; null or other values
     * do not.
     */
    private String maintainFlg;// "1"：未设置维保信息
    private String maintainRecordId;// 维保记录id
    /**
     * Both figures default to 0, and nothing here says which one applies at a given time; a caller
     * should not read 0 in both as meaning anything more than unset.
     */
    private long reMileage;// 剩余里程
    private long overMileage;// 超出里程

    public long getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(long totalMileage) {
        this.totalMileage = totalMileage;
    }

    public String getMaintainFlg() {
        return maintainFlg;
    }

    public void setMaintainFlg(String maintainFlg) {
        this.maintainFlg = maintainFlg;
    }

    public String getMaintainRecordId() {
        return maintainRecordId;
    }

    public void setMaintainRecordId(String maintainRecordId) {
        this.maintainRecordId = maintainRecordId;
    }

    public long getReMileage() {
        return reMileage;
    }

    public void setReMileage(long reMileage) {
        this.reMileage = reMileage;
    }

    public long getOverMileage() {
        return overMileage;
    }

    public void setOverMileage(long overMileage) {
        this.overMileage = overMileage;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MaintainRecords{");
        sb.append("totalMileage=").append(totalMileage);
        sb.append(", maintainFlg='").append(maintainFlg).append('\'');
        sb.append(", maintainRecordId='").append(maintainRecordId).append('\'');
        sb.append(", reMileage=").append(reMileage);
        sb.append(", overMileage=").append(overMileage);
        sb.append('}');
        return sb.toString();
    }
}

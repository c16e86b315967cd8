/*
 * Holds one trip's analysis as plain fields with a getter and setter for each; nothing here
 * computes or checks a value, so every field reads back exactly what was last set. The fields form
 * groups: the two endpoints and timestamps, score and distance, fuel totals with two comparison
 * averages, two star ratings each paired with advice text, six speed-band durations matched by six
 * percentages, and four counts of harsh-driving events. toString prints all of them in declaration
 * order for logging.
 */
package com.qualatra.aero.mvp.entry;

/**
 * 单次行程的分析详情 (queryTripInfo)。时间单位为毫秒，百分比为 0-100。
 */
public class AnalysisDetailInfo {
    /**
     * Kept as free text that nothing in this class parses; it stays null until set, and toString
     * then prints it as 'null'.
     */
    private String startLocal;// 起点
    private String endLocal;// 终点
    /**
     * Milliseconds per the class note, so a 1.5-hour span is 5400000. No code ties endTime to
     * startTime or to tripTime, so a caller that changes one must keep the others consistent
     * itself.
     */
    private long startTime;// 开始时间
    private long endTime;// 结束时间
    /**
     * A float, so fractional scores such as 87.5 are kept as sent.
     */
    private float tripScore;// 行程得分
    private float tripLen;// 里程
    private float avgSpeed;// 平均速度
    /**
     * Stored on its own, not derived from endTime minus startTime, so the two can disagree if only
     * one is updated.
     */
    private long tripTime;// 耗时
    private float tripOil;// 总油耗
    private float avgOil;// 平均油耗
    private float avgOilCarModel;// 同车型平均油耗
    private float avgOilHistory;// 历史平均油耗
    /**
     * The default 0 is what an unset field reads as, so 0 never carries the meaning that 2 has
     * here.
     */
    private int forumSign;// 2：有油耗数据
    /**
     * A float, so half ratings such as 3.5 fit; the same holds for oilLevel.
     */
    private float driveLevel;// 驾驶星级
    private String driveSuggest;// 驾驶建议
    private float oilLevel;// 油耗星级
    private String oilSuggest;// 油耗建议
    /**
     * Six durations in milliseconds, one per speed band, in the same order as the six percentage
     * fields below: zeroUp, slow, low, mid, high, over.
     */
    private long zeroUpTime;
    private long slowTime;
    private long lowTime;
    private long midTime;
    private long highTime;
    private long overTime;
    /**
     * Each percentage pairs with the duration of the same prefix and uses a 0 to 100 scale, not 0
     * to 1: a band covering a third of the trip reads about 33.3, so code that draws proportions
     * has to divide by 100 first.
     */
    private float zeroUpPer;
    private float slowPer;
    private float lowPer;
    private float midPer;
    private float highPer;
    private float overPer;
    /**
     * These four counts are ints whose default 0 cannot be told apart from "no events reported",
     * since nothing marks a field as set.
     */
    private int fastupCount;// 急加速次数
    private int fastlowCount;// 急减速次数
    private int crookCount;// 急转弯次数
    private int speedingCount;// 超速次数

    /**
     * Every accessor below returns or replaces its field directly with no validation; primitive
     * fields read 0 until set and String fields read null.
     */
    public String getStartLocal() {
        return startLocal;
    }

    public void setStartLocal(String startLocal) {
        this.startLocal = startLocal;
    }

    public String getEndLocal() {
        return endLocal;
    }

    public void setEndLocal(String endLocal) {
        this.endLocal = endLocal;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public float getTripScore() {
        return tripScore;
    }

    public void setTripScore(float tripScore) {
        this.tripScore = tripScore;
    }

    public float getTripLen() {
        return tripLen;
    }

    public void setTripLen(float tripLen) {
        this.tripLen = tripLen;
    }

    public float getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(float avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public long getTripTime() {
        return tripTime;
    }

    public void setTripTime(long tripTime) {
        this.tripTime = tripTime;
    }

    public float getTripOil() {
        return tripOil;
    }

    public void setTripOil(float tripOil) {
        this.tripOil = tripOil;
    }

    public float getAvgOil() {
        return avgOil;
    }

    public void setAvgOil(float avgOil) {
        this.avgOil = avgOil;
    }

    public float getAvgOilCarModel() {
        return avgOilCarModel;
    }

    public void setAvgOilCarModel(float avgOilCarModel) {
        this.avgOilCarModel = avgOilCarModel;
    }

    public float getAvgOilHistory() {
        return avgOilHistory;
    }

    public void setAvgOilHistory(float avgOilHistory) {
        this.avgOilHistory = avgOilHistory;
    }

    public int getForumSign() {
        return forumSign;
    }

    public void setForumSign(int forumSign) {
        this.forumSign = forumSign;
    }

    public float getDriveLevel() {
        return driveLevel;
    }

    public void setDriveLevel(float driveLevel) {
        this.driveLevel = driveLevel;
    }

    public String getDriveSuggest() {
        return driveSuggest;
    }

    public void setDriveSuggest(String driveSuggest) {
        this.driveSuggest = driveSuggest;
    }

    public float getOilLevel() {
        return oilLevel;
    }

    public void setOilLevel(float oilLevel) {
        this.oilLevel = oilLevel;
    }

    public String getOilSuggest() {
        return oilSuggest;
    }

    public void setOilSuggest(String oilSuggest) {
        this.oilSuggest = oilSuggest;
    }

    public long getZeroUpTime() {
        return zeroUpTime;
    }

    public void setZeroUpTime(long zeroUpTime) {
        this.zeroUpTime = zeroUpTime;
    }

    public long getSlowTime() {
        return slowTime;
    }

    public void setSlowTime(long slowTime) {
        this.slowTime = slowTime;
    }

    public long getLowTime() {
        return lowTime;
    }

    public void setLowTime(long lowTime) {
        this.lowTime = lowTime;
    }

    public long getMidTime() {
        return midTime;
    }

    public void setMidTime(long midTime) {
        this.midTime = midTime;
    }

    public long getHighTime() {
        return highTime;
    }

    public void setHighTime(long highTime) {
        this.highTime = highTime;
    }

    public long getOverTime() {
        return overTime;
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    public float getZeroUpPer() {
        return zeroUpPer;
    }

    public void setZeroUpPer(float zeroUpPer) {
        this.zeroUpPer = zeroUpPer;
    }

    public float getSlowPer() {
        return slowPer;
    }

    public void setSlowPer(float slowPer) {
        this.slowPer = slowPer;
    }

    public float getLowPer() {
        return lowPer;
    }

    public void setLowPer(float lowPer) {
        this.lowPer = lowPer;
    }

    public float getMidPer() {
        return midPer;
    }

    public void setMidPer(float midPer) {
        this.midPer = midPer;
    }

    public float getHighPer() {
        return highPer;
    }

    public void setHighPer(float highPer) {
        this.highPer = highPer;
    }

    public float getOverPer() {
        return overPer;
    }

    public void setOverPer(float overPer) {
        this.overPer = overPer;
    }

    public int getFastupCount() {
        return fastupCount;
    }

    public void setFastupCount(int fastupCount) {
        this.fastupCount = fastupCount;
    }

    public int getFastlowCount() {
        return fastlowCount;
    }

    public void setFastlowCount(int fastlowCount) {
        this.fastlowCount = fastlowCount;
    }

    public int getCrookCount() {
        return crookCount;
    }

    public void setCrookCount(int crookCount) {
        this.crookCount = crookCount;
    }

    public int getSpeedingCount() {
        return speedingCount;
    }

    public void setSpeedingCount(int speedingCount) {
        this.speedingCount = speedingCount;
    }

    @Override
    public String toString() {
        // Appends one field per line into a single StringBuilder in declaration order; String
        // fields get single quotes around them, while numbers and floats go in bare, so tripScore
        // 87.5 shows as tripScore=87.5.
        final StringBuilder sb = new StringBuilder("AnalysisDetailInfo{");
        sb.append("startLocal='").append(startLocal).append('\'');
        sb.append(", endLocal='").append(endLocal).append('\'');
        sb.append(", startTime=").append(startTime);
        sb.append(", endTime=").append(endTime);
        sb.append(", tripScore=").append(tripScore);
        sb.append(", tripLen=").append(tripLen);
        sb.append(", avgSpeed=").append(avgSpeed);
        sb.append(", tripTime=").append(tripTime);
        sb.append(", tripOil=").append(tripOil);
        sb.append(", avgOil=").append(avgOil);
        sb.append(", avgOilCarModel=").append(avgOilCarModel);
        sb.append(", avgOilHistory=").append(avgOilHistory);
        sb.append(", forumSign=").append(forumSign);
        sb.append(", driveLevel=").append(driveLevel);
        sb.append(", driveSuggest='").append(driveSuggest).append('\'');
        sb.append(", oilLevel=").append(oilLevel);
        sb.append(", oilSuggest='").append(oilSuggest).append('\'');
        sb.append(", zeroUpTime=").append(zeroUpTime);
        sb.append(", slowTime=").append(slowTime);
        sb.append(", lowTime=").append(lowTime);
        sb.append(", midTime=").append(midTime);
        sb.append(", highTime=").append(highTime);
        sb.append(", overTime=").append(overTime);
        sb.append(", zeroUpPer=").append(zeroUpPer);
        sb.append(", slowPer=").append(slowPer);
        sb.append(", lowPer=").append(lowPer);
        sb.append(", midPer=").append(midPer);
        sb.append(", highPer=").append(highPer);
        sb.append(", overPer=").append(overPer);
        sb.append(", fastupCount=").append(fastupCount);
        sb.append(", fastlowCount=").append(fastlowCount);
        sb.append(", crookCount=").append(crookCount);
        sb.append(", speedingCount=").append(speedingCount);
        sb.append('}');
        return sb.toString();
    }
}

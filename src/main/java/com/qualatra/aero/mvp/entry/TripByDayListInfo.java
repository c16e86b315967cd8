/*
 * Holds a single trip entry, collected in TripByDayInfo's list. It stores the trip's averages,
 * length and score as floats, its start and end times as longs, identifiers as strings, a flag for
 * the day's oil limit, and the day's length and oil totals. Values are stored as given with no
 * unit conversion or range check. Primitive fields read 0, 0.0 or false until set.
 */
package com.qualatra.aero.mvp.entry;

import java.io.Serializable;

public class TripByDayListInfo implements Serializable {


    private static final long serialVersionUID = -1L;
    private float avgSpeed;
    private float avgOil;
    private float tripLen;
    private float tripScore;
    /**
     * The accessors repeat this spelling, getEndTIme and setEndTIme, so any name-based binding
     * must use it as it stands.
     */
    private long endTIme;
    private long startTime;
    private String tripId;
    private String carId;
    private boolean beyondFlag;//false 未超过日油耗   true 超过日油耗
    /**
     * Stored on its own; nothing here sums it or derives it from tripLen or the other per-trip
     * values.
     */
    private float tripLenToday;
    private float tripOilToday;
    /**
     * Declared last, yet its accessors come first in the class; toString prints it last.
     */
    private String tripDate;

    public String getTripDate() {
        return tripDate;
    }

    public void setTripDate(String tripDate) {
        this.tripDate = tripDate;
    }

    public float getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(float avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public float getAvgOil() {
        return avgOil;
    }

    public void setAvgOil(float avgOil) {
        this.avgOil = avgOil;
    }

    public float getTripLen() {
        return tripLen;
    }

    public void setTripLen(float tripLen) {
        this.tripLen = tripLen;
    }

    public float getTripScore() {
        return tripScore;
    }

    public void setTripScore(float tripScore) {
        this.tripScore = tripScore;
    }

    public long getEndTIme() {
        return endTIme;
    }

    public void setEndTIme(long endTIme) {
        this.endTIme = endTIme;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    /**
     * The boolean getter uses the is prefix, so the bean property name stays beyondFlag.
     */
    public boolean isBeyondFlag() {
        return beyondFlag;
    }

    public void setBeyondFlag(boolean beyondFlag) {
        this.beyondFlag = beyondFlag;
    }

    public float getTripLenToday() {
        return tripLenToday;
    }

    public void setTripLenToday(float tripLenToday) {
        this.tripLenToday = tripLenToday;
    }

    public float getTripOilToday() {
        return tripOilToday;
    }

    public void setTripOilToday(float tripOilToday) {
        this.tripOilToday = tripOilToday;
    }

    @Override
    public String toString() {
        // Floats print in Java's default float form, e.g. 12.5, or 0.0 when unset. Only tripId,
        // carId and tripDate are quoted.
        final StringBuilder sb = new StringBuilder("TripByDayListInfo{");
        sb.append("avgSpeed=").append(avgSpeed);
        sb.append(", avgOil=").append(avgOil);
        sb.append(", tripLen=").append(tripLen);
        sb.append(", tripScore=").append(tripScore);
        sb.append(", endTIme=").append(endTIme);
        sb.append(", startTime=").append(startTime);
        sb.append(", tripId='").append(tripId).append('\'');
        sb.append(", carId='").append(carId).append('\'');
        sb.append(", beyondFlag=").append(beyondFlag);
        sb.append(", tripLenToday=").append(tripLenToday);
        sb.append(", tripOilToday=").append(tripOilToday);
        sb.append(", tripDate='").append(tripDate).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

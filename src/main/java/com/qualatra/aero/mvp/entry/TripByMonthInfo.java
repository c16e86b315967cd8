/*
 * Pairs a date string with an int trip count that reads 0 until set.
 */
package com.qualatra.aero.mvp.entry;

import java.io.Serializable;

public class TripByMonthInfo implements Serializable {
    private static final long serialVersionUID = -1L;
    private String tripDate;
    private int tripCount;

    public String getTripDate() {
        return tripDate;
    }

    public void setTripDate(String tripDate) {
        this.tripDate = tripDate;
    }

    public int getTripCount() {
        return tripCount;
    }

    public void setTripCount(int tripCount) {
        this.tripCount = tripCount;
    }

    @Override
    public String toString() {
        // A freshly built instance prints TripByMonthInfo{tripDate='null', tripCount=0}.
        return "TripByMonthInfo{" +
                "tripDate='" + tripDate + '\'' +
                ", tripCount=" + tripCount +
                '}';
    }
}

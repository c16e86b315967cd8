/*
 * Holds one page of trips for a day: day totals for length and oil as strings, three paging
 * numbers, and the page's TripByDayListInfo entries. The list starts empty rather than null.
 */
package com.qualatra.aero.mvp.entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TripByDayInfo implements Serializable {
    private static final long serialVersionUID = -1L;
    private String dayLen;
    private String dayOil;
    private int page_number;
    private int page_size;
    private int page_total;
    private List<TripByDayListInfo> list;

    /**
     * Starts with an empty ArrayList, so getList can be iterated without a null check until
     * setList(null) is called.
     */
    public TripByDayInfo() {
        list = new ArrayList<>();
    }

    public String getDayLen() {
        return dayLen;
    }

    public void setDayLen(String dayLen) {
        this.dayLen = dayLen;
    }

    public String getDayOil() {
        return dayOil;
    }

    public void setDayOil(String dayOil) {
        this.dayOil = dayOil;
    }

    public int getPage_number() {
        return page_number;
    }

    public void setPage_number(int page_number) {
        this.page_number = page_number;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public int getPage_total() {
        return page_total;
    }

    public void setPage_total(int page_total) {
        this.page_total = page_total;
    }

    public List<TripByDayListInfo> getList() {
        return list;
    }

    /**
     * Replaces the list reference outright; passing null undoes the constructor's non-null start.
     */
    public void setList(List<TripByDayListInfo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // The int paging fields are wrapped in quotes here, e.g. page_number='2', and the list
        // prints each entry's toString inside brackets.
        return "TripByDayInfo{" +
                "dayLen='" + dayLen + '\'' +
                ", dayOil='" + dayOil + '\'' +
                ", page_number='" + page_number + '\'' +
                ", page_size='" + page_size + '\'' +
                ", page_total='" + page_total + '\'' +
                ", list=" + list +
                '}';
    }
}

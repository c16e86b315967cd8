/*
 * Wraps one page of vehicle rows together with the page count from the same response.
 */
package com.qualatra.aero.mvp.entry;

import java.util.List;

/**
 * driverCarList 返回的一页车辆。
 */
public class CarInfoData {
    /**
     * Null until set; a caller iterating it should expect that.
     */
    private List<CarInfo> list;// 车辆列表
    /**
     * Counts pages rather than rows, so a loader can stop asking for more once it has fetched this
     * many.
     */
    private int page_total;// 总页数

    public List<CarInfo> getList() {
        return list;
    }

    public void setList(List<CarInfo> list) {
        this.list = list;
    }

    public int getPage_total() {
        return page_total;
    }

    public void setPage_total(int page_total) {
        this.page_total = page_total;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CarInfoData{");
        sb.append("list=").append(list);
        sb.append(", page_total=").append(page_total);
        sb.append('}');
        return sb.toString();
    }
}

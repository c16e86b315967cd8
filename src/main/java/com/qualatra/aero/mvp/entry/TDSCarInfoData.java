/*
 * Wraps one page of vehicle results as a list plus the total page count. For serialization of this
 * object to succeed, the List assigned to list must itself be Serializable; the TDSCarInfo
 * elements already are. page_total reads 0 until set.
 */
package com.qualatra.aero.mvp.entry;

import java.io.Serializable;
import java.util.List;

/**
 * getCarList 返回的一页车辆。作为 "TDSCarInfoData" extra 传递。
 */
public class TDSCarInfoData implements Serializable {
    private static final long serialVersionUID = -1L;

    private List<TDSCarInfo> list;// 车辆列表
    private int page_total;// 总页数

    public List<TDSCarInfo> getList() {
        return list;
    }

    public void setList(List<TDSCarInfo> list) {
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
        final StringBuilder sb = new StringBuilder("TDSCarInfoData{");
        sb.append("list=").append(list);
        sb.append(", page_total=").append(page_total);
        sb.append('}');
        return sb.toString();
    }
}

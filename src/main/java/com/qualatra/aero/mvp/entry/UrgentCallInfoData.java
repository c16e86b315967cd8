/*
 * Wraps one page of emergency numbers and the total page count. Unlike the vehicle page class it
 * is not Serializable, so as it stands it cannot be written by Java serialization. page_total is
 * an int and reads 0 until set.
 */
package com.qualatra.aero.mvp.entry;

import java.util.List;

/**
 * queryUrgentCall 返回的一页号码。
 */
public class UrgentCallInfoData {
    private List<UrgentCallInfo> list;// 号码列表
    private int page_total;// 总页数

    public List<UrgentCallInfo> getList() {
        return list;
    }

    public void setList(List<UrgentCallInfo> list) {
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
        final StringBuilder sb = new StringBuilder("UrgentCallInfoData{");
        sb.append("list=").append(list);
        sb.append(", page_total=").append(page_total);
        sb.append('}');
        return sb.toString();
    }
}

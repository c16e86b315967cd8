/*
 * Holds one page of station search results with its paging figures: total row count, total pages,
 * page size and page number, all ints that read 0 until set. The list holds StationInfo rows; this
 * wrapper is not Serializable, although its elements are.
 */
package com.qualatra.aero.mvp.entry.response;

import com.qualatra.aero.mvp.entry.StationInfo;

import java.util.List;

/**
 * queryStation 返回的一页服务站。
 */
public class QueryStationResponse {
    private int total;// 总条数
    private int page_total;// 总页数
    private int page_size;
    private int page_number;
    private List<StationInfo> list;// 站点列表

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPage_total() {
        return page_total;
    }

    public void setPage_total(int page_total) {
        this.page_total = page_total;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public int getPage_number() {
        return page_number;
    }

    public void setPage_number(int page_number) {
        this.page_number = page_number;
    }

    public List<StationInfo> getList() {
        return list;
    }

    public void setList(List<StationInfo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Prints the paging figures first and then the whole list through each StationInfo's
        // toString, so logging a large page produces a long line.
        final StringBuilder sb = new StringBuilder("QueryStationResponse{");
        sb.append("total=").append(total);
        sb.append(", page_total=").append(page_total);
        sb.append(", page_size=").append(page_size);
        sb.append(", page_number=").append(page_number);
        sb.append(", list=").append(list);
        sb.append('}');
        return sb.toString();
    }
}

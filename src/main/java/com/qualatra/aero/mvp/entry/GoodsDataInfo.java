/*
 * Wraps one page of goods listings with a total count and a token from the same response. The same
 * shape serves two queries.
 */
package com.qualatra.aero.mvp.entry;

import java.util.List;

/**
 * goodsSourceList / queryGoodsSourceBySubLineId 返回的一页货源。
 */
public class GoodsDataInfo {
    /**
     * An int count of entries; with 45 entries and 10 per page a list would need 5 pages, a
     * division this class leaves to callers.
     */
    private int pageTotal;// 货源总条数
    /**
     * Null until set.
     */
    private List<GoodsInfo> list;// 货源列表
    /**
     * Carried per response, so a token from an older page may differ from the latest one.
     */
    private String truckToken;// 货源详情页令牌

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public List<GoodsInfo> getList() {
        return list;
    }

    public void setList(List<GoodsInfo> list) {
        this.list = list;
    }

    public String getTruckToken() {
        return truckToken;
    }

    public void setTruckToken(String truckToken) {
        this.truckToken = truckToken;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GoodsDataInfo{");
        sb.append("pageTotal=").append(pageTotal);
        sb.append(", list=").append(list);
        sb.append(", truckToken='").append(truckToken).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

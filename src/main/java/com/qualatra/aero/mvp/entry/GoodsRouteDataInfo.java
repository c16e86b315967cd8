/*
 * Holds the list of subscribed routes returned by one query.
 */
package com.qualatra.aero.mvp.entry;

import java.util.List;

/**
 * querySubscribeLineList 返回的订阅线路。
 */
public class GoodsRouteDataInfo {
    /**
     * Null until set, so code looping over it should expect that.
     */
    private List<GoodsRouteInfo> list;// 线路列表

    public List<GoodsRouteInfo> getList() {
        return list;
    }

    public void setList(List<GoodsRouteInfo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("GoodsRouteDataInfo{");
        sb.append("list=").append(list);
        sb.append('}');
        return sb.toString();
    }
}

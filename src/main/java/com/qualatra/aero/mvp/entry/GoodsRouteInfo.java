/*
 * Describes one subscribed route as String fields with getters and setters, and is Serializable so
 * it can be handed to another screen in an Intent extra.
 */
package com.qualatra.aero.mvp.entry;

import java.io.Serializable;

/**
 * 订阅线路。作为 "route" extra 传递。
 */
public class GoodsRouteInfo implements Serializable {
    /**
     * Pinned at -1 so serialized instances stay readable only while this constant is unchanged.
     */
    private static final long serialVersionUID = -1L;

    /**
     * A String id, so compare it with equals; nothing here checks that it is set before the route
     * is used.
     */
    private String id;// 线路id
    private String fromAddress;// 出发地
    private String toAddress;// 目的地
    /**
     * A count held as text, so adding counts or sorting routes by it needs Integer.parseInt first,
     * which throws NumberFormatException on a null or non-numeric value.
     */
    private String goodsSourceCount;// 货源数
    private String carStructRequire;// 车型
    /**
     * A single length string, unlike the min and max pair on a goods listing.
     */
    private String carLength;// 车长

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getGoodsSourceCount() {
        return goodsSourceCount;
    }

    public void setGoodsSourceCount(String goodsSourceCount) {
        this.goodsSourceCount = goodsSourceCount;
    }

    public String getCarStructRequire() {
        return carStructRequire;
    }

    public void setCarStructRequire(String carStructRequire) {
        this.carStructRequire = carStructRequire;
    }

    public String getCarLength() {
        return carLength;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    @Override
    public String toString() {
        // Quotes all six String fields, so a missing one prints as 'null'.
        final StringBuilder sb = new StringBuilder("GoodsRouteInfo{");
        sb.append("id='").append(id).append('\'');
        sb.append(", fromAddress='").append(fromAddress).append('\'');
        sb.append(", toAddress='").append(toAddress).append('\'');
        sb.append(", goodsSourceCount='").append(goodsSourceCount).append('\'');
        sb.append(", carStructRequire='").append(carStructRequire).append('\'');
        sb.append(", carLength='").append(carLength).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

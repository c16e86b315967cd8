/*
 * Builds the request body for a goods search: user credentials, route and vehicle filters, and
 * paging values, set through setters and then turned into JSON as a whole.
 */
package com.qualatra.aero.mvp.entry;

/**
 * goodsSourceList 的请求体，Gson 按字段名整体序列化。
 */
public class QueryGoodsInfo {
    /**
     * Each field name is the JSON key, so renaming a field here, for example page_number, changes
     * the key the server receives.
     */
    private String token;
    private String userId;
    /**
     * With Gson's default settings a null field is left out of the JSON entirely, so an unset
     * filter is omitted rather than sent as an empty value.
     */
    private String fromRegionCode;// 出发地编码
    private String toRegionCode;// 目的地编码
    private String carType;// 车型编码
    private String carLength;// 车长
    /**
     * Ints are always written, so if a caller never sets them they go out as 0 rather than being
     * left out.
     */
    private int page_number;
    private int page_size;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFromRegionCode() {
        return fromRegionCode;
    }

    public void setFromRegionCode(String fromRegionCode) {
        this.fromRegionCode = fromRegionCode;
    }

    public String getToRegionCode() {
        return toRegionCode;
    }

    public void setToRegionCode(String toRegionCode) {
        this.toRegionCode = toRegionCode;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarLength() {
        return carLength;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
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

    @Override
    public String toString() {
        // Prints every field in declaration order, quoting the Strings and leaving the two page
        // ints bare.
        final StringBuilder sb = new StringBuilder("QueryGoodsInfo{");
        sb.append("token='").append(token).append('\'');
        sb.append(", userId='").append(userId).append('\'');
        sb.append(", fromRegionCode='").append(fromRegionCode).append('\'');
        sb.append(", toRegionCode='").append(toRegionCode).append('\'');
        sb.append(", carType='").append(carType).append('\'');
        sb.append(", carLength='").append(carLength).append('\'');
        sb.append(", page_number=").append(page_number);
        sb.append(", page_size=").append(page_size);
        sb.append('}');
        return sb.toString();
    }
}

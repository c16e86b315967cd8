/*
 * Describes one goods listing as String fields with getters and setters. Weights, counts and
 * lengths are text, not numbers, so any numeric comparison or sum needs parsing first. Nothing
 * here checks that paired min and max values are ordered.
 */
package com.qualatra.aero.mvp.entry;

/**
 * 货源列表的一行。
 */
public class GoodsInfo {
    /**
     * Kept as a String, so ids are compared with equals rather than ==.
     */
    private String id;// 货源id
    /**
     * City and region come in from and to pairs; nothing ties a region to its city, so a caller
     * setting one end has to set both fields of that end.
     */
    private String fromCity;// 出发城市
    private String toCity;// 到达城市
    private String fromRegion;// 出发区县
    private String toRegion;// 到达区县
    /**
     * Only the start has a street address field; the destination is described by city and region
     * alone.
     */
    private String fromAddress;// 出发地址
    private String dataSources;// 信息来源
    /**
     * Compared as text against "1" or "2"; a null or any other value matches neither.
     */
    private String dataSourcesType;// 来源类型 "1"/"2"
    /**
     * Held as text in whatever format it arrives in; sorting listings by it compares characters,
     * not times.
     */
    private String releaseDate;// 发布时间
    private String goodsName;// 货物名称
    /**
     * Text, not a number: as strings "10" sorts before "9", so comparisons need Double.parseDouble
     * or similar, and a null or non-numeric value throws NumberFormatException when parsed.
     */
    private String goodsWeight;// 货物重量
    /**
     * Nothing here checks that this is not smaller than goodsWeight.
     */
    private String goodsWeightMax;// 货物最大重量
    private String goodsWeightCount;// 货物数量
    /**
     * A unit code for the weight and count values above; this class does not convert between
     * units.
     */
    private String goodsUnitCode;// 货物单位
    private String carStructRequire;// 所需车型
    /**
     * Also text, so comparing "12.5" with "9.6" as strings gives the wrong order; nothing checks
     * that min is not above max.
     */
    private String carLengthMin;// 车长最小值
    private String carLengthMax;// 车长最大值

    /**
     * Accessors below read or replace their field directly; every field starts as null.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFromCity() {
        return fromCity;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public String getToCity() {
        return toCity;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public String getFromRegion() {
        return fromRegion;
    }

    public void setFromRegion(String fromRegion) {
        this.fromRegion = fromRegion;
    }

    public String getToRegion() {
        return toRegion;
    }

    public void setToRegion(String toRegion) {
        this.toRegion = toRegion;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getDataSources() {
        return dataSources;
    }

    public void setDataSources(String dataSources) {
        this.dataSources = dataSources;
    }

    public String getDataSourcesType() {
        return dataSourcesType;
    }

    public void setDataSourcesType(String dataSourcesType) {
        this.dataSourcesType = dataSourcesType;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public String getGoodsWeightMax() {
        return goodsWeightMax;
    }

    public void setGoodsWeightMax(String goodsWeightMax) {
        this.goodsWeightMax = goodsWeightMax;
    }

    public String getGoodsWeightCount() {
        return goodsWeightCount;
    }

    public void setGoodsWeightCount(String goodsWeightCount) {
        this.goodsWeightCount = goodsWeightCount;
    }

    public String getGoodsUnitCode() {
        return goodsUnitCode;
    }

    public void setGoodsUnitCode(String goodsUnitCode) {
        this.goodsUnitCode = goodsUnitCode;
    }

    public String getCarStructRequire() {
        return carStructRequire;
    }

    public void setCarStructRequire(String carStructRequire) {
        this.carStructRequire = carStructRequire;
    }

    public String getCarLengthMin() {
        return carLengthMin;
    }

    public void setCarLengthMin(String carLengthMin) {
        this.carLengthMin = carLengthMin;
    }

    public String getCarLengthMax() {
        return carLengthMax;
    }

    public void setCarLengthMax(String carLengthMax) {
        this.carLengthMax = carLengthMax;
    }

    @Override
    public String toString() {
        // Quotes each of the seventeen String fields in declaration order, so a missing value
        // prints as 'null'.
        final StringBuilder sb = new StringBuilder("GoodsInfo{");
        sb.append("id='").append(id).append('\'');
        sb.append(", fromCity='").append(fromCity).append('\'');
        sb.append(", toCity='").append(toCity).append('\'');
        sb.append(", fromRegion='").append(fromRegion).append('\'');
        sb.append(", toRegion='").append(toRegion).append('\'');
        sb.append(", fromAddress='").append(fromAddress).append('\'');
        sb.append(", dataSources='").append(dataSources).append('\'');
        sb.append(", dataSourcesType='").append(dataSourcesType).append('\'');
        sb.append(", releaseDate='").append(releaseDate).append('\'');
        sb.append(", goodsName='").append(goodsName).append('\'');
        sb.append(", goodsWeight='").append(goodsWeight).append('\'');
        sb.append(", goodsWeightMax='").append(goodsWeightMax).append('\'');
        sb.append(", goodsWeightCount='").append(goodsWeightCount).append('\'');
        sb.append(", goodsUnitCode='").append(goodsUnitCode).append('\'');
        sb.append(", carStructRequire='").append(carStructRequire).append('\'');
        sb.append(", carLengthMin='").append(carLengthMin).append('\'');
        sb.append(", carLengthMax='").append(carLengthMax).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

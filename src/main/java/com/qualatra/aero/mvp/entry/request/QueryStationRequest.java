/*
 * Bundles the parameters of a station search: vehicle id, position source and coordinates, search
 * radius, region, rating filter, core-station flag, sort order, keyword and paging. Ten fields are
 * Strings, even numeric ones such as lat, lon and distance, so those values must be formatted as
 * text before they are set; the two paging fields are ints.
 */
package com.qualatra.aero.mvp.entry.request;

/**
 * queryStation 的参数。HttpApi 用反射读取本类声明的字段（ClassUtilPlus.getFieldNameValue），
 * 非 null 的字段按字段名发送，所以这里只能有这些字段，可选项保持 null 即不发送。
 */
public class QueryStationRequest {
    private String carId;
    private String positionType;// 1：车辆位置 2：当前位置
    private String distance;// 距离(Km)
    /**
     * Coordinates are text here, while StationDetail and StationInfo keep them as doubles; convert
     * with String.valueOf when copying a position in.
     */
    private String lat;
    private String lon;
    private String id;// 地区id
    private String level;// 星级
    private String centralFlag;// 0：全部 1：核心
    private String sortType;// 排序
    private String keyWord;// 关键字
    /**
     * As primitives, page_number and page_size can never be null, so a rule that drops null fields
     * always includes them and sends 0 when they were never set.
     */
    private int page_number;
    private int page_size;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getPositionType() {
        return positionType;
    }

    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCentralFlag() {
        return centralFlag;
    }

    public void setCentralFlag(String centralFlag) {
        this.centralFlag = centralFlag;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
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
}

/*
 * Records a region picked level by level as four code and name pairs, one each for the whole
 * country, province, city and district. Each pair is independent: no setter clears or checks the
 * levels below it, so code that changes a higher level must reset the lower pairs itself. Because
 * the class is Serializable, all eight String fields go into its serialized form.
 */
package com.qualatra.aero.mvp.entry;

import java.io.Serializable;

/**
 * 选中的地区，逐级填写：全国、省、市、区县。作为 "regionInfo" extra 传递。
 */
public class SelectRegionInfo implements Serializable {
    /**
     * The version is pinned at -1 rather than computed from the class shape, so adding or removing
     * fields does not change it; an older serialized copy is still read, and any field it lacks
     * comes back null.
     */
    private static final long serialVersionUID = -1L;

    private String allCode;
    private String allName;
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String regionCode;
    private String regionName;

    public String getAllCode() {
        return allCode;
    }

    public void setAllCode(String allCode) {
        this.allCode = allCode;
    }

    public String getAllName() {
        return allName;
    }

    public void setAllName(String allName) {
        this.allName = allName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    @Override
    public String toString() {
        // Lists all eight fields in level order, from the whole-country pair down to the district
        // pair.
        final StringBuilder sb = new StringBuilder("SelectRegionInfo{");
        sb.append("allCode='").append(allCode).append('\'');
        sb.append(", allName='").append(allName).append('\'');
        sb.append(", provinceCode='").append(provinceCode).append('\'');
        sb.append(", provinceName='").append(provinceName).append('\'');
        sb.append(", cityCode='").append(cityCode).append('\'');
        sb.append(", cityName='").append(cityName).append('\'');
        sb.append(", regionCode='").append(regionCode).append('\'');
        sb.append(", regionName='").append(regionName).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

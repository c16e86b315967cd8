/*
 * Pairs a region code with a display name as two unchecked String properties that are null until
 * set; toString shows both in quotes and prints a null one as the text null.
 */
package com.qualatra.aero.mvp.entry;

/**
 * 地区选择列表的一项（本地构造）。
 */
public class RegionInfo {
    private String code;// 地区编码
    private String name;// 地区名称

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RegionInfo{");
        sb.append("code='").append(code).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

/*
 * Holds one dictionary entry as a code and its display text, two String properties with no
 * validation that are null until set; toString prints both in quotes and writes null for an unset
 * one.
 */
package com.qualatra.aero.mvp.entry;

/**
 * 车型或车长字典的一项。
 */
public class VehicleInfo {
    private String code;// 编码
    private String codeValue;// 显示值

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("VehicleInfo{");
        sb.append("code='").append(code).append('\'');
        sb.append(", codeValue='").append(codeValue).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

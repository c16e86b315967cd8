/*
 * Pairs one fault code with its description text, both as strings.
 */
package com.qualatra.aero.mvp.entry;

/**
 * 一个故障码。
 */
public class FaultResultListInfo {
    /**
     * Kept as text, so codes with leading zeros or letters are kept unchanged.
     */
    private String faultCode;// 故障码
    private String faultDesc;// 故障描述

    public String getFaultCode() {
        return faultCode;
    }

    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }

    public String getFaultDesc() {
        return faultDesc;
    }

    public void setFaultDesc(String faultDesc) {
        this.faultDesc = faultDesc;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FaultResultListInfo{");
        sb.append("faultCode='").append(faultCode).append('\'');
        sb.append(", faultDesc='").append(faultDesc).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

/*
 * Holds one emergency contact as a name and a phone number, both plain Strings with no validation;
 * toString prints them in quotes and shows null for an unset value.
 */
package com.qualatra.aero.mvp.entry;

/**
 * 紧急呼叫的一个号码。
 */
public class UrgentCallInfo {
    private String name;// 名称
    private String tel;// 电话

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("UrgentCallInfo{");
        sb.append("name='").append(name).append('\'');
        sb.append(", tel='").append(tel).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

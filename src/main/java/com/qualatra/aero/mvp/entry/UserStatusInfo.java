/*
 * Holds a single verification status as a String, so checks must use string equality with "3"
 * rather than a numeric comparison; an unset status is null.
 */
package com.qualatra.aero.mvp.entry;

/**
 * validateUserStatus 返回的用户认证状态。
 */
public class UserStatusInfo {
    private String status;// "3"：已认证

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("UserStatusInfo{");
        sb.append("status='").append(status).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

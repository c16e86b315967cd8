/*
 * Represents the logged-in user both as a parsed reply and as a row in a local xUtils database
 * table, mapped through the @Table and @Column annotations. Each persisted field has a column of
 * the same name, and the int id is marked as the table's primary key.
 */
package com.qualatra.aero.mvp.entry;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 登录用户。login/register/quickLogin 的 data，也是 DB4UserInfo 表里唯一的一行。
 * phone、password、isAuto 只在本地设置。
 */
@Table(name = "UserInfo")
public class UserInfo {
    /**
     * The primary key has no getter or setter; in this class only toString reads it, and a new
     * object starts at 0.
     */
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "token")
    private String token;// 登录令牌
    @Column(name = "userId")
    private String userId;// 用户id
    @Column(name = "phone")
    private String phone;// 手机号
    @Column(name = "password")
    private String password;// 密码
    /**
     * Stored as text, so callers compare it with the strings "true" or "false";
     * Boolean.parseBoolean on any other value, including null, yields false.
     */
    @Column(name = "isAuto")
    private String isAuto;// 是否自动登录 "true"/"false"
    @Column(name = "userName")
    private String userName;// 用户名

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(String isAuto) {
        this.isAuto = isAuto;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 不输出密码。
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("UserInfo{");
        sb.append("id=").append(id);
        sb.append(", token='").append(token).append('\'');
        sb.append(", userId='").append(userId).append('\'');
        sb.append(", phone='").append(phone).append('\'');
        sb.append(", isAuto='").append(isAuto).append('\'');
        sb.append(", userName='").append(userName).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

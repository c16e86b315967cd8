/*
 * Event object that carries the phone number along with a switch to quick phone login.
 */
package com.qualatra.aero.driver.eventmsg;

/**
 * 注册时手机号已存在，转到手机快捷登录的事件，带上该手机号.
 */
public class LoginMsgEvent {

    private String phone;

    public LoginMsgEvent(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public String toString() {
        // Includes the phone number, so logging this event logs the number.
        return "LoginMsgEvent{phone='" + phone + "'}";
    }
}

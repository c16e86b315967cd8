package com.qualatra.aero.driver.activity.message;

import java.io.Serializable;

/**
 * 推送消息（推送内容JSON的字段名即为字段名）. messageCode: 1 车辆列表, 2 车辆详情, 3 线路详情; status: 0 未读, 1 已读.
 */
public class MyMessage implements Serializable {

    private String phone;
    private String messageCode;
    private String title;
    private String content;
    private String carId;
    private String routeId;
    private int status;
    private long time;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

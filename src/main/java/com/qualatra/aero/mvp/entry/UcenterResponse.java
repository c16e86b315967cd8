/*
 * Models the common reply envelope of the user-center calls: an int status code, a message and an
 * untyped payload. Because data is declared as Object, callers must check its runtime type and
 * cast it before use. code is an int, so a reply object whose code was never set holds 0, not the
 * success value.
 */
package com.qualatra.aero.mvp.entry;

/**
 * 用户中心接口的返回：{code, message, data}。data 不定类型，由 Gson 解析为 Map/List/值。
 */
public class UcenterResponse {
    private int code;// 200 为成功
    private String message;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("UcenterResponse{");
        sb.append("code=").append(code);
        sb.append(", message='").append(message).append('\'');
        sb.append(", data=").append(data);
        sb.append('}');
        return sb.toString();
    }
}

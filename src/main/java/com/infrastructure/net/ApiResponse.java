/*
 * Holds a server reply's code, message and data. HttpRequest uses isSuccess and COOKIE_EXPIRED to
 * pick a callback.
 */
package com.infrastructure.net;

/**
 * 服务端返回的数据格式：{"code":200,"message":"...","data":...}，code为200时成功.
 */
public class ApiResponse<T> {

    public static final int SUCCESS = 200;
    /** Session失效 */
    public static final int COOKIE_EXPIRED = 401;

    private int code;
    private String message;
    private T data;

    /**
     * Builds a local result without data, as HttpRequest does with code -1 when a request fails.
     */
    public ApiResponse(int resultCode, String message) {
        this.code = resultCode;
        this.message = message;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public int getResultCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @SuppressWarnings("unchecked")
    public void setData(Object data) {
        // The cast is unchecked, so data of the wrong type is stored without error and fails only
        // where getData's result is used as T.
        this.data = (T) data;
    }

    @Override
    public String toString() {
        return "ApiResponse{code=" + code + ", message='" + message + "', data=" + data + '}';
    }
}

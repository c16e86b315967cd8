package com.infrastructure.net;

/**
 * 网络请求回调，均在主线程执行.
 */
public interface RequestCallback<T> {

    void onSuccess(ApiResponse<T> response);

    void onFail(int resultCode, String errorMessage);

    void onCookieExpired();
}

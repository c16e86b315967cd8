package com.infrastructure.net;

import android.app.Activity;

import com.infrastructure.urlparser.URLData;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 创建页面的网络请求. 不把页面当作Context使用：后台服务传入的页面从未被系统创建.
 */
public class RequestManager {

    public RequestManager(Activity activity) {
    }

    public HttpRequest createRequest(URLData urlData, List<RequestParameter> params, Type returnType,
                                     RequestCallback callback) {
        return new HttpRequest(urlData, params, returnType, callback);
    }
}

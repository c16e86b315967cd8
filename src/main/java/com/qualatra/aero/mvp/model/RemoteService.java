/*
 * Sends one request named by an API key, either answering it from a mock class or handing it to
 * the shared thread pool. A lazily created instance is kept in a static field guarded by the class
 * lock, and reset drops it so the next getInstance builds a new one. invoke looks up the key's URL
 * configuration and copies it with a fixed base address put in front of the path. When a mock
 * class name is present, the mock JSON is parsed and the callback, if any, runs before invoke
 * returns; otherwise an HttpRequest from the activity's request manager is queued on
 * DefaultThreadPool.
 */
package com.qualatra.aero.mvp.model;

import com.aero.common.utils.LogUtils;
import com.google.gson.Gson;
import com.infrastructure.activity.BaseActivity;
import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.DefaultThreadPool;
import com.infrastructure.net.HttpRequest;
import com.infrastructure.net.RequestCallback;
import com.infrastructure.net.RequestParameter;
import com.infrastructure.urlparser.URLData;
import com.infrastructure.urlparser.UrlConfigManager;

import java.lang.reflect.Type;
import java.util.List;

/**
 * <p>描述：get/post请求需要使用RemoteService来操作<p>
 * <br>
 */

public class RemoteService
{
    private static RemoteService service = null;
    private String TAG = "RemoteService";

    private RemoteService()
    {
        super();
    }

    public synchronized static void reset()
    {
        service = null;
    }

    public synchronized static RemoteService getInstance()
    {
        if (service == null)
        {
            service = new RemoteService();
        }
        return service;
    }

    /**
     * 发送网络请求
     *
     * @param apiKey
     *            需要发送请求的apiKey
     * @param returnType
     * 接口返回数据类型
     * @param callBack
     *            回调接口
     */
    public void invoke(BaseActivity activity, String apiKey, List<RequestParameter> params, Type returnType, RequestCallback callBack)
    {
        // 从URL配置中寻找接口地址以及mock接口
        URLData originalUrlData = UrlConfigManager.findURL(activity, apiKey);
        // findURL must return a non-null entry, or this line throws NullPointerException; a
        // configured path such as /login ends up as the base address followed by /login.
        String requestUrl = "https://www.service-host.example/api/ni" + originalUrlData.getUrl();
        URLData urlData = new URLData();
        urlData.setUrl(requestUrl);
        urlData.setExpires(originalUrlData.getExpires());
        urlData.setKey(originalUrlData.getKey());
        urlData.setMockClass(originalUrlData.getMockClass());
        urlData.setNetType(originalUrlData.getNetType());
        LogUtils.log(TAG,LogUtils.getThreadName() + "urlData:" + urlData.toString());
        // 检查Mock接口
        if (urlData.getMockClass() != null)
        {
            try {
                // 使用反射获取mock接口数据
                MockService mockService = (MockService) Class.forName(urlData.getMockClass()).newInstance();
                String strResponse = mockService.getJsonData();
                LogUtils.logd(TAG,LogUtils.getThreadName());
                Gson gson = new Gson();
                ApiResponse mockApiResponse = gson.fromJson(strResponse, returnType);
                if (callBack != null) {
                    if (!mockApiResponse.isSuccess())
                    {
                        callBack.onFail(mockApiResponse.getResultCode(), mockApiResponse.getMessage());
                    }
                    else
                    {
                        callBack.onSuccess(mockApiResponse);
                    }
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        else
        {
            HttpRequest request = activity.getRequestManager().createRequest(urlData, params, returnType, callBack);
            DefaultThreadPool.getInstance().execute(request);
        }
    }
}

/*
 * Fetches posts for a category and hands the parsed CategoryPostResponse to a CallBack.
 * getCategoryPost binds a request callback to the activity and builds a Gson Type for
 * CategoryPostResponse. It then passes both, with the id, count and page, to
 * HttpApi.get_category_posts. Success reaches the listener only when the result code equals
 * ApiResponse.SUCCESS, while failures pass straight through.
 */
package com.qualatra.aero.mvp.presenter.wordpress;

import com.aero.common.utils.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.entry.wordpress.response.CategoryPostResponse;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

import java.lang.reflect.Type;
import java.util.Objects;

public class GetCategoryPostPresenterImpl implements BasePresenter.GetCategoryPostPresenter {
    private static final String TAG = GetCategoryPostPresenterImpl.class.getSimpleName();

    private AppBaseActivity appBaseActivity;
    private CallBack callBack;

    public GetCategoryPostPresenterImpl(AppBaseActivity baseActivity, CallBack callBack) {
        this.appBaseActivity = baseActivity;
        this.callBack = callBack;
    }

    @Override
    public void getCategoryPost(int id, int count, int page) {

        // requireNonNull throws NullPointerException for a null activity. Because the callback is
        // typed CategoryPostResponse, getData yields that object directly.
        RequestCallback requestCallback = Objects.requireNonNull(appBaseActivity).new AbstractRequestCallback<CategoryPostResponse>() {

            @Override
            public void onSuccess(ApiResponse<CategoryPostResponse> apiResponse) {
                LogUtils.logd(TAG, LogUtils.getThreadName()+"apiResponse:" + apiResponse);
                CategoryPostResponse categoryPostResponse = apiResponse.getData();
                // Other result codes that arrive through onSuccess are neither reported as success
                // nor routed to onFail, so the listener hears nothing.
                if(apiResponse != null && apiResponse.getResultCode() == ApiResponse.SUCCESS) {
                    if(callBack != null) {
                        callBack.onSuccess(categoryPostResponse);
                    }
                }
            }

            @Override
            public void onFail(int resultCode, String errorMessage) {
                if(callBack != null) {
                    callBack.onFail(resultCode, errorMessage);
                }
            }
        };

        // Unlike the category index presenter, this Type is the data class itself rather than a
        // generic wrapper, so the TypeToken carries no type arguments.
        Type returnType = new TypeToken<CategoryPostResponse>(){}.getType();

        // id, count and page are passed as given, with no range check in this presenter.
        HttpApi.get_category_posts(requestCallback, returnType, id, count, page);
    }

    /**
     * onFail receives the code and message exactly as the request layer reported them.
     */
    public interface CallBack {
        public void onSuccess(CategoryPostResponse categoryPostResponse);
        public void onFail(int resultCode, String errorMessage);
    }
}

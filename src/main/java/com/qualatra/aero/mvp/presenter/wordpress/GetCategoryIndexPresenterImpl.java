/*
 * Loads the category list and hands it to a CallBack. getCategoryIndex builds an activity-bound
 * request callback typed as List<Category> and a Gson Type for
 * CategoryIndexResponse<List<Category>>, then passes both to HttpApi.get_category_index. On
 * success the response is logged, and its data is forwarded only when the result code equals
 * ApiResponse.SUCCESS.
 */
package com.qualatra.aero.mvp.presenter.wordpress;

import com.aero.common.utils.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.entry.wordpress.Category;
import com.qualatra.aero.mvp.entry.wordpress.response.CategoryIndexResponse;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;

public class GetCategoryIndexPresenterImpl implements BasePresenter.GetCategoryIndexPresenter {
    private static final String TAG = GetCategoryIndexPresenterImpl.class.getSimpleName();

    private AppBaseActivity appBaseActivity;
    private CallBack callBack;

    public GetCategoryIndexPresenterImpl(AppBaseActivity baseActivity, CallBack callBack) {
        this.appBaseActivity = baseActivity;
        this.callBack = callBack;
    }

    @Override
    public void getCategoryIndex() {

        RequestCallback requestCallback = Objects.requireNonNull(appBaseActivity).new AbstractRequestCallback<List<Category>>() {

            @Override
            public void onSuccess(ApiResponse<List<Category>> apiResponse) {
                // The log line includes the thread name, which shows which thread delivers the
                // result.
                LogUtils.logd(TAG, LogUtils.getThreadName()+"apiResponse:" + apiResponse);
                List<Category> list = apiResponse.getData();
                // If a response reaches onSuccess with any result code other than SUCCESS, the
                // listener gets no call at all, neither onSuccess nor onFail.
                if(apiResponse != null && apiResponse.getResultCode() == ApiResponse.SUCCESS) {
                    if(callBack != null) {
                        callBack.onSuccess(list);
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

        // The anonymous TypeToken subclass keeps the generic arguments at runtime, which a plain
        // class literal would lose. This Type describes the whole response wrapper, while the
        // listener receives only the List<Category>.
        Type returnType = new TypeToken<CategoryIndexResponse<List<Category>>>(){}.getType();

        HttpApi.get_category_index(requestCallback, returnType);
    }


    /**
     * onSuccess gets the list taken from the response data, not the wrapper.
     */
    public interface CallBack {
        public void onSuccess(List<Category> categories);
        public void onFail(int resultCode, String errorMessage);
    }
}

/*
 * Asks the server to create a conversation with a given user and passes the result to a
 * CreateDialogCallback. createDialog builds a request callback bound to the stored activity and
 * hands it to HttpApi. On success that callback forwards the whole ApiResponse rather than only
 * its data, and on failure it forwards the code and message. Nothing is logged here.
 */
package com.qualatra.aero.mvp.presenter;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.entry.CreateDialogInfo;
import com.qualatra.aero.mvp.model.HttpApi;

import java.util.Objects;

public class CreateDialogPresenterImpl implements BasePresenter.CreateDialogPresenter {

    private AppBaseActivity baseActivity;
    private CreateDialogCallback callback;

    public CreateDialogPresenterImpl(AppBaseActivity baseActivity, CreateDialogCallback callback) {
        this.baseActivity = baseActivity;
        this.callback = callback;
    }

    public interface CreateDialogCallback {
        void createDialogSuccess(ApiResponse<CreateDialogInfo> response);

        /**
         * The method name must be matched exactly as spelled by implementers.
         */
        void createDialogtFail(int resultCode, String response);
    }

    @Override
    public void createDialog(String token, String userId) {
        // This local is also named callback, so the anonymous class has to reach the field as
        // CreateDialogPresenterImpl.this.callback. A bare callback inside it would refer to this
        // local, which is still being initialized, and would not compile.
        RequestCallback<CreateDialogInfo> callback =
                Objects.requireNonNull(baseActivity).new AbstractRequestCallback<CreateDialogInfo>() {

                    @Override
                    public void onSuccess(ApiResponse<CreateDialogInfo> apiResponse) {
                        if (CreateDialogPresenterImpl.this.callback != null) {
                            CreateDialogPresenterImpl.this.callback.createDialogSuccess(apiResponse);
                        }
                    }

                    @Override
                    public void onFail(int resultCode, String errorMessage) {
                        if (CreateDialogPresenterImpl.this.callback != null) {
                            CreateDialogPresenterImpl.this.callback.createDialogtFail(resultCode,
                                    errorMessage);
                        }
                    }
                };
        HttpApi.createDialog(baseActivity, callback, token, userId);
    }
}

/*
 * Looks up vehicles by purchase invoice number plus ID card or organisation code, using the user's
 * token and a car-list presenter. Submitting validates both fields, locks the button and shows
 * progress. On success, the returned data and the two entered values go to TDSCarListActivity and
 * this screen closes. On failure, the form is unlocked for another try.
 */
package com.qualatra.aero.driver.activity.mycenter.mycar;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.aero.common.utils.LogUtils;
import com.aero.common.utils.ToastUtils;
import com.infrastructure.net.ApiResponse;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.entry.TDSCarInfoData;
import com.qualatra.aero.mvp.presenter.BasePresenter;
import com.qualatra.aero.mvp.presenter.mycenter.GetCarListPresenterImpl;

public class AddCarByIdCardActivity extends AppBaseActivity implements View.OnClickListener, GetCarListPresenterImpl.GetCarListCallback {

    private final static String TAG = AddCarByIdCardActivity.class.getSimpleName();

    private EditText et_invoiceNo, et_identityCard;
    private Button btnCommit;
    private ProgressBar progressBar;

    private BasePresenter.GetCarListPresenter presenter;

    /**
     * These are fields rather than locals because getCarListSuccess runs later and forwards these
     * exact submitted values to the next screen.
     */
    private String invoiceNo,identityCard;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_idcard);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ImageView iv_arrow = (ImageView) findViewById(R.id.iv_arrow);


        iv_arrow.setOnClickListener(this);


        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        btnCommit = (Button) findViewById(R.id.btn_commit);
        et_invoiceNo = (EditText) findViewById(R.id.et_invoiceNo);
        et_identityCard = (EditText) findViewById(R.id.et_identityCard);


        btnCommit.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        presenter = new GetCarListPresenterImpl(this, this);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {

                case R.id.iv_arrow:
                    finish();
                    break;
                case R.id.btn_commit:
                    // Both values are trimmed before the check, so blanks count as empty. The
                    // invoice is checked first, so if both are blank only the invoice prompt
                    // shows.
                    invoiceNo = et_invoiceNo.getText().toString().trim();
                    identityCard = et_identityCard.getText().toString().trim();
                    if (TextUtils.isEmpty(invoiceNo)) {
                        ToastUtils.showToast(getApplicationContext(), "请输入购车发票号");
                        return;
                    }

                    if (TextUtils.isEmpty(identityCard)) {
                        ToastUtils.showToast(getApplicationContext(), "请输入身份证号或组织机构代码");
                        return;
                    }

                    progressBar.setVisibility(View.VISIBLE);
                    btnCommit.setEnabled(false);
                    // The arguments 1 and 10 are fixed on every submit; only the token, invoice
                    // number and ID vary.
                    presenter.getCarList(userInfo.getToken(), 1, 10, invoiceNo, identityCard);
                    break;

            }
        }
    }


    @Override
    public void getCarListSuccess(ApiResponse<TDSCarInfoData> apiResponse) {
            // The next screen gets three extras: the response payload under "TDSCarInfoData", plus
            // the submitted strings under "invoiceNo" and "identityCard". Any receiver must read
            // these same keys. Finishing afterwards means going back from the list does not return
            // here.
            Intent intent = new Intent(this, TDSCarListActivity.class);

            TDSCarInfoData data = apiResponse.getData();
            intent.putExtra("TDSCarInfoData", data);
            intent.putExtra("invoiceNo", invoiceNo);
            intent.putExtra("identityCard", identityCard);
            startActivity(intent);
            finish();

    }

    @Override
    public void getCarListFail(int resultCode, String errorMessage) {
        // Restores the button and hides the progress bar set in onClick, so a corrected query can
        // be sent again.
        LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + errorMessage);
        ToastUtils.showToast(getApplicationContext(), errorMessage);
        btnCommit.setEnabled(true);
        progressBar.setVisibility(View.GONE);
    }

}

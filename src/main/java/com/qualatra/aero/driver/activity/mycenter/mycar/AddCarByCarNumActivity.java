/*
 * Collects a vehicle's plate number, engine number and VIN tail, checks that each is non-empty,
 * and submits them with the signed-in user's token through an add-car presenter. While the request
 * runs, the commit button is disabled and a progress bar shows. The presenter reports back through
 * addCarSuccess or addCarFail, which either close the screen or restore the form for another try.
 * A link swaps this screen for the invoice-and-ID entry screen.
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
import android.widget.TextView;

import com.aero.common.utils.LogUtils;
import com.aero.common.utils.ToastUtils;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.presenter.BasePresenter;
import com.qualatra.aero.mvp.presenter.mycenter.AddCarPresenterImpl;

/**
 * Serves as both the click listener and the presenter's result callback, which is why loadData
 * hands this activity to the presenter twice.
 */
public class AddCarByCarNumActivity extends AppBaseActivity implements View.OnClickListener, AddCarPresenterImpl.AddCarCallback {
    private final static String TAG = AddCarByCarNumActivity.class.getSimpleName();

    private EditText etEngineNum,etCarNum,et_vin;
    private Button btnCommit;
    private ProgressBar progressBar;

    private BasePresenter.AddCarPresenter presenter;

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        // The content view is set before super.onCreate runs, because findViewById returns null
        // for these ids until a layout containing them is set.
        setContentView(R.layout.activity_add_car);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ImageView iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        TextView tvCar = (TextView) findViewById(R.id.tv_car);
        iv_arrow.setOnClickListener(this);
        tvCar.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        btnCommit = (Button) findViewById(R.id.btn_commit);
        etEngineNum = (EditText) findViewById(R.id.et_engineNum);
        etCarNum = (EditText) findViewById(R.id.et_carNum);
        et_vin = (EditText) findViewById(R.id.et_vin);

        btnCommit.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // The commit branch of onClick dereferences this field, so it must be assigned before any
        // submit.
        presenter = new AddCarPresenterImpl(this,this);
    }
    

    @Override
    public void onClick(View v) {
        if(v!= null){
            switch (v.getId()){

                case R.id.iv_arrow:
                    finish();
                    break;
                case R.id.btn_commit:
                    // Inputs are trimmed, so whitespace-only entries count as empty. The checks
                    // run VIN, then engine number, then plate, and stop at the first blank one
                    // with a toast naming that field. For example, with all three empty only the
                    // VIN prompt (asking for the last 8 characters) appears; the VIN's length
                    // itself is never checked.
                    String carNum = etCarNum.getText().toString().trim();
                    String engineNum = etEngineNum.getText().toString().trim();
                    String vin = et_vin.getText().toString().trim();
                    if(TextUtils.isEmpty(vin)){
                        ToastUtils.showToast(getApplicationContext(),"请输入车架号后8位");
                        return;
                    }
                    if(TextUtils.isEmpty(engineNum)){
                        ToastUtils.showToast(getApplicationContext(),"请输入发动机号");
                        return;
                    }
                    if(TextUtils.isEmpty(carNum)){
                        ToastUtils.showToast(getApplicationContext(),"请输入车牌号");
                        return;
                    }
                    // Disabling the button blocks a second submission while the request is
                    // pending; addCarFail turns it back on.
                    progressBar.setVisibility(View.VISIBLE);
                    btnCommit.setEnabled(false);
                    presenter.addCar(userInfo.getToken(),carNum,engineNum,vin);
                    break;

                case R.id.tv_car:
                    // Opens the invoice-and-ID form and finishes this one, so pressing back from
                    // there does not land on this screen.
                    Intent intent = new Intent(this,AddCarByIdCardActivity.class);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    }
    
    

    @Override
    public void addCarSuccess() {
        ToastUtils.showToast(getApplicationContext(),"您的申请已经提交成功，请耐心等待审核结果。");
        finish();
    }

    @Override
    public void addCarFail(int resultCode, String errorMessage) {
        // Undoes the loading state set in onClick so the user can correct the input and resubmit.
        // The server's message is shown unchanged.
        LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + errorMessage);
        ToastUtils.showToast(getApplicationContext(), errorMessage);
        btnCommit.setEnabled(true);
        progressBar.setVisibility(View.GONE);
    }
}

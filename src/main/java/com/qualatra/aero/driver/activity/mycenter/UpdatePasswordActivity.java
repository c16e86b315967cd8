/*
 * Lets a signed-in user change their password. A commit click reads and trims the three fields,
 * and check() validates them against the inherited userInfo. Only then does the presenter built in
 * loadData send the request. The presenter answers through the UpdatePasswordCallBack methods:
 * success stores the returned token and the new password in userInfo, saves it in the application
 * and closes the screen, while failure re-enables the form.
 */
package com.qualatra.aero.driver.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aero.common.utils.LogUtils;
import com.aero.common.utils.ToastUtils;
import com.infrastructure.net.ApiResponse;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.activity.login.FindPwdActivity;
import com.qualatra.aero.mvp.presenter.BasePresenter;
import com.qualatra.aero.mvp.presenter.mycenter.UpdatePasswordPresenterImpl;

public class UpdatePasswordActivity extends AppBaseActivity implements View.OnClickListener,
        UpdatePasswordPresenterImpl.UpdatePasswordCallBack{

    private static final String TAG = "UpdatePasswordActivity";
    /**
     * Trimmed field values captured on each commit click; check() and the success callback read
     * them later, so success saves the newPwd of the last submitted attempt.
     */
    private String oldPwd;
    private String newPwd;
    private String confirm;
    private ImageView iv_arrow;
    private Button btnCommit;
    private EditText etOldPwd;
    private EditText etNewPwd;
    private EditText etConfirm;
    private TextView tvForget;

    /**
     * Created in loadData; the commit branch of onClick calls it without a null check.
     */
    private BasePresenter.UpdatePasswordPresenter presenter;
    private ProgressBar progressBar;
    @Override
    protected void initVariables() {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "userInfo:" + userInfo);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        iv_arrow = (ImageView)this.findViewById(R.id.iv_arrow);
        btnCommit = (Button)this.findViewById(R.id.btn_commit);
        etOldPwd = (EditText)this.findViewById(R.id.et_oldPwd);
        etNewPwd = (EditText)this.findViewById(R.id.et_newPwd);
        etConfirm = (EditText)this.findViewById(R.id.et_confirm);
        tvForget = (TextView)this.findViewById(R.id.tv_forget);
        progressBar = (ProgressBar)this.findViewById(R.id.progressBar);

        iv_arrow.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        tvForget.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

        // Builds the hint from three pieces so that only the middle phrase, the forget-password
        // words, gets a different color; the whole label is one click target handled in onClick.
        SpannableStringBuilder ss1 = new SpannableStringBuilder("如果忘记或未设置过登录密码，请点击");
        SpannableStringBuilder ss2 = new SpannableStringBuilder("忘记密码");
        SpannableStringBuilder ss3 = new SpannableStringBuilder("通过已绑定的手机验证并设置新密码。");

        ss1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textTipColor)), 0,
                ss1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ss2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bgColor)), 0,
                ss2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ss3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textTipColor)), 0,
                ss3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        tvForget.setText(ss1.append(ss2).append(ss3));

        presenter = new UpdatePasswordPresenterImpl(this, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_page_update_password);
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs checks in a fixed order and stops at the first failure with one toast and false: old
     * password present and equal to the stored one, new password present, 6 to 20 characters,
     * allowed characters only, different from the old one, then confirmation present and equal.
     * For example, "abc12" fails on length (5), and "abc 123" fails the pattern because the inner
     * space is not allowed.
     */
    private boolean check(){
        boolean result = false;

        if(TextUtils.isEmpty(oldPwd)){
            ToastUtils.getToast(getApplicationContext(), "请输入当前密码");
        }else if(!oldPwd.equals(userInfo.getPassword())){
            ToastUtils.getToast(getApplicationContext(), "原始密码输入错误");
        }else if (TextUtils.isEmpty(newPwd)){
            ToastUtils.getToast(getApplicationContext(), "请输入新密码");
        }else {
            // Allows only ASCII digits, letters and the listed symbols; the + needs at least one
            // character, though the length rule already requires six.
            String regex = "^[0-9a-zA-Z~!@#$%^&*,._-]+$";

            if (newPwd.length() > 20 || newPwd.length() < 6) {
                ToastUtils.showToast(getApplicationContext(), "请输入6-20位半角字符，建议数字、字母、符号组合");
            }else if(!newPwd.matches(regex)){
                ToastUtils.showToast(getApplicationContext(), "请输入6-20位半角字符，建议数字、字母、符号组合");
            }else if(oldPwd.equals(newPwd)){
                ToastUtils.getToast(getApplicationContext(), "输入的新密码和旧密码一致");
            }else if(TextUtils.isEmpty(confirm)){
                ToastUtils.getToast(getApplicationContext(), "确认密码不能为空");
            }else if(!confirm.equals(newPwd)){
                ToastUtils.getToast(getApplicationContext(), "新密码与确认密码输入不一致");
            }else{
                result = true;
            }
        }

        return result;
    }

    @Override
    public void onClick(View v) {
        if(v != null){
            switch (v.getId()){
                case R.id.iv_arrow:
                    finish();
                    break;
                case R.id.btn_commit:
                    oldPwd = etOldPwd.getText().toString().trim();
                    newPwd = etNewPwd.getText().toString().trim();
                    confirm = etConfirm.getText().toString().trim();

                    if(check()){
                        // Disabling the button blocks duplicate submissions while the request is
                        // in flight; only the failure callback enables it again, because success
                        // closes the screen.
                        btnCommit.setEnabled(false);
                        progressBar.setVisibility(View.VISIBLE);
                        // The token comes from the inherited userInfo, which keeps the old
                        // password until the success callback runs.
                        presenter.updatePassword(userInfo.getToken(), oldPwd, newPwd);
                    }
                    break;
                case R.id.tv_forget:
                    Intent intent = new Intent(this, FindPwdActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void updatePasswordSuccess(ApiResponse apiResponse) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "apiResponse:" + apiResponse);

        // Drop the first and last characters of the data and keep the value after '=' as the new token
        String data = apiResponse.getData().toString();
        data = data.substring(1, data.length() - 1);
        // For data "{token=abc}" the trimmed text is "token=abc", '=' is at index 5, and the token
        // becomes "abc"; with no '=', indexOf returns -1 and the whole trimmed text becomes the
        // token.
        int index = data.indexOf("=");
        String token = data.substring(index+1, data.length());
        ToastUtils.getToast(getApplicationContext(),"密码修改成功，下次进入需重新登录");
        // The isAuto flag is set to the string "false", matching the toast that tells the user to
        // sign in again next time.
        userInfo.setIsAuto("false");
        userInfo.setToken(token);
        userInfo.setPassword(newPwd);
        LogUtils.logd(TAG, "uerInfo:" + userInfo);
        // Saves the updated object in the application under the user's phone number, so later
        // reads keyed by phone see the new token and password.
        myApplication.setUserInfo(userInfo.getPhone(), userInfo);
        finish();
    }

    @Override
    public void updatePasswordFail(int resultCode, String errorMessage) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode
        + ",message:" + errorMessage);
        ToastUtils.getToast(getApplicationContext(), errorMessage);
        // Undoes what the commit click did so the user can correct the input and retry.
        btnCommit.setEnabled(true);
        progressBar.setVisibility(View.GONE);
    }


}

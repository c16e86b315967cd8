/*
 * Collects a real name, either as a required step that leads into MainActivity or as a profile
 * edit opened with flag "UserInfoActivity". A save sends the name with the inherited userInfo
 * token through ModifyUserInfoPresenter. On success the cached userInfoBean is updated, and in the
 * required-step mode MainActivity is started before this screen finishes. Outside profile-edit
 * mode the back arrow will not close the screen.
 */
package com.qualatra.aero.driver.activity.login;

import android.content.Intent;
import android.os.Bundle;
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
import com.qualatra.aero.driver.activity.MainActivity;
import com.qualatra.aero.driver.utils.RegexUtils;
import com.qualatra.aero.mvp.presenter.BasePresenter;
import com.qualatra.aero.mvp.presenter.mycenter.ModifyUserInfoPresenterImpl;

/**
 * @description: 设置用户名（姓名）
 */
public class SetUsernameActivity extends AppBaseActivity implements View.OnClickListener,ModifyUserInfoPresenterImpl.ModifyUserInfoCallBack {

	private static final String TAG = SetUsernameActivity.class.getSimpleName();
	private EditText etName;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_set_username);
		super.onCreate(savedInstanceState);
	}

	private ImageView ivArrow;
	private TextView tvTitle;
	private Button btnSave;
	private String name;
	private BasePresenter.ModifyUserInfoPresenter presenter;
	private ProgressBar progressBar;
	private String flag;

	@Override
	protected void initVariables() {
		Intent intent = getIntent();
		//是哪个界面过来的
		flag = intent.getStringExtra("flag");
		// userInfo, userInfoBean and myApplication are not declared here and come from
		// AppBaseActivity.
		LogUtils.logd(TAG, LogUtils.getThreadName() + "userInfoBean:" + userInfoBean);
		LogUtils.logd(TAG, LogUtils.getThreadName() + "userInfo:" + userInfo);
	}


	@Override
	protected void initViews(Bundle savedInstanceState) {
		etName = (EditText) findViewById(R.id.et_name);
		ivArrow = (ImageView) findViewById(R.id.iv_arrow);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		btnSave = (Button) findViewById(R.id.btn_save);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		btnSave.setOnClickListener(this);
		ivArrow.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		// Only the profile-edit mode changes the title; in the other mode the title comes from the
		// layout.
		if ("UserInfoActivity".equals(flag)) {
			tvTitle.setText("姓名");
		}
		//修改用户信息
		presenter = new ModifyUserInfoPresenterImpl(this, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_arrow:
			// Outside profile-edit mode the arrow only shows a toast. name is null until the first
			// save attempt, so the first toast asks for a name, and after a failed save the second
			// one asks the user to save.
			if ("UserInfoActivity".equals(flag)) {
				finish();
			} else {
				if (TextUtils.isEmpty(name)) {
					ToastUtils.getToast(getApplicationContext(), "请输入真实姓名");
				} else {
					ToastUtils.getToast(getApplicationContext(), "请保存姓名");
				}
			}
			break;
		case R.id.btn_save:
			name = etName.getText().toString().trim();
			// The save proceeds only when this check returns true; otherwise the button stays
			// enabled and no request is sent.
			if (RegexUtils.isUsernameEmpty(getApplicationContext(), name)) {
				btnSave.setEnabled(false);
				progressBar.setVisibility(View.VISIBLE);
				presenter.modifyUserInfo(userInfo.getToken(), name);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void modifyUserInfoSuccess() {
		// Updates the in-memory bean and stores it again under its phone so other screens see the
		// new name.
		userInfoBean.setName(name);
		myApplication.setUserInfoBean(userInfoBean.getPhone(), userInfoBean);
		
		// A finish alone would return to the profile screen, while the required-step mode also
		// needs MainActivity opened first.
		if (!"UserInfoActivity".equals(flag)) {//不是个人资料界面
			ToastUtils.showToast(getApplicationContext(), "恭喜您设置姓名成功！");
		Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}

		finish();
	}

	@Override
	public void modifyUserInfoFail(int resultCode, String message) {
		LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + message);
		ToastUtils.showToast(getApplicationContext(), message);
		btnSave.setEnabled(true);
		progressBar.setVisibility(View.GONE);
	}
}

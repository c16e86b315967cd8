/*
 * Runs the driver's truck and identity verification screen, from loading the review record to
 * submitting it. loadData asks the review presenter for the record, and userReviewInfoSuccess
 * reads its flowStatus (0 nothing uploaded, 1 under review, 2 rejected, 3 approved). That status
 * picks the label, icon and colour and decides which rows and buttons respond. Tapping a row opens
 * an editor activity, and onActivityResult writes the returned text into two objects: truckInfo
 * for display in TruckInfoAdapter and uploadTruckInfo for submission. The commit button validates
 * all ten fields before sending uploadTruckInfo through the submit presenter.
 */
package com.qualatra.aero.driver.activity.mycenter.truck;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aero.common.utils.LogUtils;
import com.aero.common.utils.ToastUtils;
import com.infrastructure.net.ApiResponse;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.entry.TruckDetailInfo;
import com.qualatra.aero.mvp.entry.TruckInfo;
import com.qualatra.aero.mvp.entry.UploadTruckInfo;
import com.qualatra.aero.mvp.entry.UserInfo;
import com.qualatra.aero.mvp.presenter.BasePresenter;
import com.qualatra.aero.mvp.presenter.mycenter.SubmitTruckInfoPresenterImpl;
import com.qualatra.aero.mvp.presenter.mycenter.UserReviewInfoPresenterImpl;

/**
 * 个人中心资料审核
 */
public class TruckInfoActivity extends AppBaseActivity implements View.OnClickListener, UserReviewInfoPresenterImpl.UserReviewInfoCallback, SubmitTruckInfoPresenterImpl.SubmitTruckInfoCallback {
    private static final String TAG = "TruckInfoActivity";

    /**
     * statusName, background and colors are parallel arrays indexed directly by flowStatus, so
     * each must keep exactly four entries in status order 0–3.
     */
    private static final String[] statusName = new String[]{"资料未认证", "审核中", "认证失败", "认证通过"};
    private static final int[] background = new int[]{R.drawable.icon_check_undo, R.drawable.icon_check_wait,
            R.drawable.icon_check_fail, R.drawable.icon_check_success};
    private static final int[] colors = new int[]{R.color.textTipColor, R.color.check_wait, R.color.check_fail, R.color.check_success};
    /**
     * Request codes for startActivityForResult; setData switches on them to know which editor
     * replied, then on the result code to know which field.
     */
    private static final int TRUCK_INPUTINFO = 0;//真实姓名，身份证号，载重填写
    private static final int TRUCK_SELECTINFO = 1;//车牌类型，车厢长，车型选择
    private static final int TRUCK_UPLOADPHOTOINFO = 2;//上传真实头像、驾驶证和行驶证照片
    private static final int TRUCK_INPUTCARNUMER = 3;//输入车牌号
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private Button btn_commit;
    private TextView tv_check_status, tv_msg;

    private BasePresenter.UserReviewInfoPresenter userReviewInfoPresenter;
    private BasePresenter.SubmitTruckInfoPresenter submitTruckInfoPresenter;
    private TruckInfoAdapter adapter;
    private UserInfo userInfo;
    /**
     * Payload sent on commit; it holds server-side codes such as "0"/"1" for plate type, while
     * truckInfo holds display text such as "黄色车牌".
     */
    private UploadTruckInfo uploadTruckInfo = new UploadTruckInfo();
    private String[] truckNames;
    private TruckInfo truckInfo;
    /**
     * Server flowStatus; it stays 0 until userReviewInfoSuccess receives a non-null detail.
     */
    private int status;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_truckinfo);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initVariables() {
        truckNames = getResources().getStringArray(R.array.truck_names);
        MyApplication myApplication = (MyApplication) getApplication();
        userInfo = myApplication.getUserInfo();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        ImageView iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        tv_check_status = (TextView) findViewById(R.id.tv_check_status);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        iv_arrow.setOnClickListener(this);
    }


    @Override
    protected void loadData() {
        progressBar.setVisibility(View.VISIBLE);
        userReviewInfoPresenter = new UserReviewInfoPresenterImpl(this, this);
        // The answer comes back through userReviewInfoSuccess or userReviewInfoFail, and both hide
        // the progress bar.
        userReviewInfoPresenter.userReviewInfo(userInfo.getToken(), userInfo.getUserId(), "2");
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.iv_arrow:
                    finish();
                    break;
                case R.id.btn_commit:
                    if (checkData(uploadTruckInfo)) {
                        // Submission goes ahead only for a fresh record (status 0) or a rejected
                        // one that has been edited (isModify is set in onActivityResult). An
                        // unedited rejected record only shows a toast asking to fix the flagged
                        // items.
                        if (status == 0 || truckInfo.isModify()) {
                            progressBar.setVisibility(View.VISIBLE);
                            // Disabled so a second tap can't send a duplicate request while one is
                            // pending; submitTruckInfoFail enables it again.
                            btn_commit.setEnabled(false);
                            submitTruckInfoPresenter = new SubmitTruckInfoPresenterImpl(this, this);
                            uploadTruckInfo.setToken(userInfo.getToken());
                            uploadTruckInfo.setUserId(userInfo.getUserId());
                            submitTruckInfoPresenter.submitTruckUserReview(uploadTruckInfo);
                        } else {
                            if (2 == status) {
                                ToastUtils.getToast(getApplicationContext(), "请修正问题项");
                            }
                        }
                    }
                    break;
                case R.id.tv_check_status:
                    // This listener is attached only when status is 2, so it shows the rejection
                    // reason of a failed review.
                    showDialog(truckInfo.getThirdReviewReason(), false);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void userReviewInfoSuccess(ApiResponse<TruckDetailInfo> apiResponse) {
        progressBar.setVisibility(View.GONE);
        LogUtils.logd(TAG, LogUtils.getThreadName() + "apiResponse:" + apiResponse);
        if (apiResponse != null) {
            TruckDetailInfo truckDetailInfo = apiResponse.getData();
            // Local variable that shadows the field; it may be replaced below and is stored into
            // this.truckInfo afterwards.
            TruckInfo truckInfo = truckDetailInfo.getDetail();
            if (truckInfo != null) {
                status = truckInfo.getFlowStatus();
                /* 审核状态 0:未上传资料,1:审核中，2:未通过,3通过*/
                if (status != 1) {
                    // Status 1 skips this block, so the record is kept as-is and the adapter shows
                    // "审核中" in every row instead of its fields.
                    if (status == 0) {
                        // With nothing uploaded yet, the server record is swapped for an empty one
                        // that carries only the status, so every row starts blank.
                        truckInfo = new TruckInfo();
                        truckInfo.setFlowStatus(status);
                    } else if (status == 2) {
                        // A rejected record pre-fills the upload payload, so fields the driver
                        // leaves unchanged are resent and still pass checkData. The vehicle number
                        // is upper-cased in both copies.
                        uploadTruckInfo.setRealName(truckInfo.getRealName());
                        uploadTruckInfo.setIdentityNo(truckInfo.getIdentityNo());
                        uploadTruckInfo.setUserPhoto(truckInfo.getUserPhoto());
                        uploadTruckInfo.setDrivingLicenseUrl(truckInfo.getDrivingLicenseUrl());
                        uploadTruckInfo.setPlateType(truckInfo.getPlateType());
                        String vehicleNo = truckInfo.getVehicleNo();
                        truckInfo.setVehicleNo(vehicleNo.toUpperCase());
                        uploadTruckInfo.setVehicleNo(vehicleNo.toUpperCase());
                        uploadTruckInfo.setVehicleLong(truckInfo.getVehicleLong());
                        uploadTruckInfo.setVehicleType(truckInfo.getVehicleType());
                        uploadTruckInfo.setVehicleWeight(truckInfo.getVehicleWeight());
                        uploadTruckInfo.setVehicleLicenseUrl(truckInfo.getVehicleLicenseUrl());
                    }
                    // Converts the plate-type code to its display label, applied to the display
                    // copy only; for example "1" becomes "蓝色车牌", while uploadTruckInfo keeps "1".
                    if ("0".equals(truckInfo.getPlateType())) {
                        truckInfo.setPlateType("黄色车牌");
                    } else if ("1".equals(truckInfo.getPlateType())) {
                        truckInfo.setPlateType("蓝色车牌");
                    }
                }
                this.truckInfo = truckInfo;
                // The commit button and hint only appear, and only get a click listener, in the
                // editable states 0 and 2.
                if (status == 0 || 2 == status) {
                    tv_msg.setVisibility(View.VISIBLE);
                    btn_commit.setVisibility(View.VISIBLE);
                    btn_commit.setOnClickListener(this);
                }
                tv_check_status.setText(statusName[status]);
                Drawable leftDrawable = getResources().getDrawable(background[status]);
                // setCompoundDrawables draws nothing useful unless bounds are set, so each
                // drawable is sized to its intrinsic minimum size.
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                if (status == 2) {
                    Drawable rightDrawable = getResources().getDrawable(R.drawable.icon_error);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    tv_check_status.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
                    tv_check_status.setOnClickListener(this);
                } else {
                    tv_check_status.setCompoundDrawables(leftDrawable, null, null, null);
                }
                tv_check_status.setTextColor(getResources().getColor(colors[status]));

                // The adapter is rebuilt on each successful load and captures the status at
                // construction, so it shares the same truckInfo object later edited by setData.
                adapter = new TruckInfoAdapter(getApplicationContext(), truckNames, truckInfo);
                LinearLayoutManager linerLayoutManager = new LinearLayoutManager(this);
                linerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linerLayoutManager);

                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickLister(new TruckInfoAdapter.OnItemClickLister() {
                    @Override
                    public void onItemClick(View view, int position) {
                        LogUtils.logd(TAG, "position:" + position);
                        // Rows open editors in states 0 and 2. After approval (3), only the photo
                        // rows 2, 3 and 9 open. Taps under review (1) are ignored.
                        if (status == 0 || 2 == status || (3 == status && (position == 2 || position == 3 || position == 9))) {
                            startIntent(position);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void userReviewInfoFail(int resultCode, String errorMessage) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + errorMessage);
        ToastUtils.showToast(getApplicationContext(), errorMessage);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void submitTruckInfoSuccess() {
        // The screen closes on success, so the progress bar and disabled button are not restored
        // here.
        ToastUtils.showToast(getApplicationContext(), "资料提交成功");
        finish();
    }

    @Override
    public void submitTruckInfoFail(int resultCode, String errorMessage) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + errorMessage);
        ToastUtils.showToast(getApplicationContext(), errorMessage);
        progressBar.setVisibility(View.GONE);
        btn_commit.setEnabled(true);
    }

    /**
     * Maps a row position to its editor and passes the position as an extra. Rows 0/1/8 are typed
     * text, 4/6/7 are choices, 2/3/9 are photos and 5 is the plate number. setData expects the
     * editor's result code to equal this same position.
     */
    private void startIntent(int position) {
        switch (position) {
            case 0:
            case 1:
            case 8:
                Intent intent1 = new Intent(getApplicationContext(), InputTruckInfoActivity.class);
                intent1.putExtra("position", position);
                startActivityForResult(intent1, TRUCK_INPUTINFO);
                break;
            case 4:
            case 6:
            case 7:
                Intent intent2 = new Intent(getApplicationContext(), SelectTruckInfoActivity.class);
                intent2.putExtra("position", position);
                startActivityForResult(intent2, TRUCK_SELECTINFO);
                break;
            case 2:
            case 3:
            case 9:
                Intent intent3 = new Intent(getApplicationContext(), UploadPhotoInfoActivity.class);
                intent3.putExtra("position", position);
                // Only the photo editor receives the current record, for example to show the
                // images already uploaded.
                intent3.putExtra("truckInfo", truckInfo);
                startActivityForResult(intent3, TRUCK_UPLOADPHOTOINFO);
                break;
            case 5:
                Intent intent4 = new Intent(getApplicationContext(), InputCarNumberActivity.class);
                intent4.putExtra("position", position);
                startActivityForResult(intent4, TRUCK_INPUTCARNUMER);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A null result intent leaves both copies and the modified flag untouched.
        if (intent != null) {
            String data = intent.getStringExtra("data");
            LogUtils.logd(TAG, "data:" + data);
            setData(requestCode, resultCode, data);
            // Any edit to a rejected record marks it modified, which lets the commit branch in
            // onClick submit it.
            if (status == 2) {
                truckInfo.setModify(true);
            }
            // The adapter rebuilds its text array from the shared truckInfo; notifyDataSetChanged
            // then redraws the rows.
            adapter.setData(truckInfo);
            adapter.notifyDataSetChanged();
            LogUtils.logd(TAG, "uploadTruckInfo>>>>" + uploadTruckInfo);
            LogUtils.logd(TAG, "truckInfo>>>>" + truckInfo);
        }
    }

    /**
     * requestCode selects the editor category, and resultCode (the row position) selects the
     * field. A result code that doesn't belong to that category changes nothing.
     */
    private void setData(int requestCode, int resultCode, String data) {
        switch (requestCode) {
            case TRUCK_INPUTINFO:
                if (resultCode == 0)//真实姓名
                {
                    truckInfo.setRealName(data);
                    uploadTruckInfo.setRealName(data);
                }
                if (resultCode == 1)//身份证号
                {
                    truckInfo.setIdentityNo(data);
                    uploadTruckInfo.setIdentityNo(data);
                }
                if (resultCode == 8)//载重
                {
                    truckInfo.setVehicleWeight(data);
                    uploadTruckInfo.setVehicleWeight(data);
                }
                break;
            case TRUCK_SELECTINFO:
                if (resultCode == 4)//车牌类型
                {
                    // Example: the selector returns resultCode 4 with "黄色车牌". The display copy
                    // keeps the label and the payload gets "0". Any other label leaves the
                    // payload's plate type unchanged.
                    truckInfo.setPlateType(data);
                    if ("黄色车牌".equals(data)) {
                        uploadTruckInfo.setPlateType("0");
                    } else if ("蓝色车牌".equals(data)) {
                        uploadTruckInfo.setPlateType("1");
                    }
                }
                if (resultCode == 6)//车厢长
                {
                    // Example: data "4.2" displays as "4.2米" while "4.2" is uploaded.
                    truckInfo.setVehicleLong(data + "米");
                    uploadTruckInfo.setVehicleLong(data);
                }
                if (resultCode == 7)//车型
                {
                    truckInfo.setVehicleType(data);
                    uploadTruckInfo.setVehicleType(data);
                }
                break;
            case TRUCK_UPLOADPHOTOINFO:
                if (resultCode == 2)//用户头像
                {
                    uploadTruckInfo.setUserPhoto(data);
                    truckInfo.setUserPhoto(data);
                }
                if (resultCode == 3)//驾驶证照片
                {
                    uploadTruckInfo.setDrivingLicenseUrl(data);
                    truckInfo.setDrivingLicenseUrl(data);
                }
                if (resultCode == 9)//上传行驶证照片
                {
                    uploadTruckInfo.setVehicleLicenseUrl(data);
                    truckInfo.setVehicleLicenseUrl(data);
                }
                break;
            case TRUCK_INPUTCARNUMER:
                if (resultCode == 5)//车牌号
                {
                    // Upper-cased the same way as the pre-filled value in userReviewInfoSuccess,
                    // so both paths store one form.
                    String vehicleNo = data.toUpperCase();
                    truckInfo.setVehicleNo(vehicleNo);
                    uploadTruckInfo.setVehicleNo(vehicleNo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the payload fields in row order 0 to 9 and stops at the first one that is null or ""
     * (TextUtils.isEmpty). It shows a toast naming that field and returns false; it returns true
     * only when all ten are filled.
     */
    private boolean checkData(UploadTruckInfo uploadTruckInfo) {
        boolean flag = false;
        if (TextUtils.isEmpty(uploadTruckInfo.getRealName())) {
            ToastUtils.getToast(getApplicationContext(), "请输入真实姓名");
        } else if (TextUtils.isEmpty(uploadTruckInfo.getIdentityNo())) {
            ToastUtils.getToast(getApplicationContext(), "请输入身份证号");
        } else if (TextUtils.isEmpty(uploadTruckInfo.getUserPhoto())) {
            ToastUtils.getToast(getApplicationContext(), "请上传真实头像");
        } else if (TextUtils.isEmpty(uploadTruckInfo.getDrivingLicenseUrl())) {
            ToastUtils.getToast(getApplicationContext(), "请上传驾驶证照片");
        } else if (TextUtils.isEmpty(uploadTruckInfo.getPlateType())) {
            ToastUtils.getToast(getApplicationContext(), "请选择车牌类型");
        } else if (TextUtils.isEmpty(uploadTruckInfo.getVehicleNo())) {
            ToastUtils.getToast(getApplicationContext(), "请输入车牌号");
        } else if (TextUtils.isEmpty(uploadTruckInfo.getVehicleLong())) {
            ToastUtils.getToast(getApplicationContext(), "请选择车厢长");
        } else if (TextUtils.isEmpty(uploadTruckInfo.getVehicleType())) {
            ToastUtils.getToast(getApplicationContext(), "请选择车型");
        } else if (TextUtils.isEmpty(uploadTruckInfo.getVehicleWeight())) {
            ToastUtils.getToast(getApplicationContext(), "请输入载重");
        } else if (TextUtils.isEmpty(uploadTruckInfo.getVehicleLicenseUrl())) {
            ToastUtils.getToast(getApplicationContext(), "请上传行驶证照片");
        } else {
            flag = true;
        }
        return flag;
    }
}

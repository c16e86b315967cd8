/*
 * Shows the signed-in driver's profile screen: the name, a masked phone number and the avatar,
 * plus rows that open screens for changing the username, password and phone. Tapping the avatar
 * opens a bottom popup to take a photo or pick one from the gallery. Either image goes through the
 * system crop activity into a 400x400 file, which is registered with the media store and posted as
 * multipart to the server, after which the avatar is reloaded. The exit button asks for
 * confirmation and then calls the logout presenter; its callbacks either return to the login
 * screen in a cleared task or re-enable the button. The startActivityForResult chain passes state
 * between steps through imagePath and cropImagePath.
 */
package com.qualatra.aero.driver.activity.mycenter;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aero.common.utils.LogUtils;
import com.aero.common.utils.ToastUtils;
import com.aero.common.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.infrastructure.net.ApiResponse;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.activity.login.LoginActivity;
import com.qualatra.aero.driver.activity.login.SetUsernameActivity;
import com.qualatra.aero.mvp.entry.UserInfo;
import com.qualatra.aero.mvp.presenter.BasePresenter;
import com.qualatra.aero.mvp.presenter.mycenter.LogoutPresenterImpl;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as the single click listener for both the activity views and the popup buttons, and as the
 * callback target for the logout presenter.
 */
public class UserInfoActivity extends AppBaseActivity implements View.OnClickListener, LogoutPresenterImpl.LogoutCallBack {
    private final static String TAG = "UserInfoActivity";

    private final static String IMAGE_UNSPECIFIED= "image/*";
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. They must
     * stay distinct from each other and from 0, because results with code 0 are dropped there.
     */
    private static final int PHOTO_GRAPH = 6;// 拍照
    private static final int PHOTO_PICTURE = 7;// 图库
    private static final int PHOTO_CROP=8;//裁剪
    private BasePresenter.LogoutPresenter presenter;
    private RelativeLayout rlImage;
    private CircleImageView ivImage;
    private TextView tvName;
    private TextView tvPhone;
    private PopupWindow mPopupWindow;
    /**
     * Camera output file. It is set when capture starts and read when the camera returns, so it
     * must keep its value between those two calls.
     */
    private File imagePath;
    /**
     * Crop output file. It is assigned in cropImage, read when the crop result arrives, and then
     * uploaded.
     */
    private File cropImagePath;
    private LinearLayout ll_update_username;
    private LinearLayout ll_update_password;
    private LinearLayout ll_update_phone;
    private Button btnExit;
    private ProgressBar progressBar;
    private ImageView iv_arrow;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_page_update_userinfo);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        progressBar= (ProgressBar) findViewById(R.id.progressBar);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        rlImage = (RelativeLayout) findViewById(R.id.rl_image);
        ivImage= (CircleImageView) findViewById(R.id.iv_iamge);
        ll_update_username = (LinearLayout) findViewById(R.id.ll_update_username);
        tvName = (TextView) findViewById(R.id.tv_username);
        ll_update_password = (LinearLayout) findViewById(R.id.ll_update_password);
        ll_update_phone = (LinearLayout) findViewById(R.id.ll_update_phone);
        tvPhone= (TextView) findViewById(R.id.tv_phone);
        btnExit = (Button) findViewById(R.id.btn_exit);
        btnExit.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);
        rlImage.setOnClickListener(this);
        ll_update_username.setOnClickListener(this);
        ll_update_phone.setOnClickListener(this);
        ll_update_password.setOnClickListener(this);

    }

    @Override
    protected void loadData() {
        // The presenter receives this activity as both context and LogoutCallBack, so logout
        // results arrive in logoutSuccess or logoutFail.
        presenter=new LogoutPresenterImpl(this,this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Data is re-read on every onStart rather than once, so changes stored in the application
        // while a child screen was open show up on return.
        userInfoBean=myApplication.getUserInfoBean();
        UserInfo userInfo = myApplication.getUserInfo();
        LogUtils.logd(TAG,LogUtils.getThreadName()+"userInfoBean:"+userInfoBean);
        LogUtils.logd(TAG,LogUtils.getThreadName()+"userInfo:"+userInfo);
        if(userInfoBean!=null){
            tvName.setText(userInfoBean.getName());
            String phone = userInfoBean.getPhone();
            // Masks the middle digits and assumes at least 11 characters. For example, 13812345678
            // becomes 138******78, keeping indices 0 to 2 and 9 to 10.
            phone=phone.substring(0,3)+"******"+phone.substring(9,11);
            tvPhone.setText(phone);
            String token = userInfo.getToken();
            try {
                // The token is URL-encoded so characters such as +, / or = survive as a query
                // parameter value. UTF-8 is a standard charset, so the catch is not reached in
                // practice.
                token= URLEncoder.encode(token,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String url = "https://www.driver-app.example/api/ni/usercenter/user/queryPic?token="+token;
            // the token is left out of the log
            LogUtils.logd(TAG,LogUtils.getThreadName()+"url:"+"https://www.driver-app.example/api/ni/usercenter/user/queryPic");
            // The upload time serves as the cache signature. Every avatar uses the same URL, so
            // only a new time makes Glide fetch again instead of serving the cached image; on
            // failure the default icon is shown.
            Glide.with(this)
                    .load(url)
                    .signature(new StringSignature(userInfoBean.getUploadPicTime()))
                    .error(R.drawable.index_icon)
                    .into(ivImage);
        }

    }

    @Override
    public void onClick(View v) {
        // The popup cases can only fire after showWindow has created mPopupWindow and attached
        // this listener, so dismiss always has a window to act on.
        if(v!=null){
            switch (v.getId()) {
                case R.id.iv_arrow:
                    finish();
                    break;
                case R.id.btn_cancel:
                    mPopupWindow.dismiss();
                    break;
                case R.id.rl_image:
                    showWindow();
                    break;
                case R.id.ll_update_username:
                    Intent intentUsername = new Intent(this, SetUsernameActivity.class);
                    intentUsername.putExtra("flag","UserInfoActivity");
                    startActivity(intentUsername);
                    break;
                case R.id.ll_update_password:
                    startActivity(new Intent(this,UpdatePasswordActivity.class));
                    break;
                case R.id.ll_update_phone:
                    startActivity(new Intent(this,UpdatePhoneActivity.class));
                    break;
                case R.id.btn_exit:
                    // The button is disabled to block repeated taps while the confirm dialog is
                    // up. onCancel or logoutFail turns it back on, and success leaves the screen.
                    btnExit.setEnabled(false);
                    showDialog("是否要退出登录",true);
                    break;
                case R.id.btn_capture:
                    Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // A timestamped name gives each capture a new file. EXTRA_OUTPUT makes the
                    // camera write the full image there, so the result is checked through this
                    // file rather than through the returned Intent.
                    imagePath=new File(myApplication.file, System.currentTimeMillis()+"_picture.jpg");
                    capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imagePath));
                    startActivityForResult(capture, PHOTO_GRAPH);
                    mPopupWindow.dismiss();
                    break;
                case R.id.btn_picture:
                    // Picks from external images; the chosen Uri comes back in data and goes
                    // straight to cropping.
                    Intent picture=new Intent(Intent.ACTION_PICK,null);
                    picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,IMAGE_UNSPECIFIED);
                    startActivityForResult(picture,PHOTO_PICTURE);
                    mPopupWindow.dismiss();
                    break;
            }
        }
    }
    private void showWindow() {
        // The popup is built once and reused; later calls only show it again.
        if(mPopupWindow==null){
            View view = View.inflate(this, R.layout.activity_popupwindow_photo, null);
            Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
            Button capture = (Button) view.findViewById(R.id.btn_capture);
            Button picture = (Button) view.findViewById(R.id.btn_picture);
            btnCancel.setOnClickListener(this);
            capture.setOnClickListener(this);
            picture.setOnClickListener(this);
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A background drawable is set so that touches outside the focusable popup and the
            // back key can dismiss it.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            mPopupWindow.setAnimationStyle(R.style.animation);
        }
        View view1 = View.inflate(this, R.layout.activity_main, null);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Shown full width at the bottom centre with zero offsets; the animation style set above
        // plays on show and dismiss.
        mPopupWindow.showAtLocation(view1, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results and request code 0 end here, so each later branch sees only
        // RESULT_OK.
        if(requestCode == 0||resultCode!=RESULT_OK){
            return;
        }
        if(requestCode == PHOTO_GRAPH){
            LogUtils.logd(TAG,LogUtils.getThreadName()+"data:"+data);
            if(imagePath.exists()){
                // Registers the photo in the media store and broadcasts a scan so galleries list
                // it. Cropping starts only when the insert returned a Uri.
                ContentValues values = new ContentValues(2);
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg/jpg");
                values.put(MediaStore.Images.Media.DATA, imagePath.toString());
                // 巧用ContentResolver
                Uri uri=getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if(uri!=null){
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(imagePath)));
                    sendBroadcast(new Intent("Intent.ACTION_GET_IMAGE"));
                    cropImage(Uri.fromFile(imagePath));
                }
            }
        }
        if(requestCode == PHOTO_PICTURE){
            // For a gallery result, cropImage sets cropImagePath, which the PHOTO_CROP branch then
            // reads.
            if(data != null){
                Uri uri=data.getData();
                cropImage(uri);
            }
        }
        // This branch relies on the cropImagePath set by the preceding cropImage call. The upload
        // runs whenever data is present, even if the media store insert returns null.
        if(requestCode==PHOTO_CROP){
            if(data!=null){
                ContentValues values = new ContentValues(2);
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg/jpg");
                values.put(MediaStore.Images.Media.DATA, cropImagePath.toString());
                Uri contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if(contentUri != null){
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://"+cropImagePath.toString())));
                    sendBroadcast(new Intent("Intent.ACTION_GET_IMAGE"));
                }
                uploadImage(cropImagePath.toString());
            }
        }
    }
    //图片剪切
    private void cropImage(Uri uri) {
        // Each crop gets a new timestamped file, so earlier crops are not overwritten and the
        // server receives the latest one.
        cropImagePath = new File(myApplication.file, System.currentTimeMillis()+"_crop.jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri,IMAGE_UNSPECIFIED);
        intent.putExtra("crop","true");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropImagePath));
        // Asks for a square 1:1 selection scaled to 400x400 pixels and written to the output file.
        // Because return-data is false, the bitmap stays out of the result Intent, which is why
        // the crop branch reads the file instead.
        intent.putExtra("aspectY",1);
        intent.putExtra("aspectX",1);
        intent.putExtra("outputX",400);
        intent.putExtra("outputY",400);
        intent.putExtra("scale",true);
        intent.putExtra("scaleUpIfNeeded",true);
        intent.putExtra("return-data",false);
        startActivityForResult(intent,PHOTO_CROP);
    }
    //上传图片
    private void uploadImage(String filePath) {
        // The progress bar stays visible until onSuccess, onError or onCancelled hides it;
        // onFinished leaves it alone.
        progressBar.setVisibility(View.VISIBLE);
        ToastUtils.getToast(getApplicationContext(),"正在上传图片，请稍候");
        String urlString = "https://www.driver-app.example/api/ni/usercenter/user/uploadPic";
        RequestParams requestParams = new RequestParams(urlString);
        // The multipart body carries the token as a text part and the cropped file as a part named
        // file.
        requestParams.setMultipart(true);
        requestParams.addBodyParameter("token", userInfo.getToken());

        requestParams.addBodyParameter("file", new File(filePath), "image/jpg");//jpg格式
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.logd(TAG, LogUtils.getThreadName() + result);
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Both fields are read before branching, so a reply missing code or message
                    // throws JSONException and falls through to the generic failure toast.
                    int status = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");

                    // On code 200 the upload time is refreshed and stored under this phone, and
                    // the avatar is reloaded with that time as its signature. This forces a new
                    // fetch of the unchanged URL.
                    if (status==200) {
                        ToastUtils.getToast(getApplication(), "图片上传成功");
                        //1.应该存储图片的变更时间到userInfoBean  2.将用户信息持久化
                        String token = userInfo.getToken();
                        try {
                            token= URLEncoder.encode(token,"UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String url = "https://www.driver-app.example/api/ni/usercenter/user/queryPic?token="+token;
                        userInfoBean.setUploadPicTime(String.valueOf(System.currentTimeMillis()));
                        myApplication.setUserInfoBean(userInfoBean.getPhone(),userInfoBean);
                        Glide.with(getApplicationContext())
                                .load(url)
                                .signature(new StringSignature(userInfoBean.getUploadPicTime()))
                                .error(R.drawable.index_icon)
                                .into(ivImage);
                    } else {
                        // The server message is shown only when it is non-empty and the code is
                        // not 500; otherwise the generic retry text appears.
                        if (TextUtils.isEmpty(message) || status == 500) {
                            ToastUtils.getToast(getApplication(), "图片上传失败，请稍候再试");
                        } else {
                            ToastUtils.getToast(getApplication(), message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.getToast(getApplication(), "图片上传失败，请稍候再试");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // On a network or HTTP failure, progress is hidden and the generic failure text is
                // shown.
                progressBar.setVisibility(View.GONE);
                ToastUtils.getToast(getApplication(), "图片上传失败，请稍候再试");
                LogUtils.logd(TAG, LogUtils.getThreadName() + "----onError" + throwable.toString());

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                // Cancellation only hides progress and shows no toast.
                progressBar.setVisibility(View.GONE);
                LogUtils.logd(TAG, LogUtils.getThreadName() + "----onCancelled");

            }

            @Override
            public void onFinished() {
                LogUtils.logd(TAG, LogUtils.getThreadName() + "----onFinished");
            }
        });
    }
    @Override
    public void logoutSuccess(ApiResponse object) {
        progressBar.setVisibility(View.GONE);
        // The flag is stored back under the user's phone before moving to login, so it persists
        // beyond this screen.
        userInfo.setIsAuto("false");
        LogUtils.logd(TAG,"uerInfo:"+userInfo);
        myApplication.setUserInfo(userInfo.getPhone(),userInfo);
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so pressing back
        // on the login screen cannot return to signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void logoutFail(int resultCode, String message) {
        LogUtils.logd(TAG,LogUtils.getThreadName()+"resultCode:"+resultCode+",message:"+message);
        ToastUtils.showToast(getApplicationContext(),message);
        progressBar.setVisibility(View.GONE);
        // On failure the user stays here and the exit button is re-enabled for another try.
        btnExit.setEnabled(true);
    }
    @Override
    public void onConfirm() {
        super.onConfirm();
        // Confirmation starts logout with the current token; the progress bar is hidden again in
        // either callback.
        progressBar.setVisibility(View.VISIBLE);
        presenter.logout(userInfo.getToken());
    }
    @Override
    public void onCancel() {
        super.onCancel();
        // Declining the dialog re-enables the exit button disabled in onClick.
        btnExit.setEnabled(true);
    }

}

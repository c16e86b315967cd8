/*
 * Shows one of three photos from a truck record, chosen by the integer "position" extra (2, 3 or
 * 9), and lets the user replace it. Tapping the photo area opens a bottom popup. Its camera or
 * gallery button starts an activity. The result is sent on to a square crop, and the cropped file
 * is posted as a multipart upload. The file fields carry the state between these steps: imagePath
 * is set before the camera starts and is read on its result, and cropImagePath is set in cropImage
 * and is read on the crop result. On a 200 reply the uploaded file's fullPath goes back to the
 * caller, with position as the result code.
 */
package com.qualatra.aero.driver.activity.mycenter.truck;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aero.common.utils.LogUtils;
import com.aero.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.entry.TruckInfo;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UploadPhotoInfoActivity extends AppBaseActivity implements View.OnClickListener {
    private static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Request codes that onActivityResult tells apart: camera capture, gallery pick and crop.
     */
    private static final int PHOTO_GRAPH = 6;
    private static final int PHOTO_PICTURE = 7;
    private static final int PHOTO_CROP = 8;
    private static final String TAG = UploadPhotoInfoActivity.class.getSimpleName();

    private TextView tvTitle;
    private TextView tvMsg;
    private ImageView ivArrow;
    private ImageView ivPhoto;
    private ImageView ivCamera;
    private RelativeLayout photo;
    private ProgressBar progressBar;

    private PopupWindow mPopupWindow;

    /**
     * Output file of the latest crop request; it is replaced on each cropImage call, so only the
     * newest crop is uploaded.
     */
    private File cropImagePath;
    /**
     * File the camera is told to write to; it is set just before the capture intent starts.
     */
    private File imagePath;


    /**
     * Stays -1 when the caller passes no "position" extra, and then loadData matches no photo
     * case.
     */
    private int position = -1;
    private TruckInfo truckInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, because initViews and loadData look up views
        // with findViewById and need it in place.
        setContentView(R.layout.activity_truck_uploadphoto);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        position = intent.getIntExtra("position", -1);
        truckInfo = (TruckInfo) intent.getSerializableExtra("truckInfo");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.tvTitle = (TextView) findViewById(R.id.tv_title);
        this.tvMsg = (TextView) findViewById(R.id.tv_msg);
        this.ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        this.ivPhoto = (ImageView) findViewById(R.id.iv_photo);
        this.ivCamera = (ImageView) findViewById(R.id.iv_camera);
        this.photo = (RelativeLayout) findViewById(R.id.rl_photo);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);

        ivArrow.setOnClickListener(this);
        photo.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Position picks the title, hint and photo URL: 2 is the user photo with the hint hidden,
        // 3 the driving licence, 9 the vehicle licence. Any other value keeps the layout's
        // defaults and loads nothing into ivPhoto.
        if (2 == position) {
            tvTitle.setText("真实头像");
            tvMsg.setVisibility(View.INVISIBLE);
            Glide.with(this).load(truckInfo.getUserPhoto()).error(R.drawable.icon_user).into(ivPhoto);
        } else if (3 == position) {
            tvTitle.setText("驾驶证照片");
            tvMsg.setText("注：驾驶证照片请主副页一块拍照");
            Glide.with(this).load(truckInfo.getDrivingLicenseUrl()).error(R.drawable.icon_driver).into(ivPhoto);
        } else if (9 == position) {
            tvTitle.setText("行驶证照片");
            tvMsg.setText("注：行驶证照片请主副页一块拍照");
            Glide.with(this).load(truckInfo.getVehicleLicenseUrl()).error(R.drawable.icon_vehicle).into(ivPhoto);
        }

        // A flow status of 3 hides the camera icon and removes the click listener, so the popup
        // can no longer be opened and the photo stays read-only.
        int status = truckInfo.getFlowStatus();
        if (status == 3) {
            ivCamera.setVisibility(View.INVISIBLE);
            photo.setEnabled(false);
            photo.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_arrow://返回
                finish();
                break;
            case R.id.rl_photo:
                showWindow();
                break;
            // The cancel, capture and picture ids belong to the popup's buttons, which showWindow
            // points at this listener.
            case R.id.btn_cancel:
                mPopupWindow.dismiss();
                break;
            case R.id.btn_capture:
                Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // A timestamped name keeps each capture in a new file inside myApplication.file.
                imagePath = new File(myApplication.file, System.currentTimeMillis() + "_picture.png");
                capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imagePath));
                startActivityForResult(capture, PHOTO_GRAPH);

                mPopupWindow.dismiss();
                break;
            case R.id.btn_picture:
                // Picks from the external images collection; the pick result comes back as a
                // content Uri in the result intent.
                Intent picture = new Intent(Intent.ACTION_PICK, null);
                picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                startActivityForResult(picture, PHOTO_PICTURE);

                mPopupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    private void showWindow() {
        // The popup is inflated once and then reused on each later tap.
        if (mPopupWindow == null) {
            View contentView = View.inflate(this, R.layout.activity_popupwindow_photo, null);
            Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
            Button btnCapture = (Button) contentView.findViewById(R.id.btn_capture);
            Button btnPicture = (Button) contentView.findViewById(R.id.btn_picture);

            btnCancel.setOnClickListener(this);
            btnCapture.setOnClickListener(this);
            btnPicture.setOnClickListener(this);

            // Focusable, full width, and as tall as its content.
            mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Giving the popup a background lets a touch outside the focusable popup dismiss it.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            mPopupWindow.setAnimationStyle(R.style.animation);
        }

        View parent = View.inflate(this, R.layout.activity_main, null);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //从底部居中弹出
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 and any result but RESULT_OK (a cancelled camera, pick or crop) are ignored.
        if (requestCode == 0 || resultCode != RESULT_OK) {
            return;
        }

        // The camera wrote the photo to the capture file, whether or not it returned an intent. The
        // photo is cropped only if the MediaStore insert returns a Uri.
        if (requestCode == PHOTO_GRAPH) {
            LogUtils.logd(TAG, LogUtils.getThreadName() + "data:" + data);
            //部分手机拍照没回掉
            if (imagePath.exists()) {
                // The MediaStore columns for the MIME type and the file path.
                ContentValues values = new ContentValues(2);
                // Registers the captured file in MediaStore as a PNG at its file path.
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.Media.DATA, imagePath.toString());
                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (null != uri) {
                    //刷新图库的照片
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imagePath)));
                    sendBroadcast(new Intent("Intent.ACTION_GET_IMAGE"));

                    cropImage(Uri.fromFile(imagePath));
                }
            }
        }

        // A gallery pick hands its Uri straight to cropImage; a result with no intent ends the
        // flow.
        if (requestCode == PHOTO_PICTURE) {
            if (data == null) {
                return;
            }

            Uri uri = data.getData();
            cropImage(uri);
        }

        // A crop that returns no intent stops here, and nothing is uploaded.
        if (requestCode == PHOTO_CROP) {
            if (data == null) {
                return;
            }

            ContentValues values = new ContentValues(2);
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.DATA, cropImagePath.toString());
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (null != uri) {
                //刷新图库的照片
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + cropImagePath.toString())));
                sendBroadcast(new Intent("Intent.ACTION_GET_IMAGE"));
            }

            // The upload runs whether or not the MediaStore insert above returned a Uri.
            uploadImage(cropImagePath.toString());
        }
    }

    /**
     * 把拍摄的照片或者图库中的照片的Uri传入做裁剪操作
     *
     * @param uri
     */
    private void cropImage(Uri uri) {
        // Each crop writes to a fresh timestamped file, and the field holds it for the PHOTO_CROP
        // branch of onActivityResult.
        cropImagePath = new File(myApplication.file, System.currentTimeMillis() + "_crop.png");

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        intent.putExtra("crop", "true");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropImagePath));
        // The aspect ratio is 1:1 and the output is 400 by 400 pixels, scaled up if the source is
        // smaller.
        intent.putExtra("aspectY", 1);// 裁剪框比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("outputX", 400);// 输出图片大小
        intent.putExtra("outputY", 400);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        //设置为false，则会将图片输出到指定路径,可以避免bitmap太大，oom
        intent.putExtra("return-data", false);

        // The result comes back to onActivityResult under PHOTO_CROP, which then uploads
        // cropImagePath.
        startActivityForResult(intent, PHOTO_CROP);
    }

    private void uploadImage(String filePath) {
        // The photo area is disabled while the request runs, so a second upload can't start.
        // Success, error and cancel each turn it back on.
        photo.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        ToastUtils.getToast(getApplicationContext(), "正在上传图片，请稍候");

        String urlString = "https://www.upload-service.example/fsm/fsevice/uploadFile";
        RequestParams requestParams = new RequestParams(urlString);
        requestParams.setMultipart(true);
        // Two multipart parts: the user id as "account", and the cropped file sent as image/png.
        requestParams.addBodyParameter("account", userInfo.getUserId());
        requestParams.addBodyParameter("file", new File(filePath), "image/png");
        x.http().post(requestParams, new CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.logd(TAG, LogUtils.getThreadName() + s);
                progressBar.setVisibility(View.GONE);
                photo.setEnabled(true);
                try {
                    // The reply is expected to hold "status" and "message", and on success
                    // "data.fullPath". getInt and getString throw if a key is missing, so such a
                    // reply ends in the catch with no toast.
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");
                    // On 200 the caller gets fullPath under "data". The result code is position,
                    // so the caller can tell which photo changed (for example, position 9 returns
                    // code 9).
                    if (200 == status) {
                        ToastUtils.getToast(getApplication(), "图片上传成功");
                        String fullPath = jsonObject.getJSONObject("data").getString("fullPath");

                        Intent intent = new Intent();
                        intent.putExtra("data", fullPath);
                        setResult(position, intent);
                        finish();
                    } else {
                        // The server's message is shown unless it is empty or the status is 500;
                        // in both those cases a generic failure toast is shown.
                        if (!TextUtils.isEmpty(message) && (status != 500)) {
                            ToastUtils.getToast(getApplication(), message);
                        } else {
                            ToastUtils.getToast(getApplication(), "图片上传失败，请稍候再试");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                progressBar.setVisibility(View.GONE);
                photo.setEnabled(true);
                ToastUtils.getToast(getApplication(), "图片上传失败，请稍候再试");
            }

            @Override
            public void onCancelled(CancelledException e) {
                progressBar.setVisibility(View.GONE);
                photo.setEnabled(true);
                LogUtils.logd(TAG, LogUtils.getThreadName() + "----onCancelled");
            }

            @Override
            public void onFinished() {
                LogUtils.logd(TAG, LogUtils.getThreadName() + "----onFinished");
            }
        });
    }

}

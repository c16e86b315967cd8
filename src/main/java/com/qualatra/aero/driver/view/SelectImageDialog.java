/*
 * Launches the camera for a fragment to write a photo to a new file in the app's directory, then
 * turns the forwarded activity result into a success or cancel callback. startIntentCamera must
 * run before onActivityResult, since it creates the target file reference that the success
 * callback receives.
 */
package com.qualatra.aero.driver.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.qualatra.aero.driver.MyApplication;

import java.io.File;

/**
 * 为 Fragment 取一张照片：拍照结果由 Fragment 的 onActivityResult 交给 {@link #onActivityResult}
 */
public class SelectImageDialog {
    /**
     * Results with any other request code are ignored, so the fragment can forward every result
     * here.
     */
    private static final int REQUEST_CAMERA = 3001;

    private final Fragment fragment;
    private final OnSelectCallback callback;
    /**
     * Set by startIntentCamera and kept only in this object between the launch and the result.
     */
    private File photoFile;

    public SelectImageDialog(Fragment fragment, OnSelectCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    /**
     * 打开相机，照片存到应用目录
     */
    public void startIntentCamera() {
        // The timestamp in the name gives each capture a new file.
        photoFile = new File(MyApplication.getApplication().file, "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full image to this file URI instead of returning it in the
        // result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        fragment.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA) {
            // Anything other than RESULT_OK, including a back press in the camera, is reported as
            // a cancel.
            if (resultCode == Activity.RESULT_OK) {
                callback.onTakePicture(photoFile);
            } else {
                callback.onCancel();
            }
        }
    }

    public interface OnSelectCallback {
        void onTakeAlbum(File file);

        void onTakePicture(File file);

        void onCancel();
    }
}

/*
 * Launches the system image-capture intent as soon as it is created and saves the returned
 * thumbnail bitmap as a JPEG file. The static listener set by start gets at most one answer. It is
 * read and cleared before onSelected or onError, and it is cleared silently on cancel.
 */
package com.chat.fjxy.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照: asks the system camera app for a picture, saves the returned image as a JPEG in the cache
 * and hands the file to the listener. It has no screen of its own and closes when done.
 */
public final class CameraActivity extends AppActivity {

    private static final int REQUEST_CODE_CAMERA = 1025;

    /**
     * The listener is static so start can hand it over before the activity exists; a second start
     * before the first finishes replaces it.
     */
    private static OnCameraListener sListener;

    public static void start(BaseActivity activity, OnCameraListener listener) {
        sListener = listener;
        activity.startActivity(new Intent(activity, CameraActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_CAMERA);
        } catch (ActivityNotFoundException e) {
            error("没有找到可用的相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_CAMERA) {
            return;
        }
        // Without an output Uri the camera returns only a small bitmap in the "data" extra, and
        // any other shape of result is treated like a cancel.
        if (resultCode != RESULT_OK || data == null || data.getExtras() == null
                || !(data.getExtras().get("data") instanceof Bitmap)) {
            // Cancelled in the camera: no answer is owed.
            sListener = null;
            finish();
            return;
        }
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
        // The external cache is used when available, otherwise the internal one; the timestamp
        // keeps successive photos from overwriting each other.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            // The message passed to onError may be null.
            error(e.getMessage());
            return;
        }
        // The field is cleared before the call, so a listener that starts another capture from
        // onSelected keeps its new registration.
        OnCameraListener listener = sListener;
        sListener = null;
        if (listener != null) {
            listener.onSelected(file);
        }
        finish();
    }

    private void error(String details) {
        OnCameraListener listener = sListener;
        sListener = null;
        if (listener != null) {
            listener.onError(details);
        }
        finish();
    }

    /**
     * 拍照选择监听
     */
    public interface OnCameraListener {

        void onSelected(File file);

        void onError(String details);
    }
}

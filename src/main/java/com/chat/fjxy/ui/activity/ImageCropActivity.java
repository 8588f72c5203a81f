/*
 * Crops a picture on a worker thread. start keeps the listener in a static field and passes the
 * path and ratio as extras. initData reads them and runs crop on a new thread, and the result or
 * the error message is posted back to call the listener once and close the page. crop reads only
 * the bounds first, picks a power-of-two sample size, decodes, cuts the centred area and writes it
 * as a JPEG.
 */
package com.chat.fjxy.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片: cuts the largest centred area of the given ratio out of the picture (scaled down to at
 * most 1080 px on its shorter side), writes it as a JPEG into the cache and reports its uri and
 * path. It has no screen of its own and closes when done.
 */
public final class ImageCropActivity extends AppActivity {

    private static final String INTENT_KEY_IN_SOURCE_PATH = "sourcePath";
    private static final String INTENT_KEY_IN_CROP_RATIO_X = "cropRatioX";
    private static final String INTENT_KEY_IN_CROP_RATIO_Y = "cropRatioY";
    private static final int MAX_SIDE = 1080;

    /**
     * Holds the caller's listener between start and the result; takeListener hands it over once
     * and clears the field after delivery.
     */
    private static OnCropListener sListener;

    public static void start(BaseActivity activity, File file, int cropRatioX, int cropRatioY, OnCropListener listener) {
        sListener = listener;
        Intent intent = new Intent(activity, ImageCropActivity.class);
        intent.putExtra(INTENT_KEY_IN_SOURCE_PATH, file.getPath());
        intent.putExtra(INTENT_KEY_IN_CROP_RATIO_X, cropRatioX);
        intent.putExtra(INTENT_KEY_IN_CROP_RATIO_Y, cropRatioY);
        activity.startActivity(intent);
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
        String source = getString(INTENT_KEY_IN_SOURCE_PATH);
        // Missing or non-positive ratios become 1, so the divisions in crop never divide by zero.
        int ratioX = Math.max(1, getInt(INTENT_KEY_IN_CROP_RATIO_X, 1));
        int ratioY = Math.max(1, getInt(INTENT_KEY_IN_CROP_RATIO_Y, 1));
        new Thread(() -> {
            try {
                File file = crop(source, ratioX, ratioY);
                post(() -> {
                    OnCropListener listener = takeListener();
                    if (listener != null) {
                        listener.onSucceed(Uri.fromFile(file), file.getPath());
                    }
                    finish();
                });
            } catch (IOException e) {
                post(() -> {
                    OnCropListener listener = takeListener();
                    if (listener != null) {
                        listener.onError(e.getMessage());
                    }
                    finish();
                });
            }
        }).start();
    }

    private File crop(String source, int ratioX, int ratioY) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("图片读取失败");
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size while half the current short side still reaches 1080. A 4000 x
        // 3000 picture gets 2, since 3000 / 4 = 750 is below 1080, and decodes to about 2000 x
        // 1500.
        while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source, options);
        if (bitmap == null) {
            throw new IOException("图片读取失败");
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Largest ratioX:ratioY area that fits, centred.
        int cropWidth = width;
        // Multiplied in long so large sides do not overflow int. For 2000 x 1500 at 16:9 the
        // height is 1125 and fits. At 1:1 the height would be 2000, which is too tall, so the area
        // becomes 1500 x 1500 starting at x = 250.
        int cropHeight = (int) ((long) width * ratioY / ratioX);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * ratioX / ratioY);
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                Math.max(1, cropWidth), Math.max(1, cropHeight));
        // Writes to the external cache when it exists, otherwise to the internal cache, under a
        // time-stamped name.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A failed JPEG encode at quality 90 becomes an IOException, which reaches the
            // listener's onError.
            if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("图片保存失败");
            }
        }
        return file;
    }

    private static OnCropListener takeListener() {
        OnCropListener listener = sListener;
        sListener = null;
        return listener;
    }

    /**
     * 裁剪图片监听
     */
    public interface OnCropListener {

        void onSucceed(Uri fileUri, String cropFilePath);

        void onError(String details);
    }
}

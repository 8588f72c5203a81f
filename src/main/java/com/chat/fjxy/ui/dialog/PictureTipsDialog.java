package com.chat.fjxy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.chat.fjxy.R;

/**
 * Bottom sheet asking where a picture comes from: the album or the camera. Choosing the album
 * closes the sheet; the camera choice leaves it open for the caller, which closes it once the
 * camera has started.
 */
public class PictureTipsDialog extends Dialog {

    private PictureTipsListener pictureTipsListener;

    public PictureTipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setPictureTipsListener(PictureTipsListener listener) {
        this.pictureTipsListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_picture_tips);
        findViewById(R.id.tv_picture_tips_photo).setOnClickListener(v -> {
            dismiss();
            if (pictureTipsListener != null) {
                pictureTipsListener.photo();
            }
        });
        findViewById(R.id.tv_picture_tips_camera).setOnClickListener(v -> {
            if (pictureTipsListener != null) {
                pictureTipsListener.camera();
            }
        });
        findViewById(R.id.tv_picture_tips_cancel).setOnClickListener(v -> dismiss());

        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.DialogAnimations);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    public interface PictureTipsListener {

        /** 从相册选择 */
        void photo();

        /** 拍照 */
        void camera();
    }
}

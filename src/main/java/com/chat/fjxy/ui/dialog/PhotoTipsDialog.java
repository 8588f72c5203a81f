/*
 * Shows a fixed tips layout in a dialog centred on screen. onCreate sets both the content and the
 * window placement, and the confirm button's only action is to dismiss the dialog.
 */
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
 * Explains which photos may be uploaded to the album card; closes on its button.
 */
public class PhotoTipsDialog extends Dialog {

    public PhotoTipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo_tips);
        findViewById(R.id.tv_photo_tips_confirm).setOnClickListener(v -> dismiss());

        // When getWindow() is null the gravity step is skipped, and the dialog still shows with
        // the theme's placement.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }
}

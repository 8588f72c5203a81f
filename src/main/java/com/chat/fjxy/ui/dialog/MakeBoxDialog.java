/*
 * Shows a full-width dialog that slides in at the top of the screen, with a make button and a
 * dismiss area. Tapping make hands control to the registered OnMakeBoxListener without closing the
 * dialog, so the listener decides whether to dismiss it.
 */
package com.chat.fjxy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.chat.fjxy.R;

public class MakeBoxDialog extends Dialog {
    private AppCompatButton btn_blind_box_make;

    public interface OnMakeBoxListener{
        void make();
    }

    private OnMakeBoxListener onMakeBoxListener;

    public void setOnMakeBoxListener(OnMakeBoxListener onMakeBoxListener) {
        this.onMakeBoxListener = onMakeBoxListener;
    }

    public MakeBoxDialog(@NonNull Context context) {
        super(context);
    }

    public MakeBoxDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected MakeBoxDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toast_blind_box_add);
        btn_blind_box_make = findViewById(R.id.btn_blind_box_make);
        btn_blind_box_make.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the listener with no null check, so setOnMakeBoxListener must be called
                // before the dialog is shown.
                onMakeBoxListener.make();
            }
        });

        findViewById(R.id.dis_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        Window window = getWindow();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.TopAnimStyle);  //添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // horizontalMargin is a fraction of the screen width, so 20dp is turned into pixels and
        // divided by the width. At density 3 on a screen 1080 pixels wide that is 60 / 1080, about
        // 0.056.
        lp.horizontalMargin = 20.0f * getContext().getResources().getDisplayMetrics().density / getContext().getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
    }
}

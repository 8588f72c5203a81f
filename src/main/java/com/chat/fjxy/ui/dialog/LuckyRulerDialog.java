/*
 * Shows a centered, cancelable rules dialog with the home_vip_dialog theme, whose only control is
 * a close button.
 */
package com.chat.fjxy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chat.fjxy.R;

public class LuckyRulerDialog extends Dialog {

    public LuckyRulerDialog(@NonNull Context context) {
        super(context, R.style.home_vip_dialog);
    }

    /**
     * This constructor does not apply the theme that the public one passes.
     */
    protected LuckyRulerDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_lucky_ruler);
        // The close view just dismisses. Back presses and taps outside do the same, because of
        // setCancelable and setCanceledOnTouchOutside.
        findViewById(R.id.lucky_ruler_dis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        Window window = getWindow();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The window's existing LayoutParams are changed after setContentView, then written back
        // with setAttributes so they take effect.
        window.setWindowAnimations(R.style.DialogAnimations);  //添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }
}

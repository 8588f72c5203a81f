/*
 * Centred three-button dialog whose clicks are wired in onCreate. Each click reads the listener
 * field at that moment, so a listener set after show still receives clicks. Leave and continue
 * dismiss before they notify; the task button only notifies and dismisses by itself only when no
 * listener is set.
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
 * Asked when the recharge sheet is being closed: leave anyway, keep recharging, or earn diamonds
 * through tasks instead. Leaving and continuing close this dialog; the task choice is left to the
 * listener, which closes both dialogs.
 */
public class CancelRechargeDialog extends Dialog {

    /**
     * Null is allowed; the buttons then only dismiss.
     */
    private CancelRechargeListener cancelRechargeListener;

    public CancelRechargeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setCancelRechargeListener(CancelRechargeListener listener) {
        this.cancelRechargeListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel_recharge);

        findViewById(R.id.tv_cancel_recharge_leave).setOnClickListener(v -> {
            dismiss();
            if (cancelRechargeListener != null) {
                cancelRechargeListener.dis();
            }
        });
        findViewById(R.id.tv_cancel_recharge_continue).setOnClickListener(v -> {
            dismiss();
            if (cancelRechargeListener != null) {
                cancelRechargeListener.toRecharge();
            }
        });
        findViewById(R.id.tv_cancel_recharge_task).setOnClickListener(v -> {
            if (cancelRechargeListener != null) {
                cancelRechargeListener.toTask();
            } else {
                // With no listener nothing else would close the dialog, so it dismisses itself.
                dismiss();
            }
        });

        // getWindow may return null, hence the check; only the gravity is changed.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    public interface CancelRechargeListener {

        /** 确定离开 */
        void dis();

        /** 继续充值 */
        void toRecharge();

        /** 去做任务 */
        void toTask();
    }
}

package com.chat.fjxy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.chat.fjxy.R;
import com.chat.fjxy.sp.SpConfigUtils;

/**
 * Anti-fraud notice shown on opening the chat tab. Confirming it stores the flag that stops it
 * from showing again; it cannot be closed any other way.
 */
public class FraudTipsDialog extends Dialog {

    public FraudTipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fraud_tips);
        findViewById(R.id.tv_fraud_tips_confirm).setOnClickListener(v -> {
            SpConfigUtils.setFraud(true);
            dismiss();
        });

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }
}

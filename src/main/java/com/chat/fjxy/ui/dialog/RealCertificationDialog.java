/*
 * Builds a centred prompt on BaseDialog.Builder with two clickable views; onClick tells them apart
 * by view id and dismisses the prompt in both cases.
 */
package com.chat.fjxy.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.chat.fjxy.R;
import com.chat.fjxy.aop.SingleClick;
import com.chat.fjxy.app.BaseDialog;
import com.chat.fjxy.ui.activity.AuthCenterActivity;

/**
 * Prompt for users whose video is not yet verified: it explains real-person verification and
 * leads to the verification centre, or closes.
 */
public final class RealCertificationDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_real_certification);
            setGravity(Gravity.CENTER);
            // Registers this Builder as the click handler for both ids, which are the only ones
            // onClick below handles.
            setOnClickListener(R.id.tv_real_certification_go, R.id.iv_real_certification_close);
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_real_certification_go) {
                // The prompt is dismissed before the verification screen starts, so it is not
                // still open when the user comes back.
                dismiss();
                startActivity(AuthCenterActivity.class);
            } else if (id == R.id.iv_real_certification_close) {
                dismiss();
            }
        }
    }
}

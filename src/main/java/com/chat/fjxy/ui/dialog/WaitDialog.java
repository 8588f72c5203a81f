package com.chat.fjxy.ui.dialog;

import android.content.Context;
import android.view.Gravity;

import com.chat.fjxy.R;
import com.chat.fjxy.app.BaseDialog;

/**
 * Small centred loading box: a spinner and a "loading" line. AppActivity shows it while requests
 * run.
 */
public final class WaitDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.wait_dialog);
            setAnimStyle(android.R.style.Animation_Toast);
            setGravity(Gravity.CENTER);
        }
    }
}

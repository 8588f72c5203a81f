/*
 * Collects a password through a single EditText watched by the builder itself; there is no confirm
 * button. Each edit triggers afterTextChanged, which ignores input shorter than PASSWORD_LENGTH
 * and, once that length is reached, dismisses the dialog and passes the text to the listener. The
 * close icon is the only clickable id registered, and it ends with onCancel.
 */
package com.chat.fjxy.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chat.fjxy.R;
import com.chat.fjxy.aop.SingleClick;
import com.chat.fjxy.app.BaseDialog;

/**
 * Asks for a four-digit numeric password. The fourth digit completes it: the dialog closes and the
 * listener gets the password. The close button cancels.
 */
public final class PayPasswordDialog {

    /** 密码长度 */
    private static final int PASSWORD_LENGTH = 4;

    public static final class Builder extends BaseDialog.Builder<Builder> implements TextWatcher {

        private final TextView mTitleView;
        private final EditText mPasswordView;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_pay_password);
            setGravity(Gravity.CENTER);
            setCancelable(false);

            mTitleView = findViewById(R.id.tv_pay_password_title);
            mPasswordView = findViewById(R.id.et_pay_password);
            // Registering the builder as TextWatcher is what makes typing the fourth character
            // complete the dialog.
            mPasswordView.addTextChangedListener(this);
            setOnClickListener(R.id.iv_pay_password_close);
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.iv_pay_password_close) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }

        /**
         * Only afterTextChanged matters; the other two watcher methods are required by TextWatcher
         * and stay empty.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The check is on the length of the whole text, so with 3 characters typed nothing
            // happens and the 4th completes; a longer text, e.g. a pasted "12345", also completes
            // and is passed whole.
            if (s.length() < PASSWORD_LENGTH) {
                return;
            }
            dismiss();
            if (mListener != null) {
                mListener.onCompleted(getDialog(), s.toString());
            }
        }
    }

    public interface OnListener {

        /**
         * 输入完成时回调
         */
        void onCompleted(BaseDialog dialog, String password);

        /**
         * 点击关闭时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}

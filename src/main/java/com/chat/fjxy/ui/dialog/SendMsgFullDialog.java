/*
 * Collects a comment in a dialog built on BaseDialog.Builder that is anchored and animated from
 * the bottom. The input view is looked up once in the constructor and read only when send is
 * clicked. onClick checks the trimmed text, dismisses, and then calls the optional listener.
 */
package com.chat.fjxy.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.chat.fjxy.R;
import com.chat.fjxy.aop.SingleClick;
import com.chat.fjxy.app.BaseDialog;
import com.hjq.toast.ToastUtils;

/**
 * Comment box along the bottom edge: a text field and a send button. Sending hands the trimmed
 * text to the listener and closes; an empty comment is refused with a toast.
 */
public final class SendMsgFullDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final EditText mInputView;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_send_msg_full);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setGravity(Gravity.BOTTOM);

            mInputView = findViewById(R.id.et_send_msg_content);
            setOnClickListener(R.id.tv_send_msg_send);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_send_msg_send) {
                // Leading and trailing whitespace is dropped before the check, so an input of only
                // spaces, such as "   ", trims to "" and counts as empty.
                String content = mInputView.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(R.string.send_msg_empty);
                    // On empty input the dialog stays open for typing, and neither dismiss nor the
                    // listener runs.
                    return;
                }
                dismiss();
                if (mListener != null) {
                    mListener.onSend(content);
                }
            }
        }
    }

    public interface OnListener {

        /**
         * 点击发送时回调，content 为去掉首尾空白后的评论
         */
        void onSend(String content);
    }
}

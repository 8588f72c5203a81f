/*
 * Builds a centred yes/no dialog from the dialog_message layout; the setters fill or hide its
 * views and return the builder for chaining. Each button tap goes to onClick, which dismisses and
 * then calls onConfirm or onCancel on the listener, if one is set. The title and the cancel button
 * are hidden when given empty text, so the same layout serves a bare message with a single button.
 */
package com.chat.fjxy.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chat.fjxy.R;
import com.chat.fjxy.aop.SingleClick;
import com.chat.fjxy.app.BaseDialog;

/**
 * Centred question with a title, a message and confirm / cancel buttons. Both buttons close the
 * dialog before the listener hears of it.
 */
public final class MessageDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final TextView mMessageView;
        private final TextView mCancelView;
        /**
         * Divider line that setCancel shows and hides along with the cancel button.
         */
        private final View mLineView;
        private final TextView mConfirmView;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_message);
            setGravity(Gravity.CENTER);

            mTitleView = findViewById(R.id.tv_message_title);
            mMessageView = findViewById(R.id.tv_message_message);
            mCancelView = findViewById(R.id.tv_message_cancel);
            mLineView = findViewById(R.id.v_message_line);
            mConfirmView = findViewById(R.id.tv_message_confirm);
            setOnClickListener(R.id.tv_message_cancel, R.id.tv_message_confirm);
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            // A null or empty title, as judged by TextUtils.isEmpty, removes the title view from
            // the layout (GONE, not just blank), e.g. setTitle("") leaves only the message.
            mTitleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        /**
         * An empty text hides the cancel button, leaving confirm alone.
         */
        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            int visibility = TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE;
            mCancelView.setVisibility(visibility);
            mLineView.setVisibility(visibility);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Ids other than the two buttons fall through both branches and do nothing.
            if (id == R.id.tv_message_confirm) {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm(getDialog());
                }
            } else if (id == R.id.tv_message_cancel) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }
    }

    /**
     * onCancel has a default empty body, so a lambda covering only onConfirm is enough when
     * cancelling needs no handling.
     */
    public interface OnListener {

        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}

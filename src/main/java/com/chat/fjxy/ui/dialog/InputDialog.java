/*
 * Builds a centred dialog from the dialog_input layout and keeps its title, field and two buttons
 * as fields; the setters change those views and return the builder so calls chain. A tap on either
 * button reaches onClick, which closes the dialog first and then reports to the listener, passing
 * the typed text on confirm. The text is handed over as typed, untrimmed and possibly empty, so
 * any checking is the listener's job.
 */
package com.chat.fjxy.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chat.fjxy.R;
import com.chat.fjxy.aop.SingleClick;
import com.chat.fjxy.app.BaseDialog;

/**
 * Centred one-line text entry with a title and confirm / cancel buttons. Confirm hands the typed
 * text to the listener.
 */
public final class InputDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final EditText mInputView;
        private final TextView mCancelView;
        private final TextView mConfirmView;

        /**
         * Optional; with none set, both buttons still close the dialog.
         */
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_input);
            setGravity(Gravity.CENTER);

            mTitleView = findViewById(R.id.tv_input_title);
            mInputView = findViewById(R.id.et_input_message);
            mCancelView = findViewById(R.id.tv_input_cancel);
            mConfirmView = findViewById(R.id.tv_input_confirm);
            setOnClickListener(R.id.tv_input_cancel, R.id.tv_input_confirm);
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        public Builder setHint(CharSequence text) {
            mInputView.setHint(text);
            return this;
        }

        /**
         * Pre-fills the field, with the cursor after the text.
         */
        public Builder setContent(CharSequence text) {
            mInputView.setText(text);
            // Putting the selection at the text's length places the cursor at the end, e.g. after
            // setContent("abc") it sits at index 3, ready for further typing.
            mInputView.setSelection(mInputView.getText().length());
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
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
            if (id == R.id.tv_input_confirm) {
                // Closing comes before the callback, so the listener runs with this dialog already
                // dismissed.
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm(getDialog(), mInputView.getText().toString());
                }
            } else if (id == R.id.tv_input_cancel) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }
    }

    /**
     * Because onCancel has a default empty body, onConfirm is the only abstract method and a
     * lambda can serve as the listener.
     */
    public interface OnListener {

        /**
         * 点击确定时回调，content 为输入的文本
         */
        void onConfirm(BaseDialog dialog, String content);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}

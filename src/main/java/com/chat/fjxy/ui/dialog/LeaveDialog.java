/*
 * Builds a centered confirm-or-cancel dialog on top of BaseDialog.Builder and forwards the button
 * taps to an optional OnListener.
 */
package com.chat.fjxy.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.chat.fjxy.R;
import com.chat.fjxy.aop.SingleClick;
import com.chat.fjxy.app.BaseDialog;

public class LeaveDialog {

    public static final class Builder extends BaseDialog.Builder<LeaveDialog.Builder> {

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_leave);
            setGravity(Gravity.CENTER);
            // All three views route to onClick. The content view is registered too, but its branch
            // does nothing, so taps on it leave the dialog open.
            setOnClickListener(R.id.iv_leave_content,R.id.iv_leave_cancel, R.id.iv_leave_to);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.iv_leave_content){
            }
            else if (viewId == R.id.iv_leave_cancel) {
                // Both buttons dismiss first and only then notify the listener, so the dialog
                // closes even when no listener is set.
                dismiss();
                if (mListener == null) {
                    return;
                }
                mListener.dis(getDialog());
            }
            else if (viewId == R.id.iv_leave_to) {
                dismiss();
                if (mListener == null) {
                    return;
                }
                mListener.onConfirm(getDialog());
            }
        }
    }

    public interface OnListener {

        /**
         * 确定按钮被点击
         */
        void onConfirm(BaseDialog dialog);
        /**
         * 取消按钮被点击
         */
        void dis(BaseDialog dialog);

    }
}

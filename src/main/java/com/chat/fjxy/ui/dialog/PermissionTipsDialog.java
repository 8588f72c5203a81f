package com.chat.fjxy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chat.fjxy.R;

/**
 * Banner at the top of the screen telling the user why a permission is asked for, shown while the
 * system permission prompt is up. Title and text are set after show(). It closes itself when the
 * screen gets the focus back from the system prompt, or on a tap outside it.
 */
public class PermissionTipsDialog extends Dialog {

    private TextView mTitleView;
    private TextView mInfoView;

    /**
     * Becomes true once the system prompt has taken the focus from this banner.
     */
    private boolean mFocusLost;

    public PermissionTipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_tips);
        mTitleView = findViewById(R.id.tv_permission_tips_title);
        mInfoView = findViewById(R.id.tv_permission_tips_info);

        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // The banner does not dim the screen under the system prompt.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    /**
     * 设置权限说明标题. Call after show().
     */
    public void setTitleTips(String title) {
        mTitleView.setText(title);
    }

    /**
     * 设置权限说明内容. Call after show().
     */
    public void setInfo(String info) {
        mInfoView.setText(info);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            mFocusLost = true;
        } else if (mFocusLost) {
            // The system prompt has been answered.
            dismiss();
        }
    }
}

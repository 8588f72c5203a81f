package com.chat.fjxy.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.BaseDialog;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.dialog.PayPasswordDialog;

/**
 * 青少年模式锁定页: shown while a youth password is stored. It cannot be left with the back key;
 * only the right password closes youth mode (clears the password) and this page.
 */
public final class LockAppActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text_page;
    }

    @Override
    protected void initView() {
        setTitle("青少年模式");
        ((TextView) findViewById(R.id.text_page_content_tv)).setText("青少年模式已开启\n\n在青少年模式下，部分功能将无法使用。如需使用全部功能，请输入密码关闭青少年模式。");
        ((TextView) findViewById(R.id.text_page_btn)).setText("关闭青少年模式");
        setOnClickListener(R.id.text_page_btn);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.text_page_btn) {
            new PayPasswordDialog.Builder(this)
                    .setTitle("请输入青少年模式密码")
                    .setListener(new PayPasswordDialog.OnListener() {
                        @Override
                        public void onCompleted(BaseDialog dialog, String password) {
                            if (password.equals(SpConfigUtils.getYouthPwd())) {
                                SpConfigUtils.setYouthPwd("");
                                toast("青少年模式已关闭");
                                finish();
                            } else {
                                toast("密码错误");
                            }
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onLeftClick(View view) {
        // The title bar's back arrow is ignored like the back key.
    }

    @Override
    public void onBackPressed() {
        // Back goes to the launcher instead of past the lock.
        moveTaskToBack(true);
    }
}

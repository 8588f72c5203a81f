/*
 * Turns on youth mode. The open button shows a PayPasswordDialog, and once a password is completed
 * it is stored with SpConfigUtils.setYouthPwd, LockAppActivity is started and this screen
 * finishes.
 */
package com.chat.fjxy.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.BaseDialog;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.dialog.PayPasswordDialog;

/**
 *    desc   : 青少年模式开启页面
 */
public class YouthModelActivity extends AppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youth_model;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.youth_model_open_st);
    }

    @Override
    protected void initData() {

    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.youth_model_open_st){
            // The first completed entry is saved directly as the youth password before the lock
            // screen opens.
            new PayPasswordDialog.Builder(this)
                    .setTitle("请输入青少年模式密码")
                    .setListener(new PayPasswordDialog.OnListener() {
                        @Override
                        public void onCompleted(BaseDialog dialog,String password) {
                            toast("青少年模式开启");
                            SpConfigUtils.setYouthPwd(password);
                            startActivity(LockAppActivity.class);
                            finish();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    })
                    .show();
        }
    }

}

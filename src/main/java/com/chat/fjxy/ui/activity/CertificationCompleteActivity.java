/*
 * A static confirmation page on the shared text-page layout: it fills in the title, message and
 * button text, and its only action closes it.
 */
package com.chat.fjxy.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;

/**
 * 认证提交完成: the last page of the verification flows; the button closes it.
 */
public final class CertificationCompleteActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text_page;
    }

    @Override
    protected void initView() {
        setTitle("提交成功");
        ((TextView) findViewById(R.id.text_page_content_tv)).setText("您的认证资料已提交成功，我们将在1-3个工作日内完成审核，审核结果会通过系统通知告知您。");
        ((TextView) findViewById(R.id.text_page_btn)).setText("完成");
        setOnClickListener(R.id.text_page_btn);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        // finish returns to the screen below; nothing is sent or recorded here.
        if (view.getId() == R.id.text_page_btn) {
            finish();
        }
    }
}

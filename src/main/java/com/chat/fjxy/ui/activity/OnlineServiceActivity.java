package com.chat.fjxy.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;

/**
 * 在线客服: service hours and common answers; other questions go to the feedback form.
 */
public final class OnlineServiceActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text_page;
    }

    @Override
    protected void initView() {
        setTitle("在线客服");
        ((TextView) findViewById(R.id.text_page_content_tv)).setText("客服服务时间：每天 9:00 - 22:00\n\n常见问题：\n• 充值未到账：请稍等片刻后刷新钱包，仍未到账请提交反馈并附上订单信息；\n• 提现进度：提现申请将在1-3个工作日内处理；\n• 账号问题：可在设置-账号设置中修改绑定手机。\n\n其他问题请点击下方按钮提交反馈，客服会尽快处理。");
        ((TextView) findViewById(R.id.text_page_btn)).setText("联系客服");
        setOnClickListener(R.id.text_page_btn);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.text_page_btn) {
            FeedbackActivity.start(this, "0", "suggest", "联系客服");
        }
    }
}

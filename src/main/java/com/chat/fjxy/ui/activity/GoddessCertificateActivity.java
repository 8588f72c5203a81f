package com.chat.fjxy.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.sp.SpConfigUtils;

/**
 * 女神证书: shows the certificate of a user whose beauty (goddess) verification passed; others are
 * sent to the verification center to apply.
 */
public final class GoddessCertificateActivity extends AppActivity {

    private boolean mGoddess;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text_page;
    }

    @Override
    protected void initView() {
        setTitle("女神证书");
        setOnClickListener(R.id.text_page_btn);
    }

    @Override
    protected void initData() {
        // The stored flag is the user center's is_beauty; "0" means not certified.
        mGoddess = !"0".equals(SpConfigUtils.getGoddess());
        TextView content = findViewById(R.id.text_page_content_tv);
        TextView button = findViewById(R.id.text_page_btn);
        if (mGoddess) {
            content.setText("女神认证证书\n\n昵称：" + SpConfigUtils.getNickName()
                    + "\nID：" + SpConfigUtils.getUniqueId()
                    + "\n\n恭喜您通过平台颜值认证，获得女神标识，享有首页优先推荐等权益。");
            button.setText("完成");
        } else {
            content.setText("您还未获得女神证书。\n\n完成真人认证、实名认证和头像认证后，即可在认证中心申请颜值认证，审核通过后获得女神证书。");
            button.setText("去认证");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.text_page_btn) {
            if (!mGoddess) {
                startActivity(AuthCenterActivity.class);
            }
            finish();
        }
    }
}

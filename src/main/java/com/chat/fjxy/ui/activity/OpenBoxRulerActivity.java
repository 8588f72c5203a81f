/*
 * Shows the fixed blind-box rules in the shared text-page layout. Its button opens
 * MineBoxCenterActivity and closes this page, so going back from there skips the rules.
 */
package com.chat.fjxy.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;

/**
 * 盲盒规则: the rules of the blind-box feature, with a way to fill one's own box.
 */
public final class OpenBoxRulerActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text_page;
    }

    @Override
    protected void initView() {
        setTitle("盲盒规则");
        ((TextView) findViewById(R.id.text_page_content_tv)).setText("创建良缘规则：\n\n1. 完善资料、上传照片、视频、语音或动态后即可生成属于你的盲盒；\n2. 其他用户打开你的盲盒后，可以查看你的完整资料并与你聊天；\n3. 打开他人盲盒需消耗钻石或盲盒卡，城市卡、定位卡可指定城市或附近的人；\n4. 盲盒内容须真实合规，违规内容将被删除并处罚。");
        ((TextView) findViewById(R.id.text_page_btn)).setText("去创建盲盒");
        setOnClickListener(R.id.text_page_btn);
    }

    /**
     * Nothing to load here, because the rules are fixed text set in initView.
     */
    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.text_page_btn) {
            startActivity(MineBoxCenterActivity.class);
            finish();
        }
    }
}

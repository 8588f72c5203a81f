package com.chat.fjxy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;

/**
 * 美颜设置: entry of the video-call beauty preview. The beauty engine is not part of this build,
 * so the page only says so (a plain stand-in); calls run without beauty.
 */
public final class FUChatActivity extends AppActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, FUChatActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text_page;
    }

    @Override
    protected void initView() {
        setTitle("美颜设置");
        ((TextView) findViewById(R.id.text_page_content_tv)).setText("当前版本未集成美颜组件，视频通话将使用原始画面。");
        ((TextView) findViewById(R.id.text_page_btn)).setText("知道了");
        setOnClickListener(R.id.text_page_btn);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.text_page_btn) {
            finish();
        }
    }
}

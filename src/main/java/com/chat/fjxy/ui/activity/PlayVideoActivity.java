/*
 * Plays one video in a loop, taking its address and caption from the activity's "title" and "url"
 * string arguments and overlaying the user's stored avatar and the caption. The player is released
 * when the activity is destroyed.
 */
package com.chat.fjxy.ui.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.widget.JzvdStdTikTok;

public class PlayVideoActivity extends AppActivity {
    private JzvdStdTikTok mPlayVideoJz;
    private TextView mTvVideoListContent;
    private ImageView mIvVideoListAvatar;
    private RelativeLayout mMain;

    private String title, url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_video;
    }

    @Override
    protected void initView() {
        title = getString("title");
        url = getString("url");
        mPlayVideoJz = findViewById(R.id.jtt_video_list_videoplayer);
        mIvVideoListAvatar = findViewById(R.id.iv_video_list_avatar);
        mTvVideoListContent = findViewById(R.id.tv_video_list_content);

        GlideApp.with(this).load(SpConfigUtils.getAvatar()).circleCrop().into(mIvVideoListAvatar);
        // The caption is set only when non-empty, but setTitle below receives the title either
        // way.
        if (!TextUtils.isEmpty(title)) {
            mTvVideoListContent.setText(title);
        }
        JZDataSource jzDataSource = new JZDataSource(url, "");
        // Looping makes the video restart when it ends instead of stopping.
        jzDataSource.looping = true;
        mPlayVideoJz.setUp(jzDataSource, 0);
        //预加载
        mPlayVideoJz.startVideoAfterPreloading();
        setTitle(title);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player so playback and its resources stop when the screen closes.
        JzvdStd.releaseAllVideos();
    }
}

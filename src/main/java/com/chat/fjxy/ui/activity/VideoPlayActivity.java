/*
 * Plays one video in a VideoView with a MediaController. The nested Builder launches the page and
 * carries the source and the requested orientation as extras. initView applies the orientation and
 * attaches the controls. initData uses setVideoURI for sources that start with "http" and
 * setVideoPath for any other source, then starts playback. Playback pauses in onPause and is
 * stopped in onDestroy.
 */
package com.chat.fjxy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;

import java.io.File;

/**
 * 视频播放: plays one local file or url full screen with the system media controls, in the
 * orientation asked for by the Builder.
 */
public final class VideoPlayActivity extends AppActivity {

    private static final String INTENT_KEY_IN_VIDEO_SOURCE = "videoSource";
    private static final String INTENT_KEY_IN_ORIENTATION = "orientation";

    private VideoView mVideoView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initView() {
        // Without the extra, the orientation stays SCREEN_ORIENTATION_UNSPECIFIED and the system
        // chooses it.
        setRequestedOrientation(getInt(INTENT_KEY_IN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
        mVideoView = findViewById(R.id.video_play_view);
        mVideoView.setMediaController(new MediaController(this));
    }

    @Override
    protected void initData() {
        String source = getString(INTENT_KEY_IN_VIDEO_SOURCE);
        // An empty or missing source shows a toast and closes the page before the player is
        // touched.
        if (TextUtils.isEmpty(source)) {
            toast("视频地址无效");
            finish();
            return;
        }
        // Only the "http" prefix selects the URI branch, which covers https too.
        if (source.startsWith("http")) {
            mVideoView.setVideoURI(Uri.parse(source));
        } else {
            mVideoView.setVideoPath(source);
        }
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            toast("视频播放失败");
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own.
            return true;
        });
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        mVideoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return false;
    }

    /**
     * 播放参数构建
     */
    public static final class Builder {

        private String mVideoSource;
        /**
         * Stays UNSPECIFIED unless setActivityOrientation is called.
         */
        private int mActivityOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

        public Builder setVideoSource(File file) {
            // A File is stored as its path, so initData treats it as a local path unless that path
            // starts with "http".
            mVideoSource = file.getPath();
            return this;
        }

        public Builder setVideoSource(String url) {
            mVideoSource = url;
            return this;
        }

        /**
         * One of the ActivityInfo.SCREEN_ORIENTATION_* values (1 = portrait).
         */
        public Builder setActivityOrientation(int orientation) {
            mActivityOrientation = orientation;
            return this;
        }

        /**
         * A source that was never set arrives as null, and the player then shows 视频地址无效 and
         * closes.
         */
        public void start(Context context) {
            Intent intent = new Intent(context, VideoPlayActivity.class);
            intent.putExtra(INTENT_KEY_IN_VIDEO_SOURCE, mVideoSource);
            intent.putExtra(INTENT_KEY_IN_ORIENTATION, mActivityOrientation);
            // Non-Activity contexts need FLAG_ACTIVITY_NEW_TASK for startActivity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}

package com.chat.fjxy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

/**
 * Full-screen feed player: no title or progress bars, a tap pauses or resumes, and the video
 * loops when it ends.
 */
public class JzvdStdTikTok extends JzvdStd {

    public JzvdStdTikTok(Context context) {
        super(context);
    }

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        bottomProgressBar.setVisibility(View.GONE);
        topContainer.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.GONE);
        posterImageView.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Only the start button and the loading spinner ever show; the bars stay hidden.
     */
    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int posterImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(View.GONE, View.GONE, startBtn, loadingPro, posterImg,
                View.GONE, retryLayout);
    }

    /**
     * A tap on the video toggles playback instead of showing the controls.
     */
    @Override
    public void onClickUiToggle() {
        if (state == STATE_PLAYING) {
            mediaInterface.pause();
            onStatePause();
        } else if (state == STATE_PAUSE) {
            mediaInterface.start();
            onStatePlaying();
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        startButton.setVisibility(View.GONE);
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        startButton.setVisibility(View.VISIBLE);
    }

    /**
     * Plays again from the start, so a short clip loops.
     */
    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        startVideo();
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        fullscreenButton.setVisibility(View.GONE);
        startButton.setVisibility(state == STATE_PLAYING ? View.GONE : View.VISIBLE);
    }
}

package com.chat.fjxy.ui.adapter;

import com.chat.fjxy.ui.bean.MineDynamicBean;

import java.util.List;

/**
 * The user's own video posts. Rows bind like MineDynamicAdapter, whose non-"bbs" branch plays the
 * first entry as a video.
 */
public class MineVideoAdapter extends MineDynamicAdapter {

    public MineVideoAdapter(int layoutResId, List<MineDynamicBean> mList) {
        super(layoutResId, mList);
    }
}

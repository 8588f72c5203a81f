/*
 * Runs a one-shot video picker. start keeps the caller's listener in a static field and opens this
 * screen. initData reads MediaStore on a background thread and posts the list to the three-column
 * grid. A tap either delivers at once (single choice) or toggles the video in mSelected up to
 * mMaxSelect, and the commit button then delivers that list. deliver takes and clears the static
 * listener before calling it, so onDestroy does not also report onCancel.
 */
package com.chat.fjxy.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.BaseActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 选择视频: lists the device's videos from MediaStore, newest first, and hands the chosen ones to
 * the listener given to start. Leaving without choosing reports onCancel.
 */
public final class VideoSelectActivity extends AppActivity {

    private static final String INTENT_KEY_IN_MAX_SELECT = "maxSelect";

    /** The listener of the one pending selection; taken (set to null) when it is answered. */
    private static OnVideoSelectListener sListener;

    public static void start(BaseActivity activity, OnVideoSelectListener listener) {
        start(activity, 1, listener);
    }

    /**
     * A maxSelect below 1 answers onCancel at once and never opens the screen; sListener is left
     * as it was.
     */
    public static void start(BaseActivity activity, int maxSelect, OnVideoSelectListener listener) {
        if (maxSelect < 1) {
            listener.onCancel();
            return;
        }
        // A second start before the first screen is answered replaces the stored listener.
        sListener = listener;
        Intent intent = new Intent(activity, VideoSelectActivity.class);
        intent.putExtra(INTENT_KEY_IN_MAX_SELECT, maxSelect);
        activity.startActivity(intent);
    }

    private View mEmptyView;
    private SelectAdapter mAdapter;
    private final List<VideoBean> mSelected = new ArrayList<>();
    private int mMaxSelect = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_select;
    }

    @Override
    protected void initView() {
        setTitle("选择视频");
        // Without the extra the screen falls back to single choice.
        mMaxSelect = getInt(INTENT_KEY_IN_MAX_SELECT, 1);
        RecyclerView recyclerView = findViewById(R.id.media_select_rv);
        mEmptyView = findViewById(R.id.media_select_empty_tv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new SelectAdapter(new ArrayList<>());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            VideoBean bean = mAdapter.getData().get(position);
            // In single choice the tap replaces any earlier pick and delivers without waiting for
            // the commit button.
            if (mMaxSelect == 1) {
                mSelected.clear();
                mSelected.add(bean);
                deliver();
                return;
            }
            // contains and remove use VideoBean.equals, which compares paths only, so tapping a
            // chosen video unselects it. With max 3 and three chosen, a tap on a fourth video only
            // shows the toast and leaves the selection unchanged.
            if (mSelected.contains(bean)) {
                mSelected.remove(bean);
            } else if (mSelected.size() < mMaxSelect) {
                mSelected.add(bean);
            } else {
                toast("最多只能选择" + mMaxSelect + "个视频");
                return;
            }
            // Every cell is redrawn because removing one video shifts the order numbers shown on
            // the videos chosen after it.
            mAdapter.notifyDataSetChanged();
        });
        setOnClickListener(R.id.media_select_commit_btn);
    }

    @Override
    protected void initData() {
        // The query runs off the main thread, and post hands the result back so the adapter and
        // empty view are touched only on the main thread.
        new Thread(() -> {
            List<VideoBean> videos = queryVideos();
            post(() -> {
                mAdapter.setNewData(videos);
                mEmptyView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
            });
        }).start();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.media_select_commit_btn) {
            if (mSelected.isEmpty()) {
                toast("请选择视频");
                return;
            }
            deliver();
        }
    }

    private List<VideoBean> queryVideos() {
        List<VideoBean> list = new ArrayList<>();
        // Only the path and duration are read, rows with size 0 are filtered out by the query, and
        // try-with-resources closes the cursor on every exit.
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.Video.Media.DURATION},
                MediaStore.MediaColumns.SIZE + ">0", null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            if (cursor == null) {
                return list;
            }
            int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            int durationIndex = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataIndex);
                // Rows whose path is empty or no longer names an existing file are skipped.
                if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
                    list.add(new VideoBean(path, cursor.getLong(durationIndex)));
                }
            }
        } catch (SecurityException e) {
            // Without the storage permission the list stays empty.
        }
        return list;
    }

    private void deliver() {
        // The listener is taken and cleared before the call, and it gets a copy of mSelected so
        // later edits to the field cannot reach it.
        OnVideoSelectListener listener = sListener;
        sListener = null;
        if (listener != null) {
            listener.onSelected(new ArrayList<>(mSelected));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing excludes destruction for a configuration change, where the listener stays
        // set for the recreated screen.
        if (isFinishing() && sListener != null) {
            OnVideoSelectListener listener = sListener;
            sListener = null;
            listener.onCancel();
        }
    }

    private final class SelectAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

        private SelectAdapter(List<VideoBean> data) {
            super(R.layout.item_media_select, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoBean item) {
            Glide.with(mContext).load(new File(item.getVideoPath())).centerCrop()
                    .into((ImageView) helper.getView(R.id.media_select_iv));
            // indexOf gives the 1-based order in which the video was chosen, or -1 for an empty
            // badge.
            int index = mSelected.indexOf(item);
            // Duration is in milliseconds: 125000 gives 125 s and shows "02:05". Minutes are not
            // capped, so 3700 s shows "61:40".
            long seconds = item.getVideoDuration() / 1000;
            helper.setText(R.id.media_select_check_tv, index >= 0 ? String.valueOf(index + 1) : "")
                    .setText(R.id.media_select_duration_tv,
                            String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
            helper.getView(R.id.media_select_duration_tv).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 视频文件: local path and length in milliseconds.
     */
    public static final class VideoBean implements Serializable {

        private final String videoPath;
        private final long videoDuration;

        public VideoBean(String videoPath, long videoDuration) {
            this.videoPath = videoPath;
            this.videoDuration = videoDuration;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public long getVideoDuration() {
            return videoDuration;
        }

        @Override
        public boolean equals(Object obj) {
            // Duration is ignored, so beans for the same path count as the same video.
            return obj instanceof VideoBean && videoPath.equals(((VideoBean) obj).videoPath);
        }

        @Override
        public int hashCode() {
            return videoPath.hashCode();
        }
    }

    /**
     * 视频选择监听
     */
    public interface OnVideoSelectListener {

        void onSelected(List<VideoBean> data);

        /**
         * The default does nothing, so callers that only need the result implement onSelected
         * alone.
         */
        default void onCancel() {
        }
    }
}

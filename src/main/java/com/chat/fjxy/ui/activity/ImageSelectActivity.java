/*
 * Lets the user pick picture paths from the device's media store and returns them through a
 * listener held in a static field. start stores the listener and launches the screen with the
 * maximum count, initView reads that count and builds a three-column grid, and initData loads the
 * paths off the main thread. A single-pick screen answers on the first tap, while a multi-pick
 * screen toggles selections until the commit button is pressed. deliver and onDestroy each clear
 * the static listener before calling it, so a selection that reached deliver is not also answered
 * with onCancel when the screen is destroyed.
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
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片: lists the device's pictures from MediaStore, newest first, and hands the chosen file
 * paths to the listener given to start. Leaving without choosing reports onCancel.
 */
public final class ImageSelectActivity extends AppActivity {

    /**
     * Extra key that carries the maximum count from start to initView.
     */
    private static final String INTENT_KEY_IN_MAX_SELECT = "maxSelect";

    /** The listener of the one pending selection; taken (set to null) when it is answered. */
    private static OnPhotoSelectListener sListener;

    public static void start(BaseActivity activity, OnPhotoSelectListener listener) {
        // Delegates with a maximum of one, which makes the first tap return its path at once.
        start(activity, 1, listener);
    }

    /**
     * A maxSelect below 1 (e.g. the grid already holds its maximum) answers onCancel at once.
     */
    public static void start(BaseActivity activity, int maxSelect, OnPhotoSelectListener listener) {
        if (maxSelect < 1) {
            listener.onCancel();
            return;
        }
        // The listener is stored before the launch because the new screen reads it from the static
        // field in deliver and onDestroy; a later start replaces it.
        sListener = listener;
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        intent.putExtra(INTENT_KEY_IN_MAX_SELECT, maxSelect);
        activity.startActivity(intent);
    }

    private RecyclerView mRecyclerView;
    private View mEmptyView;
    private SelectAdapter mAdapter;
    /**
     * Chosen paths in tap order; this order gives both the badge numbers on the grid and the order
     * of the delivered list.
     */
    private final List<String> mSelected = new ArrayList<>();
    private int mMaxSelect = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_select;
    }

    @Override
    protected void initView() {
        setTitle("选择图片");
        // With the extra missing, the count falls back to 1, which makes the screen single-pick.
        mMaxSelect = getInt(INTENT_KEY_IN_MAX_SELECT, 1);
        mRecyclerView = findViewById(R.id.media_select_rv);
        mEmptyView = findViewById(R.id.media_select_empty_tv);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new SelectAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        // In multi-pick mode a tap toggles the path: a selected path is removed, and an unselected
        // one is added while there is room; with mMaxSelect 3 and three chosen, a fourth tap only
        // shows a toast.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            String path = mAdapter.getData().get(position);
            if (mMaxSelect == 1) {
                // A single pick needs no confirmation.
                mSelected.clear();
                mSelected.add(path);
                deliver();
                return;
            }
            if (mSelected.contains(path)) {
                mSelected.remove(path);
            } else if (mSelected.size() < mMaxSelect) {
                mSelected.add(path);
            } else {
                toast("最多只能选择" + mMaxSelect + "张图片");
                return;
            }
            // A full refresh is needed because removing one path renumbers every later badge;
            // removing the first of three turns badges 2 and 3 into 1 and 2.
            mAdapter.notifyDataSetChanged();
        });
        setOnClickListener(R.id.media_select_commit_btn);
    }

    @Override
    protected void initData() {
        // The query runs on a plain thread, and post hands the list back to the UI thread, where
        // the adapter and the empty view may be touched.
        new Thread(() -> {
            List<String> images = queryImages();
            post(() -> {
                mAdapter.setNewData(images);
                mEmptyView.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
            });
        }).start();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.media_select_commit_btn) {
            // Committing with nothing chosen keeps the screen open.
            if (mSelected.isEmpty()) {
                toast("请选择图片");
                return;
            }
            deliver();
        }
    }

    /**
     * Returns file paths, newest modification first; rows with zero size, empty paths or no file
     * on disk are skipped, and a null cursor gives an empty list.
     */
    private List<String> queryImages() {
        List<String> list = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE},
                MediaStore.MediaColumns.SIZE + ">0", null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            if (cursor == null) {
                return list;
            }
            // The column index is looked up once, outside the row loop.
            int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataIndex);
                if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
                    list.add(path);
                }
            }
        } catch (SecurityException e) {
            // Without the storage permission the list stays empty.
        }
        return list;
    }

    private void deliver() {
        // The listener is read and cleared before the call, so the onDestroy that follows finish
        // finds null. The listener receives a copy of mSelected.
        OnPhotoSelectListener listener = sListener;
        sListener = null;
        if (listener != null) {
            listener.onSelected(new ArrayList<>(mSelected));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving without a choice (back key, title bar) answers onCancel.
        if (isFinishing() && sListener != null) {
            OnPhotoSelectListener listener = sListener;
            sListener = null;
            listener.onCancel();
        }
    }

    private final class SelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private SelectAdapter(List<String> data) {
            super(R.layout.item_media_select, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            Glide.with(mContext).load(new File(item)).centerCrop()
                    .into((ImageView) helper.getView(R.id.media_select_iv));
            // indexOf gives the 0-based tap order; the badge shows it 1-based, or stays blank for
            // an unselected picture.
            int index = mSelected.indexOf(item);
            helper.setText(R.id.media_select_check_tv, index >= 0 ? String.valueOf(index + 1) : "");
        }
    }

    /**
     * 图片选择监听
     */
    public interface OnPhotoSelectListener {

        void onSelected(List<String> data);

        /**
         * Defaults to doing nothing, so callers that only care about a result implement onSelected
         * alone.
         */
        default void onCancel() {
        }
    }
}

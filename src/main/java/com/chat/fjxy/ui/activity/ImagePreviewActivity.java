/*
 * Opens a full-screen pager on a list of images. start copies the list and a clamped index into
 * the intent. initData reads them back, picks the adapter's local or server mode and keeps the
 * "n/total" counter in step with the pager.
 */
package com.chat.fjxy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.ui.adapter.ImagePreviewAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 查看大图: pages through the given images starting at the given index. Items are full urls,
 * server paths (prefixed with the image base url) or local file paths.
 */
public final class ImagePreviewActivity extends AppActivity {

    private static final String INTENT_KEY_IN_IMAGE_LIST = "imageList";
    private static final String INTENT_KEY_IN_IMAGE_INDEX = "imageIndex";

    public static void start(Context context, String url) {
        start(context, Collections.singletonList(url), 0);
    }

    /**
     * A null or empty list opens nothing, and the index is clamped into range, so 5 with three
     * images becomes 2 and -1 becomes 0.
     */
    public static void start(Context context, List<String> urls, int index) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // The list is copied into an ArrayList since the intent extra needs one.
        intent.putStringArrayListExtra(INTENT_KEY_IN_IMAGE_LIST, new ArrayList<>(urls));
        intent.putExtra(INTENT_KEY_IN_IMAGE_INDEX, Math.max(0, Math.min(index, urls.size() - 1)));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ViewPager2 mViewPager;
    private TextView mIndexView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.image_preview_vp);
        mIndexView = findViewById(R.id.image_preview_index_tv);
    }

    @Override
    protected void initData() {
        List<String> images = getIntent().getStringArrayListExtra(INTENT_KEY_IN_IMAGE_LIST);
        // An intent without images closes the page at once.
        if (images == null || images.isEmpty()) {
            finish();
            return;
        }
        // Local files are loaded as they are; anything else goes through the server rules.
        ImagePreviewAdapter adapter = new ImagePreviewAdapter(this, isLocal(images) ? 1 : 0);
        adapter.setData(images);
        mViewPager.setAdapter(adapter);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based, so the third of five images shows "3/5".
                mIndexView.setText((position + 1) + "/" + images.size());
            }
        });
        int index = getInt(INTENT_KEY_IN_IMAGE_INDEX, 0);
        mViewPager.setCurrentItem(index, false);
        // The counter is also set here, right after jumping to the start page without animation.
        mIndexView.setText((index + 1) + "/" + images.size());
    }

    private static boolean isLocal(List<String> images) {
        for (String image : images) {
            // Local mode needs every item to be an existing file; a single empty or remote item
            // puts the whole list in server mode.
            if (TextUtils.isEmpty(image) || !new File(image).isFile()) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return false;
    }
}

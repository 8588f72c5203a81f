package com.chat.fjxy.other;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps around the tags of a flowing tag list.
 */
public class FlowTagRecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    /**
     * @param space gap in pixels, split between the neighbouring tags
     */
    public FlowTagRecyclerViewItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int half = mSpace / 2;
        outRect.left = half;
        outRect.right = half;
        outRect.top = half;
        outRect.bottom = half;
    }
}

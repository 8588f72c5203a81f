/*
 * Snap helper built on PagerGridLayoutManager's page arithmetic. findSnapView picks the first item
 * of the nearest page after a drag, and findTargetSnapPosition picks the first item of the next or
 * previous page after a fling. calculateDistanceToFinalSnap turns the chosen view into the pixels
 * left to its page start. With any other layout manager it returns no target and a zero distance.
 */
package com.chat.fjxy.manager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Makes a PagerGridLayoutManager stop on whole pages: a fling moves one page in its direction,
 * a drag settles on the nearest page.
 */
public class PagerGridSnapHelper extends SnapHelper {

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager instanceof PagerGridLayoutManager) {
            // The distance is put on the scrolling axis only, and the other axis stays 0.
            int distance = ((PagerGridLayoutManager) layoutManager).getDistanceToPage(layoutManager.getPosition(targetView));
            if (layoutManager.canScrollHorizontally()) {
                out[0] = distance;
            } else {
                out[1] = distance;
            }
        }
        return out;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return null;
        }
        int position = ((PagerGridLayoutManager) layoutManager).findNearestPageStart();
        return position == RecyclerView.NO_POSITION ? null : layoutManager.findViewByPosition(position);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return RecyclerView.NO_POSITION;
        }
        int velocity = layoutManager.canScrollHorizontally() ? velocityX : velocityY;
        // A positive velocity moves one page forward; zero or negative velocity moves one page
        // back.
        return ((PagerGridLayoutManager) layoutManager).findPageStart(velocity > 0);
    }
}

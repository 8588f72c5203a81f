/*
 * LinearLayoutManager that turns a RecyclerView into a pager with one item per page and reports
 * paging events. Attaching to a window installs a PagerSnapHelper and a child attach listener. The
 * scroll overrides record the last scroll direction in mDrift, and the detach callback passes that
 * direction on when a page leaves the screen. When scrolling goes idle, the snapped view's
 * position is reported as the selected page. onInitComplete fires on the first child attached
 * after each adapter change.
 */
package com.chat.fjxy.manager;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.other.OnViewPagerListener;

/**
 * Full-page list that snaps one item at a time, like a vertical video feed, and reports page
 * changes to an OnViewPagerListener.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    /**
     * Kept as a field so onScrollStateChanged can ask the same helper which view it snapped to.
     */
    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    private RecyclerView mRecyclerView;
    /** Sign of the last scroll: >= 0 forwards, < 0 backwards. */
    private int mDrift;
    /** Whether onInitComplete has been reported for the current adapter. */
    private boolean mInitComplete;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        // attachToRecyclerView also installs the helper's own fling and scroll listeners on the
        // view.
        mPagerSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
        // The detach callback checks for this null reference before it reports anything.
        mRecyclerView = null;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        // Reset so that the first child the new adapter attaches reports onInitComplete again.
        mInitComplete = false;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View snapView = mPagerSnapHelper.findSnapView(this);
            if (snapView == null || mOnViewPagerListener == null) {
                return;
            }
            int position = getPosition(snapView);
            // The second argument tells whether the snapped page is the last item; position 9 of
            // 10 items gives true.
            mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stored before scrolling; only its sign is used, read when a child detaches during this
        // scroll.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    private final RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener =
            new RecyclerView.OnChildAttachStateChangeListener() {

        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            // Reported once, when the first page of the current adapter reaches the screen.
            if (mOnViewPagerListener != null && !mInitComplete) {
                mInitComplete = true;
                mOnViewPagerListener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            if (mOnViewPagerListener == null || mRecyclerView == null) {
                return;
            }
            // A non-negative drift marks a forward scroll, so the released view is the page being
            // left behind.
            mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view));
        }
    };
}

/*
 * Lays out a RecyclerView as pages of rows × columns cells that scroll along one axis. All
 * positioning comes from one pixel offset, mOffset. getItemRect maps a position to its cell in the
 * unscrolled content, and fill scraps the children and lays out only the pages that overlap the
 * viewport, shifted by -mOffset. scrollBy clamps mOffset between 0 and the start of the last page,
 * then refills. The page helpers at the end give PagerGridSnapHelper distances and page starts, so
 * scrolling settles on page boundaries.
 */
package com.chat.fjxy.manager;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid laid out in pages of rows x columns, filled row by row, the pages side by side
 * (HORIZONTAL) or one below the other (VERTICAL). Each cell gets an equal share of the page.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final int mRows;
    private final int mColumns;
    private final int mOrientation;
    private final int mOnePageSize;

    /** Scroll offset in pixels along the paging direction. */
    private int mOffset;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        // Rows and columns below 1 are raised to 1, so mOnePageSize, mColumns and mRows are never
        // zero as divisors.
        mRows = Math.max(1, rows);
        mColumns = Math.max(1, columns);
        mOrientation = orientation;
        mOnePageSize = mRows * mColumns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    private int getUsableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getUsableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * One page is exactly the padded viewport along the scroll axis, so page k starts at offset k
     * * getPageSize().
     */
    private int getPageSize() {
        return mOrientation == HORIZONTAL ? getUsableWidth() : getUsableHeight();
    }

    public int getTotalPageCount() {
        if (getItemCount() <= 0) {
            return 0;
        }
        // Ceiling division: 13 items at 3 × 4 (12 per page) give (13 + 11) / 12 = 2 pages.
        return (getItemCount() + mOnePageSize - 1) / mOnePageSize;
    }

    private int getMaxOffset() {
        // The offset that brings the last page to the start; it is 0 for zero or one page, and
        // 2000 for 3 pages that are 1000 px wide.
        return Math.max(0, (getTotalPageCount() - 1) * getPageSize());
    }

    /**
     * Where the item sits in the scrolled content, before the scroll offset is applied.
     */
    private Rect getItemRect(int position) {
        // Example with 2 rows × 3 columns, horizontal, 600 × 400 usable: position 8 is page 1,
        // index 2, row 0, column 2. Cells are 200 × 200, so left = 2 * 200 + 1 * 600 = 1000, which
        // gives Rect(1000, 0, 1200, 200).
        int page = position / mOnePageSize;
        int index = position % mOnePageSize;
        int row = index / mColumns;
        int column = index % mColumns;
        // Integer division can leave up to mColumns - 1 pixels at the page's far edge uncovered,
        // and the same holds for rows.
        int itemWidth = getUsableWidth() / mColumns;
        int itemHeight = getUsableHeight() / mRows;
        int left = column * itemWidth;
        int top = row * itemHeight;
        if (mOrientation == HORIZONTAL) {
            left += page * getUsableWidth();
        } else {
            top += page * getUsableHeight();
        }
        return new Rect(left, top, left + itemWidth, top + itemHeight);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An empty adapter clears every view and resets the offset, so the next data set starts on
        // page 0.
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mOffset = 0;
            return;
        }
        // The pre-layout pass for predictive animations is skipped; only the real layout pass
        // places views.
        if (state.isPreLayout()) {
            return;
        }
        // Items may have been removed since the last layout, so the old offset is clamped back
        // onto the new last page.
        mOffset = Math.min(mOffset, getMaxOffset());
        fill(recycler);
    }

    /**
     * Recycles every child and lays out the items of the pages that touch the visible area.
     */
    private void fill(RecyclerView.Recycler recycler) {
        // Every child is scrapped first, so each fill starts from scratch; positions that show
        // again get their scrapped views back through getViewForPosition.
        detachAndScrapAttachedViews(recycler);
        int pageSize = getPageSize();
        // Before the first measure the page size is 0 and nothing is placed; this also keeps the
        // divisions below off zero.
        if (pageSize <= 0) {
            return;
        }
        // Example with page size 600 and offset 900: firstPage is 1 and lastPage is (900 + 599) /
        // 600 = 2, so pages 1 and 2 are laid out. At offset 1200 both are 2.
        int firstPage = mOffset / pageSize;
        int lastPage = (mOffset + pageSize - 1) / pageSize;
        int start = firstPage * mOnePageSize;
        // Capped at the item count because the last page may be only partly filled.
        int end = Math.min(getItemCount(), (lastPage + 1) * mOnePageSize);
        for (int i = start; i < end; i++) {
            Rect rect = getItemRect(i);
            View child = recycler.getViewForPosition(i);
            addView(child);
            // Every cell is exactly its share of the page.
            Rect insets = new Rect();
            // The decoration insets are taken out of the cell before measuring, so the cell plus
            // its decorations fills exactly its share.
            calculateItemDecorationsForChild(child, insets);
            child.measure(
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, rect.width() - insets.left - insets.right), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, rect.height() - insets.top - insets.bottom), View.MeasureSpec.EXACTLY));
            // Content moves against the offset on the paging axis only, and the padding is added
            // so the grid starts inside it.
            int dx = mOrientation == HORIZONTAL ? -mOffset : 0;
            int dy = mOrientation == VERTICAL ? -mOffset : 0;
            layoutDecorated(child,
                    getPaddingLeft() + rect.left + dx, getPaddingTop() + rect.top + dy,
                    getPaddingLeft() + rect.right + dx, getPaddingTop() + rect.bottom + dy);
        }
        // Views that were not reused go back to the pool.
        for (RecyclerView.ViewHolder holder : new java.util.ArrayList<>(recycler.getScrapList())) {
            // The loop walks a copy because recycleView unscraps the holder, which removes it from
            // the live scrap list.
            recycler.recycleView(holder.itemView);
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        // The requested offset is clamped to [0, getMaxOffset()], and only the part actually moved
        // is returned, which RecyclerView reads as reaching an edge. For example, offset 1900 with
        // max 2000 and delta 300 consumes 100.
        int target = Math.max(0, Math.min(getMaxOffset(), mOffset + delta));
        int consumed = target - mOffset;
        if (consumed == 0) {
            return 0;
        }
        mOffset = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only the paging axis can scroll, so RecyclerView calls just one of these two overrides,
        // and both move the same offset.
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        // Jumps to the start of the page that holds the position, not to the item itself. Position
        // 13 with 12 per page and page size 600 gives offset 600. requestLayout makes fill run
        // with the new offset.
        mOffset = Math.min(getMaxOffset(), (position / mOnePageSize) * getPageSize());
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The scroller measures by page rather than by item: once the target view is laid out, it
        // goes to that view's page start. The distance is negated because LinearSmoothScroller
        // expects the amount by which to move the view, not the content.
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                return mOrientation == HORIZONTAL ? -getDistanceToPage(getPosition(view)) : 0;
            }

            @Override
            public int calculateDyToMakeVisible(View view, int snapPreference) {
                return mOrientation == VERTICAL ? -getDistanceToPage(getPosition(view)) : 0;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    /**
     * Pixels still to scroll until the page holding this position is at the start.
     */
    int getDistanceToPage(int position) {
        // Positive when the page lies ahead of the current offset. Position 25, 12 per page, page
        // size 600 and offset 700 give 2 * 600 - 700 = 500.
        return (position / mOnePageSize) * getPageSize() - mOffset;
    }

    /**
     * The first position of the page that is closest to the start of the list.
     */
    int findNearestPageStart() {
        int pageSize = getPageSize();
        if (pageSize <= 0 || getItemCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        // Rounds the fractional page: offset 899 of 600 is 1.498, so page 1, and offset 900 is
        // 1.5, so page 2. The result is then capped at the last page.
        int page = Math.round(mOffset / (float) pageSize);
        return Math.min(page, getTotalPageCount() - 1) * mOnePageSize;
    }

    /**
     * The first position of the page before or after the current one.
     */
    int findPageStart(boolean forward) {
        int pageSize = getPageSize();
        if (pageSize <= 0 || getItemCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        // Forward takes the page after the one holding the offset's start. Backward takes the page
        // before the one holding the viewport's end, so a partly scrolled page counts as current.
        // With page size 600 and offset 700, forward gives 2 and backward gives (700 + 599) / 600
        // - 1 = 1.
        int page = forward ? mOffset / pageSize + 1 : (mOffset + pageSize - 1) / pageSize - 1;
        // Clamped to the pages that exist, so a fling past either end stays on the first or last
        // page.
        page = Math.max(0, Math.min(page, getTotalPageCount() - 1));
        return page * mOnePageSize;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int distance = getDistanceToPage(targetPosition);
        // Only the sign is returned; the smooth scroller uses it to head toward a target that is
        // not laid out yet.
        float direction = Math.signum(distance);
        return mOrientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    @Override
    public int computeHorizontalScrollOffset(@NonNull RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? mOffset : 0;
    }

    @Override
    public int computeHorizontalScrollRange(@NonNull RecyclerView.State state) {
        // The range is the scrollable span plus one viewport, so offset, extent and range agree
        // for the scrollbar; 3 pages of 600 give 1800.
        return mOrientation == HORIZONTAL ? getMaxOffset() + getUsableWidth() : 0;
    }

    @Override
    public int computeHorizontalScrollExtent(@NonNull RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? getUsableWidth() : 0;
    }

    @Override
    public int computeVerticalScrollOffset(@NonNull RecyclerView.State state) {
        return mOrientation == VERTICAL ? mOffset : 0;
    }

    @Override
    public int computeVerticalScrollRange(@NonNull RecyclerView.State state) {
        return mOrientation == VERTICAL ? getMaxOffset() + getUsableHeight() : 0;
    }

    @Override
    public int computeVerticalScrollExtent(@NonNull RecyclerView.State state) {
        return mOrientation == VERTICAL ? getUsableHeight() : 0;
    }
}

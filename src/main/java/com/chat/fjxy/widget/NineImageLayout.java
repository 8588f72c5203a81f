/*
 * Lays out up to nine adapter-built cells: setAdapter inflates, wires and binds them, onMeasure
 * sizes them, and onLayout places them row by row from their measured sizes. Grid cells are
 * square, one third of the inner width, with a 4 dp gap, whatever the column count, so a four-item
 * grid of two columns leaves the right third empty. A lone cell instead takes two thirds of the
 * width and the proportions stored by setSingleImage, which setAdapter resets to square.
 */
package com.chat.fjxy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chat.fjxy.ui.adapter.NineImageAdapter;

/**
 * Grid of up to nine pictures: three per row (two for exactly four), square cells. A single
 * picture keeps its own proportions, given through setSingleImage.
 */
public class NineImageLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;

    private final int mSpacing;
    private NineImageAdapter mAdapter;
    /** Size of the single picture cell, 0 until known. */
    private int mSingleWidth;
    private int mSingleHeight;

    public NineImageLayout(Context context) {
        this(context, null);
    }

    public NineImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    /**
     * Rebuilds the cells from the adapter.
     */
    public void setAdapter(NineImageAdapter adapter) {
        mAdapter = adapter;
        mSingleWidth = 0;
        mSingleHeight = 0;
        removeAllViews();
        if (adapter == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Items past the ninth are not shown; this count fixes how many children exist until the
        // next setAdapter.
        int count = Math.min(adapter.getItemCount(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            View view = adapter.createView(inflater, this, adapter.getItemViewType(i));
            final int position = i;
            // The listener reads mAdapter at tap time rather than the adapter captured here, and
            // each cell keeps its own index.
            view.setOnClickListener(v -> {
                if (mAdapter != null) {
                    mAdapter.OnItemClick(position, v);
                }
            });
            addView(view, generateDefaultLayoutParams());
            // Binding comes after addView, so while bindView runs the cell's parent is already
            // this layout, which setSingleImage checks.
            adapter.bindView(view, i);
        }
    }

    /**
     * Sizes the single-picture cell to the picture's proportions; its longer side is two thirds
     * of the width. A late answer for a cell that setAdapter has since replaced is ignored.
     */
    public void setSingleImage(int width, int height, View imageView) {
        if (width <= 0 || height <= 0 || imageView.getParent() != this) {
            return;
        }
        mSingleWidth = width;
        mSingleHeight = height;
        requestLayout();
    }

    private int getColumns(int count) {
        if (count == 1) {
            return 1;
        }
        return count == 4 ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int available = width - getPaddingLeft() - getPaddingRight();
        // Example: a 1080 px inner width and a 12 px gap (4 dp at density 3) give (1080 - 24) / 3
        // = 352 px cells.
        int cell = (available - 2 * mSpacing) / 3;

        if (count == 1) {
            int max = available * 2 / 3;
            int childWidth = max;
            int childHeight = max;
            if (mSingleWidth > 0 && mSingleHeight > 0) {
                if (mSingleWidth >= mSingleHeight) {
                    // Example: a 720 px maximum and a 400 x 300 picture give 720 x 540; a 300 x
                    // 600 picture gives 360 x 720 instead. The longer side always stays at the
                    // maximum.
                    childHeight = max * mSingleHeight / mSingleWidth;
                } else {
                    childWidth = max * mSingleWidth / mSingleHeight;
                }
            }
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, childHeight + getPaddingTop() + getPaddingBottom());
            return;
        }

        int columns = getColumns(count);
        // Ceiling division: seven items in three columns give three rows, and four items in two
        // columns give two.
        int rows = (count + columns - 1) / columns;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        setMeasuredDimension(width, rows * cell + (rows - 1) * mSpacing + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int columns = getColumns(count);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int row = i / columns;
            int column = i % columns;
            // Positions come from the child's own measured size, so the single cell also lands at
            // the top-left padding corner.
            int left = getPaddingLeft() + column * (child.getMeasuredWidth() + mSpacing);
            int top = getPaddingTop() + row * (child.getMeasuredHeight() + mSpacing);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}

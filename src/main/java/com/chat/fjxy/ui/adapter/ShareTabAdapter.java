/*
 * Shows a horizontal row of string tabs and tracks one selected index. A tap goes through
 * onItemClick, which asks the optional OnTabListener before moving the selection.
 * setSelectedPosition can also be called directly by the owner. Each change rebinds the whole row,
 * since both the old and the new tab change their look.
 */
package com.chat.fjxy.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppAdapter;
import com.chat.fjxy.app.BaseAdapter;

/**
 * Text tabs above the share pager, in one horizontal row. The selected tab is bold and underlined
 * by its indicator line.
 */
public final class ShareTabAdapter extends AppAdapter<String> implements BaseAdapter.OnItemClickListener {

    /**
     * The first tab starts selected; the index is never checked against the item count.
     */
    private int mSelectedPosition = 0;

    @Nullable
    private OnTabListener mListener;

    public ShareTabAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    }

    public void setSelectedPosition(int position) {
        // Repeating the current position returns early and skips a full redraw.
        if (mSelectedPosition == position) {
            return;
        }
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnTabListener(@Nullable OnTabListener listener) {
        mListener = listener;
    }

    /**
     * The listener decides whether the tapped tab becomes selected; without one it always does.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // A tap on the tab that is already selected is ignored and the listener is not asked.
        if (mSelectedPosition == position) {
            return;
        }
        // A listener that returns false keeps the current tab selected.
        if (mListener == null || mListener.onTabSelected(recyclerView, position)) {
            setSelectedPosition(position);
        }
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final TextView mTitleView;
        private final View mLineView;

        private ViewHolder() {
            super(R.layout.item_share_tab);
            mTitleView = findViewById(R.id.tv_share_tab_title);
            mLineView = findViewById(R.id.v_share_tab_line);
        }

        @Override
        public void onBindView(int position) {
            // Both states set colour, weight and line, so a recycled holder carries nothing over.
            // INVISIBLE instead of GONE keeps the line's space, so tab heights stay equal.
            boolean selected = position == mSelectedPosition;
            mTitleView.setText(getItem(position));
            mTitleView.setTextColor(selected ? Color.parseColor("#FF333333") : Color.parseColor("#FF999999"));
            mTitleView.getPaint().setFakeBoldText(selected);
            mLineView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public interface OnTabListener {

        /**
         * Returns true when the tab at position may become the selected one.
         */
        boolean onTabSelected(RecyclerView recyclerView, int position);
    }
}

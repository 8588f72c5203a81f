package com.chat.fjxy.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppAdapter;
import com.chat.fjxy.app.BaseAdapter;

/**
 * Bottom tabs of the home screen: one cell per item, laid out in a single row, each with a
 * selector drawable, a title and an unread badge. The selected cell is drawn in its selected
 * state.
 */
public final class NavigationAdapter extends AppAdapter<NavigationAdapter.MenuItem>
        implements BaseAdapter.OnItemClickListener {

    /** Badge counts above this show as "99+". */
    private static final int MAX_UNREAD = 99;

    private int mSelectedPosition = 0;

    @Nullable
    private OnNavigationListener mListener;

    public NavigationAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * The items are added before the adapter is set, so the row gets one column per item.
     */
    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new GridLayoutManager(context, Math.max(1, getItemCount()), RecyclerView.VERTICAL, false);
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnNavigationListener(@Nullable OnNavigationListener listener) {
        mListener = listener;
    }

    /**
     * A tap on the selected tab does nothing. Otherwise the listener decides whether the tab
     * becomes selected; without a listener it always does.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (mSelectedPosition == position) {
            return;
        }
        if (mListener == null || mListener.onNavigationItemSelected(position)) {
            setSelectedPosition(position);
        }
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final ImageView mIconView;
        private final TextView mTitleView;
        private final TextView mUnreadView;

        private ViewHolder() {
            super(R.layout.item_navigation);
            mIconView = findViewById(R.id.iv_navigation_icon);
            mTitleView = findViewById(R.id.tv_navigation_title);
            mUnreadView = findViewById(R.id.tv_navigation_unread);
        }

        @Override
        public void onBindView(int position) {
            MenuItem item = getItem(position);
            boolean selected = position == mSelectedPosition;
            mIconView.setImageDrawable(item.getDrawable());
            mIconView.setSelected(selected);
            mTitleView.setText(item.getText());
            mTitleView.setSelected(selected);
            mTitleView.setTextColor(selected ? Color.parseColor("#FFF7779D") : Color.parseColor("#FF999999"));
            if (item.getUnread() > 0) {
                mUnreadView.setVisibility(View.VISIBLE);
                mUnreadView.setText(item.getUnread() > MAX_UNREAD ? MAX_UNREAD + "+" : String.valueOf(item.getUnread()));
            } else {
                mUnreadView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One tab: its title, its state-list icon and its unread count (0 hides the badge).
     */
    public static class MenuItem {

        private final String mText;
        private final Drawable mDrawable;
        private final int mUnread;

        public MenuItem(String text, Drawable drawable) {
            this(text, drawable, 0);
        }

        public MenuItem(String text, Drawable drawable, int unread) {
            mText = text;
            mDrawable = drawable;
            mUnread = unread;
        }

        public String getText() {
            return mText;
        }

        public Drawable getDrawable() {
            return mDrawable;
        }

        public int getUnread() {
            return mUnread;
        }
    }

    public interface OnNavigationListener {

        /**
         * Returns true when the tab at position may become the selected one.
         */
        boolean onNavigationItemSelected(int position);
    }
}

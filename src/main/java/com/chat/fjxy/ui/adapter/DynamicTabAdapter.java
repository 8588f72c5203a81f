/*
 * Drives a horizontal tab strip of string titles. The adapter keeps the selected index, the
 * ViewHolder animates each title's text size between a default and a selected size, and an
 * AdapterDataObserver keeps the index in range when rows are removed. A click selects the tab
 * directly, or, when an OnTabListener is set, only if the listener returns true. Selection changes
 * trigger rebinds, and it is the rebind that starts the size animation.
 */
package com.chat.fjxy.ui.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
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
 *    desc   : 滑动导航栏
 */
public class DynamicTabAdapter extends AppAdapter<String>
        implements BaseAdapter.OnItemClickListener{

    /** 点击监听器 */
    private OnTabListener mListener;

    /** 当前选中的下标 */
    private int mSelectedPosition;

    public DynamicTabAdapter(Context context, boolean isUnifiedSize) {
        super(context);

        // Selection starts at the first tab. The adapter registers itself as its own item-click
        // listener and attaches the removal observer in the constructor, so both apply from first
        // use.
        mSelectedPosition = 0;

        // 设置条目点击事件
        setOnItemClickListener(this);

        // 注册一个数据观察者，这个观察者的作用是重新修改 mSelectedPosition 的位置
        registerAdapterDataObserver(new TabAdapterDataObserver());
    }

    public DynamicTabAdapter(Context context) {
        this(context, true);
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    @NonNull
    @Override
    public DynamicTabAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DynamicTabAdapter.ViewHolder();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // 屏蔽 RecyclerView 默认的动画，不然会出现刷新异常的问题
        recyclerView.setItemAnimator(null);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Notifies the old index before changing it and the new index after, so both rows rebind: the
     * old one shrinks back and the new one grows. An equal position returns early and causes no
     * rebind.
     */
    public void setSelectedPosition(int position) {
        if (mSelectedPosition == position) {
            return;
        }
        notifyItemChanged(mSelectedPosition);
        mSelectedPosition = position;
        notifyItemChanged(mSelectedPosition);
    }

    /**
     *    设置点击监听器
     */
    public void setOnTabListener(OnTabListener listener) {
        mListener = listener;
    }

    /**
     * Unlike setSelectedPosition, a click rebinds every row through notifyDataSetChanged. When a
     * listener is set and returns false, the selection and views are left untouched, so the
     * listener can veto the switch.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // 当前位置没改变就不做处理了
        if (mSelectedPosition == position) {
            return;
        }
        // 如果没有注册监听，则直接切换RecyclerView的位置
        if (mListener == null) {
            mSelectedPosition = position;
            notifyDataSetChanged();
            return;
        }

        if (mListener.onTabSelected(recyclerView, position)) {
            mSelectedPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     *    监听回调
     */
    public interface OnTabListener {

        /**
         *    当 Tab 被选中时回调
         *
         * @param recyclerView      TabView
         * @param position          当前选中的条目位置
         * @return                  是否将条目切换到选中状态
         */
        boolean onTabSelected(RecyclerView recyclerView, int position);
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder
            implements ValueAnimator.AnimatorUpdateListener {

        private final TextView mTitleView;

        /**
         * Both sizes are read from dimension resources in pixels and truncated to int. Text size
         * is always set in px, so the comparison in onBindView matches these values.
         */
        private final int mDefaultTextSize;
        private final int mSelectedTextSize;

        private ViewHolder() {
            super(R.layout.tab_item_dynamic);
            mTitleView = findViewById(R.id.tv_tab_dynamic_title);

            mDefaultTextSize = (int) getResources().getDimension(R.dimen.sp_15);
            mSelectedTextSize = (int) getResources().getDimension(R.dimen.sp_22);

            // 初始为默认字号
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTextSize);
        }

        @Override
        public void onBindView(int position) {
            mTitleView.setText(getItem(position));

            //设置选中状态，内部会修改文本颜色
            mTitleView.setSelected(mSelectedPosition == position);

            //字体大小动态变化
            int textSize = (int) mTitleView.getTextSize();

            // The view's current pixel size decides whether to animate, so a row already at its
            // target size is left alone. For example, moving the selection from 0 to 2 animates
            // row 2 from default to selected and row 0 back to default. Rows already at the
            // default size do nothing.
            if (mSelectedPosition == position) {
                if (textSize != mSelectedTextSize) {
                    startAnimator(mDefaultTextSize, mSelectedTextSize);
                }
            } else {

                if (textSize != mDefaultTextSize) {
                    startAnimator(mSelectedTextSize, mDefaultTextSize);
                }
            }

        }

        /**
         * Each call builds a new 100 ms integer animator from start to end with this holder as its
         * update listener. It always begins at the full start value, not at the view's current
         * size.
         */
        private void startAnimator(int start, int end) {
            ValueAnimator animator = ValueAnimator.ofInt(start, end);
            animator.addUpdateListener(this);
            animator.setDuration(100);
            animator.start();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            // Each frame writes the animated integer as a pixel size, which is also the value the
            // next bind compares against.
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) animator.getAnimatedValue());
        }
    }

    /**
     *    数据观察者，条目移除后修正选中的位置
     */
    private final class TabAdapterDataObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            // 不用处理
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // 不用处理
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // 不用处理
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            // 不用处理
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            // 选中的位置在被移除的区间之后时前移，位于被移除的区间内时改选 positionStart 上的条目
            int selected = getSelectedPosition();
            // Example with seven tabs: with 5 selected, removing 2 rows from position 1 gives 5 >=
            // 3, so the selection moves to 3. With 2 selected, the selection is inside the range;
            // five rows remain, so it becomes min(1, 4) = 1 and that row is refreshed. If every
            // row is removed, the count is 0, min gives -1, max clamps it to 0, and nothing is
            // notified. A selection before the range is kept.
            if (selected >= positionStart + itemCount) {
                mSelectedPosition = selected - itemCount;
            } else if (selected >= positionStart) {
                mSelectedPosition = Math.max(0, Math.min(positionStart, getItemCount() - 1));
                if (mSelectedPosition < getItemCount()) {
                    notifyItemChanged(mSelectedPosition);
                }
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // 不用处理
        }
    }
}

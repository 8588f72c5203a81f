/*
 * Subclasses return a ViewHolder whose onBindView fills one row, and onBindViewHolder hooks the
 * adapter's click listeners onto that holder's views before calling it. The holder's own handlers
 * then look up the clicked row's position and pass it, with the RecyclerView, to the matching
 * listener. The adapter keeps the RecyclerView only between attach and detach. During that time
 * holders use it as their inflation parent and callbacks pass it on, and a default layout manager
 * is supplied when the view has none.
 */
package com.chat.fjxy.app;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.action.ResourcesAction;

/**
 * RecyclerView adapter whose ViewHolders inflate their own layout and bind by position. Item,
 * child and long-click listeners are wired to each holder as it is created.
 */
public abstract class BaseAdapter<VH extends BaseAdapter<?>.ViewHolder>
        extends RecyclerView.Adapter<VH> implements ResourcesAction {

    private final Context mContext;
    /**
     * Set on attach and cleared on detach, so while the adapter is not attached holders inflate
     * without a parent and listeners receive null here.
     */
    private RecyclerView mRecyclerView;

    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    /**
     * Created on the first setOnChildClickListener and keyed by child view id; setting the same id
     * again replaces the earlier listener.
     */
    private SparseArray<OnChildClickListener> mChildClickListeners;

    public BaseAdapter(Context context) {
        mContext = context;
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        // Listeners are wired at bind time, so ones set after the adapter is attached work too.
        holder.bindListeners();
        holder.onBindView(position);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // A RecyclerView without a layout manager gets the adapter's default one.
        if (mRecyclerView.getLayoutManager() == null) {
            RecyclerView.LayoutManager layoutManager = generateDefaultLayoutManager(mContext);
            if (layoutManager != null) {
                mRecyclerView.setLayoutManager(layoutManager);
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = null;
    }

    /**
     * An override that returns null leaves the RecyclerView without a layout manager, since
     * onAttachedToRecyclerView only sets a non-null one.
     */
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    public void setOnChildClickListener(@IdRes int id, OnChildClickListener listener) {
        if (mChildClickListeners == null) {
            mChildClickListeners = new SparseArray<>();
        }
        mChildClickListeners.put(id, listener);
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        /**
         * The RecyclerView is only the parent for the root's layout params; attachToRoot is false
         * because RecyclerView adds the row itself.
         */
        public ViewHolder(@LayoutRes int id) {
            this(LayoutInflater.from(getContext()).inflate(id, mRecyclerView, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Routes the item's (and the listened children's) clicks to the adapter's listeners.
         */
        void bindListeners() {
            // A view listener is hooked only when the matching adapter listener is set; one
            // cleared later stays on the view, but onClick and onLongClick check for null again.
            if (mItemClickListener != null) {
                itemView.setOnClickListener(this);
            }
            if (mItemLongClickListener != null) {
                itemView.setOnLongClickListener(this);
            }
            if (mChildClickListeners != null) {
                for (int i = 0; i < mChildClickListeners.size(); i++) {
                    // Child ids that are not in this row's layout give null and are skipped.
                    View childView = findViewById(mChildClickListeners.keyAt(i));
                    if (childView != null) {
                        childView.setOnClickListener(this);
                    }
                }
            }
        }

        /**
         * 数据绑定回调
         */
        public abstract void onBindView(int position);

        @Override
        public void onClick(View view) {
            // Read at click time rather than stored at bind, so the current place of a moved row
            // is reported; NO_POSITION (-1) or an index past getItemCount returns with no
            // callback.
            int position = getLayoutPosition();
            if (position < 0 || position >= getItemCount()) {
                return;
            }

            // The row and its children share this handler: a click on the row view goes only to
            // the item listener, and any other view is matched by its id.
            if (view == getItemView()) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mRecyclerView, view, position);
                }
                return;
            }

            if (mChildClickListeners != null) {
                OnChildClickListener listener = mChildClickListeners.get(view.getId());
                if (listener != null) {
                    listener.onChildClick(mRecyclerView, view, position);
                }
            }
        }

        @Override
        public boolean onLongClick(View view) {
            int position = getLayoutPosition();
            if (position < 0 || position >= getItemCount()) {
                // Returning false leaves the long press unconsumed, so the system handles it as
                // usual.
                return false;
            }
            if (view == getItemView() && mItemLongClickListener != null) {
                return mItemLongClickListener.onItemLongClick(mRecyclerView, view, position);
            }
            return false;
        }

        public final View getItemView() {
            return itemView;
        }

        /**
         * The cast to V is unchecked, so asking for the wrong view type fails with
         * ClassCastException where the result is used.
         */
        public final <V extends View> V findViewById(@IdRes int id) {
            return getItemView().findViewById(id);
        }
    }

    public interface OnItemClickListener {

        /**
         * 当 RecyclerView 某个条目被点击时回调
         */
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    public interface OnItemLongClickListener {

        /**
         * @return 是否拦截事件
         */
        boolean onItemLongClick(RecyclerView recyclerView, View itemView, int position);
    }

    public interface OnChildClickListener {

        /**
         * 当 RecyclerView 某个条目 子 View 被点击时回调
         */
        void onChildClick(RecyclerView recyclerView, View childView, int position);
    }
}

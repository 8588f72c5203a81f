/*
 * Holds the list behind a BaseAdapter and pairs each change with a matching RecyclerView notice.
 * Appended data gets a range insert; set, add and remove get single-item notices; set and clear
 * get a full refresh. The list may be null until first set: the count is then 0, getItem returns
 * null, and item writes create an ArrayList.
 */
package com.chat.fjxy.app;

import android.content.Context;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter over a list of items. Every change notifies the RecyclerView.
 */
public abstract class AppAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    /** 列表数据 */
    private List<T> mDataSet;

    public AppAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    public int getCount() {
        if (mDataSet == null) {
            return 0;
        }
        return mDataSet.size();
    }

    /**
     * Keeps the given list itself (no copy).
     */
    public void setData(@Nullable List<T> data) {
        // Later addData, addItem, removeItem and clearData mutate the caller's list, so that list
        // must be modifiable.
        mDataSet = data;
        notifyDataSetChanged();
    }

    @Nullable
    public List<T> getData() {
        return mDataSet;
    }

    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }

        // An empty current list is replaced by the incoming list rather than appended to, so later
        // changes go to that list.
        if (mDataSet == null || mDataSet.isEmpty()) {
            setData(data);
            return;
        }

        mDataSet.addAll(data);
        // The insert starts at the old size; e.g. 5 items plus 3 notifies an insert of 3 at
        // position 5.
        notifyItemRangeInserted(mDataSet.size() - data.size(), data.size());
    }

    public void clearData() {
        if (mDataSet == null || mDataSet.isEmpty()) {
            return;
        }

        mDataSet.clear();
        notifyDataSetChanged();
    }

    public T getItem(@IntRange(from = 0) int position) {
        if (mDataSet == null) {
            return null;
        }
        return mDataSet.get(position);
    }

    public void setItem(@IntRange(from = 0) int position, @NonNull T item) {
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        // set does not grow the list, so position must already exist.
        mDataSet.set(position, item);
        notifyItemChanged(position);
    }

    public void addItem(@NonNull T item) {
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        addItem(mDataSet.size(), item);
    }

    public void addItem(@IntRange(from = 0) int position, @NonNull T item) {
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }

        // A position at or past the end appends, and the notice uses the real index; e.g. adding
        // at 10 to 4 items inserts at 4.
        if (position < mDataSet.size()) {
            mDataSet.add(position, item);
        } else {
            mDataSet.add(item);
            position = mDataSet.size() - 1;
        }
        notifyItemInserted(position);
    }

    public void removeItem(@NonNull T item) {
        // Only the first item equal by equals is removed; an absent item is ignored.
        int index = mDataSet == null ? -1 : mDataSet.indexOf(item);
        if (index != -1) {
            removeItem(index);
        }
    }

    /**
     * Needs a list already set and a valid index; the rows after it shift up by one.
     */
    public void removeItem(@IntRange(from = 0) int position) {
        mDataSet.remove(position);
        notifyItemRemoved(position);
    }

    public abstract class ViewHolder extends BaseAdapter<?>.ViewHolder {

        public ViewHolder(@LayoutRes int id) {
            super(id);
        }

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

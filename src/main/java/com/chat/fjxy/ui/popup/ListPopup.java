/*
 * Builds and shows a PopupWindow holding a ListView of the builder's items, placed so its bottom
 * edge sits on the anchor's top edge. The builder collects a copy of the items, the text gravity,
 * an x shift and a listener. showAtLocation then builds a fresh list, adapter and window on each
 * call, adds up the row heights, and positions the window from the anchor's window coordinates. A
 * row click dismisses the window before passing the position and item to the listener.
 */
package com.chat.fjxy.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Small floating list of options shown just above an anchor view. Each option shows its
 * toString(); choosing one closes the popup and hands the option to the listener.
 */
public final class ListPopup {

    public static final class Builder {

        private final Context mContext;
        /**
         * Holds its own copy of the items, so later changes to the list given to setList do not
         * reach the popup; a null list leaves it empty.
         */
        private final List<Object> mList = new ArrayList<>();
        private int mGravity = Gravity.START | Gravity.CENTER_VERTICAL;
        private int mXOffset;
        @SuppressWarnings("rawtypes")
        private OnListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setList(List<?> list) {
            mList.clear();
            if (list != null) {
                mList.addAll(list);
            }
            return this;
        }

        /**
         * Alignment of the option texts, e.g. Gravity.CENTER.
         */
        public Builder setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        @SuppressWarnings("rawtypes")
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Horizontal shift in pixels from the anchor's left edge.
         */
        public Builder setXOffset(int offset) {
            mXOffset = offset;
            return this;
        }

        /**
         * Shows the list with its bottom edge on the anchor's top edge.
         */
        @SuppressWarnings("unchecked")
        public PopupWindow showAtLocation(View anchor) {
            ListView listView = new ListView(mContext);
            listView.setBackgroundColor(Color.WHITE);
            listView.setAdapter(new ArrayAdapter<Object>(mContext, android.R.layout.simple_list_item_1, mList) {
                @NonNull
                @Override
                public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                    // The cast holds because android.R.layout.simple_list_item_1 has a TextView as
                    // its root; gravity and colour are set on every call because rows can come
                    // back recycled through convertView.
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    view.setGravity(mGravity);
                    view.setTextColor(Color.parseColor("#FF333333"));
                    return view;
                }
            });

            PopupWindow popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popupWindow.setOutsideTouchable(true);
            // Dismissal comes before the callback, so the listener receives a window that is
            // already closing; position indexes the builder's copy of the items.
            listView.setOnItemClickListener((parent, view, position, id) -> {
                popupWindow.dismiss();
                if (mListener != null) {
                    mListener.onSelected(popupWindow, position, mList.get(position));
                }
            });

            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int height = measureListHeight(listView);
            // Example: an anchor top at y 300 and a measured list of 364 px give y max(0, -64) =
            // 0, so a list taller than the space above the anchor starts at the window top and
            // covers the anchor.
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + mXOffset,
                    Math.max(0, location[1] - height));
            return popupWindow;
        }

        /**
         * A ListView measures only its first row, so the rows are added up here.
         */
        private static int measureListHeight(ListView listView) {
            int height = 0;
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < listView.getAdapter().getCount(); i++) {
                View row = listView.getAdapter().getView(i, null, listView);
                row.measure(spec, spec);
                height += row.getMeasuredHeight();
            }
            // Example: three 120 px rows and 2 px dividers give 360 + 2 * 2 = 364; an empty
            // adapter gives 0, since the max keeps the divider count at zero.
            return height + listView.getDividerHeight() * Math.max(0, listView.getAdapter().getCount() - 1);
        }
    }

    public interface OnListener<T> {

        /**
         * 选择条目时回调
         */
        void onSelected(PopupWindow popupWindow, int position, T data);
    }
}

/*
 * Shows a list of arbitrary objects in a RecyclerView, one row per object, with a cancel button
 * under it. setList copies the given items into the MenuAdapter; a row tap reaches onItemClick
 * through the adapter's listener, a cancel tap reaches onClick, and either way the dialog is
 * dismissed before the listener is called. The listener is kept as a raw OnListener, so the
 * compiler never checks the list's element type against the listener's T.
 */
package com.chat.fjxy.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.R;
import com.chat.fjxy.aop.SingleClick;
import com.chat.fjxy.app.AppAdapter;
import com.chat.fjxy.app.BaseAdapter;
import com.chat.fjxy.app.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of options, by default as a bottom sheet with a cancel button. Each option shows its
 * toString(); choosing one closes the dialog and hands the option and its position to the
 * listener.
 */
public final class MenuDialog {

    public static final class Builder extends BaseDialog.Builder<Builder>
            implements BaseAdapter.OnItemClickListener {

        /**
         * The adapter holds the displayed items; onItemClick reads the chosen object back from it
         * by position.
         */
        private final MenuAdapter mAdapter;
        private final TextView mCancelView;
        private final View mLineView;

        @SuppressWarnings("rawtypes")
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_menu);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setGravity(Gravity.BOTTOM);

            RecyclerView recyclerView = findViewById(R.id.rv_menu_list);
            mCancelView = findViewById(R.id.tv_menu_cancel);
            mLineView = findViewById(R.id.v_menu_line);
            setOnClickListener(R.id.tv_menu_cancel);

            mAdapter = new MenuAdapter(getContext());
            // The builder itself is the item listener, which is how row taps end up in
            // onItemClick.
            mAdapter.setOnItemClickListener(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(mAdapter);
        }

        @SuppressWarnings("unchecked")
        public Builder setList(List<?> data) {
            // A null list shows an empty menu; a non-null one is copied, so later changes to the
            // caller's list don't reach the menu. The unchecked cast only widens the static type
            // and costs nothing at runtime, as generics are erased.
            mAdapter.setData(data == null ? new ArrayList<>() : new ArrayList<>((List<Object>) data));
            return this;
        }

        /**
         * A null or empty text hides the cancel button.
         */
        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            int visibility = TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE;
            mCancelView.setVisibility(visibility);
            // The divider line is hidden and shown together with the button.
            mLineView.setVisibility(visibility);
            return this;
        }

        @SuppressWarnings("rawtypes")
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @SuppressWarnings("unchecked")
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_menu_cancel) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            dismiss();
            if (mListener != null) {
                // The data argument is the object at the tapped position, e.g. tapping the second
                // row of ["Copy", "Delete"] passes position 1 and "Delete"; if the listener was
                // declared for another type, the mismatch can surface as a ClassCastException
                // inside the listener.
                mListener.onSelected(getDialog(), position, mAdapter.getItem(position));
            }
        }
    }

    private static final class MenuAdapter extends AppAdapter<Object> {

        private MenuAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        private final class ViewHolder extends AppAdapter<?>.ViewHolder {

            private final TextView mTextView;

            /**
             * Every row uses the item_menu layout, as onCreateViewHolder ignores viewType.
             */
            ViewHolder() {
                super(R.layout.item_menu);
                mTextView = findViewById(R.id.tv_menu_text);
            }

            @Override
            public void onBindView(int position) {
                // String.valueOf turns a null item into the text "null" instead of failing.
                mTextView.setText(String.valueOf(getItem(position)));
            }
        }
    }

    public interface OnListener<T> {

        /**
         * 选择条目时回调
         */
        void onSelected(BaseDialog dialog, int position, T data);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}

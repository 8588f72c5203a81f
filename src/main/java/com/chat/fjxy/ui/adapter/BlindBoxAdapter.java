/*
 * Renders blind-box bottom options, each row taking its background drawable, name and price text
 * from a BlindBoxBottomData item.
 */
package com.chat.fjxy.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppAdapter;
import com.chat.fjxy.http.model.BlindBoxBottomData;

public class BlindBoxAdapter extends AppAdapter<BlindBoxBottomData> {

    public BlindBoxAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        /**
         * Field initializers run after the super constructor has inflated the layout, so the
         * lookups find the views. The layout's root must be a LinearLayout, or this cast fails.
         */
        private final LinearLayout mBg = (LinearLayout) getItemView();
        private final TextView mName = findViewById(R.id.tv_blind_box_bottom_name);
        private final TextView mPrice = findViewById(R.id.tv_blind_box_bottom_price);

        private ViewHolder() {
            super(R.layout.item_blind_box_bottom);
        }

        @Override
        public void onBindView(int i) {
            // The drawable from the item is set directly as this row's background.
            mBg.setBackground(getItem(i).getmDrawable());
            mName.setText(getItem(i).getmName());
            mPrice.setText(getItem(i).getmPrice());
        }
    }
}

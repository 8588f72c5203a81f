/*
 * Adapter that binds each label string to a text view and tints its background from a fixed
 * five-color palette chosen by adapter position.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.util.List;

public class LabelListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int[] colors = new int[]{
            Color.parseColor("#FFECFAFC"),
            Color.parseColor("#FFF0F1FF"),
            Color.parseColor("#FFFEF3E9"),
            Color.parseColor("#FFFCF1FE"),
            Color.parseColor("#FFECF7FC")
    };
    public LabelListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Null labels are skipped, so the recycled view keeps its previous text and color.
        if (item == null) {
            return;
        }
        helper.setText(R.id.label_tv, item);
        // With more items than colors, the position wraps: position 7 in a list of 8 gets
        // colors[2]. With five or fewer items, the position indexes directly and stays in bounds,
        // because every position is below the item count.
        if (getItemCount() > colors.length) {
            helper.setBackgroundColor(R.id.label_tv, colors[helper.getAdapterPosition() % colors.length]);
        } else {
            helper.setBackgroundColor(R.id.label_tv, colors[helper.getAdapterPosition()]);
        }
    }
}

/*
 * Renders a list of MakeBoxEntity rows whose itemType picks the layout: LEFT rows use
 * item_make_box_left and RIGHT rows item_make_box_right. Both sides fill their main text and show
 * the tips line only when tips is non-empty.
 */
package com.chat.fjxy.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.ui.MakeBoxEntity;

import java.util.List;

public class MakeBoxAdapter extends BaseMultiItemQuickAdapter<MakeBoxEntity, BaseViewHolder> {
    public MakeBoxAdapter(List<MakeBoxEntity> data) {
        super(data);
        // Only these two itemType values have a layout registered.
        addItemType(MakeBoxEntity.LEFT, R.layout.item_make_box_left);
        addItemType(MakeBoxEntity.RIGHT, R.layout.item_make_box_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, MakeBoxEntity item) {
        if (item == null) {
            return;
        }
        switch (item.itemType) {
            case MakeBoxEntity.LEFT:
                helper.setText(R.id.left_tv, item.content);
                // The else branch hides the tips view explicitly because holders are recycled.
                // Without it, a row with empty tips would keep the tips of the row last bound to
                // that holder.
                if (!TextUtils.isEmpty(item.tips)) {
                    helper.getView(R.id.left_tips).setVisibility(View.VISIBLE);
                    helper.setText(R.id.left_tips, item.tips);
                } else {
                    helper.getView(R.id.left_tips).setVisibility(View.GONE);
                }
                break;
            case MakeBoxEntity.RIGHT:
                helper.setText(R.id.right_tv, item.content);
                if (!TextUtils.isEmpty(item.tips)) {
                    helper.getView(R.id.right_tips).setVisibility(View.VISIBLE);
                    helper.setText(R.id.right_tips, item.tips);
                } else {
                    helper.getView(R.id.right_tips).setVisibility(View.GONE);
                }
                break;
            // Any other itemType binds nothing.
            default:
                break;

        }

    }
}

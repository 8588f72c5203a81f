/*
 * Shows recharge packages as cards and highlights at most one of them. The choice is tracked by
 * adapter position in mPosition rather than by a flag on the bean. setmPosition stores the index
 * and redraws every row, then convert compares each row's adapter position with it to pick the
 * stroke, fill and check icon.
 */
package com.chat.fjxy.ui.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.http.api.RechargeNumListApi;
import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.layout.ShapeRelativeLayout;

import java.util.List;

public class RechargeListAdapter extends BaseQuickAdapter<RechargeNumListApi.Bean, BaseViewHolder> {
    /**
     * -1 matches no adapter position, so no card is highlighted until setmPosition is called.
     */
    private int mPosition = -1;


    public RechargeListAdapter(int layoutResId, List<RechargeNumListApi.Bean> data) {
        super(layoutResId, data);
    }


    /**
     * Redraws the whole list so that both the old and the new card update. An index outside the
     * list simply leaves every card unselected.
     */
    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeNumListApi.Bean bean) {
        if (bean == null) {
            return;
        }
        helper.setText(R.id.wallet_diamonds_tv, bean.getDiamonds())
                .setText(R.id.wallet_give_diamonds_tv, "赠送"+bean.getGives())
                .setText(R.id.wallet_price_tv, "￥"+bean.getMoney());
        ShapeRelativeLayout shapeRelativeLayout = helper.getView(R.id.recharge_root_sr);
        // Example: after setmPosition(2), only the row at adapter position 2 gets the selected
        // stroke, fill and icon. Every other row takes the else branch, which resets the reused
        // layout's shape.
        if(this.mPosition == helper.getAdapterPosition()){
            ShapeDrawableBuilder shapeDrawableBuilder = shapeRelativeLayout.getShapeDrawableBuilder();
            shapeDrawableBuilder.setStrokeColor(Color.parseColor("#FFA5F52B"));
            shapeDrawableBuilder.setSolidColor(Color.parseColor("#FFF5FDF1"));
            // The builder's colour changes reach the view only once intoBackground applies them.
            shapeDrawableBuilder.intoBackground();
            helper.setImageResource(R.id.wallet_choose_iv, R.mipmap.i_choose_yes);
        }else{
            ShapeDrawableBuilder shapeDrawableBuilder = shapeRelativeLayout.getShapeDrawableBuilder();
            shapeDrawableBuilder.setStrokeColor(Color.parseColor("#FFEDEDED"));
            shapeDrawableBuilder.setSolidColor(Color.parseColor("#FFFBFBFB"));
            shapeDrawableBuilder.intoBackground();
            helper.setImageResource(R.id.wallet_choose_iv, R.mipmap.i_choose_gray_no);
        }
    }
}

/*
 * Builds a ranked list of winners from a layout chosen by the caller. Each row shows the nickname,
 * the total and a circular avatar. The first three positions show a medal image, and later
 * positions show their 1-based rank as text. The rank comes from the holder's adapter position,
 * not from any field of the item, so the rows must already be in rank order.
 */
package com.chat.fjxy.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.ui.bean.TodayWinningBean;

import java.util.List;

public class TodayWinningAdapter extends BaseQuickAdapter<TodayWinningBean.DataBean, BaseViewHolder> {

    public TodayWinningAdapter(int ranking, List<TodayWinningBean.DataBean> data) {
        // The first argument is a layout resource ID passed straight to the base adapter, despite
        // its name.
        super(ranking, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TodayWinningBean.DataBean item) {
        if (item==null){
            return;
        }
        helper.setText(R.id.winning_user_name,item.getNickname())
        .setText(R.id.winning_gift_price,item.getTotal());
        // Both views are set on every bind because holders are recycled, so a row that once held a
        // medal can later hold a number.
        if (helper.getAdapterPosition()<=2){
            helper.getView(R.id.list_top_iv).setVisibility(View.VISIBLE);
            helper.getView(R.id.list_top_tv).setVisibility(View.GONE);
            // Position 0 gets the first-place medal, position 1 the second, and positions below 3
            // after that the third.
            if (helper.getAdapterPosition()==0){
                helper.setImageResource(R.id.list_top_iv,R.mipmap.list_top1);
            }else if (helper.getAdapterPosition()==1){
                helper.setImageResource(R.id.list_top_iv,R.mipmap.list_top2);
            }else {
                helper.setImageResource(R.id.list_top_iv,R.mipmap.list_top3);
            }
        }else {
            helper.getView(R.id.list_top_iv).setVisibility(View.GONE);
            helper.getView(R.id.list_top_tv).setVisibility(View.VISIBLE);
            // The position is made 1-based and turned into text, so position 4 shows "5".
            helper.setText(R.id.list_top_tv, ""+(helper.getAdapterPosition()+1));
        }
        // Avatars are cropped to a circle here.
        GlideApp.with(mContext)
                .load(item.getAvatar())
                .circleCrop()
                .into((ImageView) helper.getView(R.id.winning_user_icon));
    }
}

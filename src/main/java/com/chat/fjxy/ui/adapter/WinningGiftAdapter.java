/*
 * Lists winning records in the caller's order. Each row shows the nickname, the creation time, the
 * gift price, a circle-cropped user avatar and a gift thumbnail. The rank mark comes from the
 * adapter position: medal images for the first three rows, and a 1-based number for the rest.
 */
package com.chat.fjxy.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.ui.bean.WinningDataBean;

import java.util.List;

public class WinningGiftAdapter extends BaseQuickAdapter<WinningDataBean.DataBean, BaseViewHolder> {
    public WinningGiftAdapter(int layoutResId, @Nullable List<WinningDataBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, WinningDataBean.DataBean bean) {
        if (bean == null){
            return;
        }
        holder.setText(R.id.winning_user_name,bean.getNickname())
                .setText(R.id.winning_user_time, TimeUtils.millis2String(bean.getCreatetime() * 1000L))
                .setText(R.id.winning_gift_price,bean.getGift_price());

        // top three get a medal icon, the rest a rank number
        if (holder.getAdapterPosition() <= 2){
            holder.getView(R.id.list_top_iv).setVisibility(View.VISIBLE);
            holder.getView(R.id.list_top_tv).setVisibility(View.GONE);
            if (holder.getAdapterPosition() == 0){
                holder.setImageResource(R.id.list_top_iv,R.mipmap.list_top1);
            }else if (holder.getAdapterPosition() == 1){
                holder.setImageResource(R.id.list_top_iv,R.mipmap.list_top2);
            }else {
                holder.setImageResource(R.id.list_top_iv,R.mipmap.list_top3);
            }
        }else {
            holder.getView(R.id.list_top_iv).setVisibility(View.GONE);
            holder.getView(R.id.list_top_tv).setVisibility(View.VISIBLE);
            // The shown rank is position + 1, so position 3 displays 4.
            holder.setText(R.id.list_top_tv,""+(holder.getAdapterPosition() + 1));
        }

        // The user avatar and the gift thumbnail are separate Glide requests, each circle-cropped
        // into its own view.
        GlideApp.with(mContext)
                .load(bean.getAvatar())
                .circleCrop()
                .into((ImageView) holder.getView(R.id.winning_user_icon));
        GlideApp.with(mContext)
                .load(bean.getThumbimage())
                .circleCrop()
                .into((ImageView) holder.getView(R.id.winning_gift_icon));
    }
}

/*
 * Binds each visitor record into a list row, switching the row's layout on whether the VIP value
 * from SpConfigUtils is above zero. VIP rows show the visitor's nickname and a clear avatar. Other
 * rows hide the nickname, show a visitor count with an open button, and blur the avatar. Both
 * kinds of row show the last-view time and resolve relative avatar paths against
 * BaseConfig.Base_Url.
 */
package com.chat.fjxy.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.http.api.VisitorListApi;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.sp.SpConfigUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

public class VisitorListAdapter extends BaseQuickAdapter<VisitorListApi.Bean, BaseViewHolder> {
    public VisitorListAdapter(int layoutResId, @Nullable List<VisitorListApi.Bean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VisitorListApi.Bean bean) {
        // A null bean returns before any view is touched, so the row keeps whatever a previous
        // bind left in it.
        if (bean == null){
            return;
        }
        // In this adapter library, setGone(id, true) makes the view VISIBLE and false makes it
        // GONE. Of these four views, the VIP branch therefore shows only the nickname.
        if (SpConfigUtils.getIsVIP() > 0){
            holder.setGone(R.id.visitor_nickname_tv,true);
            holder.setGone(R.id.visitor_num_tv,false);
            holder.setGone(R.id.visitor_ci_tv,false);
            holder.setGone(R.id.visitor_open_st,false);
            holder.setText(R.id.visitor_nickname_tv,bean.getNickname())
                    .setText(R.id.visitor_time_tv,"最近查看时间："+bean.getTimestr());
            // An avatar starting with "http" is loaded as a full URL. Anything else is treated as
            // a server path and appended to BaseConfig.Base_Url, so "/a.jpg" loads Base_Url +
            // "/a.jpg".
            if (bean.getAvatar().startsWith("http")){
                Glide.with(mContext)
                        .load(bean.getAvatar())
                        .into((ImageView) holder.getView(R.id.her_open_box_user_icon));
            }else {
                Glide.with(mContext)
                        .load(BaseConfig.Base_Url + bean.getAvatar())
                        .into((ImageView) holder.getView(R.id.her_open_box_user_icon));
            }
        }else {
            holder.setGone(R.id.visitor_nickname_tv,false);
            holder.setGone(R.id.visitor_num_tv,true);
            holder.setGone(R.id.visitor_ci_tv,true);
            holder.setGone(R.id.visitor_open_st,true);
            // For non-VIP users the visitor count takes the nickname's place, and the empty-string
            // concatenation turns the count into text for setText.
            holder.setText(R.id.visitor_num_tv,""+bean.getGuest_num())
                    .setText(R.id.visitor_time_tv,"最近查看时间："+bean.getTimestr());
            // non-VIP users only see a blurred avatar
            if (bean.getAvatar().startsWith("http")){
                // BlurTransformation(15, 3) downsamples the image by a factor of 3 and then blurs
                // it with radius 15.
                Glide.with(mContext)
                        .load(bean.getAvatar())
                        .apply(bitmapTransform(new BlurTransformation(15, 3)))
                        .into((ImageView) holder.getView(R.id.her_open_box_user_icon));
            }else {
                Glide.with(mContext)
                        .load(BaseConfig.Base_Url + bean.getAvatar())
                        .apply(bitmapTransform(new BlurTransformation(15, 3)))
                        .into((ImageView) holder.getView(R.id.her_open_box_user_icon));
            }

        }
        // This registers the open button as a child click target, so taps reach the adapter's
        // item-child click listener along with the row position.
        holder.addOnClickListener(R.id.visitor_open_st);
    }
}

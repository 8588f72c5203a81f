/*
 * Shows a list of users. Each row shows a display name, age, bio, a gender icon, a wealth badge, a
 * verified mark, a VIP mark, the online state and the avatar. Every view is set in both branches
 * of each check because recycled rows keep their last state. The greet icon is registered as a
 * child click, so taps on it go to the adapter's child-click listener rather than the row
 * listener.
 */
package com.chat.fjxy.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.http.api.UserListApi;
import com.chat.fjxy.other.BaseConfig;
import com.hjq.shape.view.ShapeView;

import java.util.List;

public class UserListAdapter extends BaseQuickAdapter<UserListApi.Bean, BaseViewHolder> {

    public UserListAdapter(List<UserListApi.Bean> data) {
        super(R.layout.item_user_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserListApi.Bean item) {
        if (item==null){
            return;
        }
        // The note name wins over the nickname when set. The age is turned into a string so the
        // int is not taken as a string resource ID. An empty bio gets a fixed placeholder
        // sentence.
        helper.setText(R.id.user_name_tv,!TextUtils.isEmpty(item.getNotename())?item.getNotename():item.getNickname())
        .setText(R.id.tv_dynamic_list_age_sex,item.getAge()+"")
        .setText(R.id.user_bio_tv, TextUtils.isEmpty(item.getBio())?"该用户很懒，什么也没有留下":item.getBio());
        // Gender 0 gets the male icon and white age text. Only this branch can show the wealth
        // badge, and only when a wealth image URL is present.
        if (item.getGender()==0){
            helper.setImageResource(R.id.user_info_sex,R.mipmap.i_men);
            helper.setTextColor(R.id.tv_dynamic_list_age_sex, Color.parseColor("#ffffff"));
            helper.setGone(R.id.iv_personal_center_wealth,true);
            if(!TextUtils.isEmpty(item.getWealth_image())) {
                helper.setGone(R.id.iv_personal_center_wealth,true);
                // The wealth image URL is loaded as given, unlike the avatar, which is joined to
                // the base URL.
                Glide.with(mContext).load(item.getWealth_image()).into((ImageView) helper.getView(R.id.iv_personal_center_wealth));
            } else{
                helper.setGone(R.id.iv_personal_center_wealth,false);
            }
        }else {
            // Any gender other than 0 gets the female icon and pink age text, and the wealth badge
            // is always hidden.
            helper.setImageResource(R.id.user_info_sex,R.mipmap.i_women);
            helper.setTextColor(R.id.tv_dynamic_list_age_sex, Color.parseColor("#FFF7779D"));
            helper.setGone(R.id.iv_personal_center_wealth,false);
        }
        // Only a value of exactly 1 shows the verified mark.
        if (item.getIs_verify_video()==1){
            helper.setGone(R.id.user_list_verify_iv,true);
        }else {
            helper.setGone(R.id.user_list_verify_iv,false);
        }
        // Any VIP level above 0 shows the VIP icon and turns the name orange; level 0 or below
        // keeps it black.
        if (item.getVip_level()>0){
            helper.setGone(R.id.user_list_vip_iv,true);
            helper.setTextColor(R.id.user_name_tv,Color.parseColor("#f7a336"));
        }else {
            helper.setGone(R.id.user_list_vip_iv,false);
            helper.setTextColor(R.id.user_name_tv,Color.parseColor("#000000"));
        }
        // A value of 1 switches the greet button to the message icon; any other value shows the
        // like icon.
        if (item.getIs_accost()==1){
            helper.setImageResource(R.id.user_list_say_hi_iv,R.mipmap.h_sixin);
        }else {
            helper.setImageResource(R.id.user_list_say_hi_iv,R.mipmap.h_like);
        }
        // The online dot color is rebuilt through the shape builder, and the label text changes
        // with it.
        if (item.getIs_online()==1){
            ((ShapeView) helper.getView(R.id.user_list_online_sv)).getShapeDrawableBuilder().setSolidColor(mContext.getResources().getColor(R.color.green));
            ((ShapeView) helper.getView(R.id.user_list_online_sv)).getShapeDrawableBuilder().intoBackground();
            helper.setText(R.id.user_list_online_tv,"在线");
        }else {
            ((ShapeView) helper.getView(R.id.user_list_online_sv)).getShapeDrawableBuilder().setSolidColor(mContext.getResources().getColor(R.color.gray));
            ((ShapeView) helper.getView(R.id.user_list_online_sv)).getShapeDrawableBuilder().intoBackground();
            helper.setText(R.id.user_list_online_tv,"离线");
        }
        // The avatar path is relative, so it is prefixed with the base URL.
        Glide.with(mContext)
                .load(BaseConfig.Base_Url+item.getAvatar())
                .centerCrop()
                .into((ImageView) helper.getView(R.id.user_icon_iv));
        helper.addOnClickListener(R.id.user_list_say_hi_iv);
    }
}

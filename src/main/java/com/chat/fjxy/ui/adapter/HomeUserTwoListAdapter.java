/*
 * Binds home list rows: display name, age, bio with a placeholder sentence, gender icon and age
 * colour, greeting image, VIP colour and badge, an online dot and a centre-cropped avatar. The
 * online dot is a ShapeView whose drawable builder gets a green fill when is_online is 1 and a
 * gray fill otherwise, and intoBackground then applies the rebuilt drawable. Conditions set their
 * state in both branches because rows are recycled. Taps on the greeting image go to the
 * item-child click listener.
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

/**
 * 首页列表
 */
public class HomeUserTwoListAdapter extends BaseQuickAdapter<UserListApi.Bean, BaseViewHolder> {
    public HomeUserTwoListAdapter(List<UserListApi.Bean> list) {
        super(R.layout.item_home_user_list,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserListApi.Bean item) {
        if(item==null){
            return;
        }
        // The note name wins over the nickname when it is non-empty, and an empty or null bio
        // shows the fixed placeholder text instead.
        helper.setText(R.id.user_name_tv,TextUtils.isEmpty(item.getNotename()) ? item.getNickname() : item.getNotename())
                .setText(R.id.tv_dynamic_list_age_sex,item.getAge()+"")
                .setText(R.id.user_bio_tv,TextUtils.isEmpty(item.getBio())?"该用户很懒，什么也没有留下":item.getBio());
        // Gender 0 gets the male icon and black age text; any other value gets the female icon and
        // a pink age colour.
        if(item.getGender()==0){
            helper.setImageResource(R.id.user_info_sex,R.mipmap.i_men);
            helper.setTextColor(R.id.tv_dynamic_list_age_sex,Color.parseColor("#000000"));
            helper.setGone(R.id.iv_personal_center_wealth, false);
            if(!TextUtils.isEmpty(item.getWealth_image())) {
                helper.setGone(R.id.iv_personal_center_wealth, false);
                Glide.with(mContext).load(BaseConfig.Base_Url +item.getWealth_image()).into(((ImageView)helper.getView(R.id.iv_personal_center_wealth)));
            }else {
                helper.setGone(R.id.iv_personal_center_wealth, false);
            }
        }else {
            helper.setImageResource(R.id.user_info_sex,R.mipmap.i_women);
            helper.setTextColor(R.id.tv_dynamic_list_age_sex,Color.parseColor("#FFF7779D"));
            helper.setGone(R.id.iv_personal_center_wealth, false);
        }
        if(item.getIs_verify_video()==1){
            //已经视频验证
            helper.setGone(R.id.user_list_verify_iv, false);
        }else {
            helper.setGone(R.id.user_list_verify_iv, false);
        }
        //打招呼 招他聊
        if (item.getIs_accost() == 1) {
            //招他聊
            helper.setImageResource(R.id.user_list_say_hi_iv,R.mipmap.h_zhaotaliao);
        } else {
            //打招呼
            helper.setImageResource(R.id.user_list_say_hi_iv,R.mipmap.h_dazhaohu);
        }

        //vip
        if (item.getVip_level()>0){
            //vip
            helper.setTextColor(R.id.user_name_tv,Color.parseColor("#f7a336"));
            // With a VIP level above 0, the name turns orange and the VIP badge is shown.
            helper.setGone(R.id.user_list_vip_iv, true);
        }else {
            // Non-VIP rows reset the name to grey and hide the badge, so that a recycled VIP row
            // does not keep them.
            helper.setTextColor(R.id.user_name_tv,Color.parseColor("#5e5e5e"));
            helper.setGone(R.id.user_list_vip_iv, false);
        }

        //在线离线
        if (item.getIs_online() == 1) {
            //在线
            ((ShapeView)helper.getView(R.id.user_list_online_sv)).getShapeDrawableBuilder().setSolidColor(Color.GREEN);
            ((ShapeView)helper.getView(R.id.user_list_online_sv)).getShapeDrawableBuilder().intoBackground();
        } else {
            //离线
            ((ShapeView)helper.getView(R.id.user_list_online_sv)).getShapeDrawableBuilder().setSolidColor(Color.GRAY);
            ((ShapeView)helper.getView(R.id.user_list_online_sv)).getShapeDrawableBuilder().intoBackground();
        }


        //设置头像
        if(item.getAvatar().startsWith("http")){
            // "http" values load directly; any other value is prefixed with BaseConfig.Base_Url.
            Glide.with(mContext).load(item.getAvatar()).centerCrop().into((ImageView) helper.getView(R.id.user_icon_iv));
        }else {
            Glide.with(mContext).load(BaseConfig.Base_Url+item.getAvatar()).centerCrop().into((ImageView) helper.getView(R.id.user_icon_iv));
        }

        //打招呼点击事件
        helper.addOnClickListener(R.id.user_list_say_hi_iv);
    }
}

/*
 * Fills the home screen's user cards with a display name, age followed by "岁", a greeting image
 * that depends on is_accost, a VIP name colour, an online icon and a centre-cropped avatar. Every
 * attribute is set in both branches of its condition because rows are recycled and a reused card
 * would otherwise keep the previous user's look.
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

import java.util.List;

/**
 * 新的首页
 */
public class HomeUserListAdapter extends BaseQuickAdapter<UserListApi.Bean, BaseViewHolder> {
    public HomeUserListAdapter(List<UserListApi.Bean> list) {
        super(R.layout.item_home_user_list_new,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserListApi.Bean item) {
        if(item==null){
            return;
        }
        // A non-empty note name overrides the nickname: nickname "n" with note "m" shows "m",
        // while an empty or null note shows "n".
        helper.setText(R.id.home_user_name_tv,TextUtils.isEmpty(item.getNotename()) ? item.getNickname() : item.getNotename())
                .setText(R.id.home_user_age_tv,item.getAge()+"岁");

        //打招呼 招他聊
        if (item.getIs_accost() == 1) {
            //招他聊
            helper.setImageResource(R.id.home_user_list_say_hi_iv,R.mipmap.h_zhaotaliao);
        } else {
            //打招呼
            helper.setImageResource(R.id.home_user_list_say_hi_iv,R.mipmap.h_dazhaohu);
        }

        //vip
        if (item.getVip_level()>0){
            //vip
            helper.setTextColor(R.id.home_user_name_tv,Color.parseColor("#f7a336"));
        }else {
            // Non-VIP names are reset to white so that a card recycled from a VIP user loses the
            // orange colour.
            helper.setTextColor(R.id.home_user_name_tv,Color.parseColor("#ffffff"));
        }

        //在线离线
        if (item.getIs_online() == 1) {
            //在线
            helper.setImageResource(R.id.home_user_list_online_iv,R.mipmap.h_state_kongxian);
        } else {
            //离线
            helper.setImageResource(R.id.home_user_list_online_iv,R.mipmap.h_state_lixian);
        }


        //设置头像
        if(item.getAvatar().startsWith("http")){
            // Full "http" URLs load directly; other values are prefixed with BaseConfig.Base_Url,
            // and centre crop fills the card.
            Glide.with(mContext).load(item.getAvatar()).centerCrop().into((ImageView) helper.getView(R.id.home_user_avatar_iv));
        }else {
            Glide.with(mContext).load(BaseConfig.Base_Url+item.getAvatar()).centerCrop().into((ImageView) helper.getView(R.id.home_user_avatar_iv));
        }

        //打招呼点击事件
        helper.addOnClickListener(R.id.home_user_list_say_hi_iv);
    }
}

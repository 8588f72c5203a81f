/*
 * Binds the followed-users list with BaseQuickAdapter. Each row shows a nickname, an age, a gender
 * icon and a circular avatar. The cancel button is only registered as a child click, so the screen
 * handles it.
 */
package com.chat.fjxy.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.http.api.FollowUserListApi;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.other.BaseConfig;

import java.util.List;

public class FollowUserAdapter extends BaseQuickAdapter<FollowUserListApi.Bean,BaseViewHolder> {

    public FollowUserAdapter(List<FollowUserListApi.Bean> data) {
        super(R.layout.item_follow,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowUserListApi.Bean item) {
        if (item == null) return;
        // Age is appended to an empty string so the text overload of setText is used, not the
        // string-resource one.
        helper.setText(R.id.her_open_nick_name, item.getNickname())
                .setText(R.id.mine_open_user_info_age, item.getAge() + "");
        // Gender 0 shows i_men; every other value shows i_women.
        if (item.getGender() == 0) {//显示男、女图标
            helper.setImageResource(R.id.mine_open_user_info_sex, R.mipmap.i_men);
        } else {
            helper.setImageResource(R.id.mine_open_user_info_sex, R.mipmap.i_women);
        }

        // Avatar values starting with http load as they are; other values are relative paths and
        // get BaseConfig.Base_Url prepended.
        if (item.getAvatar().startsWith("http")){
            GlideApp.with(mContext)
                    .load(item.getAvatar())
                    .circleCrop()
                    .into((ImageView) helper.getView(R.id.her_open_box_user_icon));
        }else{
            GlideApp.with(mContext)
                    .load(BaseConfig.Base_Url + item.getAvatar())
                    .circleCrop()
                    .into((ImageView) helper.getView(R.id.her_open_box_user_icon));
        }

        helper.addOnClickListener(R.id.follow_cancel_st);
    }
}

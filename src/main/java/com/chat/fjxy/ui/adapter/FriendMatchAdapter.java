/*
 * Binds matched users to item_friend_match rows for the page named in the class comment, showing
 * each user's nickname and a circle-cropped avatar. The list given to the constructor is the
 * adapter's data, and convert runs once per visible row.
 */
package com.chat.fjxy.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.ui.bean.FriendMatchBean;

import java.util.List;

/**
 * 全员缘分 匹配成功页面
 */
public class FriendMatchAdapter extends BaseQuickAdapter<FriendMatchBean, BaseViewHolder> {
    public FriendMatchAdapter(List<FriendMatchBean> list) {
        super(R.layout.item_friend_match,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendMatchBean item) {
        if(item==null){
            return;
        }
        helper.setText(R.id.friend_match_username_tv,item.getNickname());
        // Avatars starting with "http" are full URLs and load as-is; any other value is treated as
        // a server-relative path and gets BaseConfig.Base_Url prepended, e.g. "/a.jpg" loads
        // Base_Url + "/a.jpg".
        if(item.getAvatar().startsWith("http")){
            Glide.with(mContext).load(item.getAvatar()).circleCrop().into((ImageView) helper.getView(R.id.friend_match_avatar_iv));
        }else {
            Glide.with(mContext).load(BaseConfig.Base_Url+item.getAvatar()).circleCrop().into((ImageView) helper.getView(R.id.friend_match_avatar_iv));
        }
    }
}

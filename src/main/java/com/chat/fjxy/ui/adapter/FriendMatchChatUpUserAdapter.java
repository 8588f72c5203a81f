/*
 * Shows matched users as circle-cropped avatars, with a check mark on each one whose bean is
 * flagged as chosen. Selection lives in each FriendMatchBean's choose flag, so a caller changes
 * the marks by toggling that flag and refreshing the adapter.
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
 * 缘份使者 消息页面列表
 */
public class FriendMatchChatUpUserAdapter extends BaseQuickAdapter<FriendMatchBean, BaseViewHolder> {
    public FriendMatchChatUpUserAdapter(List<FriendMatchBean> list) {
        super(R.layout.item_friend_match_chat_up,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendMatchBean item) {
        if(item==null){
            return;
        }
        // Uses the same avatar rule as the other adapters: "http" values are full URLs, and
        // anything else is prefixed with BaseConfig.Base_Url.
        if(item.getAvatar().startsWith("http")){
            Glide.with(mContext).load(item.getAvatar()).circleCrop().into((ImageView) helper.getView(R.id.avatar_iv));
        }else {
            Glide.with(mContext).load(BaseConfig.Base_Url+item.getAvatar()).circleCrop().into((ImageView) helper.getView(R.id.avatar_iv));
        }
        // Both states are set explicitly because rows are recycled; a reused row would otherwise
        // keep the previous item's check mark.
        if(item.isChoose()){
            helper.setVisible(R.id.i_choose_iv, true);
        }else {
            helper.setVisible(R.id.i_choose_iv, false);
        }
    }
}

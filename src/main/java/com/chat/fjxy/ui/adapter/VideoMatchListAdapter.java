/*
 * Binds user video entries into a grid-style list of name and background-image cells. Each entry's
 * image comes from its screenshot when one exists, and otherwise from its avatar. Every image load
 * shares one drawable for both the placeholder and the error state.
 */
package com.chat.fjxy.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.http.api.UserVideoListApi;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.other.OtherUtil;

import java.util.List;

/**
 * Each row uses the item_video_match_list layout, and the list is passed straight to the base
 * adapter.
 */
public class VideoMatchListAdapter extends BaseQuickAdapter<UserVideoListApi.Bean, BaseViewHolder> {

    public VideoMatchListAdapter(@Nullable List<UserVideoListApi.Bean> data) {
        super(R.layout.item_video_match_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserVideoListApi.Bean item) {
        // A null item leaves the recycled row unchanged.
        if (item == null) return;

        helper.setText(R.id.video_match_user_name_tv, item.getNickname());
        // The screenshot wins over the avatar. Its path is always put after Base_Url.
        if (!TextUtils.isEmpty(item.getScreenshot_img_url())) {
            Glide.with(mContext)
                    .load(BaseConfig.Base_Url + item.getScreenshot_img_url())
                    .centerCrop()
                    .error(OtherUtil.getAnOtherDrawable(mContext))
                    .placeholder(OtherUtil.getAnOtherDrawable(mContext))
                    .into((ImageView) helper.getView(R.id.video_match_list_bg_iv));
        } else {
            // With no screenshot, an avatar starting with "http" is used as a full URL. Any other
            // avatar value gets Base_Url in front.
            if (item.getAvatar().startsWith("http")) {
                Glide.with(mContext)
                        .load(item.getAvatar())
                        .centerCrop()
                        .error(OtherUtil.getAnOtherDrawable(mContext))
                        .placeholder(OtherUtil.getAnOtherDrawable(mContext))
                        .into((ImageView) helper.getView(R.id.video_match_list_bg_iv));
            }else{
                Glide.with(mContext)
                        .load(BaseConfig.Base_Url + item.getAvatar())
                        .centerCrop()
                        .error(OtherUtil.getAnOtherDrawable(mContext))
                        .placeholder(OtherUtil.getAnOtherDrawable(mContext))
                        .into((ImageView) helper.getView(R.id.video_match_list_bg_iv));
            }

        }

    }
}

/*
 * Shows a grid of selected videos. A special "video" entry turns into an upload placeholder icon,
 * and every other entry loads its URL as a centre-cropped image.
 */
package com.chat.fjxy.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.ui.bean.PersonVideoBean;

import java.util.List;

public class VideoSelectedAdapter extends BaseQuickAdapter<PersonVideoBean, BaseViewHolder> {

    public VideoSelectedAdapter(@Nullable List<PersonVideoBean> data) {
        super(R.layout.item_video_selected, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonVideoBean item) {
        if (item == null) return;

        // The literal URL "video" marks the add-slot entry, which shows a bundled mipmap icon
        // instead of a remote image.
        if (item.getVideoFullUrl().equals("video")) {
            Glide.with(mContext)
                    .load(R.mipmap.yuyincq_scshipin)
                    .centerCrop()
                    .into((ImageView) helper.getView(R.id.video_file_iv));
        } else {
            // Unlike the other adapters, the URL is loaded as given, with no Base_Url in front.
            Glide.with(mContext)
                    .load(item.getVideoFullUrl())
                    .centerCrop()
                    .into((ImageView) helper.getView(R.id.video_file_iv));
        }
    }
}

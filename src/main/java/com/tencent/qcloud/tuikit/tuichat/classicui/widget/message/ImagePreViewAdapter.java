/*
 * Grid adapter that loads each string item into an image view through Glide, centre-cropped. The
 * sentinel item "add" shows a bundled upload drawable instead of loading the string.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.util.List;

public class ImagePreViewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ImagePreViewAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Null items bind nothing, so the recycled view keeps whatever image it last showed.
        if (item == null) {
            return;
        }
        if (item.equals("add")) {
            Glide.with(mContext)
                    .load(R.drawable.chat_picture_up)
                    .centerCrop()
                    .into((ImageView) helper.getView(R.id.item_image_iv));
        } else {
            // Any other string is passed to Glide as the load source, such as a path or URL.
            Glide.with(mContext)
                    .load(item)
                    .centerCrop()
                    .into((ImageView) helper.getView(R.id.item_image_iv));
        }
    }
}

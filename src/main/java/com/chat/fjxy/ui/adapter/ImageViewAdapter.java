/*
 * Loads image paths into one ImageView cell with Glide, centre-cropped. An entry starting with
 * "http" is loaded as a full URL. Any other entry is treated as a server-relative path and
 * appended to BaseConfig.Base_Url first.
 */
package com.chat.fjxy.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.other.BaseConfig;

import java.util.List;

public class ImageViewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageViewAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // A null entry leaves the cell showing whatever the recycled holder was last bound to.
        if (item == null) {
            return;
        }
        // The prefix test also matches "https", so both schemes load unchanged; a value like
        // "img/a.jpg" becomes Base_Url + "img/a.jpg".
        if(item.startsWith("http")){
            GlideApp.with(mContext)
                    .load(item)
                    .centerCrop()
                    .into((ImageView) helper.getView(R.id.item_image_iv));
        }else {
            GlideApp.with(mContext)
                    .load(BaseConfig.Base_Url + item)
                    .centerCrop()
                    .into((ImageView) helper.getView(R.id.item_image_iv));
        }


    }
}

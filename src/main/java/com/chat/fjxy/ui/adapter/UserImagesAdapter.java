/*
 * Shows a user's uploaded photos as a grid. The first cell is a fixed add tile, and every later
 * cell shows the photo with a review-status label drawn from the item. Photo paths are relative
 * and are joined to the base URL before loading. The status label is a shaped text view, so its
 * background color is rebuilt through its drawable builder on each bind.
 */
package com.chat.fjxy.ui.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.http.api.UserVideoImgGetApi;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.other.BaseConfig;
import com.hjq.shape.view.ShapeTextView;

import java.util.List;

public class UserImagesAdapter extends BaseQuickAdapter<UserVideoImgGetApi.Bean, BaseViewHolder> {

    public UserImagesAdapter(List<UserVideoImgGetApi.Bean> data) {
        // Every cell, including the add tile, uses the photo-add layout.
        super(R.layout.item_photo_add, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserVideoImgGetApi.Bean item) {
        // Position 0 only draws the add icon and hides the status label.
        if (helper.getAdapterPosition()==0){
            helper.setGone(R.id.word_say_status_st,false);
            GlideApp.with(mContext)
                    .load(R.mipmap.m_add)
                    .centerCrop()
                    .into((ImageView) helper.getView(R.id.iv_image_add));
        }else {
            // Authentication 0 means pending review and 1 means approved; any other value falls
            // through to the rejected style. Each branch sets text, text color and background
            // together, so a recycled label never keeps another state's colors.
            if (item.getIs_authentication()==0) {
                helper.setGone(R.id.word_say_status_st,true);
                helper.setText(R.id.word_say_status_st,"审核中");
                helper.setTextColor(R.id.word_say_status_st, Color.parseColor("#FF838383"));
                ((ShapeTextView)helper.getView(R.id.word_say_status_st)).getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFF5F5F5"));
                ((ShapeTextView)helper.getView(R.id.word_say_status_st)).getShapeDrawableBuilder().intoBackground();
            } else if (item.getIs_authentication()==1) {
                helper.setGone(R.id.word_say_status_st,true);
                helper.setText(R.id.word_say_status_st,"审核通过");
                helper.setTextColor(R.id.word_say_status_st, Color.parseColor("#FF67C71B"));
                ((ShapeTextView)helper.getView(R.id.word_say_status_st)).getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFF1FDE0"));
                ((ShapeTextView)helper.getView(R.id.word_say_status_st)).getShapeDrawableBuilder().intoBackground();
            } else {
                helper.setGone(R.id.word_say_status_st,true);
                helper.setText(R.id.word_say_status_st,"审核驳回");
                helper.setTextColor(R.id.word_say_status_st, Color.parseColor("#FFFF4747"));
                ((ShapeTextView)helper.getView(R.id.word_say_status_st)).getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFFFF6F6"));
                ((ShapeTextView)helper.getView(R.id.word_say_status_st)).getShapeDrawableBuilder().intoBackground();
            }
            // The stored path is relative, so it is joined to the base URL to form the full image
            // address.
            GlideApp.with(mContext)
                    .load(BaseConfig.Base_Url+item.getFile_path_image())
                    .centerCrop()
                    .into((ImageView) helper.getView(R.id.iv_image_add));
        }
    }
}

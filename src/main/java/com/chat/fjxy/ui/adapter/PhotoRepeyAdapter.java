/*
 * Lists the user's submitted photos with a review-status badge on each. The image is loaded
 * centre-cropped from an absolute path or a Base_Url-relative one, and the status code picks the
 * badge's text, text colour and background fill.
 */
package com.chat.fjxy.ui.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.http.api.WordSayApi;
import com.chat.fjxy.other.BaseConfig;
import com.hjq.shape.view.ShapeTextView;

import java.util.List;

public class PhotoRepeyAdapter extends BaseQuickAdapter<WordSayApi.Bean, BaseViewHolder> {

    public PhotoRepeyAdapter(@Nullable List<WordSayApi.Bean> data) {
        super(R.layout.item_photo_repey, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WordSayApi.Bean item) {
        if (item == null) {
            return;
        }

        // The cont field holds the image path; any path not starting with "http" is prefixed with
        // BaseConfig.Base_Url.
        if (item.getCont().startsWith("http")) {
            Glide.with(mContext).load(item.getCont()).centerCrop().into((ImageView) helper.getView(R.id.photo_repey_iv));
        } else {
            Glide.with(mContext).load(BaseConfig.Base_Url + item.getCont()).centerCrop().into((ImageView) helper.getView(R.id.photo_repey_iv));
        }

        // Status 0 means under review (审核中), 1 means approved (审核通过), and any other value is
        // treated as rejected (审核驳回). Each branch sets the text, text colour and fill, so a
        // recycled badge never keeps another row's look. The fill goes through the ShapeTextView's
        // drawable builder and only takes effect once intoBackground applies it.
        if (item.getStatus() == 0){
            // In this base holder, setGone with true makes the badge visible.
            helper.setGone(R.id.photo_repey_st, true);
            helper.setText(R.id.photo_repey_st,"审核中");
            helper.setTextColor(R.id.photo_repey_st,Color.parseColor("#FF838383"));
            ((ShapeTextView)helper.getView(R.id.photo_repey_st)).getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFF5F5F5"));
            ((ShapeTextView)helper.getView(R.id.photo_repey_st)).getShapeDrawableBuilder().intoBackground();
        }else if (item.getStatus() == 1){
            helper.setGone(R.id.photo_repey_st, true);
            helper.setText(R.id.photo_repey_st,"审核通过");
            helper.setTextColor(R.id.photo_repey_st,Color.parseColor("#FF67C71B"));
            ((ShapeTextView)helper.getView(R.id.photo_repey_st)).getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFF1FDE0"));
            ((ShapeTextView)helper.getView(R.id.photo_repey_st)).getShapeDrawableBuilder().intoBackground();
        }else {
            helper.setGone(R.id.photo_repey_st, true);
            helper.setText(R.id.photo_repey_st,"审核驳回");
            helper.setTextColor(R.id.photo_repey_st,Color.parseColor("#FFFF4747"));
            ((ShapeTextView)helper.getView(R.id.photo_repey_st)).getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFFFF6F6"));
            ((ShapeTextView)helper.getView(R.id.photo_repey_st)).getShapeDrawableBuilder().intoBackground();
        }

    }
}

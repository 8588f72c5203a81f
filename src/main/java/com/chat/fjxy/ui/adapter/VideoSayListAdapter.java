/*
 * Shows the user's uploaded video intros with a thumbnail, an upload time and a moderation badge.
 * Status 0 and status 1 show only a badge. Any other status also shows a reason line built from
 * the item's message. The delete icon and the thumbnail are registered as child-click targets for
 * the hosting screen to handle.
 */
package com.chat.fjxy.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.http.api.VideoSayApi;
import com.chat.fjxy.other.BaseConfig;
import com.hjq.shape.view.ShapeTextView;

import java.util.List;

public class VideoSayListAdapter extends BaseQuickAdapter<VideoSayApi.Bean, BaseViewHolder> {

    public VideoSayListAdapter(@Nullable List<VideoSayApi.Bean> data) {
        super(R.layout.item_video_say, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoSayApi.Bean item) {
        // A null item skips binding entirely.
        if (item == null) return;

        // The thumbnail is loaded only when a screenshot path exists, and the path is relative to
        // Base_Url.
        if (!TextUtils.isEmpty(item.getScreenshot_img_url())) {
            Glide.with(mContext)
                    .load(BaseConfig.Base_Url + item.getScreenshot_img_url())
                    .centerCrop()
                    .into((ImageView) helper.getView(R.id.video_say_file_iv));
        }

        // createtime is in seconds, so it is multiplied by 1000 for a milliseconds formatter. For
        // example, 60 becomes 60000 ms. The 1000L makes the product a long, so large second counts
        // do not overflow an int.
        helper.setText(R.id.video_say_time_tv, TimeUtils.millis2String(item.getCreatetime() * 1000L));

        // In this adapter, setGone(id, true) shows a view and setGone(id, false) hides it. The
        // reason line is hidden for status 0 and status 1.
        if (item.getStatus() == 0 || item.getStatus() == 1) {
            helper.setGone(R.id.video_say_reason_tv, false);
            // Status 0 gets the "审核中" (in review) badge in grey on a light background. applying
            // the colour to the shape's fill needs intoBackground.
            if (item.getStatus() == 0) {
                helper.setGone(R.id.video_say_status_st, true);
                helper.setText(R.id.video_say_status_st, "审核中");
                helper.setTextColor(R.id.video_say_status_st, Color.parseColor("#FF838383"));
                ((ShapeTextView) helper.getView(R.id.video_say_status_st)).getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFF5F5F5"));
                ((ShapeTextView) helper.getView(R.id.video_say_status_st)).getShapeDrawableBuilder().intoBackground();
            } else {
                // Status 1 gets the "审核通过" (approved) badge with green text and a light green
                // fill.
                helper.setGone(R.id.video_say_status_st, true);
                helper.setText(R.id.video_say_status_st, "审核通过");
                helper.setTextColor(R.id.video_say_status_st, Color.parseColor("#FF67C71B"));
                ((ShapeTextView) helper.getView(R.id.video_say_status_st)).getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFF1FDE0"));
                ((ShapeTextView) helper.getView(R.id.video_say_status_st)).getShapeDrawableBuilder().intoBackground();
            }
        } else {
            // Any other status counts as rejected. It shows the reason line ("驳回原因：" followed by
            // the message) and a red "审核驳回" (rejected) badge.
            helper.setGone(R.id.video_say_reason_tv, true);
            helper.setText(R.id.video_say_reason_tv, "驳回原因：" + item.getMsg());
            helper.setGone(R.id.video_say_status_st, true);
            helper.setText(R.id.video_say_status_st, "审核驳回");
            helper.setTextColor(R.id.video_say_status_st, Color.parseColor("#FFFF4747"));
            ((ShapeTextView) helper.getView(R.id.video_say_status_st)).getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFFFF6F6"));
            ((ShapeTextView) helper.getView(R.id.video_say_status_st)).getShapeDrawableBuilder().intoBackground();
        }

        // Both child views are registered on every bind, because recycled holders are reused
        // across items.
        helper.addOnClickListener(R.id.video_say_del_iv).addOnClickListener(R.id.video_say_file_iv);
    }
}

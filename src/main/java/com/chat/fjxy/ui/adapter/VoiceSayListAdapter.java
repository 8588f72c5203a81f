/*
 * Binds the user's voice clips. Each row shows the duration in seconds followed by a double-quote
 * mark, and a review label whose text and color come from getStatus(). Every branch makes the
 * label visible, and only its text and color change. Two child views are registered for clicks, so
 * the host can tell them apart by view id.
 */
package com.chat.fjxy.ui.adapter;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.http.api.VoiceSayListApi;

import java.util.List;

public class VoiceSayListAdapter extends BaseQuickAdapter<VoiceSayListApi.Bean, BaseViewHolder> {
    public VoiceSayListAdapter(@Nullable List<VoiceSayListApi.Bean> data) {
        super(R.layout.item_voice_say, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VoiceSayListApi.Bean bean) {
        if (bean == null){
            return;
        }
        // A clip whose getSecond() is 12 is shown as 12".
        holder.setText(R.id.voice_duration,bean.getSecond()+"\"");
        // status: 0 = under review, 1 = approved, anything else = rejected
        if (bean.getStatus() == 0 || bean.getStatus() == 1){
            if (bean.getStatus() == 0){
                // With this library's setGone, passing true makes the label VISIBLE.
                holder.setGone(R.id.video_say_status_st,true);
                holder.setText(R.id.video_say_status_st,"审核中");
                holder.setTextColor(R.id.video_say_status_st, Color.parseColor("#FF838383"));
            }else {
                holder.setGone(R.id.video_say_status_st,true);
                holder.setText(R.id.video_say_status_st,"审核通过");
                holder.setTextColor(R.id.video_say_status_st, Color.parseColor("#FF67C71B"));
            }
        }else {
            holder.setGone(R.id.video_say_status_st,true);
            holder.setText(R.id.video_say_status_st,"审核驳回");
            holder.setTextColor(R.id.video_say_status_st, Color.parseColor("#FFFF4747"));
        }
        holder.addOnClickListener(R.id.video_say_del_iv);
        holder.addOnClickListener(R.id.voice_say_sl);
    }
}

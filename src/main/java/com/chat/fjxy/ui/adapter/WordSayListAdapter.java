/*
 * Binds review-tracked text entries to item_word_say rows. The content and formatted time are set
 * on every bind, then the status code decides the badge text, the text color, the badge fill and
 * whether the rejection-reason line is shown. The delete icon is registered so that taps on it
 * reach the adapter's child-click listener.
 */
package com.chat.fjxy.ui.adapter;

import android.graphics.Color;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.http.api.WordSayApi;
import com.hjq.shape.view.ShapeTextView;

import java.util.List;

public class WordSayListAdapter extends BaseQuickAdapter<WordSayApi.Bean, BaseViewHolder> {

    public WordSayListAdapter(List<WordSayApi.Bean> data) {
        super(R.layout.item_word_say, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WordSayApi.Bean item) {
        if (item == null) return;

        helper
                .setText(R.id.word_say_tv, item.getCont())
                .setText(R.id.word_say_time_tv, TimeUtils.millis2String(item.getCreatetime() * 1000L));
        // Statuses 0 and 1 hide the reason line, and any other value is treated as rejected. Here
        // setGone shows the view when passed true and removes it from layout when passed false.
        if (item.getStatus() == 0 || item.getStatus() == 1) {
            helper.setGone(R.id.word_say_reason_tv, false);
            if (item.getStatus() == 0) {
                helper.setGone(R.id.word_say_status_st, true);
                helper.setText(R.id.word_say_status_st, "审核中");
                helper.setTextColor(R.id.word_say_status_st, Color.parseColor("#FF838383"));
                ((ShapeTextView) helper.getView(R.id.word_say_status_st)).getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFF5F5F5"));
                ((ShapeTextView) helper.getView(R.id.word_say_status_st)).getShapeDrawableBuilder().intoBackground();
            } else {
                helper.setGone(R.id.word_say_status_st, true);
                helper.setText(R.id.word_say_status_st, "审核通过");
                helper.setTextColor(R.id.word_say_status_st, Color.parseColor("#FF67C71B"));
                ((ShapeTextView) helper.getView(R.id.word_say_status_st)).getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFF1FDE0"));
                ((ShapeTextView) helper.getView(R.id.word_say_status_st)).getShapeDrawableBuilder().intoBackground();
            }
        } else {
            helper.setGone(R.id.word_say_reason_tv, true);
            // The reason text is rebuilt on every bind in this branch and hidden in the others, so
            // a recycled row never shows an earlier entry's reason.
            helper.setText(R.id.word_say_reason_tv, "驳回原因：" + item.getMsg());
            helper.setGone(R.id.word_say_status_st, true);
            helper.setText(R.id.word_say_status_st, "审核驳回");
            helper.setTextColor(R.id.word_say_status_st, Color.parseColor("#FFFF4747"));
            ((ShapeTextView) helper.getView(R.id.word_say_status_st)).getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFFFF6F6"));
            ((ShapeTextView) helper.getView(R.id.word_say_status_st)).getShapeDrawableBuilder().intoBackground();
        }

        helper.addOnClickListener(R.id.word_say_del_iv);
    }
}

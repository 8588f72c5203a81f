package com.chat.fjxy.ui.adapter;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.ui.bean.SystemNoticeBean;

import java.util.List;

/**
 * System or wallet notices, newest first as the server sends them: title, text and send time.
 */
public class SystemNoticeAdapter extends BaseQuickAdapter<SystemNoticeBean, BaseViewHolder> {

    public SystemNoticeAdapter(int layoutResId, @Nullable List<SystemNoticeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemNoticeBean item) {
        if (item == null) {
            return;
        }
        // createtime is in seconds, so it is scaled to milliseconds in long.
        helper.setText(R.id.sys_notice_title_tv, item.getTitle())
                .setText(R.id.sys_notice_content_tv, item.getContent())
                .setText(R.id.sys_notice_time_tv, TimeUtils.millis2String(item.getCreatetime() * 1000L));
    }
}

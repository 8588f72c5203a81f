/*
 * Lists blacklist entries from BlackListApi, with one row per user showing the nickname and the
 * value of getForbidtime. The caller supplies a layout that contains both text ids.
 */
package com.chat.fjxy.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.http.api.BlackListApi;

import java.util.List;

/**
 * 黑名单 adapter
 */
public class IIIegalPubAdapter extends BaseQuickAdapter<BlackListApi.Bean, BaseViewHolder> {
    public IIIegalPubAdapter(int layoutResId, List<BlackListApi.Bean> data) {
        super(layoutResId, data);
    }




    @Override
    protected void convert(BaseViewHolder helper, BlackListApi.Bean item) {
        helper.setText(R.id.tv_iiiegal_pub_name,item.getNickname())
                .setText(R.id.tv_iiiegal_pub_time,item.getForbidtime());
    }
}

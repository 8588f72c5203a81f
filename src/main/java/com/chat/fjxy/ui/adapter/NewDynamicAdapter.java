package com.chat.fjxy.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.http.api.DynamicListApi;

import java.util.List;

/**
 * The "bbs" feed under the dynamic tab's banner. Rows bind like PersonalDynamicAdapter; the like
 * count and the avatar are forwarded to the child click listener as well as the chat button.
 */
public class NewDynamicAdapter extends PersonalDynamicAdapter {

    public NewDynamicAdapter(int layoutResId, @Nullable List<DynamicListApi.Bean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicListApi.Bean item) {
        super.convert(helper, item);
        if (item == null) {
            return;
        }
        helper.addOnClickListener(R.id.tv_dynamic_list_like, R.id.iv_dynamic_avatar);
    }
}

/*
 * Shows each greeting phrase from WordSayApi as a single text row in item_dialog_hello, taking the
 * text from getCont; null items are skipped.
 */
package com.chat.fjxy.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.http.api.WordSayApi;

import java.util.List;

public class HelloListAdapter extends BaseQuickAdapter<WordSayApi.Bean, BaseViewHolder> {
    public HelloListAdapter(List<WordSayApi.Bean> list) {
        super(R.layout.item_dialog_hello,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, WordSayApi.Bean item) {
        if(item==null){
            return;
        }
        helper.setText(R.id.tv_hello,item.getCont());

    }
}

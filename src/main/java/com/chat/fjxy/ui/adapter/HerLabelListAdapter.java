/*
 * Renders tag chips from GetTagsApi, with each chip's background showing whether its tag is
 * selected. The background reads each bean's select flag, while a separate index can be stored and
 * read back through setmPosition and getmPosition.
 */
package com.chat.fjxy.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.http.api.GetTagsApi;

import java.util.List;

public class HerLabelListAdapter extends BaseQuickAdapter<GetTagsApi.Bean, BaseViewHolder> {

    /**
     * -1 means no index has been set yet.
     */
    private int mPosition = -1;
    public HerLabelListAdapter(int layoutResId, List<GetTagsApi.Bean> list) {
        super(layoutResId,list);
    }

    /**
     * notifyDataSetChanged rebinds every visible row after the index changes.
     */
    public void setmPosition(int postion){
        this.mPosition = postion;
        notifyDataSetChanged();
    }

    public int getmPosition(){
        return  mPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetTagsApi.Bean item) {
        if(item==null){
            return;
        }
        helper.setText(R.id.label_tv,item.getContent());
        // Selected tags get shape_f787f7_5dp and the others get shape_f8f8f8_5dp; both cases are
        // set so that a recycled row never keeps a stale background.
        if(item.getSelect()){
            helper.getView(R.id.label_ll).setBackground(mContext.getResources().getDrawable(R.drawable.shape_f787f7_5dp));
        }else {
            helper.getView(R.id.label_ll).setBackground(mContext.getResources().getDrawable(R.drawable.shape_f8f8f8_5dp));
        }
    }
}

/*
 * Shows each room type's name as a single text in the fixed item_room_type row. A null entry binds
 * nothing.
 */
package com.chat.fjxy.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.ui.bean.RoomTypeBean;

import java.util.List;

public class RoomTypeAdapter extends BaseQuickAdapter<RoomTypeBean, BaseViewHolder> {

    public RoomTypeAdapter(List<RoomTypeBean> data) {
        super(R.layout.item_room_type, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, RoomTypeBean item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_room_type, item.getName());
    }

}

package com.chat.fjxy.ui.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.ui.bean.RoomTypeBean;

import java.util.List;

/**
 * A tab strip for voice-room categories that highlights one tab by its position. The owner calls
 * setLastPosition with the chosen index and must then refresh the adapter, because convert
 * compares each row's position with lastPosition only when it binds.
 */
public class VoiceRoomTabAdapter extends BaseQuickAdapter<RoomTypeBean, BaseViewHolder> {
    /**
     * -1 matches no adapter position, so no tab is highlighted until setLastPosition is called.
     */
    private int lastPosition = -1;
    public VoiceRoomTabAdapter(List<RoomTypeBean> list) {
        super(R.layout.item_voice_tab_layout, list);
    }

    public void setLastPosition(int lastPosition){
        this.lastPosition = lastPosition;
    }
    @Override
    protected void convert(BaseViewHolder holder, RoomTypeBean bean) {
        if (bean == null){
            return;
        }
        holder.setText(R.id.tab_layout_title,bean.getName());

        // The selected tab is both recolored and enlarged. Every other tab gets color and size set
        // explicitly, so a reused row drops an earlier highlight.
        if (holder.getAdapterPosition() == lastPosition){
            holder.setTextColor(R.id.tab_layout_title, Color.parseColor("#FD02F1"));
            ((TextView)holder.getView(R.id.tab_layout_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP,18f);
        }else {
            holder.setTextColor(R.id.tab_layout_title, Color.parseColor("#FFFFFF"));
            ((TextView)holder.getView(R.id.tab_layout_title)).setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
        }
    }
}

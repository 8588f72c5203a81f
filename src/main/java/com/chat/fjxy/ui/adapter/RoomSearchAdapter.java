/*
 * Binds room search results into room rows: name, formatted room id, type label, heat count and a
 * lock icon for rooms with a password. Three Glide loads fill the cover image, the type badge and
 * the online indicator.
 */
package com.chat.fjxy.ui.adapter;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.ui.bean.SearchRoomBean;

import java.util.List;

public class RoomSearchAdapter extends BaseQuickAdapter<SearchRoomBean.DataBean, BaseViewHolder> {

    public RoomSearchAdapter(List<SearchRoomBean.DataBean> data) {
        // The row layout is fixed here, so callers pass only the data list.
        super(R.layout.item_index_room_list, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, SearchRoomBean.DataBean item) {
        if (item == null) {
            return;
        }
        // The room id is formatted through a string resource. Heat gets + "" so it is passed as
        // text and not as a number.
        helper.setText(R.id.tv_index_room_name, item.getRoom_name())
                .setText(R.id.tv_index_room_id, mContext.getResources().getString(R.string.room_id, item.getRoom_unique_id()))
                .setText(R.id.tv_index_room_type, item.getRoom_type_name())
                .setText(R.id.tv_index_room_hot, item.getRoom_hot() + "");
        // Any non-zero room_password shows the lock, and 0 hides it. The explicit hide stops a
        // recycled row from keeping a lock.
        if (item.getRoom_password() != 0) {
            helper.getView(R.id.iv_index_room_lock).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_index_room_lock).setVisibility(View.GONE);
        }
        // The 15 dp corner radius is converted to pixels for the current density, for example 45
        // px at density 3.
        Glide.with(mContext).load(item.getRoom_image())
                .transform(new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics())))
                .into((ImageView) helper.getView(R.id.iv_index_room_image));
        // The type icon becomes the background of a text view, not an ImageView. That is why it
        // goes through a target on that view, which also drops the load when the row is rebound.
        Glide.with(mContext).load(item.getType_ico()).into(new ViewTarget<View, Drawable>(helper.getView(R.id.tv_index_room_type)) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }
        });

        // The same bundled drawable is loaded into every row through Glide, into a view cast to
        // ImageView.
        Glide.with(mContext).load(R.mipmap.index_room_online_gif)
                .into((ImageView) helper.getView(R.id.tv_index_room_hot_img));
    }
}

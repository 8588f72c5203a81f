/*
 * Shows one row per team in a join list, with the team's name, its unique ID and avatar, and a
 * join button whose clicks go to the adapter's child-click listener.
 */
package com.chat.fjxy.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.ui.bean.TeamListBean;

import java.util.List;

public class TeamListAdapter extends BaseQuickAdapter<TeamListBean.DataBean, BaseViewHolder> {

    public TeamListAdapter(List<TeamListBean.DataBean> data) {
        // Every row uses the join-team layout; the list passed in is the adapter's data.
        super(R.layout.item_join_team, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamListBean.DataBean item) {
        // A null entry leaves the recycled row with whatever it showed before.
        if (item==null){
            return;
        }
        // The ID is shown after a fixed prefix, so 1024 shows as "ID：1024".
        helper.setText(R.id.join_team_name,item.getGuild_name())
        .setText(R.id.join_team_id,"ID："+item.getUnique_id());
        GlideApp.with(mContext)
                .load(item.getAvatar())
                .centerCrop()
                .into((ImageView) helper.getView(R.id.join_team_icon));

        // Join button taps reach the adapter's child-click listener, not the row click.
        helper.addOnClickListener(R.id.join_team_tv);
    }
}

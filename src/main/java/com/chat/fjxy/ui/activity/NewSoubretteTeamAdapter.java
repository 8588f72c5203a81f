/*
 * Binds each invited member to an item_soubrette_team row with the nickname, an "ID：" line and a
 * round avatar loaded through Glide.
 */
package com.chat.fjxy.ui.activity;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.http.api.UserInviteMemberApi;
import com.chat.fjxy.other.BaseConfig;

import java.util.List;

/**
 * Rows of my invited team members: avatar, nickname and ID.
 */
public class NewSoubretteTeamAdapter extends BaseQuickAdapter<UserInviteMemberApi.Bean, BaseViewHolder> {

    public NewSoubretteTeamAdapter(List<UserInviteMemberApi.Bean> data) {
        super(R.layout.item_soubrette_team, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInviteMemberApi.Bean item) {
        // A null item leaves the recycled row as it was.
        if (item == null) {
            return;
        }
        helper.setText(R.id.soubrette_team_name_tv, item.getNickname())
                .setText(R.id.soubrette_team_id_tv, "ID：" + item.getUnique_id());
        String avatar = item.getAvatar();
        // An empty avatar skips loading; a path without the "http" prefix gets BaseConfig.Base_Url
        // put in front.
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(mContext)
                    .load(avatar.startsWith("http") ? avatar : BaseConfig.Base_Url + avatar)
                    .circleCrop()
                    .into((ImageView) helper.getView(R.id.soubrette_team_icon_iv));
        }
    }
}

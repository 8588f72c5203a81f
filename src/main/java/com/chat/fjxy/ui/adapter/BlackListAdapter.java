/*
 * Binds blocked users into rows that show nickname, gender icon and tint, and a round avatar. The
 * row's delete button is registered so the host screen can react to taps on it.
 */
package com.chat.fjxy.ui.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.ui.bean.BlackUserListBean;

import java.util.List;

public class BlackListAdapter extends BaseQuickAdapter<BlackUserListBean, BaseViewHolder> {
    public BlackListAdapter(List<BlackUserListBean> data){
        super(R.layout.item_black_list,data);
    }

    protected void convert(BaseViewHolder helper, BlackUserListBean item) {
        if (item==null) return;
        helper.setText(R.id.black_user_name_tv,item.getNickname()).setText(R.id.tv_dynamic_list_age_sex,"18");
        // A gender of 0 uses the men's icon with black text; any other value uses the women's icon
        // with pink text.
        if (item.getGender() == 0) {
            helper.setImageResource(R.id.user_info_sex, R.mipmap.i_men);
            helper.setTextColor(R.id.tv_dynamic_list_age_sex, Color.parseColor("#000000"));
        } else {
            helper.setImageResource(R.id.user_info_sex, R.mipmap.i_women);
            helper.setTextColor(R.id.tv_dynamic_list_age_sex, Color.parseColor("#FFF7779D"));
        }
        // An avatar starting with "http" is loaded as it is. Any other value is treated as a path
        // and appended to BaseConfig.Base_Url, so "/a.jpg" becomes Base_Url + "/a.jpg".
        if (item.getAvatar().startsWith("http")) {
            Glide.with(mContext).load(item.getAvatar())
                    .circleCrop().into((ImageView) helper.getView(R.id.black_user_avatar_iv));
        } else {
            Glide.with(mContext).load(BaseConfig.Base_Url + item.getAvatar())
                    .circleCrop().into((ImageView) helper.getView(R.id.black_user_avatar_iv));
        }
        // This routes taps on the delete button to the adapter's child-click listener.
        helper.addOnClickListener(R.id.black_user_del_st);
    }
}

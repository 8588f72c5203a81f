/*
 * Lists users from a MineOpenListBean response with nickname, age, height and job, a gender icon,
 * an avatar and a give button. The caller supplies the layout, which must contain every view id
 * used in convert.
 */
package com.chat.fjxy.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.ui.bean.MineOpenListBean;

import java.util.List;

/**
 * 送头像或者车之后
 */
public class GiveHeadAndCarAdapter extends BaseQuickAdapter<MineOpenListBean.DataBean, BaseViewHolder> {
    public GiveHeadAndCarAdapter(int layoutResId, List<MineOpenListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineOpenListBean.DataBean item) {
        if(item==null){
            return;
        }
        // Height and job share one label, e.g. height 170 and work "X" render as "170cm | X".
        helper.setText(R.id.her_open_nick_name,item.getNickname())
                .setText(R.id.mine_open_user_info_age,item.getAge()+"")
                .setText(R.id.her_open_work_box,item.getHeight()+"cm | "+item.getWork());
        // Gender 0 shows the male icon; every other value shows the female icon.
        if(item.getGender()==0){
            helper.setImageResource(R.id.mine_open_user_info_sex,R.mipmap.i_men);
        }else {
            helper.setImageResource(R.id.mine_open_user_info_sex,R.mipmap.i_women);
        }

        // The avatar is passed to GlideApp unchanged, with no Base_Url prefix, so it must already
        // be a loadable source.
        GlideApp.with(mContext).load(item.getAvatar())
                .circleCrop()
                .into((ImageView) helper.getView(R.id.her_open_box_user_icon));
        // Registering the child click sends taps on give_tv to the item-child click listener
        // instead of the row click.
        helper.addOnClickListener(R.id.give_tv);
    }
}

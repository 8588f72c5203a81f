/*
 * Binds users for the box page in the class comment: nickname, age, a "time ago · city" line,
 * height and job, a gender icon and a circle-cropped avatar. The caller supplies the layout, which
 * must hold all the referenced ids. Gender and avatar each set a value in both branches, so
 * recycled rows are always overwritten.
 */
package com.chat.fjxy.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.other.GetTimeAgo;
import com.chat.fjxy.ui.bean.MelikeBean;

import java.util.List;

/**
 * 她的盲盒页面
 */
public class HerOpenBoxAdapter extends BaseQuickAdapter<MelikeBean, BaseViewHolder> {
    public HerOpenBoxAdapter(int layoutResId, List<MelikeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MelikeBean item) {
        if(item==null){
            return;
        }
        // createtime is widened to long before it is multiplied by 1000 for GetTimeAgo, so the
        // product is computed in long arithmetic; e.g. 60 becomes 60000.
        helper.setText(R.id.her_open_nick_name,item.getNickname())
                .setText(R.id.mine_open_user_info_age,item.getAge()+"")
                .setText(R.id.her_open_box_city, GetTimeAgo.getTimeAgo(((long) item.getCreatetime()) * 1000) +" · "+item.getCity())
                .setText(R.id.her_open_work_box,item.getHeight()+"cm"+" | "+item.getWork());
        // Gender 0 shows the male icon; any other value shows the female icon.
        if(item.getGender()==0){
            helper.setImageResource(R.id.mine_open_user_info_sex,R.mipmap.i_men);
        }else {
            helper.setImageResource(R.id.mine_open_user_info_sex,R.mipmap.i_women);
        }
        // "http" values load directly; any other value is prefixed with BaseConfig.Base_Url, e.g.
        // "/u.png" loads Base_Url + "/u.png".
        if(item.getAvatar().startsWith("http")){
            GlideApp.with(mContext).load(item.getAvatar())
                    .circleCrop()
                    .into((ImageView) helper.getView(R.id.her_open_box_user_icon));
        }else {
            GlideApp.with(mContext).load(BaseConfig.Base_Url+item.getAvatar())
                    .circleCrop()
                    .into((ImageView) helper.getView(R.id.her_open_box_user_icon));
        }

    }
}

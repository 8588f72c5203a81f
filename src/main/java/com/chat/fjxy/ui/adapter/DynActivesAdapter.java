/*
 * Binds one activity post per row of a BaseQuickAdapter list. Each row shows the poster's name and
 * avatar, a relative time, theme, time and other fields, age with a gender background, the like
 * count with its icon, and a three-column image grid. Every bind builds a fresh grid adapter over
 * that item's images, and tapping an image opens ImagePreviewActivity at that index. Taps on the
 * chat button, the like count and the avatar are only registered here as child clicks, so the
 * owning screen handles them through the adapter's child-click listener.
 */
package com.chat.fjxy.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.app.CardConfig;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.other.GetTimeAgo;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.ImagePreviewActivity;
import com.chat.fjxy.ui.bean.MineActivesBean;

import java.util.List;

public class DynActivesAdapter extends BaseQuickAdapter<MineActivesBean.DataBean, BaseViewHolder> {

    /**
     * Both fields are reassigned on every convert call, so they only ever refer to the grid and
     * adapter of the most recently bound row.
     */
    private ImageViewAdapter imageViewAdapter;
    private RecyclerView nilDynamicNineImage;

    public DynActivesAdapter(int layoutResId, List<MineActivesBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MineActivesBean.DataBean item) {
        if (item == null) return;
        // A non-empty notename takes precedence over nickname. Age and likes are appended to an
        // empty string so the CharSequence overload of setText is used, not the overload that
        // treats an int as a string resource id. createtime is multiplied by 1000 as seconds to
        // milliseconds, so 60 becomes 60000.
        helper.setText(R.id.tv_activity_name, !TextUtils.isEmpty(item.getNotename()) ? item.getNotename() : item.getNickname())
                .setText(R.id.tv_activity_time, GetTimeAgo.getTimeAgo(item.getCreatetime() * 1000L))
                .setText(R.id.tv_activity_act_theme, item.getAct_theme())
                .setText(R.id.tv_activity_act_time, item.getAct_time())
                .setText(R.id.tv_activity_act_object, item.getAct_other())
                .setText(R.id.tv_activity_list_age_sex, item.getAge() + "")
                .setText(R.id.tv_activity_list_like, item.getLikes() + "");

        // Any positive vip_level gets the alternate name color, and zero or below gets black. Both
        // branches set a color so a recycled row never keeps the previous row's color.
        if (item.getVip_level() > 0) {
            helper.setTextColor(R.id.tv_activity_name, Color.parseColor("#f7a336"));
        } else {
            helper.setTextColor(R.id.tv_activity_name, Color.parseColor("#000000"));
        }
        GlideApp.with(mContext)
                .load(item.getAvatar())
                .circleCrop()
                .into((ImageView) helper.getView(R.id.iv_activity_avatar));

        // Gender 1 gets the i_women background; every other value gets i_men.
        if (item.getGender() == 1) {//显示男、女图标
            helper.getView(R.id.tv_activity_list_age_sex).setBackgroundResource(R.mipmap.i_women);
        } else {
            helper.getView(R.id.tv_activity_list_age_sex).setBackgroundResource(R.mipmap.i_men);
        }
        // The poster's own entries hide the button entirely. For other posters, CardConfig.isVis
        // picks VISIBLE or INVISIBLE, and INVISIBLE still keeps its space in the layout.
        if (item.getUser_id() == SpConfigUtils.getUserId()) {
            helper.getView(R.id.tv_activity_open_box).setVisibility(View.GONE);
        } else {
            if (CardConfig.isVis) {
                helper.getView(R.id.tv_activity_open_box).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_activity_open_box).setVisibility(View.INVISIBLE);
            }
        }
        helper.setText(R.id.tv_activity_open_box, "私聊ta");
        Drawable open_drawable;
        if (item.getIs_like() == 0) {
            open_drawable = mContext.getResources().getDrawable(R.mipmap.arrow_praise_no);
        } else {
            open_drawable = mContext.getResources().getDrawable(R.mipmap.arrow_praise_yes);
        }
        //点赞图片
        TextView tv_dynamic_list_like = helper.getView(R.id.tv_activity_list_like);
        tv_dynamic_list_like.setCompoundDrawablesWithIntrinsicBounds(open_drawable, null, null, null);

        //九宫格适配器
        nilDynamicNineImage = helper.getView(R.id.dyn_actives_image_rv);
        nilDynamicNineImage.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The click handler captures this row's final item, so the preview receives the image list
        // and position of the tapped row, not whatever the shared fields last held.
        imageViewAdapter = new ImageViewAdapter(R.layout.item_image_10, item.getImages_url());
        nilDynamicNineImage.setAdapter(imageViewAdapter);
        imageViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ImagePreviewActivity.start(mContext, item.getImages_url(), position);
            }
        });
        helper.addOnClickListener(R.id.tv_activity_open_box, R.id.tv_activity_list_like, R.id.iv_activity_avatar);
    }
}

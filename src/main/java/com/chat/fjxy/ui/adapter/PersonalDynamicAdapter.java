/*
 * Binds each dynamic-feed post in a BaseQuickAdapter list. It fills the author's name, age, text
 * and like count, loads a circular avatar, builds a location-and-time line, picks the gender and
 * like icons, and nests a three-column image grid inside the row. The base adapter calls convert
 * for each visible position and holders are recycled, so every view state set here is set again on
 * each bind. Taps on the open-box button reach the owning screen through the base adapter's
 * child-click mechanism, while taps on a grid image open ImagePreviewActivity at that image.
 */
package com.chat.fjxy.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.app.CardConfig;
import com.chat.fjxy.http.api.DynamicListApi;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.other.GetTimeAgo;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.ImagePreviewActivity;

import java.util.List;

public class PersonalDynamicAdapter extends BaseQuickAdapter<DynamicListApi.Bean, BaseViewHolder> {
    /**
     * Holds only the grid of the row bound most recently, because each convert call replaces it.
     */
    private RecyclerView nilDynamicNineImage;
    private ImageViewAdapter imageViewAdapter;
    public PersonalDynamicAdapter(int layoutResId, @Nullable List<DynamicListApi.Bean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicListApi.Bean item) {
        // A null post is skipped, so the recycled holder keeps whatever it showed before.
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_dynamic_name, item.getNickname())
                .setText(R.id.tv_dynamic_list_age_sex, item.getAge()+"")
                .setText(R.id.tv_dynamic_list_cotent, item.getContent())
                .setText(R.id.tv_dynamic_list_like, item.getLikes()+"");
        // Avatar paths starting with "http" are loaded as they are; any other path is treated as
        // relative and prefixed with BaseConfig.Base_Url.
        if (item.getAvatar().startsWith("http")) {
            GlideApp.with(mContext)
                    .load(item.getAvatar())
                    .circleCrop()
                    .into((ImageView) helper.getView(R.id.iv_dynamic_avatar));
        } else {
            GlideApp.with(mContext)
                    .load(BaseConfig.Base_Url + item.getAvatar())
                    .circleCrop()
                    .into((ImageView) helper.getView(R.id.iv_dynamic_avatar));
        }

        // When openswitch is 1, the post's address comes before the relative time; otherwise the
        // fixed text 保密 takes its place. The creation time is scaled by 1000 before GetTimeAgo
        // formats it.
        if (item.getOpenswitch()==1){
            helper.setText(R.id.tv_dynamic_time, item.getAddress()+" • "+ GetTimeAgo.getTimeAgo(item.getCreatetime() * 1000));
        }else {
            helper.setText(R.id.tv_dynamic_time, "保密 • "+ GetTimeAgo.getTimeAgo(item.getCreatetime() * 1000));
        }

        // Gender 1 gets the women icon and a pink age label; every other value, including 0, falls
        // through to the men icon and white text.
        if (item.getGender()==1){
            helper.setImageResource(R.id.user_info_sex,R.mipmap.i_women);
            helper.setTextColor(R.id.tv_dynamic_list_age_sex, Color.parseColor("#FFF7779D"));
        }else {
            helper.setImageResource(R.id.user_info_sex,R.mipmap.i_men);
            helper.setTextColor(R.id.tv_dynamic_list_age_sex, Color.parseColor("#ffffff"));
        }
        Drawable nav_up = null;
        // A null is_like is shown the same as 0, so only a non-null, non-zero value shows the
        // liked icon.
        if (item.getIs_like()!=null){
            if (item.getIs_like() == 0){
                nav_up= mContext.getResources().getDrawable(R.mipmap.d_zan_no);
            }else {
                nav_up= mContext.getResources().getDrawable(R.mipmap.d_zan_yes);
            }
        }else {
            nav_up= mContext.getResources().getDrawable(R.mipmap.d_zan_no);
        }

        // The open-box button appears only when CardConfig.isVis is set and the post belongs to
        // someone other than the user id stored in SpConfigUtils.
        if (CardConfig.isVis){
            if (item.getUser_id()==SpConfigUtils.getUserId()){
                helper.getView(R.id.tv_dynamic_open_box).setVisibility(View.GONE);
            }else {
                helper.getView(R.id.tv_dynamic_open_box).setVisibility(View.VISIBLE);
            }
        }else {
            helper.getView(R.id.tv_dynamic_open_box).setVisibility(View.GONE);
        }

        TextView textView = helper.getView(R.id.tv_dynamic_list_like);
        textView.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null);
        nilDynamicNineImage = helper.getView(R.id.new_dyn_image_rv);
        // A new layout manager and ImageViewAdapter are created on every bind, so the nested grid
        // shows this item's images_url list and not a recycled row's images.
        nilDynamicNineImage.setLayoutManager(new GridLayoutManager(mContext, 3));
        imageViewAdapter = new ImageViewAdapter(R.layout.item_image_10, item.getImages_url());
        nilDynamicNineImage.setAdapter(imageViewAdapter);
        imageViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the preview on the full images_url list, starting at the tapped position.
                ImagePreviewActivity.start(mContext,item.getImages_url(),position);
            }
        });
        // Registers the button for child clicks, so the owning screen handles it through its
        // item-child-click listener.
        helper.addOnClickListener(R.id.tv_dynamic_open_box);
    }
}

/*
 * Binds video posts from the same dynamic-feed bean as the image feed. Each row gets the name,
 * age, text, like count, circular avatar, location-and-time line, gender icon and praise icon,
 * plus a three-column grid fed from images_url. Unlike the image feed, tapping any grid cell
 * starts VideoPlayActivity in portrait, with the post's images field as the video source. The age
 * label keeps its layout colour. The open-box button follows the same visibility rules and is
 * reported through the base adapter's child-click listener.
 */
package com.chat.fjxy.ui.adapter;

import android.content.pm.ActivityInfo;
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
import com.chat.fjxy.ui.activity.VideoPlayActivity;

import java.util.List;

public class PersonalVideoDynamicAdapter extends BaseQuickAdapter<DynamicListApi.Bean, BaseViewHolder> {
    /**
     * Overwritten on every bind, so it refers only to the row bound most recently.
     */
    private RecyclerView nilDynamicNineImage;
    private ImageViewAdapter imageViewAdapter;
    public PersonalVideoDynamicAdapter(int layoutResId, @Nullable List<DynamicListApi.Bean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicListApi.Bean item) {
        // A null post is skipped, so the recycled holder keeps its previous contents.
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_dynamic_name, item.getNickname())
                .setText(R.id.tv_dynamic_list_age_sex, item.getAge()+"")
                .setText(R.id.tv_dynamic_list_cotent, item.getContent())
                .setText(R.id.tv_dynamic_list_like, item.getLikes()+"");
        // Avatar paths starting with "http" are used directly; any other path is prefixed with
        // BaseConfig.Base_Url.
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

        // With openswitch 1 the address is shown; otherwise 保密 replaces it. Either way the
        // creation time is scaled by 1000 for GetTimeAgo.
        if (item.getOpenswitch()==1){
            helper.setText(R.id.tv_dynamic_time, item.getAddress()+" • "+ GetTimeAgo.getTimeAgo(item.getCreatetime() * 1000));
        }else {
            helper.setText(R.id.tv_dynamic_time, "保密 • "+ GetTimeAgo.getTimeAgo(item.getCreatetime() * 1000));
        }

        // Only the icon depends on gender here: 1 gets the women icon and any other value the men
        // icon. The age text colour is not changed.
        if (item.getGender()==1){
            helper.setImageResource(R.id.user_info_sex,R.mipmap.i_women);
        }else {
            helper.setImageResource(R.id.user_info_sex,R.mipmap.i_men);
        }

        Drawable nav_up = null;
        // A null is_like falls back to the unpraised icon, the same as 0.
        if (item.getIs_like()!=null){
            if (item.getIs_like() == 0){
                nav_up= mContext.getResources().getDrawable(R.mipmap.arrow_praise_no);
            }else {
                nav_up= mContext.getResources().getDrawable(R.mipmap.arrow_praise_yes);
            }
        }else {
            nav_up= mContext.getResources().getDrawable(R.mipmap.arrow_praise_no);
        }

        // Shown only when CardConfig.isVis is set and the post's user id differs from the
        // signed-in id in SpConfigUtils.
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
        // The grid is rebuilt on every bind with a fresh layout manager and ImageViewAdapter, so
        // recycled rows never show another post's images.
        nilDynamicNineImage.setLayoutManager(new GridLayoutManager(mContext, 3));
        imageViewAdapter = new ImageViewAdapter(R.layout.item_image_10, item.getImages_url());
        nilDynamicNineImage.setAdapter(imageViewAdapter);
        imageViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position is ignored, so every cell plays the single path in images.
                // That path is made absolute with BaseConfig.Base_Url unless it already starts
                // with "http".
                if (item.getImages().startsWith("http")) {
                    new VideoPlayActivity.Builder()
                            .setVideoSource(item.getImages())
                            .setActivityOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .start(mContext);
                } else {
                    new VideoPlayActivity.Builder()
                            .setVideoSource(BaseConfig.Base_Url + item.getImages())
                            .setActivityOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .start(mContext);
                }
            }
        });
        // Lets the owning screen receive open-box taps through its item-child-click listener.
        helper.addOnClickListener(R.id.tv_dynamic_open_box);
    }
}

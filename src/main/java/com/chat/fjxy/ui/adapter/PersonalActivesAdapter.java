/*
 * Binds each activity post row of a BaseQuickAdapter list. convert fills the card's texts from the
 * bean, loads the round avatar with Glide, and picks the gender-themed badge and backgrounds. It
 * hides the chat button on the user's own posts and sets the like icon from is_like. When there
 * are images, it hands the row a NineImageAdapter: the NineImageLayout then creates and binds the
 * cells through it and calls back on a tap to open the full-screen preview. Taps on the chat
 * button reach the owner through the quick adapter's child click listener.
 */
package com.chat.fjxy.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.other.GetTimeAgo;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.ImagePreviewActivity;
import com.chat.fjxy.ui.bean.MineActivesBean;
import com.chat.fjxy.widget.NineImageLayout;

import java.util.List;

/**
 * One user's activity posts on the personal page, on the activity card layout: poster, theme, time,
 * wished-for partner, likes and a nine-grid of images. The chat button reports through the child
 * click listener.
 */
public class PersonalActivesAdapter extends BaseQuickAdapter<MineActivesBean.DataBean, BaseViewHolder> {

    public PersonalActivesAdapter(int layoutResId, @Nullable List<MineActivesBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineActivesBean.DataBean item) {
        if (item == null) {
            return;
        }
        // The note name wins over the nickname whenever it is set. createtime is in seconds.
        helper.setText(R.id.tv_activity_name, !TextUtils.isEmpty(item.getNotename()) ? item.getNotename() : item.getNickname())
                .setText(R.id.tv_activity_list_age_sex, item.getAge() + "")
                .setText(R.id.tv_activity_time, GetTimeAgo.getTimeAgo(item.getCreatetime() * 1000L))
                .setText(R.id.tv_activity_act_theme, item.getAct_theme())
                .setText(R.id.tv_activity_act_time, item.getAct_time())
                .setText(R.id.tv_activity_act_object, "期望对象：" + item.getAct_other())
                .setText(R.id.tv_activity_list_like, item.getLikes() + "");

        // circleCrop makes the avatar round inside its view, whatever the source picture's shape.
        GlideApp.with(mContext)
                .load(item.getAvatar())
                .circleCrop()
                .into((ImageView) helper.getView(R.id.iv_activity_avatar));

        // Gender 0 picks the male badge and backgrounds, every other value the female ones.
        if (item.getGender() == 0) {
            helper.setBackgroundRes(R.id.tv_activity_list_age_sex, R.mipmap.i_men)
                    .setBackgroundRes(R.id.ll_activity_bg, R.mipmap.arrow_men_activity_bg)
                    .setBackgroundRes(R.id.tv_activity_open_box, R.mipmap.arrow_btn_men);
        } else {
            helper.setBackgroundRes(R.id.tv_activity_list_age_sex, R.mipmap.i_women)
                    .setBackgroundRes(R.id.ll_activity_bg, R.mipmap.arrow_women_activity_bg)
                    .setBackgroundRes(R.id.tv_activity_open_box, R.mipmap.arrow_btn_women);
        }

        // No chat button on the user's own posts.
        TextView openBox = helper.getView(R.id.tv_activity_open_box);
        // The post's user_id is compared as a number with the stored id of the signed-in user; a
        // GONE button takes no taps, so the user's own posts never report a chat click.
        if (item.getUser_id() == SpConfigUtils.getUserId()) {
            openBox.setVisibility(View.GONE);
        } else {
            // Visibility, text and icon are set again on every bind because a recycled row may
            // come from the user's own post, where the button was hidden.
            openBox.setVisibility(View.VISIBLE);
            openBox.setText("私聊ta");
            openBox.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.arrow_chat), null, null, null);
        }

        // is_like 0 picks the empty praise icon; any other value picks the filled one.
        Drawable likeDrawable = mContext.getResources().getDrawable(
                item.getIs_like() == 0 ? R.mipmap.arrow_praise_no : R.mipmap.arrow_praise_yes);
        TextView like = helper.getView(R.id.tv_activity_list_like);
        // Only the left drawable changes here; the count text was already set in the chain above.
        like.setCompoundDrawablesWithIntrinsicBounds(likeDrawable, null, null, null);

        NineImageLayout nineImage = helper.getView(R.id.nil_activity_nine_image);
        List<String> images = item.getImages_url();
        if (images == null || images.isEmpty()) {
            nineImage.setVisibility(View.GONE);
        } else {
            nineImage.setVisibility(View.VISIBLE);
            // A new adapter per bind, closing over this row's images.
            nineImage.setAdapter(new NineImageAdapter() {

                @Override
                public int getItemCount() {
                    return images.size();
                }

                @Override
                public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
                    // Inflated detached from the parent, since the layout adds each cell itself.
                    return inflater.inflate(R.layout.item_img_layout, parent, false);
                }

                @Override
                public void bindView(View view, int position) {
                    ImageView imageView = view.findViewById(R.id.iv_image_show_image);
                    // centerCrop fills the cell and trims the overflow, so every tile keeps the
                    // cell's shape.
                    GlideApp.with(mContext).load(images.get(position)).centerCrop().into(imageView);
                    // A single image is decoded once more to learn its size, so the layout can
                    // give the one cell the picture's proportions.
                    if (images.size() == 1) {
                        GlideApp.with(mContext).asBitmap().load(images.get(0)).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // The decoded size, e.g. 1080 by 1920, is passed with this cell's
                                // ImageView so the layout can size the one cell to a tall 9:16
                                // frame.
                                nineImage.setSingleImage(resource.getWidth(), resource.getHeight(), imageView);
                            }
                        });
                    }
                }

                @Override
                public void OnItemClick(int position, View view) {
                    // Super runs first, as NineImageAdapter asks; the preview gets the whole list
                    // and the tapped index, e.g. position 2 for the third image.
                    super.OnItemClick(position, view);
                    ImagePreviewActivity.start(mContext, images, position);
                }
            });
        }
        // Registered on every bind so the owner's child click listener hears taps on the chat
        // button.
        helper.addOnClickListener(R.id.tv_activity_open_box);
    }
}

/*
 * Binds activity posts into list rows. Each row shows a round-cropped avatar, nickname, age badge
 * and gender-themed backgrounds, and a relative post time. It also shows a private-chat button
 * that is hidden on the user's own posts, the activity theme, time and wanted partner, a like
 * count with its icon, and a grid of images. Each ViewHolder keeps the bitmap request used to size
 * a lone image, and clears it at the start of every bind. Tapping a grid image opens the preview
 * screen with the full image list and the tapped index.
 */
package com.chat.fjxy.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppAdapter;
import com.chat.fjxy.http.api.ActivityListApi;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.other.GetTimeAgo;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.ImagePreviewActivity;
import com.chat.fjxy.widget.NineImageLayout;

import java.util.ArrayList;
import java.util.List;

public class ActivityAdapter extends AppAdapter<ActivityListApi.Bean.ActivityData> {

    public ActivityAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private AppCompatImageView ivActivityAvatar;

        private AppCompatTextView tvActivityName;
        private AppCompatTextView tvActivityListAgeSex;
        private AppCompatTextView tvActivityTime;
        private AppCompatTextView tvActivityOpenBox;

        private AppCompatTextView tvActivityActTheme;
        private AppCompatTextView tvActivityActTime;
        private AppCompatTextView tvActivityActObject;

        private NineImageLayout nilActivityNineImage;

        private AppCompatTextView tvActivityListLike;

        private LinearLayout llActivityBg;

        /**
         * This is the pending bitmap request that measures a single image. It is stored so the
         * next bind can cancel it, and a late result from the previous item can then no longer
         * resize this row's grid.
         */
        private SimpleTarget<Bitmap> mSingleImageTarget;

        /**
         * initView runs after super, because the views exist only once the parent constructor has
         * inflated the layout.
         */
        private ViewHolder() {
            super(R.layout.item_activity_list);
            initView();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            // The item is read once and captured by the anonymous grid adapter below.
            ActivityListApi.Bean.ActivityData item = getItem(position);
            // Clearing first drops any size request still running for the item this holder showed
            // before.
            GlideApp.with(getContext()).clear(mSingleImageTarget);
            mSingleImageTarget = null;
            GlideApp.with(getContext())
                    .load(item.getAvatar())
                    .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                    .into(ivActivityAvatar);
            tvActivityName.setText(item.getNickname());
            // Appending "" turns the number into text; setText with a bare int would be read as a
            // string resource ID.
            tvActivityListAgeSex.setText(item.getAge() + "");
            // A gender of 0 picks the men's badge, background and button; any other value picks
            // the women's set.
            if (item.getGender().intValue() == 0) {
                tvActivityListAgeSex.setBackgroundResource(R.mipmap.i_men);
                llActivityBg.setBackgroundResource(R.mipmap.arrow_men_activity_bg);
                tvActivityOpenBox.setBackgroundResource(R.mipmap.arrow_btn_men);
            } else {
                tvActivityListAgeSex.setBackgroundResource(R.mipmap.i_women);
                llActivityBg.setBackgroundResource(R.mipmap.arrow_women_activity_bg);
                tvActivityOpenBox.setBackgroundResource(R.mipmap.arrow_btn_women);
            }
            // createtime is in seconds and is multiplied by 1000 to get milliseconds, so 1000
            // becomes 1000000.
            tvActivityTime.setText(GetTimeAgo.getTimeAgo(item.getCreatetime() * 1000L));
            // On the current user's own post the chat button is removed entirely (GONE), so it
            // takes no space.
            if (item.getUser_id().intValue() == SpConfigUtils.getUserId()) {
                tvActivityOpenBox.setVisibility(View.GONE);
            } else {
                tvActivityOpenBox.setVisibility(View.VISIBLE);
                tvActivityOpenBox.setText("私聊ta");
                Drawable drawable = getContext().getResources().getDrawable(R.mipmap.arrow_chat);
                tvActivityOpenBox.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            tvActivityActTheme.setText(item.getAct_theme());
            tvActivityActTime.setText(item.getAct_time());
            tvActivityActObject.setText("期望对象：" + item.getAct_other());
            //获取点赞数量
            tvActivityListLike.setText(item.getLikes() + "");
            //判断是否点赞
            Drawable drawable;
            // An is_like of 0 means not liked; any other value shows the liked icon.
            if (item.getIs_like().intValue() == 0) {
                //未点赞
                drawable = getContext().getResources().getDrawable(R.mipmap.arrow_praise_no);
            } else {
                //已点赞
                drawable = getContext().getResources().getDrawable(R.mipmap.arrow_praise_yes);
            }
            tvActivityListLike.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            // 多图
            List<String> mData = new ArrayList<>();
            // The copied list is the one the grid binds from and the one passed to the preview
            // screen.
            mData.addAll(item.getImages_url());

            // With no images the grid is hidden, and no adapter is set for this bind.
            if (mData.isEmpty()) {
                nilActivityNineImage.setVisibility(View.GONE);
            } else {
                nilActivityNineImage.setVisibility(View.VISIBLE);
                // A new grid adapter is built on every bind, capturing this row's item and image
                // list.
                nilActivityNineImage.setAdapter(new NineImageAdapter() {
                    @Override
                    public int getItemCount() {
                        return item.getImages_url().size();
                    }

                    @Override
                    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
                        return inflater.inflate(R.layout.item_img_layout, parent, false);
                    }

                    @Override
                    public void bindView(View createdView, int position) {
                        ImageView imageView = createdView.findViewById(R.id.iv_image_show_image);
                        GlideApp.with(getContext()).load(mData.get(position)).into(imageView);
                        // With exactly one image its bitmap is loaded once more only to read its
                        // pixel size. setSingleImage then sizes the lone cell to that width and
                        // height.
                        if (mData.size() == 1) {
                            mSingleImageTarget = GlideApp.with(getContext()).asBitmap().load(mData.get(0)).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    int width = resource.getWidth();
                                    int height = resource.getHeight();
                                    nilActivityNineImage.setSingleImage(width, height, imageView);
                                }
                            });
                            GlideApp.with(getContext()).load(mData.get(0)).into(imageView);
                        } else {
                            GlideApp.with(getContext()).load(mData.get(position)).into(imageView);
                        }
                    }

                    @Override
                    public void OnItemClick(int position, View view) {
                        super.OnItemClick(position, view);
                        ImagePreviewActivity.start(getContext(), mData, position);
                    }
                });
            }
        }

        private void initView() {
            tvActivityName = findViewById(R.id.tv_activity_name);
            tvActivityListAgeSex = findViewById(R.id.tv_activity_list_age_sex);
            tvActivityTime = findViewById(R.id.tv_activity_time);
            tvActivityOpenBox = findViewById(R.id.tv_activity_open_box);
            tvActivityActTheme = findViewById(R.id.tv_activity_act_theme);
            tvActivityActTime = findViewById(R.id.tv_activity_act_time);
            tvActivityActObject = findViewById(R.id.tv_activity_act_object);
            nilActivityNineImage = findViewById(R.id.nil_activity_nine_image);
            tvActivityListLike = findViewById(R.id.tv_activity_list_like);
            llActivityBg = findViewById(R.id.ll_activity_bg);
            ivActivityAvatar = findViewById(R.id.iv_activity_avatar);
        }
    }
}

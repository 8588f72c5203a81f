/*
 * Binds the post feed through the project's AppAdapter, with one ViewHolder per row that caches
 * its views in the constructor. onBindView reads the item once and sets the avatar, name,
 * HTML-rendered content, age with a gender background, an address-or-placeholder line with a
 * relative time, the like count and icon, and the chat button for other users. Images go into a
 * NineImageLayout through a new anonymous NineImageAdapter on every bind, and its callbacks
 * capture that item. A lone image is also decoded to a bitmap so its real size can drive the
 * layout's single-image sizing, and tapping any cell opens ImagePreviewActivity.
 */
package com.chat.fjxy.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppAdapter;
import com.chat.fjxy.app.BaseAdapter;
import com.chat.fjxy.http.api.DynamicListApi;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.other.GetTimeAgo;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.ImagePreviewActivity;
import com.chat.fjxy.widget.NineImageLayout;

public class DynamicListAdapter extends AppAdapter<DynamicListApi.Bean> {

    public DynamicListAdapter(Context context) {
        super(context);
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder  {

        private AppCompatImageView ivDynamicAvatar;

        private AppCompatTextView tvDynamicName;

        private AppCompatTextView tvDynamicListAgeSex;

        private AppCompatTextView tvDynamicTime;

        private NineImageLayout nilDynamicNineImage;

        private AppCompatTextView tvDynamicListLike;

        private AppCompatTextView tvDynamicOpenBox;

        private AppCompatTextView tvDynamicListCotent;

        private ViewHolder() {
            super(R.layout.item_dynamic_list);
            ivDynamicAvatar = findViewById(R.id.iv_dynamic_avatar);
            tvDynamicName = findViewById(R.id.tv_dynamic_name);
            tvDynamicListAgeSex = findViewById(R.id.tv_dynamic_list_age_sex);
            tvDynamicTime = findViewById(R.id.tv_dynamic_time);
            nilDynamicNineImage = findViewById(R.id.nil_dynamic_nine_image);
            tvDynamicListLike = findViewById(R.id.tv_dynamic_list_like);
            tvDynamicOpenBox = findViewById(R.id.tv_dynamic_open_box);
            tvDynamicListCotent = findViewById(R.id.tv_dynamic_list_cotent);
        }

        @Override
        public void onBindView(int position) {
            DynamicListApi.Bean item = getItem(position);
            // The avatar path is always prefixed with BaseConfig.Base_Url, cropped to fill, then
            // cut to a circle.
            Glide.with(getContext())
                    .load(BaseConfig.Base_Url + item.getAvatar())
                    .transform(new MultiTransformation<>(new CenterCrop(),new CircleCrop()))
                    .into(ivDynamicAvatar);

            if (item.getUser_id() == SpConfigUtils.getUserId()){
                tvDynamicOpenBox.setVisibility(View.GONE);
            }else{
                tvDynamicOpenBox.setVisibility(View.VISIBLE);
            }
            tvDynamicName.setText(item.getNickname());
            // Content is parsed as HTML, so markup in the post shows as styled text instead of raw
            // tags.
            tvDynamicListCotent.setText(Html.fromHtml(item.getContent()));
            tvDynamicListAgeSex.setText(item.getAge()+"");
            // Gender 0 gets i_men; any other value gets i_women.
            if (item.getGender() == 0){
                tvDynamicListAgeSex.setBackgroundResource(R.mipmap.i_men);
            }else{
                tvDynamicListAgeSex.setBackgroundResource(R.mipmap.i_women);
            }

            // Only openswitch == 1 reveals the address; any other value puts a fixed placeholder
            // before the bullet. Both branches turn createtime from seconds into milliseconds for
            // GetTimeAgo, so 120 becomes 120000.
            if (item.getOpenswitch() == 1){
                tvDynamicTime.setText(item.getAddress()+" • "+ GetTimeAgo.getTimeAgo(item.getCreatetime() * 1000L));
            }else{
                tvDynamicTime.setText("保密 • "+ GetTimeAgo.getTimeAgo(item.getCreatetime() * 1000L));
            }

            // For other users, the button's label and left icon depend on is_open_box. Exactly 0
            // selects the open-box label and arrow_open_box, while null or any other value selects
            // the chat label and arrow_chat. The null check comes first, so a missing value is
            // never unboxed.
            if (item.getUser_id() == SpConfigUtils.getUserId()){
                tvDynamicOpenBox.setVisibility(View.GONE);
            }else{
                tvDynamicOpenBox.setVisibility(View.VISIBLE);
                Drawable drawable;
                if (item.getIs_open_box()!=null&&item.getIs_open_box() == 0){
                    tvDynamicOpenBox.setText("拆良缘");
                    drawable = getContext().getResources().getDrawable(R.mipmap.arrow_open_box);
                }else{
                    tvDynamicOpenBox.setText("私聊ta");
                    drawable = getContext().getResources().getDrawable(R.mipmap.arrow_chat);
                }
                tvDynamicOpenBox.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            }

            // A null is_like is treated like 0 and shows the empty praise icon. Only a non-null,
            // non-zero value shows the filled one.
            Drawable drawable;
            if (item.getIs_like() != null){
                if (item.getIs_like() == 0){
                    drawable =getContext().getResources().getDrawable(R.mipmap.arrow_praise_no);
                }else{
                    drawable =getContext().getResources().getDrawable(R.mipmap.arrow_praise_yes);
                }
            }else{
                drawable =getContext().getResources().getDrawable(R.mipmap.arrow_praise_no);
            }
            // The count is concatenated to an empty string so TextView receives a CharSequence
            // rather than an int, which it would read as a resource id.
            tvDynamicListLike.setText(item.getLikes() + "");
            tvDynamicListLike.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);

            //九宫格图片
            if (item.getImages_url().isEmpty()){
                // An empty image list hides the grid, and no adapter is set in that case.
                nilDynamicNineImage.setVisibility(View.GONE);
            }else{
                nilDynamicNineImage.setVisibility(View.VISIBLE);
                // A new adapter is created per bind and captures this row's item, so the count,
                // image URLs and clicks all refer to the row being bound.
                nilDynamicNineImage.setAdapter(new NineImageAdapter(){

                    @Override
                    public int getItemCount() {
                        return item.getImages_url().size();
                    }

                    @Override
                    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
                        return inflater.inflate(R.layout.item_img_layout,parent,false);
                    }

                    @Override
                    public void bindView(View view, int position) {
                        ImageView imageView = view.findViewById(R.id.iv_image_show_image);
                        Glide.with(DynamicListAdapter.this.getContext())
                                .load(item.getImages_url().get(position))
                                .into(imageView);
                        // With exactly one image, it is requested twice with the same URL and
                        // transforms. One request goes as a Bitmap into a SimpleTarget only to
                        // read its pixel size, and the other goes into the ImageView for display.
                        if (item.getImages_url().size() == 1){
                            Glide.with(DynamicListAdapter.this.getContext())
                                    .asBitmap()
                                    .transform(new MultiTransformation<>(new CenterCrop(),new RoundedCorners((int) DynamicListAdapter.this.getContext().getResources().getDimension(R.dimen.dp_10))))
                                    .load(BaseConfig.Base_Url + item.getImages_url().get(0))
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            // The width and height come from the delivered bitmap
                                            // after the CenterCrop and RoundedCorners transforms.
                                            // They are passed to the layout together with this
                                            // cell's ImageView so it can size that single cell.
                                            int intrinsicWidth = resource.getWidth();
                                            int intrinsicHeight = resource.getHeight();
                                            nilDynamicNineImage.setSingleImage(intrinsicWidth,intrinsicHeight,imageView);
                                        }
                                    });

                            Glide.with(DynamicListAdapter.this.getContext())
                                    .load(BaseConfig.Base_Url + item.getImages_url().get(0))
                                    .transform(new MultiTransformation<>(new CenterCrop(),new RoundedCorners((int) DynamicListAdapter.this.getContext().getResources().getDimension(R.dimen.dp_10))))
                                    .into(imageView);
                        }else {
                            // With several images, each cell loads its own entry with the Base_Url
                            // prefix. RoundedCorners takes dp_10 converted to pixels and truncated
                            // to int, so 27.5 px becomes 27.
                            Glide.with(DynamicListAdapter.this.getContext())
                                    .load(BaseConfig.Base_Url + item.getImages_url().get(position))
                                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) DynamicListAdapter.this.getContext().getResources().getDimension(R.dimen.dp_10))))
                                    .into(imageView);
                        }
                    }

                    @Override
                    public void OnItemClick(int position, View view) {
                        super.OnItemClick(position, view);
                        // The preview receives the list entries as stored, without the Base_Url
                        // prefix used for the thumbnails, and opens at the tapped index.
                        ImagePreviewActivity.start(DynamicListAdapter.this.getContext(),item.getImages_url(),position);
                    }
                });
            }

        }
    }

}

/*
 * Binds each video entry of a list to one item view that plays the entry's video on a loop and
 * shows its owner's nickname, age and round avatar. The adapter only creates holders. Each holder
 * inflates the item layout and looks up its views once, from the constructor. On every bind it
 * builds a fresh video source and image request from the item at that position. Relative paths
 * from the item are resolved against the configured base address.
 */
package com.chat.fjxy.ui.activity;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppAdapter;
import com.chat.fjxy.http.api.UserVideoListApi;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.other.BaseConfig;

public class VideoMatchInfoAdapter extends AppAdapter<UserVideoListApi.Bean> {

    public VideoMatchInfoAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private JzvdStd jttVideoListVideoplayer;
        private TextView mTvVideoListLike;
        private ImageView mVideoMatchInfoAvatarIv;
            private TextView mVideoMatchInfoUserNameTv,mVideoMatchInfoAgeTv;
        /**
         * Views are looked up right after the super call has set the layout, so onBindView can use
         * the fields without further lookups.
         */
        private ViewHolder() {
            super(R.layout.item_video_match_info);
            initView();
        }

        @Override
        public void onBindView(int position) {
            UserVideoListApi.Bean item = getItem(position);
            // The video address is always the base address joined with the item's file path, with
            // an empty title; a new source is built on every bind, so a recycled holder never
            // keeps the previous item's video.
            JZDataSource jzDataSource = new JZDataSource(BaseConfig.Base_Url+getItem(position).getFile_path_image(),"");
            // 设置重复循环
            jzDataSource.looping = true;
            jttVideoListVideoplayer.setUp(jzDataSource, 0);
            mVideoMatchInfoUserNameTv.setText("@"+item.getNickname());
            // The age is shown with a fixed text suffix after a slash, so an age of 25 reads as
            // 25/ followed by that suffix.
            mVideoMatchInfoAgeTv.setText(item.getAge()+"/连麦哄睡");
            // The avatar must not be null, since startsWith is called on it. A value beginning
            // with http is loaded as a full address, and anything else is treated as a path under
            // the base address; both branches crop the image to a circle.
            if (item.getAvatar().startsWith("http")){
                GlideApp.with(getContext())
                        .load(item.getAvatar())
                        .circleCrop()
                        .into(mVideoMatchInfoAvatarIv);
            }else {
                GlideApp.with(getContext())
                        .load(BaseConfig.Base_Url+item.getAvatar())
                        .circleCrop()
                        .into(mVideoMatchInfoAvatarIv);
            }
        }

        private void initView() {
            jttVideoListVideoplayer = findViewById(R.id.jtt_video_list_videoplayer);
            mVideoMatchInfoAvatarIv = findViewById(R.id.video_match_info_avatar_iv);
            mVideoMatchInfoUserNameTv = findViewById(R.id.video_match_info_user_name_tv);
            mVideoMatchInfoAgeTv = findViewById(R.id.video_match_info_age_tv);
            mTvVideoListLike = findViewById(R.id.tv_video_list_like);
        }

    }
}

/*
 * Binds a list of posts to full-item rows, each with a looping video player, the author's name,
 * avatar, text, and like and comment counts. The adapter's only creation path builds a ViewHolder,
 * which looks up its views once. After that, onBindView fills the holder from the item at each
 * position. Every visibility and selected state is set on each bind, so a recycled row never keeps
 * the previous item's state.
 */
package com.chat.fjxy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppAdapter;
import com.chat.fjxy.http.api.DynamicListApi;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.other.ConstantUtils;

/**
 * All lint warnings are suppressed for the whole class.
 */
@SuppressWarnings("all")
public class VideoListAdapter extends AppAdapter<DynamicListApi.Bean> {

    public VideoListAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Holds the view references for one row so they are found once per holder, not once per bind.
     */
    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private TextView tvVideoListName;
        private TextView tvVideoListContent;
        private TextView tvVideoListMusicName;
        private ImageView ivVideoListAvatar;
        private FrameLayout flVideoListFellow;
        private JzvdStd jttVideoListVideoplayer;
        private TextView tvVideoListLike;
        private AppCompatTextView tvVideoListOpenBox;
        private AppCompatImageView ivVideoListMore;
        private TextView tvVideoListComment;

        private TextView tvComment;

        /**
         * The row layout goes to the base holder first; initView must run after that call, because
         * its lookups search the inflated row.
         */
        private ViewHolder() {
            super(R.layout.item_video_list);
            initView();
        }

        @Override
        public void onBindView(int position) {
            // The bound item is read from the adapter's data at the given position.
            DynamicListApi.Bean item = getItem(position);

            // The video path is the first entry of the item's image list with Base_Url in front.
            // An empty list therefore has no source to play.
            JZDataSource jzDataSource = new JZDataSource(BaseConfig.Base_Url + getItem(position).getImages_url().get(0),
                    "");

            // Looping is set before setUp so the player receives a source that is already
            // configured to loop.
            jzDataSource.looping = true;
            jttVideoListVideoplayer.setUp(jzDataSource, Jzvd.SCREEN_NORMAL);

            tvVideoListName.setText("@" + item.getNickname());
            tvVideoListContent.setText(item.getContent());
            // An avatar that starts with "http" is loaded as is. Any other value is treated as
            // relative to Base_Url. Both cases are cropped to a circle.
            if (item.getAvatar().startsWith("http")) {
                GlideApp.with(getContext())
                        .load(item.getAvatar())
                        .circleCrop()
                        .into(ivVideoListAvatar);
            } else {
                GlideApp.with(getContext())
                        .load(BaseConfig.Base_Url + item.getAvatar())
                        .circleCrop()
                        .into(ivVideoListAvatar);
            }

            // The follow frame is hidden on every bind.
            flVideoListFellow.setVisibility(View.GONE);
            tvVideoListLike.setText(ConstantUtils.toW(item.getLikes()));
            tvVideoListComment.setText(ConstantUtils.toW(item.getComments()));

            // The like view is selected only for a non-null Is_like other than 0. A null value or
            // 0 leaves it unselected, so a recycled row is always reset.
            if (item.getIs_like() != null) {
                if (item.getIs_like() == 0)
                    tvVideoListLike.setSelected(false);
                else
                    tvVideoListLike.setSelected(true);
            } else {
                tvVideoListLike.setSelected(false);
            }

            // Visibility is reset to VISIBLE first, so a recycled row that was hidden for the
            // user's own post shows again for someone else's.
            tvVideoListOpenBox.setVisibility(View.VISIBLE);

            // The user id is turned into a string for the isMyself check, and the view is hidden
            // when that check passes.
            if (ConstantUtils.isMyself(String.valueOf(item.getUser_id()))) {
                tvVideoListOpenBox.setVisibility(View.GONE);
            }

        }

        /**
         * Casts each looked-up view to the field's type. A layout whose views have other types
         * fails here, when the holder is built.
         */
        private void initView() {
            tvVideoListName = (TextView) findViewById(R.id.tv_video_list_name);
            tvVideoListContent = (TextView) findViewById(R.id.tv_video_list_content);
            tvVideoListMusicName = (TextView) findViewById(R.id.tv_video_list_music_name);
            ivVideoListAvatar = (ImageView) findViewById(R.id.iv_video_list_avatar);
            flVideoListFellow = (FrameLayout) findViewById(R.id.fl_video_list_fellow);
            jttVideoListVideoplayer = (JzvdStd) findViewById(R.id.jtt_video_list_videoplayer);
            tvVideoListLike = (TextView) findViewById(R.id.tv_video_list_like);
            tvVideoListOpenBox = (AppCompatTextView) findViewById(R.id.tv_video_list_open_box);
            ivVideoListMore = (AppCompatImageView) findViewById(R.id.iv_video_list_more);
            tvVideoListComment = (TextView) findViewById(R.id.tv_video_list_comment);
        }
    }
}

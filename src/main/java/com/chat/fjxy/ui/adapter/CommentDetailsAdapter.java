/*
 * Binds replies under a post's comment, showing the author's round avatar, nickname, reply text
 * and the date part of the creation time. Views are looked up once in the holder's constructor and
 * reused on every bind.
 */
package com.chat.fjxy.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppAdapter;
import com.chat.fjxy.http.api.DynamicCommentsApi;
import com.chat.fjxy.http.glide.GlideApp;

public class CommentDetailsAdapter extends AppAdapter<DynamicCommentsApi.Bean> {

    public CommentDetailsAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private ImageView mImage;
        private TextView mName;
        private TextView mAddress;
        private TextView mContent;


        /**
         * The views are found after super inflates item_comments_details, and are kept for reuse
         * across binds.
         */
        private ViewHolder() {
            super(R.layout.item_comments_details);
            mImage = findViewById(R.id.iv_comments_details_child_avatar);
            mName = findViewById(R.id.tv_comments_details_child_name);
            mAddress = findViewById(R.id.tv_comments_details_child_address);
            mContent = findViewById(R.id.tv_comments_details_child_content);
        }

        @Override
        public void onBindView(int position) {
            mName.setText(getItem(position).getNickname());
            // Seconds are multiplied by 1000 to get milliseconds. Blankj's default pattern is
            // "yyyy-MM-dd HH:mm:ss", and substring(0, 10) keeps only "yyyy-MM-dd". Although the
            // field is named mAddress, it shows this date.
            mAddress.setText(TimeUtils.millis2String(getItem(position).getCreatetime() * 1000L).substring(0, 10));
            mContent.setText(getItem(position).getContent());
            // circleCrop makes the avatar round before it is shown.
            GlideApp.with(getContext()).load(getItem(position).getAvatar())
                    .circleCrop()
                    .into(mImage);
        }
    }
}

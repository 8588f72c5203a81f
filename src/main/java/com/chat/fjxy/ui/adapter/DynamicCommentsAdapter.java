/*
 * Renders the comments on a post through the project's AppAdapter. Each ViewHolder inflates the
 * comment layout and caches its views once in its constructor. onBindView then fills name, date,
 * text and avatar from the item at the bound position. The child-comment view is only shown or
 * hidden here; its text is never set in this class.
 */
package com.chat.fjxy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppAdapter;
import com.chat.fjxy.app.BaseAdapter;
import com.chat.fjxy.http.api.DynamicCommentsApi;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.other.BaseConfig;

public final class DynamicCommentsAdapter extends AppAdapter<DynamicCommentsApi.Bean> {
    public DynamicCommentsAdapter(Context context) {
        super(context);
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder  {

        private ImageView mImage;

        private TextView mName;

        private TextView mAddress;

        private TextView mContent;

        private TextView mChildContent;

        private ViewHolder() {
            super(R.layout.item_dynamic_details_comments);
            mImage = findViewById(R.id.iv_dynamic_comments_image);
            mName = findViewById(R.id.tv_dynamic_comments_name);
            mAddress = findViewById(R.id.tv_dynamic_comments_address);
            mContent = findViewById(R.id.tv_dynamic_comments_content);
            mChildContent = findViewById(R.id.tv_dynamic_comments_child_content);
        }

        @Override
        public void onBindView(int position) {

            mName.setText(getItem(position).getNickname());
            // createtime is multiplied by 1000 as seconds to milliseconds, so 90 becomes 90000.
            // TimeUtils formats it with its default pattern, and only the first ten characters,
            // the year-month-day part, go into the address view.
            mAddress.setText(TimeUtils.millis2String(getItem(position).getCreatetime()*1000L).substring(0,10));
            mContent.setText(getItem(position).getContent());
            // Visibility is set in both branches so a recycled holder never keeps the previous
            // comment's state.
            if (getItem(position).getComments()==null){

                mChildContent.setVisibility(View.GONE);
            }else {
                mChildContent.setVisibility(View.VISIBLE);
            }

            // Avatars beginning with http are loaded as they are. Any other value is treated as a
            // relative path and prefixed with BaseConfig.Base_Url, e.g. "img/a.png" becomes
            // Base_Url + "img/a.png".
            if (getItem(position).getAvatar().startsWith("http")){
                GlideApp.with(getContext())
                        .load(getItem(position).getAvatar())
                        .circleCrop()
                        .into(mImage);
            }else{
                GlideApp.with(getContext())
                        .load(BaseConfig.Base_Url + getItem(position).getAvatar())
                        .circleCrop()
                        .into(mImage);
            }
        }
    }
}

/*
 * Shows room member avatars for a ranking, drawing only the first three positions. Positions 0 to
 * 2 each get their own headwear frame over a circle-cropped avatar. From position 3 on, both views
 * are set to GONE. The frame depends on the adapter position, not the bean, so the caller's list
 * order decides who gets each frame.
 */
package com.chat.fjxy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppAdapter;
import com.chat.fjxy.app.BaseAdapter;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.ui.bean.StarRankBean;
import com.hjq.shape.view.ShapeTextView;

public class VoiceRoomPeoplesAdapter extends AppAdapter<StarRankBean.DataBean> {

    public VoiceRoomPeoplesAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private AppCompatImageView ivVoiceRoomPeoplesAvatar;
        private AppCompatImageView ivRoomPopularSmallHeadwear;
        private ShapeTextView tvVoiceRoomPeoplesSize;

        /**
         * Only the avatar and headwear views are looked up, and they are the only views onBindView
         * changes.
         */
        private ViewHolder() {
            super(R.layout.item_voice_room_peoples);
            ivVoiceRoomPeoplesAvatar = findViewById(R.id.iv_voice_room_peoples_avatar);
            ivRoomPopularSmallHeadwear = findViewById(R.id.iv_room_popular_small_headwear);
        }

        @Override
        public void onBindView(int position) {
            // Both views are reset to VISIBLE first, because a reused holder that last showed
            // position 3 or later arrives with them GONE.
            ivVoiceRoomPeoplesAvatar.setVisibility(View.VISIBLE);
            ivRoomPopularSmallHeadwear.setVisibility(View.VISIBLE);
            // only the top three are shown, each with its own headwear
            switch (position){
                case 0:
                    ivRoomPopularSmallHeadwear.setImageResource(R.mipmap.room_head_1);
                    GlideApp.with(getContext())
                            .load(getItem(position).getAvatar())
                            .circleCrop()
                            .into(ivVoiceRoomPeoplesAvatar);
                    break;
                case 1:
                    ivRoomPopularSmallHeadwear.setImageResource(R.mipmap.room_head_2);
                    GlideApp.with(getContext())
                            .load(getItem(position).getAvatar())
                            .circleCrop()
                            .into(ivVoiceRoomPeoplesAvatar);
                    break;
                case 2:
                    ivRoomPopularSmallHeadwear.setImageResource(R.mipmap.room_head_3);
                    GlideApp.with(getContext())
                            .load(getItem(position).getAvatar())
                            .circleCrop()
                            .into(ivVoiceRoomPeoplesAvatar);
                    break;
                // For example, with ten members, positions 3 to 9 hide both views and only three
                // avatars appear.
                default:
                    ivVoiceRoomPeoplesAvatar.setVisibility(View.GONE);
                    ivRoomPopularSmallHeadwear.setVisibility(View.GONE);
                    break;
            }
        }
    }
}

/*
 * Renders the voice-room blacklist, one row per blocked member, showing a nickname, a second line
 * of text and a circle-cropped avatar. Each holder finds its three views when it is built, so
 * onBindView only fills them for the item at that position.
 */
package com.chat.fjxy.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppAdapter;
import com.chat.fjxy.app.BaseAdapter;
import com.chat.fjxy.http.api.VoiceRoomBlackListApi;

public class VoiceRoomBlackListAdapter extends AppAdapter<VoiceRoomBlackListApi.Bean.VoiceRoomBlackData> {

    public VoiceRoomBlackListAdapter(@NonNull Context context){
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private final ImageView mImg;
        private final TextView mName;
        private final TextView mId;

        ViewHolder() {
            super(R.layout.item_voice_room_blacklist_list);
            mImg = findViewById(R.id.iv_room_blacklist_image);
            mName = findViewById(R.id.tv_room_blacklist_name);
            mId = findViewById(R.id.tv_room_blacklist_id);
        }

        @Override
        public void onBindView(int position) {
            mName.setText(getItem(position).getNickname());
            // The view looked up as the id field is filled from getCity(). The empty-string
            // concatenation converts that value to text before setText.
            mId.setText(""+getItem(position).getCity());

            Glide.with(getContext())
                    .load(getItem(position).getAvatar())
                    .circleCrop()
                    .into(mImg);
        }
    }
}

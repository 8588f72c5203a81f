/*
 * Shows voice-room background images, each loaded center-cropped. A marker is visible only on
 * items whose bean reports isSelect() as true. The selection lives in the beans, so the owner
 * changes those flags and rebinds to move the marker.
 */
package com.chat.fjxy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppAdapter;
import com.chat.fjxy.app.BaseAdapter;
import com.chat.fjxy.http.api.VoiceRoomBackgroundApi;

public class VoiceRoomBackgroundAdapter extends AppAdapter<VoiceRoomBackgroundApi.Bean.RoomBackgroundData> {

    public VoiceRoomBackgroundAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public VoiceRoomBackgroundAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new VoiceRoomBackgroundAdapter.ViewHolder();
    }

    /**
     * The holder inflates item_voice_room_background and looks up both image views once, so
     * binding only changes their content.
     */
    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private final ImageView mImg;
        private final ImageView mStuta;

        private ViewHolder() {
            super(R.layout.item_voice_room_background);
            mImg = findViewById(R.id.iv_room_background);
            mStuta = findViewById(R.id.iv_room_background_select);
        }

        @Override
        public void onBindView(int position) {
            Glide.with(getContext())
                    .load(getItem(position).getBackground_image())
                    .centerCrop() // 充满并裁剪
                    .into(mImg);

            // Both branches set the marker's visibility because holders are reused, and a marker
            // left VISIBLE by an earlier item would otherwise stay on screen.
            if (getItem(position).isSelect()) {
                mStuta.setVisibility(View.VISIBLE);
            } else {
                mStuta.setVisibility(View.GONE);
            }
        }
    }
}

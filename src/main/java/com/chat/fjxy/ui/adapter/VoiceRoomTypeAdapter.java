/*
 * Lists selectable voice-room types. Each bean's isSelected flag sets both the TextView's selected
 * state and its text color: white when selected, black otherwise. Selection lives in the beans, so
 * the owner updates the flags and rebinds to move it.
 */
package com.chat.fjxy.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppAdapter;
import com.chat.fjxy.app.BaseAdapter;
import com.chat.fjxy.http.api.VoiceRoomTypeApi;

public class VoiceRoomTypeAdapter extends AppAdapter<VoiceRoomTypeApi.Bean> {

    public VoiceRoomTypeAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public VoiceRoomTypeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new VoiceRoomTypeAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private final TextView mType;

        private ViewHolder() {
            super(R.layout.item_voice_room_type);
            mType = findViewById(R.id.tv_room_type);
        }

        @Override
        public void onBindView(int position) {
            // Both branches set the selected state and the color, so a reused view cannot carry
            // over the previous item's look.
            if (getItem(position).isSelected()) {
                mType.setSelected(true);
                mType.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                mType.setSelected(false);
                mType.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            }

            mType.setText(getItem(position).getName());
        }
    }
}

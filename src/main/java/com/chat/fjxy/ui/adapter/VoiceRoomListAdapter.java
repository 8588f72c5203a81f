/*
 * Binds voice-room entries: a cover image, the room name, the unique id after an "ID:" prefix, a
 * heat value formatted by ConstantUtils.toNumber, and an optional tag. The constructor calls
 * initView, which looks up every view onBindView touches before any binding happens. The launcher
 * icon stands in for the cover while it loads and if the load fails.
 */
package com.chat.fjxy.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppAdapter;
import com.chat.fjxy.app.BaseAdapter;
import com.chat.fjxy.http.api.VoiceRoomListApi;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.other.ConstantUtils;
import com.hjq.shape.view.ShapeTextView;

public class VoiceRoomListAdapter extends AppAdapter<VoiceRoomListApi.Bean.VoiceRoomData> {

    public VoiceRoomListAdapter(@NonNull Context context){
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private AppCompatImageView ivVoiceRoomAvatar;
        private AppCompatImageView ivVoiceRoomAvatar1;
        private AppCompatImageView ivVoiceRoomAvatar2;
        private AppCompatImageView ivVoiceRoomAvatar3;
        private ShapeTextView tvVoiceRoomHot;
        private AppCompatTextView tvVoiceRoomTag;
        private AppCompatTextView tvVoiceRoomName;
        private AppCompatTextView tvVoiceRoomId;
        private AppCompatTextView tvVoiceRoomNumber;

        private ViewHolder() {
            super(R.layout.item_voice_room_list);
            // initView must run after super has inflated item_voice_room_list, because
            // findViewById searches that inflated layout.
            initView();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            // The generated GlideApp request shows the placeholder until the image arrives and
            // switches to the error drawable if loading fails.
            GlideApp.with(getContext())
                    .load(getItem(position).getRoom_image())
                    .error(R.mipmap.ic_launcher)
                    .placeholder(R.mipmap.ic_launcher)
                    .centerCrop()
                    .into(ivVoiceRoomAvatar);

            tvVoiceRoomName.setText(getItem(position).getRoom_name());
            tvVoiceRoomId.setText("ID:"+getItem(position).getRoom_unique_id());
            // The raw heat value is formatted by ConstantUtils.toNumber before the heat label is
            // appended.
            tvVoiceRoomHot.setText(ConstantUtils.toNumber(getItem(position).getRoom_hot())+"热度");

            // A null tag hides the tag view, but an empty string still leaves it visible. Both
            // branches set visibility so a reused row never keeps another room's tag.
            if (getItem(position).getRoom_tag() != null){
                tvVoiceRoomTag.setVisibility(View.VISIBLE);
                tvVoiceRoomTag.setText(getItem(position).getRoom_tag());
            }else {
                tvVoiceRoomTag.setVisibility(View.GONE);
            }
        }

        private void initView() {
            ivVoiceRoomAvatar = findViewById(R.id.iv_voice_room_avatar);
            tvVoiceRoomName = findViewById(R.id.tv_voice_room_name);
            tvVoiceRoomHot = findViewById(R.id.tv_voice_room_hot);
            tvVoiceRoomTag = findViewById(R.id.tv_voice_room_tag);
            tvVoiceRoomId = findViewById(R.id.tv_voice_room_id);
        }
    }
}

/*
 * Shows a photo grid whose first cell is always the add tile, while every later cell loads its
 * UserVideoImgGetApi.Bean through GlideApp. Because position 0 is reserved for the tile, the item
 * at index 0 is never displayed.
 */
package com.chat.fjxy.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppAdapter;
import com.chat.fjxy.http.api.UserVideoImgGetApi;
import com.chat.fjxy.http.glide.GlideApp;

public class ImagePhotoAddAdapter extends AppAdapter<UserVideoImgGetApi.Bean> {
    public ImagePhotoAddAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private final AppCompatImageView ivImageAdd;
        private ViewHolder() {
            super(R.layout.item_image_add);
            ivImageAdd = findViewById(R.id.iv_image_add);
        }

        @Override
        public void onBindView(int position) {
            // The tile is chosen by position here rather than by the item value, so it stays at
            // index 0 whatever the list holds.
            if(position==0){
                ivImageAdd.setImageResource(R.mipmap.m_add);
            }else {
                GlideApp.with(getContext())
                        .load(getItem(position))
                        .centerCrop()
                        .into(ivImageAdd);
            }
        }
    }
}

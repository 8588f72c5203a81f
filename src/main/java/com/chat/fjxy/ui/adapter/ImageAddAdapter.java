/*
 * Shows a strip of picked images in which the literal item "add" renders the add icon and every
 * other string is loaded by GlideApp as an image source. A caller marks the add slot by putting
 * "add" into the list.
 */
package com.chat.fjxy.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppAdapter;
import com.chat.fjxy.http.glide.GlideApp;

public class ImageAddAdapter extends AppAdapter<String> {
    public ImageAddAdapter(Context context) {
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
            // equals is called on the item itself, so every item must be non-null; any value other
            // than "add", such as a local file path, is loaded centre-cropped.
            if(getItem(position).equals("add")){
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

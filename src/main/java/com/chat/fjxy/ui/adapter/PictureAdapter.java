/*
 * Backs a photo grid where position 0 is always an add tile and the other positions show the
 * user's uploaded images. Every cell uses one ViewHolder type inflated from item_pictrue.
 * onBindView loads the image, shows an authentication badge for verified photos and a checkbox for
 * the rest, and ticks the checkbox only at mIndex.
 */
package com.chat.fjxy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppAdapter;
import com.chat.fjxy.app.BaseAdapter;
import com.chat.fjxy.http.api.UserVideoImgGetApi;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.other.BaseConfig;

/**
 *    desc   : 照片列表
 */
public class PictureAdapter extends AppAdapter<UserVideoImgGetApi.Bean> {
    /**
     * Position of the checked photo, set by the constructor and by setIndex.
     */
    private int mIndex;
    public PictureAdapter(@NonNull Context context,int index) {
        super(context);
        mIndex = index;
    }

    public void setIndex(int index){
        // Does not refresh the grid, so the caller must notify the adapter before the new
        // checkmark appears.
        mIndex = index;
    }

    @NonNull
    @Override
    public PictureAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PictureAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private AppCompatImageView ivPictruePhoto;
        private AppCompatImageView ivPictrueIs;
        private FrameLayout flPictrueCheck;
        private AppCompatCheckBox ivPictrueCheck;
        private ViewHolder() {
            super(R.layout.item_pictrue);
            ivPictruePhoto = findViewById(R.id.iv_pictrue_photo);
            ivPictrueIs = findViewById(R.id.iv_pictrue_is);
            flPictrueCheck = findViewById(R.id.fl_pictrue_check);
            ivPictrueCheck = findViewById(R.id.iv_pictrue_check);
        }

        @Override
        public void onBindView(int position) {
            UserVideoImgGetApi.Bean itemBean = getItem(position);
            // Position 0 shows the bundled m_add image and hides both the badge and the checkbox,
            // so that slot can never appear checked.
            if (position==0){
                GlideApp.with(PictureAdapter.this.getContext())
                        .load(R.mipmap.m_add)
                        .centerCrop()
                        .into(ivPictruePhoto);

                flPictrueCheck.setVisibility(View.GONE);
                ivPictrueIs.setVisibility(View.GONE);
            }else {
                // Other cells load file_path_image with BaseConfig.Base_Url always prepended;
                // there is no "http" check here.
                GlideApp.with(PictureAdapter.this.getContext())
                        .load(BaseConfig.Base_Url+getItem(position).getFile_path_image())
                        .centerCrop()
                        .into(ivPictruePhoto);
                // An is_authentication of 1 shows the badge and hides the checkbox; any other
                // value shows the checkbox instead.
                if (itemBean.getIs_authentication()==1){
                    ivPictrueIs.setVisibility(View.VISIBLE);
                    flPictrueCheck.setVisibility(View.GONE);
                }else {
                    ivPictrueIs.setVisibility(View.GONE);
                    flPictrueCheck.setVisibility(View.VISIBLE);
                }
                // The checked state is set on every bind, not only on a match, so a recycled cell
                // does not keep an old tick. For example, with mIndex 2 only the third cell is
                // checked.
                ivPictrueCheck.setChecked(mIndex==position ? true : false);
            }
        }
    }
}

/*
 * Shows a user's photos in the app's own adapter base. Each cell can carry a "+N" overflow badge
 * and a selection checkbox. The caller sets three inputs: isShow in the constructor, a total count
 * through setType, and a delete mode through setIsDelete. Each bind reads these at that moment, so
 * a change only shows after the rows are bound again. Photo paths are joined to the base URL
 * before loading.
 */
package com.chat.fjxy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppAdapter;
import com.chat.fjxy.http.api.UserVideoImgGetApi;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.other.BaseConfig;

public class UserPhontAdapter extends AppAdapter<UserVideoImgGetApi.Bean> {

    /**
     * This value is unboxed when position 2 is bound, so it must not be null by then.
     */
    private Boolean isShow;

    /**
     * The total photo count, used only for the overflow badge on the third cell.
     */
    private int number;

    /**
     * A value of 2 shows the selection checkbox on every cell; the default of 1 hides it.
     */
    private int isDelete=1;

    public UserPhontAdapter(Context context,Boolean isShow) {
        super(context);
        this.isShow=isShow;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setType(int number) {
        this.number = number;
    }

    @Override
    public UserPhontAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new holder inflates its own layout and looks up its views once in its constructor.
        return new UserPhontAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<UserVideoImgGetApi.Bean>.ViewHolder {

        private AppCompatImageView ivImageAdd;
        private ImageView ivSelect;
        private AppCompatTextView tvImageNumber;
        private AppCompatImageView ivIsAuth;
        private ImageView imageSelected;

        private ViewHolder() {
            super(R.layout.item_image_add);
           initView();
        }

        private void initView() {
            ivImageAdd = findViewById(R.id.iv_image_add);
            ivSelect = findViewById(R.id.image_selected);
            tvImageNumber = findViewById(R.id.tv_image_number);
            ivIsAuth = findViewById(R.id.iv_is_auth);
            imageSelected = findViewById(R.id.image_selected);
        }

        @Override
        public void onBindView(int position) {

            // The badge is hidden first so that recycled cells lose it unless the check below
            // shows it again.
            tvImageNumber.setVisibility(View.GONE);
            // The badge shows only on the third cell, when isShow is true and more than three
            // photos exist; with number 7 it reads "+ 4".
            if(position==2 && isShow && number>3) {
                tvImageNumber.setVisibility(View.VISIBLE);
                tvImageNumber.setText("+ "+(number-3));
            }


            if(getItem(position).getIs_authentication()==1) {
                ivIsAuth.setVisibility(View.GONE);
            }else {
                ivIsAuth.setVisibility(View.GONE);
            }

            //判断是否显示选择按钮
            if(isDelete==2) {
                ivSelect.setVisibility(View.VISIBLE);
            }else {
                ivSelect.setVisibility(View.GONE);
            }

            // The checkbox icon follows the item's selected flag on each bind, so toggling the
            // flag and rebinding the cell updates it.
            if(getItem(position).isIs_selected()) {
                ivSelect.setImageResource(R.mipmap.checkbox_checked_ic);
            }else {
                ivSelect.setImageResource(R.mipmap.compound_normal_ic);
            }

            UserVideoImgGetApi.Bean item = getItem(position);
            GlideApp.with(getContext())
                    .load(BaseConfig.Base_Url+item.getFile_path_image())
                    .centerCrop()
                    .into(ivImageAdd);
        }
    }

}

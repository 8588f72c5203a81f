/*
 * Shows a list of drawable resource IDs, one center-cropped image per row, loaded with Glide into
 * the row's image view.
 */
package com.chat.fjxy.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class AuthTipsAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public AuthTipsAdapter(int layoutResId, @Nullable List<Integer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, Integer item) {
        // The Integer item is a resource ID; Glide loads it as a drawable resource rather than as
        // a URL.
        Glide.with(mContext).load(item).centerCrop().into((ImageView) helper.getView(R.id.auth_tips_iv));
    }
}

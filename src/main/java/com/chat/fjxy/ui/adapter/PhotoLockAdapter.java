/*
 * Shows price strings as a single-choice list, where the row at mPosition gets the photo_lock_y
 * background and every other row gets photo_lock_n.
 */
package com.chat.fjxy.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;

import java.util.List;

public class PhotoLockAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * The value -1 matches no row, so nothing is highlighted until setmPosition is called.
     */
    private int mPosition = -1;
    public PhotoLockAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
        // Rebinds all rows, so the old selection loses its highlight and the new one gains it.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (item == null) {
            return;
        }

        helper.setText(R.id.photo_lock_price, item);
        // Compared with the holder's adapter position, which equals the data index only while the
        // list has no header views.
        if (mPosition == helper.getAdapterPosition()) {
            helper.getView(R.id.lock_rl).setBackground(mContext.getResources().getDrawable(R.drawable.photo_lock_y));
        } else {
            helper.getView(R.id.lock_rl).setBackground(mContext.getResources().getDrawable(R.drawable.photo_lock_n));
        }
    }
}

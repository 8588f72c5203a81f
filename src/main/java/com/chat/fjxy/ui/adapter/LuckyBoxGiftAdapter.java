/*
 * Binds lucky-box gift entries: the name, a whole-number price, a thumbnail loaded by Glide and a
 * box background. The background depends on the gift's own type: 1 gives the common box image and
 * every other value the advanced one.
 */
package com.chat.fjxy.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.ui.bean.LuckyGiftBean;

import java.util.List;

public class LuckyBoxGiftAdapter extends BaseQuickAdapter<LuckyGiftBean, BaseViewHolder> {
	public LuckyBoxGiftAdapter(int layoutResId, @Nullable List<LuckyGiftBean> data, int type) {
		super(layoutResId, data);
		this.type = type;
	}

	private int type;

	@Override
	protected void convert(BaseViewHolder helper, LuckyGiftBean item) {
		if (item == null) {
			return;
		}
		// The price string is parsed as a double and truncated toward zero, so "12.9" shows as
		// "12"; a null or non-numeric price makes parseDouble throw.
		helper.setText(R.id.gift_name, item.getGift_name())
				.setText(R.id.gift_price, String.valueOf((int) Double.parseDouble(item.getGift_price())));
		helper.getView(R.id.gift_price).setSelected(true);
		GlideApp.with(mContext)
				.load(item.getGift_thumbimage())
				.centerCrop()
				.into((ImageView) helper.getView(R.id.gift_icon));
		// This reads the type stored in the bean, not the type field passed to the constructor.
		if (item.getType() == 1) {
			helper.getView(R.id.lucky_box_ordinary_bg).setBackground(mContext.getResources().getDrawable(R.mipmap.bbox_common_box));
		} else {
			helper.getView(R.id.lucky_box_ordinary_bg).setBackground(mContext.getResources().getDrawable(R.mipmap.bbox_advance_box));
		}

	}
}

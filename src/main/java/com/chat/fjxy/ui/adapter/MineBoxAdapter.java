/*
 * Builds a page from multi-type entries: type 1 shows the box card, type 2 a dynamic card and type
 * 3 a sound card, each from its own layout. Types 2 and 3 fill a horizontal TopHotAdapter list
 * with three empty strings, which gives three cells. The sound card passes taps on its play icon
 * to a PlaySoundListener set from outside. The RecyclerView, list, adapter and layout-manager
 * fields are rebuilt on each bind and keep only the latest row's objects.
 */
package com.chat.fjxy.ui.adapter;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.animation.CustomRotateAnim;
import com.chat.fjxy.ui.bean.MineBoxEntity;

import java.util.ArrayList;
import java.util.List;

public class MineBoxAdapter extends BaseMultiItemQuickAdapter<MineBoxEntity, BaseViewHolder> {
	private RecyclerView mine_dyn_hot_rv;
	private RecyclerView mine_box_hot_rv;
	private RecyclerView mine_sound_hot_rv;
	private List<String> mList;
	private TopHotAdapter hotAdapter;
	private LinearLayoutManager linearLayoutManager;

	/**
	 * Must be set before any play-icon tap, since the click handler calls the listener without a
	 * check.
	 */
	public void setPlaySoundListener(PlaySoundListener playSoundListener) {
		this.playSoundListener = playSoundListener;
	}

	private PlaySoundListener playSoundListener;

	public MineBoxAdapter(List<MineBoxEntity> data) {
		super(data);
		addItemType(1, R.layout.item_mine_box);
		addItemType(2, R.layout.item_mine_dyn);
		addItemType(3, R.layout.item_mine_sound_card);
	}

	@Override
	protected void convert(BaseViewHolder helper, MineBoxEntity item) {
		if (item == null) {
			return;
		}

		switch (item.itemType) {

			case 2://动态
				mine_dyn_hot_rv = helper.getView(R.id.mine_dyn_hot_rv);
				// A RecyclerView needs its own layout manager instance, so a new one is created on
				// every bind instead of reusing the field's previous value.
				linearLayoutManager = new LinearLayoutManager(mContext);
				linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
				mine_dyn_hot_rv.setLayoutManager(linearLayoutManager);
				mList = new ArrayList<>();
				// Three empty strings produce exactly three cells in the horizontal list.
				for (int i = 0; i < 3; i++) {
					mList.add("");
				}
				hotAdapter = new TopHotAdapter(R.layout.item_hot_top, mList);
				hotAdapter.openLoadAnimation();
				mine_dyn_hot_rv.setAdapter(hotAdapter);
				break;
			case 3://声卡
				mine_sound_hot_rv = helper.getView(R.id.mine_sound_hot_rv);
				linearLayoutManager = new LinearLayoutManager(mContext);
				linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
				mine_sound_hot_rv.setLayoutManager(linearLayoutManager);
				mList = new ArrayList<>();
				for (int i = 0; i < 3; i++) {
					mList.add("");
				}
				hotAdapter = new TopHotAdapter(R.layout.item_hot_top, mList);
				hotAdapter.openLoadAnimation();
				mine_sound_hot_rv.setAdapter(hotAdapter);
				helper.getView(R.id.sound_card_play_iv).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Hands the listener the tapped play icon first and the sound_card_play
						// view second; both are typed as ImageView through getView's generic
						// return.
						playSoundListener.play(helper.getView(R.id.sound_card_play_iv), helper.getView(R.id.sound_card_play));
					}
				});
				break;
		}
		// Registered for every item type, so taps on the make-box button reach the adapter's child
		// click listener.
		helper.addOnClickListener(R.id.mine_box_make_box);

	}

	private void showAnimation(View view) {
		// Rotates the view without end, each cycle lasting 3000 ms. A repeat count of -1 equals
		// Animation.INFINITE, and the linear interpolator keeps the speed constant.
		CustomRotateAnim customRotateAnim = CustomRotateAnim.getCustomRotateAnim();
		customRotateAnim.setDuration(3000);
		customRotateAnim.setRepeatCount(-1);
		customRotateAnim.setInterpolator(new LinearInterpolator());
		view.startAnimation(customRotateAnim);
	}

	/**
	 * Implemented by the host to react to a play-icon tap.
	 */
	public interface PlaySoundListener {
		void play(ImageView view, ImageView img);
	}

}

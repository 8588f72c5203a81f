/*
 * Binds the user's own posts: the text, open count and creation time, a three-column image grid
 * fed by a fresh ImageViewAdapter, and a review-status badge. Grid taps open the image preview for
 * posts of type "bbs" and the video player otherwise. The badge text and colours follow is_verify,
 * and the more button is reported as a child click.
 */
package com.chat.fjxy.ui.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.ui.activity.ImagePreviewActivity;
import com.chat.fjxy.ui.activity.VideoListActivity;
import com.chat.fjxy.ui.bean.MineDynamicBean;
import com.hjq.shape.view.ShapeTextView;

import java.util.List;

public class MineDynamicAdapter extends BaseQuickAdapter<MineDynamicBean, BaseViewHolder> {

	private ImageViewAdapter imageViewAdapter;
	/**
	 * Reassigned on every convert, so it points only at the latest row's grid.
	 */
	private RecyclerView nil_activity_nine_image;

	public MineDynamicAdapter(int layoutResId, List<MineDynamicBean> mList) {
		super(layoutResId, mList);
	}

	@Override
	protected void convert(BaseViewHolder holder, MineDynamicBean item) {
		if (item == null) {
			return;
		}
		holder.setText(R.id.mine_dynamic_content, item.getContent())
				.setText(R.id.mine_dynamic_opennum, "" + item.getOpen_nums())
				.setText(R.id.mine_dynamic_time, TimeUtils.millis2String(item.getCreatetime() * 1000L));
		nil_activity_nine_image = holder.getView(R.id.nil_activity_nine_image);

		// A new GridLayoutManager is made per bind because a layout manager cannot be shared
		// between RecyclerViews; with span 3, five images fill one row of three and one of two.
		GridLayoutManager manager = new GridLayoutManager(mContext, 3);
		nil_activity_nine_image.setLayoutManager(manager);
		imageViewAdapter = new ImageViewAdapter(R.layout.item_image_10, item.getImages_url());
		nil_activity_nine_image.setAdapter(imageViewAdapter);
		imageViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int po) {
				// type must be non-null here. For "bbs", the tapped index picks the starting
				// image. For any other type, the first path is prefixed with Base_Url and played
				// from index 0, whichever cell was tapped.
				if(item.getType().equals("bbs")){
					ImagePreviewActivity.start(mContext, item.getImages_url(), po);
				}else {
					VideoListActivity.start(mContext, BaseConfig.Base_Url+item.getImages_url().get(0), 0);
				}
			}
		});


		// Status 0 means approved, 1 under review and 2 rejected. setGone with true shows the
		// badge before its text and colours are set. Values other than 0, 1 and 2 change nothing
		// here.
		if (item.getIs_verify() == 0) {
			holder.setGone(R.id.mine_dynamic_status_st, true);
			holder.setText(R.id.mine_dynamic_status_st, "审核通过");
			// The fill colour set on the shape builder reaches the badge only once intoBackground
			// applies it to the view's background.
			holder.setTextColor(R.id.mine_dynamic_status_st, Color.parseColor("#FF67C71B"));
			((ShapeTextView) holder.getView(R.id.mine_dynamic_status_st)).getShapeDrawableBuilder()
					.setSolidColor(Color.parseColor("#FFF1FDE0"));
			((ShapeTextView) holder.getView(R.id.mine_dynamic_status_st)).getShapeDrawableBuilder().intoBackground();
		}else if(item.getIs_verify() == 1){
			holder.setGone(R.id.mine_dynamic_status_st, true);
			holder.setText(R.id.mine_dynamic_status_st, "审核中");
			holder.setTextColor(R.id.mine_dynamic_status_st, Color.parseColor("#FF838383"));
			((ShapeTextView) holder.getView(R.id.mine_dynamic_status_st)).getShapeDrawableBuilder()
					.setSolidColor(Color.parseColor("#FFF5F5F5"));
			((ShapeTextView) holder.getView(R.id.mine_dynamic_status_st)).getShapeDrawableBuilder().intoBackground();
		}else if(item.getIs_verify() == 2){
			holder.setGone(R.id.mine_dynamic_status_st, true);
			holder.setText(R.id.mine_dynamic_status_st, "审核驳回");
			holder.setTextColor(R.id.mine_dynamic_status_st, Color.parseColor("#FFFF4747"));
			((ShapeTextView) holder.getView(R.id.mine_dynamic_status_st)).getShapeDrawableBuilder()
					.setSolidColor(Color.parseColor("#FFFFF6F6"));
			((ShapeTextView) holder.getView(R.id.mine_dynamic_status_st)).getShapeDrawableBuilder().intoBackground();
		}
		// Taps on the more button go to the adapter's child click listener.
		holder.addOnClickListener(R.id.mine_dynamic_more);

	}
}

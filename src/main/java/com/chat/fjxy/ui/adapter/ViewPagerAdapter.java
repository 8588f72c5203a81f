/*
 * Feeds a pager of recommended video-call profiles, each page showing an avatar, a nickname, an
 * age and a height. getView inflates the item layout when no recycled view is passed in, then
 * fills it from the bean at that position. notifyDataSetChanged and getItemPosition work together
 * to force existing pages to rebuild after a data change.
 */
package com.chat.fjxy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chat.fjxy.R;
import com.chat.fjxy.http.api.VideoRecommendApi;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.widget.salvage.RecyclingPagerAdapter;
import com.hjq.shape.view.ShapeTextView;

import java.util.List;

/**
 * Page views are recycled by the base adapter, so getView may receive an earlier page's view to
 * refill.
 */
public class ViewPagerAdapter extends RecyclingPagerAdapter {

    private Context mContext;
    /**
     * The list is held by reference, so a caller that changes it must call notifyDataSetChanged
     * for the pager to see the change.
     */
    private List<VideoRecommendApi.Bean> mImages;
    /**
     * The number of getItemPosition calls left that should still report POSITION_NONE. It is set
     * in notifyDataSetChanged.
     */
    private int mChildCount = 0;

    /**
     * These fields are reassigned on every getView call. They only ever point at the views of the
     * page bound most recently.
     */
    private ImageView imageView;
    private TextView video_call_item_name_tv;
    private ShapeTextView video_call_item_years_st;
    private ShapeTextView video_call_item_height_st;

    public ViewPagerAdapter(Context context, List<VideoRecommendApi.Bean> images) {
        this.mContext = context;
        this.mImages = images;
    }

    @Override
    public int getCount() {
        // Both branches give the list size, so an empty list yields 0 pages.
        return mImages.size() == 0 ? 0 : mImages.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_video_call, container, false);
        }

        imageView = convertView.findViewById(R.id.video_call_avater_iv);
        video_call_item_name_tv = convertView.findViewById(R.id.video_call_item_name_tv);
        video_call_item_years_st = convertView.findViewById(R.id.video_call_item_years_st);
        video_call_item_height_st = convertView.findViewById(R.id.video_call_item_height_st);

        video_call_item_name_tv.setText(mImages.get(position).getNickname());
        video_call_item_years_st.setText(mImages.get(position).getAge() + "岁");
        // A height of 0 or less falls back to a fixed "167cm". For example, a height of 0 shows
        // "167cm" and a height of 172 shows "172cm".
        if (mImages.get(position).getHeight() <= 0) {
            video_call_item_height_st.setText("167cm");
        } else {
            video_call_item_height_st.setText(mImages.get(position).getHeight() + "cm");
        }

        // The avatar path is always put after Base_Url, with no "http" check.
        Glide.with(mContext)
                .load(BaseConfig.Base_Url + mImages.get(position).getAvatar())
                .centerCrop()
                .into(imageView);

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The count is captured before the base notification, because the pager calls
        // getItemPosition during that notification.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // The first mChildCount calls return POSITION_NONE, which makes the pager drop and
        // recreate those pages. For example, with 3 items the next 3 calls return POSITION_NONE
        // and later calls fall back to the default.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes the full width of the pager.
        return 1f;
    }

}

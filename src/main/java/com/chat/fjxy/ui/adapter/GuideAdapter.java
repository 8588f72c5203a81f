/*
 * Drives an onboarding pager in which each item is a drawable resource id shown as the page
 * background, with an "n/3" counter. The page at index 2 changes the next button's label to "跳过"
 * and shows two extra box buttons, while the other pages hide them. Both the counter total and the
 * index of the last page are fixed in the code, so the item list is meant to hold three ids.
 */
package com.chat.fjxy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppAdapter;
import com.hjq.shape.view.ShapeButton;

public final class GuideAdapter extends AppAdapter<Integer> {

    public GuideAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Finds its views once in the constructor, so binding only updates the background, the text
     * and the visibility.
     */
    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatImageView mIvGuideImage;
        private final AppCompatTextView mTvGuideNumber;
        private final ShapeButton mSbGuideNext;
        private final AppCompatTextView mTvGuideBoxCreat;
        private final ShapeButton mTvGuideBoxOpen;
        private ViewHolder() {
            super(R.layout.guide_item);
            mIvGuideImage = findViewById(R.id.iv_guide_image);
            mTvGuideNumber = findViewById(R.id.tv_guide_number);
            mSbGuideNext = findViewById(R.id.sb_guide_next);
            mTvGuideBoxCreat = findViewById(R.id.tv_guide_box_creat);
            mTvGuideBoxOpen = findViewById(R.id.tv_guide_box_open);
        }

        @Override
        public void onBindView(int position) {
            // The Integer item is a resource id, used here as the background rather than as an
            // image source.
            mIvGuideImage.setBackgroundResource(getItem(position));
            // Position is zero-based, so position 0 shows "1/3" and position 2 shows "3/3".
            mTvGuideNumber.setText((position + 1) + "/3");
            // Each branch sets the label and both visibilities because holders are reused across
            // pages.
            if(position==2){
                mSbGuideNext.setText("跳过");
                mTvGuideBoxCreat.setVisibility(View.VISIBLE);
                mTvGuideBoxOpen.setVisibility(View.VISIBLE);
            }else {
                mSbGuideNext.setText("下一步");
                mTvGuideBoxCreat.setVisibility(View.GONE);
                mTvGuideBoxOpen.setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Binds the user's own activity posts: title, time, tag, open count and creation time as text,
 * plus a NineImageLayout of the post's image URLs. Each bind builds a fresh NineImageAdapter whose
 * callbacks read the bound item directly, so the image count, loading and preview click all follow
 * the current row. A single image is measured from its loaded bitmap so the layout can size it,
 * while several images are centre-cropped with rounded corners. The more button is reported
 * through the base adapter's child click listener.
 */
package com.chat.fjxy.ui.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.ui.activity.ImagePreviewActivity;
import com.chat.fjxy.ui.bean.MineActivesBean;
import com.chat.fjxy.widget.NineImageLayout;

import java.util.List;

/**
 * @我的活动列表
 */
public class MineActivesAdapter extends BaseQuickAdapter<MineActivesBean.DataBean, BaseViewHolder> {
    /**
     * Overwritten on every bind, so it refers only to the layout of the most recently bound row.
     */
    private NineImageLayout nilActivityNineImage;

    public MineActivesAdapter(int layoutResId, List<MineActivesBean.DataBean> mList) {
        super(layoutResId, mList);
    }

    @Override
    protected void convert(BaseViewHolder holder, MineActivesBean.DataBean item) {
        if (item == null) {
            return;
        }
        holder.setText(R.id.actives_title, item.getAct_theme())
                .setText(R.id.actives_time, item.getAct_time())
                .setText(R.id.actives_tag, item.getAct_other())
                .setText(R.id.mine_actives_open_num, "" + item.getOpen_nums())
                .setText(R.id.mine_actives_time, TimeUtils.millis2String(item.getCreatetime() * 1000L));

        nilActivityNineImage = holder.getView(R.id.nil_activity_nine_image);
        // The asynchronous bitmap callback uses this final local rather than the field, because by
        // the time the bitmap arrives the field may point at another row's layout.
        final NineImageLayout rowNineImage = nilActivityNineImage;
        // An empty URL list hides the grid; the else branch makes a recycled holder's grid visible
        // again.
        if (item.getImages_url().isEmpty()) {
            nilActivityNineImage.setVisibility(View.GONE);
        } else {
            nilActivityNineImage.setVisibility(View.VISIBLE);
            nilActivityNineImage.setAdapter(new NineImageAdapter() {

                @Override
                public int getItemCount() {
                    return item.getImages_url().size();
                }

                @Override
                public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, int position) {
                    return layoutInflater.inflate(R.layout.item_img_layout, viewGroup, false);
                }

                @Override
                public void bindView(View view, int position) {
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_image_show_image);
                    // This plain load is issued first, and the branch below then sends a second
                    // request into the same ImageView, which Glide treats as replacing the earlier
                    // one.
                    GlideApp.with(mContext)
                            .load(item.getImages_url().get(position))
                            .into(imageView);

                    // With exactly one image, the bitmap is loaded on its own so its pixel size
                    // reaches setSingleImage; for example, a 1080×720 bitmap passes 1080 and 720
                    // along with the ImageView.
                    if (item.getImages_url().size() == 1) {
                        GlideApp.with(mContext)
                                .asBitmap()
                                .load(item.getImages_url().get(position))
                                .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int) mContext.getResources().getDimension(R.dimen.dp_10))))
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        int width = resource.getWidth();
                                        int height = resource.getHeight();
                                        rowNineImage.setSingleImage(width, height, imageView);
                                    }
                                });
                    } else {
                        // With two or more images, each goes straight into its cell,
                        // centre-cropped and then rounded with the dp_10 dimension converted to
                        // whole pixels.
                        GlideApp.with(mContext)
                                .load(item.getImages_url().get(position))
                                .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int) mContext.getResources().getDimension(R.dimen.dp_10))))
                                .into(imageView);
                    }
                }


                // Opens the preview with the post's full URL list and the tapped index, so it
                // starts on the image that was tapped.
                @Override
                public void OnItemClick(int position, View view) {
                    super.OnItemClick(position, view);
                    ImagePreviewActivity.start(mContext, item.getImages_url(), position);

                }
            });

        }
        // Taps on the more button go to the listener set with setOnItemChildClickListener rather
        // than being handled here.
        holder.addOnClickListener(R.id.actives_list_more);
    }
}

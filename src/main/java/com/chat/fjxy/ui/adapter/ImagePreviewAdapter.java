/*
 * Feeds an image pager in which each page's root view is a PhotoView. The type fixed at
 * construction decides how each string loads: type 0 treats values as server images and prefixes
 * BaseConfig.Base_Url to any value not starting with "http", while every other type loads the
 * string unchanged.
 */
package com.chat.fjxy.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppAdapter;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.other.BaseConfig;
import com.github.chrisbanes.photoview.PhotoView;

public final class ImagePreviewAdapter extends AppAdapter<String> {

    //1 本地
    private int type=0;
    /**
     * type never changes after construction; the field comment marks 1 as local, and any non-zero
     * value takes the unchanged-load path.
     */
    public ImagePreviewAdapter(Context context,int type) {
        super(context);
        this.type=type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final PhotoView mPhotoView;

        private ViewHolder() {
            super(R.layout.image_preview_item);
            // The layout's root is itself the PhotoView, so the item view is cast instead of being
            // looked up by id.
            mPhotoView = (PhotoView) getItemView();
        }

        @Override
        public void onBindView(int position) {
            if(type==0){
                // For example, "img/p.jpg" loads Base_Url + "img/p.jpg", while a value starting
                // with "http" loads as given.
                if(getItem(position).startsWith("http")){
                    GlideApp.with(getContext())
                            .load(getItem(position))
                            .into(mPhotoView);
                }else {
                    GlideApp.with(getContext())
                            .load(BaseConfig.Base_Url+getItem(position))
                            .into(mPhotoView);
                }

            }else {
                GlideApp.with(getContext())
                        .load(getItem(position))
                        .into(mPhotoView);
            }
        }
    }
}

/*
 * Shows share targets as icon-and-label rows built from ShareBean values that the caller creates.
 * Each bean already holds a drawable and a name, so binding copies them straight into the views
 * with no loading step.
 */
package com.chat.fjxy.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppAdapter;
import com.chat.fjxy.app.BaseAdapter;

public class ShareAdapter extends AppAdapter<ShareAdapter.ShareBean> {

    public ShareAdapter(Context context) {
        super(context);
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private final ImageView mImageView;
        private final TextView mTextView;

        private ViewHolder() {
            super(R.layout.share_item);
            mImageView = findViewById(R.id.iv_share_image);
            mTextView = findViewById(R.id.tv_share_text);
        }

        @Override
        public void onBindView(int position) {
            ShareBean item = getItem(position);
            mImageView.setImageDrawable(item.shareIcon);
            mTextView.setText(item.shareName);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * An immutable pair of icon and name. The final fields are read directly by the holder, and
     * outside the package only the name is reachable, through its getter.
     */
    public static class ShareBean {

        final Drawable shareIcon;
        final String shareName;

        public ShareBean(Drawable share_icon, String share_name) {
            shareIcon = share_icon;
            shareName = share_name;
        }

        public String getShareName() {
            return shareName;
        }
    }
}

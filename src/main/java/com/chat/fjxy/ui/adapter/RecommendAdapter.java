/*
 * Fills rows of the post list with text, a cover image, the poster's avatar, a VIP mark and a like
 * counter whose icon reflects the bean's like state. The holder looks up its views once in its
 * constructor, and each onBindView reads the bean again by position. Relative image paths are
 * joined to BaseConfig.Base_Url and loaded by Glide.
 */
package com.chat.fjxy.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppAdapter;
import com.chat.fjxy.app.BaseAdapter;
import com.chat.fjxy.http.api.DynamicListApi;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.other.OtherUtil;

public class RecommendAdapter extends AppAdapter<DynamicListApi.Bean> {

    public RecommendAdapter(Context context) {
        super(context);
    }

    /**
     * Finds its views once at construction, so binding only assigns values to them.
     */
    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private TextView mContent;
        private TextView tv_dynamic_name;
        private TextView tv_dynamic_list_like;
        private AppCompatImageView recommend_icon;
        private AppCompatImageView recommend_user_icon;
        private ImageView user_list_vip_iv;

        private ViewHolder() {
            super(R.layout.item_recommend);
            mContent = findViewById(R.id.tv_recommend_content);
            tv_dynamic_name = findViewById(R.id.tv_dynamic_name);
            tv_dynamic_list_like = findViewById(R.id.tv_dynamic_list_like);
            recommend_icon = findViewById(R.id.recommend_icon);
            recommend_user_icon = findViewById(R.id.recommend_user_icon);
            user_list_vip_iv = findViewById(R.id.user_list_vip_iv);
        }

        @Override
        public void onBindView(int position) {
            mContent.setText(getItem(position).getContent());
            // A non-empty note name takes precedence over the nickname. TextUtils.isEmpty treats
            // null and an empty string alike, so either falls back to the nickname.
            if (!TextUtils.isEmpty(getItem(position).getNotename())) {
                tv_dynamic_name.setText(getItem(position).getNotename());
            } else {
                tv_dynamic_name.setText(getItem(position).getNickname());
            }
            tv_dynamic_list_like.setText(getItem(position).getLikes() + "");
            // Any vip_level above 0 colours the name and shows the badge, and 0 or below resets
            // both. Both branches matter because a holder is reused across rows.
            if (getItem(position).getVip_level() > 0) {
                tv_dynamic_name.setTextColor(Color.parseColor("#f7a336"));
                user_list_vip_iv.setVisibility(View.VISIBLE);
            } else {
                tv_dynamic_name.setTextColor(Color.parseColor("#000000"));
                user_list_vip_iv.setVisibility(View.GONE);
            }
            // Loads the screenshot and falls back to the first images_url entry on error. When that
            // list is empty the screenshot is loaded without a fallback URL.
            if (getItem(position).getImages_url().isEmpty()) {
                // The placeholder drawable shows until Glide finishes the screenshot load.
                Glide.with(getContext()).load(BaseConfig.Base_Url+getItem(position).getScreenshot_img_url()).placeholder(OtherUtil.getAnOtherDrawable(getContext())).into(recommend_icon);
            } else {
                Glide.with(getContext()).load(BaseConfig.Base_Url+getItem(position).getScreenshot_img_url()).error(BaseConfig.Base_Url+getItem(position).getImages_url().get(0)).placeholder(OtherUtil.getAnOtherDrawable(getContext())).into(recommend_icon);
            }
            // An avatar starting with "http" is loaded as given. Any other value is treated as a
            // server path, so "/a.png" becomes Base_Url + "/a.png".
            if (getItem(position).getAvatar().startsWith("http")) {
                Glide.with(getContext()).load(getItem(position).getAvatar()).circleCrop().into(recommend_user_icon);
            } else {
                Glide.with(getContext()).load(BaseConfig.Base_Url + getItem(position).getAvatar()).circleCrop().into(recommend_user_icon);
            }

            Drawable drawable = null;
            // The null check comes before the == 0 test, so a null is_like never gets unboxed.
            // Null and 0 both show the not-liked icon, and any other value shows the liked icon.
            if (getItem(position).getIs_like() != null) {
                if (getItem(position).getIs_like() == 0) {
                    drawable = getContext().getResources().getDrawable(R.mipmap.d_zan_no);
                } else {
                    drawable = getContext().getResources().getDrawable(R.mipmap.d_zan_yes);
                }
            } else {
                drawable = getContext().getResources().getDrawable(R.mipmap.d_zan_no);
            }
            tv_dynamic_list_like.setText(getItem(position).getLikes() + "");
            // The like icon goes on the left of the count at its intrinsic size, with no top,
            // right or bottom drawable.
            tv_dynamic_list_like.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

    }

    /**
     * Returns the base type unchanged. onCreateViewHolder ignores viewType and always builds the
     * same holder.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecommendAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendAdapter.ViewHolder();
    }
}

/*
 * Fills user search result rows with nickname, age, an ID label, a gender icon and a
 * circle-cropped avatar. The holder finds its views once, and onBindView reads one bean per
 * position. Avatars that are not full URLs are resolved against BaseConfig.Base_Url and loaded
 * through the app's GlideApp.
 */
package com.chat.fjxy.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppAdapter;
import com.chat.fjxy.app.BaseAdapter;
import com.chat.fjxy.http.api.SearchUserApi;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.other.BaseConfig;

public class SearchUserAdapter extends AppAdapter<SearchUserApi.Bean> {

    public SearchUserAdapter(Context context) {
        super(context);
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private AppCompatImageView ivSearchUserAvatar;
        private AppCompatTextView tvSearchUserName;
        private TextView tvSearchUserAge;
        private ImageView user_info_sex;
        private AppCompatTextView tvSearchUserId;

        private ViewHolder(){
            super(R.layout.item_search_user);
            ivSearchUserAvatar = findViewById(R.id.iv_search_user_avatar);
            tvSearchUserName = findViewById(R.id.tv_search_user_name);
            tvSearchUserAge = findViewById(R.id.tv_dynamic_list_age_sex);
            user_info_sex = findViewById(R.id.user_info_sex);
            tvSearchUserId = findViewById(R.id.tv_search_user_id);
        }

        @Override
        public void onBindView(int position) {
            SearchUserApi.Bean item = getItem(position);
            tvSearchUserName.setText(item.getNickname());
            // TextView.setText(int) would read a bare int as a string resource id, so the age is
            // turned into text first.
            tvSearchUserAge.setText(item.getAge()+"");
            tvSearchUserId.setText("ID "+ item.getUnique_id());
            // Only gender 0 shows i_men. Every other value, including unexpected codes, shows
            // i_women.
            if(item.getGender()==0){
                user_info_sex.setImageResource(R.mipmap.i_men);
            }else {
                user_info_sex.setImageResource(R.mipmap.i_women);
            }
            // A value beginning with "http", which also covers "https", is loaded as given. Any
            // other value is treated as a path under Base_Url, for example "/u.png" becomes
            // Base_Url + "/u.png".
            if(item.getAvatar().startsWith("http")){
                GlideApp.with(getContext())
                        .load(item.getAvatar())
                        .circleCrop()
                        .into(ivSearchUserAvatar);
            }else{
                GlideApp.with(getContext()).load(BaseConfig.Base_Url+item.getAvatar()).circleCrop().into(ivSearchUserAvatar);
            }

        }
    }

    @Override
    public SearchUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchUserAdapter.ViewHolder();
    }
}

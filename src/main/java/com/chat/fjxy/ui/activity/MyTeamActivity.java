/*
 * Shows the guild the current user belongs to and lets a member who is not its leader leave it.
 * initView binds the three views and hides the leave button when the is_guild_leader extra is 1.
 * initData then posts MyTeamApi and fills the name line from the leader block and the flow lines
 * from the top-level bean. The leave button posts OutTeamApi, shows the server's message and
 * closes the page. Both callbacks write into the views that initView found.
 */
package com.chat.fjxy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.MyTeamApi;
import com.chat.fjxy.http.api.OutTeamApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.ui.bean.MyTeamBean;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

/**
 * 我的公会: the guild I belong to (guild/my_guild_member): its leader and member flows. Members
 * may leave it (guild/logout); the leader (extra is_guild_leader 1) may not.
 */
public final class MyTeamActivity extends AppActivity {

    private ImageView mAvatarView;
    private TextView mNameView;
    private TextView mInfoView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_team;
    }

    @Override
    protected void initView() {
        setTitle("我的公会");
        mAvatarView = findViewById(R.id.my_team_avatar_iv);
        mNameView = findViewById(R.id.my_team_name_tv);
        mInfoView = findViewById(R.id.my_team_info_tv);
        // Only an exact 1 hides the button; a missing extra defaults to 0, so the button stays
        // visible.
        if (getInt("is_guild_leader", 0) == 1) {
            findViewById(R.id.my_team_out_btn).setVisibility(View.GONE);
        }
        setOnClickListener(R.id.my_team_out_btn);
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new MyTeamApi())
                .request(new HttpCallback<HttpData<MyTeamBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<MyTeamBean> data) {
                        // A reply without a body leaves every view with its layout text.
                        if (data == null || data.getData() == null) {
                            return;
                        }
                        MyTeamBean team = data.getData();
                        MyTeamBean.GuildLeaderBean leader = team.getGuild_leader();
                        // Without a leader block, the name and avatar stay as laid out, but the
                        // flow figures below are still filled.
                        if (leader != null) {
                            // For example, guild A, nickname B and ID 123 give "A\n会长：B  ID：123";
                            // a null part is printed as "null" by string concatenation.
                            mNameView.setText(leader.getGuild_name() + "\n会长：" + leader.getNickname()
                                    + "  ID：" + leader.getUnique_id());
                            String avatar = leader.getAvatar();
                            if (avatar != null) {
                                // Paths that start with "http" (https included) load as they are;
                                // any other path gets BaseConfig.Base_Url put in front.
                                Glide.with(MyTeamActivity.this)
                                        .load(avatar.startsWith("http") ? avatar : BaseConfig.Base_Url + avatar)
                                        .circleCrop()
                                        .into(mAvatarView);
                            }
                        }
                        // The four flow values are joined with line breaks into one text view.
                        mInfoView.setText("今日流水：" + team.getRoom_today_member_flow()
                                + "\n本周流水：" + team.getRoom_week_member_flow()
                                + "\n本月流水：" + team.getRoom_month_member_flow()
                                + "\n累计流水：" + team.getRoom_total_flow());
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.my_team_out_btn) {
            EasyHttp.post(this)
                    .api(new OutTeamApi())
                    .request(new HttpCallback<HttpData<Void>>(this) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            // onSucceed is the only override, so a failed request leaves the page
                            // open.
                            toast(data.getMessage());
                            finish();
                        }
                    });
        }
    }
}

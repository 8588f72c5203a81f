/*
 * Shows another user's profile, found from the "chatId" value, and lets the viewer toggle
 * blacklist, invisibility and a chatfreely flag, set a note name, report the user or open their
 * personal center. Each toggle and the note edit post one request keyed by the user id that
 * OtherUtil.getUserId derives from easeId. getUserInfo is the only place that writes the profile
 * views and switch states. The three toggles call it after both success and failure, so the
 * switches end up showing the server's flags rather than the local tap. Each toggle can be fired
 * either from its switch or from its surrounding row, and both paths reach the same method.
 */
package com.chat.fjxy.ui.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.AddBlackApi;
import com.chat.fjxy.http.api.AddNotesApi;
import com.chat.fjxy.http.api.ChatfreelyApi;
import com.chat.fjxy.http.api.SetInvibleApi;
import com.chat.fjxy.http.api.UserInfoApi;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.other.OtherUtil;
import com.chat.fjxy.ui.bean.UserInfoBean;
import com.chat.fjxy.ui.dialog.NotesDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.SwitchButton;

public class UserProHomePageActivity extends AppActivity {
    /**
     * Set in initView. Every request and every navigation on this screen derives the user id from
     * it.
     */
    private String easeId = "";

    private ImageView mUserHomePageAvatarIv;
    private TextView mUserHomePageNicknameTv;
    private TextView mUserHomePageTagTv;
    private TextView mUserHomePageBioTv;

    private SettingBar mUserHomePageNotenameSt;

    private SwitchButton mUserHomePageBlackSb;
    private SwitchButton mUserHomePageVisiableSb;
    private SwitchButton mUserHomePageFollowSb;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_pro_home_page;
    }

    @Override
    protected void initView() {
        easeId = getString("chatId");

        mUserHomePageAvatarIv = findViewById(R.id.user_home_page_avatar_iv);
        mUserHomePageNicknameTv = findViewById(R.id.user_home_page_nickname_tv);
        mUserHomePageTagTv = findViewById(R.id.user_home_page_tag_tv);
        mUserHomePageBioTv = findViewById(R.id.user_home_page_bio_tv);

        mUserHomePageNotenameSt = findViewById(R.id.user_home_page_notename_st);

        mUserHomePageBlackSb = findViewById(R.id.user_home_page_black_sb);
        mUserHomePageVisiableSb = findViewById(R.id.user_home_page_visiable_sb);
        mUserHomePageFollowSb = findViewById(R.id.user_home_page_follow_sb);
        // These rows go to onClick. The three rows ending in "sbr" wrap the switches and call the
        // same toggle methods as the switches themselves.
        setOnClickListener(new int[]{R.id.user_home_page_notename_st, R.id.user_home_page_feedback_st, R.id.user_home_page_rl,
                R.id.user_home_page_visiable_sbr, R.id.user_home_page_black_sbr, R.id.user_home_page_follow_sbr});

        // Tapping the switch only sends the request. Its final checked state comes from
        // getUserInfo afterwards.
        mUserHomePageBlackSb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addBlackList();
            }
        });
        mUserHomePageVisiableSb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisiable();
            }
        });
        mUserHomePageFollowSb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                followUser();
            }
        });

    }

    /**
     * Sends the chatfreely request and refreshes after either outcome, so a failed request leaves
     * the follow switch showing the server's unchanged flag.
     */
    private void followUser(){
        ChatfreelyApi api = new ChatfreelyApi()
                .setId(OtherUtil.getUserId(easeId));
        EasyHttp.post(this).api(api).request(new OnHttpListener<HttpData>() {
            @Override
            public void onSucceed(HttpData data) {
                toast(data.getMessage());
                getUserInfo();
            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
                getUserInfo();
            }
        });
    }

    private void addBlackList(){
        // The blacklist request carries the fixed event "blacklist" along with the user id.
        AddBlackApi api = new AddBlackApi()
                .setId(OtherUtil.getUserId(easeId)) .setEvent("blacklist");
        EasyHttp.post(this).api(api).request(new OnHttpListener<HttpData>() {
            @Override
            public void onSucceed(HttpData data) {
                toast(data.getMessage());
                getUserInfo();
            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
                getUserInfo();
            }
        });
    }

    private void setVisiable(){
        SetInvibleApi api = new SetInvibleApi()
                .setId(OtherUtil.getUserId(easeId));
        EasyHttp.post(this).api(api).request(new OnHttpListener<HttpData>() {
            @Override
            public void onSucceed(HttpData data) {
                // Unlike the other actions, success shows fixed text rather than the server's
                // message.
                toast("操作成功");
                getUserInfo();
            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
                getUserInfo();
            }
        });
    }

    @Override
    protected void initData() {
        // The first load fills the whole profile; later calls repaint it after each action.
        getUserInfo();
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.user_home_page_notename_st){
            // The listener is attached after show. The text the dialog reports is sent unchanged
            // to addNotes.
            NotesDialog dialog = new NotesDialog(UserProHomePageActivity.this, R.style.home_vip_dialog);
            dialog.show();
            dialog.setOnNotesListener(new NotesDialog.OnNotesListener() {
                @Override
                public void result(String nick) {
                    addNotes(nick);
                }
            });
        }else if(view.getId() == R.id.user_home_page_feedback_st){
            // Opens the report screen with the derived user id, the fixed type "user" and a fixed
            // title.
            FeedbackActivity.start(UserProHomePageActivity.this, OtherUtil.getUserId(easeId), "user", "举报用户");
        }else if(view.getId() == R.id.user_home_page_rl){
            // The derived id is parsed as an int here, so an id that is not numeric throws
            // NumberFormatException.
            PersonalCenterActivity.start(getActivity(), Integer.parseInt(OtherUtil.getUserId(easeId)), 1, "bbs");
        }else if(view.getId() == R.id.user_home_page_visiable_sbr){
            setVisiable();
        }else if(view.getId() == R.id.user_home_page_black_sbr){
            addBlackList();
        }else if(view.getId() == R.id.user_home_page_follow_sbr){
            followUser();
        }
    }

    /**
     * Sets the note name. Only success reloads the profile; a failure just shows the error,
     * leaving the views as they were.
     */
    private void addNotes(String nick){
        AddNotesApi api = new AddNotesApi()
                .setNotename(nick)
                .setId(OtherUtil.getUserId(easeId));
        EasyHttp.post(this).api(api).request(new OnHttpListener<HttpData>() {
            @Override
            public void onSucceed(HttpData data) {
                toast(data.getMessage());
                getUserInfo();
            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
            }
        });
    }

    private void getUserInfo(){

        UserInfoApi userInfoApi = new UserInfoApi()
                .setUser_id(OtherUtil.getUserId(easeId));
        EasyHttp.post(this).api(userInfoApi).request(new HttpCallback<HttpData<UserInfoBean>>(this) {
            @Override

            public void onSucceed(HttpData<UserInfoBean> data) {
                if(data != null){
                    if(data.getData() != null){
                        // A non-empty note name is shown in place of the nickname, and the note
                        // row's right text shows a fixed marker.
                        if(!TextUtils.isEmpty(data.getData().getNotename())){
                            mUserHomePageNicknameTv.setText(data.getData().getNotename());
                            mUserHomePageNotenameSt.setRightText("已设置");
                        }else{
                            mUserHomePageNicknameTv.setText(data.getData().getNickname());
                        }
                        // A vip_level above 0 colors the name with a highlight color; 0 or less
                        // uses the plain color.
                        if(data.getData().getVip_level() > 0){
                            mUserHomePageNicknameTv.setTextColor(Color.parseColor("#f7a336"));
                        }else{
                            mUserHomePageNicknameTv.setTextColor(Color.parseColor("#5e5e5e"));
                        }
                        // Each switch is set purely from the server flag: 0 unchecked, anything
                        // else checked.
                        if(data.getData().getIs_chatfreely() == 0){
                            mUserHomePageFollowSb.setChecked(false);
                        }else{
                            mUserHomePageFollowSb.setChecked(true);
                        }
                        // Builds the tag line from the fields that are present, each followed by a
                        // separator except work. With city "A", age 25, height 170 and work "B"
                        // the line is "A | 25岁 | 170cm | B". If work is empty, the line keeps its
                        // trailing " | ".
                        StringBuilder stringBuilder = new StringBuilder();
                        if(!TextUtils.isEmpty(data.getData().getCity())){
                            stringBuilder.append(data.getData().getCity() + " | ");
                        }
                        if(data.getData().getAge() != null){
                            stringBuilder.append(data.getData().getAge() + "岁 | ");
                        }
                        if(data.getData().getHeight() != null){
                            stringBuilder.append(data.getData().getHeight() + "cm | ");
                        }
                        if(!TextUtils.isEmpty(data.getData().getWork())){
                            stringBuilder.append(data.getData().getWork());
                        }
                        mUserHomePageTagTv.setText(stringBuilder.toString());
                        if(!TextUtils.isEmpty(data.getData().getBio())){
                            mUserHomePageBioTv.setText(data.getData().getBio());
                        }else{
                            // Without a bio, fixed placeholder text is shown.
                            mUserHomePageBioTv.setText("本宝宝还没想好签名呐");
                        }
                        if(data.getData().getIs_black() == 0){
                            mUserHomePageBlackSb.setChecked(false);
                        }else{
                            mUserHomePageBlackSb.setChecked(true);
                        }
                        if(data.getData().getIs_set_invisible() == 0){
                            mUserHomePageVisiableSb.setChecked(false);
                        }else{
                            mUserHomePageVisiableSb.setChecked(true);
                        }

                        // An avatar starting with "http" is loaded as an absolute URL. Any other
                        // value is treated as a path and prefixed with BaseConfig.Base_Url, so
                        // "/img/a.png" loads Base_Url + "/img/a.png". Both cases are
                        // circle-cropped.
                        if(data.getData().getAvatar().startsWith("http")){
                            GlideApp.with(UserProHomePageActivity.this).load(data.getData().getAvatar()).circleCrop().into(mUserHomePageAvatarIv);
                        }else{
                            GlideApp.with(UserProHomePageActivity.this).load(BaseConfig.Base_Url + data.getData().getAvatar()).circleCrop().into(mUserHomePageAvatarIv);
                        }
                    }
                }

            }
        });
    }
}

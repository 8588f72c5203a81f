/*
 * Previews a user's blind box from the values passed through start and opens it with one request.
 * start packs eight extras; initView reads the id and fills the name, the gender, age and verified
 * line, and the avatar. When opened is true, initData skips the preview and goes to
 * PersonalCenterActivity. The commit button posts OpenBoxApi and shows the first profile of the
 * reply in a UserInfoDialog, whose callbacks close the page, open a chat or open the user's page.
 * The from extra is passed on unchanged to both the request and the profile page.
 */
package com.chat.fjxy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chat.fjxy.R;
import com.chat.fjxy.TIMUtil;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.OpenBoxApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.ui.bean.BoxUserInfoBean;
import com.chat.fjxy.ui.dialog.UserInfoDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.List;

/**
 * 打开盲盒: shows whose box is about to be opened and opens it (blindbox/open_blind_box); the
 * revealed profile is shown in UserInfoDialog, from where the user's page or a chat opens. A box
 * already opened (opened true) goes straight to the user's page.
 */
public final class OpenBoxActivity extends AppActivity {

    /**
     * Keys of the extras that start writes and that initView, initData and openBox read back.
     */
    private static final String INTENT_KEY_IN_USER_ID = "userId";
    private static final String INTENT_KEY_IN_NICKNAME = "nickname";
    private static final String INTENT_KEY_IN_AGE = "age";
    private static final String INTENT_KEY_IN_GENDER = "gender";
    private static final String INTENT_KEY_IN_AVATAR = "avatar";
    private static final String INTENT_KEY_IN_VERIFY_VIDEO = "isVerifyVideo";
    private static final String INTENT_KEY_IN_FROM = "from";
    private static final String INTENT_KEY_IN_OPENED = "opened";

    public static void start(Context context, int userId, String nickname, int age, int gender,
                             String avatar, int isVerifyVideo, String from, boolean opened) {
        Intent intent = new Intent(context, OpenBoxActivity.class);
        intent.putExtra(INTENT_KEY_IN_USER_ID, userId);
        intent.putExtra(INTENT_KEY_IN_NICKNAME, nickname);
        intent.putExtra(INTENT_KEY_IN_AGE, age);
        intent.putExtra(INTENT_KEY_IN_GENDER, gender);
        intent.putExtra(INTENT_KEY_IN_AVATAR, avatar);
        intent.putExtra(INTENT_KEY_IN_VERIFY_VIDEO, isVerifyVideo);
        intent.putExtra(INTENT_KEY_IN_FROM, from);
        intent.putExtra(INTENT_KEY_IN_OPENED, opened);
        // A context that is not an Activity has no task to join, so startActivity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Id of the box owner, read once in initView and sent with the open request.
     */
    private int mUserId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_box;
    }

    @Override
    protected void initView() {
        setTitle("打开盲盒");
        // A missing id becomes 0. In the info line, gender 0 reads as 男 and any other value as 女;
        // gender 1, age 22 and isVerifyVideo 1 give "女 · 22岁 · 已真人认证".
        mUserId = getInt(INTENT_KEY_IN_USER_ID, 0);
        ((TextView) findViewById(R.id.open_box_name_tv)).setText(getString(INTENT_KEY_IN_NICKNAME));
        ((TextView) findViewById(R.id.open_box_info_tv)).setText(
                (getInt(INTENT_KEY_IN_GENDER, 0) == 0 ? "男" : "女") + " · " + getInt(INTENT_KEY_IN_AGE, 0) + "岁"
                        + (getInt(INTENT_KEY_IN_VERIFY_VIDEO, 0) == 1 ? " · 已真人认证" : ""));
        String avatar = getString(INTENT_KEY_IN_AVATAR);
        // An empty avatar loads nothing; a path without the "http" prefix gets BaseConfig.Base_Url
        // put in front.
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(this).load(avatar.startsWith("http") ? avatar : BaseConfig.Base_Url + avatar)
                    .circleCrop()
                    .into((ImageView) findViewById(R.id.open_box_avatar_iv));
        }
        setOnClickListener(R.id.open_box_commit_btn);
    }

    @Override
    protected void initData() {
        // With opened true, the profile page opens with isOpenBox 1, so it offers no 开盒 action,
        // and this page closes before the user sees the preview.
        if (getBoolean(INTENT_KEY_IN_OPENED)) {
            PersonalCenterActivity.start(this, mUserId, 1, getString(INTENT_KEY_IN_FROM));
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.open_box_commit_btn) {
            openBox();
        }
    }

    private void openBox() {
        // The owner's id is sent as text and is_open_box as "0", together with the from extra.
        EasyHttp.post(this)
                .api(new OpenBoxApi()
                        .setUser_id(String.valueOf(mUserId))
                        .setFrom(getString(INTENT_KEY_IN_FROM))
                        .setIs_open_box("0"))
                .request(new HttpCallback<HttpData<List<BoxUserInfoBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<BoxUserInfoBean>> data) {
                        // A missing or empty list shows the server's message, or 开盒失败 when there
                        // is no reply at all, and the page stays open.
                        if (data == null || data.getData() == null || data.getData().isEmpty()) {
                            toast(data == null ? "开盒失败" : data.getMessage());
                            return;
                        }
                        // Only the first profile of the list is shown.
                        UserInfoDialog dialog = new UserInfoDialog(OpenBoxActivity.this,
                                R.style.home_vip_dialog, data.getData().get(0));
                        dialog.show();
                        // AnotherDismiss closes this page and gotoUserCenter closes it after
                        // opening the profile; gotoChat leaves it open under the chat.
                        dialog.setUserInfoClickListener(new UserInfoDialog.UserInfoClickListener() {
                            @Override
                            public void AnotherDismiss() {
                                finish();
                            }

                            @Override
                            public void gotoChat(String easemob, String nickName) {
                                // The chat takes its avatar from this page's extras, not from the
                                // revealed profile.
                                TIMUtil.startDefChatActivity(OpenBoxActivity.this, easemob, nickName,
                                        getString(INTENT_KEY_IN_AVATAR));
                            }

                            @Override
                            public void gotoUserCenter(int id) {
                                // The id comes from the dialog, and isOpenBox 1 keeps the 开盒
                                // action off the profile page.
                                PersonalCenterActivity.start(OpenBoxActivity.this, id, 1,
                                        getString(INTENT_KEY_IN_FROM));
                                finish();
                            }
                        });
                    }
                });
    }
}

/*
 * Backs the settings screen: it binds each settings row to a click action and shows per-type call
 * and chat prices fetched from the server. initView wires views and switches, and initData fills
 * the version label, overlay status and the three price rows. Price editing loops through three
 * requests: loadPriceList fetches the allowed prices into a SetPriceDialog, a pick calls setPrice
 * with the same type string, and success re-runs queryPrice so that row's label refreshes. Logging
 * out stops the voice call service, signs out of the TUI login, wipes stored preferences and
 * restarts the login screen in a fresh task.
 */
package com.chat.fjxy.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chat.fjxy.R;
import com.chat.fjxy.aop.SingleClick;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.CardConfig;
import com.chat.fjxy.http.api.ArticlesApi;
import com.chat.fjxy.http.api.PriceListApi;
import com.chat.fjxy.http.api.QueryPriceApi;
import com.chat.fjxy.http.api.SetPriceApi;
import com.chat.fjxy.http.api.UpdataAppApi;
import com.chat.fjxy.http.api.UserAgreementApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.FloatPermissionUtils;
import com.chat.fjxy.other.OtherUtil;
import com.chat.fjxy.socket.VoiceCallService;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.dialog.SetPriceDialog;
import com.chat.fjxy.ui.dialog.UpdateDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.SwitchButton;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

import java.util.ArrayList;

public final class SettingActivity extends AppActivity implements SwitchButton.OnCheckedChangeListener {


    private SettingBar sbSettingAccount;
    private SettingBar sbSettingAgreementPrivacy;
    private SettingBar sbSettingAgreementUser;
    private SettingBar sbSettingAgreementWallet;
    private SettingBar sbSettingUpdate;
    private SettingBar sbSettingLogout;
    private SettingBar sbSettingExit;
    private SwitchButton sb_close_push;
    private SettingBar setting_new_sb;
    private SettingBar setting_youth_sb;
    private SettingBar sb_setting_face;
    private SettingBar setting_new_push;
    private SwitchButton setting_new_sbt;
    private SettingBar mSbSettingFloat;
    private SettingBar mSbSettingVoicePriceSb;
    private SettingBar mSbSettingVideoPriceSb;
    private SettingBar mSbSettingWordPriceSb;
    /**
     * Filled in initView with price labels, separate from the server-supplied lists that
     * loadPriceList hands to the dialog.
     */
    private ArrayList<String> voicePriceList;
    private ArrayList<String> videoPriceList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        // Rows with fields here are matched by reference in onClick; rows clicked only by id, such
        // as follow or black list, need no field.
        sbSettingAccount = (SettingBar) findViewById(R.id.sb_setting_account);
        sbSettingAgreementPrivacy = (SettingBar) findViewById(R.id.sb_setting_agreement_privacy);
        sbSettingAgreementUser = (SettingBar) findViewById(R.id.sb_setting_agreement_user);
        sbSettingAgreementWallet = (SettingBar) findViewById(R.id.sb_setting_agreement_wallet);
        sbSettingUpdate = (SettingBar) findViewById(R.id.sb_setting_update);
        sbSettingLogout = (SettingBar) findViewById(R.id.sb_setting_logout);
        sbSettingExit = (SettingBar) findViewById(R.id.sb_setting_exit);
        setting_new_sb = (SettingBar) findViewById(R.id.setting_new_sb);
        setting_youth_sb = (SettingBar) findViewById(R.id.setting_youth_sb);
        sb_close_push = (SwitchButton) findViewById(R.id.sb_close_push);
        setting_new_push = (SettingBar) findViewById(R.id.setting_new_push);
        sb_setting_face = (SettingBar) findViewById(R.id.sb_setting_face);
        setting_new_sbt = (SwitchButton) findViewById(R.id.setting_new_sbt);
        mSbSettingFloat = findViewById(R.id.sb_setting_float);
        mSbSettingVoicePriceSb = findViewById(R.id.sb_setting_voice_price_sb);
        mSbSettingVideoPriceSb = findViewById(R.id.sb_setting_video_price_sb);
        mSbSettingWordPriceSb=findViewById(R.id.sb_setting_word_price_sb);

        setOnClickListener(R.id.setting_chat_up_sb,
                R.id.sb_setting_float, R.id.sb_setting_follow,
                R.id.sb_setting_word_price_sb,R.id.setting_new_sb, R.id.sb_setting_black_list,
                R.id.setting_youth_sb, R.id.sb_setting_voice_price_sb, R.id.sb_setting_video_price_sb,
                R.id.sb_setting_face,
                R.id.sb_setting_account, R.id.sb_setting_agreement_privacy,
                R.id.sb_setting_agreement_user, R.id.sb_setting_agreement_wallet,
                R.id.sb_setting_update,
                R.id.sb_setting_logout, R.id.sb_setting_exit, R.id.setting_new_push,
                R.id.sb_setting_about,R.id.sb_setting_wg_list);

        // The face row is shown only when OtherUtil.afterTime returns true, otherwise removed from
        // layout with GONE.
        if (OtherUtil.afterTime()) {
            sb_setting_face.setVisibility(View.VISIBLE);
        } else {
            sb_setting_face.setVisibility(View.GONE);
        }
        // The switch means "close push", so its checked state is the inverse of
        // CardConfig.isOpenPush: push open gives an unchecked switch.
        if (CardConfig.isOpenPush) {
            sb_close_push.setChecked(false);
        } else {
            sb_close_push.setChecked(true);
        }
        // The listener is attached only after the initial state is set, so loading the saved state
        // cannot reach onCheckedChanged and flip isOpenPush or show a toast.
        sb_close_push.setOnCheckedChangeListener(this);
        // Stored message sound value 0 means sound on (switch checked) and 1 means off; the
        // listener below writes the same mapping back.
        if (SpConfigUtils.getMsgSound() == 0) {
            setting_new_sbt.setChecked(true);
        } else {
            setting_new_sbt.setChecked(false);
        }

        setting_new_sbt.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean checked) {
                if (checked) {
                    SpConfigUtils.setMsgSound(0);
                } else {
                    SpConfigUtils.setMsgSound(1);
                }
            }
        });

        voicePriceList = new ArrayList<>();
        videoPriceList = new ArrayList<>();

        // Keeps multiples of 10 from 40 to 140, giving 11 labels; 149 is the last value tested, so
        // 150 is excluded.
        for (int i = 40; i < 150; i++) {
            if (i % 10 == 0) {
                voicePriceList.add(i + "钻石");
            }
        }
        // Keeps multiples of 10 from 50 to 200, giving 16 labels, since 210 is excluded by the
        // bound.
        for (int i = 50; i < 210; i++) {
            if (i % 10 == 0) {
                videoPriceList.add(i + "钻石");
            }
        }
    }

    /**
     * 判断悬浮窗权限
     */
    private boolean checkPermission() {
        boolean result = true;
        // Overlay permission is a runtime check only from API 23 (M); on older versions result
        // stays true and the row reads as enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                result = false;
            }
        }
        return result;
    }

    @Override
    protected void initData() {
        // The update row shows the installed version name; getUpdataAPP compares version codes,
        // not this name.
        sbSettingUpdate.setRightText(AppUtils.getAppVersionName());
        // Three separate requests, one per type; each callback updates only the row for its own
        // type, so arrival order does not matter.
        queryPrice("voice");
        queryPrice("video");
        queryPrice("word");

        // Checked once here, so the label does not change after returning from the permission
        // screen opened by the float row.
        if(checkPermission())
        {
            mSbSettingFloat.setRightText("已开启");
        }else {
            mSbSettingFloat.setRightText("未开启");
        }


    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Views with fields are matched by identity, the rest by id; each branch is exclusive, so
        // a click runs at most one action.
        if (v == sbSettingUpdate) {
            getUpdataAPP();
        } else if (v == sbSettingAccount) {
            startActivity(AccountSettingActivity.class);
        } else if (v == sbSettingAgreementPrivacy) {
            BrowserActivity.start(getContext(), "http://app.example:8080/api/article/view/24");
        } else if (v == sbSettingAgreementUser) {
            BrowserActivity.start(getContext(), "http://app.example:8080/api/article/view/22");
        } else if (v == sbSettingAgreementWallet) {
            BrowserActivity.start(getContext(), "http://app.example:8080/api/article/view/14");
        } else if (v == sbSettingLogout) {
            startActivity(LogoutActivity.class);
        } else if (v == sbSettingExit) {
            exit();
        } else if (v == sb_setting_face) {

            FUChatActivity.start(getActivity());



        }  else if (v == setting_new_push) {
            // no action for this entry
        } else if (v.getId() == R.id.sb_setting_about) {
            startActivity(AboutActivity.class);
        } else if (v.getId() == R.id.sb_setting_voice_price_sb) {
            loadPriceList("voice");
        } else if (v.getId() == R.id.sb_setting_video_price_sb) {
            loadPriceList("video");
        } else if (v.getId() == R.id.sb_setting_word_price_sb){
            loadPriceList("word");
        }
        else if(v==setting_youth_sb)
        {
            startActivity(YouthModelActivity.class);
        }
        else if(v == setting_new_sb)
        {

            // Toggles the switch and writes the matching sound value, keeping the stored flag
            // equal to the switch state.
            if (setting_new_sbt.isChecked()) {
                setting_new_sbt.setChecked(false);
                SpConfigUtils.setMsgSound(1);
            } else {
                setting_new_sbt.setChecked(true);
                SpConfigUtils.setMsgSound(0);
            }

        }
        else if (v.getId() == R.id.sb_setting_black_list) {
            startActivity(BlackListActivity.class);
        }else if(v.getId()==R.id.sb_setting_wg_list)
        {
            startActivity(IIIegalPublicityActivity.class);
        }else if (v.getId() == R.id.sb_setting_follow) {
            //跳转到关注用户界面
            startActivity(FollowUserListActivity.class);
        }else if(v.getId()==R.id.setting_chat_up_sb)
        {
            startActivity(ChatUpActivity.class);
        }else if(v.getId() == R.id.sb_setting_float)
        {
            FloatPermissionUtils.openFloatWindowPermission(this);
        }
    }

    /**
     * type must be one of the strings used by queryPrice ("voice", "video" or "word"), since it is
     * passed unchanged to setPrice and back into queryPrice.
     */
    private void loadPriceList(String type) {
        EasyHttp.post(this)
                .api(new PriceListApi().setType(type))
                .request(new OnHttpListener<HttpData<ArrayList<PriceListApi.Bean>>>() {
                    @Override
                    public void onSucceed(HttpData<ArrayList<PriceListApi.Bean>> result) {


                        // A new dialog is built per successful fetch; on failure no dialog appears
                        // and the server's message is shown as a toast.
                        SetPriceDialog dialog = new SetPriceDialog(SettingActivity.this,R.style.home_vip_dialog);
                        dialog.show();
                        // The list is supplied after show(), so the dialog is visible before its
                        // options arrive.
                        dialog.setPriceList(result.getData());
                        dialog.setOnSelectPriceListener(new SetPriceDialog.OnSelectPriceListener() {
                            @Override
                            public void select(int price) {
                                // The chosen int is sent as a string, for example 60 becomes "60",
                                // together with the original type.
                                setPrice(""+price,type);
                            }
                        });

                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }


    /**
     * Reads the current user's price for one type and writes it into the matching row; failures
     * are ignored, leaving the row's previous text.
     */
    private void queryPrice(String type) {
        EasyHttp.post(this)
                .api(new QueryPriceApi()
                        .setUser_id(""+SpConfigUtils.getUserId())
                        .setType(type)
                ).request(new OnHttpListener<HttpData<QueryPriceApi.Bean>>() {
            @Override
            public void onSucceed(HttpData<QueryPriceApi.Bean> result) {

                // Any type other than "voice" or "video" falls through to the word branch.
                if (type.equals("voice")) {
                    // A positive price shows the number with the diamond suffix, for example 80
                    // becomes "80钻石"; zero or negative shows the free label.
                    if (result.getData().getVoice_price() > 0) {
                        mSbSettingVoicePriceSb.setRightText(result.getData().getVoice_price() + "钻石");
                    }else {
                        mSbSettingVoicePriceSb.setRightText("免费");
                    }
                }else if (type.equals("video")) {
                    if (result.getData().getVideo_price() > 0) {
                        mSbSettingVideoPriceSb.setRightText(result.getData().getVideo_price() + "钻石");
                    }else {
                        mSbSettingVideoPriceSb.setRightText("免费");
                    }
                } else{
                    if (result.getData().getWord_price() > 0) {
                        mSbSettingWordPriceSb.setRightText(result.getData().getWord_price() + "钻石");
                    }else {
                        mSbSettingWordPriceSb.setRightText("免费");
                    }

                }

            }

            @Override
            public void onFail(Exception e) {
            }
        });
    }


    /**
     * result is the price as a string and type selects which price the server updates.
     */
    private void setPrice(String result, String type) {
        EasyHttp.post(this)
                .api(new SetPriceApi()
                        .setPrice(result)
                .setType(type)).request(new OnHttpListener<HttpData>() {

            @Override
            public void onSucceed(HttpData data) {
                toast("设置成功");
                // Re-querying the same type refreshes only that row, so the label reflects what
                // the server stored rather than the picked value.
                queryPrice(type);

            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
            }
        });
    }


    private void exit() {
        // The call service is stopped before sign-out starts, so it is no longer running whichever
        // callback fires.
        VoiceCallService.stop(this);
        TUILogin.logout(new TUICallback() {
            @Override
            public void onSuccess() {
                // Both callbacks run identical cleanup, so a failed sign-out still clears local
                // login state and returns to login.
                SPUtils.getInstance().clear();
                SpConfigUtils.clearLoginInfo();
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK discards the current back stack, so Back from the login
                // screen cannot return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                SPUtils.getInstance().clear();
                SpConfigUtils.clearLoginInfo();
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onCheckedChanged(SwitchButton button, boolean checked) {
        // The close-push switch: checked means push is closed.
        CardConfig.isOpenPush = !checked;
        toast(checked);
    }


    /**
     * Asks the server for a page address by type and opens it in the in-app browser when the
     * request succeeds.
     */
    private void getArticles(String type) {
        EasyHttp.post(this)
                .api(new ArticlesApi()
                        .setType(type))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        BrowserActivity.start(getContext(), data.getData());
                    }

                });
    }

    /**
     * Same flow as getArticles, but the page address comes from the user agreement endpoint.
     */
    private void getUserAgreement() {
        EasyHttp.post(this)
                .api(new UserAgreementApi())
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        BrowserActivity.start(getContext(), data.getData());
                    }

                });
    }

    /**
     * Sends the installed version code to the server and receives the latest version's code, notes
     * and download address.
     */
    private void getUpdataAPP() {
        EasyHttp.post(this)
                .api(new UpdataAppApi()
                        .setType()
                        .setVersion(AppUtils.getAppVersionCode() + ""))
                .request(new HttpCallback<HttpData<UpdataAppApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UpdataAppApi.Bean> data) {
                        // Integer version codes are compared, for example server 12 against
                        // installed 11 opens the update dialog; an equal or lower code shows the
                        // no-update message.
                        if (data.getData().getVersion() > AppUtils.getAppVersionCode()) {
                            new UpdateDialog.Builder(getActivity())
                                    .setVersionName(AppUtils.getAppVersionName())
                                    .setUpdateLog(data.getData().getContent())
                                    .setDownloadUrl(data.getData().getUrl())
                                    .show();
                        } else {
                            toast(R.string.update_no_update);
                        }

                    }


                });
    }
}

/*
 * Hosts the app's main four-tab screen and drives voice and video call billing from it. A bottom
 * navigation list and a ViewPager share one index space, so the same index picks both the tab and
 * the page. On creation the activity sends startup requests for the profile, wallet, sign-in
 * status and recommended users, and it subscribes to many LiveEventBus channels tied to its
 * lifecycle. The call channels feed callStatus, which reports connect, per-minute deduction and
 * hangup steps to the server and then accepts, rejects or ends the call depending on the reply. IM
 * login is kept alive by re-login in onResume and by bounded retries that share retryCount, and
 * the listeners registered during setup are removed again in onDestroy.
 */
package com.chat.fjxy.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.chat.fjxy.R;
import com.chat.fjxy.TIMUtil;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.app.CardConfig;
import com.chat.fjxy.app.FragmentPagerAdapter;
import com.chat.fjxy.easeutil.LoginWrapper;
import com.chat.fjxy.floatwindow.MessageBannerManager;
import com.chat.fjxy.http.api.BoxCardConfigApi;
import com.chat.fjxy.http.api.CallApi;
import com.chat.fjxy.http.api.QueryVideoPriceApi;
import com.chat.fjxy.http.api.RecommendUserApi;
import com.chat.fjxy.http.api.SayHelloListApi;
import com.chat.fjxy.http.api.SayhelloToUsersApi;
import com.chat.fjxy.http.api.SetCallIdApi;
import com.chat.fjxy.http.api.UpdataAppApi;
import com.chat.fjxy.http.api.UserInfoApi;
import com.chat.fjxy.http.api.UserSignApi;
import com.chat.fjxy.http.api.UserSignInfoApi;
import com.chat.fjxy.http.api.VideoRecommendApi;
import com.chat.fjxy.http.api.WalletInfoApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.manager.ActivityManager;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.other.DoubleClickHelper;
import com.chat.fjxy.other.OtherUtil;
import com.chat.fjxy.socket.VoiceCallService;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.adapter.NavigationAdapter;
import com.chat.fjxy.ui.bean.CardConfigBean;
import com.chat.fjxy.ui.bean.MatchFriendVideoBean;
import com.chat.fjxy.ui.bean.UserInfoBean;
import com.chat.fjxy.ui.bean.UserSignBean;
import com.chat.fjxy.ui.dialog.FraudTipsDialog;
import com.chat.fjxy.ui.dialog.RecommendDialog;
import com.chat.fjxy.ui.dialog.UpdateDialog;
import com.chat.fjxy.ui.dialog.UserSignDialog;
import com.chat.fjxy.ui.dialog.VideoCallDialog;
import com.chat.fjxy.ui.fragment.DynamicFragment;
import com.chat.fjxy.ui.fragment.MessageFragment;
import com.chat.fjxy.ui.fragment.MineFragment;
import com.chat.fjxy.ui.fragment.NewIndexFragment;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.cloud.tuikit.engine.call.TUICallDefine;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMCompleteCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSignalingInfo;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.push.TIMPushCallback;
import com.tencent.qcloud.tim.push.TIMPushManager;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.tuicore.interfaces.TUILoginListener;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.config.classicui.TUIConfigClassic;
import com.tencent.qcloud.tuikit.tuicallkit.common.data.RoomInfo;
import com.tencent.qcloud.tuikit.tuicallkit.manager.CallManager;
import com.tencent.qcloud.tuikit.tuicallkit.manager.bridge.CallKitService;
import com.tencent.qcloud.tuikit.tuicallkit.state.UserState;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.config.ShortcutMenuConfig;
import com.tencent.qcloud.tuikit.tuichat.config.classicui.TUIChatConfigClassic;
import com.tencent.qcloud.tuikit.tuiconversation.config.classicui.TUIConversationConfigClassic;
import com.trtc.tuikit.common.livedata.LiveData;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  主页
 */
public final class HomeActivity extends AppActivity
        implements NavigationAdapter.OnNavigationListener {

    /**
     * Opens the home screen on its first tab, because NewIndexFragment is the page added at index
     * 0.
     */
    public static void start(Context context) {
        start(context, NewIndexFragment.class);
    }

    /**
     * The fragment class travels as a serializable extra, and onNewIntent turns it back into a
     * page index through getFragmentIndex. A class that matches no page leaves the current tab
     * unchanged.
     */
    public static void start(Context context, Class<? extends AppFragment<?>> fragmentClass) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(INTENT_KEY_IN_FRAGMENT_CLASS, fragmentClass);
        // A context that is not an Activity has no task to start into, so Android needs
        // FLAG_ACTIVITY_NEW_TASK to launch from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 碎片索引键 */
    private static final String INTENT_KEY_IN_FRAGMENT_INDEX = "fragmentIndex";
    /** 碎片类名 */
    private static final String INTENT_KEY_IN_FRAGMENT_CLASS = "fragmentClass";

    private ViewPager mViewPager;
    private RecyclerView mNavigationView;
    /**
     * Process-wide banner manager. Its click listener is set in initView and cleared in onDestroy
     * so it does not keep a reference to a destroyed activity.
     */
    private MessageBannerManager bannerManager;

    private FragmentPagerAdapter<Fragment> mPagerAdapter;
    private NavigationAdapter mNavigationAdapter;
    /**
     * Seven sign-in entries, where index i is day i + 1. getUserSignInfo marks the days already
     * signed before handing the list to the dialog.
     */
    private List<UserSignBean> mImageList;

    /**
     * Index of the selected tab. The new-message observer reads it so that no banner appears while
     * the chat tab (index 2) is already on screen.
     */
    private int mSelectIndex = 0;
    /**
     * Registered through LocalBroadcastManager in initUnreadCountReceiver and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver unreadCountReceiver;
    /**
     * Created lazily by initAppLoginListener. onDestroy removes it from LoginWrapper only when it
     * is non-null.
     */
    private LoginWrapper.AppLoginListener appLoginListener;
    private TUILoginListener tuiLoginListener;
    /**
     * Connection states written by the app login listener callbacks.
     */
    private static final int STATUS_CONNECTED = 0;
    private static final int STATUS_CONNECTING = 1;
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_DISCONNECTED = 3;

    /**
     * Goes CONNECTING on connect start, LOADING while the server sync runs, CONNECTED when the
     * sync finishes or fails, and DISCONNECTED when the connection fails.
     */
    private int status = STATUS_CONNECTED;
    /**
     * Builds the listener only once, so repeated calls pass the same instance to LoginWrapper.
     * Each callback logs, and some also toast or update status.
     */
    private void initAppLoginListener() {
        if (appLoginListener == null) {
            appLoginListener = new LoginWrapper.AppLoginListener() {

                @Override
                public void onConnecting() {
                    status = STATUS_CONNECTING;
                    Log.e("appLoginListener", "onConnecting");
                    ToastUtils.show("onConnecting...");
                }

                @Override
                public void onConnectSuccess() {
                    Log.e("appLoginListener", "onConnectSuccess");
                }

                @Override
                public void onConnectFailed(int error, String message) {
                    Log.e("appLoginListener", "onConnectFailed" + error + message);
                    status = STATUS_DISCONNECTED;
                    ToastUtils.show("onConnectFailed" + error + message);
                }

                @Override
                public void onUserSigExpired() {
                    Log.e("appLoginListener", "onUserSigExpired");
                    ToastUtils.show("onUserSigExpired");

                }

                @Override
                public void onSyncServerStart() {
                    Log.e("appLoginListener", "onSyncServerStart");
                    status = STATUS_LOADING;
                }

                @Override
                public void onSyncServerFinish() {
                    Log.e("appLoginListener", "onSyncServerFinish");
                    status = STATUS_CONNECTED;
                }

                @Override
                public void onSyncServerFailed() {
                    Log.e("appLoginListener", "onSyncServerFailed");
                    status = STATUS_CONNECTED;//仍然保持原有已登录的状态
                    ToastUtils.show("onSyncServerFailed");
                }
            };
        }
        LoginWrapper.getInstance().addAppLoginObserver(appLoginListener);
    }

    /**
     * The layout must contain vp_home_pager and rv_home_navigation, which initView looks up by id.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.vp_home_pager);
        mNavigationView = findViewById(R.id.rv_home_navigation);
        bannerManager = MessageBannerManager.getInstance();
        // A tapped banner opens a chat with the sender's user id, nickname and face URL. A null
        // message is ignored.
        bannerManager.setOnMessageClickListener(new MessageBannerManager.OnMessageClickListener() {
            @Override
            public void onMessageClick(TUIMessageBean tuiMessageBean) {
                Log.e("新消息",new Gson().toJson(tuiMessageBean));
                if(tuiMessageBean!=null){
                    TIMUtil.startDefChatActivity(HomeActivity.this,tuiMessageBean.getUserId(),tuiMessageBean.getNickName(),tuiMessageBean.getFaceUrl());
                }
            }
        });
        // Paired with unRegisterEventBus in onDestroy.
        registerEventBus();
        // The manufacturer is only written to the log.
        String manufacturer = DeviceUtils.getManufacturer();
        Log.e("设备厂商=",manufacturer);
    }



    @Override
    protected void initData() {
        // Sends the open_home analytics event before any other setup.
        addEvent();
        /**
         * 注册时加上自己的AppKey
         */
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY"
                , "heta", UMConfigure.DEVICE_TYPE_PHONE, "");


        // Both adapters are filled in matching order, because switchFragment and
        // onNavigationItemSelected use one index for the navigation item and the pager page.
        mNavigationAdapter = new NavigationAdapter(this);
        mPagerAdapter = new FragmentPagerAdapter<>(this);

        // Tabs 0 to 3 are home, dynamic, chat and mine. Index 2 is the chat tab, which the
        // unread-count receiver and the fraud-tips check depend on.
        mNavigationAdapter.addItem(new NavigationAdapter.MenuItem("首页",
                ContextCompat.getDrawable(this, R.drawable.home_home_selector)));
        mNavigationAdapter.addItem(new NavigationAdapter.MenuItem("动态",
                ContextCompat.getDrawable(this, R.drawable.home_found_selector)));
        mNavigationAdapter.addItem(new NavigationAdapter.MenuItem("聊天",
                ContextCompat.getDrawable(this, R.drawable.home_message_selector)));
        mNavigationAdapter.addItem(new NavigationAdapter.MenuItem("我的",
                ContextCompat.getDrawable(this, R.drawable.home_me_selector)));
        mNavigationAdapter.setOnNavigationListener(this);
        mNavigationView.setAdapter(mNavigationAdapter);

        // Page order must match the navigation items above. For example, MessageFragment at index
        // 2 lines up with the chat item.
        mPagerAdapter.addFragment(NewIndexFragment.newInstance());
        mPagerAdapter.addFragment(DynamicFragment.newInstance());
        mPagerAdapter.addFragment(MessageFragment.newInstance());
        mPagerAdapter.addFragment(MineFragment.newInstance());
        mViewPager.setAdapter(mPagerAdapter);
        // The receiver is registered after the navigation adapter exists, because onReceive
        // replaces item 2 in that adapter.
        initUnreadCountReceiver();

        // Starts the chain getUserInfo, then setTIMUserInfo, then getSayHelloList, so the IM
        // profile and chat shortcuts use freshly stored preferences.
        getUserInfo();

        // Reuses the relaunch path so that the fragment class given to start selects the first
        // tab. With no extra the class is null, getFragmentIndex returns -1, and page 0 stays
        // selected.
        onNewIntent(getIntent());

        initEvent();

        getUserProperty();

        VoiceCallService.start(this);

        // Every observer below is bound to this activity's lifecycle through observe(this, ...),
        // so the events stop arriving once it is destroyed.
        LiveEventBus.get("tim_recv_new_message_SUCCESS"
                , TUIMessageBean.class).observe(this, new Observer<TUIMessageBean>() {
            @Override
            public void onChanged(TUIMessageBean tuiMessageBean) {
                Log.e("收到消息",tuiMessageBean.getNickName());
                // A banner is shown only while this activity is on top and the chat tab is not
                // selected, because the chat list already shows the message there.
                if (ActivityUtils.getTopActivity() instanceof HomeActivity) {
                    if(HomeActivity.this. mSelectIndex != 2) {
                        bannerManager.showMessage(HomeActivity.this, tuiMessageBean);
                    }
                }
            }
        });

        // The posted call id is ignored. The remote user comes from the call manager's state
        // instead.
        LiveEventBus.get("tim_new_call_man_msg_verify"
                , String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String callId) {

                // LinkedHashSet keeps insertion order, so breaking on the first element picks the
                // first remote user that was added.
                LinkedHashSet<UserState.User> users = CallManager.Companion.getInstance().getUserState().getRemoteUserList().get();
                UserState.User remoteUser = null;
                for (UserState.User user : users) {
                    remoteUser = user;
                    break;
                }
                // An empty remote list leaves remoteUser null, and no screen is opened.
                if (remoteUser != null) {
                    handlerNewCall(remoteUser.getId());
                }
            }
        });

        // Handles acceptance of an incoming call by reporting a connect step before the call is
        // actually accepted.
        LiveEventBus.get("tim_call_accept_msg_verify"
                , String.class).observe(this, new Observer<String>() {

            @Override
            public void onChanged(String callId) {
                // A default User stands in when the remote list is empty, so getId is called on
                // that default instead of on null.
                UserState.User remoteUser = new UserState.User();
                LinkedHashSet<UserState.User> users = CallManager.Companion.getInstance().getUserState().getRemoteUserList().get();
                com.trtc.tuikit.common.livedata.LiveData<TUICallDefine.MediaType> mediaType = CallManager.Companion.getInstance().getCallState().getMediaType();
                for (UserState.User user : users) {
                    remoteUser = user;
                    break;
                }
                // callStatus sets callState to 2 as soon as it sends a connect report. While that
                // value holds, a repeat accept event only shows a toast instead of reporting
                // again, and a failed report resets it to 1.
                if (TUIConfig.callState == 2) {
                    toast("homeactivity-callstate" + TUIConfig.callState);
                } else {
                    // Sends "connect" with total_time "1". When the reply comes back, callStatus
                    // accepts the call unless pay_next is 2, in which case it rejects it.
                    callStatus(remoteUser.getId(), mediaType.get(), "connect", "1", 1, 0);
                }
            }
        });

        // The same connect report as the accept channel, but without the callState check. Passing
        // hangup_status 2 makes no difference here, because callStatus only reads it on the hangup
        // path.
        LiveEventBus.get("tim_call_accept_float_msg_verify", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                UserState.User remoteUser = new UserState.User();
                LinkedHashSet<UserState.User> users = CallManager.Companion.getInstance().getUserState().getRemoteUserList().get();
                com.trtc.tuikit.common.livedata.LiveData<TUICallDefine.MediaType> mediaType = CallManager.Companion.getInstance().getCallState().getMediaType();
                for (UserState.User user : users) {
                    remoteUser = user;
                    break;
                }
                callStatus(remoteUser.getId(), mediaType.get(), "connect", "1", 2, 0);

            }
        });

        // Opens the gift call screen with no chatid extra.
        LiveEventBus.get("tim_call_float_msg_verify", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Intent intent = new Intent(HomeActivity.this, ManCallGiftActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 设置Intent Flag
                startActivity(intent);
            }
        });

        // Forwards the call id and room id from RoomInfo to the server together with the current
        // voiceId.
        LiveEventBus.get("tim_set_call_id_msg", RoomInfo.class).observe(this, new Observer<RoomInfo>() {
            @Override
            public void onChanged(RoomInfo roomInfo) {

                setCallId(roomInfo);
            }
        });

        // The payload "start_time" starts the per-call billing timer. Any other payload stops it
        // and resets the second count.
        LiveEventBus.get("tim_call_deduction_msg_verify"
                , String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String action) {
                UserState.User remoteUser = new UserState.User();
                LinkedHashSet<UserState.User> users = CallManager.Companion.getInstance().getUserState().getRemoteUserList().get();
                com.trtc.tuikit.common.livedata.LiveData<TUICallDefine.MediaType> mediaType = CallManager.Companion.getInstance().getCallState().getMediaType();
                for (UserState.User user : users) {
                    remoteUser = user;
                    break;
                }

                if (action.equals("start_time")) {
                    startTimer(remoteUser, mediaType);
                } else {
                    Log.e("====", "action==" + action);
                    destroyTimer();
                }
            }
        });


        // Reports a hangup with the current call duration. Because hangup_status is 1, a
        // successful reply also ends the call locally through CallManager.
        LiveEventBus.get("tim_call_hangup_msg_verify", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Log.e("通话挂断", s);
                UserState.User remoteUser = new UserState.User();
                LinkedHashSet<UserState.User> users = CallManager.Companion.getInstance()
                        .getUserState().getRemoteUserList().get();
                com.trtc.tuikit.common.livedata.LiveData mediaType = CallManager.Companion.getInstance().getCallState().getMediaType();
                // The duration comes from the call state's LiveData and is cast to int before
                // being sent as a string.
                int callDurationCount = (int) CallManager.Companion.getInstance().getCallState().getCallDurationCount().get();

                for (UserState.User user : users) {
                    remoteUser = user;
                    break;
                }
                if (s.equals("video")) {

                } else if (s.equals("voice")) {

                }
                // The media type is read at hangup time, so the report says "video" only when the
                // call state still holds Video.
                callStatus(remoteUser.getId(), (TUICallDefine.MediaType) mediaType.get(), "hangup", callDurationCount + "", 1, 0);
            }
        });

        // The payload string itself is passed as callStatus's callId, rather than the first remote
        // user. hangup_status 2 stops a successful reply from calling hangup a second time.
        LiveEventBus.get("tim_call_caller_hangup_msg_verify"
                , String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Log.e("通话挂断", s);
                com.trtc.tuikit.common.livedata.LiveData mediaType = CallManager.Companion.getInstance().getCallState().getMediaType();
                int callDurationCount = (int) CallManager.Companion.getInstance().getCallState().getCallDurationCount().get();

                if (s.equals("video")) {

                } else if (s.equals("voice")) {

                }
                callStatus(s, (TUICallDefine.MediaType) mediaType.get(), "hangup", callDurationCount + "", 2, 0);
            }
        });

        // The payload is used as the chatid extra for the gift call screen.
        LiveEventBus.get("tim_call_launch_msg_verify", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Log.e("接收用户", s);
                startCallActivity(s);
            }
        });

        // Re-login runs only while retryCount is at most 10. That counter is shared with
        // LoginTim's own retries, so once it passes 10 these events no longer trigger a login.
        LiveEventBus.get("tim_disconnect_retry_msg", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Log.e("腾讯IM", "重新登陆");
                if (retryCount <=10) {
                    LoginTim();
                }

            }
        });


        // Re-fetches the profile, which also re-runs setTIMUserInfo and getSayHelloList on
        // success.
        LiveEventBus.get("tim_refresh_user_info_msg", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                getUserInfo();
            }
        });

        // The payload is JSON for MatchFriendVideoBean. An empty string is ignored, and push types
        // other than 0 and 1 do nothing.
        LiveEventBus.get("tim_push_match_friend_video_msg", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (!TextUtils.isEmpty(s)) {
                    Gson gson = new Gson();
                    MatchFriendVideoBean bean = gson.fromJson(s, MatchFriendVideoBean.class);
                    // Type 0 updates the match counters in BaseConfig and re-posts the count on
                    // message_match_friend_count, but only when BaseConfig.MATCH_FRIEND is 1.
                    if (bean.getPush_type() == 0) {
                        if (BaseConfig.MATCH_FRIEND == 1) {
                            BaseConfig.MATCH_FRIEND_COUNT = bean.getMatch_friend_count();
                            BaseConfig.MATCH_FRIEND_USER_ID = bean.getMatch_friend();
                            LiveEventBus.get("message_match_friend_count").post(bean.getMatch_friend_count());
                        }
                    } else if (bean.getPush_type()== 1) {
                        // Type 1 opens the video match only when TUIConfig.CALL_STATE_TYPE is 1.
                        if (TUIConfig.CALL_STATE_TYPE == 1) {
                            showVideoMatch(bean);
                        }
                    }
                }
            }
        });

        // Handles a signaling message that the server may price. It runs only for anchors, because
        // getUserInfo stores "1" in isAnchor for them.
        LiveEventBus.get("tim_query_message_id_msg", V2TIMMessage.class).observe(this, new Observer<V2TIMMessage>() {
            @Override
            public void onChanged(V2TIMMessage v2TIMMessage) {
                if (v2TIMMessage != null) {
                    String isAnchor = SpConfigUtils.getIsAnchor();
                    if (isAnchor.equals("1")) {
                        V2TIMSignalingInfo info = V2TIMManager.getSignalingManager().getSignalingInfo(v2TIMMessage);
                        String inviterId = info.getInviteID();
                        Log.e("inviterid", inviterId);
                        List<String> list = new ArrayList<>();
                        list.add(v2TIMMessage.getMsgID());
                        // The invite id of the signaling message is used as the call id for the
                        // price query.
                        getVideoAndVoicePrice(v2TIMMessage);
                    }
                }
            }
        });

        // When a youth-mode password is stored, the lock screen opens on top of home straight
        // away.
        if (!TextUtils.isEmpty(SpConfigUtils.getYouthPwd())) {
            startActivity(LockAppActivity.class);
        }

        // The list must exist before getUserSignInfo's reply arrives, because the reply marks its
        // entries.
        mImageList = new ArrayList<>();
        mImageList.add(new UserSignBean(false, R.mipmap.p_day1_yes, R.mipmap.p_day1_no));
        mImageList.add(new UserSignBean(false, R.mipmap.p_day2_yes, R.mipmap.p_day2_no));
        mImageList.add(new UserSignBean(false, R.mipmap.p_day3_yes, R.mipmap.p_day3_no));
        mImageList.add(new UserSignBean(false, R.mipmap.p_day4_yes, R.mipmap.p_day4_no));
        mImageList.add(new UserSignBean(false, R.mipmap.p_day5_yes, R.mipmap.p_day5_no));
        mImageList.add(new UserSignBean(false, R.mipmap.p_day6_yes, R.mipmap.p_day6_no));
        mImageList.add(new UserSignBean(false, R.mipmap.p_day7_yes, R.mipmap.p_day7_no));
        getUserSignInfo();

        // The recommended-user popup is requested at startup, independently of the sign-in dialog.
        getRecommendUser();

        // The listener is kept in a field so that onDestroy can remove it from TUILogin.
        TUILogin.addLoginListener(tuiLoginListener = new TUILoginListener() {
            @Override
            public void onConnectSuccess() {
                Log.e("连接成功","onConnectSuccess");
                // Each reconnect runs LoginTim, which logs in with the stored credentials and
                // registers push when it succeeds.
                LoginTim();
                super.onConnectSuccess();
            }

            @Override
            public void onConnectFailed(int code, String error) {
                Log.e("连接失败",code+error);
                super.onConnectFailed(code, error);
            }

            @Override
            public void onConnecting() {
                Log.e("连接中","onConnecting");
                super.onConnecting();
            }

            @Override
            public void onKickedOffline() {
                super.onKickedOffline();
            }

            @Override
            public void onUserSigExpired() {
                super.onUserSigExpired();
            }
        });
    }

    /**
     * The server reply is ignored. This request only sends call_id, room_id and the voiceId held
     * at that moment.
     */
    private void setCallId(RoomInfo roomInfo) {
        PostRequest api = EasyHttp.post(this)
                .api(new SetCallIdApi().setCall_id(roomInfo.getCallid()).setRoom_id(roomInfo.getRoomId()).setVoice_id(voiceId));
        api.request(new OnHttpListener<HttpData>() {

            @Override
            public void onSucceed(HttpData result) {

            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    /**
     * Asks the server for the income of a call and writes it into the message's cloud custom data
     * so the chat UI can read it.
     */
    private void getVideoAndVoicePrice(V2TIMMessage v2TIMMessage) {
        PostRequest postRequest = EasyHttp.post(this)
                .api(new QueryVideoPriceApi().setCall_id(V2TIMManager.getSignalingManager().getSignalingInfo(v2TIMMessage).getInviteID()));
        postRequest.request(new OnHttpListener<HttpData<QueryVideoPriceApi.Bean>>() {
            @Override
            public void onSucceed(HttpData<QueryVideoPriceApi.Bean> result) {
                if (result != null && result.getData() != null) {
                    try {
                        JSONObject object = new JSONObject();
                        // Appending "" stores the income as a string value in the JSON.
                        object.put("profit", result.getData().getIncome()+"");
                        Log.e("snederid", v2TIMMessage.getSender());
                        // type is "1" when the message sender is the local account and "2"
                        // otherwise. For example, sender "u1" with the stored account "u1" gives
                        // "1".
                        if (v2TIMMessage.getSender().equals(SpConfigUtils.getHxAccount())) {
                            object.put("type", "1");
                        } else {
                            object.put("type", "2");
                        }
                        // The JSON becomes the message's cloud custom data, and modifyMessage then
                        // saves the change to the server. The result code is only logged.
                        v2TIMMessage.setCloudCustomData(object.toString());
                        V2TIMManager.getMessageManager().modifyMessage(v2TIMMessage
                                , new V2TIMCompleteCallback<V2TIMMessage>() {
                                    @Override
                                    public void onComplete(int code, String desc, V2TIMMessage information) {
                                        Log.e("更新成功", code + desc);
                                    }
                                });
                        Log.e("内容", new String(v2TIMMessage.getCustomElem().getData()));
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    // 用于控制定时器的变量
    private Runnable updateTimerRunnable;
    /**
     * Seconds elapsed since startTimer. Both startTimer and destroyTimer reset it to 0.
     */
    private int seconds = 0;
    /**
     * Bound to the main looper, so the timer runnable and the deduction reports it triggers run on
     * the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Checked inside the runnable, so a run that is already queued stops rescheduling once
     * destroyTimer clears the flag.
     */
    private boolean isRunning = false;

    /**
     * 启动定时器
     */
    private void startTimer(UserState.User remoteUser
            , LiveData<TUICallDefine.MediaType> mediaType) {
        // 如果定时器已经存在，先销毁之前的定时器
        if (isRunning) {
            // Only one timer may tick at a time. Without this step a second start_time event would
            // leave two runnables each adding to seconds.
            destroyTimer();
        }
        // 重置秒数
        seconds = 0;
        // 标记定时器正在运行
        isRunning = true;
        // 创建一个新的定时器任务
        updateTimerRunnable = new Runnable() {
            @Override
            public void run() {
                // The runnable ticks once a second. It is posted once right away and then reposts
                // itself with a 1000 ms delay.
                if (isRunning) {
                    seconds++;
                    Log.e("通话及时", seconds + "");
                    // The first run makes seconds 1, which matches 1 % 60 == 1 but fails the > 1
                    // check, so nothing is charged. Run 61, about 60 s later, reports deduction
                    // with total_time "61", run 121 reports "121", and so on once a minute.
                    if (seconds % 60 == 1) {
                        if (seconds > 1) {
                            // A reply with pay_next 2 makes callStatus hang up and send a final
                            // hangup report. hangup_status 1 does nothing for deduction reports.
                            callStatus(remoteUser.getId(), mediaType.get(), "deduction", seconds + "", 1, 0);
                        }
                    }
                    handler.postDelayed(this, 1000);
                }
            }
        };
        // 执行定时器任务
        handler.post(updateTimerRunnable);
    }

    /**
     * 销毁定时器
     */
    private void destroyTimer() {
        // 标记定时器停止运行
        isRunning = false;
        // 移除定时器任务
        if (updateTimerRunnable != null) {
            // Removes the pending tick. Setting the runnable to null lets the next startTimer
            // build a fresh one.
            handler.removeCallbacks(updateTimerRunnable);
            updateTimerRunnable = null;
        }
        // 重置秒数
        seconds = 0;
    }


    private void showWaitDialog() {
        // 创建一个对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // 设置对话框布局
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_wait, null);
        builder.setView(dialogView);

        // 不要关闭对话框以防止用户干扰操作
        builder.setCancelable(false);

        // 创建对话框实例
        AlertDialog dialog = builder.create();
    }

    /**
     * Shared by LoginTim, retryLoginTim and the disconnect-retry observer. Only a successful
     * retryLoginTim resets it to 0.
     */
    int retryCount = 0;

    /**
     * Logs in to the IM service with the stored account and signature. Each failure adds one to
     * retryCount and, while it is at most 10, tries again after 2 seconds. Push registration
     * happens only after a successful login.
     */
    private void LoginTim() {
        // Logs in with the IM account and user signature kept in SpConfigUtils.
        TUILogin.login(this, 1600122641,
                SpConfigUtils.getHxAccount(), SpConfigUtils.getUserSign(), new TUICallback() {
                    @Override
                    public void onError(int code, String msg) {
                        Log.e("腾讯IM登录", "失败" + code + msg);
                        retryCount++;
                        if (retryCount <= 10) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LoginTim();//两秒后递归重新登录
                                }
                            }, 2000);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        Log.e("腾讯IM登录", "成功1");
                        registerTIMPush();
                    }
                });
    }


    /**
     * Opens the gift call screen for the remote user id passed in as chatid.
     * FLAG_ACTIVITY_NEW_TASK is set on the intent.
     */
    private void handlerNewCall(String remoteUser) {
        Intent intent = new Intent(this, ManCallGiftActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 设置Intent Flag
        intent.putExtra("chatid", remoteUser);

        startActivity(intent);
    }


    /**
     * Builds the same intent as handlerNewCall. The only difference is the order in which the flag
     * and the extra are set.
     */
    private void startCallActivity(String user) {
        Intent intent = new Intent(this, ManCallGiftActivity.class);
        intent.putExtra("chatid", user);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 设置Intent Flag
        startActivity(intent);
    }

    /**
     * Starts as "0" and is replaced by the server's voice_id after every successful callStatus
     * reply. Later call reports and setCallId send it back so the server can link them.
     */
    private String voiceId = "0";

    /**
     * Reports one call step to the server and applies the server's decision. callId is the remote
     * IM user id, turned into from_user_id by OtherUtil.getUserId, while to_user_id is the local
     * user. hangNet is sent as hangup_src, and hangup_status only matters on the hangup path.
     */
    public void callStatus(String callId, TUICallDefine.MediaType mediaType, String action, String total_time, int hangup_status, int hangNet) {
        // callState is set to 2 before the request is sent, so accept events that arrive while it
        // is in flight are already suppressed. It goes back to 1 only in onFail.
        if (action.equals("connect")) {
            TUIConfig.callState = 2;
        }

        // The stream id is the user id followed by whole seconds since the epoch. For example,
        // user 42 at 5,000 ms gives "42" + "5" = "425".
        String sn = String.valueOf(SpConfigUtils.getUserId()) + System.currentTimeMillis() / 1000L;
        PostRequest api = EasyHttp.post(this)
                .api(new CallApi().setFrom_user_id(OtherUtil.getUserId(callId))
                        .setTo_user_id(SpConfigUtils.getUserId() + "")
                        .setRocess_node(action)
                        .setTotal_time(total_time)
                        .setHangup_src(String.valueOf(hangNet))
                        .setStreamid(sn)
                        .setVoice_id(voiceId)
                        .setType(mediaType == TUICallDefine.MediaType.Video ? "video" : "voice"));
        api.request(new OnHttpListener<HttpData<CallApi.CallBean>>() {
            @Override
            public void onSucceed(HttpData<CallApi.CallBean> result) {
                Log.e("扣费", new Gson().toJson(result));
                // voiceId is updated from every successful reply, whatever the action.
                voiceId = result.getData().getVoice_id();
                // hangup_status 2 marks a report where the call is being ended elsewhere, so only
                // other values end the call locally here.
                if (action.equals("hangup")) {
                    if (hangup_status != 2) {
                        CallManager.Companion.getInstance().hangup(null);
                    }

                } else if (action.equals("connect")) {
                    // pay_next 2 means the balance is too low, and the call is rejected. Otherwise
                    // the server has approved and the call is accepted.
                    if (result.getData().getPay_next() == 2) {
                        CallManager.Companion.getInstance().reject(null);
                        toast("余额不足");
                    } else {
                        CallManager.Companion.getInstance().accept(null);
                    }
                } else {
                    // Any action other than hangup or connect, such as deduction, only acts on
                    // pay_next 2. It then hangs up and sends a closing hangup report with
                    // hangup_status 2 and hangNet 1.
                    if (result.getData().getPay_next() == 2) {
                        toast("余额不足");
                        CallManager.Companion.getInstance().hangup(null);
                        callStatus(callId, mediaType, "hangup", total_time + "", 2, 1);
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                // callState is reset so that a later accept can be reported again.
                TUIConfig.callState = 1;
                ToastUtils.show(e.getMessage());
                // A failed report for a non-hangup step is followed by one hangup report. A failed
                // hangup report is not re-sent, which keeps failures from repeating without end.
                if (!action.equals("hangup")) {
                    callStatus(callId, mediaType, "hangup", total_time + "", 2, 1);
                }
                CallManager.Companion.getInstance().hangup(null);
            }
        });
    }

    /**
     * Shows the recommendation dialog only for a non-empty list, and tapping a user there starts a
     * paid video call.
     */
    private void getVideoRecommendUser() {
        PostRequest api = EasyHttp.post(this)
                .api(new VideoRecommendApi());
        api.request(new OnHttpListener<HttpData<List<VideoRecommendApi.Bean>>>() {
            @Override
            public void onSucceed(HttpData<List<VideoRecommendApi.Bean>> result) {
                if (result.getData().size() > 0) {
                    // The dialog is created inside runOnUiThread so that it is built on the main
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            VideoCallDialog videoCallDialog = new VideoCallDialog(HomeActivity.this,
                                    R.style.home_vip_dialog, result.getData());
                            videoCallDialog.show();
                            videoCallDialog.setOnVideoCallListener(new VideoCallDialog.OnVideoCallListener() {
                                @Override
                                public void call(VideoRecommendApi.Bean user, int position) {
                                    startVideoCall(user);
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    /**
     * Sends a "launch" step before dialing. Unlike callStatus, here the local user is from_user_id
     * and the callee is to_user_id, with voice_id "0" and type "video".
     */
    private void startVideoCall(VideoRecommendApi.Bean user) {
        String sn = String.valueOf(SpConfigUtils.getUserId()) + System.currentTimeMillis() / 1000L;
        PostRequest api = EasyHttp.post(this)
                .api(new CallApi().setFrom_user_id(SpConfigUtils.getUserId() + "")
                        .setTo_user_id(OtherUtil.getUserId(user.getEasemob_username()))
                        .setRocess_node("launch")
                        .setTotal_time("0")
                        .setStreamid(sn)
                        .setVoice_id("0")
                        .setType("video"));
        api.request(new OnHttpListener<HttpData<CallApi.CallBean>>() {
            @Override
            public void onSucceed(HttpData<CallApi.CallBean> result) {
                // pay_next 2 stops the call with a top-up toast. Otherwise a video call to the
                // user's IM username starts through CallKitService with an empty group id.
                if (result.getData().getPay_next() == 2) {
                    ToastUtils.show("余额不足,请充值");
                } else {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(user.getEasemob_username());
                    CallKitService.Companion.sharedInstance(HomeActivity.this).startCall("", list, TUICallDefine.MediaType.Video);
                }
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.show(e.getMessage());
            }
        });
    }

    // 4.获取用户签到信息
    private void getUserSignInfo() {
        // The sign-in dialog appears only when the reply's is_sign is 0.
        PostRequest postRequest = EasyHttp.post(this)
                .api(new UserSignInfoApi());
        postRequest.request(new OnHttpListener<HttpData<UserSignInfoApi.Bean>>() {
            @Override
            public void onSucceed(HttpData<UserSignInfoApi.Bean> result) {
                if (result != null && result.getData().getIs_sign() == 0) {//获取签到信息成功
                    UserSignDialog userSignDialog = new UserSignDialog(HomeActivity.this, R.style.home_vip_dialog);
                    userSignDialog.show();
                    // signday is parsed as an int, and that many entries from the start of the
                    // list are marked signed. For example, "3" marks indexes 0, 1 and 2, which are
                    // days 1 to 3.
                    for (int i = 0; i < Integer.parseInt(result.getData().getSignday()); i++) {
                        mImageList.get(i).setSign(true);
                    }
                    userSignDialog.setmImageList(mImageList);
                    userSignDialog.setUserSignListener(new UserSignDialog.UserSignListener() {
                        @Override
                        public void sign() {
                            // Pressing sign sends the request, and the dialog is passed along so
                            // that it can be closed afterwards.
                            userSign(userSignDialog);
                        }
                    });
                }
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    // 5. 用户签到请求
    private void userSign(UserSignDialog userSignDialog) {
        // The dialog is dismissed whether the request succeeds or fails, but only if it is still
        // showing. A failure also toasts the error message.
        PostRequest postRequest = EasyHttp.post(this)
                .api(new UserSignApi());
        postRequest.request(new OnHttpListener<HttpData>() {
            @Override
            public void onSucceed(HttpData result) {
                if (userSignDialog != null && userSignDialog.isShowing()) {
                    userSignDialog.dismiss();
                }
            }

            @Override
            public void onFail(Exception e) {
                HomeActivity.this.toast(e.getMessage());

                if (userSignDialog != null && userSignDialog.isShowing()) {
                    userSignDialog.dismiss();
                }
            }
        });
    }

    /**
     * Records the open_home analytics event with the user id, the current time from
     * OtherUtil.getMomentTime and the nickname, all read from preferences.
     */
    private void addEvent() {
        Map<String, Object> event = new HashMap<>();
        event.put("userId", "" + SpConfigUtils.getUserId());
        event.put("date", OtherUtil.getMomentTime());
        event.put("nickname", SpConfigUtils.getNickName());
        MobclickAgent.onEventObject(this, "open_home", event);
    }

    /**
     * 获取用户资产
     */
    private void getUserProperty(){
        // Stores the wallet's money as the diamond balance and its score as the points balance in
        // SpConfigUtils.
        PostRequest postRequest = EasyHttp.post(this)
                .api(new WalletInfoApi());
        postRequest.request(new HttpCallback<HttpData<WalletInfoApi.Bean>>(HomeActivity.this) {
            @Override
            public void onSucceed(HttpData<WalletInfoApi.Bean> data) {
                SpConfigUtils.setUserDiamond(data.getData().getMoney());
                SpConfigUtils.setUserInte(data.getData().getScore());
            }
        });
    }


    /**
     * Copies the server profile into BaseConfig and SpConfigUtils. Other screens and later steps
     * read these stored values.
     */
    private void getUserInfo() {
        PostRequest postRequest = EasyHttp.post(this)
                .api(new UserInfoApi().setUser_id("" + SpConfigUtils.getUserId()));
        postRequest.request(new HttpCallback<HttpData<UserInfoBean>>(HomeActivity.this) {
            @Override
            public void onSucceed(HttpData<UserInfoBean> data) {
                if (data != null) {
                    // Base_Url is set before the avatar step below, because relative avatar paths
                    // are joined onto it.
                    BaseConfig.SAY_HELLO_DISPLAY = data.getData().isSayhello_display();
                    BaseConfig.Base_Url = data.getBaseImageUrl();
                    // A verifystatus of 1 is stored as authenticated, and any other value as not
                    // authenticated.
                    SpConfigUtils.setIsAuth((data.getData().getVerifystatus() == 1 ? true : false));//是否认证
                    SpConfigUtils.setGoddess(data.getData().getIs_beauty() + "");
                    SpConfigUtils.setIsVIP(data.getData().getVip_level());
                    SpConfigUtils.setIsVer(data.getData().getIs_verify_video() + "");
                    // Stored as a string so that the query-message observer can compare it with
                    // "1".
                    SpConfigUtils.setIsAnchor(data.getData().getIs_anchor()+"");
                    SpConfigUtils.setLevelWealth(data.getData().getWealth_level());
                    SpConfigUtils.setLevelCharm(data.getData().getCharm_level());
                    // Absolute URLs are kept as they are. A relative path such as "a/b.png" is
                    // stored as Base_Url + "a/b.png".
                    if (data.getData().getAvatar().startsWith("http")) {
                        SpConfigUtils.setAvatar(data.getData().getAvatar());
                    } else {
                        SpConfigUtils.setAvatar(BaseConfig.Base_Url + data.getData().getAvatar());
                    }
                    SpConfigUtils.setGender(data.getData().getGender());
                    // A missing head or car prop is stored as an empty string, so the stored value
                    // always reflects this reply.
                    if (data.getData().getHeader_prop() != null) {
                        SpConfigUtils.setHeaderProp(data.getData().getHeader_prop().getProp_image());
                    } else {
                        SpConfigUtils.setHeaderProp("");
                    }

                    if (data.getData().getCar_prop() != null) {
                        SpConfigUtils.setCarProp(data.getData().getCar_prop().getProp_image());
                    } else {
                        SpConfigUtils.setCarProp("");
                    }
                    if(data.getData()!=null){
                        // Sets the commit-box flag when is_makeblind is 1. No branch here clears
                        // it.
                        if(data.getData().getIs_makeblind()==1){
                            SpConfigUtils.setCommitBox(true);
                        }
                    }
                    // Runs after the preferences are saved, because setTIMUserInfo reads the
                    // nickname, avatar and gender from SpConfigUtils.
                    setTIMUserInfo();
                }
            }
        });
    }


    /**
     * Listens for the local conversation_unread_count_action broadcast and rebuilds the chat tab
     * item with the unread count as its badge.
     */
    private void initUnreadCountReceiver() {
        unreadCountReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra gives 0. The long is cast to int for the menu item.
                long unreadCount = intent.getLongExtra("unread_count_extra", 0);
                mNavigationAdapter.setItem(2, new NavigationAdapter.MenuItem("聊天",
                        ContextCompat.getDrawable(HomeActivity.this, R.drawable.home_message_selector)
                        , (int) unreadCount));
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("conversation_unread_count_action");
        LocalBroadcastManager.getInstance(HomeActivity.this).registerReceiver(unreadCountReceiver
                , intentFilter);
    }

    /**
     * Applies the chat and conversation UI settings, then pushes the stored nickname, face URL and
     * gender to the IM profile. The result callbacks are empty.
     */
    private void setTIMUserInfo() {
        // 设置会话界面未读消息数默认展示
        TUIConversationConfigClassic.setShowCellUnreadCount(true);
        // 设置会话界面头像圆角
        TUIConversationConfigClassic.setAvatarCornerRadius(20);
        TUIConfigClassic.setMessageListAvatarSize(100);
        TUIConfigClassic.setMessageListAvatarRadius(10);
        //设置呼叫支持浮动窗口
        TUIChatConfigClassic.setEnableFloatWindowForCall(true);
        TUIChatConfigClassic.setBackground(getDrawable(R.mipmap.chat_liaotianbg));
        V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
        v2TIMUserFullInfo.setNickname(SpConfigUtils.getNickName());
        v2TIMUserFullInfo.setFaceUrl(SpConfigUtils.getAvatar());
        // A stored gender of 0 is sent as IM gender 1, and any other value as 2.
        if (SpConfigUtils.getGender() == 0) {
            v2TIMUserFullInfo.setGender(1);
        } else {
            v2TIMUserFullInfo.setGender(2);
        }
        V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo
                , new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
        // The greeting shortcuts are loaded only after the IM profile update has been sent.
        getSayHelloList();
    }

    /**
     * Turns the server's greeting texts into chat shortcut buttons. An empty or missing list
     * leaves any earlier data source in place.
     */
    private void getSayHelloList() {
        PostRequest postRequest = EasyHttp.post(this)
                .api(new SayHelloListApi());
        postRequest.request(new OnHttpListener<HttpData<List<SayHelloListApi.Bean>>>() {
            @Override
            public void onSucceed(HttpData<List<SayHelloListApi.Bean>> result) {
                if (result != null && result.getData() != null && result.getData().size() > 0) {
                        List<ShortcutMenuConfig.TUIChatShortcutMenuData> menuList = new ArrayList<>();
                        for (int i = 0; i < result.getData().size(); i++) {
                            // The text is captured per iteration, so each button's click posts its
                            // own greeting on tim_say_hello_msg_verify.
                            String content = result.getData().get(i).getCont();
                            ShortcutMenuConfig.TUIChatShortcutMenuData menuItem1 = new ShortcutMenuConfig.TUIChatShortcutMenuData();
                            menuItem1.text = content;
                            menuItem1.textColor = Color.BLACK;
                            menuItem1.background = getDrawable(R.drawable.say_hello_bg);
                            menuItem1.textFontSize = 13;
                            menuItem1.onClickListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LiveEventBus.get("tim_say_hello_msg_verify").post(content);
                                }
                            };
                            menuList.add(menuItem1);
                        }
                        // Every chat gets the same shortcut list.
                        TUIChatConfigClassic.setChatShortcutViewDataSource(new ShortcutMenuConfig.ChatShortcutViewDataSource() {
                            @Override
                            public List<ShortcutMenuConfig.TUIChatShortcutMenuData> itemsInShortcutViewOfInfo(ChatInfo info) {
                                return menuList;
                            }

                            @Override
                            public Drawable shortcutViewBackgroundOfInfo(ChatInfo info) {
                                // A fully transparent ARGB color, so only the buttons' own
                                // say_hello_bg backgrounds show.
                                return new ColorDrawable(0x00000000);
                            }
                        });
                }
            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    /**
     * Shows a dialog of recommended users when the list is not empty. Confirming it greets all of
     * them in one request.
     */
    private void getRecommendUser() {
        EasyHttp.post(this).api(new RecommendUserApi())
                .request(new HttpCallback<HttpData<List<RecommendUserApi.Bean>>>(HomeActivity.this) {
                    @Override
                    public void onSucceed(HttpData<List<RecommendUserApi.Bean>> data) {
                        if (data.getData().size() > 0) {
                            // 显示弹窗
                            new RecommendDialog.Builder(getContext())
                                    .setData(data.getData())
                                    .setListener((dialog) -> {
                                                // The usernames are joined with a trailing comma.
                                                // For example, users a and b give "a,b,".
                                                String usernames = "";
                                                for (int i = 0; i < data.getData().size(); i++) {
                                                    String username = data.getData().get(i).getEasemob_username();
                                                    usernames = usernames + username + ",";
                                                }
                                                setSayhello(usernames);
                                            }
                                    ).show();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * On success the first-open flag is stored as "YES".
     */
    private void setSayhello(String easemobUsernames) {
        EasyHttp.post(this).api(new SayhelloToUsersApi()
                        .setEasemob_usernames(easemobUsernames))
                .request(new HttpCallback<HttpData<String>>(HomeActivity.this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        SpConfigUtils.setIsFirstOpen("YES");
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * Reads the six card prices and their prime prices by position. Index 0 is magic, then city,
     * location, perspective, cue and advanced, so this relies on the server keeping that order.
     */
    private void getBoxConfig() {
        EasyHttp.post(this).api(new BoxCardConfigApi())
                .request(new HttpCallback<HttpData<List<CardConfigBean>>>(HomeActivity.this) {
                    @Override
                    public void onSucceed(HttpData<List<CardConfigBean>> data) {
                        if (data != null && data.getData() != null && data.getData().size() > 0) {
                            CardConfig.magic_card = data.getData().get(0).getPrice();
                            CardConfig.magic_card_prime = data.getData().get(0).getPrime_price();

                            CardConfig.city_card = data.getData().get(1).getPrice();
                            CardConfig.city_card_prime = data.getData().get(1).getPrime_price();


                            CardConfig.location_card = data.getData().get(2).getPrice();
                            CardConfig.location_card_prime = data.getData().get(2).getPrime_price();

                            CardConfig.perspective_card = data.getData().get(3).getPrice();
                            CardConfig.perspective_card_prime = data.getData().get(3).getPrime_price();


                            CardConfig.cue_card = data.getData().get(4).getPrice();
                            CardConfig.cue_card_prime = data.getData().get(4).getPrime_price();

                            CardConfig.advanced_card = data.getData().get(5).getPrice();
                            CardConfig.advanced_card_prime = data.getData().get(5).getPrime_price();
                        }

                    }
                });
    }

    /**
     * Also called from initData with the launch intent. The extra's class picks the tab, and -1
     * from getFragmentIndex is ignored by switchFragment.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        switchFragment(getFragmentIndex(intent.getSerializableExtra(INTENT_KEY_IN_FRAGMENT_CLASS)));
    }

    /**
     * Compares exact runtime classes, so a subclass of a page's fragment class does not match. The
     * result is -1 when nothing matches, including for a null argument.
     */
    private int getFragmentIndex(Object fragmentClass) {
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            if (mPagerAdapter.getItem(i).getClass() == fragmentClass) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Saves the current pager page under the fragmentIndex key.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(INTENT_KEY_IN_FRAGMENT_INDEX, mViewPager.getCurrentItem());
    }

    /**
     * Unlike LoginTim, this schedules a LoginTim retry 2 s after a failure whatever the value of
     * retryCount, and that retry then follows LoginTim's limit. On success it resets the counter,
     * registers push and asks the conversation list to refresh.
     */
    private void retryLoginTim() {
        TUILogin.login(this, 1600122641,
                SpConfigUtils.getHxAccount(), SpConfigUtils.getUserSign(), new TUICallback() {
                    @Override
                    public void onError(int code, String msg) {
                        Log.e("腾讯IM登录", "失败" + code + msg);
                        retryCount++;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoginTim();//两秒后递归重新登录
                            }
                        }, 2000);
                    }

                    @Override
                    public void onSuccess() {
                        Log.e("腾讯IM登录", "成功1");
                        retryCount = 0;
                        registerTIMPush();
                        LiveEventBus.get("refresh_conversation_list").post("");
                    }
                });
    }

    /**
     * Registers for offline push with the IM push manager. Success and failure are only logged.
     */
    private void registerTIMPush() {
        TIMPushManager.getInstance().registerPush(this, 1600122641, "YOUR_TIM_PUSH_KEY", new TIMPushCallback() {
            @Override
            public void onError(int errCode, String errMsg, Object data) {
                Log.e("IM推送", ">>>>> registerPush failed, errCode = " + errCode + ", errMsg = " + errMsg + ", data = " + data);
            }

            @Override
            public void onSuccess(Object data) {
                Log.e("IM推送", ">>>>> registerPush success, data = " + data);
            }
        });
    }


    /**
     * Checks for an app update on every resume. It logs in again when the IM SDK is logged out,
     * has no login user, or is logged in as a different account from the stored one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("HomeActivity", "onResume");
        getUpdataAPP();
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_UNLOGINED) {
            retryLoginTim();
        } else if (TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())) {
            retryLoginTim();
        } else {
            if (!V2TIMManager.getInstance().getLoginUser().equals(SpConfigUtils.getHxAccount())) {
                retryLoginTim();
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Used for programmatic tab changes such as relaunches. It updates both the pager and the
     * navigation selection, and -1 or any other value outside 0 to 4 is ignored.
     */
    private void switchFragment(int index) {
        if (index == -1) {
            return;
        }
        if (index == 0 || index == 1
                || index == 2 || index == 3
                || index == 4) {
            mSelectIndex = index;
            // The fraud warning shows each time the chat tab opens until
            // SpConfigUtils.getFraudTips returns true.
            if (index == 2 && !SpConfigUtils.getFraudTips()) {
                new FraudTipsDialog(this,R.style.home_vip_dialog).show();
            }
            mViewPager.setCurrentItem(index);
            mNavigationAdapter.setSelectedPosition(index);
        }
    }

    /**
     * Mirrors switchFragment for taps on the navigation list, including the fraud-tips check. It
     * returns false for positions outside 0 to 4.
     */
    @Override
    public boolean onNavigationItemSelected(int position) {
        if (position == 0 || position == 1
                || position == 2 || position == 3
                || position == 4) {
            mSelectIndex = position;

            if (position == 2 && !SpConfigUtils.getFraudTips()) {
                new FraudTipsDialog(this,R.style.home_vip_dialog).show();
            }
            mViewPager.setCurrentItem(position);
            return true;
        }
        return false;
    }

    /**
     * Keeps the base status bar settings and sets the navigation bar to white.
     */
    @NonNull
    @Override
    protected ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
                .navigationBarColor(R.color.white);
    }

    /**
     * A fullscreen video player takes the back press first. After that, the first press only shows
     * the exit hint, and a second press inside DoubleClickHelper's window leaves the app.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }

        if (!DoubleClickHelper.isOnDoubleClick()) {
            toast(R.string.home_exit_hint);
            return;
        }

        // The task moves to the background first, and all activities are finished 300 ms later.
        moveTaskToBack(false);
        postDelayed(() -> {
            // 回到桌面不会销毁 Activity，所以这里需要手动销毁
            ActivityManager.getInstance().finishAllActivities();
        }, 300);
    }

    /**
     * Removes every receiver and listener registered during setup, so the singletons and the
     * broadcast manager stop calling into this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 移除广播接收器
        if (unreadCountReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(unreadCountReceiver);
            unreadCountReceiver = null;
        }
        unRegisterEventBus();
        // Detaching the adapters drops the views' links to the fragments and to this activity's
        // navigation listener.
        mViewPager.setAdapter(null);
        mNavigationView.setAdapter(null);
        mNavigationAdapter.setOnNavigationListener(null);
        if (appLoginListener != null) {
            LoginWrapper.getInstance().removeLoginObserver(appLoginListener);
        }
        bannerManager.setOnMessageClickListener(null);
        if (tuiLoginListener != null) {
            TUILogin.removeLoginListener(tuiLoginListener);
            tuiLoginListener = null;
        }
    }

    /**
     * Stops all video playback whenever the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //释放所有
        Jzvd.releaseAllVideos();
    }

    /**
     * Sends the installed version code, and the server replies with its latest version. The update
     * dialog opens only when the server's version is higher, for example 12 against 10. Because
     * onResume calls this, the dialog can appear again on later resumes.
     */
    private void getUpdataAPP(){
        PostRequest postRequest = EasyHttp.post(this)
                .api(new UpdataAppApi().setType().setVersion(AppUtils.getAppVersionCode() + ""));
        postRequest.request(new HttpCallback<HttpData<UpdataAppApi.Bean>>(HomeActivity.this) {
                @Override
                public void onSucceed(HttpData<UpdataAppApi.Bean> data) {
                    if (data != null && data.getData() != null) {
                        if (data.getData().getVersion() > AppUtils.getAppVersionCode()) {
                            new UpdateDialog.Builder(HomeActivity.this.getActivity())
                                    // 版本名
                                    .setVersionName(AppUtils.getAppVersionName())
                                    // 更新日志
                                    .setUpdateLog(data.getData().getContent())
                                    // 下载地址
                                    .setDownloadUrl(data.getData().getUrl())
                                    .show();
                        }
                    }
                }
            });
    }
    private void initEvent() {

    }
}

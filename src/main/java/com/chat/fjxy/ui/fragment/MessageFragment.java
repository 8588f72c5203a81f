/*
 * Message tab. It embeds the conversation list as a child fragment, sends shortcut rows to the
 * like, fan and notice screens, and runs a friend-match flow. That flow chains requests and
 * dialogs: loadMatch shows the matched users, the match dialog's chat-up callback calls
 * loadTextImageVoice to fetch a greeting, and the greeting dialog's callback calls chatUpToUser to
 * send it. The bean and chat fields hold the current greeting and its dialog, so event-bus
 * messages from other screens can change its text, image or voice while it is open. Opening a
 * conversation goes through checkUser, which starts the chat only when the server answers with
 * code 1.
 */
package com.chat.fjxy.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.chat.fjxy.R;
import com.chat.fjxy.TIMUtil;
import com.chat.fjxy.app.TitleBarFragment;
import com.chat.fjxy.event.EventBusCode;
import com.chat.fjxy.http.api.ChatUpToUserApi;
import com.chat.fjxy.http.api.CheckUserApi;
import com.chat.fjxy.http.api.FriendMatchApi;
import com.chat.fjxy.http.api.TextVoiceImageApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.other.OtherUtil;
import com.chat.fjxy.ui.activity.HerOpenBoxActivity;
import com.chat.fjxy.ui.activity.HomeActivity;
import com.chat.fjxy.ui.activity.SystemNoticeActivity;
import com.chat.fjxy.ui.bean.FriendMatchBean;
import com.chat.fjxy.ui.bean.VoiceBioBean;
import com.chat.fjxy.ui.dialog.ChatUpFriendMatchDialog;
import com.chat.fjxy.ui.dialog.FriendMatchDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.toast.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

import java.util.List;

public final class MessageFragment extends TitleBarFragment<HomeActivity> {
    private ImageView mMatchFriendIv;
    //新匹配数量的显示
    private ShapeTextView mMatchFriendCountTv;
    /**
     * Row that holds the match entry; onResume shows or hides it.
     */
    private LinearLayout mMatchFriendLl;
    /**
     * Greeting from the last successful loadTextImageVoice; the set_* event observers write into
     * it.
     */
    private TextVoiceImageApi.Bean bean;
    /**
     * The most recent greeting dialog; observers redraw it only while it is showing.
     */
    private ChatUpFriendMatchDialog chat;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_fragment;
    }

    @Override
    protected void initView() {
        MessageTUIFragment fragment = new MessageTUIFragment();
        // commitAllowingStateLoss lets the add go ahead even after the state has been saved, at
        // the cost of that change being lost on restore.
        getChildFragmentManager().beginTransaction().add(R.id.mesage_fm,
                fragment).commitAllowingStateLoss();
        // Paired with unRegisterEventBus in onDestroy; the codes arrive in onSubscriber.
        registerEventBus();
        setOnClickListener(R.id.chat_like_ll,R.id.chat_fans_ll, R.id.chat_tixing_ll, R.id.chat_tongz_ll,R.id.match_friend_ll);
        mMatchFriendIv = findViewById(R.id.match_friend_iv);
        mMatchFriendCountTv = findViewById(R.id.match_friend_count_tv);
        mMatchFriendLl = findViewById(R.id.match_friend_ll);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_fans_ll:
                // Both lists open the same activity and are told apart by their title and the
                // codes 3 and 2.
                HerOpenBoxActivity.start(getActivity(), "喜欢我的", 3);
                break;
            case R.id.chat_like_ll:
                HerOpenBoxActivity.start(getActivity(), "我喜欢的", 2);
                break;
            case R.id.chat_tixing_ll: {
                // Both notice rows open SystemNoticeActivity and differ only in system_type, "1"
                // here and "0" below.
                startActivity(new Intent(getActivity(), SystemNoticeActivity.class).putExtra("system_type", "1"));
            }
            break;
            case R.id.chat_tongz_ll: {
                startActivity(new Intent(getActivity(), SystemNoticeActivity.class).putExtra("system_type", "0"));
            }
            break;
            case R.id.match_friend_ll: {
                //匹配好友
                loadMatch();
                break;
            }
        }
    }

    private void loadMatch() {
        // Nothing is sent while no match user id is configured.
        if (TextUtils.isEmpty(BaseConfig.MATCH_FRIEND_USER_ID)) return;
        EasyHttp.post(this).api(new FriendMatchApi().setUser_id(BaseConfig.MATCH_FRIEND_USER_ID)).request(new OnHttpListener<HttpData<List<FriendMatchBean>>>() {
            @Override
            public void onSucceed(HttpData<List<FriendMatchBean>> result) {
                // A missing or empty list shows no dialog and no message.
                if (result != null && result.getData() != null && result.getData().size() > 0) {
                    FriendMatchDialog friendMatchDialog = new FriendMatchDialog(getActivity(), R.style.home_vip_dialog,
                            result.getData());
                    friendMatchDialog.show();
                    friendMatchDialog.setFriendMatchListener(new FriendMatchDialog.FriendMatchListener() {
                        @Override
                        public void chatUp() {
                            // The list from this same response goes on to the greeting dialog.
                            loadTextImageVoice(result.getData());
                        }
                    });
                }
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.show(e.getMessage());
            }
        });
    }

    private void loadTextImageVoice(List<FriendMatchBean> data) {
        EasyHttp.post(this).api(new TextVoiceImageApi()).request(new OnHttpListener<HttpData<TextVoiceImageApi.Bean>>() {
            @Override
            public void onSucceed(HttpData<TextVoiceImageApi.Bean> result) {
                // Every match starts selected, so the greeting goes to all of them unless the
                // dialog changes the flags.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setChoose(true);
                }
                bean = result.getData();
                // Kept in fields so later event-bus updates can reach this greeting and its
                // dialog.
                chat = new ChatUpFriendMatchDialog(getActivity(), R.style.home_vip_dialog, bean,
                        data);
                chat.show();
                chat.setChatUpListener(new ChatUpFriendMatchDialog.ChatUpListener() {
                    @Override
                    public void chatUp(TextVoiceImageApi.Bean bean, List<FriendMatchBean> data) {
                        chatUpToUser(bean, data);
                    }
                });
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.show(e.getMessage());
            }
        });
    }

    private void chatUpToUser(TextVoiceImageApi.Bean bean, List<FriendMatchBean> data) {
        String userId = "";
        // A single match is sent by its id whether or not it is chosen.
        if (data.size() == 1) {
            userId = String.valueOf(data.get(0).getUser_id());
        } else {
            // Builds a comma-joined list of the chosen ids and drops the trailing comma: ids 5, 7
            // and 9 with 7 not chosen give "5,9," and then "5,9".
            String user_id = "";
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isChoose()) {
                    user_id = user_id + String.valueOf(data.get(i).getUser_id()) + ",";
                }
            }
            StringBuilder stringBuilder = new StringBuilder(user_id.subSequence(0, user_id.length() - 1).toString());
            userId = stringBuilder.toString();
        }

        // Null or empty text, image, voice and voice length are sent as empty strings.
        EasyHttp.post(this).api(new ChatUpToUserApi().setUser_id(userId).setMsg_txt(!TextUtils.isEmpty(bean.getTxt()) ? bean.getTxt() : "")
                .setMsg_img(!TextUtils.isEmpty(bean.getImg()) ? bean.getImg() : "")
                .setMsg_voice(!TextUtils.isEmpty(bean.getVoice()) ? bean.getVoice() : "")
                .setMsg_voice_second(!TextUtils.isEmpty(bean.getVoice_second()) ? bean.getVoice_second() : "")
        ).request(new OnHttpListener<HttpData>() {
            @Override
            public void onSucceed(HttpData result) {
                // On success the server's message is shown as a toast.
                toast(result.getMessage());
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.show(e.getMessage());
            }
        });
    }

    @Override
    protected void initData() {
        // The label reads the shared count; the observer below ignores the posted number and reads
        // BaseConfig again.
        mMatchFriendCountTv.setText(BaseConfig.MATCH_FRIEND_COUNT + "个新匹配");
        LiveEventBus.get("message_match_friend_count", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                mMatchFriendCountTv.setText(BaseConfig.MATCH_FRIEND_COUNT + "个新匹配");
            }
        });
        //监听是否拉黑
        LiveEventBus.get("check_user_black_action", ConversationInfo.class).observe(this, new Observer<ConversationInfo>() {
            @Override
            public void onChanged(ConversationInfo conversationInfo) {
                // Conversation taps arrive here, and the chat opens only after checkUser's server
                // check.
                checkUser(conversationInfo);
            }
        });
        LiveEventBus.get("set_text_chat_up_action", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Empty strings are ignored; otherwise the stored greeting text changes and an
                // open dialog is redrawn.
                if (!TextUtils.isEmpty(s)) {
                    bean.setTxt(s);
                    if (chat != null && chat.isShowing()) chat.setNewData(bean);
                }
            }
        });
        LiveEventBus.get("set_image_chat_up_action", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Image paths follow the same rule as text: empty values are ignored.
                if (!TextUtils.isEmpty(s)) {
                    bean.setImg(s);
                    if (chat != null && chat.isShowing()) chat.setNewData(bean);
                }
            }
        });
        LiveEventBus.get("set_voice_chat_up_action", VoiceBioBean.class).observe(this, new Observer<VoiceBioBean>() {
            @Override
            public void onChanged(VoiceBioBean voiceBioBean) {
                // A voice update sets the duration and the file together.
                if (voiceBioBean != null) {
                    bean.setVoice_second(voiceBioBean.getVoiceSecond() );
                    bean.setVoice(voiceBioBean.getVoice());
                    if (chat != null && chat.isShowing()) chat.setNewData(bean);
                }
            }
        });
    }

    private void checkUser(ConversationInfo conversationInfo) {
        // The conversation id goes through OtherUtil.getUserId before it is sent.
        EasyHttp.post(this).api(new CheckUserApi().setUser_id(OtherUtil.getUserId(conversationInfo.getId()))).request(new OnHttpListener<HttpData>() {
            @Override
            public void onSucceed(HttpData result) {
                // Code 1 opens the chat with the original conversation; any other code shows the
                // server's message instead.
                if (result.getCode() == 1) {
                    TIMUtil.startChatActivity(getActivity(), conversationInfo);
                } else {
                    ToastUtils.show(result.getMessage());
                }
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.show(e.getMessage());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so a change to BaseConfig.MATCH_FRIEND shows when the tab comes
        // back.
        if (BaseConfig.MATCH_FRIEND == 1) {//匹配按钮打开时显示
            mMatchFriendLl.setVisibility(View.VISIBLE);
        } else {
            mMatchFriendLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the parent's teardown, matching the registration in initView.
        unRegisterEventBus();
        super.onDestroy();
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the parent's setting.
        return !super.isStatusBarEnabled();
    }


    @Override
    public void onSubscriber(int eventCode, Object data) {
        switch (eventCode) {
            // A successful login and both message codes all lead to the same loadConversion call.
            case EventBusCode.LOGINSUCCESS:
                Log.e("环信==", "登陆成功");
                loadConversion();
                break;
            case EventBusCode.HX_NEW_MESSAGE:
            case EventBusCode.REFREASH_MESSAGE:
                loadConversion();
                break;
        }
    }

    private void loadConversion() {


    }
}

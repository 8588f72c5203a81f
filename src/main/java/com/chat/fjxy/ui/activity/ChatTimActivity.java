/*
 * Runs a one-to-one chat screen: it rebuilds the conversation from intent extras, places a
 * TUIC2CChatFragment inside it, and adds a peer profile header, a draggable video-call card,
 * gifting and recharge around the chat. The chat UI posts "verify" events on LiveEventBus, and
 * observers registered in initChat handle them. Each observer sends the message, call or gift to
 * the backend through EasyHttp, and only on success posts a matching success event back. Gift,
 * greeting, payment-type and recharge lists are fetched into fields that the dialogs read later. A
 * low balance, shown as pay_next of 2 or an error text containing "余额", leads through
 * getWalletInfo and getRechargeNum to showRechargeDialog. Most requests derive the peer user id
 * from chatInfo, so they depend on initChat having stored it.
 */
package com.chat.fjxy.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.BaseDialog;
import com.chat.fjxy.easeutil.GiftSvgaBean;
import com.chat.fjxy.http.api.CallApi;
import com.chat.fjxy.http.api.DynamicListApi;
import com.chat.fjxy.http.api.GiftGiveApi;
import com.chat.fjxy.http.api.GiftListApi;
import com.chat.fjxy.http.api.InviteUpPhotoApi;
import com.chat.fjxy.http.api.MindDynaApi;
import com.chat.fjxy.http.api.PayTypeListApi;
import com.chat.fjxy.http.api.QueryPriceApi;
import com.chat.fjxy.http.api.RechargeNumListApi;
import com.chat.fjxy.http.api.SendMsgApi;
import com.chat.fjxy.http.api.UpdateImageApi;
import com.chat.fjxy.http.api.UserInfoAndPhotoApi;
import com.chat.fjxy.http.api.WalletInfoApi;
import com.chat.fjxy.http.api.WordSayApi;
import com.chat.fjxy.http.api.WordSayCopyApi;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.other.ImageToBase64Utils;
import com.chat.fjxy.other.OtherUtil;
import com.chat.fjxy.other.RealPathUtil;
import com.chat.fjxy.other.ThumbnailFileUtils;
import com.chat.fjxy.other.UriToFileUtils;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.adapter.ImageViewAdapter;
import com.chat.fjxy.ui.adapter.SheLabelListAdapter;
import com.chat.fjxy.ui.bean.DynamicTipsBean;
import com.chat.fjxy.ui.bean.GiftDialogListenerBean;
import com.chat.fjxy.ui.bean.SendMessageBean;
import com.chat.fjxy.ui.bean.VoiceRoomGiftUserBean;
import com.chat.fjxy.ui.dialog.GiftDialog;
import com.chat.fjxy.ui.dialog.PayWebViewDialog;
import com.chat.fjxy.ui.dialog.RechargeDialog;
import com.chat.fjxy.ui.dialog.SayHelloDialog;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;
import com.hjq.toast.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.cloud.tuikit.engine.call.TUICallDefine;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.bean.VideoPhotoMessageBean;
import com.tencent.qcloud.tuikit.timcommon.util.ClickUtil;
import com.tencent.qcloud.tuikit.timcommon.util.SvgaUtils;
import com.tencent.qcloud.tuikit.tuicallkit.manager.bridge.CallData;
import com.tencent.qcloud.tuikit.tuicallkit.manager.bridge.CallKitService;
import com.tencent.qcloud.tuikit.tuichat.bean.C2CChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomHelloMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.DraftInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.ForwardMsgBean;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.InsertDynamicBean;
import com.tencent.qcloud.tuikit.tuichat.bean.UserInfoAndPhotoBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CallingMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ReplyMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.SoundMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatFragment;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Screen for a single conversation. It holds the peer's ChatInfo, the server lists cached for the
 * gift, greeting and recharge dialogs, the three per-kind prices, and the drag state of the
 * floating match card.
 */
public class ChatTimActivity extends AppActivity {

    /**
     * Tag passed to every TUIChatLog call in this class.
     */
    private static final String TAG = "TUIC2CChatActivity";
    /**
     * Set only by initChat, and set even when the info is not a C2C chat. Request builders read it
     * to get the peer user id through OtherUtil.getUserId.
     */
    private ChatInfo chatInfo;
    /**
     * Stays null when initChat rejects a non-C2C ChatInfo; onDestroy checks for that case.
     */
    private TUIC2CChatFragment chatFragment;
    private ImageView mIvGiftAnim;
    private TextView mTvGiftName;
    /**
     * Replaced in full by the getRoomGiftList response. showGiftDialog passes whatever list is
     * current, which is the empty list from initChat if the request has not returned yet.
     */
    private List<GiftListApi.Bean> mGiftList;
    /**
     * Recreated by getWalletInfo before getRechargeNum appends to it, so each recharge dialog
     * shows only the latest amounts.
     */
    private List<RechargeNumListApi.Bean> mPayRecharge;
    /**
     * Replaced by loadHelloData only when the server returns a non-empty list; otherwise it keeps
     * its earlier contents.
     */
    private List<WordSayApi.Bean> mHelloList;
    /**
     * Recreated on every onResume and then filled by getPayTypeList.
     */
    private List<PayTypeListApi.Bean> mPayType;
    /**
     * Plays animations into mVideoCallSvga; the gift-animation observer also uses it for URLs
     * ending in "svga".
     */
    private SvgaUtils svgaUtils;
    /**
     * Peer profile. It is null until loadUserInfo succeeds, and getRoomGiftGive reads its anchor
     * flag.
     */
    private UserInfoAndPhotoBean userInfoAndPhotoBean;
    private SVGAImageView mVideoCallSvga;
    private PayWebViewDialog.Builder mPayWebViewDialog;
    private ShapeLinearLayout mChatTopViewSl;
    private RecyclerView mChatTimLabelRv;
    /**
     * Backing list of sheLabelListAdapter; it starts empty.
     */
    private List<String> mTagList;
    private SheLabelListAdapter sheLabelListAdapter;
    private ImageView mChatTimVideoAvatarIv;
    private TextView mChatTimNickNameTv;
    private ShapeView mChatTimOnlineStatusSv;
    private ShapeTextView mChatTimUserBioSt;
    private TextView mChatTimUserLocationTv;
    private TextView mChatTimUserHeightTv;
    private TextView mChatTimUserWeightTv;
    private TextView mChatTimUserWorkTv;
    private RecyclerView mChatTimPhotoRv;
    /**
     * Backing list of imageViewAdapter; it starts empty.
     */
    private List<String> mPhotoList;
    private ImageViewAdapter imageViewAdapter;
    /**
     * Floating card: the touch listener drags it and the close button hides it.
     */
    private RelativeLayout mChatTimMatchLl;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * Tints the status bar white once the base class has set up the activity.
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to have any effect.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 安卓5.0及以上才支持给状态栏着色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 获取当前窗口
            Window window = getWindow();
            // 允许窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams
                    .FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 当前窗口设置把状态栏染色
            window.setStatusBarColor(Color.WHITE);
        }
    }


    /**
     * The title bar's right action opens the peer's profile page using the IM id held in chatInfo.
     */
    @Override
    public void onRightClick(View view) {
        openFriendProfile(chatInfo.getId());
    }

    /**
     * Passes the raw IM id under the "chatId" extra rather than the numeric user id that the
     * requests use.
     */
    private void openFriendProfile(String id) {
        Intent intent = new Intent(getContext(), UserProHomePageActivity.class);
        intent.putExtra("chatId", id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Rebuilds a ChatInfo from intent extras. It returns null when chatType is neither 1 nor 2, or
     * when chatId is empty. For example, chatType 2 with an empty chatId builds a GroupChatInfo
     * and fills its group fields, yet still returns null.
     */
    private ChatInfo getChatInfo(Intent intent) {
        ChatInfo info;
        // The default of 0 sends an intent without this extra into the null branch.
        int type = intent.getIntExtra("chatType", 0);
        // 1 单聊，2 群聊
        if (type == 1) {
            info = new C2CChatInfo();
        } else if (type == 2) {
            info = new GroupChatInfo();
        } else {
            return null;
        }
        info.setType(type);
        info.setId(intent.getStringExtra("chatId"));
        info.setChatName(intent.getStringExtra("chatName"));

        DraftInfo draftInfo = new DraftInfo();
        draftInfo.setDraftText(intent.getStringExtra("draftText"));
        draftInfo.setDraftTime(intent.getLongExtra("draftTime", 0));
        info.setDraft(draftInfo);

        info.setTopChat(intent.getBooleanExtra("isTopChat", false));
        // The serializable extra is cast to V2TIMMessage before ChatMessageBuilder wraps it as the
        // message to locate.
        info.setLocateMessage(ChatMessageBuilder.buildMessage((V2TIMMessage) intent.getSerializableExtra("locateMessage")));
        // Raw List cast; the element type is not checked here.
        info.setAtInfoList((List) intent.getSerializableExtra("atInfoList"));
        info.setFaceUrl(intent.getStringExtra("faceUrl"));

        // The audio, video and room switches default to true when the extras are absent.
        info.setEnableAudioCall(intent.getBooleanExtra("enableAudioCall", true));
        info.setEnableVideoCall(intent.getBooleanExtra("enableVideoCall", true));
        info.setEnableRoom(intent.getBooleanExtra("enableRoom", true));
        if (type == 2) {
            ((GroupChatInfo)info).setGroupName(intent.getStringExtra("groupName"));
            ((GroupChatInfo)info).setGroupType(intent.getStringExtra("groupType"));
            ((GroupChatInfo)info).setNotice(intent.getStringExtra("notice"));
        }

        // This check runs after every field has been filled, so an empty id discards an otherwise
        // complete object.
        if (TextUtils.isEmpty(info.getId())) {
            return null;
        }
        return info;
    }

    /**
     * Builds the chat from the intent; on failure it shows a toast, logs and calls finish().
     * finish() does not return from this method, so the view lookups and listeners below still
     * run.
     */
    @Override
    protected void initView() {
        getIntent().getExtras();
        ChatInfo mChatInfo = getChatInfo(getIntent());
        TUIChatLog.i(TAG, "start chatActivity chatInfo: " + mChatInfo);
        if (mChatInfo != null) {
            // initChat can still reject the info if it is not a C2C chat.
            initChat(mChatInfo);
        } else {
            ToastUtil.toastShortMessage("init chat failed , chatInfo is empty.");
            TUIChatLog.e(TAG, "init chat failed , chatInfo is empty.");
            finish();
        }
        mIvGiftAnim = (ImageView) findViewById(R.id.iv_gift_anim);
        mTvGiftName = (TextView) findViewById(R.id.tv_gift_name);
        mVideoCallSvga = (SVGAImageView) findViewById(R.id.video_call_svga);

        mChatTopViewSl = (ShapeLinearLayout) findViewById(R.id.chat_top_view_sl);
        mChatTimLabelRv = (RecyclerView) findViewById(R.id.chat_tim_label_rv);
        mChatTimVideoAvatarIv = (ImageView) findViewById(R.id.chat_tim_video_avatar_iv);
        mChatTimNickNameTv = (TextView) findViewById(R.id.chat_tim_nick_name_tv);
        mChatTimOnlineStatusSv = (ShapeView) findViewById(R.id.chat_tim_online_status_sv);
        // Label chips sit in rows that wrap to new lines, start-aligned and stretched to the row
        // height.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getActivity());
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mChatTimLabelRv.setLayoutManager(flexboxLayoutManager);
        mTagList = new ArrayList<>();
        // The adapter shares mTagList, so changes to that list appear once the adapter is
        // notified.
        sheLabelListAdapter = new SheLabelListAdapter(R.layout.item_center_label, mTagList);
        mChatTimLabelRv.setAdapter(sheLabelListAdapter);

        mChatTimUserBioSt = (ShapeTextView) findViewById(R.id.chat_tim_user_bio_st);
        mChatTimUserLocationTv = (TextView) findViewById(R.id.chat_tim_user_location_tv);
        mChatTimUserHeightTv = (TextView) findViewById(R.id.chat_tim_user_height_tv);
        mChatTimUserWeightTv = (TextView) findViewById(R.id.chat_tim_user_weight_tv);
        mChatTimUserWorkTv = (TextView) findViewById(R.id.chat_tim_user_work_tv);
        mChatTimPhotoRv = (RecyclerView) findViewById(R.id.chat_tim_photo_rv);
        mChatTimMatchLl = (RelativeLayout) findViewById(R.id.chat_tim_match_ll);
        // Photos are laid out in a four-column grid.
        mChatTimPhotoRv.setLayoutManager(new GridLayoutManager(this, 4));
        mPhotoList = new ArrayList<>();
        imageViewAdapter = new ImageViewAdapter(R.layout.item_image_11, mPhotoList);
        mChatTimPhotoRv.setAdapter(imageViewAdapter);
        // A tap opens ImagePreviewActivity with the adapter's current data and the tapped
        // position.
        imageViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ImagePreviewActivity.start(ChatTimActivity.this, imageViewAdapter.getData(), position);
            }
        });
        // initAnimator prepares the SVGA view before the gift-animation observer calls
        // startAnimator.
        svgaUtils = new SvgaUtils(this, mVideoCallSvga);
        svgaUtils.initAnimator();

        // These three ids are routed to onClick.
        setOnClickListener(R.id.chat_tim_video_avatar_iv, R.id.close, R.id.iv);

        // 获取屏幕密度（dp与px的转换比例）
        density = getResources().getDisplayMetrics().density;
        // 计算吸附触发距离（100dp转为px）
        snapDistance = 100 * density;
        // 获取屏幕尺寸
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Full display metrics supply the screen size that bounds dragging and sets the snap
        // targets.
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels-0;
        screenHeight = outMetrics.heightPixels-0;

        // Works in raw screen coordinates, so deltas do not depend on the card's own position.
        // Returning true consumes every event sequence that starts on the card.
        mChatTimMatchLl.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Records only the starting pointer position; the card does not move on press.
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        break;

                    // Example: the card is at x=100 and the finger moves from raw 300 to 340, so
                    // newX=140. The clamp keeps x within [0, screenWidth - width]; with
                    // screenWidth 1080 and width 300, x tops out at 780.
                    case MotionEvent.ACTION_MOVE:
                        float deltaX = event.getRawX() - lastX;
                        float deltaY = event.getRawY() - lastY;

                        float newX = v.getX() + deltaX;
                        float newY = v.getY() + deltaY;

                        // 边界限制
                        newX = Math.max(0, Math.min(newX, screenWidth - v.getWidth()));
                        newY = Math.max(0, Math.min(newY, screenHeight - v.getHeight()));

                        v.setX(newX);
                        v.setY(newY);

                        // The reference point is reset after each move, so the next delta is
                        // incremental rather than measured from the press.
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        break;

                    // Only ACTION_UP snaps; a cancelled gesture leaves the card where it was.
                    case MotionEvent.ACTION_UP:
                        // 自动吸附到边缘
                        snapToEdge(v);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Drag state shared across touch callbacks. lastX and lastY hold the previous raw pointer
     * position.
     */
    private float lastX = 0, lastY = 0;
    /**
     * 100dp in pixels, for example 300px at density 3.
     */
    private float snapDistance;
    private float density;
    /**
     * Zero until initView reads the display metrics.
     */
    private int screenWidth=0, screenHeight=0;


    /**
     * Checks three horizontal targets in order and animates only x over 200ms; y is left
     * unchanged. startY is computed from x and width, so it is the card's horizontal centre.
     * Example with screenWidth 1080, snap 300 and width 300: x=200 snaps left to 0. x=600 leaves a
     * right gap of 180, so it snaps to 780. x=390 has centre 540, which is within 300 of 540, so
     * it snaps to 390. If no target matches, the card stays put.
     */
    private void snapToEdge(View v) {
        float startX = v.getX();
        float endX = v.getX() + v.getWidth();
        float startY = v.getX() + v.getWidth()/2;

        if (startX < snapDistance) { // 吸附到左侧
            startX = 0;
            v.animate().x(startX).setDuration(200).start();
        } else if (screenWidth - endX < snapDistance) { // 吸附到右侧
            v.animate().x(screenWidth - v.getWidth()).setDuration(200).start();
        } else if (Math.abs(startY-screenWidth/2) < snapDistance) { // 吸附到中间
            v.animate().x(screenWidth/2-v.getWidth()/2).setDuration(200).start();
        }
    }

    /**
     * The avatar and the iv view both start a video call with the current peer through callStatus;
     * close hides the card without animation.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.chat_tim_video_avatar_iv|| view.getId() == R.id.iv) {
            // Repeated taps are dropped so that a double tap does not send two CallApi launch
            // requests.
            if (ClickUtil.isFastClick()) {
                return;
            }
            CallData callData = new CallData();
            callData.setMediaType(TUICallDefine.MediaType.Video);
            // Single-element, fixed-size list holding the peer's IM id.
            callData.setUserList(Arrays.asList(chatInfo.getId()));
            callStatus(callData);
        } else if (view.getId() == R.id.close) {
            mChatTimMatchLl.setVisibility(View.GONE);
        }
    }

    /**
     * loadUserInfo runs only when initChat stored a chat. The recharge observer is bound to this
     * lifecycle and acts only while this activity is the top activity, so an instance in the
     * background ignores the event.
     */
    @Override
    protected void initData() {
        if (chatInfo != null) {
            loadUserInfo();
        }
        LiveEventBus.get("tim_call_status_recharge_msg", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (ActivityUtils.getTopActivity() == ChatTimActivity.this) {
                    getPayTypeA();
                }
            }
        });
    }


    /**
     * Fetches the peer profile by numeric user id and fills the header. The note name is preferred
     * over the nickname, and the status dot is green only when is_online is 1, gray otherwise.
     * Relative image and avatar paths are prefixed with Base_Url, the avatar loads centre-cropped,
     * and the profile is then broadcast. Any failure shows a toast and closes the screen.
     */
    private void loadUserInfo() {
        EasyHttp.post(this)
                .api(new UserInfoAndPhotoApi().setUser_id(
                        OtherUtil.getUserId(chatInfo.getId())
                ))
                .request(new OnHttpListener<HttpData<UserInfoAndPhotoBean>>() {
                    @Override
                    public void onSucceed(HttpData<UserInfoAndPhotoBean> data) {
                        if (data != null && data.getData() != null) {
                            userInfoAndPhotoBean = data.getData();

                            if (!TextUtils.isEmpty(data.getData().getNotename())) {
                                mChatTimNickNameTv.setText(data.getData().getNotename());
                            } else {
                                mChatTimNickNameTv.setText(data.getData().getNickname());
                            }

                            if (data.getData().getIs_online() == 1) {
                                mChatTimOnlineStatusSv.getShapeDrawableBuilder().setSolidColor(Color.GREEN);
                                mChatTimOnlineStatusSv.getShapeDrawableBuilder().intoBackground();
                            } else {
                                mChatTimOnlineStatusSv.getShapeDrawableBuilder().setSolidColor(Color.GRAY);
                                mChatTimOnlineStatusSv.getShapeDrawableBuilder().intoBackground();
                            }

                            // Paths are rewritten in place inside the bean, so listeners receive
                            // absolute URLs. A path not starting with "http" gets Base_Url in
                            // front; one that already does is left as it is.
                            if (userInfoAndPhotoBean.getImages_url() != null) {
                                if (!userInfoAndPhotoBean.getImages_url().isEmpty()) {
                                    //处理图片
                                    for (int i = 0; i < userInfoAndPhotoBean.getImages_url().size(); i++) {
                                        if (!userInfoAndPhotoBean.getImages_url().get(i).startsWith("http")) {
                                            userInfoAndPhotoBean.getImages_url().set(i, BaseConfig.Base_Url + userInfoAndPhotoBean.getImages_url().get(i));
                                        }
                                    }
                                } else {
                                    // An empty photo list gets one "add" entry.
                                    userInfoAndPhotoBean.getImages_url().add("add");
                                }
                            }

                            // Both branches load the same avatar; they differ only in whether
                            // Base_Url is prefixed first.
                            if (!data.getData().getAvatar().startsWith("http")) {
                                data.getData().setAvatar(BaseConfig.Base_Url + data.getData().getAvatar());
                                GlideApp.with(ChatTimActivity.this)
                                        .load(data.getData().getAvatar())
                                        .centerCrop()
                                        .into(mChatTimVideoAvatarIv);
                            } else {
                                GlideApp.with(ChatTimActivity.this)
                                        .load(data.getData().getAvatar())
                                        .centerCrop()
                                        .into(mChatTimVideoAvatarIv);
                            }
                            // Posted after the avatar rewrite, so subscribers receive the absolute
                            // avatar URL.
                            LiveEventBus.get("tim_insert_head_user_info_msg").post(data.getData());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                        finish();
                    }
                });
    }

    /**
     * Removes the presenter's C2C listener before the base teardown. The two null checks cover a
     * rejected non-C2C chat, where no fragment was ever created.
     */
    @Override
    protected void onDestroy() {
        C2CChatPresenter presenter = null;
        if(chatFragment != null){
            presenter = chatFragment.getPresenter();
        }
        if(presenter != null){
            presenter.removeC2CChatEventListener();
        }
        super.onDestroy();
    }

    /**
     * Stores the info first, even when it is rejected. A non-C2C info gets a toast and an early
     * return: no fragment, no price queries and no observers. Otherwise the fragment is attached,
     * the prices are queried, lifecycle-bound observers link chat UI events to backend requests,
     * and the gift list and latest dynamic are loaded.
     */
    public void initChat(ChatInfo info) {
        TUIChatLog.i(TAG, "inti chat " + info);
        this.chatInfo = info;
        if (!(info instanceof C2CChatInfo)) {
            TUIChatLog.e(TAG, "init C2C chat failed , chatInfo = " + info);
            ToastUtil.toastShortMessage("init c2c chat failed.");
            return;
        }
        chatFragment = new TUIC2CChatFragment();
        chatFragment.setChatInfo((C2CChatInfo) info);

        // commitAllowingStateLoss lets the transaction go through even after the activity's state
        // has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, chatFragment).commitAllowingStateLoss();
        // Three independent requests; each fills its own price field whenever it returns.
        queryPrice("voice");
        queryPrice("video");
        queryPrice("word");
        // The gift button opens the dialog with whatever mGiftList holds at that moment.
        LiveEventBus.get("tim_custom_gift_msg_verify", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                showGiftDialog();
            }
        });

        // Call requests from the chat UI pass through callStatus so the backend can check the
        // balance before CallKit starts the call.
        LiveEventBus.get("tim_call_send_msg_verify", CallData.class).observe(this, new Observer<CallData>() {
            @Override
            public void onChanged(CallData callData) {
                callStatus(callData);
            }
        });

        // Recharge requests go to getWalletInfo, which chains to the recharge dialog.
        LiveEventBus.get("tim_go_recharge_msg_verify", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String id) {
                getWalletInfo();
            }
        });

        // Opens the sender's personal center. A null message or an empty sender is ignored.
        LiveEventBus
                .get("tim_user_icon_click_msg_verify", TUIMessageBean.class)
                .observe(
                this, new Observer<TUIMessageBean>() {
                    @Override
                    public void onChanged(TUIMessageBean msg) {
                        if (msg == null) {
                            return;
                        }
                        String sender = msg.getSender();
                        if (TextUtils.isEmpty(sender)) {
                            return;
                        }

                        PersonalCenterActivity.start(ChatTimActivity.this, Integer.parseInt(OtherUtil.getUserId(sender)), 1, "other");
                    }
                });

        // Outgoing messages are charged through the backend before they count as sent. A reply
        // with a text element sends its content bean's extra as "word". A voice message sends
        // empty content as "talk". Any other text message is cast to TextMessageBean and sent as
        // "word". For anything else no request is made and no success event is posted.
        LiveEventBus.get("tim_text_msg_verify", TUIMessageBean.class).observe(this, new Observer<TUIMessageBean>() {
            @Override
            public void onChanged(TUIMessageBean msgInfos) {
                Log.e("消息", "yuyin");
                if (msgInfos instanceof ReplyMessageBean) {
                    if (msgInfos.getV2TIMMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                        sendEMMessage(msgInfos, ((ReplyMessageBean) msgInfos).getContentMessageBean().getExtra(), "word");
                    }
                } else if (msgInfos instanceof SoundMessageBean) {
                    sendEMMessage(msgInfos, "", "talk");
                } else {
                    if (msgInfos.getV2TIMMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                        sendEMMessage(msgInfos, ((TextMessageBean) msgInfos).getText(), "word");
                    }
                }
            }
        });

        // The MIME type reported by the ContentResolver picks the path. Images go to sendEMMessage
        // as "image", which builds a thumbnail. Videos are uploaded first by updateCropImage. A
        // null or other MIME type sends nothing.
        LiveEventBus.get("tim_video_image_msg_verify", VideoPhotoMessageBean.class).observe(this, new Observer<VideoPhotoMessageBean>() {
            @Override
            public void onChanged(VideoPhotoMessageBean videoPhotoMessageBean) {
                Log.e("视频==",videoPhotoMessageBean.getOriginal().toString());
                String type = getContentResolver().getType(videoPhotoMessageBean.getOriginal());
                Log.e("视频type", String.valueOf(type));
                if (!TextUtils.isEmpty(type)) {
                    if (type.startsWith("image/")) {
                        sendEMMessage(videoPhotoMessageBean, "", "image");
                    } else if (type.startsWith("video/")) {//视频
                        File file = new File(RealPathUtil.getRealPath(ChatTimActivity.this, videoPhotoMessageBean.getOriginal()));
                        Log.e("file地址", RealPathUtil.getRealPath(ChatTimActivity.this, videoPhotoMessageBean.getOriginal()));
                        // delete is false, so the user's own video file is kept after the upload.
                        updateCropImage(videoPhotoMessageBean, file, false);
                    }
                }
            }
        });

        // Same destination as the avatar click, but with "chat" as the source argument.
        LiveEventBus.get("tim_go_user_center_msg_verify", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                PersonalCenterActivity.start(ChatTimActivity.this, Integer.parseInt(OtherUtil.getUserId(s)), 1, "chat");
            }
        });

        // The string "voice" selects an audio call; any other value selects video. The call always
        // goes to the current peer.
        LiveEventBus.get("tim_bottom_custom_call_msg", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                CallData callData = new CallData();
                if (s.equals("voice")) {
                    callData.setMediaType(TUICallDefine.MediaType.Audio);
                } else {
                    callData.setMediaType(TUICallDefine.MediaType.Video);
                }
                callData.setUserList(Arrays.asList(chatInfo.getId()));

                callStatus(callData);
            }
        });

        // A URL ending in "svga" plays through SvgaUtils. Any other URL is loaded as an image into
        // mIvGiftAnim before OtherUtil.startCenter runs on it. A null message is ignored.
        LiveEventBus.get("tim_custom_svga_msg_success", CustomHelloMessage.class).observe(this, new Observer<CustomHelloMessage>() {
            @Override
            public void onChanged(CustomHelloMessage customMessage) {
                if (customMessage != null) {
                    if (customMessage.getGift_svga().endsWith("svga")) {
                        svgaUtils.startAnimator(customMessage.getGift_svga());
                    } else {
                        Glide.with(ChatTimActivity.this).load(customMessage.getGift_svga()).into(mIvGiftAnim);
                        OtherUtil.startCenter(mIvGiftAnim);
                        OtherUtil.startCenter(mIvGiftAnim);
                    }
                }
            }
        });
        // The greeting dialog opens only when BaseConfig.SAY_HELLO_DISPLAY is set, and it receives
        // mHelloList as it stands when the dialog is built. A chosen phrase is sent to the peer as
        // a "word" message; "add" opens AddHelloActivity.
        LiveEventBus.get("tim_custom_hello_msg_verify", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (BaseConfig.SAY_HELLO_DISPLAY) {
                    SayHelloDialog sayHelloDialog = new SayHelloDialog(ChatTimActivity.this, R.style.home_vip_dialog, mHelloList);
                    sayHelloDialog.show();
                    sayHelloDialog.setOnSelectHelloListener(new SayHelloDialog.OnSelectHelloListener() {
                        @Override
                        public void say(String message) {
                            // The built message is tagged with the peer id before it reaches
                            // sendEMMessage.
                            TextMessageBean messageBean = ChatMessageBuilder.buildTextMessage(message);
                            messageBean.setUserId(chatInfo.getId());
                            sendEMMessage(messageBean, message, "word");
                        }

                        @Override
                        public void add() {
                            startActivity(new Intent(ChatTimActivity.this, AddHelloActivity.class));
                        }
                    });
                }
            }
        });
        // A greeting tapped directly in the chat follows the same path as the dialog choice: a
        // text message to the peer, charged as "word".
        LiveEventBus.get("tim_say_hello_msg_verify", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Log.e("点击消息", s);
                TextMessageBean messageBean = ChatMessageBuilder.buildTextMessage(s);
                messageBean.setUserId(chatInfo.getId());
                sendEMMessage(messageBean, s, "word");
            }
        });

        // Opens AuthCenterActivity.
        LiveEventBus.get("tim_go_auth_center_msg", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                startActivity(AuthCenterActivity.class);
            }
        });

        // Sends an invite-to-upload-photos request for the peer.
        LiveEventBus.get("tim_invite_user_up_photo_msg", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                invitePhotoMsg();
            }
        });

        // A tap on a call record goes through reCall, which registers the call with the backend
        // before dialling.
        LiveEventBus.get("tim_recall_status_msg", TUIMessageBean.class).observe(this, new Observer<TUIMessageBean>() {
            @Override
            public void onChanged(TUIMessageBean msg) {
                reCall(msg);
            }
        });

        // Only the first entry of getMsgInfos is inspected. Text sends its extra as "word", and an
        // image sends empty content as "image". A custom message is decoded from its JSON as a
        // CustomHelloMessage; a "TUIGiftMessageCell" has its gift-sent flag cleared. It is then
        // re-encoded into the element and sent as "word" with the content "转发礼物". Other types, or
        // a null list, send nothing.
        LiveEventBus.get("tim_forward_msg", ForwardMsgBean.class).observe(this, new Observer<ForwardMsgBean>() {
            @Override
            public void onChanged(ForwardMsgBean forwardMsgBean) {
                if (forwardMsgBean.getMsgInfos() != null) {
                    if (forwardMsgBean.getMsgInfos().get(0).getV2TIMMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                        sendForwardMsg(forwardMsgBean, "word", forwardMsgBean.getMsgInfos().get(0).getExtra(), forwardMsgBean.getId());
                    } else if (forwardMsgBean.getMsgInfos().get(0).getV2TIMMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                        sendForwardMsg(forwardMsgBean, "image", "", forwardMsgBean.getId());
                    } else if (forwardMsgBean.getMsgInfos().get(0).getV2TIMMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                        Log.e("礼物消息", forwardMsgBean.getMsgInfos().get(0).getExtra());
                        Log.e("礼物消息", new String(forwardMsgBean.getMsgInfos().get(0).getV2TIMMessage().getCustomElem().getData()));
                        CustomHelloMessage customHelloMessage = new Gson().fromJson(new String(forwardMsgBean.getMsgInfos().get(0).getV2TIMMessage().getCustomElem().getData()), CustomHelloMessage.class);
                        if (customHelloMessage.businessID.equals("TUIGiftMessageCell")) {
                            customHelloMessage.setGift_is_send(false);
                        }
                        forwardMsgBean.getMsgInfos().get(0).getV2TIMMessage().getCustomElem().setData(new Gson().toJson(customHelloMessage).getBytes());
                        sendForwardMsg(forwardMsgBean, "word", "转发礼物", forwardMsgBean.getId());

                    }
                }
            }
        });
        // Starts empty so the gift dialog has a list before the request replaces it.
        mGiftList = new ArrayList<>();
        getRoomGiftList();
        mPayRecharge = new ArrayList<>();

        // Stays empty until loadHelloData returns items.
        mHelloList = new ArrayList<>();

        // The latest dynamic is fetched only if the stored dynamic record is empty or its text
        // does not contain an entry for this peer's id.
        if (TextUtils.isEmpty(SpConfigUtils.getDynamic())) {
            getMineDynamic();
        } else {
            // A substring test against the exact JSON text Gson writes for a Bean holding this
            // peer id and true; the stored record is not parsed here.
            if (!SpConfigUtils.getDynamic().contains(new Gson().toJson(new DynamicTipsBean.Bean(OtherUtil.getUserId(chatInfo.getId()), true)))) {
                getMineDynamic();
            }
        }
    }


    /**
     * Uploads the file with the "video" event, then sends a "video" message whose content is the
     * returned URL. With delete set, the local file is removed only after a successful upload.
     */
    private void updateCropImage(TUIMessageBean tuiMessageBean, final File file, boolean delete) {
        EasyHttp.post(ChatTimActivity.this)
                .api(new UpdateImageApi()
                        .setImage(file).setEvent("video")
                )
                .request(new HttpCallback<HttpData<UpdateImageApi.Bean>>(ChatTimActivity.this) {
                    @Override
                    public void onSucceed(HttpData<UpdateImageApi.Bean> data) {
                        sendEMMessage(tuiMessageBean, data.getData().getUrl(), "video");
                        if (delete) {
                            file.delete();
                        }
                    }
                });
    }


    /**
     * 重拨
     */
    protected void onRecallClicked(TUIMessageBean info) {
        // Requires a non-null message with a user id, and the message must be a CallingMessageBean
        // or the cast below fails. Call type 2 maps to "video", 1 to "audio" and anything else to
        // an empty type, which is then handed to TUICallingService "call". reCall maps type 1 to
        // "voice" for the backend instead.
        if (info == null || TextUtils.isEmpty(info.getUserId())) {
            return;
        }
        int callType = ((CallingMessageBean) info).getCallType();
        // 2 视频，1 语音
        String callMediaType = (callType == 2) ? "video" : (callType == 1) ? "audio" : "";
        HashMap<String, Object> map = new HashMap<>();
        map.put("userIDs", new String[]{info.getUserId()});
        map.put("type", callMediaType);
        TUICore.callService("TUICallingService", "call", map);
    }

    /**
     * Fire-and-forget request for the peer's user id; neither outcome changes the screen.
     */
    private void invitePhotoMsg() {
        EasyHttp.post(ChatTimActivity.this)
                .api(new InviteUpPhotoApi().setUser_id(OtherUtil.getUserId(chatInfo.getId())))
                .request(new OnHttpListener<HttpData>() {
                    @Override
                    public void onSucceed(HttpData data) {
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * Per-kind prices for the current peer. Each stays 0 until queryPrice answers, and a
     * non-positive server value also stores 0.
     */
    private double voicePrice = 0, wordPrice = 0, videoPrice = 0;

    /**
     * The type picks the getter and the field; any type other than "voice" or "video" goes to
     * wordPrice. Example: "video" with a server value of 2.5 stores 2.5, while -1 stores 0. A
     * failed request keeps the previous value.
     */
    private void queryPrice(String type) {
        EasyHttp.post(this)
                .api(new QueryPriceApi()
                        .setUser_id("" + OtherUtil.getUserId(chatInfo.getId()))
                        .setType(type))
                .request(new OnHttpListener<HttpData<QueryPriceApi.Bean>>() {
                    @Override
                    public void onSucceed(HttpData<QueryPriceApi.Bean> data) {
                        if (type.equals("voice")) {
                            if (data.getData().getVoice_price() > 0) {
                                voicePrice = data.getData().getVoice_price();
                            } else {
                                voicePrice = 0;
                            }
                        } else if (type.equals("video")) {
                            if (data.getData().getVideo_price() > 0) {
                                videoPrice = data.getData().getVideo_price();
                            } else {
                                videoPrice = 0;
                            }
                        } else {
                            if (data.getData().getWord_price() > 0) {
                                wordPrice = data.getData().getWord_price();
                            } else {
                                wordPrice = 0;
                            }
                        }

                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }


    /**
     * Requests the peer's newest dynamic (page 1, one row) and posts it into the chat as an
     * InsertDynamicBean. A video uses its screenshot and falls back to default text when its
     * content is empty; other types use their content and first image, if any. Relative paths get
     * Base_Url. The peer is then recorded in the stored dynamic JSON so initChat skips the fetch
     * next time. An empty result records nothing, so the fetch repeats.
     */
    private void getMineDynamic() {
        EasyHttp.post(this)
                .api(new MindDynaApi().setUser_id(OtherUtil.getUserId(chatInfo.getId())).setList_rows("1").setPage("1"))
                .request(new HttpCallback<HttpData<List<DynamicListApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<DynamicListApi.Bean>> data) {
                        if (data != null && data.getData() != null && !data.getData().isEmpty()) {
                            InsertDynamicBean bean = new InsertDynamicBean();
                            if (data.getData().get(0).getType().equals("video")) {
                                if (data.getData().get(0).getScreenshot_img_url().startsWith("http")) {
                                    bean.setImage(data.getData().get(0).getScreenshot_img_url());
                                } else {
                                    bean.setImage(BaseConfig.Base_Url + data.getData().get(0).getScreenshot_img_url());
                                }
                                if (TextUtils.isEmpty(data.getData().get(0).getContent())) {
                                    bean.setContent("发布了一条视频动态");
                                } else {
                                    bean.setContent(data.getData().get(0).getContent());
                                }
                            } else {
                                bean.setContent(data.getData().get(0).getContent());
                                if (data.getData().get(0).getImages_url() != null && data.getData().get(0).getImages_url().size() > 0) {
                                    if (data.getData().get(0).getImages_url().get(0).startsWith("http")) {
                                        bean.setImage(data.getData().get(0).getImages_url().get(0));
                                    } else {
                                        bean.setImage(BaseConfig.Base_Url + data.getData().get(0).getImages_url().get(0));
                                    }
                                }
                            }
                            bean.setType(data.getData().get(0).getType());
                            bean.setTime(data.getData().get(0).getTime_str());
                            bean.setUserId(chatInfo.getId());
                            LiveEventBus.get("tim_go_insert_dynamic_msg_verify").post(bean);

                            // The first record creates the list; later records parse the stored
                            // JSON and append one Bean for this peer.
                            if (TextUtils.isEmpty(SpConfigUtils.getDynamic())) {
                                List<DynamicTipsBean.Bean> list = new ArrayList<>();
                                list.add(new DynamicTipsBean.Bean(OtherUtil.getUserId(chatInfo.getId()), true));
                                DynamicTipsBean bean1 = new DynamicTipsBean();
                                bean1.setmList(list);
                                SpConfigUtils.setDynamic(new Gson().toJson(bean1));
                            } else {
                                DynamicTipsBean bean1 = new Gson().fromJson(SpConfigUtils.getDynamic(), DynamicTipsBean.class);
                                DynamicTipsBean.Bean b = new DynamicTipsBean.Bean(OtherUtil.getUserId(chatInfo.getId()), true);
                                bean1.getmList().add(b);
                                SpConfigUtils.setDynamic(new Gson().toJson(bean1));
                            }
                        }
                    }
                });
    }

    /**
     * Greetings and payment types reload every time the screen becomes visible. mPayType is
     * replaced before the request, so results do not pile up across resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadHelloData();
        mPayType = new ArrayList<>();
        getPayTypeList();
    }

    /**
     * 转发消息
     */
    private void sendForwardMsg(ForwardMsgBean iMsgInfos, String type, final String content, String id) {
        // Charges the forward to the target id from the bean. On success it shows any warning,
        // stores the income as {"profit":"1.5"} for an income of 1.5, replays the gift animation
        // for custom messages, and posts the forward success event. On failure, an empty message
        // shows "未知错误" and a message containing "余额" posts the send-error event; other failures
        // stay silent.
        EasyHttp.post(this)
                .api(new SendMsgApi().setType(type)
                        .setFrom_user_id("" + SpConfigUtils.getUserId())
                        .setTo_user_id(OtherUtil.getUserId(id))
                        .setContent(content)
                )
                .request(new OnHttpListener<HttpData<SendMessageBean>>() {
                    @Override
                    public void onSucceed(HttpData<SendMessageBean> data) {
                        if (!TextUtils.isEmpty(data.getData().getWarn())) {
                            toast(data.getData().getWarn());
                        }
                        Map<String, String> map = new HashMap<>();
                        map.put("profit", String.valueOf(data.getData().getIncome()));
                        iMsgInfos.getMsgInfos().get(0).setPrice(new Gson().toJson(map));
                        if (iMsgInfos.getMsgInfos().get(0).getV2TIMMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                            CustomHelloMessage customHelloMessage = new Gson().fromJson(new String(iMsgInfos.getMsgInfos().get(0).getV2TIMMessage().getCustomElem().getData()), CustomHelloMessage.class);
                            if (customHelloMessage.businessID.equals("TUIGiftMessageCell")) {
                                customHelloMessage.setGift_is_send(false);
                            }
                            //发送svga
                            LiveEventBus.get("tim_custom_svga_msg_success").post(customHelloMessage);
                        }
                        LiveEventBus.get("tim_forward_msg_success").post(iMsgInfos);
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (TextUtils.isEmpty(e.getMessage())) {
                            ChatTimActivity.this.toast("未知错误");
                        } else {
                            if (e.getMessage().contains("余额")) {
                                LiveEventBus.get("tim_send_msg_error_msg_verify").post("");
                            }
                        }
                    }
                });
    }

    /**
     * 发送消息
     */
    private void sendEMMessage(TUIMessageBean msgInfos, String content, String type) {
        // For "image", the picked URI is copied to a temporary .jpg, reduced to a 200x200
        // thumbnail in the external cache, and the copy is deleted. The Base64 of the thumbnail
        // becomes the content. If no thumbnail is produced, the content passed in is sent
        // unchanged.
        File thumb = null;
        if (type.equals("image")) {
            VideoPhotoMessageBean bean1 = (VideoPhotoMessageBean) msgInfos;
            if (bean1.getOriginal() != null) {
                Log.e("图片URL1", bean1.getOriginal().toString());
                // The copy is named after the current millisecond time, so repeated sends use
                // different files.
                File file = UriToFileUtils.copyUriToFile(this, bean1.getOriginal(), System.currentTimeMillis() + ".jpg");
                Log.e("图片大小", file.length() + "");
                thumb = ThumbnailFileUtils.createThumbnailFile(file.getAbsolutePath(), getExternalCacheDir() + "/" + System.currentTimeMillis() + ".jpg", 200, 200);
                file.delete();
                if (thumb != null) {
                    content = ImageToBase64Utils.encodeFileToBase64(thumb.getAbsolutePath());
                }

            }
        }


        // Effectively final copy so the anonymous listener can capture the thumbnail file.
        File finalThumb = thumb;
        EasyHttp.post(ChatTimActivity.this)
                .api(new SendMsgApi()
                        .setType(type)
                        .setFrom_user_id("" + SpConfigUtils.getUserId())
                        .setTo_user_id(OtherUtil.getUserId(msgInfos.getUser_id()))
                        .setContent(content)
                )
                .request(new OnHttpListener<HttpData<SendMessageBean>>() {
                    @Override
                    public void onSucceed(HttpData<SendMessageBean> data) {
                        if (!TextUtils.isEmpty(data.getData().getWarn())) {
                            toast(data.getData().getWarn());
                        }
                        Map<String, String> map = new HashMap<>();
                        map.put("profit", String.valueOf(data.getData().getIncome()));
                        // The income is attached as JSON, for example {"profit":"0.5"} for an
                        // income of 0.5.
                        msgInfos.setPrice(new Gson().toJson(map));

                        // For "word", the text element is overwritten with the content the server
                        // returns, so the chat shows the server's version of the text. Image and
                        // voice each post their own success event, and an image also deletes its
                        // thumbnail. Other types, such as "video", only get the price set.
                        if (type.equals("word")) {
                            if (msgInfos instanceof ReplyMessageBean) {
                                if (msgInfos.getV2TIMMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                                    msgInfos.getV2TIMMessage().getTextElem().setText(data.getData().getContent());
                                }
                            } else if (msgInfos instanceof TextMessageBean && msgInfos.getV2TIMMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                                msgInfos.getV2TIMMessage().getTextElem().setText(data.getData().getContent());
                            }
                            LiveEventBus.get("tim_text_msg_verify_SUCCESS").post(msgInfos);
                        } else if (type.equals("image")) {
                            if (finalThumb != null) {
                                finalThumb.delete();
                            }
                            LiveEventBus.get("tim_video_image_msg_success").post(msgInfos);
                        } else if (type.equals("talk")) {
                            LiveEventBus.get("tim_voice_msg_success").post(msgInfos);
                        }

                    }

                    // An empty message shows "未知错误". A message containing "余额" posts the
                    // send-error event so the chat UI can react. Any other message is shown as a
                    // toast, unlike the forward path, which stays silent.
                    @Override
                    public void onFail(Exception e) {
                        if (TextUtils.isEmpty(e.getMessage())) {
                            ChatTimActivity.this.toast("未知错误");
                        } else {
                            if (e.getMessage().contains("余额")) {
                                LiveEventBus.get("tim_send_msg_error_msg_verify").post("");
                            } else {
                                toast(e.getMessage());
                            }
                        }
                    }
                });
    }


    /**
     * 重新拨打消息
     */
    private void reCall(TUIMessageBean msg) {
        // Registers a "launch" call with the backend before dialling. Type 2 maps to "video", 1 to
        // "voice" and anything else to an empty type. The stream id joins the user id and epoch
        // seconds: user 42 at 1,000,500 ms gives "421000".
        int callType = ((CallingMessageBean) msg).getCallType();
        // 2 视频，1 语音
        String callMediaType = (callType == 2) ? "video" : (callType == 1) ? "voice" : "";
        String streamId = SpConfigUtils.getUserId() + "" + System.currentTimeMillis() / 1000;
        EasyHttp.post(ChatTimActivity.this)
                .api(new CallApi()
                        .setFrom_user_id("" + SpConfigUtils.getUserId())
                        .setTo_user_id(OtherUtil.getUserId(chatInfo.getId()))
                        .setRocess_node("launch")
                        .setTotal_time("0")
                        .setStreamid(streamId)
                        .setVoice_id("0")
                        .setType(callMediaType)
                )
                .request(new OnHttpListener<HttpData<CallApi.CallBean>>() {
                    @Override
                    public void onSucceed(HttpData<CallApi.CallBean> data) {
                        // Any pay_next other than 2 lets onRecallClicked dial; 2 opens the wallet
                        // and recharge chain instead.
                        if (data.getData().getPay_next() != 2) {
                            onRecallClicked(msg);
                        } else {
                            getWalletInfo();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }

                    @Override
                    public void onEnd(Call call) {
                    }
                });
    }

    /**
     * 发起通话前校验，余额不足时打开充值
     */
    private void callStatus(CallData callData) {
        // Same launch record as reCall, built from CallData: a video media type sends "video" and
        // anything else "voice". The backend result decides whether CallKit starts the call or the
        // recharge chain opens.
        String streamId = SpConfigUtils.getUserId() + "" + System.currentTimeMillis() / 1000;
        EasyHttp.post(ChatTimActivity.this)
                .api(new CallApi()
                        .setFrom_user_id("" + SpConfigUtils.getUserId())
                        .setTo_user_id(OtherUtil.getUserId(chatInfo.getId()))
                        .setRocess_node("launch")
                        .setTotal_time("" + 0)
                        .setStreamid(streamId)
                        .setVoice_id("" + 0)
                        .setType(callData.getMediaType() == TUICallDefine.MediaType.Video ? "video" : "voice")
                )
                .request(new OnHttpListener<HttpData<CallApi.CallBean>>() {
                    @Override
                    public void onSucceed(HttpData<CallApi.CallBean> data) {
                        if (data.getData().getPay_next() != 2) {
                            // The call starts with an empty first argument, the given user list
                            // and the media type.
                            CallKitService.Companion.sharedInstance(ChatTimActivity.this).startCall("", callData.getUserList(), callData.getMediaType());
                        } else {
                            getWalletInfo();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }

                    @Override
                    public void onEnd(Call call) {
                    }
                });
    }

    /**
     * The receiver list is empty because the target is always the current peer. Confirming gives
     * the gift to the peer; the recharge button opens the wallet chain.
     */
    private void showGiftDialog() {
        ArrayList<VoiceRoomGiftUserBean> userList = new ArrayList<>();
        GiftDialog.Builder builder = new GiftDialog.Builder(this)
                .setGiftList(mGiftList)
                .setUserList(userList)
                .setListener(new GiftDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog, GiftDialogListenerBean bean) {
                        getRoomGiftGive(bean, OtherUtil.getUserId(chatInfo.getId()));
                    }

                    @Override
                    public void onReCharge() {
                        getWalletInfo();
                    }

                });
        builder.show();
    }

    /**
     * 送出礼物
     */
    private void getRoomGiftGive(GiftDialogListenerBean bean, String userId) {
        // On success, shows the server message and builds a gift CustomHelloMessage with image and
        // animation URLs prefixed by Base_Url and the local HX account as sender, then posts it to
        // the animation observer. On failure, shows the error and opens the wallet when the text
        // contains "余额".
        EasyHttp.post(this)
                .api(new GiftGiveApi()
                        .setGift_id(bean.getGift_id())
                        .setGift_num(bean.getGift_num())
                        .setReceive_userid(userId)
                        .setGift_kind(bean.getGift_kind())
                )
                .request(new OnHttpListener<HttpData<String>>() {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        if (data != null) {
                            ToastUtils.show(data.getMessage());
                            CustomHelloMessage customHelloMessage = new CustomHelloMessage();
                            customHelloMessage.businessID = "TUIGiftMessageCell";
                            customHelloMessage.setGift_name(bean.getGift_name());
                            customHelloMessage.setGift_image_url(BaseConfig.Base_Url + bean.getGift_thumbimage());
                            // The price is shown only when the peer's anchor flag is 1, otherwise
                            // "0". This needs loadUserInfo to have succeeded, because
                            // userInfoAndPhotoBean is null before that.
                            if (userInfoAndPhotoBean.getIs_anchor() == 1) {
                                customHelloMessage.setGift_price(bean.getGift_price());
                            } else {
                                customHelloMessage.setGift_price("0");
                            }

                            customHelloMessage.setGift_svga(BaseConfig.Base_Url + bean.getGift_image());
                            customHelloMessage.setGift_number(bean.getGift_num());
                            customHelloMessage.setGift_send_id(SpConfigUtils.getHxAccount());
                            ChatMessageBuilder.buildCustomMessage(new Gson().toJson(customHelloMessage), customHelloMessage.getGift_name(), customHelloMessage.getGift_name().getBytes());
                            //发送svga
                            LiveEventBus.get("tim_custom_svga_msg_success").post(customHelloMessage);
                            Log.e("礼物JSON",new Gson().toJson(customHelloMessage));
                            GiftSvgaBean svgaBean = new GiftSvgaBean();
                            svgaBean.setSvgaUrl(bean.getGift_image());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                        if (e.getMessage() != null && e.getMessage().contains("余额")) {
                            getWalletInfo();
                        }
                    }
                });

    }


    /**
     * Replaces mGiftList with the server list. A failure leaves the empty list created in
     * initChat.
     */
    private void getRoomGiftList() {
        EasyHttp.post(this).api(new GiftListApi()
                        .setList_rows()
                        .setPage()
                        .setVip_only("0"))
                .request(new OnHttpListener<HttpData<List<GiftListApi.Bean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<GiftListApi.Bean>> data) {
                        mGiftList = data.getData();
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }


    /**
     * Shows the dialog first and then fills its title, balance, tip, amounts and payment types
     * from the current fields. A chosen payment goes to getPayOrder and the dialog closes.
     */
    private void showRechargeDialog(String money, String showRechargeTips) {
        RechargeDialog rechargeDialog = new RechargeDialog(this, R.style.home_vip_dialog);
        rechargeDialog.show();
        rechargeDialog.setTitleTips("哎呀,钻石不够了!");
        rechargeDialog.setMoney(money);
        rechargeDialog.setShowRechargeTips(showRechargeTips);
        rechargeDialog.setPayRechargeNum(mPayRecharge);
        rechargeDialog.setPayType(mPayType);
        rechargeDialog.setPayTypeOnSelectListener(new RechargeDialog.PayOnSelectListener() {
            @Override
            public void pay(String paymentId, String payType) {
                getPayOrder(paymentId, payType);
                rechargeDialog.dismiss();
            }
        });
    }

    /**
     * 获取钱包信息数据
     */
    private void getWalletInfo() {
        // Caches the balance as diamonds and the score in SpConfigUtils, resets mPayRecharge and
        // then fetches recharge amounts. The recharge dialog therefore opens only after both
        // requests succeed. A failure does nothing.
        EasyHttp.post(this).api(new WalletInfoApi())
                .request(new OnHttpListener<HttpData<WalletInfoApi.Bean>>() {
                    @Override
                    public void onSucceed(HttpData<WalletInfoApi.Bean> data) {
                        if (data != null && data.getData() != null) {
                            SpConfigUtils.setUserDiamond(data.getData().getMoney());
                            SpConfigUtils.setUserInte(data.getData().getScore());
                            mPayRecharge = new ArrayList<>();
                            getRechargeNum(data.getData().getMoney(), "" + data.getData().getRecharge_amount());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * Appends to the list recreated in onResume; a null or empty response leaves it empty.
     */
    private void getPayTypeList() {
        EasyHttp.post(this)
                .api(new PayTypeListApi())
                .request(new OnHttpListener<HttpData<List<PayTypeListApi.Bean>>>() {

                    @Override
                    public void onSucceed(HttpData<List<PayTypeListApi.Bean>> data) {
                        if (data != null && data.getData() != null && data.getData().size() > 0) {
                            mPayType.addAll(data.getData());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });

    }

    /**
     * 获取充值数据
     */
    private void getRechargeNum(String money, String wealth_exp) {
        // Appends the amounts to the freshly reset mPayRecharge and then opens the recharge dialog
        // with the given balance and recharge amount.
        EasyHttp.post(this).api(new RechargeNumListApi()).request(new OnHttpListener<HttpData<List<RechargeNumListApi.Bean>>>() {
            @Override
            public void onSucceed(HttpData<List<RechargeNumListApi.Bean>> data) {
                if (data != null) {
                    mPayRecharge.addAll(data.getData());
                    showRechargeDialog(money, wealth_exp);
                }
            }


            @Override
            public void onFail(Exception e) {
            }
        });
    }



    /**
     * Requests up to 50 greetings with status 1 from page 1. mHelloList is replaced only when
     * items arrive.
     */
    private void loadHelloData() {
        EasyHttp.post(this)
                .api(new WordSayCopyApi()
                        .setList_rows("50")
                        .setStatus(1)
                        .setPage("1")
                )
                .request(new OnHttpListener<HttpData<List<WordSayApi.Bean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<WordSayApi.Bean>> data) {

                        if (data != null && data.getData() != null && data.getData().size() > 0) {
                            mHelloList = new ArrayList<>();
                            mHelloList.addAll(data.getData());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }


    /**
     * Layout inflated for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_tim;
    }

}

/*
 * Shows a vertically paged, one-video-per-screen feed of user videos and lets the viewer start a
 * video call to the owner of a video. initData loads a page of the list and puts the video the
 * screen was opened for first. Paging through the layout manager plays the selected item's player,
 * releases players that leave, and fetches the next page near the end. The call button checks
 * camera and microphone permission and reports the call to the server. The call then starts, or,
 * when the balance is short, wallet data and recharge amounts are loaded and a recharge dialog is
 * shown with the payment types fetched at startup.
 */
package com.chat.fjxy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.chat.fjxy.R;
import com.chat.fjxy.aop.CheckNet;
import com.chat.fjxy.aop.Log;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.BaseAdapter;
import com.chat.fjxy.http.api.CallApi;
import com.chat.fjxy.http.api.PayTypeListApi;
import com.chat.fjxy.http.api.RechargeNumListApi;
import com.chat.fjxy.http.api.UserVideoListApi;
import com.chat.fjxy.http.api.WalletInfoApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.manager.ViewPagerLayoutManager;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.other.OnViewPagerListener;
import com.chat.fjxy.other.OtherUtil;
import com.chat.fjxy.other.RSADecodeUtils;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.dialog.PayWebViewDialog;
import com.chat.fjxy.ui.dialog.PermissionTipsDialog;
import com.chat.fjxy.ui.dialog.RechargeDialog;
import com.chat.fjxy.widget.JzvdStdTikTok;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.tencent.cloud.tuikit.engine.call.TUICallDefine;
import com.tencent.qcloud.tuikit.tuicallkit.manager.bridge.CallKitService;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class VideoMatchInfoActivity extends AppActivity {
    private RecyclerView mVideoMatchInfoRv;
    private VideoMatchInfoAdapter videoMatchInfoAdapter;
    /**
     * Index of the page that is playing; -1 until the first selection, so that position 0 is not
     * skipped by the same-page check in onPageSelected.
     */
    private int mCurrentPosition=-1;
    private List<PayTypeListApi.Bean> mPayType;
    private List<RechargeNumListApi.Bean> mPayRecharge;
    public static final String MODEL_REFRESH = "Refresh";
    public static final String MODEL_LOAD_MORE = "LoadMore";
    public static final String COMMON_EMPTY = "";
    /**
     * Decides how getDynamicList merges a response: COMMON_EMPTY reorders the first load so the
     * opened video leads, MODEL_LOAD_MORE appends the page as received.
     */
    private String Model = COMMON_EMPTY;
    /**
     * Page number sent to the list API; initData seeds it from the "index" value, each load-more
     * adds one, and a failed load-more subtracts it again.
     */
    private int PageNum=1;
    private String mType;
    private PayWebViewDialog.Builder mPayWebViewDialog;
    private int sexType=2;
    /**
     * Keeps load-more to one request at a time; set in onPageSelected and cleared when that
     * request succeeds or fails.
     */
    private boolean mLoadingMore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_match_info;
    }

    @CheckNet
    @Log
    public static void start(Context context, String url,int index) {
        Intent intent = new Intent(context, VideoMatchInfoActivity.class);
        intent.putExtra("video_url", url);
        intent.putExtra("index", index);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        mVideoMatchInfoRv=findViewById(R.id.video_match_info_rv);
        mViewPagerLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        mVideoMatchInfoRv.setLayoutManager(mViewPagerLayoutManager);
        videoMatchInfoAdapter=new VideoMatchInfoAdapter(getContext());
        videoMatchInfoAdapter.setOnChildClickListener(R.id.video_match_info_call_sl, new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                // The call needs both microphone and camera; only when both are already granted is
                // the call placed at once, otherwise a tips dialog is shown while the permissions
                // are requested.
                if (XXPermissions.isGranted(VideoMatchInfoActivity.this, Permission.RECORD_AUDIO)&& XXPermissions.isGranted(VideoMatchInfoActivity.this, Permission.CAMERA)) {
                    try {
                        callStatus("video",position);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }else {
                    PermissionTipsDialog permissionTipsDialog=new PermissionTipsDialog(VideoMatchInfoActivity.this, R.style.home_vip_dialog);
                    permissionTipsDialog.show();
                    permissionTipsDialog.setTitleTips("权限说明");
                    permissionTipsDialog.setInfo("录音：允许附近相遇访问录音权限来实现通话功能\n相机：允许附近相遇访问录音权限来实现视频通话功能");
                    XXPermissions.with(VideoMatchInfoActivity.this)
                            .permission(Permission.CAMERA)
                            .permission(Permission.RECORD_AUDIO)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    // The callback can report a partial grant; the call is placed
                                    // only when every requested permission was granted.
                                    if (!all) {
                                        return;
                                    }
                                    try {
                                        callStatus("video",position);
                                    } catch (Exception e) {
                                        throw new RuntimeException(e);
                                    }
                                }

                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean never) {
                                    toast("你拒绝了权限，无法访问相册");
                                }
                            });
                }

            }
        });
        mVideoMatchInfoRv.setAdapter(videoMatchInfoAdapter);
        mViewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // Finds the item whose full URL, Base_Url plus file_path_image, equals the string
                // stored under "video_url"; if none matches, index stays 0 and the first item
                // plays.
                int index=0;
                for (int i = 0; i < videoMatchInfoAdapter.getCount(); i++) {
                    if ((BaseConfig.Base_Url+videoMatchInfoAdapter.getItem(i).getFile_path_image()).equals(getString("video_url"))) {
                        index=i;
                        break;
                    }
                }
                autoPlayVideo(index);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Releasing only when the page leaving is the playing one keeps a neighbouring,
                // merely preloaded page from stopping the current video.
                if (mCurrentPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position, boolean bottom) {
                if (mCurrentPosition == position) {
                    return;
                }
                // Example: with 20 items loaded, selecting position 18 requests page PageNum+1;
                // with 25 items the count is not a multiple of 20, so a short page is taken as the
                // last and no further request is made.
                if (!mLoadingMore&&videoMatchInfoAdapter.getItemCount()%20==0&&videoMatchInfoAdapter.getItemCount()-2==position) {
                    mLoadingMore=true;
                    PageNum=PageNum+1;
                    Model=MODEL_LOAD_MORE;
                    getDynamicList();
                }
                autoPlayVideo(position);
                // Recorded after playback starts so a repeated selection of the same page returns
                // early above.
                mCurrentPosition = position;
            }
        });
        mVideoMatchInfoRv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd jzvd = view.findViewById(R.id.jtt_video_list_videoplayer);
                // Releases only when the detached row's player holds the URL now playing, and not
                // in fullscreen, because a fullscreen player keeps playing outside the list.
                if (jzvd != null && Jzvd.CURRENT_JZVD != null && jzvd.jzDataSource != null &&
                        jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        mPayRecharge=new ArrayList<>();
        mPayType=new ArrayList<>();
        // Payment types are loaded once here and reused by every recharge dialog, while
        // mPayRecharge is rebuilt on each wallet fetch.
        getPayTypeList();
    }

    /**
     * Reports a "launch" call node to the server for the tapped item, with zero total time; the
     * callee id is derived from the item's decrypted easemob username, which is also the id
     * invited to the call.
     */
    private void callStatus(String type,int position) throws Exception {
        UserVideoListApi.Bean bean = videoMatchInfoAdapter.getItem(position);
        // Stream id is the user id followed by the current Unix time in seconds, e.g. user 42 at
        // second 123456 gives "42123456".
        String streamId= SpConfigUtils.getUserId()+""+System.currentTimeMillis()/1000;
        EasyHttp.post(this)
                .api(new CallApi()
                        .setFrom_user_id(""+SpConfigUtils.getUserId())
                        .setTo_user_id(OtherUtil.getUserId(RSADecodeUtils.decrypt(bean.getEasemob_username(),"YOUR_RSA_PRIVATE_KEY")))
                        .setRocess_node("launch")
                        .setTotal_time("0")
                        .setStreamid(streamId)
                        .setVoice_id("0")
                        .setType(type))
                .request(new OnHttpListener<HttpData<CallApi.CallBean>>() {
                    @Override
                    public void onSucceed(HttpData<CallApi.CallBean> result) {
                        // A pay_next of 2 is handled as too little balance: a toast and the
                        // recharge flow instead of a call.
                        if (result.getData().getPay_next() != 2) {
                            // 设置呼叫参数
                            List<String> invitedList = new ArrayList<>();
                            try {
                                // Any decrypt failure is rethrown unchecked from inside the
                                // success callback.
                                invitedList.add(RSADecodeUtils.decrypt(bean.getEasemob_username(),"YOUR_RSA_PRIVATE_KEY"));
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                            if (type.equals("video")) {
                                //视频通话
                                CallKitService.Companion.sharedInstance(VideoMatchInfoActivity.this)
                                        .startCall("", invitedList, TUICallDefine.MediaType.Video
                                        );
                            } else {
                                //语音通话
                                CallKitService.Companion.sharedInstance(VideoMatchInfoActivity.this)
                                        .startCall("", invitedList, TUICallDefine.MediaType.Audio
                                        );
                            }
                        } else {
                            toast("余额不足请充值");
                            getWalletInfo();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failure whose message contains "余额" (balance) also leads to the
                        // recharge flow; other failures are left without action here.
                        if (e.getMessage() != null && e.getMessage().contains("余额")){
                            getWalletInfo();
                        }
                    }

                    @Override
                    public void onEnd(Call call) {

                    }
                });
    }

    private void getWalletInfo() {
        EasyHttp.post(this)
                .api(new WalletInfoApi())
                .request(new HttpCallback<HttpData<WalletInfoApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<WalletInfoApi.Bean> data) {
                        // Stores the balance and score locally before asking for the recharge
                        // amounts.
                        if ((data != null) && (data.getData()!=null)) {
                            //余额
                            SpConfigUtils.setUserDiamond(data.getData().getMoney());
                            //积分
                            SpConfigUtils.setUserInte(data.getData().getScore());
                            // Reset before getRechargeNum appends, so repeated low-balance events
                            // do not pile up duplicate amounts in the dialog.
                            mPayRecharge=new ArrayList<>();
                            getRechargeNum(data.getData().getMoney(),data.getData().getRecharge_amount()+"");
                        }
                    }
                });
    }
    /**
     * Shows the recharge dialog with the current balance, the recharge tip and both loaded lists;
     * choosing an option passes its id and amount on to the order request and closes the dialog.
     */
    private void showRechargeDialog(String mine_money,String recharge_amount) {
        RechargeDialog builder = new RechargeDialog(getActivity(), R.style.home_vip_dialog);
        builder.show();
        builder.setTitleTips("哎呀,钻石只够一分钟通话了");
        builder.setMoney(mine_money);
        builder.setShowRechargeTips(recharge_amount);
        builder.setPayRechargeNum(mPayRecharge);
        builder.setPayType(mPayType);
        builder.setPayTypeOnSelectListener(new RechargeDialog.PayOnSelectListener() {
            @Override
            public void pay(String id, String num) {
                getPayOrder(id, num);
                builder.dismiss();
            }
        });
    }
    private void getPayTypeList() {
        EasyHttp.post(this)
                .api(new PayTypeListApi())
                .request(new HttpCallback<HttpData<List<PayTypeListApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<PayTypeListApi.Bean>> data) {
                        if (data!=null) {
                            // Appends to the list created in initView; this runs once, from
                            // initView.
                            mPayType.addAll(data.getData());
                        }
                    }
                });
    }

    private void getRechargeNum(String mine_money,String recharge_amount) {
        EasyHttp.post(this)
                .api(new RechargeNumListApi())
                .request(new HttpCallback<HttpData<List<RechargeNumListApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<RechargeNumListApi.Bean>> data) {
                        if (data!=null) {
                            mPayRecharge.addAll(data.getData());
                            // The dialog opens only after the amounts arrive, so the order is
                            // getWalletInfo, then getRechargeNum, then showRechargeDialog.
                            showRechargeDialog(mine_money,recharge_amount);
                        }
                    }
                });
    }
    private ViewPagerLayoutManager mViewPagerLayoutManager;
    /**
     * Plays the player in the row at position; if that row is not laid out yet, nothing plays.
     */
    private void autoPlayVideo(int position) {
        if (mVideoMatchInfoRv != null) {
            View itemView = mViewPagerLayoutManager.findViewByPosition(position);
            if (itemView != null) {
                JzvdStdTikTok preciousVideoPlayer = itemView.findViewById(R.id.jtt_video_list_videoplayer);
                if (preciousVideoPlayer != null) {
                    preciousVideoPlayer.startVideoAfterPreloading();
                }
            }
        }
    }

    @Override
    public void onLeftClick(View view) {
        // Jzvd.backPress returns true when the player consumed the press, for example by leaving
        // fullscreen, so the screen closes only otherwise.
        if (Jzvd.backPress()){
            return;
        }
        super.onLeftClick(view);
    }

    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()){
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops all playback whenever the screen leaves the foreground; paging back in selects a
        // page again to resume.
        Jzvd.releaseAllVideos();
    }
    private  void getDynamicList() {
        EasyHttp.post(this)
                .api(new UserVideoListApi()
                        .setList_rows()
                        .setPage(PageNum+"")
                        .setGender("")
                )
                .request(new HttpCallback<HttpData<List<UserVideoListApi.Bean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<UserVideoListApi.Bean>> data) {
                        // Cleared first so the next page boundary can start another load.
                        mLoadingMore=false;
                        List<UserVideoListApi.Bean> mAllGroup = new ArrayList<>();
                        switch (Model) {
                            case COMMON_EMPTY:
                                // 当前视频排在最前
                                for (int i = 0; i < data.getData().size(); i++) {
                                    // The matching item is inserted at index 0, e.g. [A, B, C]
                                    // with B matching becomes [B, A, C]; if several match, the
                                    // last one ends up first.
                                    if ((BaseConfig.Base_Url+data.getData().get(i).getFile_path_image()).equals(getString("video_url"))) {
                                        mAllGroup.add(0,data.getData().get(i));
                                    }else {
                                        mAllGroup.add(data.getData().get(i));
                                    }
                                }
                                videoMatchInfoAdapter.addData(mAllGroup);
                                break;
                            case MODEL_LOAD_MORE:
                                mAllGroup.addAll(data.getData());
                                videoMatchInfoAdapter.addData(mAllGroup);
                                break;
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Rolls back the page number only for a failed load-more, so the same page
                        // is asked for on the next try.
                        if (mLoadingMore) {
                            PageNum=PageNum-1;
                            mLoadingMore=false;
                        }
                        super.onFail(e);
                    }
                });
    }

    @Override
    protected void initData() {
        // The first request uses the "index" value as its page number, with COMMON_EMPTY so the
        // opened video is moved to the front.
        PageNum=getInt("index");
        Model=COMMON_EMPTY;
        getDynamicList();
    }
}

/*
 * Home screen fragment with three user-list pages in a ViewPager, kept in step with a sliding tab
 * strip whose selected title is drawn larger and bold. initData loads payment types, then task
 * tips; the tips fill the shared field bean and decide whether the free-video and
 * profile-improvement banners appear. Each banner can be closed for the rest of the day, because
 * closing it stores today's date in SpConfigUtils. The video-call button depends on bean and
 * reports the call to the server. The reply either starts a TUICallKit video call or begins the
 * payment chain: wallet, then recharge amounts, then the recharge dialog, which receives mPayType
 * and mPayRecharge.
 */
package com.chat.fjxy.ui.fragment;

import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.chat.fjxy.R;
import com.chat.fjxy.app.TitleBarFragment;
import com.chat.fjxy.http.api.AnotherBoxApi;
import com.chat.fjxy.http.api.CallApi;
import com.chat.fjxy.http.api.OpenBoxApi;
import com.chat.fjxy.http.api.PayTypeListApi;
import com.chat.fjxy.http.api.RechargeNumListApi;
import com.chat.fjxy.http.api.TaskTipsApi;
import com.chat.fjxy.http.api.WalletInfoApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.other.OtherUtil;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.HomeActivity;
import com.chat.fjxy.ui.activity.PersonalCenterActivity;
import com.chat.fjxy.ui.activity.SearchUserActivity;
import com.chat.fjxy.ui.activity.TaskCenterActivity;
import com.chat.fjxy.ui.activity.VoiceMatchActivity;
import com.chat.fjxy.ui.adapter.MyPagerAdapter;
import com.chat.fjxy.ui.bean.AnotherBoxBean;
import com.chat.fjxy.ui.bean.BoxUserInfoBean;
import com.chat.fjxy.ui.dialog.PayWebViewDialog;
import com.chat.fjxy.ui.dialog.RechargeDialog;
import com.chat.fjxy.ui.dialog.UserInfoDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.toast.ToastUtils;
import com.tencent.cloud.tuikit.engine.call.TUICallDefine;
import com.tencent.qcloud.tuikit.tuicallkit.manager.bridge.CallKitService;

import java.util.ArrayList;
import java.util.List;

public class NewIndexFragment extends TitleBarFragment<HomeActivity> {
    public static NewIndexFragment newInstance() {
        return new NewIndexFragment();
    }

    private SlidingTabLayout mTlBottom;
    private ViewPager mMainViewPager;
    private ShapeRelativeLayout mNewIndexPerimproveSr;
    private MyPagerAdapter myPagerAdapter;
    private ArrayList<Fragment> fragmentList;
    /**
     * Titles are matched to fragmentList by index, so the order here must match the order pages
     * are added in initView. Its length also bounds the restyling loop in onPageSelected, so
     * adding a tab means changing both.
     */
    private String[] mTitles = {"推荐", "新人", "视频"};
    private ShapeRelativeLayout mNewIndexFreeVideoSr;

    /**
     * Latest task-tips payload; it stays null until loadTaskTips succeeds, and the video-call
     * click does nothing while it is null.
     */
    private TaskTipsApi.Bean bean;
    private AnotherBoxBean.InfoBean infoBean;
    private String[] mTitle = new String[]{"通知"};
    private MediaPlayer mPlayer;
    private String boxId = "0";
    private String userid = "";
    /**
     * Defaults that initData overwrites from the stored gender; any stored value other than 0 or 1
     * keeps 1 and "all".
     */
    private int sexType = 1;
    private String gender = "all";
    private String isOpenBox = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_index;
    }

    @Override
    protected void initView() {
        mTlBottom = (SlidingTabLayout) findViewById(R.id.tl_bottom);
        mMainViewPager = (ViewPager) findViewById(R.id.mainViewPager);
        mNewIndexPerimproveSr = (ShapeRelativeLayout) findViewById(R.id.new_index_perimprove_sr);

        fragmentList = new ArrayList<>();
        fragmentList.add(HomeUserListFragment.newInstance());
        fragmentList.add(HomeUserTwoListFragment.newInstance());
        fragmentList.add(HomeUserVideoFragment.newInstance());
        // Child fragment manager, so the three pages belong to this fragment rather than to
        // HomeActivity.
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragmentList, mTitles);
        mMainViewPager.setAdapter(myPagerAdapter);
        // With exactly three pages, a limit of 3 keeps every page alive, so switching tabs never
        // rebuilds a list.
        mMainViewPager.setOffscreenPageLimit(3);
        // Binding the strip to the pager lets a page swipe move the tab; the listener below covers
        // the other direction, tab to page.
        mTlBottom.setViewPager(mMainViewPager, mTitles);
        mTlBottom.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mMainViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // 初始化第一个选中的项的样式
        mTlBottom.getTitleView(0).setTextSize(20);
        mTlBottom.getTitleView(0).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // 设置 indicator 的圆角
        mTlBottom.setIndicatorCornerRadius(2);
        mMainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Restyles every title on each selection. For example, selecting position 2 makes
                // title 2 size 20 and bold, and titles 0 and 1 size 16 and normal.
                for (int i = 0; i < mTitles.length; i++) {
                    if (i == position) {
                        mTlBottom.getTitleView(i).setTextSize(20);
                        mTlBottom.getTitleView(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        mTlBottom.getTitleView(i).setTextSize(16);
                        mTlBottom.getTitleView(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mMainViewPager.setCurrentItem(0);
        mTlBottom.setCurrentTab(0);

        setOnClickListener(R.id.index_search_iv,
                R.id.index_shipin_iv,
                R.id.index_yuyin_iv,
                R.id.index_zhiji_iv,
                R.id.match_video_call_iv,
                R.id.index_video_call_iv,
                R.id.perimprove_to_task_st,
                R.id.close,
                R.id.perimprove_close_iv
        );
        mNewIndexFreeVideoSr = (ShapeRelativeLayout) findViewById(R.id.new_index_free_video_sr);
    }

    @Override
    protected void initData() {
        // Both lists must exist before any request returns, because getPayTypeList appends to
        // mPayType and showRechargeDialog hands both lists to the dialog.
        mPayRecharge = new ArrayList<>();
        mPayType = new ArrayList<>();
        getPayTypeList();


        // Maps stored gender 1 to sexType 2 and gender "0", and stored gender 0 to sexType 3 and
        // gender "1".
        if (SpConfigUtils.getGender() == 1) {
            sexType = 2;
            gender = "0";
        } else if (SpConfigUtils.getGender() == 0) {
            sexType = 3;
            gender = "1";
        }
        loadTaskTips();
    }


    /**
     * Fetches task tips, keeps the payload in bean for callStatus, and copies match_friend into
     * the global BaseConfig.MATCH_FRIEND before deciding banner visibility.
     */
    private void loadTaskTips() {
        EasyHttp.post(this)
                .api(new TaskTipsApi())
                .request(new OnHttpListener<HttpData<TaskTipsApi.Bean>>() {
                    @Override
                    public void onSucceed(HttpData<TaskTipsApi.Bean> data) {
                        if (data != null && data.getData() != null) {
                            bean = data.getData();
                            BaseConfig.MATCH_FRIEND = data.getData().getMatch_friend();
                            // The free-video banner needs free_video == 1 and a non-null
                            // video_user; the same video_user later supplies the callee in
                            // callStatus.
                            if (data.getData().getFree_video() == 1 && data.getData().getVideo_user() != null) {
                                // If the stored dismissal date equals today's value from
                                // OtherUtil.getNowData, nothing is changed and the banner keeps
                                // its current visibility. Otherwise it is shown only for stored
                                // gender 0.
                                if (TextUtils.isEmpty(SpConfigUtils.getFreeVideoVis()) || !SpConfigUtils.getFreeVideoVis().equals(OtherUtil.getNowData())) {
                                    if (SpConfigUtils.getGender() == 0) {
                                        mNewIndexFreeVideoSr.setVisibility(View.VISIBLE);
                                    } else {
                                        mNewIndexFreeVideoSr.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                mNewIndexFreeVideoSr.setVisibility(View.GONE);
                            }
                            // Same once-per-day rule for the profile-improvement banner, driven by
                            // task_com_info == 1 and the date that perimprove_close_iv stores.
                            if (data.getData().getTask_com_info() == 1) {
                                if (TextUtils.isEmpty(SpConfigUtils.getImproVis()) || !SpConfigUtils.getImproVis().equals(OtherUtil.getNowData())) {
                                    if (SpConfigUtils.getGender() == 0) {
                                        mNewIndexPerimproveSr.setVisibility(View.VISIBLE);
                                    } else {
                                        mNewIndexPerimproveSr.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                mNewIndexPerimproveSr.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Failures are ignored: both banners keep their layout visibility and bean
                    // stays null, so the video-call button does nothing.
                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * Inverts whatever the base class returns, for both the immersive status bar here and its dark
     * font below.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return !super.isStatusBarDarkFont();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.index_search_iv:
                startActivity(SearchUserActivity.class);
                break;
            case R.id.index_shipin_iv:
                VoiceMatchActivity.start(getActivity(), "video");
                break;
            case R.id.index_yuyin_iv:
                VoiceMatchActivity.start(getActivity(), "voice");
                break;
            case R.id.index_zhiji_iv:
                VoiceMatchActivity.start(getActivity(), "word");
                break;
            // Selects the third page, the video list, on both the pager and the tab strip so the
            // two agree.
            case R.id.index_video_call_iv:
                mMainViewPager.setCurrentItem(2);
                mTlBottom.setCurrentTab(2);
                break;
            case R.id.perimprove_to_task_st:
                startActivity(TaskCenterActivity.class);
                break;
            // Saving today's date makes loadTaskTips leave this banner unchanged on later loads
            // the same day.
            case R.id.perimprove_close_iv:
                mNewIndexPerimproveSr.setVisibility(View.GONE);
                SpConfigUtils.setImproVis(OtherUtil.getNowData());
                break;
            // Same dismiss-for-today rule, for the free-video banner.
            case R.id.close:
                mNewIndexFreeVideoSr.setVisibility(View.GONE);
                SpConfigUtils.setFreeVideoVis(OtherUtil.getNowData());
                break;
            case R.id.match_video_call_iv:
                if (bean != null) {
                    callStatus(bean);
                }
                break;
        }
    }

    /**
     * Builds the stream id by joining the user id and the current epoch seconds as text. For
     * example, user 42 at second 1000 gives "421000".
     */
    private void callStatus(TaskTipsApi.Bean bean) {
        String streamId = SpConfigUtils.getUserId() + String.valueOf(System.currentTimeMillis() / 1000);
        // Reports a launched video call with total_time "0" and voice_id "0"; the server's
        // pay_next value in the reply decides what happens next.
        EasyHttp.post(this)
                .api(new CallApi()
                        .setFrom_user_id(SpConfigUtils.getUserId() + "")
                        .setTo_user_id(bean.getVideo_user().getUser_id() + "")
                        .setType("video")
                        .setRocess_node("launch")
                        .setStreamid(streamId)
                        .setTotal_time("0")
                        .setVoice_id("0")
                )
                .request(new OnHttpListener<HttpData<CallApi.CallBean>>() {
                    @Override
                    public void onSucceed(HttpData<CallApi.CallBean> data) {
                        List<String> list = new ArrayList<>();
                        // A pay_next of 2 sends the user into the payment chain through
                        // getWalletInfo. Any other value dials the video user's easemob username
                        // as a one-person TUICallKit video call.
                        if (data.getData().getPay_next() != 2) {
                            //拨打电话
                            list.add(bean.getVideo_user().getEasemob_username());
                            CallKitService.Companion.sharedInstance(getActivity())
                                    .startCall("",list, TUICallDefine.MediaType.Video);
                        } else {
                            //支付
                            getWalletInfo();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The server or network error message is shown as is.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    private void getAnotherBox() {
        EasyHttp.post(this)
                .api(new AnotherBoxApi()
                        .setGender(gender)
                )
                .request(new HttpCallback<HttpData<AnotherBoxBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<AnotherBoxBean> data) {
                        if (data != null) {

                            if (data.getData().getInfo() == null) {
                                toast("暂未有可开启的良缘");
                            } else {
                                infoBean = data.getData().getInfo();
                                if (!TextUtils.isEmpty(data.getData().getInfo().getId() + "")) {
                                    boxId = data.getData().getInfo().getId() + "";
                                }
                                if (!TextUtils.isEmpty(data.getData().getInfo().getUser_id() + "")) {
                                    userid = data.getData().getInfo().getUser_id() + "";
                                }
                            }
                            isOpenBox = data.getData().getIs_open_box() + "";

                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    private String prop = "";
    private String cityname = "";

    private void openBox() {
        EasyHttp.post(this)
                .api(new OpenBoxApi()
                        .setBlind_id(prop.equals("location_card") || prop.equals("city_card") ? "" : boxId)
                        .setProp(prop)
                        .setFrom("normal")
                        .setCityname(cityname)
                        .setUser_id(prop.equals("location_card") || prop.equals("city_card") ? "" : userid)
                        .setIs_open_box(isOpenBox)

                )
                .request(new HttpCallback<HttpData<List<BoxUserInfoBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<BoxUserInfoBean>> data) {
                        if (data != null) {
                            boxId = "0";
                            prop = "";
                            cityname = "";
                            getAnotherBox();
                            playMusic();

                            UserInfoDialog dialog = new UserInfoDialog(getActivity(), R.style.home_vip_dialog, data.getData().get(0));
                            dialog.show();
                            dialog.setUserInfoClickListener(new UserInfoDialog.UserInfoClickListener() {
                                @Override
                                public void gotoUserCenter(int userId) {
                                    PersonalCenterActivity.start(getActivity(), userId, 1, "normal");

                                }

                                @Override
                                public void gotoChat(String username, String nickname) {

                                }

                                @Override
                                public void AnotherDismiss() {

                                }
                            });


                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                        prop = "";
                        boxId = "0";
                        cityname = "";
                        getAnotherBox();
                        if (e.getMessage().contains("充值")) {
                            //充值
                            getWalletInfo();

                        }

                    }
                });
    }


    private void playMusic() {
        try {
            if (mPlayer == null) {
                mPlayer = MediaPlayer.create(getActivity(), R.raw.open_box_music);
                mPlayer.setLooping(false);
                mPlayer.start();
                // 设置音频播放完毕监听器，播放完毕后释放资源
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        mPlayer.release();
                        mPlayer = null;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulling after release matters because playMusic only builds a new player when mPlayer is
     * null.
     */
    private void stopPlay() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Stops and frees any playing sound before the base onStop, so audio does not continue while
     * the fragment is hidden.
     */
    @Override
    public void onStop() {
        stopPlay();
        super.onStop();
    }


    /**
     * Recharge amounts shown in the dialog; getWalletInfo replaces the list on each run so amounts
     * do not pile up across attempts.
     */
    private List<RechargeNumListApi.Bean> mPayRecharge;

    /**
     * First step of the payment chain. It caches the diamond balance and score in SpConfigUtils,
     * resets mPayRecharge, then passes money and recharge_amount as text to getRechargeNum.
     */
    private void getWalletInfo() {
        EasyHttp.post(this)
                .api(new WalletInfoApi())
                .request(new HttpCallback<HttpData<WalletInfoApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<WalletInfoApi.Bean> data) {
                        if (data != null && data.getData() != null) {
                            SpConfigUtils.setUserDiamond(data.getData().getMoney());
                            SpConfigUtils.setUserInte(data.getData().getScore());
                            mPayRecharge = new ArrayList<>();
                            getRechargeNum(data.getData().getMoney(), data.getData().getRecharge_amount() + "");
                        }
                    }
                });

    }

    /**
     * Shows the recharge dialog with the shortfall title, the current balance, the recharge tip
     * and both lists. mPayType holds whatever getPayTypeList has added by then, possibly nothing.
     */
    private void showRechargeDialog(String money, String showRecharge) {
        RechargeDialog rechargeDialog = new RechargeDialog(getActivity(), R.style.home_vip_dialog);
        rechargeDialog.show();
        rechargeDialog.setTitleTips("哎呀,钻石不够了!");
        rechargeDialog.setMoney(money);
        rechargeDialog.setShowRechargeTips(showRecharge);
        rechargeDialog.setPayRechargeNum(mPayRecharge);
        rechargeDialog.setPayType(mPayType);
        rechargeDialog.setPayTypeOnSelectListener(new RechargeDialog.PayOnSelectListener() {
            // A chosen price and pay type go to getPayOrder, and the dialog is closed right after.
            @Override
            public void pay(String price, String payType) {
                getPayOrder(price, payType);
                rechargeDialog.dismiss();
            }
        });
    }

    /**
     * Payment-type list; initData creates it and getPayTypeList appends to it.
     */
    private PayWebViewDialog.Builder mPayWebViewDialog;
    private List<PayTypeListApi.Bean> mPayType;

    /**
     * Called once from initData; it appends only non-empty results, so a null or empty reply
     * leaves mPayType empty.
     */
    private void getPayTypeList() {
        EasyHttp.post(this)
                .api(new PayTypeListApi())
                .request(new HttpCallback<HttpData<List<PayTypeListApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<PayTypeListApi.Bean>> data) {
                        if (data != null && data.getData() != null)
                            if (data.getData().size() > 0) {
                                mPayType.addAll(data.getData());
                            }
                    }
                });
    }

    /**
     * Second step of the payment chain: it appends the amounts to the list that getWalletInfo just
     * reset, and opens the dialog only after this request succeeds.
     */
    private void getRechargeNum(String money, String showRecharge) {
        EasyHttp.post(this)
                .api(new RechargeNumListApi())
                .request(new HttpCallback<HttpData<List<RechargeNumListApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<RechargeNumListApi.Bean>> data) {
                        if (data != null) {
                            mPayRecharge.addAll(data.getData());
                            showRechargeDialog(money,showRecharge);

                        }
                    }
                });

    }


}

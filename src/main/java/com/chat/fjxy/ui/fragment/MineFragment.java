/*
 * Shows the signed-in user's own profile page and routes its many tap targets to other screens. On
 * every onResume it sends four independent POST requests (user info, user center, wallet, payment
 * types) whose callbacks fill views and write the same values into SpConfigUtils preferences.
 * Click handling in onClick reads state that those callbacks leave in fields: the guild id and
 * leader flag, the verification flags, photo_lock, the wallet money and recharge total, and the
 * payment types. A tap made before a response arrives uses the field's default. The wallet tap
 * chains a second request that builds and shows the recharge dialog from these cached values.
 */
package com.chat.fjxy.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.bumptech.glide.Glide;
import com.chat.fjxy.R;
import com.chat.fjxy.aop.SingleClick;
import com.chat.fjxy.app.CardConfig;
import com.chat.fjxy.app.TitleBarFragment;
import com.chat.fjxy.http.api.PayTypeListApi;
import com.chat.fjxy.http.api.RechargeNumListApi;
import com.chat.fjxy.http.api.UserCenterApi;
import com.chat.fjxy.http.api.UserInfoApi;
import com.chat.fjxy.http.api.UserVideoImgGetApi;
import com.chat.fjxy.http.api.WalletInfoApi;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.other.OtherUtil;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.AboutActivity;
import com.chat.fjxy.ui.activity.AuthCenterActivity;
import com.chat.fjxy.ui.activity.EditUserInfoActivity;
import com.chat.fjxy.ui.activity.FeedbackActivity;
import com.chat.fjxy.ui.activity.FollowUserListActivity;
import com.chat.fjxy.ui.activity.GoddessCertificateActivity;
import com.chat.fjxy.ui.activity.HerOpenBoxActivity;
import com.chat.fjxy.ui.activity.HomeActivity;
import com.chat.fjxy.ui.activity.IIIegalPublicityActivity;
import com.chat.fjxy.ui.activity.JoinTeamActivity;
import com.chat.fjxy.ui.activity.MineBoxCenterActivity;
import com.chat.fjxy.ui.activity.MineDynamicActivity;
import com.chat.fjxy.ui.activity.MineLevelActivity;
import com.chat.fjxy.ui.activity.MineOpenAnyOneActivity;
import com.chat.fjxy.ui.activity.MyActivitiesActivity;
import com.chat.fjxy.ui.activity.MyBagActivity;
import com.chat.fjxy.ui.activity.MyTeamActivity;
import com.chat.fjxy.ui.activity.OnlineServiceActivity;
import com.chat.fjxy.ui.activity.PersonalCenterActivity;
import com.chat.fjxy.ui.activity.PhotoSettingActivity;
import com.chat.fjxy.ui.activity.PictureActivity;
import com.chat.fjxy.ui.activity.PocketBookActivity;
import com.chat.fjxy.ui.activity.SettingActivity;
import com.chat.fjxy.ui.activity.ShareActivity;
import com.chat.fjxy.ui.activity.SoubretteCenterActivity;
import com.chat.fjxy.ui.activity.StoreActivity;
import com.chat.fjxy.ui.activity.TaskCenterActivity;
import com.chat.fjxy.ui.activity.VipCenterActivity;
import com.chat.fjxy.ui.activity.VisitorActivity;
import com.chat.fjxy.ui.adapter.MinePhotoAdapter;
import com.chat.fjxy.ui.adapter.UserPhontAdapter;
import com.chat.fjxy.ui.bean.UserCenterBean;
import com.chat.fjxy.ui.bean.UserInfoBean;
import com.chat.fjxy.ui.dialog.MakeBoxFinishDialog;
import com.chat.fjxy.ui.dialog.PayWebViewDialog;
import com.chat.fjxy.ui.dialog.RealCertificationDialog;
import com.chat.fjxy.ui.dialog.RechargeDialog;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc   : 我的
 */
public final class MineFragment extends TitleBarFragment<HomeActivity> {


    /**
     * Views bound in initView by id. Several ids (avatar, name, visitor, like counts, red wall
     * image) are also bound to the camel-case fields below, so both fields point at the same view.
     */
    private ImageView mine_red_wall_iv;
    private ImageView iv_me_avatar;
    private AppCompatTextView mine_user_name;
    private TextView mine_visitor;
    private TextView mine_like_me;
    private TextView mine_her_like;
    private TextView mine_me_like;
    private TextView photo_num;
    private ImageView mine_sou_iv;
    private ImageView mine_auth_iv;
    private LinearLayout mine_number_ll;
    private RecyclerView mine_photo_rv;


    /**
     * Factory with no arguments; the fragment keeps no constructor state and fills itself from
     * network responses once resumed.
     */
    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * Wallet values cached by getWalletInfo. money and wealth_exp are later handed to the recharge
     * dialog, so they stay null until the first wallet response succeeds.
     */
    private String score;
    private String money;
    private String wealth_exp;


    private AppCompatImageView ivPersonalCenterWealth;
    private SVGAImageView ivMeHeadwear;
    private AppCompatTextView tvMeId;
    private RelativeLayout rlUserCenterEdit;
    private AppCompatImageView ivMeUserCenter;
    private AppCompatTextView mineDiamonds;
    private RelativeLayout llMeWallet;

    private LinearLayout llUserCenterEdit;
    private AppCompatImageView ivMeAvatar;
    private AppCompatTextView mineUserName;
    private TextView mineVisitor;
    private TextView mineLikeMe;
    private TextView mineMeLike;
    private AppCompatImageView mineVipCenterIv;
    private AppCompatTextView tvMeFunctionDyn;//我的动态
    private AppCompatTextView tvMeFunctionAction;//我的活动订单
    private AppCompatTextView tvMeFunctionBag;
    private AppCompatTextView tvMeToolInvite;
    private LinearLayout llSub;//女神艾特屋

    private ImageView mineRedWallIv;
    private AppCompatTextView tvMeGoddessCertificate;
    private AppCompatTextView tvMeToolComplaint;
    private AppCompatTextView tvMeToolService;
    private AppCompatTextView tvMeToolWetchat;
    private AppCompatTextView tvMeToolSet;
    private AppCompatTextView tvMeToolShare;
    private TextView tvMineDiamonds;
    private AppCompatTextView tv_me_goddess_team;

    private AppCompatImageView mine_qianbao_gif;
    private TextView mine_look_me_tv;
    private MinePhotoAdapter minePhotoAdapter;
    private ImageView mine_invite_iv;

    private ImageView user_list_vip_iv;
    private AppCompatTextView tvUserIdCopy;
    private AppCompatTextView tvMePhotoSetting;
    /**
     * Written from getUserCenter's guild id. Because it starts at 1, a team tap made before that
     * response arrives takes the MyTeamActivity branch rather than JoinTeamActivity.
     */
    private int isGuild = 1; //公会 id，<= 0 表示未加入公会
    /**
     * Copied from getUserCenter and forwarded unchanged as the "is_guild_leader" extra when
     * MyTeamActivity is opened.
     */
    private int is_guild_leader = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        mine_red_wall_iv = findViewById(R.id.mine_red_wall_iv);
        iv_me_avatar = findViewById(R.id.iv_me_avatar);
        mine_user_name = findViewById(R.id.mine_user_name);
        mine_visitor = findViewById(R.id.mine_visitor);
        mine_like_me = findViewById(R.id.mine_like_me);
        mine_her_like = findViewById(R.id.mine_her_like);
        mine_me_like = findViewById(R.id.mine_me_like);
        photo_num = findViewById(R.id.photo_num);
        mine_sou_iv = findViewById(R.id.mine_sou_iv);
        mine_auth_iv = findViewById(R.id.mine_auth_iv);
        mine_number_ll = findViewById(R.id.mine_number_ll);

        ivPersonalCenterWealth = findViewById(R.id.iv_personal_center_wealth);
        ivMeHeadwear = findViewById(R.id.iv_me_headwear);
        tvMeId = findViewById(R.id.tv_me_id);
        rlUserCenterEdit = findViewById(R.id.rl_user_center_edit);
        ivMeUserCenter = findViewById(R.id.iv_me_user_center);
        mine_look_me_tv = findViewById(R.id.mine_look_me_tv);

        tvMineDiamonds = findViewById(R.id.mine_diamonds_tv);
        user_list_vip_iv = findViewById(R.id.user_list_vip_iv);
        mine_invite_iv = findViewById(R.id.mine_invite_iv);
        GlideApp.with(getActivity()).load(R.drawable.red_wall).into(mine_red_wall_iv);
        GlideApp.with(getActivity()).load(R.drawable.red_wall).into(mine_sou_iv);
        GlideApp.with(getActivity()).load(R.drawable.invite_friend).into(mine_invite_iv);
        // A registered id only does something if onClick has a matching case; any other id falls
        // through to the default branch.
        setOnClickListener(R.id.ll_me_task_center,R.id.mine_look_me_ll, R.id.tv_me_store, R.id.tv_me_goddess_team, R.id.tv_me_level, R.id.mine_vip_center_iv, R.id.ll_mine_wallet, R.id.ll_me_certification, R.id.me_photo_ll,
                R.id.ll_user_center_edit, R.id.rl_user_center_edit, R.id.iv_me_user_center, R.id.tv_user_id_copy, R.id.ll_sub, R.id.mine_open_her_ll, R.id.mine_her_open_ll, R.id.mine_me_Like_ll, R.id.mine_like_me_ll, R.id.tv_me_function_dyn, R.id.tv_me_function_action, R.id.tv_me_function_bag,
                R.id.tv_me_tool_invite, R.id.mine_sou_iv, R.id.tv_me_tool_complaint, R.id.tv_me_tool_service, R.id.tv_me_tool_wetchat, R.id.tv_me_tool_share, R.id.tv_me_tool_set, R.id.tv_me_goddess_certificate,
                R.id.ll_mine_wall, R.id.ll_me_function_dyn, R.id.mine_vip_center_ll,
                R.id.rl_me_tool_complaint, R.id.rl_me_tool_service, R.id.rl_me_tool_invite, R.id.rl_me_tool_wetchat, R.id.rl_mine_about, R.id.rl_mine_setting, R.id.mine_me_follow_ll,
                R.id.tv_me_photo_setting);
        llUserCenterEdit = findViewById(R.id.ll_user_center_edit);
        ivMeAvatar = findViewById(R.id.iv_me_avatar);
        mineUserName = findViewById(R.id.mine_user_name);
        mineVisitor = findViewById(R.id.mine_visitor);
        mineLikeMe = findViewById(R.id.mine_like_me);
        mineMeLike = findViewById(R.id.mine_me_like);
        mineVipCenterIv = findViewById(R.id.mine_vip_center_iv);
        tvMeFunctionDyn = findViewById(R.id.tv_me_function_dyn);
        tvMeFunctionAction = findViewById(R.id.tv_me_function_action);
        tvMeFunctionBag = findViewById(R.id.tv_me_function_bag);
        llSub = findViewById(R.id.ll_sub);
        mineRedWallIv = findViewById(R.id.mine_red_wall_iv);
        tvMeToolInvite = findViewById(R.id.tv_me_tool_invite);
        tvMeGoddessCertificate = findViewById(R.id.tv_me_goddess_certificate);
        tvMeToolComplaint = findViewById(R.id.tv_me_tool_complaint);
        tvMeToolService = findViewById(R.id.tv_me_tool_service);
        tvMeToolWetchat = findViewById(R.id.tv_me_tool_wetchat);
        tvMeToolSet = findViewById(R.id.tv_me_tool_set);
        tvMeToolShare = findViewById(R.id.tv_me_tool_share);
        tv_me_goddess_team = findViewById(R.id.tv_me_goddess_team);
        tvMePhotoSetting = findViewById(R.id.tv_me_photo_setting);


        mPhotoList = new ArrayList<>();
        mPhotoAllList = new ArrayList<>();
        // CardConfig.isVis shows or hides the number row here. The same flag also decides in
        // onClick whether the profile-edit tap does anything.
        if (CardConfig.isVis) {
            mine_number_ll.setVisibility(View.VISIBLE);
        } else {
            mine_number_ll.setVisibility(View.GONE);
        }

        mPayRecharge = new ArrayList<>();
        mPayType = new ArrayList<>();
    }

    /**
     * 获取支付渠道列表
     */
    private void getPayTypeList() {

        EasyHttp.post(this)
                .api(new PayTypeListApi())
                .request(new HttpCallback<HttpData<List<PayTypeListApi.Bean>>>(this) {


                    @Override
                    public void onSucceed(HttpData<List<PayTypeListApi.Bean>> data) {
                        if (data != null) {
                            mPayType = data.getData();
                        }
                    }


                });

    }

    private PayWebViewDialog.Builder mPayWebViewDialog;
    /**
     * Recharge amounts for the dialog. The wallet tap replaces this list with a new one before
     * each fetch, because getRechargeNum appends to it.
     */
    private List<RechargeNumListApi.Bean> mPayRecharge;
    /**
     * Payment channels shown in the recharge dialog, refreshed by getPayTypeList.
     */
    private List<PayTypeListApi.Bean> mPayType;


    /**
     * 获取充值金额列表
     */
    private void getRechargeNum() {
        EasyHttp.post(this)
                .api(new RechargeNumListApi())
                .request(new HttpCallback<HttpData<List<RechargeNumListApi.Bean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<RechargeNumListApi.Bean>> data) {
                        if (data != null) {
                            mPayRecharge.addAll(data.getData());
                            RechargeDialog rechargeDialog = new RechargeDialog(getAttachActivity(), R.style.home_vip_dialog);
                            rechargeDialog.show();
                            rechargeDialog.setPayRechargeNum(mPayRecharge);
                            rechargeDialog.setPayType(mPayType);
                            rechargeDialog.setTitleTips("钻石充值");
                            rechargeDialog.setMoney(money);
                            rechargeDialog.setShowRechargeTips(wealth_exp);
                            rechargeDialog.setPayTypeOnSelectListener(new RechargeDialog.PayOnSelectListener() {
                                @Override
                                public void pay(String payId, String price) {
                                    getPayOrder(payId, price);
                                    rechargeDialog.dismiss();
                                }
                            });
                        }
                    }


                });
    }

    /**
     * Sends a "recharge" analytics event carrying the user id, the current time from OtherUtil,
     * the nickname, the payment type and the price. It uses a raw Map because onEventObject takes
     * string keys to object values.
     */
    private void addEvent(String payType, String price) {
        Map map = new HashMap<>();
        map.put("userId", SpConfigUtils.getUserId() + "");
        map.put("date", OtherUtil.getMomentTime());
        map.put("nickname", SpConfigUtils.getNickName());
        map.put("payType", payType);
        map.put("price", price);
        MobclickAgent.onEventObject(getAttachActivity(), "recharge", map);
    }

    /**
     * Kept in a field so the dialog's finish and close callbacks can dismiss the same instance
     * that was shown.
     */
    private MakeBoxFinishDialog makeBoxFinishDialog;

    /**
     * Requests the same user-info endpoint as getUserInfo, but only stores photo_lock and decides
     * which prompt to show. If is_makeblind is 0 it shows the profile-completion dialog, whose
     * confirm button opens EditUserInfoActivity. Otherwise, if is_verify_video is 0, it shows
     * RealCertificationDialog. At most one of the two dialogs appears per response.
     */
    private void loadUserInfo() {
        EasyHttp.post(this)
                .api(new UserInfoApi().setUser_id(SpConfigUtils.getUserId() + ""))
                .request(new HttpCallback<HttpData<UserInfoBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserInfoBean> data) {
                        Log.e("用户信息", new Gson().toJson(data));
                        if (data == null)
                            return;
                        if (data.getData() == null)
                            return;
                        photo_lock = data.getData().getPhoto_lock();
                        if (data.getData().getIs_makeblind() == 0) {
                            makeBoxFinishDialog = new MakeBoxFinishDialog(getActivity(), R.style.home_vip_dialog);
                            makeBoxFinishDialog.show();
                            makeBoxFinishDialog.setConfirmText("完善资料自动创建良缘");
                            makeBoxFinishDialog.setContent("嗯哼！连个良缘都没有\n不想遇见那个TA？大额红包也不要？");
                            makeBoxFinishDialog.setMakeBoxFinishListener(new MakeBoxFinishDialog.MakeBoxFinishListener() {
                                @Override
                                public void finish() {
                                    makeBoxFinishDialog.dismiss();
                                    startActivity(EditUserInfoActivity.class);
                                }

                                @Override
                                public void close() {
                                    makeBoxFinishDialog.dismiss();
                                }
                            });
                        } else {
                            if (data.getData().getIs_verify_video() == 0) {
                                new RealCertificationDialog.Builder(getContext())
                                        .show();
                            }
                        }
                    }
                });
    }


    /**
     * Caches score, money and the recharge total for the recharge dialog and stores diamonds and
     * score in preferences. The label is money followed by the diamond unit text; for example,
     * money "120" shows as "120钻石". The recharge total is converted to a String by concatenation,
     * whatever its numeric type.
     */
    private void getWalletInfo() {
        EasyHttp.post(this)
                .api(new WalletInfoApi())
                .request(new HttpCallback<HttpData<WalletInfoApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<WalletInfoApi.Bean> data) {
                        if (data == null || data.getData() == null)
                            return;

                        score = data.getData().getScore();
                        money = data.getData().getMoney();
                        wealth_exp = data.getData().getRecharge_amount() + "";
                        SpConfigUtils.setUserDiamond(data.getData().getMoney());
                        SpConfigUtils.setUserInte(data.getData().getScore());
                        tvMineDiamonds.setText(data.getData().getMoney() + "钻石");
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The four requests run in parallel and their responses may arrive in any order. Each one
        // mostly writes its own fields, except that both user callbacks set the auth preference
        // and getUserInfo recolors the name view that getUserCenter fills.
        getUserInfo();
        getUserCenter();
        getWalletInfo();
        getPayTypeList();
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the base class's status-bar setting for this page.
        return !super.isStatusBarEnabled();
    }


    private UserPhontAdapter mUserPhontAdapter;
    private LinearLayout ll_mine_photo;
    /**
     * Photo lists created in initView, so they are empty rather than null before any photo data is
     * loaded.
     */
    private List<UserVideoImgGetApi.Bean> mPhotoList;
    private List<String> mPhotoAllList;


    @Override
    protected void initData() {
    }

    private void setUserInfo() {
    }

    /**
     * Both are filled by getUserCenter and passed as extras to PocketBookActivity and
     * AuthCenterActivity. A tap before that response arrives sends 0 for each.
     */
    private int is_verify_video = 0;
    private int verifystatus = 0;

    /**
     * Written by both user-info callbacks and passed to PhotoSettingActivity, so the photo
     * settings screen opens with the lock state from the latest response.
     */
    private int photo_lock = 0; //0 没有隐藏  1 隐藏

    @SingleClick
    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view's id; several ids share one destination by falling through
        // to the same case body.
        switch (view.getId()) {
            case R.id.ll_user_center_edit:
            case R.id.iv_me_user_center:
                // Opens the personal center for the signed-in user's own id, with the fixed
                // arguments 1 and "normal".
                PersonalCenterActivity.start(getContext(), SpConfigUtils.getUserId(), 1, "normal");
                break;
            case R.id.rl_user_center_edit:
                if (CardConfig.isVis) {
                    EditUserInfoActivity.start(getContext());
                }
                break;
            case R.id.tv_me_store://商城
                startActivity(StoreActivity.class);
                break;
            case R.id.tv_me_goddess_team://女神经纪团
                // A guild id of zero or less opens the join screen; for example, 0 opens
                // JoinTeamActivity, while 37 opens MyTeamActivity with the leader flag.
                if (isGuild <= 0) {
                    startActivity(JoinTeamActivity.class);
                } else {
                    startActivity(new Intent(getActivity(), MyTeamActivity.class)
                            .putExtra("is_guild_leader", is_guild_leader)
                    );
                }
                break;
            case R.id.tv_me_level://等级
                startActivity(MineLevelActivity.class);
                break;
            //充值
            case R.id.ll_mine_wallet:
                // Starting from a fresh list keeps amounts from stacking up. If the server returns
                // 6 amounts, two taps without this reset would put 12 entries in the dialog,
                // because getRechargeNum uses addAll.
                mPayRecharge = new ArrayList<>();
                getRechargeNum();
                break;
            case R.id.ll_mine_wall:
                // Forwards the video-verification flag and verification status cached from
                // getUserCenter.
                Intent intent2 = new Intent(getActivity(), PocketBookActivity.class);
                intent2.putExtra("is_verify_video", is_verify_video);
                intent2.putExtra("verifystatus", verifystatus);
                startActivity(intent2);
                break;
            case R.id.ll_sub://女神联系中心
            case R.id.mine_sou_iv://女神屋
                startActivity(SoubretteCenterActivity.class);
                break;
            case R.id.ll_me_certification://认证中心
                // Same two extras as the wallet-book screen, read from the fields getUserCenter
                // last wrote.
                Intent intent = new Intent(getActivity(), AuthCenterActivity.class);
                intent.putExtra("is_verify_video", is_verify_video);
                intent.putExtra("verifystatus", verifystatus);
                startActivity(intent);
                break;
            case R.id.ll_me_function_dyn://盲盒
                startActivity(MineBoxCenterActivity.class);
                break;
            case R.id.tv_me_function_dyn://我的动态
                startActivity(MineDynamicActivity.class);
                break;
            case R.id.tv_me_function_action://我的活动
                MyActivitiesActivity.start(getContext(), "action");
                break;
            case R.id.tv_me_function_bag://背包
                startActivity(MyBagActivity.class);
                break;

            case R.id.rl_me_tool_invite:
                startActivity(ShareActivity.class);
                break;
            case R.id.rl_me_tool_complaint:
                FeedbackActivity.start(getContext(), "0", "suggest", "意见反馈");
                break;
            case R.id.rl_me_tool_service:
                startActivity(OnlineServiceActivity.class);
                break;
            case R.id.rl_me_tool_wetchat:
                startActivity(IIIegalPublicityActivity.class);
                break;
            case R.id.tv_me_goddess_certificate:
                startActivity(GoddessCertificateActivity.class);
                break;
            case R.id.tv_me_tool_share:
                startActivity(ShareActivity.class);
                break;
            case R.id.tv_me_tool_set:
                startActivity(SettingActivity.class);
                break;
            case R.id.tv_me_photo_setting://相册设置
                // Passes the photo_lock value from the latest user-info response, or 0 if none has
                // arrived yet.
                PhotoSettingActivity.start(getContext(), photo_lock);
                break;
            case R.id.me_photo_ll:
                startActivity(PictureActivity.class);
                break;
            case R.id.mine_vip_center_iv:
                startActivity(VipCenterActivity.class);
                break;
            case R.id.mine_open_her_ll:
                startActivity(MineOpenAnyOneActivity.class);
                break;
            case R.id.mine_her_open_ll:
                // All three counters open HerOpenBoxActivity, each with its own title and a
                // different mode number (1, 2 or 3).
                HerOpenBoxActivity.start(getActivity(), "ta开的我", 1);
                break;
            case R.id.mine_me_Like_ll:
                HerOpenBoxActivity.start(getActivity(), "我喜欢的", 2);
                break;
            case R.id.mine_like_me_ll:
                HerOpenBoxActivity.start(getActivity(), "喜欢我的", 3);
                break;
            case R.id.mine_look_me_ll:
                startActivity(VisitorActivity.class);
                break;
            case R.id.tv_user_id_copy:
                // Strips the "ID:" prefix that getUserCenter adds to the label before copying. For
                // example, "ID:10086" becomes "10086" on the clipboard.
                ClipboardUtils.copyText(tvMeId.getText().toString().replace("ID:", ""));
                toast("复制成功");
                break;
            case R.id.rl_mine_about:
                startActivity(AboutActivity.class);
                break;
            case R.id.rl_mine_setting:
                startActivity(SettingActivity.class);
                break;
            case R.id.mine_me_follow_ll:
                startActivity(FollowUserListActivity.class);
                break;
            case R.id.ll_me_task_center://任务中心
                startActivity(TaskCenterActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the header with the nickname, the ID label and five counters, each converted to text
     * by concatenation. It caches the guild and verification fields that onClick reads later. It
     * also stores the auth flag when verified, and the mobile number when present.
     */
    private void getUserCenter() {

        EasyHttp.post(this)
                .api(new UserCenterApi())
                .request(new HttpCallback<HttpData<UserCenterBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserCenterBean> data) {
                        if (data == null)
                            return;
                        if (data.getData() == null)
                            return;
                        is_guild_leader = data.getData().getIs_guild_leader();
                        tvMeId.setText("ID:" + data.getData().getUnique_id());
                        isGuild = data.getData().getGuild_id();
                        mine_user_name.setText(data.getData().getNickname());
                        mine_like_me.setText(data.getData().getOpened_my()+"");
                        mine_visitor.setText(data.getData().getMy_opened()+"");
                        mine_her_like.setText(data.getData().getFans_num()+"");
                        mine_me_like.setText(data.getData().getFollow_num()+"");
                        mine_look_me_tv.setText(data.getData().getVisit_num()+"");
                        is_verify_video = data.getData().getIs_verify_video();
                        verifystatus = data.getData().getVerifystatus();
                        // Avatar paths that do not start with "http" are treated as relative and
                        // prefixed with BaseConfig.Base_Url. For example, "/img/a.png" loads
                        // Base_Url + "/img/a.png". Either way the image is circle-cropped into the
                        // avatar view.
                        if( ! data.getData().getAvatar().startsWith("http")) {
                            GlideApp.with(getActivity()).load(BaseConfig.Base_Url + data.getData().getAvatar()).circleCrop().into(iv_me_avatar);
                        } else {
                            GlideApp.with(getActivity()).load(data.getData().getAvatar()).circleCrop().into(iv_me_avatar);
                        }
                        // This only ever sets the auth flag to true; getUserInfo writes it both
                        // ways, so the stored value depends on which response arrives last.
                        if (data.getData().getVerifystatus() == 1) {
                            SpConfigUtils.setIsAuth(true);
                        }
                        // A null mobile leaves any previously stored phone number in place.
                        if (data.getData().getMobile() != null) {
                            SpConfigUtils.setPhone(data.getData().getMobile());
                        }
                    }
                });
    }

    /**
     * Writes the profile flags, levels, gender and avatar URL into preferences and updates
     * photo_lock. It then styles the header: VIP badge and name color, the wealth badge for gender
     * 0, the verification icon and the headwear visibility. Finally it calls setUserInfo.
     */
    private void getUserInfo() {
        EasyHttp.post(this)
                .api(new UserInfoApi().setUser_id(SpConfigUtils.getUserId() + ""))
                .request(new HttpCallback<HttpData<UserInfoBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserInfoBean> data) {
                        Log.e("用户信息", new Gson().toJson(data));
                        if (data == null || data.getData() == null)
                            return;
                        // Stores true only for verifystatus 1 and false for every other value,
                        // unlike getUserCenter, which only writes true.
                        SpConfigUtils.setIsAuth(data.getData().getVerifystatus() == 1);
                        SpConfigUtils.setGoddess(data.getData().getIs_beauty() + "");
                        SpConfigUtils.setIsVIP(data.getData().getVip_level());
                        SpConfigUtils.setIsVer(data.getData().getIs_verify_video() + "");
                        SpConfigUtils.setLevelWealth(data.getData().getWealth_level());
                        SpConfigUtils.setLevelCharm(data.getData().getCharm_level());
                        // Avatars are stored as absolute URLs, using the same "http" prefix rule
                        // that getUserCenter applies when loading the image.
                        if (data.getData().getAvatar().startsWith("http")) {
                            SpConfigUtils.setAvatar(data.getData().getAvatar());
                        } else {
                            SpConfigUtils.setAvatar(BaseConfig.Base_Url + data.getData().getAvatar());
                        }
                        SpConfigUtils.setGender(data.getData().getGender());
                        photo_lock = data.getData().getPhoto_lock();
                        // Any VIP level above 0 turns the name orange and shows the VIP badge;
                        // level 0 or below restores black text and hides the badge.
                        if (data.getData().getVip_level() > 0) {
                            mine_user_name.setTextColor(Color.parseColor("#f7a336"));
                            user_list_vip_iv.setVisibility(View.VISIBLE);
                        } else {
                            mine_user_name.setTextColor(Color.parseColor("#000000"));
                            user_list_vip_iv.setVisibility(View.GONE);
                        }
                        if (data.getData().getGender() == 0) {
                            ivPersonalCenterWealth.setVisibility(View.VISIBLE);
                            // The wealth image path is always prefixed with Base_Url here, without
                            // the "http" check used for avatars.
                            Glide.with(getActivity()).load(BaseConfig.Base_Url + data.getData().getWealth_image()).into(ivPersonalCenterWealth);
                        } else {
                            ivPersonalCenterWealth.setVisibility(View.GONE);
                        }
                        if (data.getData().getIs_verify_video() == 1) {
                            mine_auth_iv.setImageResource(R.mipmap.ic_immortal);
                        } else {
                            mine_auth_iv.setImageResource(R.mipmap.ic_immortal_n);
                        }
                        // INVISIBLE hides the certificate entry but keeps its space in the layout,
                        // unlike GONE, which is used for the other views.
                        tvMeGoddessCertificate.setVisibility(View.INVISIBLE);
                        // The headwear view is visible only when header_prop exists and its prop
                        // image is non-empty; a null prop or an empty image hides it.
                        if (data.getData().getHeader_prop() != null) {
                            if (TextUtils.isEmpty(data.getData().getHeader_prop().getProp_image())) {
                                ivMeHeadwear.setVisibility(View.GONE);
                            } else {
                                ivMeHeadwear.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ivMeHeadwear.setVisibility(View.GONE);
                        }
                        setUserInfo();
                    }
                });
    }
}

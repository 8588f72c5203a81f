/*
 * Shows the user's level profile (income, team size, level and avatar) and lets them buy a higher
 * level tier. initData loads the tiers into mList and preselects the first one. Tapping a card
 * moves the selection, and the selected tier's price and level are kept in payMoney and payLevel.
 * onResume closes any open web payment dialog and refreshes the profile through getMatchInfo,
 * which also sets matchLevel. The open button checks that a tier is selected and that its level is
 * above matchLevel. It then fetches the payment methods, shows PayTypeDialog, and getPayOrder
 * places the order through the method chosen; Alipay results come back through mHandler.
 */
package com.chat.fjxy.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.BuyMatchApi;
import com.chat.fjxy.http.api.MatchInfoApi;
import com.chat.fjxy.http.api.PayOrderApi;
import com.chat.fjxy.http.api.PayTypeListApi;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.http.model.PayAlipayResult;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.other.PaymentHelper;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.adapter.SoubretteAdapter;
import com.chat.fjxy.ui.bean.BuyMatchTypeBean;
import com.chat.fjxy.ui.bean.MatchInfoBean;
import com.chat.fjxy.ui.bean.PayAmountEntity;
import com.chat.fjxy.ui.dialog.PayTypeDialog;
import com.chat.fjxy.ui.dialog.PayWebViewDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//小姐姐中心
public class SoubretteCenterActivity extends AppActivity  {
    private RecyclerView rlSoubretteCenterCard;
    private SoubretteAdapter mSoubretteAdapter;
    /**
     * The same list object is held by mSoubretteAdapter. At most one entry has its select flag
     * set, because both the initial load and each tap clear every flag before setting one.
     */
    private List<BuyMatchTypeBean> mList;
    /**
     * Kept as a field so onResume can close the web payment dialog when the user comes back to
     * this screen.
     */
    private PayWebViewDialog.Builder mPayWebViewDialog;
    private AppCompatTextView team_sou_total;
    private AppCompatTextView me_sou_total;
    private AppCompatTextView soubrette_nickName;
    private AppCompatTextView tvSoubretteCenterWhat;
    private AppCompatTextView soubrette_level;
    private AppCompatImageView soubrette_userIcon;
    private LinearLayout llTeamSouTotal;
    /**
     * Price and level of the selected tier, both empty until a tier is selected. onClick treats an
     * empty payMoney as nothing chosen, and it parses payLevel as an int to compare with
     * matchLevel.
     */
    private String payMoney="";
    private String payLevel = "";
    /**
     * Stays 0 until getMatchInfo succeeds, so any purchase check made before then compares against
     * level 0.
     */
    private int matchLevel = 0;//0预备红娘，1实习红娘，2银牌红娘，3金牌红娘

    @Override
    protected int getLayoutId() {
        return R.layout.activity_soubrette_center;
    }

    @Override
    protected void initView() {
        tvSoubretteCenterWhat = findViewById(R.id.tv_soubrette_center_what);
        rlSoubretteCenterCard = findViewById(R.id.rl_soubrette_center_card);
        soubrette_nickName = findViewById(R.id.soubrette_nickName);
        soubrette_level = findViewById(R.id.soubrette_level);
        soubrette_userIcon = findViewById(R.id.soubrette_userIcon);
        me_sou_total = findViewById(R.id.me_sou_total);
        team_sou_total = findViewById(R.id.team_sou_total);
        // Tier cards are laid out three per row.
        rlSoubretteCenterCard.setLayoutManager(new GridLayoutManager(this,3));
        mList = new ArrayList<BuyMatchTypeBean>();
        mSoubretteAdapter = new SoubretteAdapter(R.layout.item_soubrette_card,mList);
        mSoubretteAdapter.openLoadAnimation();
        rlSoubretteCenterCard.setAdapter(mSoubretteAdapter);
        // Clears every flag, then sets the tapped one. payMoney and payLevel are overwritten from
        // that entry, so they always describe the highlighted card.
        mSoubretteAdapter.setOnItemClickListener((adapter, view, position) -> {
            payMoney = "";
            payLevel = "";
            for (int i = 0 ; i < mList.size() ; i++){
                mList.get(i).setSelect(false);
            }
            mList.get(position).setSelect(true);
            payMoney = mList.get(position).getPrice();
            payLevel = mList.get(position).getLevel();
            mSoubretteAdapter.notifyDataSetChanged();
        });
        // All three ids are dispatched in onClick by view id.
        setOnClickListener(R.id.tv_soubrette_center_what,R.id.tv_soubrette_center_open,R.id.ll_team_sou_total);
    }

    @Override
    protected void initData() {
        BuyMatchType();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from a web or external payment lands here. Closing the web dialog and
        // reloading the profile lets a finished purchase show its new level and raises matchLevel
        // for the next check.
        if (mPayWebViewDialog != null) {
            mPayWebViewDialog.dismiss();
        }
        getMatchInfo();
    }

    @Override
    public void onRightClick(View view) {
        // The title bar's right action opens the share screen, which has its own button leading
        // back here.
        startActivity(ShareActivity.class);
    }

    /**
     * Called once from initData. It fills mList with the purchasable tiers and selects the first.
     */
    private void BuyMatchType(){
        EasyHttp.post(this)
                .api(new BuyMatchApi())
                .request(new OnHttpListener<HttpData<List<BuyMatchTypeBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<BuyMatchTypeBean>> result) {
                        if( result != null) {
                            // Appends to mList, the list the adapter was created with, so
                            // setNewData below keeps the adapter and this activity on the same
                            // list object.
                            mList.addAll(result.getData());
                            for (int i = 0 ; i < mList.size() ; i++){
                                mList.get(i).setSelect(false);
                            }
                            mSoubretteAdapter.setNewData(mList);
                            payMoney = "";
                            payLevel = "";
                            // 默认选中第一项
                            if (!mList.isEmpty()) {
                                mList.get(0).setSelect(true);
                                payMoney = mList.get(0).getPrice();
                                payLevel = mList.get(0).getLevel();
                            }
                            mSoubretteAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    private void getMatchInfo() {
        EasyHttp.post(SoubretteCenterActivity.this)
                .api(new MatchInfoApi().setUser_id(SpConfigUtils.getUserId() + ""))
                .request(new OnHttpListener<HttpData<MatchInfoBean>>() {
                    @Override
                    public void onSucceed(HttpData<MatchInfoBean> result) {
                        if (result.getData() != null) {
                            me_sou_total.setText("" + result.getData().getInvitation_income());
                            // The int cast drops any fractional part of the team count before 人 is
                            // appended.
                            team_sou_total.setText((int) result.getData().getTeam_people_num() + "人");
                            soubrette_nickName.setText(result.getData().getNickname());
                            matchLevel = result.getData().getMatchmaker_level();
                                // Levels 0 to 3 get the same labels as getMatchL. Any other value
                                // leaves the previous label unchanged.
                                switch (result.getData().getMatchmaker_level()) {
                                    case 0:
                                        soubrette_level.setText("预备红娘");
                                        break;
                                    case 1:
                                        soubrette_level.setText("实习红娘");
                                        break;
                                    case 2:
                                        soubrette_level.setText("银牌红娘");
                                        break;
                                    case 3:
                                        soubrette_level.setText("金牌红娘");
                                        break;
                                }
                                // An avatar value starting with "http" is loaded as it is. Any
                                // other value is treated as a path on the server and prefixed with
                                // BaseConfig.Base_Url. Both are circle-cropped.
                                if (result.getData().getAvatar().startsWith("http")) {
                                    GlideApp.with(SoubretteCenterActivity.this)
                                            .load(result.getData().getAvatar())
                                            .circleCrop()
                                            .into(soubrette_userIcon);
                                }else {
                                    GlideApp.with(SoubretteCenterActivity.this)
                                            .load(BaseConfig.Base_Url + result.getData().getAvatar())
                                            .circleCrop()
                                            .into(soubrette_userIcon);
                                }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * Requests the payment methods of type "matchbuy" and offers them in a PayTypeDialog priced at
     * the selected payMoney.
     */
    private void getPayTypeList() {

        EasyHttp.post(SoubretteCenterActivity.this)
                .api(new PayTypeListApi().setType("matchbuy"))
                .request(new HttpCallback<HttpData<List<PayTypeListApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<PayTypeListApi.Bean>> data) {
                        if( data != null) {
                            PayTypeDialog dialog = new PayTypeDialog(SoubretteCenterActivity.this, R.style.home_vip_dialog);
                            dialog.show();
                            // The methods and the price are set only after show, and only while
                            // the dialog is showing.
                            if (dialog.isShowing()) {
                                dialog.setPayType(data.getData());
                                dialog.setPrice(payMoney);
                            }
                            // Picking a method closes the dialog and starts the order with that
                            // method's type string.
                            dialog.setPayTypeOnSelectListener(type -> {
                                Log.e("支付方式==",type);
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                getPayOrder(type);
                                dialog.dismiss();
                            });
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_soubrette_center_what://小姐姐是什么
                startActivity(SoubretteWhatActivity.class);
                break;
            case R.id.tv_soubrette_center_open://选择开通红娘
                if (TextUtils.isEmpty(payMoney)){
                    ToastUtils.showShort("请选择充值金额");
                    return;
                }
                // The tier level has to be above the current one. For example, with matchLevel 1,
                // tier "1" is refused with a toast naming the current label from getMatchL, while
                // tier "2" or "3" goes on to choose a payment method.
                int matchPayLevel = Integer.parseInt(payLevel);
                if (matchPayLevel <= matchLevel){
                    ToastUtils.showShort("您当前已是"+getMatchL(matchLevel)+",不可以重复购买，您可以去购买更高级红娘,收益更多哦~");
                    return;
                }
                getPayTypeList();
                break;
            case R.id.ll_team_sou_total:
                startActivity(SoubretteTeamActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Each known type sends a PayOrderApi order with act "match", the selected amount and the
     * level. The branches differ in the response type they expect and in how payment is started. A
     * type that matches no branch sends no request. The wechat_pfb order is the only one sent
     * without setPackageName.
     */
    private void getPayOrder(String type) {
        if ("alipay_app".equals(type)) {
            EasyHttp.post(SoubretteCenterActivity.this)
                    .api(new PayOrderApi().setType(type)
                            .setAct("match")
                            .setAmount(payMoney)
                            .setVip_level(payLevel)
                            .setDevice_id()
                            .setPackageName())
                    .request(new HttpCallback<HttpData<PayOrderApi.Bean>>(this) {
                        @Override
                        public void onSucceed(HttpData<PayOrderApi.Bean> data) {
                            if (data != null) {
                                // The inner data of the response is the Alipay order string,
                                // passed to setAlipay for the SDK.
                                setAlipay(data.getData().getData());
                            }
                        }
                    });
        } else if ("wechat_pfb".equals(type)) {
            EasyHttp.post(SoubretteCenterActivity.this)
                    .api(new PayOrderApi().setType(type)
                            .setAct("match")
                            .setAmount(payMoney)
                            .setVip_level(payLevel)
                            .setDevice_id())
                    .request(new HttpCallback<HttpData<PayOrderApi.Bean>>(this) {
                        @Override
                        public void onSucceed(HttpData<PayOrderApi.Bean> data) {
                            if (data != null) {

                                // Stored in mPayWebViewDialog so onResume can close it. It is
                                // given the method type and the returned pay_url.
                                mPayWebViewDialog = new PayWebViewDialog.Builder(SoubretteCenterActivity.this);
                                mPayWebViewDialog.setData(type, data.getData().getPay_url());
                                mPayWebViewDialog.show();
                            }
                        }
                    });
        } else if ("wechat_app".equals(type)) {
            EasyHttp.post(SoubretteCenterActivity.this)
                    .api(new PayOrderApi().setType(type)
                            .setAct("match")
                            .setAmount(payMoney)
                            .setVip_level(payLevel)
                            .setDevice_id()
                            .setPackageName())
                    .request(new HttpCallback<HttpData<PayAmountEntity>>(this) {
                        @Override
                        public void onSucceed(HttpData<PayAmountEntity> data) {
                            if( data != null) {
                                // Hands the returned PayAmountEntity to PaymentHelper, which
                                // starts the WeChat app payment.
                                new PaymentHelper().startWeChatPay(SoubretteCenterActivity.this, data.getData());
                            }
                        }
                    });
        } else if ("wechat_lianlian".equals(type)) {
            EasyHttp.post(SoubretteCenterActivity.this)
                    .api(new PayOrderApi().setType(type)
                            .setAct("match")
                            .setAmount(payMoney)
                            .setVip_level(payLevel)
                            .setDevice_id()
                            .setPackageName())
                    .request(new HttpCallback<HttpData<PayAmountEntity>>(this) {
                        @Override
                        public void onSucceed(HttpData<PayAmountEntity> data) {
                        }
                    });
        }else if ("inopay".equals(type)) {
            EasyHttp.post(SoubretteCenterActivity.this)
                    .api(new PayOrderApi().setType(type)
                            .setAct("match")
                            .setAmount(payMoney)
                            .setVip_level(payLevel)
                            .setDevice_id()
                            .setPackageName())
                    .request(new HttpCallback<HttpData<PayAmountEntity>>(this) {
                        @Override
                        public void onSucceed(HttpData<PayAmountEntity> data) {
                            if (data != null) {
                                // Opens payData as a URI with ACTION_VIEW, leaving the payment to
                                // whichever app handles that link.
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri uri = Uri.parse(data.getData().getPayData());
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        }
                    });
        }
    }
    /**
     * PayTask.payV2 waits for the user to finish in Alipay, so it runs on a new thread. The result
     * map is posted to mHandler as message 1001 so the outcome is handled on the main thread.
     */
    private void setAlipay(String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(getActivity());
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1001;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Maps a level number to the labels also used in getMatchInfo. Values outside 0 to 3 give an
     * empty string.
     */
    private String getMatchL(int type) {
        String l = "";
        switch (type) {
            case 0:
                l = "预备红娘";
                break;
            case 1:
                l = "实习红娘";
                break;
            case 2:
                l = "银牌红娘";
                break;
            case 3:
                l = "金牌红娘";
                break;
        }
        return l;
    }

    /**
     * Created while the activity is constructed, so it handles messages on the main thread. Only
     * what 1001, posted by setAlipay, is acted on; any other status is logged before the failure
     * toast.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    PayAlipayResult payAlipayResult = new PayAlipayResult((Map<String, String>) msg.obj);
                    payAlipayResult.getResult();
                    String resultStatus = payAlipayResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        toast("成功");
                    } else {
                        Log.e("handleMessage.........",resultStatus);
                        toast("支付失败");
                    }
                    break;
            }
        }
    };

}

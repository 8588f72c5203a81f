/*
 * Shows wallet balances and today's earnings, refreshing both on each resume, and refreshes the
 * wallet again whenever a "wx_pay_success" event arrives. Payment types are fetched once in
 * initData. The recharge amounts are fetched on every tap of the recharge button, and their
 * arrival opens RechargeDialog. The score, money and wealth_exp strings cached from the last
 * wallet response are passed to the exchange screen and to that dialog. Other taps open the
 * withdraw, exchange, details and other screens.
 */
package com.chat.fjxy.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.PayTypeListApi;
import com.chat.fjxy.http.api.RechargeNumListApi;
import com.chat.fjxy.http.api.TodayEarningsApi;
import com.chat.fjxy.http.api.WalletInfoApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.dialog.PayWebViewDialog;
import com.chat.fjxy.ui.dialog.RechargeDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

public class WalletActivity extends AppActivity {

    private AppCompatTextView wallet_info_money, wall_withdraw_ok, wall_total_money_tv, wall_draw_not_tv, mWallDrawDayTv; // 余额 ，可提现，累计金额，冻结 ，今日收益
    private TextView wallet_info_tv;
    private List<RechargeNumListApi.Bean> mPayRecharge;
    private List<PayTypeListApi.Bean> mPayType;

    /**
     * Cached from the last wallet response; they stay null until that response arrives, so a tap
     * before it passes null on.
     */
    private String score, money, wealth_exp;

    /**
     * Dismissed, when not null, on resume and on each payment-success event, so no pay page is
     * left open over refreshed balances.
     */
    private PayWebViewDialog.Builder mPayWebViewDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {
        wallet_info_money = findViewById(R.id.wallet_info_money);
        wall_withdraw_ok = findViewById(R.id.wall_withdraw_ok);
        wall_total_money_tv = findViewById(R.id.wall_total_money_tv);
        wall_draw_not_tv = findViewById(R.id.wall_draw_not_tv);
        wallet_info_tv = findViewById(R.id.wallet_info_tv);
        mWallDrawDayTv = findViewById(R.id.wall_draw_day_tv);
        setOnClickListener(R.id.wall_recharge,
                R.id.tv_wallet_withdraw,
                R.id.tv_wallet_exchange,
                R.id.iv_wallet_soubrette,
                R.id.wallet_info_tv,
                R.id.wallet_info_score_tv);
    }

    @Override
    protected void initData() {
        mPayRecharge = new ArrayList<>();
        mPayType = new ArrayList<>();
        getPayTypeList();
        // The observer is bound to this activity's lifecycle; each event closes the pay dialog and
        // fetches the balances again.
        LiveEventBus.get("wx_pay_success", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (mPayWebViewDialog != null) {
                    mPayWebViewDialog.dismiss();
                }
                getWalletInfo();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPayWebViewDialog != null) {
            mPayWebViewDialog.dismiss();
        }
        getWalletInfo();
        getTodayEarnings();
    }

    // 获取钱包信息
    private void getWalletInfo() {
        EasyHttp.post(this)
                .api(new WalletInfoApi())
                .request(new HttpCallback<HttpData<WalletInfoApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<WalletInfoApi.Bean> data) {
                        // Both the wrapper and its data must be non-null before any field or label
                        // is touched.
                        if (data != null) {
                            if (data.getData() != null) {
                                score = data.getData().getScore();
                                money = data.getData().getMoney();
                                // The recharge amount is turned into a string for the recharge
                                // dialog's tips.
                                wealth_exp = data.getData().getRecharge_amount() + "";
                                wallet_info_money.setText(data.getData().getMoney());
                                wall_withdraw_ok.setText(data.getData().getScore());
                                wall_total_money_tv.setText(data.getData().getTotal_score() + "");
                                wall_draw_not_tv.setText(data.getData().getFrozen_score());
                                // Money and score are also stored in SpConfigUtils as the diamond
                                // and Inte values.
                                SpConfigUtils.setUserDiamond(data.getData().getMoney());
                                SpConfigUtils.setUserInte(data.getData().getScore());
                            }
                        }
                    }
                });
    }
    // 今日收益
    private void getTodayEarnings() {
        EasyHttp.post(this)
                .api(new TodayEarningsApi())
                .request(new HttpCallback<HttpData<TodayEarningsApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<TodayEarningsApi.Bean> data) {
                        if (data != null) {
                            if (data.getData() != null) {
                                // Today's total score is converted to a string with +"" before it
                                // is shown.
                                mWallDrawDayTv.setText(data.getData().getTotal_score()+"");
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_wallet_withdraw) {
            startActivity(WithdrawActivity.class);
        } else if (v.getId() == R.id.tv_wallet_exchange) {
            // Passes the cached score string to the exchange screen under the "score" extra.
            startActivity(new Intent(this, ExchangeActivity.class).putExtra("score", score));
        } else if (v.getId() == R.id.wall_recharge) {
            // A fresh list on each tap keeps amounts from separate taps apart: two taps that each
            // return 4 amounts would otherwise pile up 8 entries.
            mPayRecharge = new ArrayList<>();
            getRechargeNum();
        } else if (v.getId() == R.id.iv_wallet_soubrette) {
            startActivity(SoubretteCenterActivity.class);
        } else if (v.getId() == R.id.wallet_info_tv) {
            // 钻石明细
            Intent intent = new Intent(this, DiamondDetailsActivity.class);
            // DiamondDetailsActivity is shared; its "type" extra selects diamond rows here and
            // score rows in the next branch.
            intent.putExtra("type", "diamond");
            startActivity(intent);
        } else if (v.getId() == R.id.wallet_info_score_tv) {
            // 积分明细
            Intent intent = new Intent(this, DiamondDetailsActivity.class);
            intent.putExtra("type", "score");
            startActivity(intent);
        }
    }

    // 支付方式
    private void getPayTypeList() {
        EasyHttp.post(this)
                .api(new PayTypeListApi())
                .request(new HttpCallback<HttpData<List<PayTypeListApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<PayTypeListApi.Bean>> data) {
                        if (data != null) {
                            // Payment types are added once, from the request made in initData, and
                            // reused by every recharge dialog.
                            mPayType.addAll(data.getData());
                        }
                    }
                });
    }

    // 充值金额列表
    private void getRechargeNum() {
        EasyHttp.post(this)
                .api(new RechargeNumListApi())
                .request(new HttpCallback<HttpData<List<RechargeNumListApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<RechargeNumListApi.Bean>> data) {
                        if (data != null) {
                            mPayRecharge.addAll(data.getData());
                            // The dialog is created only after the amounts arrive; it is shown,
                            // then given the amounts, payment types, title, cached money and tips.
                            RechargeDialog rechargeDialog = new RechargeDialog(WalletActivity.this, R.style.home_vip_dialog);
                            rechargeDialog.show();
                            rechargeDialog.setPayRechargeNum(mPayRecharge);
                            rechargeDialog.setPayType(mPayType);
                            rechargeDialog.setTitleTips("钻石充值");
                            rechargeDialog.setMoney(money);
                            rechargeDialog.setShowRechargeTips(wealth_exp);
                            rechargeDialog.setPayTypeOnSelectListener(new RechargeDialog.PayOnSelectListener() {
                                @Override
                                public void pay(String rechargeNumId, String mValue) {
                                    getPayOrder(rechargeNumId, mValue);
                                    rechargeDialog.dismiss();
                                }
                            });
                        }
                    }
                });
    }
}

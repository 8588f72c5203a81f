/*
 * Shows the wallet balance, a list of recharge amounts and a grid of payment types, and starts a
 * recharge once both an amount and a type are picked. Recharge options load once in initData,
 * while the balance and payment types reload on every onResume; the balance also reloads whenever
 * a "wx_pay_success" event arrives on LiveEventBus. The two item click listeners write the picked
 * amount and type into payMoney and payTypeId, which onClick checks before calling getPayOrder. A
 * balance reply also caches money and score through SpConfigUtils and may open RechargeTipsDialog
 * when the recharge total is large.
 */
package com.chat.fjxy.ui.fragment;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.http.api.PayTypeListApi;
import com.chat.fjxy.http.api.RechargeNumListApi;
import com.chat.fjxy.http.api.WalletInfoApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.BrowserActivity;
import com.chat.fjxy.ui.activity.DiamondDetailsActivity;
import com.chat.fjxy.ui.activity.PocketBookActivity;
import com.chat.fjxy.ui.adapter.PayTypeAdapter;
import com.chat.fjxy.ui.adapter.RechargeListAdapter;
import com.chat.fjxy.ui.dialog.RechargeTipsDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

public class WalletFragment extends AppFragment<PocketBookActivity> {
    /**
     * Static slot behind newInstance; onDestroy empties it so a destroyed fragment is not handed
     * out again.
     */
    private static WalletFragment instance = null;

    /**
     * Hands back one shared instance. Every call returns that same fragment until it is destroyed.
     */
    public static WalletFragment newInstance() {
        if (instance == null) {
            instance = new WalletFragment();
        }
        return instance;
    }

    private AppCompatTextView walletInfoMoney;

    private AppCompatTextView wallRecharge;
    private RecyclerView walletListRv;

    private RechargeListAdapter rechargeListAdapter;

    private List<RechargeNumListApi.Bean> mPayRecharge;

    private List<PayTypeListApi.Bean> mPayType;

    private RecyclerView mWalletPayListRv;


    private PayTypeAdapter payTypeAdapter;

    private TextView walletInfoTv;

    /**
     * An empty string means nothing is chosen yet; onClick refuses to recharge while either
     * payTypeId or payMoney is empty.
     */
    private String payTypeId = "";
    private String payMoney = "";

    private TextView mRechargeCzxyTv;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallet;
    }

    @Override
    protected void initView() {

        mPayRecharge = new ArrayList<>();
        mPayType = new ArrayList<>();
        walletInfoMoney = findViewById(R.id.wallet_info_money);

        wallRecharge = findViewById(R.id.wall_recharge);

        walletInfoTv = findViewById(R.id.wallet_info_tv);

        walletListRv = findViewById(R.id.wallet_list_rv);

        mWalletPayListRv = findViewById(R.id.wallet_pay_list_rv);

        walletListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rechargeListAdapter = new RechargeListAdapter(R.layout.item_recharge_list, mPayRecharge);
        walletListRv.setAdapter(rechargeListAdapter);

        rechargeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                payMoney = "";
                rechargeListAdapter.setmPosition(position);
                // The amount is read from the adapter's current data, so it follows whatever list
                // setNewData in getRechargeNum last installed.
                payMoney = rechargeListAdapter.getData().get(position).getMoney();

            }
        });

        mWalletPayListRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        payTypeAdapter = new PayTypeAdapter(R.layout.item_vip_pay_type, mPayType);
        mWalletPayListRv.setAdapter(payTypeAdapter);

        payTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Single choice: every entry is deselected before the tapped one is marked, and
                // notifyDataSetChanged redraws the whole grid so the old highlight disappears.
                payTypeId = "";

                for (int i = 0; i < payTypeAdapter.getData().size(); i++) {

                    payTypeAdapter.getData().get(i).setSelect(false);

                }

                payTypeAdapter.getData().get(position).setSelect(true);

                payTypeId = payTypeAdapter.getData().get(position).getType();

                payTypeAdapter.notifyDataSetChanged();
            }
        });


        // Both the recharge button and the balance label are routed to this fragment's onClick.
        setOnClickListener(R.id.wallet_recharge_st,R.id.wallet_info_tv);


        // The observer is bound to this fragment's lifecycle, and each payment success event
        // simply refetches the balance rather than reading the event's string.
        LiveEventBus.get("wx_pay_success", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String s) {

                        getWalletInfo();

                    }
                });

        mRechargeCzxyTv = findViewById(R.id.recharge_czxy_tv);
        // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the agreement
        // text would be coloured but not clickable.
        mRechargeCzxyTv.setMovementMethod(LinkMovementMethod.getInstance());
        mRechargeCzxyTv.setText(setAgreementText());

    }
    //设置充值协议文本：
    private SpannableStringBuilder setAgreementText() {
        // Builds the full agreement sentence and turns the recharge_agreement_user substring
        // inside it into a coloured link that opens the agreement page in BrowserActivity; the
        // rest of the sentence stays plain.
        String str = getActivity().getResources().getString(R.string.recharge_agreement);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(str);
        // Both spans cover the same range, from the substring's start to start plus its length;
        // e.g. a 6-character substring at offset 10 gives the range 10 to 16. The substring must
        // occur in the full string, because indexOf returns -1 when it does not.
        int indexUserAreement = str.indexOf(getActivity().getResources().getString(R.string.recharge_agreement_user));
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                BrowserActivity.start(getContext(), "http://agreement.example:8080/api/article/view/27");
            }
        }, indexUserAreement, indexUserAreement + getActivity().getResources().getString(R.string.recharge_agreement_user).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_a5f52b)), indexUserAreement, indexUserAreement + getActivity().getResources().getString(R.string.recharge_agreement_user).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    @Override
    public void onClick(View view) {
        // The amount is checked before the payment type, so with neither chosen only the amount
        // prompt is shown.
        if (view.getId() == R.id.wallet_recharge_st) {

            if (TextUtils.isEmpty(payMoney)) {

                ToastUtils.showShort("请选择充值金额");

                return;

            }

            if (TextUtils.isEmpty(payTypeId)) {

                ToastUtils.showShort("请选择支付方式");

                return;
            }

            // Reached only when both the amount and the payment type are non-empty strings.
            getPayOrder(payMoney, payTypeId);

        } else if (view.getId() == R.id.wallet_info_tv) {

            Intent intent = new Intent(getActivity(), DiamondDetailsActivity.class);
            // The detail screen is opened with the "type" extra set to "diamond".
            intent.putExtra("type", "diamond");
            startActivity(intent);

        }
    }

    @Override
    protected void initData() {


        // Recharge options are fetched only here; the balance and payment types come from onResume
        // instead, so they refresh each time the fragment returns to the foreground.
        getRechargeNum();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static slot only while it still points at this fragment, so a newer instance
        // already made by newInstance is not dropped.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        getWalletInfo();

        getPayTypeList();
    }


    /**
     * 获取钱包信息
     */
    private void getWalletInfo() {
        EasyHttp.post(this)
                .api(new WalletInfoApi())
                .request(new HttpCallback<HttpData<WalletInfoApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<WalletInfoApi.Bean> result) {
                        // A reply without data is ignored, leaving the previous balance on screen.
                        if (result != null && result.getData() != null) {


                            walletInfoMoney.setText(result.getData().getMoney());
                            SpConfigUtils.setUserDiamond(result.getData().getMoney());
                            SpConfigUtils.setUserInte(result.getData().getScore());
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The dialog opens only when the recharge total is strictly
                                    // above 30000: 30000 shows nothing, while 30001 opens
                                    // RechargeTipsDialog with "30001" as its text argument.
                                    // Because this runs on every balance reload, the dialog can
                                    // appear again after each resume or payment event.
                                    if (result.getData().getRecharge_amount()>30000){
                                        RechargeTipsDialog rechargeTipsDialog=new RechargeTipsDialog(getActivity(),R.style.home_vip_dialog,result.getData().getRecharge_amount()+"");
                                        rechargeTipsDialog.show();
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 获取支付列表
     */
    private void getPayTypeList() {

        EasyHttp.post(this)
                .api(new PayTypeListApi())
                .request(new HttpCallback<HttpData<List<PayTypeListApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<PayTypeListApi.Bean>> data) {
                        // The whole list is replaced and the current choice cleared, so a type
                        // picked before leaving the screen is dropped on resume.
                        if (data != null) {
                            payTypeId = "";
                            payTypeAdapter.setNewData(data.getData());

                            for (int i = 0; i < payTypeAdapter.getData().size(); i++) {

                                payTypeAdapter.getData().get(i).setSelect(false);

                            }

                            // Default choice: an entry whose type equals "alipay_app" is marked
                            // and its type stored in payTypeId. If no entry matches, payTypeId
                            // stays empty and onClick asks the user to pick a payment type.
                            for (int i = 0; i < payTypeAdapter.getData().size(); i++) {


                                if (payTypeAdapter.getData().get(i).getType().equals("alipay_app")) {

                                    payTypeAdapter.getData().get(i).setSelect(true);

                                    payTypeAdapter.notifyDataSetChanged();

                                    payTypeId = payTypeAdapter.getData().get(i).getType();

                                }

                            }

                        }
                    }
                });
    }

    /**
     * 获取充值选项列表
     */
    private void getRechargeNum() {

        EasyHttp.post(this)
                .api(new RechargeNumListApi())
                .request(new HttpCallback<HttpData<List<RechargeNumListApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<RechargeNumListApi.Bean>> data) {

                        // A null reply or null list leaves the current recharge options unchanged.
                        if (data != null && data.getData() != null) {


                            rechargeListAdapter.setNewData(data.getData());
                        }
                    }
                });
    }
}

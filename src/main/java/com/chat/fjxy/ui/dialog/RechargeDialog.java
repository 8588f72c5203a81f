/*
 * Bottom-anchored recharge dialog where the user picks one amount from a three-column grid and one
 * payment method, then both are handed to a PayOnSelectListener. onCreate binds the views and
 * builds the two adapters over two backing lists, so setPayRechargeNum, setPayType, setTitleTips
 * and setMoney only work once the dialog has been shown. The item-click handlers keep one selected
 * entry per list and copy it into payMoney and payTypeId, which the commit button checks before
 * calling the listener. The close icon opens a CancelRechargeDialog instead of dismissing
 * directly.
 */
package com.chat.fjxy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chat.fjxy.R;
import com.chat.fjxy.http.api.PayTypeListApi;
import com.chat.fjxy.http.api.RechargeNumListApi;
import com.chat.fjxy.ui.activity.BrowserActivity;
import com.chat.fjxy.ui.activity.TaskCenterActivity;
import com.chat.fjxy.ui.adapter.PayTypeAdapter;
import com.chat.fjxy.ui.adapter.RechargeItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class RechargeDialog extends Dialog {

    private RecyclerView recyclerView;
    private RecyclerView payTypeRv;
    private RechargeItemAdapter rechargeItemAdapter;

    /**
     * Backing lists shared with the two adapters. They are created in onCreate and only appended
     * to afterwards, so each setter call adds to the entries from earlier calls.
     */
    private List<PayTypeListApi.Bean> payTypelist;
    private List<RechargeNumListApi.Bean> mRechargeNum;
    private PayOnSelectListener payOnSelectListener;
    private PayTypeAdapter payTypeAdapter;
    private TextView charge_title;
    private TextView recharge_czxy_tv;
    private TextView recharge_money;
    private TextView tvRechargeCommit;
    private Context context;

    /**
     * Hold the chosen amount and payment type. An empty string means nothing is chosen, and the
     * commit button rejects that with a toast.
     */
    private String payMoney = "";
    private String payTypeId = "";




    public RechargeDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * This constructor and the single-argument one store the context field. onCreate,
     * setAgreementText and setShowRechargeTips all read that field.
     */
    public RechargeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected RechargeDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Must be set before the commit button is tapped, because the click handler calls this
     * listener without checking it for null.
     */
    public void setPayTypeOnSelectListener(PayOnSelectListener listener) {
        this.payOnSelectListener = listener;
    }

    /**
     * 设置 充值标题
     *
     * @param title 标题
     */
    public void setTitleTips(String title) {
        // charge_title is only assigned in onCreate, so this and setMoney must be called after
        // show().
        charge_title.setText(title);
    }

    /**
     * 设置金额
     *
     * @param money 金额
     */
    public void setMoney(String money) {
        recharge_money.setText(money);
    }

    public void setShowRechargeTips(String money) {
        // The amount is parsed as a double and the tips dialog opens only above 30000: "50000"
        // shows it and "30000" does not. A non-numeric string makes parseDouble throw
        // NumberFormatException.
        if (Double.parseDouble(money) > 30000) {
            new RechargeTipsDialog(context, R.style.home_vip_dialog,money).show();
        }
    }


    /**
     * Makes the user-agreement phrase clickable inside the full agreement text. start is the first
     * index of that phrase, and both spans cover start up to start plus the phrase length. The
     * clickable span opens BrowserActivity on a fixed article page, and the colour span tints the
     * same range.
     */
    private SpannableStringBuilder setAgreementText() {
        String text = context.getResources().getString(R.string.recharge_agreement);
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(text);
        int start = text.indexOf(context.getResources().getString(R.string.recharge_agreement_user));
        ClickableSpan userClickable = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                BrowserActivity.start(getContext(), "http://recharge.example:8080/api/article/view/27");
            }
        };
        style.setSpan(userClickable, start, start + context.getResources().getString(R.string.recharge_agreement_user).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_a5f52b));
        style.setSpan(foregroundColorSpan, start, start + context.getResources().getString(R.string.recharge_agreement_user).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recharge);

        recyclerView = findViewById(R.id.recharge_rv);
        payTypeRv = findViewById(R.id.pay_type_rv);
        charge_title = findViewById(R.id.charge_title);
        recharge_money = findViewById(R.id.recharge_money);
        tvRechargeCommit = findViewById(R.id.tv_recharge_commit);
        recharge_czxy_tv = findViewById(R.id.recharge_czxy_tv);
        // LinkMovementMethod routes taps to the ClickableSpan. Without it the phrase would be
        // coloured but not clickable.
        recharge_czxy_tv.setMovementMethod(LinkMovementMethod.getInstance());
        recharge_czxy_tv.setText(setAgreementText());
        findViewById(R.id.recharge_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog is not dismissed here. The callbacks of the confirmation dialog
                // decide what happens to it.
                CancelRechargeDialog cancelRechargeDialog = new CancelRechargeDialog(context, R.style.home_vip_dialog);
                cancelRechargeDialog.show();

                cancelRechargeDialog.setCancelRechargeListener(new CancelRechargeDialog.CancelRechargeListener() {
                    @Override
                    public void dis() {
                        dismiss();
                    }

                    @Override
                    public void toRecharge() {

                    }

                    @Override
                    public void toTask() {
                        Intent intent = new Intent(context, TaskCenterActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                        // Activity. Both dialogs are then dismissed.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        cancelRechargeDialog.dismiss();
                        dismiss();
                    }
                });
            }
        });
        payTypelist = new ArrayList<>();
        mRechargeNum = new ArrayList<>();
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        rechargeItemAdapter = new RechargeItemAdapter(R.layout.item_recharge, mRechargeNum);
        recyclerView.setAdapter(rechargeItemAdapter);

        // Single-choice selection: every flag is cleared, the tapped item is marked, its money is
        // recorded, and the whole grid is redrawn. Tapping item 2 after item 0 leaves only item 2
        // selected, with payMoney set to its amount.
        rechargeItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            payMoney = "";
            for (int i = 0; i < mRechargeNum.size(); i++) {
                mRechargeNum.get(i).setSelect(false);
            }
            mRechargeNum.get(position).setSelect(true);
            payMoney = mRechargeNum.get(position).getMoney();
            rechargeItemAdapter.notifyDataSetChanged();
        });
        payTypeAdapter = new PayTypeAdapter(R.layout.item_vip_pay_type, payTypelist);
        payTypeRv.setAdapter(payTypeAdapter);
        // The same single-choice pattern for payment methods, storing the tapped entry's type in
        // payTypeId.
        payTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            payTypeId = "";
            for (int i = 0; i < payTypelist.size(); i++) {
                payTypelist.get(i).setSelect(false);
            }
            payTypelist.get(position).setSelect(true);
            payTypeId = payTypelist.get(position).getType();
            payTypeAdapter.notifyDataSetChanged();
        });
        // The amount is checked before the payment type, so with neither chosen only the amount
        // toast appears.
        tvRechargeCommit.setOnClickListener(view -> {
            if (TextUtils.isEmpty(payMoney)) {
                ToastUtils.showShort("请选择充值金额");
                return;
            }
            if (TextUtils.isEmpty(payTypeId)) {
                ToastUtils.showShort("请选择支付方式");
                return;
            }
            payOnSelectListener.pay(payMoney, payTypeId);
        });

        Window window = getWindow();
        // Back presses and outside taps cannot close the dialog. It closes only through the
        // close-icon flow or a call from the caller.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        window.setWindowAnimations(R.style.DialogAnimations);
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchored to the bottom and stretched to full width, with DialogAnimations for enter and
        // exit.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }


    /**
     * Appends list to the existing methods and clears every selection. It then preselects the
     * entry at index 1 and stores its type, so the combined list must hold at least two entries.
     */
    public void setPayType(List<PayTypeListApi.Bean> list) {
        payTypelist.addAll(list);
        for (int i = 0; i < payTypelist.size(); i++) {
            payTypelist.get(i).setSelect(false);
        }
        payTypeAdapter.setNewData(payTypelist);
        for (int i = 0; i < payTypelist.size(); i++) {
            payTypelist.get(i).setSelect(false);
        }
        // 默认选中第二种支付方式
        payTypelist.get(1).setSelect(true);
        payTypeId = payTypelist.get(1).getType();
        payTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Appends the amounts and clears every selection. No amount is preselected, unlike in
     * setPayType, so payMoney stays empty until the user taps an item.
     */
    public void setPayRechargeNum(List<RechargeNumListApi.Bean> list) {
        mRechargeNum.addAll(list);
        for (int i = 0; i < mRechargeNum.size(); i++) {
            mRechargeNum.get(i).setSelect(false);
        }
        rechargeItemAdapter.setNewData(mRechargeNum);
    }

    /**
     * Receives the chosen amount and the payment type from the commit button. By then both have
     * passed the empty checks.
     */
    public interface PayOnSelectListener {
        void pay(String money, String type);
    }

}

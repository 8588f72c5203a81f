/*
 * Keeps the payment channels in payTypeList, whose beans carry a select flag; select rewrites
 * those flags so exactly one is set, and getSelectedType reads back the first one set. The views
 * and adapter are created in onCreate, so setPayType and setPrice work only once show has run it.
 * The pay button reports the selected type but leaves the dialog open, so closing it is up to the
 * listener or the close icon.
 */
package com.chat.fjxy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.R;
import com.chat.fjxy.http.api.PayTypeListApi;
import com.chat.fjxy.ui.adapter.PayTypeAdapter;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet for paying a fixed price: the price, the payment channels, and a pay button that
 * reports the chosen channel's type. The first channel starts selected. The list and the price are
 * set after show().
 */
public class PayTypeDialog extends Dialog {

    private TextView pay_type_price;
    private PayTypeAdapter payTypeAdapter;
    /**
     * The dialog's own list, refilled in place by setPayType; the beans in it are the caller's
     * objects, so their select flags are changed on those objects.
     */
    private final List<PayTypeListApi.Bean> payTypeList = new ArrayList<>();
    private PayTypeOnSelectListener payTypeOnSelectListener;

    public PayTypeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setPayTypeOnSelectListener(PayTypeOnSelectListener listener) {
        this.payTypeOnSelectListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_type);
        pay_type_price = findViewById(R.id.tv_pay_type_price);
        RecyclerView payTypeRv = findViewById(R.id.rv_pay_type_list);

        payTypeRv.setLayoutManager(new LinearLayoutManager(getContext()));
        payTypeAdapter = new PayTypeAdapter(R.layout.item_vip_pay_type, payTypeList);
        payTypeRv.setAdapter(payTypeAdapter);
        // Single selection: clear every flag, then mark the tapped channel.
        payTypeAdapter.setOnItemClickListener((adapter, view, position) -> select(position));

        findViewById(R.id.iv_pay_type_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_pay_type_commit).setOnClickListener(v -> {
            // An empty result means no channel is selected, as when the list is empty, or the
            // selected channel has an empty type; either way a toast asks for a choice and nothing
            // is reported.
            String type = getSelectedType();
            if (TextUtils.isEmpty(type)) {
                ToastUtils.show(R.string.pay_type_choose);
                return;
            }
            if (payTypeOnSelectListener != null) {
                payTypeOnSelectListener.select(type);
            }
        });

        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.DialogAnimations);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    /**
     * Replaces the channels and selects the first one. Call after show().
     */
    public void setPayType(List<PayTypeListApi.Bean> list) {
        payTypeList.clear();
        if (list != null) {
            payTypeList.addAll(list);
        }
        payTypeAdapter.setNewData(payTypeList);
        // select(0) needs at least one element, so the empty case skips it and leaves nothing
        // selected.
        if (!payTypeList.isEmpty()) {
            select(0);
        }
    }

    /**
     * Shows the amount to pay, e.g. "30" as "￥30". Call after show().
     */
    public void setPrice(String price) {
        pay_type_price.setText("￥" + price);
    }

    private void select(int position) {
        // Clearing every flag first keeps a single selection, e.g. with three channels and the
        // first selected, select(2) leaves only the third flagged and getSelectedType then returns
        // its type.
        for (PayTypeListApi.Bean bean : payTypeList) {
            bean.setSelect(false);
        }
        payTypeList.get(position).setSelect(true);
        // The whole list is redrawn since both the old and the new selected rows change.
        payTypeAdapter.notifyDataSetChanged();
    }

    private String getSelectedType() {
        for (PayTypeListApi.Bean bean : payTypeList) {
            if (bean.isSelect()) {
                return bean.getType();
            }
        }
        return "";
    }

    public interface PayTypeOnSelectListener {

        /** 选择支付方式后回调，type 为支付方式 */
        void select(String type);
    }
}

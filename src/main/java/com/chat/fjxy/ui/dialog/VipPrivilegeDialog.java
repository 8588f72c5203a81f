/*
 * Shows a plan grid and a row of payment radio buttons in a full-width bottom sheet. The
 * constructor takes both lists and the starting plan index. onCreate builds the grid and one radio
 * button per payment type, checking the first. The buy button checks both choices against the list
 * sizes and passes the plan and the payment type string to the optional listener. Buying does not
 * close the sheet; only the close button does.
 */
package com.chat.fjxy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.R;
import com.chat.fjxy.ui.adapter.PayTypeAdapter;
import com.chat.fjxy.ui.adapter.VipPrivilegeTypeAdapter;
import com.chat.fjxy.ui.bean.PayTypeBean;
import com.chat.fjxy.ui.bean.VipTypeBean;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet for buying VIP: the plans (the one picked on the VIP centre preselected), the
 * payment channels (the first preselected) and a buy button reporting both.
 */
public class VipPrivilegeDialog extends Dialog {

    private final List<VipTypeBean> mList;
    private final List<PayTypeBean> mPayTypes;
    /**
     * Index of the current plan in mList, starting from the caller's value and replaced on each
     * grid click. Any int is accepted, but buy refuses values outside 0 to size - 1, so a start
     * value of -1 means no plan counts as chosen until one is tapped.
     */
    private int mSelectPosition;
    private VipBuyListener vipBuyListener;

    /**
     * list or payTypes may still be null or empty while they load; buying then shows a toast.
     */
    public VipPrivilegeDialog(@NonNull Context context, int themeResId, int selectPosition,
                              List<VipTypeBean> list, List<PayTypeBean> payTypes) {
        super(context, themeResId);
        mList = list == null ? new ArrayList<>() : list;
        mPayTypes = payTypes == null ? new ArrayList<>() : payTypes;
        mSelectPosition = selectPosition;
    }

    public void setVipBuyListener(VipBuyListener listener) {
        this.vipBuyListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_privilege);

        RecyclerView typeRv = findViewById(R.id.rv_vip_privilege_type);
        typeRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        VipPrivilegeTypeAdapter typeAdapter = new VipPrivilegeTypeAdapter(R.layout.item_vip_privilege_type, mList);
        typeRv.setAdapter(typeAdapter);
        // Passes the starting plan to the adapter before any click happens.
        typeAdapter.setLastPosition(mSelectPosition);
        typeAdapter.setOnItemClickListener((adapter, view, position) -> {
            mSelectPosition = position;
            typeAdapter.setLastPosition(position);
        });

        RadioGroup payGroup = findViewById(R.id.rg_vip_privilege_pay);
        for (int i = 0; i < mPayTypes.size(); i++) {
            RadioButton button = new RadioButton(getContext());
            // Ids are index + 1, so the checked id maps back to an index by subtracting 1; for
            // example, the third channel has id 3 and index 2.
            button.setId(i + 1);
            button.setText(PayTypeAdapter.getPayTypeName(mPayTypes.get(i).getType()));
            payGroup.addView(button);
        }
        if (!mPayTypes.isEmpty()) {
            // Checks id 1, the first channel. This is skipped for an empty list, where no button
            // has that id.
            payGroup.check(1);
        }

        findViewById(R.id.iv_vip_privilege_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_vip_privilege_buy).setOnClickListener(v -> {
            if (mSelectPosition < 0 || mSelectPosition >= mList.size()) {
                ToastUtils.show(R.string.vip_privilege_choose_plan);
                return;
            }
            // getCheckedRadioButtonId() returns -1 when nothing is checked, which gives -2 here
            // and is refused by the range check below.
            int payIndex = payGroup.getCheckedRadioButtonId() - 1;
            if (payIndex < 0 || payIndex >= mPayTypes.size()) {
                ToastUtils.show(R.string.pay_type_choose);
                return;
            }
            if (vipBuyListener != null) {
                // The sheet stays open after this call.
                vipBuyListener.buyVip(mList.get(mSelectPosition), mPayTypes.get(payIndex).getType());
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

    public interface VipBuyListener {

        /** 购买所选套餐，type 为支付方式 */
        void buyVip(VipTypeBean typeBean, String type);
    }
}

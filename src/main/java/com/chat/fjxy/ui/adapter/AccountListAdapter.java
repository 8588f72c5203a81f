/*
 * Shows withdrawal accounts as a single-choice list. Each row shows either a bound account (holder
 * name, account text and a "modify" link) or an unbound "bind" prompt, with an Alipay or bank icon
 * chosen by the type field. setmPosition stores the chosen adapter position and redraws every row.
 * convert then compares each row's position with it to pick the highlighted or plain frame and
 * check icon.
 */
package com.chat.fjxy.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.http.api.GetWithdrawalAccountApi;
import com.hjq.shape.layout.ShapeRelativeLayout;

import java.util.List;

public class AccountListAdapter extends BaseQuickAdapter<GetWithdrawalAccountApi.Bean, BaseViewHolder> {
    /**
     * -1 matches no adapter position, so no row is highlighted until setmPosition is called.
     */
    private int mPosition=-1;
    public AccountListAdapter(List<GetWithdrawalAccountApi.Bean> data){
        super(R.layout.item_with_draw_account,data);
    }
    public void setmPosition(int positon) {
        mPosition = positon;
        // A full refresh is needed because both the old and the new selected rows must be redrawn,
        // and convert only reads mPosition when a row is bound.
        notifyDataSetChanged();//必须实现刷新
    }

    protected void convert(BaseViewHolder helper, GetWithdrawalAccountApi.Bean item) {
        if (item==null) return;
        // A non-empty holder name is what marks the account as bound; an empty or null name falls
        // to the "go bind" branch.
        if (!TextUtils.isEmpty(item.getName())){
            helper.setText(R.id.account_bind_tv,"("+item.getAcctount()+")");
            helper.setText(R.id.account_change_tv,"去修改");
            helper.setTextColor(R.id.account_bind_tv, Color.parseColor("#FF252525"));
            if (item.getType().equals("alipay")){
                helper.setImageResource(R.id.iv_alipay,R.mipmap.pay_alipay);
                helper.setText(R.id.alipay_name_tv,"支付宝("+item.getName()+")");
            }else {
                helper.setImageResource(R.id.iv_alipay,R.mipmap.pay_yinhang);
                // The name label is only written when a bank name exists.
                if (!TextUtils.isEmpty(item.getBank_name())){
                    helper.setText(R.id.alipay_name_tv,item.getBank_name()+"("+item.getName()+")");
                }
            }
        }else {
            helper.setText(R.id.account_bind_tv,"去绑定");
            if (item.getType().equals("alipay")){
                helper.setImageResource(R.id.iv_alipay,R.mipmap.pay_alipay);
                helper.setText(R.id.alipay_name_tv,"支付宝");
            }else {
                helper.setImageResource(R.id.iv_alipay,R.mipmap.pay_yinhang);
                helper.setText(R.id.alipay_name_tv,"银行卡");
            }
        }

        // This is compared with getAdapterPosition, so callers must pass the position the adapter
        // reports. Each branch ends with intoBackground, which applies the changed fill and stroke
        // colours to the view.
        if (helper.getAdapterPosition() == mPosition) {
            ((ShapeRelativeLayout)helper.getView(R.id.account_root_sr)).getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFF5FDF1"));
            ((ShapeRelativeLayout)helper.getView(R.id.account_root_sr)).getShapeDrawableBuilder().setStrokeColor(Color.parseColor("#FFA5F52B"));
            ((ShapeRelativeLayout)helper.getView(R.id.account_root_sr)).getShapeDrawableBuilder().intoBackground();
            helper.setImageResource(R.id.account_choose_iv,R.mipmap.i_choose_yes);
        } else {
            ((ShapeRelativeLayout)helper.getView(R.id.account_root_sr)).getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFFBFBFB"));
            ((ShapeRelativeLayout)helper.getView(R.id.account_root_sr)).getShapeDrawableBuilder().setStrokeColor(Color.parseColor("#FFEDEDED"));
            ((ShapeRelativeLayout)helper.getView(R.id.account_root_sr)).getShapeDrawableBuilder().intoBackground();
            helper.setImageResource(R.id.account_choose_iv,R.mipmap.i_choose_gray_no);
        }
        // This registers the modify label with the adapter's child-click listener, so the host
        // screen handles taps on it.
        helper.addOnClickListener(R.id.account_change_tv);
    }
}

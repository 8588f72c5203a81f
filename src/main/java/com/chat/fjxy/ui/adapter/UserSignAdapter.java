/*
 * Draws one sign-in slot per item, choosing between the item's signed and unsigned image
 * resources.
 */
package com.chat.fjxy.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.ui.bean.UserSignBean;

import java.util.List;

public class UserSignAdapter extends BaseQuickAdapter<UserSignBean, BaseViewHolder> {

    public UserSignAdapter(List<UserSignBean> userSignBeans) {
        super(R.layout.item_user_sign, userSignBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserSignBean item) {
        // Both images come from the item as resource IDs, so each slot can use its own pair.
        if (item.isSign()){
            helper.setImageResource(R.id.user_sign_iv,item.getSignImage());
        }else {
            helper.setImageResource(R.id.user_sign_iv,item.getUnSignImage());
        }
    }
}

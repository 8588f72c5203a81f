/*
 * Lists level thresholds for one of two ranking kinds. Each row shows the minimum experience for a
 * level and that level's icon. The icon comes from ConstantUtils.getWealth when the adapter's type
 * is "wealth" and from ConstantUtils.getCharm otherwise.
 */
package com.chat.fjxy.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.other.ConstantUtils;
import com.chat.fjxy.ui.bean.LevelInfoBean;

import java.util.List;

public class LevelInfoAdapter extends BaseQuickAdapter<LevelInfoBean.LevelinfoBean, BaseViewHolder> {
    private String type;

    public LevelInfoAdapter(int layoutResId, @Nullable List<LevelInfoBean.LevelinfoBean> data, String type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, LevelInfoBean.LevelinfoBean item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_my_grade_num,  item.getMin_needexp() + "");
        // type must be non-null because equals is called on it; any value other than "wealth"
        // selects charm icons.
        if (type.equals("wealth")) {
            // The level number is turned into a string before lookup, so level 3 is looked up as
            // "3".
            helper.setImageResource(R.id.iv_my_grade_img, ConstantUtils.getWealth(item.getLevel() +""));

        } else {
            helper.setImageResource(R.id.iv_my_grade_img, ConstantUtils.getCharm(item.getLevel()+""));

        }

    }
}

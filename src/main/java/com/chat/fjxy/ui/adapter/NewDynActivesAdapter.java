package com.chat.fjxy.ui.adapter;

import com.chat.fjxy.R;
import com.chat.fjxy.ui.bean.MineActivesBean;

import java.util.List;

/**
 * Activity posts in the dynamic tab's staggered grid, bound like DynActivesAdapter on its own card
 * layout.
 */
public class NewDynActivesAdapter extends DynActivesAdapter {

    public NewDynActivesAdapter(List<MineActivesBean.DataBean> data) {
        super(R.layout.item_dyn_actives, data);
    }
}

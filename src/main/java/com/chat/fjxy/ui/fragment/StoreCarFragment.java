package com.chat.fjxy.ui.fragment;

/**
 * 商城-坐骑: the store list of mounts (Propstore/list type {@link #TYPE_CAR}).
 */
public final class StoreCarFragment extends StoreHeadFragment {

    public static StoreCarFragment getInstance() {
        return new StoreCarFragment();
    }

    @Override
    protected String getPropType() {
        return TYPE_CAR;
    }
}

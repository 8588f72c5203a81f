package com.chat.fjxy.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.http.api.UserListApi;
import com.chat.fjxy.ui.adapter.HomeUserTwoListAdapter;

import java.util.ArrayList;

/**
 * 首页-新人: the same user list as HomeUserListFragment shown as detailed rows (bio, wealth level,
 * real-person mark). A row opens the user's page; its greet button says hello (message/accost),
 * or opens the chat once greeted.
 */
public class HomeUserTwoListFragment extends HomeUserListFragment {

    public static HomeUserTwoListFragment newInstance() {
        return new HomeUserTwoListFragment();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected BaseQuickAdapter<UserListApi.Bean, BaseViewHolder> createAdapter() {
        return new HomeUserTwoListAdapter(new ArrayList<>());
    }

    @Override
    protected int getSayHiId() {
        return R.id.user_list_say_hi_iv;
    }
}

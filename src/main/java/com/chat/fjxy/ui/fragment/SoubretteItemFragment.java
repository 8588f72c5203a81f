/*
 * Shows paged earnings records for one invited user, with pull-to-refresh and load-more paging.
 * getInstance puts the record type and user id into the fragment arguments. initView and loadList
 * read them back, so the fragment has to be created through getInstance. The type only reaches the
 * adapter; the request sends the user id, page and page size. Paging state lives in mPage, shared
 * by the refresh listener and loadList.
 */
package com.chat.fjxy.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.http.api.InviteMoneyInfoApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.ui.adapter.InviteMoneyAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请收益明细: paged earnings I made from one invited member (team/score_list), for one record
 * type ("all" for every kind).
 */
public class SoubretteItemFragment extends AppFragment<AppActivity> {

    /**
     * Argument keys written by getInstance and read in initView and loadList.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_USER_ID = "userId";

    /**
     * Both values are stored as given, including null; nothing here checks them.
     */
    public static SoubretteItemFragment getInstance(String type, String userId) {
        SoubretteItemFragment fragment = new SoubretteItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TYPE, type);
        bundle.putString(KEY_USER_ID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private SmartRefreshLayout mSmartLayout;
    private InviteMoneyAdapter mAdapter;
    /**
     * Inflated once without a parent and handed to the adapter as its empty view when page 1 has
     * no rows.
     */
    private View mEmptyView;
    /** 1-based; page 1 replaces the list, later pages append. */
    private int mPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_common;
    }

    @Override
    protected void initView() {
        mSmartLayout = findViewById(R.id.list_common_smart);
        RecyclerView recyclerView = findViewById(R.id.list_common_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_default_no_data, null);
        // The record type goes only to the adapter; it is not part of the request in loadList.
        mAdapter = new InviteMoneyAdapter(new ArrayList<>(), getArguments().getString(KEY_TYPE));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        loadList();
        // Load more bumps mPage before requesting; refresh resets it to 1. Each path then calls
        // loadList.
        mSmartLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPage++;
                loadList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                loadList();
            }
        });
    }

    private void loadList() {
        // The user id is read from the arguments on every request, so each page is asked for the
        // same user.
        EasyHttp.post(this)
                .api(new InviteMoneyInfoApi()
                        .setUser_id(getArguments().getString(KEY_USER_ID))
                        .setPage(mPage + "")
                        .setList_rows("20"))
                .request(new HttpCallback<HttpData<List<InviteMoneyInfoApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<InviteMoneyInfoApi.Bean>> data) {
                        // Stops whichever indicator started this request: refresh for page 1,
                        // load-more for later pages.
                        if (mPage <= 1) {
                            mSmartLayout.finishRefresh();
                        } else {
                            mSmartLayout.finishLoadMore();
                        }
                        // A missing response or payload becomes an empty list.
                        List<InviteMoneyInfoApi.Bean> list = data == null || data.getData() == null
                                ? new ArrayList<>() : data.getData();
                        // Page 1 replaces the rows and shows the empty view if there are none. A
                        // later empty page leaves the rows unchanged.
                        if (mPage <= 1) {
                            mAdapter.setNewData(list);
                            if (list.isEmpty()) {
                                mAdapter.setEmptyView(mEmptyView);
                            }
                        } else if (!list.isEmpty()) {
                            mAdapter.addData(list);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Steps back the page bumped by onLoadMore so a retry asks for the same
                        // page; page 1 is never lowered.
                        if (mPage > 1) {
                            mPage--;
                        }
                        mSmartLayout.finishRefresh();
                        mSmartLayout.finishLoadMore();
                    }
                });
    }
}

/*
 * Lists banned accounts twenty per page with nothing to tap. loadList posts the blacklist request
 * for mPage, and page 1 replaces the rows while later pages are appended. Pull-to-refresh resets
 * mPage to 1 and load-more increments it before loading. The callbacks use mPage to tell which
 * indicator to stop and whether to replace or append.
 */
package com.chat.fjxy.ui.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.BlackListApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.ui.adapter.IIIegalPubAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 违规公示: paged, read-only list of banned accounts (nickname and ban time).
 */
public final class IIIegalPublicityActivity extends AppActivity {

    private SmartRefreshLayout mSmartLayout;
    private IIIegalPubAdapter mAdapter;
    private View mEmptyView;
    /** 1-based; page 1 replaces the list, later pages append. */
    private int mPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_common;
    }

    @Override
    protected void initView() {
        setTitle("违规公示");
        mSmartLayout = findViewById(R.id.list_common_smart);
        RecyclerView recyclerView = findViewById(R.id.list_common_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated once and reused each time a first page comes back empty.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_default_no_data, null);
        mAdapter = new IIIegalPubAdapter(R.layout.item_iiiegal_pub, new ArrayList<>());
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The first page loads before the listener is set; later loads come only from pulls.
        loadList();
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
        EasyHttp.post(this)
                .api(new BlackListApi().setPage(mPage + "").setList_rows("20"))
                .request(new HttpCallback<HttpData<List<BlackListApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<BlackListApi.Bean>> data) {
                        // Page 1 came from the first load or a refresh, so only the refresh
                        // indicator is stopped; higher pages end a load-more.
                        if (mPage <= 1) {
                            mSmartLayout.finishRefresh();
                        } else {
                            mSmartLayout.finishLoadMore();
                        }
                        // A reply without data counts as an empty page.
                        List<BlackListApi.Bean> list = data == null || data.getData() == null
                                ? new ArrayList<>() : data.getData();
                        // An empty first page clears the list and shows the empty view, while an
                        // empty later page leaves the rows as they are.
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
                        // A failed load-more steps mPage back so the next pull repeats that page;
                        // a failed page 1 keeps mPage at 1.
                        if (mPage > 1) {
                            mPage--;
                        }
                        // Both indicators are stopped since the failure path does not track which
                        // one is running.
                        mSmartLayout.finishRefresh();
                        mSmartLayout.finishLoadMore();
                    }
                });
    }
}

package com.chat.fjxy.ui.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.FollowUserListApi;
import com.chat.fjxy.http.api.UserFollowApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.ui.adapter.FollowUserAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注: paged list of the users I follow; the row button unfollows, a row opens the user's
 * page.
 */
public final class FollowUserListActivity extends AppActivity {

    private SmartRefreshLayout mSmartLayout;
    private FollowUserAdapter mAdapter;
    private View mEmptyView;
    /** 1-based; page 1 replaces the list, later pages append. */
    private int mPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_common;
    }

    @Override
    protected void initView() {
        setTitle("我的关注");
        mSmartLayout = findViewById(R.id.list_common_smart);
        RecyclerView recyclerView = findViewById(R.id.list_common_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated once and reused whenever the list turns out empty, after a first page or after
        // the last unfollow.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_default_no_data, null);
        mAdapter = new FollowUserAdapter(new ArrayList<>());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                PersonalCenterActivity.start(FollowUserListActivity.this,
                        mAdapter.getData().get(position).getUser_id(), 1, "other"));
        // Only the cancel button's clicks are handled; other child views of the row do nothing
        // here.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.follow_cancel_st) {
                unFollow(position);
            }
        });
    }

    @Override
    protected void initData() {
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

    /**
     * user/follow switches the follow state; following someone already followed cancels it.
     */
    private void unFollow(int position) {
        // The bean is captured now and looked up again when the reply comes, since a refresh may
        // have replaced the rows; if it is gone nothing is removed.
        FollowUserListApi.Bean bean = mAdapter.getData().get(position);
        EasyHttp.post(this)
                .api(new UserFollowApi().setId(String.valueOf(bean.getUser_id())))
                .request(new HttpCallback<HttpData<UserFollowApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserFollowApi.Bean> data) {
                        toast(data.getMessage());
                        int index = mAdapter.getData().indexOf(bean);
                        if (index >= 0) {
                            mAdapter.remove(index);
                        }
                        // Removing the last row shows the empty view, as an empty first page does.
                        if (mAdapter.getData().isEmpty()) {
                            mAdapter.setEmptyView(mEmptyView);
                        }
                    }
                });
    }

    private void loadList() {
        EasyHttp.post(this)
                .api(new FollowUserListApi().setPage(mPage + "").setList_rows("20"))
                .request(new HttpCallback<HttpData<List<FollowUserListApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<FollowUserListApi.Bean>> data) {
                        // Page 1 means the first load or a refresh, so the refresh indicator is
                        // stopped; higher pages end a load-more.
                        if (mPage <= 1) {
                            mSmartLayout.finishRefresh();
                        } else {
                            mSmartLayout.finishLoadMore();
                        }
                        // A reply without data counts as an empty page.
                        List<FollowUserListApi.Bean> list = data == null || data.getData() == null
                                ? new ArrayList<>() : data.getData();
                        // A first page replaces the rows even when empty, while an empty later
                        // page leaves the list unchanged.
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
                        // A failed load-more steps mPage back so the next pull repeats it: page 3
                        // failing leaves mPage at 2, and the next load-more asks for 3 again.
                        if (mPage > 1) {
                            mPage--;
                        }
                        // Both indicators are stopped because the failure path does not check
                        // which one is running.
                        mSmartLayout.finishRefresh();
                        mSmartLayout.finishLoadMore();
                    }
                });
    }
}

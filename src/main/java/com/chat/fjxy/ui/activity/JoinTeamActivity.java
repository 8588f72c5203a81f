/*
 * Shows a paged, searchable list of guilds and sends a join request for the tapped row's button.
 * loadList posts the current page number, a page size of 20 and the trimmed search text, then
 * replaces or extends the adapter depending on mPage. Pull-to-refresh, the search button and the
 * keyboard search action all reset mPage to 1 first, and load-more increments it. A failed
 * load-more steps mPage back, so the next attempt asks for the same page again.
 */
package com.chat.fjxy.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.JoinTeamApi;
import com.chat.fjxy.http.api.TeamListApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.ui.adapter.TeamListAdapter;
import com.chat.fjxy.ui.bean.TeamListBean;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 加入公会: paged, searchable list of guilds (guild/lists); "加入" applies to one (guild/join).
 */
public final class JoinTeamActivity extends AppActivity {

    private EditText mSearchView;
    private SmartRefreshLayout mSmartLayout;
    private TeamListAdapter mAdapter;
    private View mEmptyView;
    /** 1-based; page 1 replaces the list, later pages append. */
    private int mPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_team;
    }

    @Override
    protected void initView() {
        setTitle("加入公会");
        mSearchView = findViewById(R.id.search_et);
        mSmartLayout = findViewById(R.id.list_common_smart);
        RecyclerView recyclerView = findViewById(R.id.list_common_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated once with no parent; it is attached only when page 1 comes back empty.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_default_no_data, null);
        mAdapter = new TeamListAdapter(new ArrayList<>());
        recyclerView.setAdapter(mAdapter);
        // Only the join button inside a row is handled; tapping the row itself does nothing.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.join_team_tv) {
                join(mAdapter.getData().get(position));
            }
        });
        // Returning true consumes the keyboard's search action; every other action falls through
        // to the default handling.
        mSearchView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        setOnClickListener(R.id.search_tv);
    }

    @Override
    protected void initData() {
        // The first page is requested before the refresh listener is registered.
        loadList();
        mSmartLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, page 2 becomes 3, and loadList reads the new value.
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

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.search_tv) {
            search();
        }
    }

    /**
     * Resetting to page 1 makes the new search text replace the list instead of appending to it.
     */
    private void search() {
        mPage = 1;
        loadList();
    }

    /**
     * The guild id is sent as a string; on success only the server's message is shown and the list
     * is not reloaded.
     */
    private void join(TeamListBean.DataBean bean) {
        EasyHttp.post(this)
                .api(new JoinTeamApi().setId(String.valueOf(bean.getId())))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        toast(data.getMessage());
                    }
                });
    }

    private void loadList() {
        // The search text is read when the request is built, so a load-more uses whatever is in
        // the box at that moment.
        EasyHttp.post(this)
                .api(new TeamListApi()
                        .setPage(mPage + "")
                        .setList_rows("20")
                        .setSearchvalue(mSearchView.getText().toString().trim()))
                .request(new HttpCallback<HttpData<TeamListBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<TeamListBean> data) {
                        // Page 1 ends the refresh animation and later pages end the load-more
                        // animation.
                        if (mPage <= 1) {
                            mSmartLayout.finishRefresh();
                        } else {
                            mSmartLayout.finishLoadMore();
                        }
                        // A null at any level of the response becomes an empty list, so the code
                        // below never handles null.
                        List<TeamListBean.DataBean> list = data == null || data.getData() == null
                                || data.getData().getData() == null
                                ? new ArrayList<>() : data.getData().getData();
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
                        // The increment is undone: if page 3 fails, mPage returns to 2, so the
                        // next load-more asks for 3 again. Both animations are stopped because the
                        // failing request may have come from either.
                        if (mPage > 1) {
                            mPage--;
                        }
                        mSmartLayout.finishRefresh();
                        mSmartLayout.finishLoadMore();
                    }
                });
    }
}

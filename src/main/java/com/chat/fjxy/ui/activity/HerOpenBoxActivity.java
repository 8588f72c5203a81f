/*
 * Shows one of three user lists of the "me" page twenty rows at a time, chosen by the type extra.
 * loadList builds the request for mType, and every reply is read as a list of MelikeBean, so all
 * three share one adapter and row layout. mPage starts at 1, refresh resets it, load-more
 * increments it before the call and a failed load-more steps it back. A tap on a row opens that
 * user's page.
 */
package com.chat.fjxy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.LikeMeApi;
import com.chat.fjxy.http.api.MeLikeApi;
import com.chat.fjxy.http.api.OpenMyBoxApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.ui.adapter.HerOpenBoxAdapter;
import com.chat.fjxy.ui.bean.MelikeBean;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged user lists of the "me" page: type 1 who opened my box (blindbox/opened_my_box), 2 whom I
 * like (user/follows), 3 who likes me (user/fans). A row opens that user's page.
 */
public final class HerOpenBoxActivity extends AppActivity {

    private static final String INTENT_KEY_IN_TITLE = "title";
    private static final String INTENT_KEY_IN_TYPE = "type";

    public static void start(Context context, String title, int type) {
        Intent intent = new Intent(context, HerOpenBoxActivity.class);
        intent.putExtra(INTENT_KEY_IN_TITLE, title);
        intent.putExtra(INTENT_KEY_IN_TYPE, type);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private SmartRefreshLayout mSmartLayout;
    private HerOpenBoxAdapter mAdapter;
    private View mEmptyView;
    private int mType;
    /** 1-based; page 1 replaces the list, later pages append. */
    private int mPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_common;
    }

    @Override
    protected void initView() {
        setTitle(getString(INTENT_KEY_IN_TITLE));
        // A missing extra defaults to 1, and any value other than 2 or 3 also ends up in the
        // open-box request.
        mType = getInt(INTENT_KEY_IN_TYPE, 1);
        mSmartLayout = findViewById(R.id.list_common_smart);
        RecyclerView recyclerView = findViewById(R.id.list_common_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_default_no_data, null);
        mAdapter = new HerOpenBoxAdapter(R.layout.item_her_open_box, new ArrayList<>());
        // Turns on the adapter's row animation as rows are loaded.
        mAdapter.openLoadAnimation();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                PersonalCenterActivity.start(HerOpenBoxActivity.this,
                        mAdapter.getData().get(position).getUser_id(), 1, "other"));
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

    private void loadList() {
        IRequestApi api;
        // MeLikeApi and LikeMeApi take the page as a number and OpenMyBoxApi takes it as a string,
        // so the same mPage is passed in both forms; each asks for 20 rows.
        if (mType == 2) {
            api = new MeLikeApi().setPage(mPage).setList_rows("20");
        } else if (mType == 3) {
            api = new LikeMeApi().setPage(mPage).setList_rows("20");
        } else {
            api = new OpenMyBoxApi().setPage(mPage + "").setList_rows("20");
        }
        EasyHttp.post(this)
                .api(api)
                .request(new HttpCallback<HttpData<List<MelikeBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<MelikeBean>> data) {
                        // Page 1 means the first load or a refresh, so the refresh indicator is
                        // stopped; higher pages end a load-more.
                        if (mPage <= 1) {
                            mSmartLayout.finishRefresh();
                        } else {
                            mSmartLayout.finishLoadMore();
                        }
                        // No data is treated as an empty page.
                        List<MelikeBean> list = data == null || data.getData() == null
                                ? new ArrayList<>() : data.getData();
                        // Page 1 replaces the rows and shows the empty view when there are none,
                        // while a later empty page adds nothing.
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
                        // Stepping back after a failed load-more lets the next pull request the
                        // same page: failing on page 2 leaves mPage at 1, and the next load-more
                        // asks for 2 again.
                        if (mPage > 1) {
                            mPage--;
                        }
                        // Both indicators are stopped because either one may be running.
                        mSmartLayout.finishRefresh();
                        mSmartLayout.finishLoadMore();
                    }
                });
    }
}

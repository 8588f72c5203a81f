/*
 * Shows the user's withdrawal records in pages of 10 inside a list wrapped by a
 * SmartRefreshLayout. The pageNum field is shared by the listeners and the response callbacks.
 * Pull-to-refresh resets it to 1 and replaces the rows, while load-more increments it and appends
 * the next page. After a failed load-more it is decremented, so the next attempt asks for the same
 * page again.
 */
package com.chat.fjxy.ui.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.WithDrawInfoApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.ui.adapter.WithDrawInfoAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * describe ：提现记录
 */
public class WithDrawInfoActivity  extends AppActivity {
    private SmartRefreshLayout mWithDrawInfoSm;
    private RecyclerView mWithDrawInfoRv;
    private List<WithDrawInfoApi.Bean> mList;
    private WithDrawInfoAdapter mWithDrawInfoAdapter;
    /**
     * One-based page number; the callbacks also use it to choose between finishing a refresh or a
     * load-more.
     */
    private int  pageNum = 1;
    private View mEmptyView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_with_draw_info;
    }

    @Override
    protected void initView() {
        // Inflated with no parent and attached to the adapter only when the first page comes back
        // empty or null.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_default_no_data, null);
        mWithDrawInfoSm = findViewById(R.id.with_draw_info_sm);
        mWithDrawInfoRv = findViewById(R.id.with_draw_info_rv);
        mList = new ArrayList<>();
        mWithDrawInfoRv.setLayoutManager(new LinearLayoutManager(this));
        mWithDrawInfoAdapter = new WithDrawInfoAdapter(mList);
        mWithDrawInfoRv.setAdapter(mWithDrawInfoAdapter);
    }

    @Override
    protected void initData() {
        // The first page is requested before the listener is set, so the list fills without a
        // pull.
        loadData();
        mWithDrawInfoSm.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; onFail moves it back if the request
                // fails.
                pageNum++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                loadData();
            }
        });
    }

    private void loadData() {
        EasyHttp.post(this)
                .api(new WithDrawInfoApi().setPage(String.valueOf(pageNum)).setList_rows("10"))
                .request(new OnHttpListener<HttpData<List<WithDrawInfoApi.Bean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<WithDrawInfoApi.Bean>> result) {
                        // The indicator that matches the request is closed before the data is
                        // handled, so it stops even when no rows arrive.
                        if (pageNum <= 1) {
                            mWithDrawInfoSm.finishRefresh();
                        } else {
                            mWithDrawInfoSm.finishLoadMore();
                        }
                        if (result != null){
                            if (result.getData()!=null){
                                if (result.getData() != null &&  result.getData().size() > 0){
                                    if (pageNum <=1){
                                        // Page 1 replaces the rows; later pages are appended after
                                        // them.
                                        mWithDrawInfoAdapter.setNewData(result.getData());
                                    }else {
                                        mWithDrawInfoAdapter.addData(result.getData());
                                    }
                                }else {
                                    // An empty first page clears the list and shows the empty
                                    // view. An empty later page adds nothing: after page 3 returns
                                    // 0 rows, pageNum stays 3 and the next load-more asks for page
                                    // 4.
                                    if (pageNum <=1){
                                        mWithDrawInfoAdapter.setNewData(result.getData());
                                        mWithDrawInfoAdapter.setEmptyView(mEmptyView);
                                    }


                                }
                            }else {
                                // Null data on the first page is handled the same way as an empty
                                // one.
                                if (pageNum <=1){
                                    mWithDrawInfoAdapter.setNewData(result.getData());
                                    mWithDrawInfoAdapter.setEmptyView(mEmptyView);
                                }

                            }
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        if (pageNum <= 1) {
                            // Passing false marks the refresh as failed; the rows already shown
                            // stay as they are.
                            mWithDrawInfoSm.finishRefresh(false);
                        } else {
                            mWithDrawInfoSm.finishLoadMore(false);
                            pageNum--;
                        }

                    }
                });
    }
}

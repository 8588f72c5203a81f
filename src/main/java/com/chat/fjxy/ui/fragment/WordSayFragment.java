/*
 * Shows WordSayApi entries page by page, ten per page, inside a SmartRefreshLayout, and lets each
 * entry be deleted. mPage holds the page last requested: pull-to-refresh and a successful delete
 * reset it to 1, load-more increments it, and loadData sends it. loadData replaces the list for
 * page 1 and appends for later pages, showing an empty view when page 1 comes back empty. A reply
 * that arrives after mPage has moved on only closes its refresh or load-more indicator and is
 * otherwise ignored.
 */
package com.chat.fjxy.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.http.api.DeleteWordSayApi;
import com.chat.fjxy.http.api.WordSayApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.ui.activity.MineBoxCenterActivity;
import com.chat.fjxy.ui.adapter.WordSayListAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.PostRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class WordSayFragment extends AppFragment<MineBoxCenterActivity> {

    private SmartRefreshLayout mWordSaySm;

    private RecyclerView mWordSayRv;

    private List<WordSayApi.Bean> mList;

    private View mEmptyView;

    /**
     * 1-based page of the most recent request; it steps back by one when a load-more fails.
     */
    private int mPage = 1;

    private WordSayListAdapter wordSayListAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_word_say;
    }

    @Override
    protected void initView() {
        // Inflated once with no parent and reused as the adapter's empty view whenever page 1 has
        // no entries.
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_default_no_data, null);
        mWordSaySm = findViewById(R.id.word_say_sm);

        mWordSayRv = findViewById(R.id.word_say_rv);

        mWordSayRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList = new ArrayList<>();

        wordSayListAdapter = new WordSayListAdapter(mList);

        mWordSayRv.setAdapter(wordSayListAdapter);

        wordSayListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Only the delete icon in a row triggers removal, using the id from that row's
                // current data.
                if (view.getId() == R.id.word_say_del_iv) {

                    delWordSay(wordSayListAdapter.getData().get(position).getId());

                }

            }
        });

    }

    private void delWordSay(int id) {

        PostRequest postRequest = EasyHttp.post(this)
                .api(new DeleteWordSayApi().setId(id + ""));
        postRequest.request(new OnHttpListener<HttpData>() {
            @Override
            public void onSucceed(HttpData result) {

                toast(result.getMessage());

                // After a delete the list reloads from page 1, so the removed entry disappears and
                // paging restarts; a failed delete shows the error and leaves the list as it is.
                mPage = 1;

                loadData();

            }

            @Override
            public void onFail(Exception e) {

                toast(e.getMessage());
            }
        });
    }

    @Override
    protected void initData() {


        // Page 1 is requested once here, and the refresh and load-more listeners are attached once
        // alongside it.
        loadData();

        mWordSaySm.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Asks for the next page; if that request fails, loadData's onFail steps mPage
                // back again.
                mPage++;
                loadData();

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 1;
                loadData();
            }
        });
    }

    private void loadData() {

        // The page is captured when the request is sent so the reply can be matched to it even if
        // mPage changes meanwhile.
        final int page = mPage;
        PostRequest postRequest = EasyHttp.post(this)
                .api(new WordSayApi()
                        .setList_rows("10")
                        .setPage(mPage + ""));
        postRequest.request(new OnHttpListener<HttpData<List<WordSayApi.Bean>>>() {
            @Override
            public void onSucceed(HttpData<List<WordSayApi.Bean>> result) {

                // The indicator for the request's own kind is closed first, even for stale
                // replies, so no spinner is left running.
                if (page <= 1) {

                    mWordSaySm.finishRefresh();

                } else {

                    mWordSaySm.finishLoadMore();

                }

                // Stale replies are dropped: if a load-more for page 3 is in flight and the user
                // refreshes, mPage becomes 1, and page 3's reply returns here without appending to
                // the refreshed list.
                if (page != mPage) {
                    return;
                }

                if (result != null) {
                    if (result.getData() != null) {
                        // Page 1 replaces the list and later pages append; an empty later page
                        // adds nothing and keeps the loaded rows.
                        if (result.getData() != null && result.getData().size() > 0) {

                            if (mPage <= 1) {


                                wordSayListAdapter.setNewData(result.getData());
                            } else {

                                wordSayListAdapter.addData(result.getData());
                            }

                        } else {
                            // An empty page 1 clears the list and shows the empty view.
                            if (mPage <= 1) {

                                wordSayListAdapter.setNewData(result.getData());
                                wordSayListAdapter.setEmptyView(mEmptyView);

                            }
                        }
                    } else {

                        if (mPage <= 1) {

                            wordSayListAdapter.setNewData(result.getData());
                            wordSayListAdapter.setEmptyView(mEmptyView);

                        }
                    }

                } else {

                    if (mPage <= 1) {
                        wordSayListAdapter.setNewData(null);
                        wordSayListAdapter.setEmptyView(mEmptyView);
                    }

                }
            }

            @Override
            public void onFail(Exception e) {
                // The indicator is closed in a failed state. For a load-more that is still
                // current, mPage steps back so the next pull asks for the same page: page 2 fails,
                // mPage returns to 1, and the next load-more requests page 2 again.
                if (page <= 1) {
                    mWordSaySm.finishRefresh(false);
                } else {
                    mWordSaySm.finishLoadMore(false);
                    if (page == mPage) {
                        mPage--;
                    }
                }
                toast(e.getMessage());
            }
        });
    }
}

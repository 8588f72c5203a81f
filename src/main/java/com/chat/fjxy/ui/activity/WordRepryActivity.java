/*
 * Shows a paged list of greeting phrases that can be deleted and, when the screen is opened with
 * type 1, picked. The int extra "type" read in initView decides which loader every path uses: type
 * 0 calls loadData for all entries, and any other value calls loadSuccessData, which adds status
 * "1". Both loaders request 10 rows of page mPage and handle the reply the same way: an mPage of 1
 * or less replaces the list and ends a refresh, and a higher page appends and ends a load-more.
 * Refresh, load-more and delete all set mPage before calling a loader, which then reads it to
 * choose between these two cases.
 */
package com.chat.fjxy.ui.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.DeleteWordSayApi;
import com.chat.fjxy.http.api.WordSayApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.ui.adapter.WordSayListAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class WordRepryActivity extends AppActivity {

    private SmartRefreshLayout mWordSaySm;
    private RecyclerView mWordSayRv;

    /**
     * Backing list handed to the adapter; the loaders update the adapter through setNewData and
     * addData, not this field directly.
     */
    private List<WordSayApi.Bean> mList;
    private WordSayListAdapter wordSayListAdapter;
    /**
     * Shown by the adapter when a first page comes back empty or null; it is inflated without a
     * parent.
     */
    private View mEmptyView;

    /**
     * 1-based page number read by both loaders. Load-more raises it before the request, refresh
     * and delete reset it to 1, and a failed load-more lowers it again.
     */
    private int mPage = 1;
    /**
     * 0 selects loadData and any other value selects loadSuccessData; only 1 makes tapping an item
     * pick it.
     */
    private int type = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_word_repry;
    }

    @Override
    protected void initView() {
        // Read here in initView because initData uses it to choose the first loader.
        type = getInt("type", 0);
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_word_say_no_data, null);
        mWordSaySm = findViewById(R.id.word_say_sm);
        mWordSayRv = findViewById(R.id.word_say_rv);
        mWordSayRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList = new ArrayList<>();
        wordSayListAdapter = new WordSayListAdapter(mList);
        mWordSayRv.setAdapter(wordSayListAdapter);

        wordSayListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.word_say_del_iv) {
                    // The ID comes from the adapter's current data at the tapped position, so it
                    // matches the row on screen.
                    delWordSay(wordSayListAdapter.getData().get(position).getId());
                }
            }
        });
        wordSayListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only in picking mode (type 1) does a tap post the item's cont text on the
                // "set_text_chat_up_action" event and close the screen; for other types a tap on
                // an item does nothing.
                if (type == 1) {
                    LiveEventBus.get("set_text_chat_up_action").post(wordSayListAdapter.getItem(position).getCont());
                    finish();
                }
            }
        });
        setOnClickListener(R.id.add_word_repry_st);
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.add_word_repry_st){
            // Opens AddHelloActivity to create a new phrase.
            startActivity(AddHelloActivity.class);
        }
    }

    /**
     * 删除打招呼
     */
    private void delWordSay(int id) {
        EasyHttp.post(this)
                .api(new DeleteWordSayApi().setId(id + ""))
                .request(new OnHttpListener<HttpData>() {
                    @Override
                    public void onSucceed(HttpData result) {
                        toast(result.getMessage());
                        // After a delete the list restarts at page 1 with the loader for the current
                        // type, so the deleted item drops out of the reloaded first page.
                        mPage = 1;
                        if (type == 0) {
                            loadData();
                        } else {
                            loadSuccessData();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }


    @Override
    protected void initData() {
        if (type == 0) {
            loadData();
        } else {
            loadSuccessData();
        }
        // The listener is set after the first load, and both callbacks go through the same type
        // check as the initial load.
        mWordSaySm.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so the loader fetches the next page; for example,
                // after page 1 a load-more asks for page 2.
                mPage++;
                if (type == 0) {
                    loadData();
                } else {
                    loadSuccessData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                if (type == 0) {
                    loadData();
                } else {
                    loadSuccessData();
                }
            }
        });

    }

    /**
     * 加载成功数据
     */
    private void loadSuccessData() {
        EasyHttp.post(this)
                .api(new WordSayApi().setList_rows("10").setStatus("1").setPage(mPage + ""))
                .request(new OnHttpListener<HttpData<List<WordSayApi.Bean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<WordSayApi.Bean>> result) {
                        // The spinner is stopped first, whatever the result holds, so a null or
                        // empty response never leaves the header or footer spinning.
                        if (mPage <= 1) {
                            mWordSaySm.finishRefresh();
                        } else {
                            mWordSaySm.finishLoadMore();
                        }
                        if (result != null) {
                            if(result.getData() != null){
                                // A non-empty page replaces the list when it is the first page and
                                // is appended otherwise.
                                if(result.getData() != null && result.getData().size() > 0){
                                    if (mPage <= 1) {
                                        wordSayListAdapter.setNewData(result.getData());
                                    } else {
                                        wordSayListAdapter.addData(result.getData());
                                    }
                                }else{
                                    // An empty or null later page adds nothing and leaves the list
                                    // as it was; only an empty first page clears the list and
                                    // shows mEmptyView.
                                    if (mPage <= 1) {
                                        wordSayListAdapter.setNewData(result.getData());
                                        wordSayListAdapter.setEmptyView(mEmptyView);
                                    }
                                }
                            }else {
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
                        if (mPage <= 1) {
                            mWordSaySm.finishRefresh();
                        } else {
                            mWordSaySm.finishLoadMore();
                            // Rolling back keeps retries on the same page: with page 1 loaded, a
                            // failed load-more takes mPage from 2 back to 1, so the next load-more
                            // asks for page 2 again.
                            mPage--;
                        }
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * Same as loadSuccessData but without the status filter, so entries of every status come back;
     * the reply is handled the same way.
     */
    private void loadData() {
        EasyHttp.post(this)
                .api(new WordSayApi().setList_rows("10").setPage(mPage + ""))
                .request(new OnHttpListener<HttpData<List<WordSayApi.Bean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<WordSayApi.Bean>> result) {
                        if (mPage <= 1) {
                            mWordSaySm.finishRefresh();
                        } else {
                            mWordSaySm.finishLoadMore();
                        }
                        if (result != null) {
                            if(result.getData() != null){
                                if(result.getData() != null && result.getData().size() > 0){
                                    if (mPage <= 1) {
                                        wordSayListAdapter.setNewData(result.getData());
                                    } else {
                                        wordSayListAdapter.addData(result.getData());
                                    }
                                }else{
                                    if (mPage <= 1) {
                                        wordSayListAdapter.setNewData(result.getData());
                                        wordSayListAdapter.setEmptyView(mEmptyView);
                                    }
                                }
                            }else {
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
                        if (mPage <= 1) {
                            mWordSaySm.finishRefresh();
                        } else {
                            mWordSaySm.finishLoadMore();
                            // Same rollback as in loadSuccessData, so a failed page is requested
                            // again on the next load-more.
                            mPage--;
                        }
                        toast(e.getMessage());
                    }
                });
    }

}

/*
 * Shows a paged list of either diamond or score entries, chosen by the type string read in
 * initView. initData loads the first page, sets the title and wires pull-to-refresh and load-more,
 * and it relies on the views, adapter and type that initView sets up. Both fetchers post the
 * shared page number with 20 rows per page. Page 1 replaces the adapter's list, and later pages
 * are appended to it.
 */
package com.chat.fjxy.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.DiamondsInfoApi;
import com.chat.fjxy.http.api.ScoreInfoApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.ui.adapter.DiamondDetailsAdapter;
import com.chat.fjxy.ui.bean.DiamondDetailsBean;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 钻石明细
 * 积分明细
 */

public class DiamondDetailsActivity extends AppActivity {
    /**
     * Key used to read the list kind; the value "diamond" selects diamond entries, and any other
     * value selects score entries.
     */
    public static final String DIAMONDS_TYPE = "type";

    private RecyclerView diamond_detail_rv;
    private SmartRefreshLayout diamond_detail_smart;
    private List<DiamondDetailsBean> mList;
    private DiamondDetailsAdapter diamondDetailsAdapter;
    private View emptyView;
    /**
     * The default is replaced in initView by the value read under DIAMONDS_TYPE.
     */
    private String type = "diamond";
    /**
     * One-based page number shared by both fetchers and both listeners. Refresh resets it to 1,
     * and load-more increments it before the request. A failed load-more decrements it, so the
     * next attempt asks for the same page: if page 3 fails, page returns to 2 and the next
     * load-more requests 3 again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diamond_details;
    }

    @Override
    protected void initView() {
        type = getString(DIAMONDS_TYPE);
        diamond_detail_rv = findViewById(R.id.diamond_detail_rv);
        diamond_detail_smart = findViewById(R.id.diamond_detail_smart);
        diamond_detail_rv.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        // The adapter starts with the empty mList, so nothing shows until the first response
        // arrives.
        diamondDetailsAdapter = new DiamondDetailsAdapter(R.layout.item_diamond_details, mList);
        diamondDetailsAdapter.openLoadAnimation();
        diamond_detail_rv.setAdapter(diamondDetailsAdapter);
        // The adapter receives the same type string that the fetchers branch on.
        diamondDetailsAdapter.setType(type);
        // Inflated without a parent; it is attached only when the first page comes back empty or
        // without data.
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_default_no_data, null);
    }

    @Override
    protected void initData() {
        // The same string test is repeated in each listener, so the title and the fetcher always
        // agree with the first load.
        if (type.equals("diamond")){
            getDiamondInfo();
            setTitle("钻石明细");
        }else {
            getScoreInfo();
            setTitle("积分明细");
        }
        diamond_detail_smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response handler take the page-one branch, which
                // replaces the list instead of appending to it.
                page = 1;
                if (type.equals("diamond")){
                    getDiamondInfo();
                }else {
                    getScoreInfo();
                }
            }
        });
        diamond_detail_smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request because the fetcher sends the current page value.
                page++;
                if (type.equals("diamond")){
                    getDiamondInfo();
                }else {
                    getScoreInfo();
                }
            }
        });
    }

    /**
     * Posts the current page with 20 rows. The callback uses page <= 1 to decide whether to stop
     * the refresh spinner or the load-more spinner, and whether to replace or append data.
     */
    private void getScoreInfo() {
        EasyHttp.post(this).api(new ScoreInfoApi()
                .setPage(page+"")
                .setList_rows("20")).request(new HttpCallback<HttpData<List<DiamondDetailsBean>>>(this) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // A failed first page only stops the refresh, while a failed later page also rolls
                // page back by one.
                if (page<=1){
                    diamond_detail_smart.finishRefresh();
                }else {
                    page--;
                    diamond_detail_smart.finishLoadMore();
                }
            }

            @Override
            public void onSucceed(HttpData<List<DiamondDetailsBean>> result) {
                if (result!=null){
                    if (result.getData()!=null){
                        // Non-empty data either replaces the list on page 1 or is appended for
                        // later pages.
                        if (!result.getData().isEmpty()){
                            if (page<=1){
                                diamond_detail_smart.finishRefresh();
                                diamondDetailsAdapter.setNewData(result.getData());
                            }else {
                                diamond_detail_smart.finishLoadMore();
                                diamondDetailsAdapter.addData(result.getData());
                            }
                        }else {
                            // An empty first page resets the adapter to mList and shows the empty
                            // view. An empty later page only stops load-more, and page keeps its
                            // incremented value.
                            if (page<=1){
                                diamond_detail_smart.finishRefresh();
                                diamondDetailsAdapter.setNewData(mList);
                                diamondDetailsAdapter.setEmptyView(emptyView);
                            }else {
                                diamond_detail_smart.finishLoadMore();
                            }
                        }
                    }else{
                        // A null data field is handled the same way as an empty list.
                        if (page<=1){
                            diamond_detail_smart.finishRefresh();
                            diamondDetailsAdapter.setNewData(mList);
                            diamondDetailsAdapter.setEmptyView(emptyView);
                        }else {
                            diamond_detail_smart.finishLoadMore();
                        }
                    }
                }
            }
        });
    }

    /**
     * Same flow as getScoreInfo except for the request class, so any change to the paging or
     * empty-view branches has to be made in both methods.
     */
    private void getDiamondInfo() {
        EasyHttp.post(this).api(new DiamondsInfoApi()
                .setPage(page+"")
                .setList_rows("20")).request(new HttpCallback<HttpData<List<DiamondDetailsBean>>>(this) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Same rollback rule as the score request: only later pages decrement page.
                if (page<=1){
                    diamond_detail_smart.finishRefresh();
                }else {
                    page--;
                    diamond_detail_smart.finishLoadMore();
                }
            }

            @Override
            public void onSucceed(HttpData<List<DiamondDetailsBean>> result) {
                if (result!=null){
                    if (result.getData()!=null){
                        // Page 1 replaces the list and later pages append, exactly as in
                        // getScoreInfo.
                        if (!result.getData().isEmpty()){
                            if (page<=1){
                                diamond_detail_smart.finishRefresh();
                                diamondDetailsAdapter.setNewData(result.getData());
                            }else {
                                diamond_detail_smart.finishLoadMore();
                                diamondDetailsAdapter.addData(result.getData());
                            }
                        }else {
                            if (page<=1){
                                diamond_detail_smart.finishRefresh();
                                diamondDetailsAdapter.setNewData(mList);
                                diamondDetailsAdapter.setEmptyView(emptyView);
                            }else {
                                diamond_detail_smart.finishLoadMore();
                            }
                        }
                    }else{
                        // A missing data field on page 1 falls back to the empty view.
                        if (page<=1){
                            diamond_detail_smart.finishRefresh();
                            diamondDetailsAdapter.setNewData(mList);
                            diamondDetailsAdapter.setEmptyView(emptyView);
                        }else {
                            diamond_detail_smart.finishLoadMore();
                        }
                    }
                }

            }
        });
    }


}

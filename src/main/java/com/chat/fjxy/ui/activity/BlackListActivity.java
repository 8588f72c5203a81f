/*
 * Shows the user's blacklist as a paged list with pull-to-refresh and load-more, and removes an
 * entry when its delete button is tapped. mPageNum is shared state: refresh and delete reset it to
 * 1, and load-more raises it. loadData sends mPageNum as the page and reads it again in the
 * callbacks to decide whether results replace the list or are added to it. A failed load-more
 * rolls the page back.
 */
package com.chat.fjxy.ui.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.BlackUserListApi;
import com.chat.fjxy.http.api.DelBlackUserApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.ui.adapter.BlackListAdapter;
import com.chat.fjxy.ui.bean.BlackUserListBean;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class BlackListActivity extends AppActivity {


    private View mEmptyView;
    private SmartRefreshLayout blackListSm;
    private RecyclerView blackListRv;
    private List<BlackUserListBean> mList;
    private BlackListAdapter blackListAdapter;
    /**
     * The page last requested; page 1 is the first page, and its results replace the list instead
     * of being appended.
     */
    private int mPageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    protected void initView() {
        // Inflated without a parent and given to the adapter, which shows it while the list is
        // empty.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_default_no_data,null);

        blackListSm = findViewById(R.id.black_list_sm);
        blackListRv = findViewById(R.id.black_list_rv);
        blackListRv.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        blackListAdapter = new BlackListAdapter(mList);
        blackListRv.setAdapter(blackListAdapter);

        blackListAdapter.setEmptyView(mEmptyView);
        blackListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId()==R.id.black_user_del_st){
                    // Sends the friend_id of the tapped row, not the row's position.
                    delUser(""+blackListAdapter.getData().get(position).getFriend_id());
                }
            }


        });
    }

    private void delUser(String id) {
        EasyHttp.post(this)
                .api(new DelBlackUserApi().setId(id))
                .request(new OnHttpListener<HttpData>() {
                    @Override
                    public void onSucceed(HttpData result) {
                        toast(result.getMessage());
                        // After a delete the list is reloaded from page 1, so rows from later
                        // pages have to be loaded again by scrolling.
                        mPageNum = 1;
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

        loadData();
        blackListSm.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
               mPageNum++;
               loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPageNum = 1;
                loadData();
            }
        });
    }

    private void loadData() {
        EasyHttp.post(this)
                .api(new BlackUserListApi().setEvent("blacklist").setList_rows().setPage(mPageNum+""))
                .request(new OnHttpListener<HttpData<List<BlackUserListBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<BlackUserListBean>> result) {
                        // Ends whichever gesture started this load, judged only by the page
                        // number.
                        if(mPageNum<=1)
                            blackListSm.finishRefresh();
                        else
                            blackListSm.finishLoadMore();
                        if(result!=null && result.getData()!=null){
                            if(result.getData()!=null && result.getData().size()>0){
                                if(mPageNum<=1)
                                    blackListAdapter.setNewData(result.getData());
                                else
                                    blackListAdapter.addData(result.getData());
                            }else{
                                // An empty first page still replaces the data, which clears the
                                // list so the empty view can show. An empty later page leaves the
                                // list as it is.
                                if(mPageNum<=1)
                                    blackListAdapter.setNewData(result.getData());
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        if(mPageNum<=1)
                            blackListSm.finishRefresh();
                        else {
                            blackListSm.finishLoadMore();
                            // Undoes the increment made in onLoadMore, so the next load-more asks
                            // for the same page again.
                            mPageNum--;
                        }
                        toast(e.getMessage());
                    }
                });
    }
}

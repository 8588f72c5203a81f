/*
 * Shows the current user's purchased props page by page and lets one be put into use. loadList
 * follows the shared page scheme: page 1 replaces the list, later pages append, and a failed
 * load-more rolls mPage back. The row button calls useProp, which posts the purchase id; on
 * success it saves the prop's animation in SpConfigUtils as either the mount or the avatar frame,
 * then reloads from page 1 so the in-use state is redrawn.
 */
package com.chat.fjxy.ui.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.MyBagApi;
import com.chat.fjxy.http.api.PropstoreUserApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.fragment.StoreHeadFragment;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的背包: paged list of my purchased props (user/my_purchased); "使用" wears one
 * (Propstore/use_prop) and remembers its animation for my avatar frame or mount.
 */
public final class MyBagActivity extends AppActivity {

    private SmartRefreshLayout mSmartLayout;
    private StoreHeadFragment.PropAdapter mAdapter;
    private View mEmptyView;
    /** 1-based; page 1 replaces the list, later pages append. */
    private int mPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_common;
    }

    @Override
    protected void initView() {
        setTitle("我的背包");
        mSmartLayout = findViewById(R.id.list_common_smart);
        RecyclerView recyclerView = findViewById(R.id.list_common_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_default_no_data, null);
        // Reuses the store's prop adapter with the row button labelled 使用.
        mAdapter = new StoreHeadFragment.PropAdapter(new ArrayList<>(), "使用");
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.store_prop_btn) {
                StoreHeadFragment.PropBean bean = mAdapter.getData().get(position);
                // A prop whose is_use is 1 is already in use, so its button does nothing; any
                // other value sends the request.
                if (bean.getIs_use() != 1) {
                    useProp(bean);
                }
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

    private void useProp(StoreHeadFragment.PropBean bean) {
        EasyHttp.post(this)
                .api(new PropstoreUserApi().setMypurchased_id(String.valueOf(bean.getId())))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        toast(data.getMessage());
                        // Only a type equal to TYPE_CAR is saved as the mount; every other type,
                        // null included, is saved as the avatar frame.
                        if (StoreHeadFragment.TYPE_CAR.equals(bean.getType())) {
                            SpConfigUtils.setCarProp(bean.getSvga());
                        } else {
                            SpConfigUtils.setHeaderProp(bean.getSvga());
                        }
                        // Reloading from page 1 replaces the whole list with fresh in-use flags;
                        // rows from later pages return only when scrolled to again.
                        mPage = 1;
                        loadList();
                    }
                });
    }

    private void loadList() {
        EasyHttp.post(this)
                .api(new MyBagApi().setPage(mPage + "").setList_rows("20"))
                .request(new HttpCallback<HttpData<List<StoreHeadFragment.PropBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<StoreHeadFragment.PropBean>> data) {
                        if (mPage <= 1) {
                            mSmartLayout.finishRefresh();
                        } else {
                            mSmartLayout.finishLoadMore();
                        }
                        // Here the response data is the list itself, so two null checks are
                        // enough; a null becomes an empty list.
                        List<StoreHeadFragment.PropBean> list = data == null || data.getData() == null
                                ? new ArrayList<>() : data.getData();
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
                        // Undoes the load-more increment, so a failed page 2 sets mPage back to 1;
                        // both animations are stopped because either request may have failed.
                        if (mPage > 1) {
                            mPage--;
                        }
                        mSmartLayout.finishRefresh();
                        mSmartLayout.finishLoadMore();
                    }
                });
    }
}

/*
 * Lists, page by page, the users whose blind boxes the current user has opened, and lets the user
 * send one of them a store prop. loadList uses the same page scheme as the other list screens:
 * mPage 1 replaces the list, higher pages append, and a failed load-more rolls mPage back. Sending
 * a gift takes two requests: chooseGift fetches props and shows them in a menu, and the chosen
 * index selects the prop that give buys with the row's user as receiver.
 */
package com.chat.fjxy.ui.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.BaseDialog;
import com.chat.fjxy.http.api.MineOpenBoxListApi;
import com.chat.fjxy.http.api.StoreBuyApi;
import com.chat.fjxy.http.api.StoreItemApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.ui.adapter.GiveHeadAndCarAdapter;
import com.chat.fjxy.ui.bean.MineOpenListBean;
import com.chat.fjxy.ui.dialog.MenuDialog;
import com.chat.fjxy.ui.fragment.StoreHeadFragment;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我开过的盲盒: paged list of the users whose box I opened (blindbox/my_opened_box). A row opens
 * the user's page; "送TA" buys a store prop for that user.
 */
public final class MineOpenAnyOneActivity extends AppActivity {

    private SmartRefreshLayout mSmartLayout;
    private GiveHeadAndCarAdapter mAdapter;
    private View mEmptyView;
    /** 1-based; page 1 replaces the list, later pages append. */
    private int mPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_common;
    }

    @Override
    protected void initView() {
        setTitle("我开过的");
        mSmartLayout = findViewById(R.id.list_common_smart);
        RecyclerView recyclerView = findViewById(R.id.list_common_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated without a parent; it is attached only when the first page is empty.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_default_no_data, null);
        mAdapter = new GiveHeadAndCarAdapter(R.layout.item_give_head_and_car, new ArrayList<>());
        mAdapter.openLoadAnimation();
        recyclerView.setAdapter(mAdapter);
        // A tap on the whole row opens that user's page, passing the fixed value 1 and the row's
        // from value unchanged.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MineOpenListBean.DataBean bean = mAdapter.getData().get(position);
            PersonalCenterActivity.start(MineOpenAnyOneActivity.this, bean.getUser_id(), 1, bean.getFrom());
        });
        // Only the give button inside a row starts the gift flow.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.give_tv) {
                chooseGift(mAdapter.getData().get(position).getUser_id());
            }
        });
    }

    @Override
    protected void initData() {
        // The first page is requested before the refresh listener is registered.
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
     * Lists the store's props (all categories) and buys the chosen one for the user.
     */
    private void chooseGift(int userId) {
        // Only one page of up to 50 props is requested, so any props beyond it never appear in the
        // menu.
        EasyHttp.post(this)
                .api(new StoreItemApi().setPage("1").setList_rows("50"))
                .request(new HttpCallback<HttpData<List<StoreHeadFragment.PropBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<StoreHeadFragment.PropBean>> data) {
                        // A missing or empty prop list ends with a toast and no menu.
                        if (data == null || data.getData() == null || data.getData().isEmpty()) {
                            toast("暂无可赠送的道具");
                            return;
                        }
                        List<StoreHeadFragment.PropBean> props = data.getData();
                        List<Object> names = new ArrayList<>();
                        for (StoreHeadFragment.PropBean prop : props) {
                            // Each label joins the name, the price and the days; a price of 100
                            // and 7 days gives "…  100钻石/7天".
                            names.add(prop.getName() + "  " + prop.getPrice() + "钻石/" + prop.getDays() + "天");
                        }
                        // Menu positions match the props list because the names were built from it
                        // in the same order; the listener captures both props and userId.
                        new MenuDialog.Builder(MineOpenAnyOneActivity.this)
                                .setList(names)
                                .setListener(new MenuDialog.OnListener() {
                                    @Override
                                    public void onSelected(BaseDialog dialog, int position, Object object) {
                                        give(props.get(position), userId);
                                    }
                                })
                                .show();
                    }
                });
    }

    private void give(StoreHeadFragment.PropBean prop, int userId) {
        // The prop id, days and type all come from the chosen prop, and only the receiver comes
        // from the row, so the duration bought is always the prop's own.
        EasyHttp.post(this)
                .api(new StoreBuyApi()
                        .setProp_id(String.valueOf(prop.getId()))
                        .setDays(String.valueOf(prop.getDays()))
                        .setType(prop.getType())
                        .setReceive_userid(String.valueOf(userId)))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        // On success only the server's message is shown; the opened-box list is
                        // not reloaded.
                        toast(data.getMessage());
                    }
                });
    }

    private void loadList() {
        EasyHttp.post(this)
                .api(new MineOpenBoxListApi().setPage(mPage + "").setList_rows("20"))
                .request(new HttpCallback<HttpData<MineOpenListBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<MineOpenListBean> data) {
                        if (mPage <= 1) {
                            mSmartLayout.finishRefresh();
                        } else {
                            mSmartLayout.finishLoadMore();
                        }
                        // A null at any level of the response becomes an empty list.
                        List<MineOpenListBean.DataBean> list = data == null || data.getData() == null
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
                        // Undoes the load-more increment, so a failed page 2 sets mPage back to 1
                        // and the next load-more asks for 2 again; both animations are stopped
                        // because either request may have failed.
                        if (mPage > 1) {
                            mPage--;
                        }
                        mSmartLayout.finishRefresh();
                        mSmartLayout.finishLoadMore();
                    }
                });
    }
}

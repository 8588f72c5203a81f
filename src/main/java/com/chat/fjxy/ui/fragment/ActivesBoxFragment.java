/*
 * Shows my own activity posts as a paged list that can be pulled to refresh or pushed to load
 * more, and lets me delete a post from its row menu. initView builds the list, adapter and empty
 * view, and initData then starts the first load and attaches the refresh listener. Every load goes
 * through loadList, which reads the shared mPage to choose between replacing and appending rows. A
 * delete confirmed in the menu dialog posts the removal, then reloads from page 1.
 */
package com.chat.fjxy.ui.fragment;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.app.BaseDialog;
import com.chat.fjxy.http.api.DelDynamicApi;
import com.chat.fjxy.http.api.MineActivesApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.adapter.MineActivesAdapter;
import com.chat.fjxy.ui.bean.MineActivesBean;
import com.chat.fjxy.ui.dialog.MenuDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 约会良缘: my own activities (activity/posts for my user id) in my box; the row menu deletes one.
 */
public class ActivesBoxFragment extends AppFragment<AppActivity> {

    private SmartRefreshLayout mSmartLayout;
    private MineActivesAdapter mAdapter;
    /**
     * Inflated once without a parent and handed to the adapter as its empty view when page 1 comes
     * back with no rows.
     */
    private View mEmptyView;
    /** 1-based; page 1 replaces the list, later pages append. */
    private int mPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_common;
    }

    @Override
    protected void initView() {
        mSmartLayout = findViewById(R.id.list_common_smart);
        RecyclerView recyclerView = findViewById(R.id.list_common_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_default_no_data, null);
        // Starts with an empty backing list; rows only arrive through loadList.
        mAdapter = new MineActivesAdapter(R.layout.item_mine_actives, new ArrayList<>());
        mAdapter.openLoadAnimation();
        recyclerView.setAdapter(mAdapter);
        // Only the row's "more" button is handled; the post id at that position is turned into a
        // string for the menu and the delete request.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.actives_list_more) {
                showMenu(mAdapter.getData().get(position).getId() + "");
            }
        });
    }

    @Override
    protected void initData() {
        loadList();
        // The listener is attached after the first request is sent. Load more bumps mPage before
        // requesting, and onFail in loadList steps it back if that page fails.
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
     * Builds a bottom menu with a single entry, so position 0 is always the delete choice.
     */
    private void showMenu(String id) {
        List<Object> list = new ArrayList<>();
        list.add("删除");
        new MenuDialog.Builder(getActivity())
                .setGravity(Gravity.BOTTOM)
                .setCancel("取消")
                .setList(list)
                .setListener(new MenuDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, int position, Object object) {
                        if (position == 0) {
                            delete(id);
                        }
                    }
                })
                .show();
    }

    private void delete(String id) {
        // Sends the post id with type "activity". On success it shows the server's message, resets
        // to page 1 and reloads, so the deleted row disappears and paging restarts from the top.
        EasyHttp.post(this)
                .api(new DelDynamicApi().setId(id).setType("activity"))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData data) {
                        toast(data.getMessage());
                        mPage = 1;
                        loadList();
                    }
                });
    }

    private void loadList() {
        EasyHttp.post(this)
                .api(new MineActivesApi()
                        .setUser_id(SpConfigUtils.getUserId() + "")
                        .setPage(mPage + "")
                        .setList_rows("20"))
                .request(new HttpCallback<HttpData<MineActivesBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<MineActivesBean> data) {
                        // Stops whichever indicator started this request: refresh for page 1,
                        // load-more for later pages.
                        if (mPage <= 1) {
                            mSmartLayout.finishRefresh();
                        } else {
                            mSmartLayout.finishLoadMore();
                        }
                        // A missing response, payload or inner list at any level becomes an empty
                        // list, so the code below never sees null.
                        List<MineActivesBean.DataBean> list = data == null || data.getData() == null
                                || data.getData().getData() == null
                                ? new ArrayList<>() : data.getData().getData();
                        // Page 1 replaces every row and shows the empty view if nothing came back.
                        // A later page that comes back empty leaves the list as it is.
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
                        // Undoes the increment from onLoadMore so the same page is asked for
                        // again. For example, if page 3 fails, mPage returns to 2, and the next
                        // pull-up requests 3 again. Both indicators are stopped because the page
                        // that was loading is no longer known.
                        if (mPage > 1) {
                            mPage--;
                        }
                        mSmartLayout.finishRefresh();
                        mSmartLayout.finishLoadMore();
                    }
                });
    }
}

/*
 * Shows a paged list of notices fetched from SystemListApi, either system notices or wallet
 * notices depending on the system_type value, with pull-to-refresh and load-more. The page field
 * is shared state: refresh resets it to 1 and load-more increments it. getSystem reads page both
 * to build the request and, in its callback, to decide whether the result replaces the list or is
 * appended. A failed load-more rolls page back so the next attempt asks for the same page.
 */
package com.chat.fjxy.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.SystemListApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.ui.adapter.SystemNoticeAdapter;
import com.chat.fjxy.ui.bean.SystemNoticeBean;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 系统消息
 * <p>
 * 根据type来判断是系统消息0还是钱包消息
 */
public class SystemNoticeActivity extends AppActivity {
    /**
     * Key for the notice type; the value "0" selects system notices, any other value selects
     * wallet notices, and the value is also sent as the request type.
     */
    public final static String SYSTEM_TYPE = "system_type";

    private SmartRefreshLayout sys_notice_smart;
    private RecyclerView sys_notice_rv;
    /**
     * 1-based page number; each request asks for 20 rows.
     */
    private int page = 1;//页码
    /**
     * Backing list given to the adapter; refresh swaps it for a new empty list so the old items
     * disappear at once.
     */
    private List<SystemNoticeBean> mList;
    private SystemNoticeAdapter systemNoticeAdapter;
    private View emptyView;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_notice;
    }

    @Override
    protected void initView() {//type=0 系统消息
        // equals is called on the value directly, so a type must be supplied when this screen is
        // started.
        type = getString(SYSTEM_TYPE);
        if (type.equals("0")) {
            setTitle("系统消息");
        } else {
            setTitle("钱包消息");
        }

        sys_notice_smart = findViewById(R.id.sys_notice_smart);
        sys_notice_rv = findViewById(R.id.sys_notice_rv);

        mList = new ArrayList<>();
        sys_notice_rv.setLayoutManager(new LinearLayoutManager(this));

        systemNoticeAdapter = new SystemNoticeAdapter(R.layout.item_sys_notice, mList);
        systemNoticeAdapter.openLoadAnimation();
        sys_notice_rv.setAdapter(systemNoticeAdapter);

        // Inflated once without a parent and kept, so the same empty view is reused whenever the
        // first page comes back with nothing.
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_default_no_data, null);
    }

    @Override
    protected void initData() {
        // The first load runs with page still at 1, before the listeners are attached.
        getSystem();
        sys_notice_smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and clears the shown list at once, so the page-1
                // response replaces the list instead of appending.
                page = 1;
                mList = new ArrayList<>();
                systemNoticeAdapter.setNewData(mList);
                getSystem();
            }
        });
        sys_notice_smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. For example, with two pages shown,
                // load-more sets page to 3; if that fails, onFail sets it back to 2, so the next
                // pull asks for page 3 again.
                page += 1;
                getSystem();
            }
        });
    }


    private void getSystem() {
        // Page and row count are sent as strings, and the server returns at most 20 rows per page.
        PostRequest request = EasyHttp.post(this).api(new SystemListApi()
                .setPage(page + "")
                .setType(type)
                .setList_rows("" + 20));
        request.request(new HttpCallback<HttpData<List<SystemNoticeBean>>>(this) {
            @Override
            public void onSucceed(HttpData<List<SystemNoticeBean>> data) {
                if (data == null) {
                    return;
                }
                // A null list and an empty list (next check) are handled the same way. On the
                // first page the adapter gets mList and the empty view; on later pages only the
                // load-more indicator stops, and the items already shown stay.
                if (data.getData() == null) {
                    if (page <= 1) {
                        sys_notice_smart.finishRefresh();
                        systemNoticeAdapter.setNewData(mList);
                        systemNoticeAdapter.setEmptyView(emptyView);
                    } else {
                        sys_notice_smart.finishLoadMore();
                    }
                    return;
                }

                if (data.getData().isEmpty()) {
                    if (page <= 1) {
                        sys_notice_smart.finishRefresh();
                        systemNoticeAdapter.setNewData(mList);
                        systemNoticeAdapter.setEmptyView(emptyView);
                    } else {
                        sys_notice_smart.finishLoadMore();
                    }
                    return;
                }

                // The first page replaces the adapter data with the server's list; later pages
                // append to it.
                if (page <= 1) {
                    sys_notice_smart.finishRefresh();
                    systemNoticeAdapter.setNewData(data.getData());
                } else {
                    sys_notice_smart.finishLoadMore();
                    systemNoticeAdapter.addData(data.getData());
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // A failed first page only stops the refresh indicator. For later pages, page is
                // decremented to undo onLoadMore's increment.
                if (page <= 1) {
                    sys_notice_smart.finishRefresh();
                } else {
                    sys_notice_smart.finishLoadMore();
                    page -= 1;
                }
            }
        });
    }

}

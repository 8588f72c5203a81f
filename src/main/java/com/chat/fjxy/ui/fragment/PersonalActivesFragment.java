/*
 * Shows one user's activities, 20 per page, in a RecyclerView, with pull-to-refresh and load-more
 * from SmartRefreshLayout. getInstance stores the user id in the arguments, and initData reads it
 * before the first request. The page counter is shared state: refresh resets it to 1, load-more
 * raises it before the request, and a failed later page lowers it again. Each item's open-box
 * button starts OpenBoxActivity when the user has an easemob username and is_open_box is not 1.
 */
package com.chat.fjxy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.http.api.MineActivesApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.ui.activity.OpenBoxActivity;
import com.chat.fjxy.ui.adapter.PersonalActivesAdapter;
import com.chat.fjxy.ui.bean.MineActivesBean;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PersonalActivesFragment extends AppFragment<AppActivity> {
    /**
     * Argument key written by getInstance and read in initData.
     */
    private static final String PERSONAL_USER_ID = "personal_user_id";
    private RecyclerView personal_dynamic_rv;
    private SmartRefreshLayout personal_dynamic_smart;
    private PersonalActivesAdapter personalActivesAdapter;
    /**
     * One-based page number sent to MineActivesApi; page 1 replaces the list and later pages
     * append to it.
     */
    private int page = 1;
    private List<MineActivesBean.DataBean> mList;
    private View emptyView;
    private String userId = "";

    /**
     * Put the id in the arguments bundle because initData reads the user id from there, not from a
     * field.
     */
    public static PersonalActivesFragment getInstance(String id) {
        PersonalActivesFragment instance = new PersonalActivesFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PERSONAL_USER_ID, id);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initView() {
        personal_dynamic_rv = (RecyclerView) findViewById(R.id.personal_dynamic_rv);
        personal_dynamic_smart = (SmartRefreshLayout) findViewById(R.id.personal_dynamic_smart);
        personal_dynamic_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList = new ArrayList<>();
        personalActivesAdapter = new PersonalActivesAdapter(R.layout.item_activity_list, mList);
        personalActivesAdapter.openLoadAnimation();
        personal_dynamic_rv.setAdapter(personalActivesAdapter);
        personalActivesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item from the adapter's current data rather than mList, because
                // refresh and setNewData can swap the backing list.
                MineActivesBean.DataBean dataBean = (MineActivesBean.DataBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_activity_open_box:
                        // Without an easemob username the item only shows a toast and goes no
                        // further.
                        if (TextUtils.isEmpty(dataBean.getEasemob_username())) {
                            toast("该用户暂未注册环信账号");
                            return;
                        }
                        // Items with is_open_box equal to 1 do nothing on this click.
                        if (dataBean.getIs_open_box() != 1) {
                            OpenBoxActivity.start(getContext(), dataBean.getUser_id(), dataBean.getNickname(), dataBean.getAge(), dataBean.getGender(), dataBean.getAvatar(), dataBean.getIs_verify_video(),"activty",false);
                        }
                        break;
                }

            }
        });


        // Inflated once and reused whenever the first page comes back empty.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_default_no_data, null);
    }

    @Override
    protected void initData() {
        userId = getArguments().getString(PERSONAL_USER_ID);
        getActivesList();
        personal_dynamic_smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets to page 1 and clears the shown list before reloading, so stale items are
                // not left behind if the reload returns nothing.
                page = 1;
                mList = new ArrayList<>();
                personalActivesAdapter.setNewData(mList);
                getActivesList();
            }
        });
        personal_dynamic_smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request; getActivesList's onFail lowers it again if this page
                // fails.
                page++;
                getActivesList();
            }
        });
    }

    /**
     * Requests the current page of 20 rows for userId and handles three replies: no data, a
     * non-empty list, or an empty list.
     */
    private void getActivesList() {
        EasyHttp.post(this)
                .api(new MineActivesApi()
                        .setPage(page + "")
                        .setList_rows("20")
                        .setUser_id(userId + "")
                ).
                request(new HttpCallback<HttpData<MineActivesBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<MineActivesBean> dataHttpData) {
                        if (dataHttpData != null) {
                            // A null payload on page 1 shows the empty view over the (empty)
                            // mList; on later pages it only ends the load-more.
                            if (dataHttpData.getData()==null) {
                                if (page <= 1) {
                                    personal_dynamic_smart.finishRefresh();
                                    personalActivesAdapter.setNewData(mList);
                                    personalActivesAdapter.setEmptyView(emptyView);
                                } else {
                                    personal_dynamic_smart.finishLoadMore();
                                }
                            } else if (!dataHttpData.getData().getData().isEmpty()) {
                                if (page <= 1) {
                                    personal_dynamic_smart.finishRefresh();
                                    personalActivesAdapter.setNewData(dataHttpData.getData().getData());
                                } else {
                                    personal_dynamic_smart.finishLoadMore();
                                    personalActivesAdapter.addData(dataHttpData.getData().getData());
                                }
                            } else {
                                // An empty list is treated like a null payload: empty view on page
                                // 1, otherwise just end the load-more.
                                if (page <= 1) {
                                    personal_dynamic_smart.finishRefresh();
                                    personalActivesAdapter.setNewData(mList);
                                    personalActivesAdapter.setEmptyView(emptyView);
                                } else {
                                    personal_dynamic_smart.finishLoadMore();
                                }
                            }


                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed first page only ends the refresh. A later page steps back so
                        // the next load-more asks again; for example, page 3 fails, page becomes
                        // 2, and the next swipe requests 3.
                        if (page <= 1) {
                            personal_dynamic_smart.finishRefresh();
                        } else {
                            page--;
                            personal_dynamic_smart.finishLoadMore();
                        }
                    }
                });


    }


}

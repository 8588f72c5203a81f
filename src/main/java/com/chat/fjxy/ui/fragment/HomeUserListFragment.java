/*
 * Shows recommended users in a list with pull-to-refresh and load-more paging. Tapping a card
 * opens the user's page; the greet button either sends a greeting or, once greeted, opens a chat.
 * The layout manager, adapter and greet-button id come from three overridable methods that
 * initView calls. A subclass can therefore change the presentation while the paging, click
 * handling and requests stay here. Paging state lives in mPage, shared by the refresh listener and
 * loadList.
 */
package com.chat.fjxy.ui.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.R;
import com.chat.fjxy.TIMUtil;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.http.api.SayHiApi;
import com.chat.fjxy.http.api.UserFollowApi;
import com.chat.fjxy.http.api.UserListApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.ui.activity.HomeActivity;
import com.chat.fjxy.ui.activity.PersonalCenterActivity;
import com.chat.fjxy.ui.adapter.HomeUserListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-推荐: paged grid of recommended users (user list). A card opens the user's page; its
 * greet button says hello (message/accost), or opens the chat once greeted.
 */
public class HomeUserListFragment extends AppFragment<HomeActivity> {

    /**
     * Creates the fragment with no arguments.
     */
    public static HomeUserListFragment newInstance() {
        return new HomeUserListFragment();
    }

    private SmartRefreshLayout mSmartLayout;
    private BaseQuickAdapter<UserListApi.Bean, BaseViewHolder> mAdapter;
    /**
     * Inflated once without a parent and handed to the adapter as its empty view when page 1 has
     * no rows.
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
        // Subclass overrides of these hooks run inside initView, so they may only use what exists
        // by then, such as getActivity().
        recyclerView.setLayoutManager(createLayoutManager());
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_default_no_data, null);
        mAdapter = createAdapter();
        recyclerView.setAdapter(mAdapter);
        // Opens the user's page with the row's user id, a fixed 1 and the mode "normal".
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                PersonalCenterActivity.start(getActivity(), mAdapter.getData().get(position).getId(), 1, "normal"));
        // Child clicks are matched against getSayHiId(), so a subclass adapter must register its
        // greet button under that same id.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == getSayHiId()) {
                sayHi(position);
            }
        });
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two columns by default.
        return new GridLayoutManager(getActivity(), 2);
    }

    protected BaseQuickAdapter<UserListApi.Bean, BaseViewHolder> createAdapter() {
        return new HomeUserListAdapter(new ArrayList<>());
    }

    protected int getSayHiId() {
        return R.id.home_user_list_say_hi_iv;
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

    private void sayHi(int position) {
        // The row bean is read from the adapter now, and the success callback updates that same
        // bean and the same position.
        UserListApi.Bean bean = mAdapter.getData().get(position);
        // Once is_accost is 1, a tap opens a chat instead of greeting again, provided the user has
        // a chat username. The avatar is passed as it comes, with no base URL added.
        if (bean.getIs_accost() == 1) {
            if (TextUtils.isEmpty(bean.getEasemob_username())) {
                toast("该用户暂未注册环信账号");
                return;
            }
            TIMUtil.startDefChatActivity(getAttachActivity(), bean.getEasemob_username(), bean.getNickname(), bean.getAvatar());
            return;
        }
        // Posts the greeting to the user's id. On success it shows the server's message and sets
        // is_accost to 1, so the row redraws and the next tap opens a chat.
        EasyHttp.post(this)
                .api(new SayHiApi().setAccost_userid(String.valueOf(bean.getId())))
                .request(new HttpCallback<HttpData<UserFollowApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserFollowApi.Bean> data) {
                        toast(data.getMessage());
                        bean.setIs_accost(1);
                        mAdapter.notifyItemChanged(position);
                    }
                });
    }

    private void loadList() {
        EasyHttp.post(this)
                .api(new UserListApi().setPage(mPage + "").setList_rows("20"))
                .request(new HttpCallback<HttpData<List<UserListApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<UserListApi.Bean>> data) {
                        // Stops whichever indicator started this request: refresh for page 1,
                        // load-more for later pages.
                        if (mPage <= 1) {
                            mSmartLayout.finishRefresh();
                        } else {
                            mSmartLayout.finishLoadMore();
                        }
                        // A missing response or payload becomes an empty list.
                        List<UserListApi.Bean> list = data == null || data.getData() == null
                                ? new ArrayList<>() : data.getData();
                        // Page 1 replaces the rows and shows the empty view if there are none. A
                        // later empty page leaves the rows unchanged.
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
                        // Steps back the page bumped by onLoadMore so a retry asks for the same
                        // page; page 1 is never lowered.
                        if (mPage > 1) {
                            mPage--;
                        }
                        mSmartLayout.finishRefresh();
                        mSmartLayout.finishLoadMore();
                    }
                });
    }
}

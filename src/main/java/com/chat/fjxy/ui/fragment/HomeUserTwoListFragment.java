package com.chat.fjxy.ui.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.chat.fjxy.ui.adapter.HomeUserTwoListAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-新人: the same user list as HomeUserListFragment shown as detailed rows (bio, wealth level,
 * real-person mark). A row opens the user's page; its greet button says hello (message/accost),
 * or opens the chat once greeted.
 */
public class HomeUserTwoListFragment extends AppFragment<HomeActivity> {

    public static HomeUserTwoListFragment newInstance() {
        return new HomeUserTwoListFragment();
    }

    private SmartRefreshLayout mSmartLayout;
    private HomeUserTwoListAdapter mAdapter;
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
        mAdapter = new HomeUserTwoListAdapter(new ArrayList<>());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                PersonalCenterActivity.start(getActivity(), mAdapter.getData().get(position).getId(), 1, "normal"));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.user_list_say_hi_iv) {
                sayHi(position);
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

    private void sayHi(int position) {
        UserListApi.Bean bean = mAdapter.getData().get(position);
        if (bean.getIs_accost() == 1) {
            if (TextUtils.isEmpty(bean.getEasemob_username())) {
                toast("该用户暂未注册环信账号");
                return;
            }
            TIMUtil.startDefChatActivity(getAttachActivity(), bean.getEasemob_username(), bean.getNickname(), bean.getAvatar());
            return;
        }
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
                        if (mPage <= 1) {
                            mSmartLayout.finishRefresh();
                        } else {
                            mSmartLayout.finishLoadMore();
                        }
                        List<UserListApi.Bean> list = data == null || data.getData() == null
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
                        mSmartLayout.finishRefresh();
                        mSmartLayout.finishLoadMore();
                    }
                });
    }
}

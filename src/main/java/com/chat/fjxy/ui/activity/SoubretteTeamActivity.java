/*
 * Shows a paged list of the members the current user has invited, fetched 30 at a time from
 * UserInviteMemberApi, and opens SoubrettleInviteSYActivity for a tapped member. initView builds
 * the adapter over mList and the click handler. initData fires the first request and wires
 * pull-to-refresh and load-more, and both of these drive the same getUserInviteMember call through
 * the shared pageNum field. The response handler reads pageNum again to decide whether to replace
 * the adapter's data or append to it, so pageNum must already hold the requested page when each
 * request is sent.
 */
package com.chat.fjxy.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.UserInviteMemberApi;
import com.chat.fjxy.http.model.HttpData;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SoubretteTeamActivity extends AppActivity {

    private RecyclerView rvSoubretteTeam;
    private SmartRefreshLayout mSmSoubretteTeam;
    private NewSoubretteTeamAdapter mSoubretteTeamAdapter;
    private List<UserInviteMemberApi.Bean> mList;
    private View mEmptyView;
    /**
     * 1-based page index sent with every request: refresh resets it to 1, load-more increments it
     * before the call, and a failed load-more steps it back so the same page is asked for next
     * time.
     */
    private int pageNum = 1;

    @Override
    protected void initView() {
        // Inflated once with no parent and attached to the adapter only when the first page comes
        // back empty.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_default_no_data, null);
        rvSoubretteTeam = findViewById(R.id.rv_soubrette_team);
        rvSoubretteTeam.setLayoutManager(new LinearLayoutManager(this));
        mSmSoubretteTeam = findViewById(R.id.sm_soubrette_team);

        mList = new ArrayList<>();
        // The adapter starts over the empty mList; later pages arrive through setNewData for page
        // 1 or addData for higher pages.
        mSoubretteTeamAdapter = new NewSoubretteTeamAdapter(mList);
        rvSoubretteTeam.setAdapter(mSoubretteTeamAdapter);
        mSoubretteTeamAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SoubretteTeamActivity.this, SoubrettleInviteSYActivity.class);
                // Id and unique id are turned into strings by concatenation so the detail screen
                // can read all four extras with getStringExtra under these same keys.
                intent.putExtra("userid", "" + mSoubretteTeamAdapter.getData().get(position).getId());
                intent.putExtra("unique_id", "" + mSoubretteTeamAdapter.getData().get(position).getUnique_id());
                intent.putExtra("username", mSoubretteTeamAdapter.getData().get(position).getNickname());
                intent.putExtra("usericon", mSoubretteTeamAdapter.getData().get(position).getAvatar());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // pageNum is still 1 here, so this first response replaces the list and stops the refresh
        // indicator.
        getUserInviteMember();
        mSmSoubretteTeam.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so the handler sees, e.g., page 2 and appends
                // instead of replacing.
                pageNum++;
                getUserInviteMember();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                getUserInviteMember();
            }
        });
    }

    /**
     * 分页获取邀请的成员列表
     */
    private void getUserInviteMember() {
        EasyHttp.post(this)
                .api(new UserInviteMemberApi()
                        .setPage("" + pageNum)
                        .setList_rows("30"))
                .request(new HttpCallback<HttpData<List<UserInviteMemberApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<UserInviteMemberApi.Bean>> data) {
                        // The same pageNum test picks which indicator to stop: page 1 ends the
                        // refresh spinner and any higher page ends load-more.
                        if (pageNum <= 1) {
                            mSmSoubretteTeam.finishRefresh();
                        } else {
                            mSmSoubretteTeam.finishLoadMore();
                        }

                        if (data != null) {
                            if (data.getData() != null && !data.getData().isEmpty()) {
                                if (pageNum <= 1) {
                                    mSoubretteTeamAdapter.setNewData(data.getData());
                                } else {
                                    mSoubretteTeamAdapter.addData(data.getData());
                                }
                            } else {
                                // A null or empty first page resets the list and shows the empty
                                // view; an empty later page leaves the existing rows untouched,
                                // having only stopped load-more above.
                                if (pageNum <= 1) {
                                    mSoubretteTeamAdapter.setNewData(data.getData());
                                    mSoubretteTeamAdapter.setEmptyView(mEmptyView);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // After a failed load-more of, e.g., page 3, pageNum drops back to 2, so
                        // the next load-more requests page 3 again; a failed page 1 leaves pageNum
                        // at 1.
                        if (pageNum > 1) {
                            mSmSoubretteTeam.finishLoadMore();
                            pageNum--;
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_soubrette_team;
    }
}

/*
 * Shows a paged list of users fetched from the server, twenty per page, with pull-to-refresh and
 * load-more. initView builds the RecyclerView, adapter and click handlers, and initData makes the
 * first request and hooks the refresh layout. The refresh callbacks adjust the shared page counter
 * mPageNum before calling loadUserList, whose response callbacks read the same counter to decide
 * how to update the list. Tapping a row opens that user's personal center. Tapping the greeting
 * icon either opens a chat with an already greeted user or sends a greeting and marks the row as
 * greeted.
 */
package com.chat.fjxy.ui.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.SayHiApi;
import com.chat.fjxy.http.api.UserFollowApi;
import com.chat.fjxy.http.api.UserListApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.RSADecodeUtils;
import com.chat.fjxy.ui.adapter.UserListAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class UserListActivity extends AppActivity {
    private RecyclerView mUserListRv;
    private SmartRefreshLayout mUserListSm;

    /**
     * Backing list handed to the adapter when it is built; every later change goes through the
     * adapter's own data methods.
     */
    private List<UserListApi.Bean> mList;
    private UserListAdapter mUserListAdapter;

    /**
     * One-based page number sent with each request. The response callbacks read its value when the
     * request finishes to choose between replacing and appending rows.
     */
    private int mPageNum = 1;

    private View mEmptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_list;
    }

    @Override
    protected void initView() {
        // Inflated without a parent; the adapter shows it in place of rows whenever its data is
        // empty.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_default_no_data, null);
        mUserListRv = findViewById(R.id.user_list_rv);
        mUserListSm = findViewById(R.id.user_list_sm);
        mUserListRv.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        mUserListAdapter = new UserListAdapter(mList);
        mUserListAdapter.setEmptyView(mEmptyView);
        mUserListRv.setAdapter(mUserListAdapter);
        mUserListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is looked up in the adapter's current data, since pages arrive through
                // setNewData and addData on the adapter. Its id is passed along with the fixed
                // arguments 1 and "bbs".
                PersonalCenterActivity.start(UserListActivity.this, mUserListAdapter.getData().get(position).getId(), 1, "bbs");
            }
        });
        mUserListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the greeting icon is handled; clicks on other child views of a row do
                // nothing.
                if (view.getId() == R.id.user_list_say_hi_iv) {
                    // is_accost of 1 marks a user who was already greeted, so the tap opens a
                    // chat. Any other value sends a greeting first: a row with 0 goes through
                    // setUserFollow, is set to 1 on success, and the next tap opens the chat.
                    if(mUserListAdapter.getData().get(position).getIs_accost() == 1){
                        try {
                            // the chat account name arrives RSA-encrypted
                            ChatActivity.actionStart(UserListActivity.this, RSADecodeUtils.decrypt(mUserListAdapter.getData().get(position).getEasemob_username(), "RSA_PRIVATE_KEY_PLACEHOLDER"),1, mUserListAdapter.getData().get(position).getNickname());
                        } catch (Exception e) {
                            // A failure to decrypt the name or to start the chat is rethrown
                            // unchecked from the click handler.
                            throw new RuntimeException(e);
                        }
                    } else {
                        setUserFollow(mUserListAdapter.getData().get(position).getId().toString(), position);
                    }
                }
            }
        });
    }

    /**
     * Posts a greeting for one user and, on success, updates only that row locally instead of
     * reloading the page. Failure handling is left to HttpCallback.
     */
    private void setUserFollow(String id, int position){
        EasyHttp.post(this).api(new SayHiApi().setAccost_userid("" + id)).request(new HttpCallback<HttpData<UserFollowApi.Bean>>(this) {
            @Override
            public void onSucceed(HttpData<UserFollowApi.Bean> data) {
                toast(data.getMessage());
                // The position is captured at click time. The flag is set locally so the same icon
                // now leads to the chat branch.
                mUserListAdapter.getData().get(position).setIs_accost(1);
                mUserListAdapter.notifyItemChanged(position);
            }
        });
    }




    @Override
    protected void initData() {
        loadUserList();
        mUserListSm.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request; onFail steps it back if the load fails.
                mPageNum++;
                loadUserList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPageNum = 1;
                loadUserList();
            }
        });
    }

    private void loadUserList(){
        EasyHttp.post(this).api(new UserListApi().setPage("" + mPageNum).setList_rows("20"))
                .request(new OnHttpListener<HttpData<List<UserListApi.Bean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<UserListApi.Bean>> data) {
                        // Closes whichever spinner matches the request: the refresh spinner for
                        // page 1, the load-more spinner otherwise.
                        if(mPageNum<=1){
                            mUserListSm.finishRefresh();
                        }else{
                            mUserListSm.finishLoadMore();
                        }
                        if(data != null){
                            if(data.getData() != null){
                                // A non-empty result replaces the list on page 1 and is appended
                                // on later pages. For example, page 3 returning 20 users makes
                                // addData grow the list by 20.
                                if(data.getData() != null && data.getData().size()>0){
                                    if(mPageNum <= 1){
                                        mUserListAdapter.setNewData(data.getData());
                                    } else {
                                        mUserListAdapter.addData(data.getData());
                                    }
                                }else{
                                    // An empty first page clears the list so the empty view
                                    // appears. An empty later page leaves both the list and
                                    // mPageNum unchanged, so the next load-more asks for the
                                    // following page.
                                    if(mPageNum <= 1){
                                        mUserListAdapter.setNewData(data.getData());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        if(mPageNum<=1){
                            mUserListSm.finishRefresh();
                        }else{
                            mUserListSm.finishLoadMore();
                            // Step back so the next load-more asks for the failed page again.
                            mPageNum--;
                        }
                        toast(e.getMessage());
                    }
                });
    }


}

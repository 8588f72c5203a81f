/*
 * Lists "bbs" moments sorted by "hot", filtered by a gender value, with pull-to-refresh and
 * load-more paging. initView sets the starting gender filter and wires the row and button clicks.
 * initData makes the first request and subscribes to gender changes. Paging state (mPage) and the
 * filter (mSexType) are shared by loadList, the refresh listener and the event observer. A new
 * filter or a refresh resets mPage to 1 so the list is replaced rather than appended. Likes are
 * sent to the server and mirrored locally on the clicked row.
 */
package com.chat.fjxy.ui.fragment;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.R;
import com.chat.fjxy.TIMUtil;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.event.SelectEvent;
import com.chat.fjxy.http.api.DynamicLikeApi;
import com.chat.fjxy.http.api.DynamicListApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.DynamicDetailsActivity;
import com.chat.fjxy.ui.activity.PersonalCenterActivity;
import com.chat.fjxy.ui.adapter.DynamicListAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态-精选: the hottest "bbs" moments, paged and filtered by the gender chosen in DynamicFragment
 * (LiveEventBus "sexType" events for tab index 0). A row opens the details; like, avatar and
 * chat buttons act in place.
 */
public class DynamicListFragment extends AppFragment<AppActivity> {

    /** The DynamicFragment tab index this page answers to in "sexType" events. */
    private static final int TAB_INDEX = 0;

    public static DynamicListFragment newInstance() {
        return new DynamicListFragment();
    }

    private SmartRefreshLayout mSmartLayout;
    private DynamicListAdapter mAdapter;
    /** 1-based; page 1 replaces the list, later pages append. */
    private int mPage = 1;
    /** Gender filter sent with the request; starts at the opposite of my own gender. */
    private int mSexType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic_list;
    }

    @Override
    protected void initView() {
        // A stored gender of 0 gives a filter of 1; any other stored value gives 0.
        mSexType = SpConfigUtils.getGender() == 0 ? 1 : 0;
        mSmartLayout = findViewById(R.id.rl_dynamic_list_refresh);
        RecyclerView recyclerView = findViewById(R.id.rv_dynamic_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new DynamicListAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);
        // Opens the details with the moment id, type "bbs", its video-verify flag, a fixed 1 and
        // the poster's chat username.
        mAdapter.setOnItemClickListener((rv, itemView, position) -> {
            DynamicListApi.Bean bean = mAdapter.getItem(position);
            DynamicDetailsActivity.start(getActivity(), bean.getId(), "bbs", bean.getIs_verify_video(), 1,
                    bean.getEasemob_username());
        });
        // Each child listener is keyed by the view id inside the row layout.
        mAdapter.setOnChildClickListener(R.id.tv_dynamic_list_like, (rv, child, position) -> like(position));
        mAdapter.setOnChildClickListener(R.id.iv_dynamic_avatar, (rv, child, position) ->
                PersonalCenterActivity.start(getContext(), mAdapter.getItem(position).getUser_id(), 1, "bbs"));
        // The chat button needs a chat username. Without one it only shows a toast and stops;
        // otherwise it opens a chat, with the avatar path prefixed by BaseConfig.Base_Url.
        mAdapter.setOnChildClickListener(R.id.tv_dynamic_open_box, (rv, child, position) -> {
            DynamicListApi.Bean bean = mAdapter.getItem(position);
            if (TextUtils.isEmpty(bean.getEasemob_username())) {
                toast("该用户暂未注册环信账号");
                return;
            }
            TIMUtil.startDefChatActivity(getAttachActivity(), bean.getEasemob_username(), bean.getNickname(),
                    BaseConfig.Base_Url + bean.getAvatar());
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
        // Events are observed with this fragment as lifecycle owner. Only events whose index
        // matches TAB_INDEX change the filter, and each one restarts paging at page 1.
        LiveEventBus.get("sexType", SelectEvent.class).observe(this, event -> {
            if (event.index == TAB_INDEX) {
                mSexType = event.type;
                mPage = 1;
                loadList();
            }
        });
    }

    /**
     * Flips the like state and count locally once the server accepts it.
     */
    private void like(int position) {
        // The row bean is captured now, so the success callback updates this same object even if
        // the adapter has changed since.
        DynamicListApi.Bean bean = mAdapter.getItem(position);
        EasyHttp.post(this)
                .api(new DynamicLikeApi().setId(bean.getId() + "").setType("bbs"))
                .request(new HttpCallback<HttpData<DynamicLikeApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<DynamicLikeApi.Bean> data) {
                        // The new state comes from the local flag, not from the response. A null
                        // is_like counts as not liked: for example, is_like null with 5 likes
                        // becomes is_like 1 with 6 likes, and a second like then gives 0 and 5.
                        boolean liked = bean.getIs_like() != null && bean.getIs_like() == 1;
                        bean.setIs_like(liked ? 0 : 1);
                        bean.setLikes(bean.getLikes() + (liked ? -1 : 1));
                        mAdapter.notifyItemChanged(position);
                    }
                });
    }

    private void loadList() {
        // setList_rows and the other setters build the query from the current mPage and mSexType,
        // read when the request is sent.
        EasyHttp.post(this)
                .api(new DynamicListApi()
                        .setList_rows()
                        .setPage(mPage + "")
                        .setSort("hot")
                        .setType("bbs")
                        .setGender(mSexType + ""))
                .request(new HttpCallback<HttpData<List<DynamicListApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<DynamicListApi.Bean>> data) {
                        // Stops whichever indicator started this request: refresh for page 1,
                        // load-more for later pages.
                        if (mPage <= 1) {
                            mSmartLayout.finishRefresh();
                        } else {
                            mSmartLayout.finishLoadMore();
                        }
                        // A missing response or payload becomes an empty list.
                        List<DynamicListApi.Bean> list = data == null || data.getData() == null
                                ? new ArrayList<>() : data.getData();
                        // Page 1 replaces the rows through setData; a later empty page leaves them
                        // unchanged. This file sets no empty view.
                        if (mPage <= 1) {
                            mAdapter.setData(list);
                        } else if (!list.isEmpty()) {
                            mAdapter.addData(list);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Steps back the page bumped by onLoadMore so the same page is retried;
                        // page 1 is never lowered. For example, a failed page 2 leaves mPage at 1.
                        if (mPage > 1) {
                            mPage--;
                        }
                        mSmartLayout.finishRefresh();
                        mSmartLayout.finishLoadMore();
                    }
                });
    }
}

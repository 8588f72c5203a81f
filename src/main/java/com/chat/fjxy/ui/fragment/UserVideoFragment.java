/*
 * Shows a two-column, paged grid of videos and opens VideoMatchInfoActivity for the tapped item.
 * getDynamicList posts the current pageNum. On success, page 1 replaces the adapter's data and
 * later pages are appended. pageNum is shared by the refresh listener, the load-more listener and
 * the request callback. Refresh resets it to 1, load-more increments it before requesting, and a
 * failed load-more rolls it back.
 */
package com.chat.fjxy.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.http.api.UserVideoListApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.HomeActivity;
import com.chat.fjxy.ui.activity.VideoMatchInfoActivity;
import com.chat.fjxy.ui.adapter.VideoMatchListAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class UserVideoFragment extends AppFragment<HomeActivity> {
    private SmartRefreshLayout mVideoMatchListSm;
    private RecyclerView mVideoMatchListRv;
    private VideoMatchListAdapter videoMatchListAdapter;
    private List<UserVideoListApi.Bean> mList;
    private View mEmptyView;
    /**
     * Starts at 2 and is remapped in initData from the stored gender: gender 1 gives 0, gender 0
     * gives 1, and any other value keeps 2.
     */
    private int sexType = 2;
    /**
     * A 1-based page index. The callbacks compare it with 1 to choose between refresh handling
     * (replace the data) and load-more handling (append it).
     */
    private int pageNum = 1;

    public static UserVideoFragment newInstance() {
        return new UserVideoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_video;
    }

    @Override
    protected void initView() {
        // Inflated without a parent and handed to the adapter, which shows it when the grid has no
        // items.
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_default_no_data, null);
        mVideoMatchListSm = findViewById(R.id.video_match_list_sm);
        mVideoMatchListRv = findViewById(R.id.video_match_list_rv);
        mVideoMatchListRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mList = new ArrayList<>();
        videoMatchListAdapter = new VideoMatchListAdapter(mList);
        videoMatchListAdapter.setEmptyView(mEmptyView);
        mVideoMatchListRv.setAdapter(videoMatchListAdapter);
        videoMatchListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item from the adapter's current data, so items appended from later
                // pages resolve correctly, and passes along the page number at the time of the
                // click.
                VideoMatchInfoActivity.start(getActivity(), videoMatchListAdapter.getData().get(position).getFile_path_image(),pageNum);
            }
        });
    }

    @Override
    protected void initData() {
        // Gender 1 maps to sexType 0 and gender 0 maps to 1, so a value of 1 ends as 0.
        if (SpConfigUtils.getGender() == 1) {
            sexType = 0;
        } else if (SpConfigUtils.getGender() == 0) {
            sexType = 1;
        }
        // The first load runs with pageNum 1, so its result is handled as a refresh.
        getDynamicList();

        mVideoMatchListSm.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, pageNum goes from 1 to 2 and page 2 is appended; if that request
                // fails, onFail sets it back to 1.
                pageNum++;
                getDynamicList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                getDynamicList();
            }
        });

    }

    private void getDynamicList() {
        // The page number is sent as a decimal string, so page 3 goes out as "3".
        EasyHttp.post(this)
                .api(new UserVideoListApi()
                        .setList_rows()
                        .setPage(pageNum + "")
                        .setGender(""))
                .request(new HttpCallback<HttpData<List<UserVideoListApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<UserVideoListApi.Bean>> data) {
                        // The matching indicator is stopped before the body is inspected, so the
                        // spinner ends even when the payload has no data list.
                        if (pageNum <= 1) {
                            mVideoMatchListSm.finishRefresh();
                        } else {
                            mVideoMatchListSm.finishLoadMore();
                        }
                        if (data != null) {
                            if (data.getData() != null) {
                                // A non-empty result replaces the grid on page 1 and is appended
                                // on any later page.
                                if (data.getData() != null && data.getData().size() > 0) {
                                    if (pageNum <= 1) {
                                        videoMatchListAdapter.setNewData(data.getData());
                                    } else {
                                        videoMatchListAdapter.addData(data.getData());
                                    }
                                } else {
                                    // An empty page 1 resets the grid so the empty view appears;
                                    // an empty later page leaves the shown items untouched.
                                    if (pageNum <= 1) {
                                        videoMatchListAdapter.setNewData(data.getData());
                                    }
                                }
                            } else {
                                // A missing list is handled like an empty one: only page 1 resets
                                // the grid.
                                if (pageNum <= 1) {
                                    videoMatchListAdapter.setNewData(data.getData());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The base callback's failure handling runs before the indicator is
                        // stopped.
                        super.onFail(e);
                        if (pageNum <= 1) {
                            mVideoMatchListSm.finishRefresh();
                        } else {
                            // Rolls back the increment made in onLoadMore, so the next load-more
                            // asks for the same page. For example, if a request for page 3 fails,
                            // pageNum returns to 2 and the next swipe requests 3 again.
                            pageNum--;
                            mVideoMatchListSm.finishLoadMore();
                        }
                    }
                });
    }
}

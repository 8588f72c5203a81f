/*
 * Shows a paged two-column grid of user videos with pull-to-refresh and load-more. initView builds
 * the grid and its adapter. initData derives a gender code, fetches the first page and attaches
 * the refresh listener, and getDynamicList makes every fetch. The pageNum field is the shared
 * state: the listener sets it before each request, and the request callbacks read it to choose
 * between replacing and appending items, and roll it back when a later page fails or comes back
 * empty.
 */
package com.chat.fjxy.ui.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.http.api.UserVideoListApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.HomeActivity;
import com.chat.fjxy.ui.activity.VideoMatchInfoActivity;
import com.chat.fjxy.ui.adapter.VideoMatchListAdapter;
import com.chat.fjxy.widget.AutoHeightViewPager;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * description:视频广场
 */
public class HomeUserVideoFragment extends AppFragment<HomeActivity> {
    private RecyclerView mVideoMatchListRv;
    private SmartRefreshLayout mVideoMatchListSm;
    private View mEmptyView;
    private VideoMatchListAdapter videoMatchListAdapter;
    private AutoHeightViewPager viewPager;
    /**
     * Starts at 2; initData changes it only when the stored gender is 1 or 0.
     */
    private int sexType = 2;//性别
    /**
     * One-based page of the most recent request; while it is 1, results replace the list instead
     * of being appended.
     */
    private int pageNum = 1;
    /**
     * Backing list handed to the adapter at construction; later pages reach the adapter through
     * setNewData and addData.
     */
    private List<UserVideoListApi.Bean> mList;


    public static HomeUserVideoFragment newInstance() {
        // Every call returns a new fragment object.
        return new HomeUserVideoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_video;

    }

    @Override
    protected void initView() {
        // Inflated without a parent and handed to the adapter, which shows it when there are no
        // items.
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_default_no_data, null);
        mVideoMatchListRv = findViewById(R.id.video_match_list_rv);
        mVideoMatchListRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mList = new ArrayList<>();
        videoMatchListAdapter = new VideoMatchListAdapter(mList);
        videoMatchListAdapter.setEmptyView(mEmptyView);
        mVideoMatchListRv.setAdapter(videoMatchListAdapter);
        videoMatchListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped item's image path, prefixed with the base URL, together with
                // the current page number.
                VideoMatchInfoActivity.start(getActivity(), BaseConfig.Base_Url + videoMatchListAdapter.getData().get(position).getFile_path_image(),pageNum);
            }
        });
        mVideoMatchListSm = findViewById(R.id.video_match_list_sm);
    }

    @Override
    protected void initData() {
        // Stored gender 1 maps to 0 and 0 maps to 1; any other value keeps the default 2.
        if (SpConfigUtils.getGender() == 1) {
            sexType = 0;
        } else if (SpConfigUtils.getGender() == 0) {
            sexType = 1;
        }
        // The first page is requested before the refresh listener is attached, with pageNum still
        // at 1.
        getDynamicList();
        LiveEventBus.get("home_user_video_refresh", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {

            }
        });
        LiveEventBus.get("home_user_video_load_more", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {

            }
        });
        mVideoMatchListSm.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request so the callback sees a value above 1 and appends; a
                // failure steps it back again.
                pageNum++;
                getDynamicList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the callback replace the list instead of appending to it.
                pageNum = 1;
                getDynamicList();


            }
        });

    }

    private void getDynamicList() {
        // The request sends pageNum as text, while the callbacks read pageNum when they run rather
        // than the value that was sent.
        EasyHttp.post(this)
                .api(new UserVideoListApi()
                        .setList_rows()
                        .setPage(pageNum + "")
                        .setGender("")
                )
                .request(new HttpCallback<HttpData<List<UserVideoListApi.Bean>>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Stops whichever indicator started this request; for a later page it also
                        // steps pageNum back, so a failed page 3 returns it to 2 and the next
                        // load-more asks for page 3 again.
                        if (pageNum <= 1) {
                            mVideoMatchListSm.finishRefresh();
                        } else {
                            mVideoMatchListSm.finishLoadMore();
                            pageNum--;
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<List<UserVideoListApi.Bean>> result) {
                        Log.e("视频列表", new Gson().toJson(result));

                        // Closes the refresh or load-more indicator before looking at the body,
                        // whatever it holds.
                        if (pageNum <= 1) {
                            mVideoMatchListSm.finishRefresh();
                        } else {
                            mVideoMatchListSm.finishLoadMore();
                        }
                        if (result != null) {
                            if (result.getData() != null) {
                                if (result.getData() != null && result.getData().size() > 0) {
                                    // Page 1 replaces the adapter's items; later pages append to
                                    // them.
                                    if (pageNum <= 1) {
                                        videoMatchListAdapter.setNewData(result.getData());
                                    } else {
                                        videoMatchListAdapter.addData(result.getData());
                                    }
                                } else {
                                    if (pageNum <= 1) {
                                        videoMatchListAdapter.setNewData(result.getData());
                                    } else {
                                        // An empty later page sets pageNum to the server's
                                        // current_page minus one, e.g. current_page 4 gives 3, so
                                        // the next load-more requests page 4 again.
                                        int min = result.getCurrent_page() - 1;
                                        pageNum = min;
                                    }
                                }
                            } else {
                                // A null list on page 1 still goes to setNewData, replacing the
                                // grid's items; on a later page the same rollback as for an empty
                                // page applies.
                                if (pageNum <= 1) {
                                    videoMatchListAdapter.setNewData(result.getData());
                                } else {
                                    int min = result.getCurrent_page() - 1;
                                    pageNum = min;
                                }
                            }

                        }


                    }
                });
    }


}

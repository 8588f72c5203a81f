/*
 * Shows a paged list of video posts from the dynamic-list endpoint, with pull-to-refresh,
 * load-more and a like toggle on each item. initView wires the views, adapter and listeners, then
 * initData requests the first page and subscribes to a bus event that restarts paging.
 * getDynamicList is the one loader: it adds each returned page to the adapter and reads Model, set
 * by whichever gesture started the request, to decide which refresh-layout animation to close.
 * PageNum is shared by the loader, the gestures and the item click, which passes it to the player
 * screen.
 */
package com.chat.fjxy.ui.fragment;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.R;
import com.chat.fjxy.aop.Log;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.event.SelectEvent;
import com.chat.fjxy.http.api.DynamicLikeApi;
import com.chat.fjxy.http.api.DynamicListApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.VideoListActivity;
import com.chat.fjxy.ui.adapter.RecommendAdapter;
import com.chat.fjxy.widget.StatusLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 推荐
 */

public class VideoListFragment extends AppFragment<AppActivity> implements OnRefreshLoadMoreListener  {
    /**
     * Values for Model that record whether a request came from pull-to-refresh, load-more or
     * neither; the first load and bus-triggered reloads use the empty value.
     */
    public static final String MODEL_REFRESH = "Refresh";
    public static final String MODEL_LOAD_MORE = "LoadMore";
    public static final String COMMON_EMPTY = "";


    private RecyclerView rvVideoList;
    private RecommendAdapter mRecommendAdapter;
    private SmartRefreshLayout rlVideoListRefresh;
    private StatusLayout slVideoListStatus;
    private String Model = COMMON_EMPTY;
    /**
     * One-based page to request; raised before a load-more request and lowered again if that
     * request fails.
     */
    private int PageNum = 1;
    private int sexType = 0;

    @Log
    public static VideoListFragment newInstance() {
        return new VideoListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_list;
    }

    @Override
    protected void initView() {
        // Inverts the stored gender flag: 0 gives sexType 1, and any other value gives 0. The
        // result is sent as the gender filter.
        if (SpConfigUtils.getGender() == 0) {
            sexType = 1;
        } else {
            sexType = 0;
        }
        rvVideoList = findViewById(R.id.rv_video_list);
        rlVideoListRefresh = findViewById(R.id.rl_video_list_refresh);
        slVideoListStatus = findViewById(R.id.sl_video_list_status);
        rlVideoListRefresh.setOnRefreshLoadMoreListener(this);
        mRecommendAdapter = new RecommendAdapter(getAttachActivity());
        mRecommendAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // Opens the player with the base URL joined to the item's first images_url entry,
            // along with the current page number.
            VideoListActivity.start(getContext(), BaseConfig.Base_Url+ mRecommendAdapter.getItem(position).getImages_url().get(0),PageNum);
        });


        mRecommendAdapter.setOnChildClickListener(R.id.tv_dynamic_list_like, (recyclerView, childView, position) -> dynamicLike(position));
        rvVideoList.setAdapter(mRecommendAdapter);
    }

    @Override
    protected void initData() {
        getDynamicList();


        LiveEventBus.get("sexType", SelectEvent.class).observe(this, new Observer<SelectEvent>() {

            @Override
            public void onChanged(SelectEvent selectEvent) {
                // Only index 3 resets the list: rows are cleared and page 1 is fetched, and Model
                // becomes empty so no refresh or load-more animation is closed on completion.
                if (selectEvent.index == 3){
                    mRecommendAdapter.clearData();
                    PageNum = 1;
                    Model = COMMON_EMPTY;
                    getDynamicList();
                }
            }
        });

    }


    private void getDynamicList() {
        EasyHttp.post(this)
                .api(new DynamicListApi()
                        .setList_rows()
                        .setPage("" + PageNum)
                        .setSort("recommend")
                        .setGender("2")
                        .setType("video")
                        .setGender("" + sexType))
                .request(new HttpCallback<HttpData<List<DynamicListApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<DynamicListApi.Bean>> listHttpData) {
                        List<DynamicListApi.Bean> beanList = new ArrayList<>();
                        beanList.addAll(listHttpData.getData());
                        mRecommendAdapter.addData(beanList);
                        // When Model is empty, as on the first load, neither case matches and no
                        // animation is finished.
                        switch (Model) {
                            case MODEL_REFRESH:
                                rlVideoListRefresh.finishRefresh();
                                break;
                            case MODEL_LOAD_MORE:
                                rlVideoListRefresh.finishLoadMore();
                                break;
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        switch (Model) {
                            case MODEL_REFRESH:
                                rlVideoListRefresh.finishRefresh(false);
                                break;
                            case MODEL_LOAD_MORE:
                                // Undoes the increment from onLoadMore so that the next load-more
                                // asks for the same page again.
                                PageNum--;
                                rlVideoListRefresh.finishLoadMore(false);
                                break;
                        }
                    }
                });

    }

    private void dynamicLike(int position) {
        DynamicListApi.Bean item = mRecommendAdapter.getItem(position);
        EasyHttp.post(this)
                .api(new DynamicLikeApi()
                        .setId(item.getId().toString())
                        .setType("bbs")
                )
                .request(new HttpCallback<HttpData<DynamicLikeApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<DynamicLikeApi.Bean> bean) {
                        // The toggle happens only after the server call succeeds: is_like 0
                        // becomes 1 and likes goes up by one (5 becomes 6), and any other is_like
                        // becomes 0 with likes down by one. setItem then redraws that row.
                        if (item.getIs_like() == 0) {
                            item.setIs_like(1);
                            item.setLikes(item.getLikes() + 1);
                        } else {
                            item.setIs_like(0);
                            item.setLikes(item.getLikes() - 1);
                        }
                        mRecommendAdapter.setItem(position, item);
                    }
                });
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // A count that is a multiple of 20 is taken to mean another page may exist. With 40 items
        // page 3 is requested, while 37 items stop with a no-more-data toast. An empty list (0)
        // also passes.
        if (mRecommendAdapter.getItemCount() % 20 == 0) {
            PageNum++;
            Model = MODEL_LOAD_MORE;
            getDynamicList();
        } else {
            rlVideoListRefresh.finishLoadMore();
            toast(getString(R.string.common_not_more_data));
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clears the list before the request so the fresh page 1 takes the place of the old rows
        // instead of being added after them.
        mRecommendAdapter.clearData();
        PageNum = 1;
        Model = MODEL_REFRESH;
        getDynamicList();
    }
}

/*
 * Shows a two-column grid of user videos inside a pull-to-refresh layout and pages through them
 * from the server. One page counter is shared by refresh, load-more, the request and its
 * callbacks. Refresh resets it to 1, load-more advances it, and a failed load-more steps it back.
 * Each response either replaces the list on page 1 or is appended to it. Tapping an item opens the
 * detail screen with that item's video path and the current page.
 */
package com.chat.fjxy.ui.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.UserVideoListApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.adapter.VideoMatchListAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频约会列表
 */
public class VideoMatchListActivity extends AppActivity {

    /**
     * Shown by the adapter whenever its data is empty, including after a first page that returns
     * no entries.
     */
    private View mEmptyView;
    private RecyclerView mVideoMatchListRv;
    private List<UserVideoListApi.Bean> mList;
    private VideoMatchListAdapter videoMatchListAdapter;
    private SmartRefreshLayout mVideoMatchListSm;
    private int sexType = 2;
    /**
     * The page last requested, starting at 1. At page 1 the response replaces the list and
     * completes a refresh; at any higher value it is appended and completes a load-more.
     */
    private int pageNum = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_match_list;
    }

    @Override
    protected void initView() {
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.layout_default_no_data, null);
        mVideoMatchListSm = findViewById(R.id.video_match_list_sm);
        mVideoMatchListRv = findViewById(R.id.video_match_list_rv);
        mVideoMatchListRv.setLayoutManager(new GridLayoutManager(this,2));
        mList = new ArrayList<>();
        videoMatchListAdapter = new VideoMatchListAdapter(mList);
        videoMatchListAdapter.setEmptyView(mEmptyView);
        mVideoMatchListRv.setAdapter(videoMatchListAdapter);
        videoMatchListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the page counter as it stands at tap time, so after two load-mores it is
                // 3 even if the tapped item came from page 1.
                VideoMatchInfoActivity.start(VideoMatchListActivity.this,videoMatchListAdapter.getData().get(position).getFile_path_image(),pageNum);
            }
        });
    }

    @Override
    protected void initData() {
        if(SpConfigUtils.getGender()==1){
            sexType = 0;
        }else if (SpConfigUtils.getGender()==0){
            sexType = 1;
        }
        // The first page is requested before the listeners are attached, with the counter still at
        // its initial 1.
        getDynamicList();
        mVideoMatchListSm.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            //加载更多
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter is advanced before the request so that the next page is asked for;
                // onFail undoes this if the request fails.
                pageNum++;
                getDynamicList();
            }
            //刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response replace the whole list rather than append to
                // it.
                pageNum = 1;
                getDynamicList();
            }
        });
    }

    /**
     * 获取视频列表
     */
    private void getDynamicList(){
        // Sends the current page number as text with an empty gender filter; the row count comes
        // from the API's own setter.
        EasyHttp.post(this)
                .api(new UserVideoListApi()
                        .setList_rows()
                        .setPage(pageNum+"")
                        .setGender("")
                )
                .request(new HttpCallback<HttpData<List<UserVideoListApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<UserVideoListApi.Bean>> data) {
                        // The same page test picks which loading indicator to stop, so it matches
                        // the action that started this request.
                        if(pageNum<=1){
                            mVideoMatchListSm.finishRefresh();
                        }else {
                            mVideoMatchListSm.finishLoadMore();
                        }
                        if(data!=null){
                            if(data.getData()!=null&&data.getData().size()>0){
                                if(pageNum<=1){
                                    videoMatchListAdapter.setNewData(data.getData());
                                }else {
                                    videoMatchListAdapter.addData(data.getData());
                                }
                            }else {
                                // An empty or missing first page clears the list so that the empty
                                // view appears. An empty later page adds nothing and leaves the
                                // counter on that page.
                                if(pageNum<=1){
                                    videoMatchListAdapter.setNewData(data.getData());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        if(pageNum<=1){
                            mVideoMatchListSm.finishRefresh();
                        }else {
                            mVideoMatchListSm.finishLoadMore();
                            // Stepping back makes the next load-more ask for the same page again:
                            // a failure at page 3 returns the counter to 2, and the next load-more
                            // raises it to 3. A failed first page is not stepped back, so the
                            // counter stays at 1.
                            pageNum--;
                        }
                    }
                });
    }

}

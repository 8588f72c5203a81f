/*
 * Lists the current user's own video posts in a vertical, paged list and lets each one be deleted
 * from a bottom menu. getMineDynamic posts the user id, a page size of 20, the type "video" and
 * the current page. Page 1 replaces the list and later pages are appended. A confirmed delete
 * posts the post id and, on success, resets to page 1 and reloads. The empty view, whose button
 * opens HomeActivity on DynamicFragment, is attached only after a page-1 load returns no items.
 */
package com.chat.fjxy.ui.fragment;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.app.BaseDialog;
import com.chat.fjxy.http.api.DelDynamicApi;
import com.chat.fjxy.http.api.MindDynaApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.HomeActivity;
import com.chat.fjxy.ui.adapter.MineVideoAdapter;
import com.chat.fjxy.ui.bean.MineDynamicBean;
import com.chat.fjxy.ui.dialog.MenuDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class VideoBoxFragment extends AppFragment<AppActivity> {
    private MineVideoAdapter mineDynamicAdapter;
    private List<MineDynamicBean> mList;
    private RecyclerView dynamic_box_rv;
    /**
     * A 1-based page index shared by refresh, load-more and the reload after a delete.
     */
    private int page = 1;
    private View emptyView;
    private SmartRefreshLayout dynamic_box_smart;
    private TextView release_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_box;
    }

    @Override
    protected void initView() {
        dynamic_box_smart = findViewById(R.id.dynamic_box_smart);
        dynamic_box_rv = findViewById(R.id.dynamic_box_rv);
        dynamic_box_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList = new ArrayList<>();
        mineDynamicAdapter = new MineVideoAdapter(R.layout.item_mine_video, mList);
        // Turns on the adapter's load animation for items as they appear.
        mineDynamicAdapter.openLoadAnimation();
        dynamic_box_rv.setAdapter(mineDynamicAdapter);
        // Only taps on the mine_dynamic_more child react. The post is read from the adapter's
        // current data at that position, and its id is passed on as a string.
        mineDynamicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.mine_dynamic_more) {
                    MineDynamicBean mineDynamicBean = (MineDynamicBean) adapter.getData().get(position);
                    showDataSelect(mineDynamicBean.getId() + "");
                }
            }
        });
        // Inflated here but attached to the adapter only in getMineDynamic, when page 1 comes back
        // empty.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_default_no_box_data_release, null);
        release_tv = emptyView.findViewById(R.id.release_tv);
        release_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.start(getActivity(), DynamicFragment.class);
            }
        });
    }

    /**
     * Builds a bottom menu with a single entry (index 0) plus a cancel button that takes no
     * action.
     */
    private void showDataSelect(String id) {
        List<String> list = new ArrayList<>();
        list.add("删除");
        new MenuDialog.Builder(getActivity())
                .setGravity(Gravity.BOTTOM)
                .setCancel("取消")
                .setList(list)
                .setListener(new MenuDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, int position, Object object) {
                        // Index 0 is the only entry in the list, so this branch covers every item
                        // selection.
                        if (position == 0) {
                            delDynamic(id);
                        }
                    }
                })
                .show();
    }

    /**
     * Sends the post id with the type "bbs". Only the success path is handled here; on success the
     * list is reloaded.
     */
    private void delDynamic(String id) {
        EasyHttp.post(this)
                .api(new DelDynamicApi()
                .setId(id)
                .setType("bbs"))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData data) {
                        toast(data.getMessage());
                        // Resets to page 1 so the reload replaces the whole list and paging starts
                        // over without the deleted post.
                        page = 1;
                        getMineDynamic();
                    }
                });
    }

    @Override
    protected void initData() {
        // The first load runs with page 1, before the listeners are attached.
        getMineDynamic();

        dynamic_box_smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getMineDynamic();
            }
        });
        dynamic_box_smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; onFail sets it back if the request fails.
                page++;
                getMineDynamic();
            }
        });
    }

    private void getMineDynamic() {
        // Each call sends the stored user id, 20 rows per page and the current page as a string.
        EasyHttp.post(this)
                .api(new MindDynaApi()
                        .setUser_id(SpConfigUtils.getUserId() + "")
                        .setList_rows("20")
                        .setType("video")
                        .setPage(page + ""))
                .request(new HttpCallback<HttpData<List<MineDynamicBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<MineDynamicBean>> data) {
                        if (data!=null){
                            if (data.getData()!=null){
                                // A non-empty result stops the matching indicator, then replaces
                                // the list on page 1 or appends on later pages.
                                if (!data.getData().isEmpty()){
                                    if (page<=1){
                                        dynamic_box_smart.finishRefresh();
                                        mineDynamicAdapter.setNewData(data.getData());
                                    }else {
                                        dynamic_box_smart.finishLoadMore();
                                        mineDynamicAdapter.addData(data.getData());
                                    }

                                }else {
                                    if (page<=1){
                                        dynamic_box_smart.finishRefresh();
                                        // Swaps in mList, the list created in initView, and
                                        // attaches the empty view so its release button is shown.
                                        mineDynamicAdapter.setNewData(mList);
                                        mineDynamicAdapter.setEmptyView(emptyView);
                                    }else {
                                        // Unlike onFail, an empty later page stops load-more
                                        // without rolling page back.
                                        dynamic_box_smart.finishLoadMore();
                                    }
                                }
                            }else {
                                // A missing list is handled the same way as an empty one.
                                if (page<=1){
                                    dynamic_box_smart.finishRefresh();
                                    mineDynamicAdapter.setNewData(mList);
                                    mineDynamicAdapter.setEmptyView(emptyView);
                                }else {
                                    dynamic_box_smart.finishLoadMore();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        if (page <= 1) {
                            dynamic_box_smart.finishRefresh();
                        } else {
                            dynamic_box_smart.finishLoadMore();
                            // Rolls back the increment from onLoadMore. For example, a failed
                            // request for page 2 returns page to 1.
                            page--;
                        }
                    }
                });
    }

}

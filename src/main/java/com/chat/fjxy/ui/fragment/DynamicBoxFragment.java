/*
 * Lists the signed-in user's own posts, twenty per page, from MindDynaApi in a single-column list,
 * with pull-to-refresh and load-more driving page. Tapping a row opens the post details for type
 * "bbs" and the video player for any other type. The more button shows a one-entry menu; choosing
 * it calls delDynamic, which on success resets page to 1 and reloads through getMineDynamic so the
 * deleted post drops out. getMineDynamic replaces rows for page 1, appends for later pages and
 * rolls page back when a load-more fails.
 */
package com.chat.fjxy.ui.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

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
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.DynamicDetailsActivity;
import com.chat.fjxy.ui.activity.PlayVideoActivity;
import com.chat.fjxy.ui.adapter.MineDynamicAdapter;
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

public class DynamicBoxFragment extends AppFragment<AppActivity> {

    private SmartRefreshLayout dynamic_box_smart;
    private RecyclerView dynamic_box_rv;
    private TextView release_tv;
    private MineDynamicAdapter mineDynamicAdapter;
    /**
     * Empty list handed to the adapter at start and again whenever the first page has no rows.
     */
    private List<MineDynamicBean> mList;
    private View emptyView;
    /**
     * Page requested next; 1 replaces the rows, higher values append to them.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic_box;
    }

    @Override
    protected void initView() {
        dynamic_box_smart = findViewById(R.id.dynamic_box_smart);
        dynamic_box_rv = findViewById(R.id.dynamic_box_rv);
        dynamic_box_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList = new ArrayList<>();
        mineDynamicAdapter = new MineDynamicAdapter(R.layout.item_mine_dynamic, mList);
        mineDynamicAdapter.openLoadAnimation();
        dynamic_box_rv.setAdapter(mineDynamicAdapter);
        mineDynamicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // The more button opens a menu to delete the post. Type "bbs" deletes a post of
                // either type, as VideoBoxFragment does for videos.
                if (id == R.id.mine_dynamic_more) {
                    // The row comes from the adapter's data, which after a first page load is the
                    // server's list rather than mList.
                    MineDynamicBean mineDynamicBean = (MineDynamicBean) adapter.getData().get(position);
                    showDataSelect(mineDynamicBean.getId() + "", "bbs");
                }
            }
        });
        mineDynamicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any type other than "bbs" is treated as a video whose path is the first entry of
                // images_url.
                if (mineDynamicAdapter.getData().get(position).getType().equals("bbs")) {
                    // Opens the details screen with the post id, type "bbs", its verification
                    // state, the constant 1 and the user's own chat account.
                    DynamicDetailsActivity.start(getContext(), mineDynamicAdapter.getItem(position).getId(), "bbs",
                            mineDynamicAdapter.getItem(position).getIs_verify(), 1, SpConfigUtils.getHxAccount());
                } else {
                    Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                    intent.putExtra("title", mineDynamicAdapter.getData().get(position).getContent());
                    // The stored path is joined onto BaseConfig.Base_Url to form the player URL,
                    // and the post content becomes the player title.
                    intent.putExtra("url", BaseConfig.Base_Url + mineDynamicAdapter.getData().get(position).getImages_url().get(0));
                    startActivity(intent);
                }
            }
        });
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_default_no_data, null);
    }

    /**
     * Builds a bottom menu holding a single delete entry plus a cancel button; only position 0,
     * the delete entry, triggers delDynamic with the given id and type.
     */
    private void showDataSelect(String id, String type) {
        List<Object> list = new ArrayList<>();
        list.add("删除");
        new MenuDialog.Builder(getActivity())
                .setGravity(Gravity.BOTTOM)
                .setCancel("取消")
                .setList(list)
                .setListener(new MenuDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, int position, Object object) {
                        if (position == 0) {
                            delDynamic(id, type);
                        }
                    }

                })
                .show();
    }

    /**
     * Deletes the post on the server. On success it shows the server's message and reloads from
     * page 1, so setNewData replaces the whole list without the deleted post.
     */
    private void delDynamic(String id, String type) {
        EasyHttp.post(this).api(new DelDynamicApi()
                .setId(id)
                .setType(type)
        ).request(new HttpCallback<HttpData>(this) {
            @Override
            public void onSucceed(HttpData data) {
                toast(data.getMessage());
                page = 1;
                getMineDynamic();
            }
        });
    }

    @Override
    protected void initData() {
        // The first page is requested right away, before the refresh and load-more listeners are
        // attached.
        getMineDynamic();
        dynamic_box_smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh only resets page; the old rows stay on screen until the reply replaces
                // them.
                page = 1;
                getMineDynamic();
            }
        });
        dynamic_box_smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page rises before the request, and the failure handler lowers it again.
                page++;
                getMineDynamic();
            }
        });
    }

    /**
     * Requests twenty posts for the current page, using the user id kept in SpConfigUtils.
     */
    private void getMineDynamic() {
        EasyHttp.post(this)
                .api(new MindDynaApi()
                        .setUser_id(SpConfigUtils.getUserId() + "")
                        .setList_rows("20")
                        .setPage(page + ""))
                .request(new HttpCallback<HttpData<List<MineDynamicBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<MineDynamicBean>> data) {
                        if (data != null) {
                            // A null list is handled below the same way as an empty one.
                            if (data.getData() != null) {
                                if (!data.getData().isEmpty()) {
                                    if (page <= 1) {
                                        dynamic_box_smart.finishRefresh();
                                        mineDynamicAdapter.setNewData(data.getData());
                                    } else {
                                        dynamic_box_smart.finishLoadMore();
                                        mineDynamicAdapter.addData(data.getData());
                                    }
                                } else {
                                    // An empty first page shows emptyView over mList; an empty
                                    // later page only ends load-more and leaves page unchanged.
                                    if (page <= 1) {
                                        dynamic_box_smart.finishRefresh();
                                        mineDynamicAdapter.setNewData(mList);
                                        mineDynamicAdapter.setEmptyView(emptyView);
                                    } else {
                                        dynamic_box_smart.finishLoadMore();
                                    }
                                }
                            } else {
                                if (page <= 1) {
                                    dynamic_box_smart.finishRefresh();
                                    mineDynamicAdapter.setNewData(mList);
                                    mineDynamicAdapter.setEmptyView(emptyView);
                                } else {
                                    dynamic_box_smart.finishLoadMore();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed first page only ends the refresh; a failed load-more also takes
                        // page back one, e.g. from 4 to 3, so the next load-more asks for page 4
                        // again.
                        if (page <= 1) {
                            dynamic_box_smart.finishRefresh();
                        } else {
                            dynamic_box_smart.finishLoadMore();
                            page--;
                        }
                    }
                });
    }
}

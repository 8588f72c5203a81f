/*
 * Shows one user's video posts as a paged list with pull-to-refresh and load-more. It follows the
 * same path as the plain post list, but its requests add the type "video" and it uses its own row
 * layout. getInstance stores the user id, initView builds the list and its click handlers, and
 * initData reads the id, loads page 1 and installs the listeners. getMineDynamic reads the shared
 * page counter to decide whether a response replaces the rows or is appended to them. Its callback
 * defines only the success case.
 */
package com.chat.fjxy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.fjxy.R;
import com.chat.fjxy.TIMUtil;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.http.api.DynamicListApi;
import com.chat.fjxy.http.api.MindDynaApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.ui.activity.DynamicDetailsActivity;
import com.chat.fjxy.ui.adapter.PersonalVideoDynamicAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PersonalVideoDynamicFragment extends AppFragment<AppActivity> {
    /**
     * Key under which getInstance stores the user id and initData reads it.
     */
    private static final String PERSONAL_USER_ID = "personal_user_id";

    /**
     * Builds a new fragment each call. The user id rides in the arguments Bundle, so a recreated
     * fragment still has it.
     */
    public static PersonalVideoDynamicFragment getInstance(String userId) {
        PersonalVideoDynamicFragment fragment = new PersonalVideoDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PERSONAL_USER_ID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private RecyclerView personal_dynamic_rv;
    private SmartRefreshLayout personal_dynamic_smart;
    /**
     * 1-based page number: reset to 1 on refresh and raised by 1 on each load-more before the
     * request is sent.
     */
    private int page = 1;
    private PersonalVideoDynamicAdapter personalDynamicAdapter;
    /**
     * Empty placeholder list. It is the adapter's data at start and after a refresh, and it is set
     * again when the first page returns nothing.
     */
    private List<DynamicListApi.Bean> mList;
    private View emptyView;
    private String userId = "";

    @Override
    protected void initView() {
        personal_dynamic_rv = findViewById(R.id.personal_dynamic_rv);
        personal_dynamic_smart = findViewById(R.id.personal_dynamic_smart);
        personal_dynamic_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList = new ArrayList<>();
        personalDynamicAdapter = new PersonalVideoDynamicAdapter(R.layout.item_personal_dyna_video, mList);
        personalDynamicAdapter.openLoadAnimation();
        personal_dynamic_rv.setAdapter(personalDynamicAdapter);

        personalDynamicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's data, because after a first page succeeds the adapter
                // holds the response list rather than mList.
                DynamicListApi.Bean Bean = (DynamicListApi.Bean) adapter.getData().get(position);
                try {
                    // Opens the detail screen with the post id, the fixed kind "bbs", the
                    // video-verify flag, the constant 1 and the poster's easemob username.
                    // Exceptions are rethrown unchecked.
                    DynamicDetailsActivity.start(getActivity(),Bean.getId(),"bbs",Bean.getIs_verify_video(),1,Bean.getEasemob_username());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        personalDynamicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DynamicListApi.Bean Bean = (DynamicListApi.Bean) adapter.getData().get(position);
                if (view.getId() == R.id.tv_dynamic_open_box) {
                    // Only the tv_dynamic_open_box child acts. With no easemob username a toast is
                    // shown, otherwise a chat opens with that name and the nickname.
                    if (TextUtils.isEmpty(Bean.getEasemob_username())) {
                        toast("该用户暂未注册环信账号");
                    } else {
                        try {
                            TIMUtil.startDefChatActivity(PersonalVideoDynamicFragment.this.getAttachActivity(), Bean.getEasemob_username(), Bean.getNickname(),"");
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        });

        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_default_no_data,null);
    }

    @Override
    protected void initData() {
        // Works only for fragments made by getInstance, because getArguments() is null without
        // arguments. It also depends on the views found in initView.
        userId = getArguments().getString(PERSONAL_USER_ID);
        getMineDynamic();

        personal_dynamic_smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh empties the adapter and restarts from page 1 before requesting.
                page = 1;
                mList = new ArrayList<>();
                personalDynamicAdapter.setNewData(mList);
                getMineDynamic();
            }
        });
        personal_dynamic_smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves to the next page before the request. If two pages are loaded, this asks
                // for page "3".
                page += 1;
                getMineDynamic();
            }
        });
    }

    private void getMineDynamic() {
        EasyHttp.post(this)
                .api(new MindDynaApi().setUser_id(userId).setList_rows("20").setType("video").setPage("" + page))
                .request(new HttpCallback<HttpData<List<DynamicListApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<DynamicListApi.Bean>> data) {
                        if (data != null) {
                            if (data.getData() != null) {
                                if (!data.getData().isEmpty()) {
                                    // On page 1 the response replaces the rows and ends the
                                    // refresh. On later pages the rows are appended and the
                                    // load-more ends.
                                    if (page <= 1) {
                                        personal_dynamic_smart.finishRefresh();
                                        personalDynamicAdapter.setNewData(data.getData());
                                    } else {
                                        personal_dynamic_smart.finishLoadMore();
                                        personalDynamicAdapter.addData(data.getData());
                                    }
                                } else {
                                    // A null or empty first page shows the empty view over no
                                    // rows. An empty later page only ends the load-more.
                                    if (page <= 1) {
                                        personal_dynamic_smart.finishRefresh();
                                        personalDynamicAdapter.setNewData(mList);
                                        personalDynamicAdapter.setEmptyView(emptyView);
                                    } else {
                                        personal_dynamic_smart.finishLoadMore();
                                    }
                                }
                            } else {
                                if (page <= 1) {
                                    personal_dynamic_smart.finishRefresh();
                                    personalDynamicAdapter.setNewData(mList);
                                    personalDynamicAdapter.setEmptyView(emptyView);
                                } else {
                                    personal_dynamic_smart.finishLoadMore();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_video;
    }
}

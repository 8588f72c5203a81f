/*
 * Shows one user's posts as a paged list with pull-to-refresh and load-more. getInstance puts the
 * user id in the arguments. initView wires the list, the adapter and the click handlers, and
 * initData reads the id, asks for the first page and installs the two listeners. Every request
 * goes through getMineDynamic, which reads the shared page counter to choose between replacing the
 * rows and ending a refresh (page 1) or appending them and ending a load-more (later pages).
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
import com.chat.fjxy.ui.adapter.PersonalDynamicAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PersonalDynamicFragment extends AppFragment<AppActivity> {
    /**
     * Argument key written by getInstance and read back by initData.
     */
    private static final String PERSONAL_USER_ID = "personal_user_id";

    /**
     * Each call builds and returns a new fragment. The user id travels
     * in the arguments Bundle, so it is still there when Android recreates the fragment.
     */
    public static PersonalDynamicFragment getInstance(String userId) {
        PersonalDynamicFragment instance = new PersonalDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PERSONAL_USER_ID, userId);
        instance.setArguments(bundle);
        return instance;
    }

    private RecyclerView personal_dynamic_rv;
    private SmartRefreshLayout personal_dynamic_smart;
    /**
     * 1-based page number sent to the server. A refresh resets it to 1, a load-more raises it
     * before the request, and a failed load-more lowers it again.
     */
    private int page = 1;
    private PersonalDynamicAdapter personalDynamicAdapter;
    /**
     * Empty list given to the adapter at start and after each refresh. When the first page comes
     * back empty, it is set again so the empty view shows over no rows.
     */
    private List<DynamicListApi.Bean> mList;
    /**
     * No-data layout, inflated without a parent and attached only when the first page has no
     * items.
     */
    private View emptyView;
    private String userId = "";

    @Override
    protected void initView() {
        personal_dynamic_rv = findViewById(R.id.personal_dynamic_rv);
        personal_dynamic_smart = findViewById(R.id.personal_dynamic_smart);
        personal_dynamic_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList = new ArrayList<>();
        personalDynamicAdapter = new PersonalDynamicAdapter(R.layout.item_personal_dyna,mList);
        personalDynamicAdapter.openLoadAnimation();
        personal_dynamic_rv.setAdapter(personalDynamicAdapter);
        personalDynamicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Indexes the adapter's current data, not mList, because a successful first page
                // makes the response list the adapter's list.
                DynamicListApi.Bean Bean = (DynamicListApi.Bean) adapter.getData().get(position);
                try {
                    // Opens the post's detail screen with its id, the fixed kind "bbs", its
                    // is_verify_video flag, the constant 1 and the poster's easemob username. Any
                    // exception from start is rethrown unchecked.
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
                    // Only the tv_dynamic_open_box child is handled. A null or empty easemob
                    // username gets a toast instead of a chat, because the chat is opened by that
                    // name.
                    if (TextUtils.isEmpty(Bean.getEasemob_username())) {
                        toast("该用户暂未注册环信账号");
                    } else {
                        try {
                            TIMUtil.startDefChatActivity(PersonalDynamicFragment.this.getAttachActivity(), Bean.getEasemob_username(), Bean.getNickname(),"");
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
        // Needs the fragment to have been built by getInstance, since getArguments() is null
        // otherwise. It also uses personal_dynamic_smart, so initView must already have run.
        userId = getArguments().getString(PERSONAL_USER_ID);
        getMineDynamic();

        personal_dynamic_smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Starts over: page returns to 1 and the adapter is emptied before the request, so
                // old rows are gone while page 1 loads.
                page = 1;
                mList = new ArrayList<>();
                personalDynamicAdapter.setNewData(mList);
                getMineDynamic();
            }
        });
        personal_dynamic_smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request so getMineDynamic asks for the next page. For example,
                // with pages 1 and 2 shown, this sends "3".
                page += 1;
                getMineDynamic();
            }
        });
    }

    private void getMineDynamic() {
        // Asks for up to 20 posts of the current page for userId. Both numbers go as strings, so
        // page 2 is sent as "2".
        EasyHttp.post(this)
                .api(new MindDynaApi().setUser_id(userId).setList_rows("20").setPage("" + page))
                .request(new HttpCallback<HttpData<List<DynamicListApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<DynamicListApi.Bean>> data) {
                        if (data != null) {
                            if (data.getData() != null) {
                                if (!data.getData().isEmpty()) {
                                    // A page of 1 means the call came from initData or a refresh,
                                    // so the response replaces the rows. Later pages are appended
                                    // after the rows already shown.
                                    if (page <= 1) {
                                        personal_dynamic_smart.finishRefresh();
                                        personalDynamicAdapter.setNewData(data.getData());
                                    } else {
                                        personal_dynamic_smart.finishLoadMore();
                                        personalDynamicAdapter.addData(data.getData());
                                    }
                                } else {
                                    // An empty first page shows the empty view. An empty later
                                    // page only ends the load-more and keeps the existing rows. A
                                    // null list is treated the same way.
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

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed first page only stops the refresh. A failed later page undoes
                        // the increment: if page 3 fails, page goes back to 2 and the next
                        // load-more asks for 3 again.
                        if (page <= 1) {
                            personal_dynamic_smart.finishRefresh();
                        } else {
                            page -= 1;
                            personal_dynamic_smart.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }
}

/*
 * Searches users by a typed keyword and lists the results; tapping a row opens that user's
 * PersonalCenterActivity with isOpenBox 1 and from "other". The keyboard's search action and the
 * search button both call search(). search() rejects an empty keyword and replaces the adapter's
 * whole list with the reply. Pull-to-refresh and load-more of the shared list layout are switched
 * off, so each search fills a single page.
 */
package com.chat.fjxy.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.SearchUserApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.ui.adapter.SearchUserAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索用户: finds users by ID or nickname; a result opens the user's page.
 */
public final class SearchUserActivity extends AppActivity {

    private EditText mSearchView;
    private SearchUserAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_user;
    }

    @Override
    protected void initView() {
        setTitle("搜索");
        mSearchView = findViewById(R.id.search_et);
        SmartRefreshLayout smartLayout = findViewById(R.id.list_common_smart);
        smartLayout.setEnableRefresh(false);
        smartLayout.setEnableLoadMore(false);
        RecyclerView recyclerView = findViewById(R.id.list_common_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SearchUserAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((rv, itemView, position) ->
                PersonalCenterActivity.start(this, mAdapter.getItem(position).getId(), 1, "other"));
        mSearchView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                // Returning true consumes the search action; any other editor action returns false
                // and keeps the default handling.
                return true;
            }
            return false;
        });
        setOnClickListener(R.id.search_tv);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.search_tv) {
            search();
        }
    }

    private void search() {
        // Surrounding spaces are dropped, so an entry of only spaces counts as empty and no
        // request is sent.
        String keyword = mSearchView.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            toast("请输入用户ID或昵称");
            return;
        }
        EasyHttp.post(this)
                .api(new SearchUserApi().setSearchvalue(keyword))
                .request(new HttpCallback<HttpData<List<SearchUserApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<SearchUserApi.Bean>> data) {
                        // A reply without data is treated as an empty result: the list is cleared
                        // and 没有找到相关用户 is shown.
                        List<SearchUserApi.Bean> list = data == null || data.getData() == null
                                ? new ArrayList<>() : data.getData();
                        mAdapter.setData(list);
                        if (list.isEmpty()) {
                            toast("没有找到相关用户");
                        }
                    }
                });
    }
}

/*
 * Shows a paged server list in a RecyclerView inside a SmartRefreshLayout, requesting 20 rows per
 * page through MineOpenBoxListApi. The page field is state shared between the listeners and the
 * response callback. onResume and pull-to-refresh set it to 1 and fetch. Load-more increments it
 * and fetches. The callback reads page to choose between replacing rows with finishRefresh and
 * appending rows with finishLoadMore. A failed later page steps page back by one. A row tap opens
 * the personal center for the row's user, and tapping the row's image opens a bottom menu whose
 * single entry opens the feedback screen for that user.
 */
package com.chat.fjxy.ui.fragment;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.app.BaseDialog;
import com.chat.fjxy.http.api.MineOpenBoxListApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.ui.activity.FeedbackActivity;
import com.chat.fjxy.ui.activity.HomeActivity;
import com.chat.fjxy.ui.activity.MineBoxActivity;
import com.chat.fjxy.ui.activity.PersonalCenterActivity;
import com.chat.fjxy.ui.adapter.MineOpenBoxAdapter;
import com.chat.fjxy.ui.bean.MineOpenListBean;
import com.chat.fjxy.ui.dialog.MenuDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MineOpenBoxFragment extends AppFragment<MineBoxActivity> {

    private RecyclerView mine_open_box_rv;

    /**
     * The adapter's initial data, passed again to setNewData when the first page has no rows.
     */
    private List<MineOpenListBean.DataBean> mList;
    private View emptyView;
    private TextView goOpenTv;

    private MineOpenBoxAdapter mineOpenBoxAdapter;

    private SmartRefreshLayout mine_open_smart;

    /**
     * One-based page number sent with each request. The callback compares it against 1 to decide
     * between replacing and appending.
     */
    private int page = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_open;
    }

    @Override
    protected void initView() {

        mine_open_box_rv = findViewById(R.id.mine_open_box_rv);
        mine_open_smart = findViewById(R.id.mine_open_smart);

        mList = new ArrayList<>();

        mine_open_box_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mineOpenBoxAdapter = new MineOpenBoxAdapter(R.layout.item_mine_open_box, mList);
        mineOpenBoxAdapter.openLoadAnimation();
        mine_open_box_rv.setAdapter(mineOpenBoxAdapter);

        mineOpenBoxAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the adapter's current data by position, so rows from appended
                // pages resolve correctly.
                MineOpenListBean.DataBean dataBean = (MineOpenListBean.DataBean) adapter.getData().get(position);
                PersonalCenterActivity.start(getContext(), dataBean.getUser_id(), 1, dataBean.getFrom());
            }
        });
        mineOpenBoxAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MineOpenListBean.DataBean dataBean = (MineOpenListBean.DataBean) adapter.getData().get(position);
                // Only the mine_open_box_iv child opens the menu.
                if (view.getId() == R.id.mine_open_box_iv) {
                    // Concatenating with "" turns the user id into a String.
                    showDataSelect(dataBean.getUser_id() + "");
                }
            }
        });

        // Inflated with no parent. It is attached to the adapter only when the first page comes
        // back empty or without a payload.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.box_layout_default_no_box_data, null);
        goOpenTv = emptyView.findViewById(R.id.tv_go_open_box);
        goOpenTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.start(getActivity());
            }
        });
    }

    private void showDataSelect(String userId) {

        // A one-entry menu, so position 0 is the only item that can be selected.
        List<String> stringList = new ArrayList<>();
        stringList.add("投诉ta");
        new MenuDialog.Builder(getActivity())
                .setGravity(Gravity.BOTTOM)
                .setCancel("取消")
                .setList(stringList)
                .setListener(new MenuDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, int position, Object data) {

                        if (position == 0) {
                            FeedbackActivity.start(getContext(), userId, "user", "举报用户");
                        }
                    }
                })
                .show();
    }


    /**
     * Requests on every resume from the first page. The page number is reset to 1 here, so the
     * rows shown are replaced.
     */
    @Override
    public void onResume() {
        super.onResume();

        page = 1;
        getMineOpenList();
    }

    @Override
    protected void initData() {

        // Refresh and load-more listeners are attached in initData. Both reuse getMineOpenList and
        // differ only in how they set page.
        mine_open_smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;

                getMineOpenList();
            }
        });

        mine_open_smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request. If page 2 fails, onFail steps back to 1, so the
                // next load-more asks for page 2 again.
                page = page + 1;
                getMineOpenList();
            }
        });
    }

    private void getMineOpenList() {

        // The page number is sent as a String, with a fixed 20 rows per page.
        EasyHttp.post(this).api(new MineOpenBoxListApi()
                .setPage(String.valueOf(page))
                .setList_rows("20")
        ).request(new HttpCallback<HttpData<MineOpenListBean>>(this) {
            @Override
            public void onSucceed(HttpData<MineOpenListBean> data) {

                if (data != null) {

                    if (data.getData() != null) {

                        // The inner getData() is the row list inside the response payload.
                        if (!data.getData().getData().isEmpty()) {

                            // Page 1 replaces all rows and ends the refresh. A later page appends
                            // and ends load-more. For example, 20 rows for page 3 are added after
                            // the existing rows.
                            if (page <= 1) {

                                mine_open_smart.finishRefresh();
                                mineOpenBoxAdapter.setNewData(data.getData().getData());

                            } else {
                                mine_open_smart.finishLoadMore();
                                mineOpenBoxAdapter.addData(data.getData().getData());
                            }

                        } else {
                            // An empty first page resets the rows to mList and shows the empty
                            // view. An empty later page only ends load-more, and page keeps its
                            // incremented value.
                            if (page <= 1) {
                                mine_open_smart.finishRefresh();
                                mineOpenBoxAdapter.setNewData(mList);
                                mineOpenBoxAdapter.setEmptyView(emptyView);

                            } else {
                                mine_open_smart.finishLoadMore();
                            }

                        }


                    } else {
                        // No payload on the first page: the empty view is set here before
                        // setNewData, the reverse of the empty-list branch above.
                        if (page <= 1) {
                            mineOpenBoxAdapter.setEmptyView(emptyView);
                            mine_open_smart.finishRefresh();
                            mineOpenBoxAdapter.setNewData(mList);

                        } else {
                            mine_open_smart.finishLoadMore();
                        }
                    }


                }

            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // A failed first page only ends the refresh, so the current rows stay. A failed
                // later page ends load-more and undoes the increment made by onLoadMore.
                if (page <= 1) {
                    mine_open_smart.finishRefresh();
                } else {
                    mine_open_smart.finishLoadMore();
                    page--;
                }
            }
        });
    }
}

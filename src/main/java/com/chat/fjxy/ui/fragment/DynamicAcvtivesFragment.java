/*
 * Shows a paged, two-column staggered list of activity posts, fetched from ActivityListApi with
 * the gender filter held in sexType. Pull-to-refresh, a matching "sexType" event and each resume
 * all reset page to 1 before calling getActivityList, while load-more raises page first.
 * getActivityList replaces the adapter data for page 1 and appends for later pages, and
 * finishFailedLoad ends whichever indicator is active and rolls back a failed load-more. Tapping
 * the like control calls activityLike, which changes the row's like state locally only after the
 * server reports success.
 */
package com.chat.fjxy.ui.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.event.SelectEvent;
import com.chat.fjxy.http.api.ActivityLikeApi;
import com.chat.fjxy.http.api.ActivityListApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.PersonalCenterActivity;
import com.chat.fjxy.ui.adapter.NewDynActivesAdapter;
import com.chat.fjxy.ui.bean.MineActivesBean;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class DynamicAcvtivesFragment extends AppFragment<AppActivity> {

    private RecyclerView actives_dyn_rv;
    private NewDynActivesAdapter dynActivesAdapter;
    private List<MineActivesBean.DataBean> mList;
    private View emptyView;
    private SmartRefreshLayout actives_dyn_smart;
    /**
     * Page number sent with the next request; 1 means replace the shown rows, anything higher
     * means append to them.
     */
    private int page = 1;
    /**
     * Gender filter sent as the gender parameter; it starts from the stored gender in initView and
     * is later replaced by the type of a matching "sexType" event.
     */
    private int sexType = 0;
    private boolean isUpdate = true;

    /**
     * Creates the fragment on the first call and returns that same object from the static field on
     * every later call.
     */
    public static DynamicAcvtivesFragment getInstance() {
        if (instance == null) {
            instance = new DynamicAcvtivesFragment();
        }
        return instance;
    }

    private static DynamicAcvtivesFragment instance;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_actives_dyn;
    }

    @Override
    protected void initView() {
        // A stored gender of 0 selects filter 1; any other stored value selects filter 0.
        if (SpConfigUtils.getGender() == 0) {
            sexType = 1;
        } else {
            sexType = 0;
        }
        actives_dyn_rv = findViewById(R.id.actives_dyn_rv);
        actives_dyn_smart = findViewById(R.id.actives_dyn_smart);
        actives_dyn_rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mList = new ArrayList<>();
        dynActivesAdapter = new NewDynActivesAdapter(mList);
        dynActivesAdapter.openLoadAnimation();
        actives_dyn_rv.setAdapter(dynActivesAdapter);
        dynActivesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the adapter's own data rather than mList, because after a
                // non-empty first page setNewData holds the server's list, not mList.
                MineActivesBean.DataBean item = (MineActivesBean.DataBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_activity_list_like:
                        activityLike(item.getId(), position);
                        break;
                    case R.id.iv_activity_avatar:
                        isUpdate = false;
                        PersonalCenterActivity.start(getContext(), item.getUser_id(), item.getIs_open_box(), "activity");
                        break;
                    case R.id.tv_activity_open_box:
                        isUpdate = true;
                        if (TextUtils.isEmpty(item.getEasemob_username())) {
                            toast("该用户暂未注册环信账号");
                            return;
                        }
                        break;
                }
            }
        });
        // Inflated once without a parent; getActivityList attaches it only when the first page
        // comes back empty.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_default_no_data, null);
    }

    @Override
    protected void initData() {
        actives_dyn_smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh clears the shown rows at once by giving the adapter a new empty list,
                // then asks for page 1.
                page = 1;
                mList = new ArrayList<>();
                dynActivesAdapter.setNewData(mList);
                getActivityList();
            }
        });
        actives_dyn_smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page rises before the request; if the request fails, finishFailedLoad lowers it
                // again.
                page++;
                getActivityList();
            }
        });
        LiveEventBus.get("sexType", SelectEvent.class).observe(this, event -> {
            // Only events whose index is 2 change this list; DynamicFragment posts its current
            // pager position as that index.
            if (event.index == 2) {
                page = 1;
                mList = new ArrayList<>();
                dynActivesAdapter.setNewData(mList);
                // sexType must be set before getActivityList, which reads it when building the
                // request.
                sexType = event.type;
                getActivityList();
            }
        });
        isUpdate = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 every time the fragment resumes, not only on the first show.
        page = 1;
        getActivityList();
    }

    private void getActivityList() {
        EasyHttp.post(this).api(new ActivityListApi()
                .setList_rows()
                .setPage(page + "")
                .setGender(sexType + "")
        ).request(new HttpCallback<HttpData<MineActivesBean>>(this) {
            @Override
            public void onSucceed(HttpData<MineActivesBean> data) {
                // A missing body or payload is handled the same way as a network failure.
                if (data != null && data.getData() != null) {
                    // Page 1 replaces the rows and ends the refresh; any later page is appended
                    // and ends the load-more.
                    if (!data.getData().getData().isEmpty()) {
                        if (page <= 1) {
                            actives_dyn_smart.finishRefresh();
                            dynActivesAdapter.setNewData(data.getData().getData());
                        } else {
                            actives_dyn_smart.finishLoadMore();
                            dynActivesAdapter.addData(data.getData().getData());
                        }
                    } else {
                        // An empty first page resets the adapter to mList and shows emptyView; an
                        // empty later page only ends load-more and leaves page as it is, so the
                        // next load-more asks for the page after it.
                        if (page <= 1) {
                            actives_dyn_smart.finishRefresh();
                            dynActivesAdapter.setNewData(mList);
                            dynActivesAdapter.setEmptyView(emptyView);
                        } else {
                            actives_dyn_smart.finishLoadMore();
                        }
                    }
                } else {
                    finishFailedLoad();
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                finishFailedLoad();
            }
        });
    }

    /**
     * Ends the indicator that matches the request. For load-more it also takes page back one step
     * so a retry asks for the same page: a failed page 3 leaves page at 2, and the next load-more
     * requests 3 again.
     */
    private void finishFailedLoad() {
        if (page <= 1) {
            actives_dyn_smart.finishRefresh();
        } else {
            actives_dyn_smart.finishLoadMore();
            page--;
        }
    }

    /**
     * Sends a like request for the activity id with type "activity". Only after success does it
     * flip the row at the tapped position and move its count by one, e.g. is_like 1 with 5 likes
     * becomes 0 with 4, then it redraws just that row.
     */
    private void activityLike(int id, int position) {
        EasyHttp.post(this).api(new ActivityLikeApi()
                .setId(id + "")
                .setType("activity")).request(new HttpCallback<HttpData<ActivityListApi.Bean>>(this) {
            @Override
            public void onSucceed(HttpData<ActivityListApi.Bean> data) {
                if (dynActivesAdapter.getData().get(position).getIs_like() == 1) {
                    dynActivesAdapter.getData().get(position).setIs_like(0);
                    dynActivesAdapter.getData().get(position).setLikes(dynActivesAdapter.getData().get(position).getLikes() - 1);
                } else {
                    dynActivesAdapter.getData().get(position).setIs_like(1);
                    dynActivesAdapter.getData().get(position).setLikes(dynActivesAdapter.getData().get(position).getLikes() + 1);
                }
                dynActivesAdapter.notifyItemChanged(position);
            }
        });
    }
}

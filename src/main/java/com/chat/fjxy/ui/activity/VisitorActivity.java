/*
 * Shows a paged list of visitors from VisitorListApi, ten per page, with pull-to-refresh and
 * load-more. The page field drives both the request and how its reply is applied: page 1 replaces
 * the list, later pages append to it, and a failed load-more steps the page back. Members, or
 * users whose auth flag is set and whose ver value is "1", get paging and no upsell bar. Everyone
 * else sees the bar and only the first page. Opening a visitor's profile requires membership.
 */
package com.chat.fjxy.ui.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.VisitorListApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.adapter.VisitorListAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.shape.view.ShapeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class VisitorActivity extends AppActivity {
  private SmartRefreshLayout herOpenBoxSmart;
  private RecyclerView herOpenBoxRv;
  private List<VisitorListApi.Bean> mList;
  private VisitorListAdapter visitorListAdapter;
  private ShapeTextView mVisitorBottomOpenSt;
  private View emptyView;
  /**
   * One-based page number. onRefresh resets it to 1 and onLoadMore increments it before each
   * request.
   */
  private int page = 1;
  private LinearLayout mVisitorBottomSl;

  @Override
  protected void initView() {
    herOpenBoxSmart = findViewById(R.id.her_open_box_smart);
    herOpenBoxRv = findViewById(R.id.her_open_box_rv);
    mVisitorBottomSl = findViewById(R.id.visitor_bottom_sl);
    mVisitorBottomOpenSt = findViewById(R.id.visitor_bottom_open_st);
    herOpenBoxRv.setLayoutManager(new LinearLayoutManager(this));

    mList = new ArrayList<>();
    visitorListAdapter = new VisitorListAdapter(R.layout.item_her_visitor_box, mList);
    visitorListAdapter.openLoadAnimation();
    herOpenBoxRv.setAdapter(visitorListAdapter);

    visitorListAdapter.setOnItemClickListener(
        new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Membership is read again from SpConfigUtils on every tap, so a level stored by
            // VipCenterActivity takes effect without reopening this screen.
            if (SpConfigUtils.getIsVIP() > 0) {
                VisitorListApi.Bean item = (VisitorListApi.Bean) adapter.getData().get(position);
                PersonalCenterActivity.start(VisitorActivity.this, item.getGuest_id(), 1, "other");
            } else {
              toast("您还不是VIP用户，请先开通VIP");
            }
          }
        });
    visitorListAdapter.setOnItemChildClickListener(
        new BaseQuickAdapter.OnItemChildClickListener() {
          @Override
          public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            int i = view.getId();
            // The visitor_open_st child of each row opens the membership centre.
            if (i == R.id.visitor_open_st) {
              startActivity(VipCenterActivity.class);
            }
          }
        });
    emptyView =
        LayoutInflater.from(getActivity()).inflate(R.layout.layout_default_no_data, null);
    // The bar and paging flags are decided once in initView and do not change while the screen
    // stays open. Non-members still receive the first page from initData.
    if (SpConfigUtils.getIsVIP() > 0
        || (SpConfigUtils.getIsAuth() && SpConfigUtils.getIsVer().equals("1"))) {
      mVisitorBottomSl.setVisibility(View.GONE);
      herOpenBoxSmart.setEnableLoadMore(true);
      herOpenBoxSmart.setEnableRefresh(true);
    } else {
      mVisitorBottomSl.setVisibility(View.VISIBLE);
      herOpenBoxSmart.setEnableLoadMore(false);
      herOpenBoxSmart.setEnableRefresh(false);
    }
    setOnClickListener(R.id.visitor_bottom_open_st);
  }

  @SuppressLint("NonConstantResourceId")
  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.visitor_bottom_open_st) {
      startActivity(VipCenterActivity.class);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_visitor;
  }

  @Override
  protected void initData() {
    // The first load runs with page 1, before the refresh and load-more listener is attached.
    loadVisitor();
    herOpenBoxSmart.setOnRefreshLoadMoreListener(
        new OnRefreshLoadMoreListener() {
          @Override
          public void onLoadMore(RefreshLayout refreshLayout) {
            page++;
            loadVisitor();
          }

          @Override
          public void onRefresh(RefreshLayout refreshLayout) {
            page = 1;
            loadVisitor();
          }
        });
  }

  private void loadVisitor() {
    EasyHttp.post(this)
        .api(new VisitorListApi().setPage(page + "").setList_rows("10"))
        .request(
            new OnHttpListener<HttpData<List<VisitorListApi.Bean>>>() {

              @Override
              public void onSucceed(HttpData<List<VisitorListApi.Bean>> data) {
                // page has already been changed by the listener, so page 1 means an initial load
                // or a refresh, and any higher page means a load-more.
                if (page <= 1) {
                  herOpenBoxSmart.finishRefresh();
                } else {
                  herOpenBoxSmart.finishLoadMore();
                }
                if (data != null && data.getData() != null) {
                  if (!data.getData().isEmpty()) {
                    if (page <= 1) {
                      visitorListAdapter.setNewData(data.getData());
                    } else {
                      visitorListAdapter.addData(data.getData());
                    }
                  } else {
                    // An empty later page is ignored and keeps the rows already loaded. An empty
                    // first page clears the list and shows emptyView.
                    if (page <= 1) {
                      visitorListAdapter.setNewData(data.getData());
                      visitorListAdapter.setEmptyView(emptyView);
                    }
                  }
                }
              }

              @Override
              public void onFail(Exception e) {
                if (page <= 1) {
                  herOpenBoxSmart.finishRefresh();
                } else {
                  herOpenBoxSmart.finishLoadMore();
                  // Steps page back so the next load-more asks for the same page again. A failed
                  // first page leaves page at 1.
                  page--;
                }
              }
            });
  }
}

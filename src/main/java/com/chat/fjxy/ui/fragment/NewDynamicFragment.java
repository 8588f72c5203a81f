/*
 * Shows a paged feed of posts filtered by a gender value, with a banner header, pull-to-refresh
 * and load-more. initView wires the adapter, the header banner and the click handlers. initData
 * then registers the refresh, load-more and "sexType" event listeners before loading banners and
 * the first page. page and sexType are shared state that getDynamicList reads to build each
 * request, and its callbacks compare a page snapshot with the current page to discard or roll back
 * stale results. Likes are sent to the server first and then flipped in place on the tapped post.
 */
package com.chat.fjxy.ui.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.fjxy.R;
import com.chat.fjxy.TIMUtil;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.event.SelectEvent;
import com.chat.fjxy.http.api.ArticlesApi;
import com.chat.fjxy.http.api.BannerApi;
import com.chat.fjxy.http.api.DynamicLikeApi;
import com.chat.fjxy.http.api.DynamicListApi;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.BrowserActivity;
import com.chat.fjxy.ui.activity.DynamicDetailsActivity;
import com.chat.fjxy.ui.activity.OpenBoxRulerActivity;
import com.chat.fjxy.ui.activity.PersonalCenterActivity;
import com.chat.fjxy.ui.activity.WarningTipsActivity;
import com.chat.fjxy.ui.adapter.NewDynamicAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class NewDynamicFragment extends AppFragment<AppActivity> {

    private RecyclerView rv_dynamic_list;
    private NewDynamicAdapter personalDynamicAdapter;
    private SmartRefreshLayout rl_dynamic_list_refresh;
    private int page = 1;
    private int sexType = 0;
    private List<DynamicListApi.Bean> mList;
    private View emptyView;
    private View headView;
    private BGABanner dynamicListBanner;

    /**
     * Creates the fragment lazily and keeps it in the static field, so every caller gets the same
     * instance.
     */
    public static NewDynamicFragment getInstance() {
        if (instance == null) {
            instance = new NewDynamicFragment();
        }
        return instance;
    }

    private static NewDynamicFragment instance;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic_list;
    }

    @Override
    protected void initView() {

        // sexType starts as the inverse of the stored gender: gender 0 gives 1, and any other
        // value gives 0. A "sexType" event can overwrite it later.
        if (SpConfigUtils.getGender() == 0) {
            sexType = 1;
        } else {
            sexType = 0;
        }
        rv_dynamic_list = findViewById(R.id.rv_dynamic_list);
        rl_dynamic_list_refresh = findViewById(R.id.rl_dynamic_list_refresh);
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_default_no_data, null);
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_new_dynamic, null);
        dynamicListBanner = headView.findViewById(R.id.dynamic_list_banner);

        rv_dynamic_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // mList has not been assigned yet at this point; the adapter's contents come later from
        // getDynamicList.
        personalDynamicAdapter = new NewDynamicAdapter(R.layout.item_personal_new, mList);
        personalDynamicAdapter.openLoadAnimation();
        rv_dynamic_list.setAdapter(personalDynamicAdapter);
        // The banner sits in the header view, so it scrolls along with the feed.
        personalDynamicAdapter.addHeaderView(headView);
        List<Integer> list = new ArrayList<>();
        // A local image fills the banner until getBannerData replaces it with server banners and a
        // new click delegate.
        list.add(R.mipmap.dynamic_top_banner);
        dynamicListBanner.setData(list, null);
        dynamicListBanner.setAdapter(new BGABanner.Adapter<ImageView, Integer>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, Integer model, int position) {
                GlideApp.with(getContext())
                        .load(model)
                        .centerCrop()
                        .into(itemView);
            }
        });
        dynamicListBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                Log.e("banner.", "dianji");
                startActivity(WarningTipsActivity.class);
            }
        });

        personalDynamicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                isUpdate = false;
                // The post is read from the adapter's data at the listener's position; its id,
                // verify flag and username are passed on to the details screen.
                DynamicListApi.Bean bean = (DynamicListApi.Bean) adapter.getData().get(position);
                try {
                    DynamicDetailsActivity.start(getActivity(), bean.getId(), "bbs", bean.getIs_verify_video(), 1, bean.getEasemob_username());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });

        personalDynamicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DynamicListApi.Bean bean = (DynamicListApi.Bean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_dynamic_list_like:
                        dynamicLike(bean.getId(), position);
                        break;
                    case R.id.tv_dynamic_open_box:
                        isUpdate = true;
                        // Opening a chat needs the author's Easemob username; without one the user
                        // only sees a toast.
                        if (TextUtils.isEmpty(bean.getEasemob_username())) {
                            toast("该用户暂未注册环信账号");
                            return;
                        }
                        try {
                            TIMUtil.startDefChatActivity(getAttachActivity(),
                                    bean.getEasemob_username(), bean.getNickname(), BaseConfig.Base_Url + bean.getAvatar());
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                        break;
                    case R.id.iv_dynamic_avatar:
                        isUpdate = false;
                        // Tapping the avatar opens the author's profile by user id in the "bbs"
                        // context.
                        PersonalCenterActivity.start(getContext(), bean.getUser_id(), 1, "bbs");
                        break;
                }
            }
        });
    }

    /**
     * Flips the like state locally once the server accepts the request. For example, is_like 1
     * with likes 5 becomes is_like 0 with likes 4, and the reverse adds one. The post is looked
     * up by position at tap time.
     */
    private void dynamicLike(int id, int position) {
        // The bean is captured before the request, so the success callback updates that object
        // even if the adapter's list is replaced while the request is in flight.
        DynamicListApi.Bean bean = personalDynamicAdapter.getData().get(position);
        EasyHttp.post(this).api(new DynamicLikeApi().setId(id + "").setType("bbs"))
                .request(new HttpCallback<HttpData<DynamicLikeApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<DynamicLikeApi.Bean> data) {
                        if (bean.getIs_like() == 1) {
                            bean.setIs_like(0);
                            bean.setLikes(bean.getLikes() - 1);
                        } else {
                            bean.setIs_like(1);
                            bean.setLikes(bean.getLikes() + 1);
                        }
                        personalDynamicAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Replaces the placeholder banner with server banners of type 1. The click delegate keeps a
     * reference to the same list the images came from, so a tapped position finds the matching
     * title and URL. The title 创建良缘 opens OpenBoxRulerActivity, and any other title opens that
     * entry's banner_url in the browser.
     */
    private void getBannerData() {
        EasyHttp.post(this).api(new BannerApi().setType("1").setPage().setList_rows())
                .request(new HttpCallback<HttpData<BannerApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<BannerApi.Bean> data) {

                        List<BannerApi.Bean.BannerData> list = new ArrayList<>();
                        list.addAll(data.getData().getData());
                        List<String> BannerList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            BannerList.add(list.get(i).getBanner_image());
                        }

                        // Banner images load from the returned strings as they are, with no
                        // Base_Url prefix, unlike the avatar URL built for chats.
                        dynamicListBanner.setData(BannerList, null);
                        dynamicListBanner.setAdapter((banner, itemView, model, position) ->
                                GlideApp.with(getContext())
                                        .load(model)
                                        .centerCrop()
                                        .into((ImageView) itemView));

                        dynamicListBanner.setDelegate((banner, itemView, model, position) -> {
                            String title = list.get(position).getBanner_title();
                            if (title.equals("创建良缘")) {
                                startActivity(OpenBoxRulerActivity.class);
                            } else {
                                BrowserActivity.start(getContext(), list.get(position).getBanner_url());
                            }
                        });
                    }
                });
    }

    private void getArticles(String type) {
        EasyHttp.post(this).api(new ArticlesApi()
                        .setType(type))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        BrowserActivity.start(getContext(), data.getData());
                    }
                });
    }

    private boolean isUpdate = true;

    @Override
    protected void initData() {
        rl_dynamic_list_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets to page 1 and clears the adapter with a new empty mList; an empty
                // first page later shows this same list.
                page = 1;
                mList = new ArrayList<>();
                personalDynamicAdapter.setNewData(mList);
                getDynamicList();
            }
        });

        rl_dynamic_list_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the request, and getDynamicList steps it back if that
                // page fails.
                page++;
                getDynamicList();
            }
        });

        // Only events whose index is 1 reset paging and reload the feed with the new gender value;
        // other indexes are ignored.
        LiveEventBus.get("sexType", SelectEvent.class).observe(this, result -> {
            if (result.index == 1) {
                page = 1;
                mList = new ArrayList<>();
                personalDynamicAdapter.setNewData(mList);
                sexType = result.type;
                getDynamicList();
            }
        });

        // Banners and the first page are requested independently, and their results may arrive in
        // either order.
        isUpdate = true;
        getBannerData();
        getDynamicList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getDynamicList() {
        // Snapshot of the page this request is for; the callbacks compare it with page, which a
        // refresh, a load-more or a gender event may change while the request is in flight.
        final int requestPage = page;
        EasyHttp.post(this).api(new DynamicListApi()
                        .setList_rows()
                        .setPage(+page + "")
                        .setSort("new")
                        .setType("bbs")
                        .setGender(sexType + ""))
                .request(new HttpCallback<HttpData<List<DynamicListApi.Bean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<DynamicListApi.Bean>> data) {
                        // Stale response: for example, page 3 is loading when a refresh resets
                        // page to 1, so the page-3 result is dropped instead of being mixed into
                        // the new list. Only the load-more animation is closed.
                        if (requestPage != page) {
                            rl_dynamic_list_refresh.finishLoadMore();
                            return;
                        }
                        if (data != null && data.getData() != null) {
                            if (!data.getData().isEmpty()) {
                                // A first page replaces the adapter data, and later pages append
                                // to it.
                                if (page <= 1) {
                                    rl_dynamic_list_refresh.finishRefresh();
                                    personalDynamicAdapter.setNewData(data.getData());
                                } else {
                                    rl_dynamic_list_refresh.finishLoadMore();
                                    personalDynamicAdapter.addData(data.getData());
                                }
                            } else {
                                // An empty first page shows mList, which a refresh or gender event
                                // has reset to an empty list, and adds the empty view. An empty
                                // later page only closes the load-more animation.
                                if (page <= 1) {
                                    rl_dynamic_list_refresh.finishRefresh();
                                    personalDynamicAdapter.setNewData(mList);
                                    personalDynamicAdapter.setEmptyView(emptyView);
                                } else {
                                    rl_dynamic_list_refresh.finishLoadMore();
                                }
                            }
                        } else if (requestPage <= 1) {
                            // When the response carries no data, only the matching animation is
                            // closed and the list stays as it was.
                            rl_dynamic_list_refresh.finishRefresh();
                        } else {
                            rl_dynamic_list_refresh.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed first page only ends the refresh. A failed later page rolls
                        // page back: if page 4 fails, page returns to 3, so the next load-more
                        // asks for 4 again. The rollback is skipped when page has already moved
                        // on, so it cannot undo a refresh that reset page to 1.
                        if (requestPage <= 1) {
                            rl_dynamic_list_refresh.finishRefresh();
                        } else {
                            if (requestPage == page) {
                                page--;
                            }
                            rl_dynamic_list_refresh.finishLoadMore();
                        }
                    }
                });
    }
}

/*
 * Lists store props of one category with pull-to-refresh and load-more paging, and buys one when
 * its row button is tapped. getPropType picks the category and is overridden by subclasses; both
 * loadList and buy send it. PropBean holds one prop row, and PropAdapter draws it. The adapter
 * shows an expiry date when expire_time is set and a price otherwise. Its button label is set by
 * the caller, and rows marked in use read "使用中" instead. Paging state lives in mPage, shared by
 * the refresh listener and loadList.
 */
package com.chat.fjxy.ui.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.http.api.StoreBuyApi;
import com.chat.fjxy.http.api.StoreItemApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.ui.activity.StoreActivity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城-头饰: paged list of the store's avatar frames (Propstore/list type {@link #TYPE_HEAD});
 * the row button buys one for myself (Propstore/buy_prop). StoreCarFragment is the same list for
 * mounts.
 */
public class StoreHeadFragment extends AppFragment<StoreActivity> {

    /**
     * Category codes sent as the "type" field of the list and buy requests.
     */
    public static final String TYPE_HEAD = "1";
    public static final String TYPE_CAR = "2";

    public static StoreHeadFragment getInstance() {
        return new StoreHeadFragment();
    }

    private SmartRefreshLayout mSmartLayout;
    private PropAdapter mAdapter;
    private View mEmptyView;
    /** 1-based; page 1 replaces the list, later pages append. */
    private int mPage = 1;

    /**
     * The store category shown: {@link #TYPE_HEAD} here.
     */
    protected String getPropType() {
        // Subclasses override this to show another category; it is read on every request, so it
        // must return the same value for the life of the fragment.
        return TYPE_HEAD;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_common;
    }

    @Override
    protected void initView() {
        mSmartLayout = findViewById(R.id.list_common_smart);
        RecyclerView recyclerView = findViewById(R.id.list_common_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_default_no_data, null);
        // Every row button reads "购买" unless that prop is marked in use.
        mAdapter = new PropAdapter(new ArrayList<>(), "购买");
        recyclerView.setAdapter(mAdapter);
        // Only the button registered in PropAdapter.convert reaches this listener; the tapped
        // row's bean is passed to buy.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.store_prop_btn) {
                buy(mAdapter.getData().get(position));
            }
        });
    }

    @Override
    protected void initData() {
        loadList();
        mSmartLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPage++;
                loadList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                loadList();
            }
        });
    }

    private void buy(PropBean bean) {
        // Sends the prop id, its listed days and the current category. On success it only shows
        // the server's message; the list is not reloaded.
        EasyHttp.post(this)
                .api(new StoreBuyApi()
                        .setProp_id(String.valueOf(bean.getId()))
                        .setDays(String.valueOf(bean.getDays()))
                        .setType(getPropType()))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        toast(data.getMessage());
                    }
                });
    }

    private void loadList() {
        EasyHttp.post(this)
                .api(new StoreItemApi().setType(getPropType()).setPage(mPage + "").setList_rows("20"))
                .request(new HttpCallback<HttpData<List<PropBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<PropBean>> data) {
                        // Stops whichever indicator started this request: refresh for page 1,
                        // load-more for later pages.
                        if (mPage <= 1) {
                            mSmartLayout.finishRefresh();
                        } else {
                            mSmartLayout.finishLoadMore();
                        }
                        // A missing response or payload becomes an empty list.
                        List<PropBean> list = data == null || data.getData() == null
                                ? new ArrayList<>() : data.getData();
                        // Page 1 replaces the rows and shows the empty view if there are none. A
                        // later empty page leaves the rows unchanged.
                        if (mPage <= 1) {
                            mAdapter.setNewData(list);
                            if (list.isEmpty()) {
                                mAdapter.setEmptyView(mEmptyView);
                            }
                        } else if (!list.isEmpty()) {
                            mAdapter.addData(list);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Steps back the page bumped by onLoadMore so a retry asks for the same
                        // page; page 1 is never lowered.
                        if (mPage > 1) {
                            mPage--;
                        }
                        mSmartLayout.finishRefresh();
                        mSmartLayout.finishLoadMore();
                    }
                });
    }

    /**
     * A store prop (Propstore/list) or a purchased one (user/my_purchased, where id is the
     * purchase id, expire_time its end in seconds and is_use 1 when worn). svga is the animation
     * shown on the avatar or on entry.
     */
    public static final class PropBean {

        private int id;
        private String name;
        private String image;
        private String svga;
        private int price;
        private int days;
        private String type;
        /**
         * Zero or less makes PropAdapter show price and days instead of an expiry.
         */
        private long expire_time;
        private int is_use;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getSvga() {
            return svga;
        }

        public int getPrice() {
            return price;
        }

        public int getDays() {
            return days;
        }

        public String getType() {
            return type;
        }

        public long getExpire_time() {
            return expire_time;
        }

        public int getIs_use() {
            return is_use;
        }
    }

    /**
     * Prop rows: picture, name, "price / days" (store) or expiry (bag), and one button.
     */
    public static final class PropAdapter extends BaseQuickAdapter<PropBean, BaseViewHolder> {

        /**
         * Label for the row button when the prop is not in use.
         */
        private final String mButtonText;

        public PropAdapter(List<PropBean> data, String buttonText) {
            super(R.layout.item_store_prop, data);
            mButtonText = buttonText;
        }

        @Override
        protected void convert(BaseViewHolder helper, PropBean item) {
            String info;
            // expire_time is in seconds and is multiplied by 1000 to give the milliseconds
            // DateFormat expects. Without an expiry the text is "price钻石 / days天": for example,
            // price 100 and days 30 give "100钻石 / 30天".
            if (item.getExpire_time() > 0) {
                info = "有效期至 " + android.text.format.DateFormat.format("yyyy-MM-dd HH:mm", item.getExpire_time() * 1000);
            } else {
                info = item.getPrice() + "钻石 / " + item.getDays() + "天";
            }
            helper.setText(R.id.store_prop_name_tv, item.getName())
                    .setText(R.id.store_prop_info_tv, info)
                    .setText(R.id.store_prop_btn, item.getIs_use() == 1 ? "使用中" : mButtonText);
            // Registers the button so taps reach the adapter's child-click listener.
            helper.addOnClickListener(R.id.store_prop_btn);
            String image = item.getImage();
            // Paths that start with "http" load as they are; others get BaseConfig.Base_Url in
            // front. An empty or null image skips loading.
            if (!TextUtils.isEmpty(image)) {
                Glide.with(mContext).load(image.startsWith("http") ? image : BaseConfig.Base_Url + image)
                        .into((ImageView) helper.getView(R.id.store_prop_iv));
            }
        }
    }
}

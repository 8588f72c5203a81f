/*
 * Shows my personal photos in a three-column grid with pull-to-refresh only, and opens a full-size
 * viewer when one is tapped. loadPhotos makes a single request with fixed paging setters, so load
 * more is turned off. The adapter's data is the only state shared with the click handler, which
 * builds the viewer's image list from it on each tap.
 */
package com.chat.fjxy.ui.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.http.api.UserVideoImgGetApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.ImagePreviewActivity;
import com.chat.fjxy.ui.adapter.UserPhontAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 宇宙良缘: the personal photos in my box (same request as the photo album); a photo opens the
 * full-size viewer.
 */
public class UniverseBoxFragment extends AppFragment<AppActivity> {

    private SmartRefreshLayout mSmartLayout;
    private UserPhontAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_common;
    }

    @Override
    protected void initView() {
        mSmartLayout = findViewById(R.id.list_common_smart);
        // Turned off because loadPhotos always asks for the same page; refresh is the only way to
        // reload.
        mSmartLayout.setEnableLoadMore(false);
        RecyclerView recyclerView = findViewById(R.id.list_common_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The second constructor argument is false here.
        mAdapter = new UserPhontAdapter(getActivity(), false);
        recyclerView.setAdapter(mAdapter);
        // Every photo is turned into a full URL: paths that start with "http" are kept, others get
        // BaseConfig.Base_Url in front. The tapped position then picks the starting photo in the
        // viewer.
        mAdapter.setOnItemClickListener((rv, itemView, position) -> {
            List<String> images = new ArrayList<>();
            for (UserVideoImgGetApi.Bean bean : mAdapter.getData()) {
                String path = bean.getFile_path_image();
                images.add(path.startsWith("http") ? path : BaseConfig.Base_Url + path);
            }
            ImagePreviewActivity.start(getContext(), images, position);
        });
    }

    @Override
    protected void initData() {
        loadPhotos();
        // Refresh repeats the same request and replaces the whole grid.
        mSmartLayout.setOnRefreshListener(refreshLayout -> loadPhotos());
    }

    private void loadPhotos() {
        // Asks for personal photos ("1") of the logged-in user id; file type, security, page size
        // and page use the API's own values.
        EasyHttp.post(this)
                .api(new UserVideoImgGetApi()
                        .setPersonal_photos("1")
                        .setBe_user_id(SpConfigUtils.getUserId() + "")
                        .setFile_type()
                        .setSecurity()
                        .setList_rows()
                        .setPage())
                .request(new HttpCallback<HttpData<List<UserVideoImgGetApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<UserVideoImgGetApi.Bean>> data) {
                        // The refresh indicator is stopped first so it ends even when no data
                        // comes back.
                        mSmartLayout.finishRefresh();
                        // A null response or payload keeps the current photos instead of clearing
                        // them.
                        if (data != null && data.getData() != null) {
                            mAdapter.setData(data.getData());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // On failure the indicator is stopped and the grid keeps what it had.
                        mSmartLayout.finishRefresh();
                    }
                });
    }
}

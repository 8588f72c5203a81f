/*
 * Manages the signed-in user's own video posts: it lists them, uploads a new one and deletes
 * existing ones. Tapping the record button checks storage permissions, opens the picker for one
 * video, uploads the file, then registers the uploaded URL with its screenshot URL as a post.
 * Successful commits and deletes reset mPage to 1 and call loadVideoData, and so does every
 * onResume; loadVideoData replaces the adapter rows with the returned page. The screenshot URL is
 * kept in a field between the upload callback and the commit request, so the commit must follow a
 * successful upload.
 */
package com.chat.fjxy.ui.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.app.BaseActivity;
import com.chat.fjxy.app.BaseDialog;
import com.chat.fjxy.http.api.DelVideoSayApi;
import com.chat.fjxy.http.api.PersonVideoUpApi;
import com.chat.fjxy.http.api.UpdateImageApi;
import com.chat.fjxy.http.api.VideoSayApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.MineBoxCenterActivity;
import com.chat.fjxy.ui.activity.VideoListActivity;
import com.chat.fjxy.ui.activity.VideoSelectActivity;
import com.chat.fjxy.ui.adapter.VideoSayListAdapter;
import com.chat.fjxy.ui.dialog.MessageDialog;
import com.chat.fjxy.ui.dialog.PermissionTipsDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoSayFragment extends AppFragment<MineBoxCenterActivity> {


    private RecyclerView mVideoSayRv;
    private SmartRefreshLayout mVideoSaySm;

    /**
     * One-based page sent to the list request; every reload path shown here first resets it to 1.
     */
    private int mPage=1;
    private List<VideoSayApi.Bean> mList;
    private VideoSayListAdapter videoSayListAdapter;
    private LinearLayout mBottomLl;
    /**
     * Filled from the upload response and read by commitPersonVideo; stays empty until the first
     * successful upload.
     */
    private String screenshot_img_url="";
    private View mEmptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_say;
    }

    @Override
    protected void initView() {
        // Inflated without a parent and given to the adapter as its empty view, which shows when
        // the list has no rows.
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_video_say_no_data, null);
        mVideoSaySm = findViewById(R.id.video_say_sm);
        mVideoSayRv = findViewById(R.id.video_say_rv);
        mBottomLl = findViewById(R.id.bottom_ll);

        mVideoSayRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList=new ArrayList<>();
        videoSayListAdapter = new VideoSayListAdapter(mList);
        mVideoSayRv.setAdapter(videoSayListAdapter);

        videoSayListAdapter.setEmptyView(mEmptyView);

        // Deleting asks for confirmation first and reads the row's id only once confirmed, using
        // the position captured at the tap. Tapping the file icon plays that row's video from the
        // base URL plus file_path_image, with page 0.
        videoSayListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.video_say_del_iv){
                    new MessageDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("确定删除此条视频吗？")
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    delWordSay(videoSayListAdapter.getData().get(position).getId());
                                }
                            }).show();
                }else if (view.getId() == R.id.video_say_file_iv){
                    VideoListActivity.start(getActivity(), BaseConfig.Base_Url+videoSayListAdapter.getData().get(position).getFile_path_image(),0);
                }
            }
        });

        setOnClickListener(R.id.record_audio_st);


    }

    /**
     * The lint suppression covers comparing view ids with resource ids in an if chain.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.record_audio_st){
            startSelectVideo();
        }
    }


    private void startSelectVideo() {
        // Both read and write storage must already be granted to skip the prompt. If either is
        // missing, the tips dialog is shown and both permissions are requested together.
        if (XXPermissions.isGranted(getActivity(), Permission.WRITE_EXTERNAL_STORAGE)
                && XXPermissions.isGranted(getActivity(), Permission.READ_EXTERNAL_STORAGE)) {

            // The picker is limited to one video, so only the first selected entry is uploaded;
            // cancelling does nothing.
            VideoSelectActivity.start((BaseActivity) getContext(), 1, new VideoSelectActivity.OnVideoSelectListener() {
                @Override
                public void onSelected(List<VideoSelectActivity.VideoBean> data) {
                    upVideo(data.get(0).getVideoPath());
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            PermissionTipsDialog permissionTipsDialog = new PermissionTipsDialog(getActivity(), R.style.home_vip_dialog);
            permissionTipsDialog.show();
            permissionTipsDialog.setTitleTips("权限说明");
            permissionTipsDialog.setInfo("存储权限：允许附近相遇读取本地视频文件并上传到服务器");
            XXPermissions.with(getActivity())
                    .permission(Permission.READ_EXTERNAL_STORAGE)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {

                        // Opens the picker as soon as this callback runs, whatever the all flag
                        // says.
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            VideoSelectActivity.start((BaseActivity) getContext(), 1, new VideoSelectActivity.OnVideoSelectListener() {
                                @Override
                                public void onSelected(List<VideoSelectActivity.VideoBean> data) {
                                    upVideo(data.get(0).getVideoPath());
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            toast("你拒绝了权限，无法使用相应的功能");
                        }
                    });

        }
    }


    /**
     * 上传视频
     */
    private void upVideo(String uri){
        // The loading dialog stays up during the upload. It is hidden right after the commit
        // request is started, and the commit callbacks hide it again.
        showDialog();
        EasyHttp.post(this)
                .api(new UpdateImageApi()
                        .setImage(new File(uri))
                        .setEvent("video")
                )
                .request(new HttpCallback<HttpData<UpdateImageApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UpdateImageApi.Bean> bean) {
                        // Saved before commitPersonVideo runs, because that method reads this
                        // field rather than taking the value as an argument.
                        screenshot_img_url = bean.getData().getScreenshot_img_url();
                        commitPersonVideo(bean.getData().getUrl());
                        hideDialog();
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                        toast(e.getMessage());
                    }
                });
    }


    /**
     * 视频个人视频提交
     */
    private void commitPersonVideo(String fileUrl){

        EasyHttp.post(this)
                .api(new PersonVideoUpApi()
                        .setFile_path(fileUrl)
                        .setScreenshot_img_url(screenshot_img_url)
                )
                .request(new OnHttpListener<HttpData>() {

                    @Override
                    public void onSucceed(HttpData bean) {
                        // A successful commit reloads from page 1 so the new video shows in the
                        // refreshed list.
                        mPage=1;
                        loadVideoData();
                        hideDialog();
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                        hideDialog();
                    }

                });
    }

    /**
     * 删除视频
     */
    private void delWordSay(int id) {
        // The id is sent as a string. On success the server's message is shown and the list
        // reloads from page 1.
        EasyHttp.post(this)
                .api(new DelVideoSayApi()
                        .setId("" + id))
                .request(new OnHttpListener<HttpData>() {
                    @Override
                    public void onSucceed(HttpData result) {
                        toast(result.getMessage());
                        mPage=1;
                        loadVideoData();
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }

                });
    }



    @Override
    protected void initData() {

        // Load-more is switched off, so pull-to-refresh is the only gesture that can be reached;
        // onLoadMore stays wired and would request the next page.
        mVideoSaySm.setEnableLoadMore(false);
        mVideoSaySm.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage++;
                loadVideoData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage=1;
                loadVideoData();

            }
        });

    }

    @Override
    public void onResume() {
        // Each resume reloads page 1, so coming back from the picker or player screen refreshes
        // the list.
        super.onResume();
        mPage=1;
        loadVideoData();
    }


    private void loadVideoData() {
        EasyHttp.post(this)
                .api(new VideoSayApi()
                        .setUser_id("" + SpConfigUtils.getUserId())
                        .setList_rows("10") //每页显示多少条
                        .setPage("" + mPage)) //当前第几页

                .request(new OnHttpListener<HttpData<List<VideoSayApi.Bean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<VideoSayApi.Bean>> result) {
                        // mPage picks which animation to close: page 1 or below finishes the
                        // refresh, and higher pages finish the load-more.
                        if (mPage <= 1) {
                            mVideoSaySm.finishRefresh();
                        } else {
                            mVideoSaySm.finishLoadMore();
                        }


                        // The bottom bar is hidden only when the data has at least one row; a null
                        // or empty data list shows it.
                        if (result != null) {
                            if (result.getData() != null) {
                                if (result.getData().size()>0){
                                    mBottomLl.setVisibility(View.GONE);
                                }else {
                                    mBottomLl.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mBottomLl.setVisibility(View.VISIBLE);
                            }
                        }

                        // setNewData replaces the adapter's rows with this page's data rather than
                        // adding to them.
                        videoSayListAdapter.setNewData(result.getData());

                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failure closes the same animation that success would, chosen by mPage,
                        // and then shows the exception message.
                        if (mPage <= 1) {
                            mVideoSaySm.finishRefresh();
                        } else {
                            mVideoSaySm.finishLoadMore();
                        }
                        toast(e.getMessage());
                    }

                });
    }


}

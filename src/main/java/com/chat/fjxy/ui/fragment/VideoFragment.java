/*
 * Lets the user pick one video from storage, upload it, and then submit it as their personal
 * video. The grid holds either a placeholder entry whose full URL is "video" or the single
 * uploaded entry. Tapping the placeholder opens the picker; tapping a real entry first asks
 * whether to overwrite it; long-pressing a real entry offers to delete it. startSelectVideo checks
 * storage permissions before starting the picker. upVideo uploads the chosen file, replaces the
 * grid with one entry and stores the screenshot URL. The commit button sends that entry's URL and
 * the screenshot URL, so an upload must succeed before a commit can go out.
 */
package com.chat.fjxy.ui.fragment;

import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.app.BaseActivity;
import com.chat.fjxy.app.BaseDialog;
import com.chat.fjxy.http.api.PersonVideoUpApi;
import com.chat.fjxy.http.api.UpdateImageApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.ui.activity.HomeActivity;
import com.chat.fjxy.ui.activity.VideoPlayActivity;
import com.chat.fjxy.ui.activity.VideoSelectActivity;
import com.chat.fjxy.ui.adapter.VideoSelectedAdapter;
import com.chat.fjxy.ui.bean.PersonVideoBean;
import com.chat.fjxy.ui.dialog.MessageDialog;
import com.chat.fjxy.ui.dialog.PermissionTipsDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends AppFragment<HomeActivity> {
    private RecyclerView videoRv;
    private List<PersonVideoBean> mVideoList;
    private VideoSelectedAdapter mVideoSelectedAdapter;
    private int videoCount = 0;
    /**
     * Holds the screenshot URL from the last successful upload and is sent along on commit. It
     * keeps its initial value until an upload succeeds.
     */
    private String screenshot_img_url = "";

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initView() {
        videoRv = findViewById(R.id.video_rv);
        videoRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mVideoList = new ArrayList<>();
        // A full URL of "video" marks this entry as the add tile. Item taps, long presses and the
        // commit button all test for it.
        mVideoList.add(new PersonVideoBean("", "video", ""));
        mVideoSelectedAdapter = new VideoSelectedAdapter(mVideoList);
        videoRv.setAdapter(mVideoSelectedAdapter);
        mVideoSelectedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The placeholder opens the picker directly; a real entry asks first, because only
                // one video is kept.
                if (mVideoSelectedAdapter.getItem(position).getVideoFullUrl().equals("video")) {
                    startSelectVideo();
                } else {
// 如果已经有视频则提示是否覆盖视频
                    new MessageDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("一个人只能上传一条视频，确定要覆盖此条视频吗？")
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    // The existing entry stays until the new upload succeeds and
                                    // upVideo replaces the list.
                                    startSelectVideo();
                                }
                            })
                            .show();
                }
            }
        });
        // Returning true consumes the long press on a real entry; on the placeholder it returns
        // false and no dialog opens.
        mVideoSelectedAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // 判断是否是选择视频，如果是选择视频icon，不进入删除。
                if (!mVideoSelectedAdapter.getItem(position).getVideoFullUrl().equals("video")) {
                    new MessageDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("确定要删除该条视频吗？")
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    // Removes the entry at the long-pressed position, and puts the
                                    // placeholder back when the list is left empty.
                                    mVideoSelectedAdapter.remove(position);
                                    if (mVideoSelectedAdapter.getData().isEmpty()) {
                                        mVideoSelectedAdapter.addData(new PersonVideoBean("", "video", ""));
                                    }
                                }
                            })

                            .show();
                    return true;
                }
                return false;
            }
        });
        // Routes clicks on the commit button to this fragment's onClick.
        setOnClickListener(R.id.commit_st);
    }

    /*
     *
     * 上传视频
     *
     * */
    private void upVideo(String path) {
        // The progress dialog stays up for the whole upload and is hidden in both callbacks.
        showDialog();
        EasyHttp.post(this)
                .api(new UpdateImageApi()
                        .setImage(new File(path))
                        .setEvent("video"))
                .request(new HttpCallback<HttpData<UpdateImageApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UpdateImageApi.Bean> data) {
                        // Saved for commitPersonVideo, which sends it along with the video URL.
                        screenshot_img_url = data.getData().getScreenshot_img_url();
                        // A fresh one-item list (local path, full URL, URL) replaces the grid, so
                        // the placeholder or the previous video is dropped and exactly one entry
                        // remains.
                        mVideoList = new ArrayList<>();
                        mVideoList.add(new PersonVideoBean(path, data.getData().getFullurl(), data.getData().getUrl()));
                        mVideoSelectedAdapter.setNewData(mVideoList);
                        hideDialog();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure the grid keeps whatever it showed before.
                        hideDialog();
                        toast(e.getMessage());
                    }
                });
    }

    private void startSelectVideo() {
        // If either storage permission is missing, both are requested together.
        if (!XXPermissions.isGranted(getActivity(), Permission.WRITE_EXTERNAL_STORAGE)
                || !XXPermissions.isGranted(getActivity(), Permission.READ_EXTERNAL_STORAGE)) {
            // The explanation dialog stays visible while the permission request runs and is
            // dismissed on both the granted and the denied path.
            PermissionTipsDialog tipsDialog = new PermissionTipsDialog(getActivity(), R.style.home_vip_dialog);
            tipsDialog.show();
            tipsDialog.setTitleTips("权限说明");
            tipsDialog.setInfo("存储权限：允许附近相遇读取本地视频文件并上传到服务器");
            XXPermissions.with(getActivity())
                    .permission(Permission.READ_EXTERNAL_STORAGE)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            tipsDialog.dismiss();
                            // getContext() is cast to BaseActivity, so the host activity must be
                            // one.
                            VideoSelectActivity.start((BaseActivity) getContext(), 1, new VideoSelectActivity.OnVideoSelectListener() {

                                @Override
                                public void onSelected(List<VideoSelectActivity.VideoBean> data) {
                                    // Only the first selected video is uploaded.
                                    upVideo(data.get(0).getVideoPath());
                                }

                                @Override
                                public void onCancel() { }
                            });
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            tipsDialog.dismiss();
                            toast("你拒绝了权限，无法使用相应的功能");
                        }
                    });
        } else {
            // Both permissions are already granted, so the picker opens at once.
            VideoSelectActivity.start((BaseActivity) getContext(), 1, new VideoSelectActivity.OnVideoSelectListener() {

                @Override
                public void onSelected(List<VideoSelectActivity.VideoBean> data) {
                    upVideo(data.get(0).getVideoPath());
                }

                @Override
                public void onCancel() { }
            });
        }
    }

    /*
     *
     * 提交个人视频
     *
     * */
    private void commitPersonVideo(String url) {
        // This uses a plain OnHttpListener, so each outcome hides, itself, the dialog that onClick
        // showed.
        EasyHttp.post(this)
                .api(new PersonVideoUpApi()
                        .setFile_path(url)
                        .setScreenshot_img_url(screenshot_img_url))
                .request(new OnHttpListener<HttpData>() {
                    @Override
                    public void onSucceed(HttpData result) {
                        toast(result.getMessage());
                       hideDialog();
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                        hideDialog();
                    }
                });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.commit_st) {
            // The dialog is shown before the check and is hidden either by the commit callbacks or
            // right away in the else branch.
            showDialog();
            // Commits only when the first entry is a real video and sends its URL rather than its
            // full URL. For example, after an upload the entry holds (path, fullurl, url), and url
            // is what gets sent.
            if (!mVideoSelectedAdapter.getData().isEmpty()
                    && !mVideoSelectedAdapter.getData().get(0).getVideoFullUrl().equals("video")) {
                commitPersonVideo(mVideoSelectedAdapter.getData().get(0).getVideoUrl());
            } else {
                // Only the placeholder is present, so nothing is sent and the user is asked to
                // upload a video first.
                hideDialog();
                toast("请先上传视频");
            }
        }
    }
}

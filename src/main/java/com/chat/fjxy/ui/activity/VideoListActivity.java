/*
 * Shows a vertically paged feed of video posts, one post per page, and plays the video on the page
 * in view. start() passes the chosen video's URL and a page index. initData() uses that index as
 * the first page number and calls getDynamicList(), whose first response is reordered so the
 * chosen video comes first. The page listener then starts playback, and near the end of a full
 * page it bumps PageNum, sets Model to load-more and fetches again. Model, PageNum and
 * mCurrentPosition are shared by these callbacks. Like, comment, avatar, chat and menu taps on
 * each page send their own requests or open other screens.
 */
package com.chat.fjxy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.chat.fjxy.R;
import com.chat.fjxy.TIMUtil;
import com.chat.fjxy.aop.CheckNet;
import com.chat.fjxy.aop.Log;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.app.BaseDialog;
import com.chat.fjxy.http.api.DynamicCommentsApi;
import com.chat.fjxy.http.api.DynamicLikeApi;
import com.chat.fjxy.http.api.DynamicListApi;
import com.chat.fjxy.http.api.DynamicdelApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.manager.ViewPagerLayoutManager;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.other.ConstantUtils;
import com.chat.fjxy.other.OnViewPagerListener;
import com.chat.fjxy.ui.adapter.VideoListAdapter;
import com.chat.fjxy.ui.dialog.MenuDialog;
import com.chat.fjxy.ui.dialog.VideoCommentDialog;
import com.chat.fjxy.widget.JzvdStdTikTok;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 视频列表
 */
public class VideoListActivity extends AppActivity {

    /**
     * Holds one full-screen item per page; its layout manager reports page changes through
     * OnViewPagerListener.
     */
    private RecyclerView rvVideoList;

    private ViewPagerLayoutManager mViewPagerLayoutManager;
    private VideoListAdapter mVideoListAdapter;


    /**
     * Starts at -1 so the first onPageSelected, for position 0, is not skipped as a repeat and
     * does start playback.
     */
    private int mCurrentPosition = -1;

    /**
     * These three values are the modes read by getDynamicList() to decide how a response is merged
     * into the adapter.
     */
    public static final String MODEL_REFRESH = "Refresh";
    public static final String MODEL_LOAD_MORE = "LoadMore";
    public static final String COMMON_EMPTY = "";

    /**
     * Page requested next; initData() overwrites this start value with the "index" extra.
     */
    private int PageNum = 1;
    private int sexType=2;

    @CheckNet
    @Log
    public static void start(Context context,String url,int index) {
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra("video_url",url);
        intent.putExtra("index",index);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private String mType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_list;
    }


    /**
     * Empty means the first load, so the response is reordered around the opened video rather than
     * appended as a further page.
     */
    private String Model =COMMON_EMPTY;

    @Override
    protected void initView() {
        rvVideoList = findViewById(R.id.rv_video_list);

        mViewPagerLayoutManager = new ViewPagerLayoutManager(this,RecyclerView.VERTICAL);
        rvVideoList.setLayoutManager(mViewPagerLayoutManager);

        mVideoListAdapter = new VideoListAdapter(getContext());

        mVideoListAdapter.setOnChildClickListener(R.id.tv_video_list_like, (recyclerView, childView, position) -> {
            dynamicLike(position, (TextView) childView);
        });
        mVideoListAdapter.setOnChildClickListener(R.id.tv_video_list_open_box, (recyclerView, childView, position) -> {
            // The chat screen needs the post author's chat user name; without one, only a toast is
            // shown.
            DynamicListApi.Bean beanDs = mVideoListAdapter.getData().get(position);
                if(TextUtils.isEmpty(beanDs.getEasemob_username())){
                    toast("该用户暂未注册环信账号");
                }else{
                    try {
                        // Avatar paths that are not absolute URLs are made absolute by prefixing
                        // BaseConfig.Base_Url.
                        if(beanDs.getAvatar().startsWith("http")){
                            TIMUtil.startDefChatActivity(VideoListActivity.this,beanDs.getEasemob_username(),
                                    beanDs.getNickname(),
                                    beanDs.getAvatar());
                        }else{
                            TIMUtil.startDefChatActivity(VideoListActivity.this,beanDs.getEasemob_username(),
                                    beanDs.getNickname(),
                                    BaseConfig.Base_Url + beanDs.getAvatar());
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }

        });
        mVideoListAdapter.setOnChildClickListener(R.id.iv_video_list_avatar, (recyclerView, childView, position) -> {
            DynamicListApi.Bean bean = mVideoListAdapter.getData().get(position);
            PersonalCenterActivity.start(getContext(), bean.getUser_id(), 1,"bbs");
        });

        mVideoListAdapter.setOnChildClickListener(R.id.iv_video_list_more, (recyclerView, childView, position) -> {
            // The menu offers delete (删除) for the current user's own post and report (举报) for
            // anyone else's, chosen with ConstantUtils.isMyself on the author id.
            List<String> itemsNoPer = new ArrayList<>();
            if (ConstantUtils.isMyself(String.valueOf(mVideoListAdapter.getItem(position).getUser_id()))) {
                itemsNoPer.add("删除");
            } else {
                itemsNoPer.add("举报");
            }
            new MenuDialog.Builder(this)
                    .setList(itemsNoPer)
                    .setListener(new MenuDialog.OnListener<String>() {
                        @Override
                        public void onSelected(BaseDialog dialog, int which, String str) {
                            switch (str) {
                                case "删除":
                                    setDelCon(mVideoListAdapter.getItem(position).getId());
                                    break;
                                case "举报":
                                    // The report goes to the feedback screen with the post id and
                                    // the "bbs" type.
                                    FeedbackActivity.start(getContext(), String.valueOf(mVideoListAdapter.getItem(position).getId()),"bbs", "动态举报");
                                    break;
                            }
                        }
                    })
                    .show();
        });

        mVideoListAdapter.setOnChildClickListener(R.id.tv_video_list_comment, (recyclerView, childView, position) -> {
            getDynamicComments(position,(TextView) childView);
        });
        rvVideoList.setAdapter(mVideoListAdapter);

        mViewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // Looks for the item whose first images_url entry, prefixed with Base_Url, equals
                // the "video_url" extra; position stays 0 when none matches.
                int position=0;
                String url="";
                for(int i=0;i<mVideoListAdapter.getCount();i++){
                    url=BaseConfig.Base_Url+mVideoListAdapter.getItem(i).getImages_url().get(0);
                    if(url.equals(getString("video_url"))){
                        position=i;
                        break;
                    }
                }

                autoPlayVideo(position);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Playback is released only when the page leaving is the one that was started, so
                // releasing a neighbouring page leaves the current video running.
                if (mCurrentPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isLastPage) {

                // On the last page the toast is shown, but the page is still played below.
                if (isLastPage) {
                    toast(getString(R.string.common_not_more_data));
                }
                if (mCurrentPosition == position) return;

                // a full page was loaded and the second-to-last item is shown: fetch the next page
                if (mVideoListAdapter.getItemCount()%20==0  && (mVideoListAdapter.getItemCount()-2 == position)) {
                    // Example: with 40 items loaded, selecting position 38 makes the count a
                    // multiple of 20 and matches 40 - 2, so the next page is requested.
                    PageNum = PageNum+1;
                    Model=MODEL_LOAD_MORE;
                    getDynamicList();
                }

                autoPlayVideo(position);
                // Recorded after playback starts so the next selection of this same page returns
                // early.
                mCurrentPosition = position;
            }
        });

        rvVideoList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                JzvdStdTikTok itemVideoView = view.findViewById(R.id.jtt_video_list_videoplayer);
                if (itemVideoView == null) return;
                if (Jzvd.CURRENT_JZVD == null) return;

                // The detached view is released only if it holds the URL now playing; a player in
                // fullscreen keeps running after its list item scrolls away.
                if (itemVideoView.jzDataSource != null &&
                        itemVideoView.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {

                    if(Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
       // The "index" extra from start() is used directly as the page number of the first request.
       PageNum=getInt("index");
        Model="";
       getDynamicList();
    }

    private void setDelCon(int id) {
        // Deletes the post as type "bbs"; on success the server message is toasted and the screen
        // closes, so the list is never updated in place.
        EasyHttp.post(this)
                .api(new DynamicdelApi().setType("bbs").setId(String.valueOf(id)))
                .request(new HttpCallback<HttpData<DynamicdelApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<DynamicdelApi.Bean> data) {
                        toast(data.getMessage());
                        finish();
                    }
                });
    }

    private void autoPlayVideo(int position) {
        android.util.Log.e("数目",rvVideoList.getChildCount()+"");
        // The position argument does not pick the view: the player is looked up in the
        // RecyclerView's first attached child, and nothing happens until a child is attached.
        if (rvVideoList == null || rvVideoList.getChildAt(0) == null) return;
            JzvdStdTikTok jzvdStdTikTok = rvVideoList.getChildAt(0).findViewById(R.id.jtt_video_list_videoplayer);
            if (jzvdStdTikTok == null) return;
            // Starts the player of that child view.
            jzvdStdTikTok.startVideoAfterPreloading();

    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress() returns true when the player consumes the press itself, in which case
        // the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player when the screen leaves the foreground, so audio does not go on in the
        // background.
        Jzvd.releaseAllVideos();
    }

    private void getDynamicList() {
        // Requests video posts for PageNum sorted by "recommend", filtered by the gender value in
        // sexType.
        EasyHttp.post(this)
                .api(new DynamicListApi()
                        .setList_rows().setPage(PageNum + "").setSort("recommend")
                        .setGender("2")
                        .setType("video")
                        .setGender(sexType + "")
                )
                .request(new HttpCallback<HttpData<List<DynamicListApi.Bean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<DynamicListApi.Bean>> data) {
                        List<DynamicListApi.Bean> mListData = new ArrayList<>();
                        String url="";
                        switch (Model) {
                            case MODEL_REFRESH:

                                break;
                            case MODEL_LOAD_MORE:
                                // A load-more response is appended after the posts already shown.
                                mListData.addAll(data.getData());
                                mVideoListAdapter.addData(mListData);
                                break;
                            case COMMON_EMPTY:
                                // the video that was opened goes first
                                for(int i=0;i<data.getData().size();i++){
                                    // The first images_url entry, prefixed with Base_Url, is
                                    // compared with the URL the screen was opened for.
                                    url=BaseConfig.Base_Url+data.getData().get(i).getImages_url().get(0);
                                    if(url.equals(getString("video_url"))){
                                        // Non-matching posts keep their order: for a response [A,
                                        // B, C] where B matches, the adapter gets [B, A, C].
                                        mListData.add(0,data.getData().get(i));
                                    }
                                    else{
                                        mListData.add(data.getData().get(i));
                                    }
                                }
                                mVideoListAdapter.addData(mListData);
                                break;
                        }
                    }

                    // A failed load-more steps the page counter back so the same page is
                    // requested again.
                    @Override
                    public void onFail(Exception e) {
                        if (MODEL_LOAD_MORE.equals(Model)) {
                            PageNum = PageNum - 1;
                        }
                    }
                });
    }

    private void dynamicLike(int positon, TextView textView) {
        // The item is captured before the request, so the success callback updates that same
        // object even if the list changes meanwhile.
        DynamicListApi.Bean item = mVideoListAdapter.getItem(positon);
        EasyHttp.post(this)
                .api(new DynamicLikeApi()
                        .setId(item.getId().toString())
                .setType("bbs"))
                .request(new HttpCallback<HttpData<DynamicLikeApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<DynamicLikeApi.Bean> data) {
                        // The server reply is not read; the like flag and count are toggled
                        // locally. Example: is_like 0 with 12 likes becomes 1 with 13, and the
                        // label is selected.
                        if(item.getIs_like()!=null){
                            if (item.getIs_like()==0){
                                item.setIs_like(1);
                                item.setLikes(item.getLikes()+1);
                            }else{
                                item.setIs_like(0);
                                item.setLikes(item.getLikes()-1);
                            }
                            textView.setText(ConstantUtils.toW(item.getLikes()));
                            if (item.getIs_like()==0){
                                textView.setSelected(false);
                            }else{
                                textView.setSelected(true);
                            }
                        }else{
                            // When the flag was never set, the post is treated as newly liked, but
                            // the label text and selection are left as they were.
                            item.setIs_like(1);
                            item.setLikes(item.getLikes()+1);
                        }

                        // Writes the changed item back so the adapter's data matches the object
                        // the label was set from.
                        mVideoListAdapter.getData().set(positon,item);
                    }
                });

    }
    private void getDynamicComments(int position, TextView textView) {
        DynamicListApi.Bean item = mVideoListAdapter.getItem(position);
        // Fetches only the first 50 comments (page 1) of the post; the total from the reply is
        // passed to the dialog so it can tell when more exist.
        EasyHttp.post(this)
                .api(new DynamicCommentsApi()
                        .setId(String.valueOf(item.getId())).setList_rows("50").setPage("1").setType("bbs"))
                .request(new HttpCallback<HttpData<List<DynamicCommentsApi.Bean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<DynamicCommentsApi.Bean>> data) {
                        if (data!=null){
                            List<DynamicCommentsApi.Bean> list=new ArrayList<>();
                            list.addAll(data.getData());
                            new VideoCommentDialog.Builder(getContext()).setList(item.getId(),data.getTotal(),list).setListener(new VideoCommentDialog.OnListener() {

                                @Override
                                public void onNumber(int id) {
                                    // The dialog reports the new comment total through onNumber;
                                    // it is stored on the item and shown on the comment label
                                    // through ConstantUtils.toW.
                                    item.setComments((long) id);
                                    textView.setText(ConstantUtils.toW(item.getComments()));
                                    mVideoListAdapter.getData().set(position,item);
                                }

                            }).show();
                        }
                    }
                });

    }
}

/*
 * Drives the moments and activities screens end to end under Robolectric against the server tables
 * inherited from AppRun. Each test seeds users, posts or banners, signs in, launches a screen,
 * taps through it, and checks both the views and the records the server stored. Phone state comes
 * from gallery, which fills an in-memory MediaStore provider, and from locatedIn, which grants
 * permissions, sets a last location and makes the CityGeocoder shadow name a city. Helpers lay
 * views out before reading or tapping them, since view holders only exist after layout, and idle
 * the main looper after clicks so posted work runs.
 */
package com.chat.fjxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.fjxy.http.api.DynamicListApi;
import com.chat.fjxy.ui.activity.ActivitiesAddActivity;
import com.chat.fjxy.ui.activity.DynamicAddActivity;
import com.chat.fjxy.ui.activity.DynamicDetailsActivity;
import com.chat.fjxy.ui.activity.FeedbackActivity;
import com.chat.fjxy.ui.activity.HomeActivity;
import com.chat.fjxy.ui.activity.ImageSelectActivity;
import com.chat.fjxy.ui.activity.MyActivitiesActivity;
import com.chat.fjxy.ui.activity.PersonalCenterActivity;
import com.chat.fjxy.ui.activity.VideoListActivity;
import com.chat.fjxy.ui.activity.VideoSelectActivity;
import com.chat.fjxy.ui.bean.MineActivesBean;
import com.chat.fjxy.ui.fragment.DynamicFragment;
import com.chat.fjxy.ui.fragment.NewDynamicFragment;
import com.chat.fjxy.ui.fragment.VideoListFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import cn.bingoogolapple.bgabanner.BGABanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The CityGeocoder shadow replaces Geocoder for every test here, so address lookups return the
 * city last given to locatedIn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MomentTest.CityGeocoder.class)
public class MomentTest extends AppRun {


    /**
     * Only these four tables are cleared; users and reports are left as they are.
     */
    @Before
    public void emptyTables() {
        // Each test starts from a stand-in without moments or activities.
        for (String table : new String[]{"moments", "comments", "activities", "banners"}) {
            server.table(table).clear();
        }
    }


    @Test
    public void feedListsNewestFirstWithGenderFilterLikesAndBanner() throws Exception {
        // Anna has gender 1 (woman) and Bob gender 0 (man). The returned tokens let post act as
        // each of them.
        String anna = other("13800000001", "Anna", 1);
        String bob = other("13800000002", "Bob", 0);
        // Posted in this order, so newest first reads: second from anna, bob here, first from
        // anna.
        post(anna, "bbs/add", "content", "first from anna", "type", "bbs");
        post(bob, "bbs/add", "content", "bob here", "type", "bbs");
        post(anna, "bbs/add", "content", "second from anna", "type", "bbs");
        // Both banners have type 1 and go straight into the table. The feed's header row is
        // expected to show both.
        banner("uploads/spring.png", "春日", "http://127.0.0.1/spring");
        banner("uploads/summer.png", "盛夏", "http://127.0.0.1/summer");
        signIn("13900000001", "Me");

        HomeActivity home = home();
        RecyclerView feed = newestFeed(home);
        // I am a man, so the feed first shows the women's moments, newest first.
        waitFor(() -> contents(feed).size() == 2);
        assertEquals(List.of("second from anna", "first from anna"), contents(feed));
        // Child 0 is the banner header and the moment rows follow it, which is why contents skips
        // views without the content text.
        BGABanner banner = feed.getChildAt(0).findViewById(R.id.dynamic_list_banner);
        waitFor(() -> banner.getItemCount() == 2);

        View row = row(feed, "first from anna");
        // Another user's moment shows the private-chat label on its row.
        assertEquals("私聊ta", text(row, R.id.tv_dynamic_open_box));
        row.findViewById(R.id.tv_dynamic_list_like).performClick();
        // Each poll finds the row afresh by its text and waits for its like count to read 1.
        waitFor(() -> "1".equals(text(row(feed, "first from anna"), R.id.tv_dynamic_list_like)));
        // Data index 1 is "first from anna" because the list is newest first. moments.get(0) on
        // the server is the same moment because it was posted first, so its likes becomes 1.
        DynamicListApi.Bean liked = (DynamicListApi.Bean) ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().get(1);
        assertEquals(Integer.valueOf(1), liked.getIs_like());
        assertEquals(1, server.table("moments").get(0).get("likes"));

        // From the opening women-only view, one tap shows men and a second shows all, as the
        // inline notes say.
        filter(home); // men
        waitFor(() -> contents(feed).equals(List.of("bob here")));
        filter(home); // all
        waitFor(() -> contents(feed).size() == 3);
        // All three users' moments, still newest first.
        assertEquals(List.of("second from anna", "bob here", "first from anna"), contents(feed));
    }

    @Test
    public void postsTextWithTwoPickedPhotosAndTheCity() throws Exception {
        signIn("13900000002", "Me");
        // stored writes the text itself as the file's bytes, so the uploaded copy can be matched
        // by that text.
        File older = stored("older.jpg", "older photo");
        File newer = stored("newer.jpg", "newer photo");
        // older gets the earlier DATE_MODIFIED and the provider lists newest first, so picker
        // position 0 is newer and 1 is older.
        gallery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, older, newer);
        // The posted moment stores this city as its address, as asserted below.
        locatedIn("杭州市");
        HomeActivity home = home();
        RecyclerView feed = newestFeed(home);
        // Two taps take the feed from women only to all users, so my own new moment can appear
        // after the refresh.
        filter(home);
        filter(home); // all

        home.findViewById(R.id.iv_dynamic_release).performClick();
        DynamicAddActivity add = next(home, DynamicAddActivity.class);
        // Position 0 of the empty grid is the add tile, which opens the media menu; option 1 is
        // pictures.
        tap(add.findViewById(R.id.rl_dynamic_details_add_list), 0);
        choose(1); // 图片
        ImageSelectActivity picker = next(add, ImageSelectActivity.class);
        RecyclerView photos = picker.findViewById(R.id.media_select_rv);
        waitFor(() -> photos.getAdapter().getItemCount() == 2);
        tap(photos, 0);
        tap(photos, 1);
        // Commit hands the picks back to the add screen, and idle lets the picker finish.
        picker.findViewById(R.id.media_select_commit_btn).performClick();
        idle();
        assertTrue(picker.isFinishing());
        ((EditText) add.findViewById(R.id.et_dynamic_add_conent)).setText("sunny day");
        // The title bar's right view sends the moment; waitFor then polls until the add screen
        // finishes.
        add.getTitleBar().getRightView().performClick();
        waitFor(add::isFinishing);

        Map<String, Object> moment = last("moments");
        assertEquals("杭州市", moment.get("address"));
        // images_url holds server-relative paths, and fetch reads each one through the server
        // host. Comparing sets makes the check independent of upload order.
        List<?> images = (List<?>) moment.get("images_url");
        // Both photos were uploaded.
        assertEquals(Set.of("newer photo", "older photo"), Set.of(fetch(server.getHost() + "/" + images.get(0)),
                fetch(server.getHost() + "/" + images.get(1))));
        // The refresh reloads the feed so the new moment appears at the top as the newest.
        refresh(feed);
        waitFor(() -> contents(feed).contains("sunny day"));
        assertEquals("sunny day", contents(feed).get(0));
        // The row's image list has one cell per uploaded photo.
        RecyclerView shown = row(feed, "sunny day").findViewById(R.id.new_dyn_image_rv);
        assertEquals(2, shown.getAdapter().getItemCount());
    }

    @Test
    public void postsOneVideo() throws Exception {
        signIn("13900000003", "Me");
        File clip = stored("clip.mp4", "a short clip");
        // Video rows are inserted under the video collection path, which MediaStoreProvider keeps
        // apart from images.
        gallery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clip);
        locatedIn("苏州市");

        DynamicAddActivity add = open(DynamicAddActivity.class);
        tap(add.findViewById(R.id.rl_dynamic_details_add_list), 0);
        choose(0); // 视频
        VideoSelectActivity picker = next(add, VideoSelectActivity.class);
        RecyclerView videos = picker.findViewById(R.id.media_select_rv);
        waitFor(() -> videos.getAdapter().getItemCount() == 1);
        // A single tap on a video returns it without a commit button, and the picker is already
        // finishing.
        tap(videos, 0);
        assertTrue(picker.isFinishing());
        ((EditText) add.findViewById(R.id.et_dynamic_add_conent)).setText("my clip");
        add.getTitleBar().getRightView().performClick();
        waitFor(add::isFinishing);

        Map<String, Object> moment = last("moments");
        // A video moment is stored with type video and its one file under images_url.
        assertEquals("video", moment.get("type"));
        assertEquals("my clip", moment.get("content"));
        List<?> files = (List<?>) moment.get("images_url");
        assertEquals(1, files.size());
        assertEquals("a short clip", fetch(server.getHost() + "/" + files.get(0)));
    }

    @Test
    public void postingWithNoTextAndNoPhotoIsRefused() {
        signIn("13900000004", "Me");
        DynamicAddActivity add = open(DynamicAddActivity.class);
        // Sending with no text and no media shows a toast and keeps the screen open; waitFor
        // covers the toast appearing after the click.
        add.getTitleBar().getRightView().performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入动态内容或添加图片", ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
        assertTrue(server.table("moments").isEmpty());
    }

    @Test
    public void detailsCommentLikeAndReportAnothersMoment() throws Exception {
        String anna = other("13800000011", "Anna", 1);
        post(anna, "bbs/add", "content", "anna's walk", "type", "bbs");
        // last returns the map object held in the table, so assertions further down see changes
        // made to that record, such as likes.
        Map<String, Object> moment = last("moments");
        signIn("13900000011", "Me");
        HomeActivity home = home();
        RecyclerView feed = newestFeed(home);
        waitFor(() -> contents(feed).contains("anna's walk"));
        // Tapping a row opens the details of that moment.
        row(feed, "anna's walk").performClick();

        DynamicDetailsActivity details = next(home, DynamicDetailsActivity.class);
        View screen = details.getWindow().getDecorView();
        waitFor(() -> "anna's walk".equals(text(screen, R.id.tv_dynamic_details_content)));
        details.findViewById(R.id.ll_dynamic_details_send).performClick();
        // idle lets the comment dialog show so that latestDialog finds it.
        idle();
        ((EditText) latestDialog().findViewById(R.id.et_send_msg_content)).setText("  nice view  ");
        click(latestDialog(), R.id.tv_send_msg_send);
        RecyclerView comments = details.findViewById(R.id.rl_dynamic_details_comments_list);
        waitFor(() -> comments.getAdapter().getItemCount() == 1);
        layout(comments);
        assertEquals("nice view", text(comments.getChildAt(0), R.id.tv_dynamic_comments_content));
        assertEquals("Me", text(comments.getChildAt(0), R.id.tv_dynamic_comments_name));
        // The header's count reads 1 after this one comment.
        assertEquals("最新评论 1", text(screen, R.id.tv_dynamic_details_comments));

        TextView like = details.findViewById(R.id.tv_dynamic_details_like);
        like.performClick();
        waitFor(() -> "1".equals(like.getText().toString()));
        assertEquals(1, moment.get("likes"));

        // For another user's moment the first menu option is 举报 (report); for one's own it is 删除
        // (delete), as the delete test checks.
        details.getTitleBar().getRightView().performClick();
        idle();
        assertEquals("举报", option(0));
        choose(0);
        FeedbackActivity report = next(details, FeedbackActivity.class);
        RecyclerView reasons = report.findViewById(R.id.feedback_type_rv);
        waitFor(() -> reasons.getAdapter().getItemCount() > 0);
        // Any reason type will do; the first is taken once the list has loaded.
        tap(reasons, 0);
        ((EditText) report.findViewById(R.id.feedback_content_et)).setText("广告");
        report.findViewById(R.id.feedback_commit_btn).performClick();
        waitFor(() -> !server.table("reports").isEmpty());
        // The report refers to the moment by its id, as a string, and by type bbs.
        assertEquals(String.valueOf(moment.get("id")), last("reports").get("relationid"));
        assertEquals("bbs", last("reports").get("type"));
    }

    @Test
    public void emptyCommentIsRefusedBeforeSending() throws Exception {
        String anna = other("13800000012", "Anna", 1);
        post(anna, "bbs/add", "content", "quiet", "type", "bbs");
        Map<String, Object> moment = last("moments");
        signIn("13900000012", "Me");
        DynamicDetailsActivity details = details(moment);
        details.findViewById(R.id.ll_dynamic_details_send).performClick();
        idle();
        // Sending with nothing typed shows the app's send_msg_empty text and leaves the dialog
        // open.
        click(latestDialog(), R.id.tv_send_msg_send);
        assertEquals(details.getString(R.string.send_msg_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(latestDialog().isShowing());
        // The server's comment counter is a long and stays 0.
        assertEquals(0L, moment.get("comments"));
    }

    @Test
    public void deletesOwnMomentFromTheFeed() throws Exception {
        Map<String, Object> me = signIn("13900000013", "Me");
        // A token issued for my own user lets post publish as me.
        post(server.issueToken(me), "bbs/add", "content", "to be removed", "type", "bbs");
        HomeActivity home = home();
        RecyclerView feed = newestFeed(home);
        // One tap from the women-only start shows men, and that includes my own moment.
        filter(home); // men: mine
        waitFor(() -> contents(feed).contains("to be removed"));
        row(feed, "to be removed").performClick();

        DynamicDetailsActivity details = next(home, DynamicDetailsActivity.class);
        waitFor(() -> "to be removed".equals(text(details.getWindow().getDecorView(), R.id.tv_dynamic_details_content)));
        details.getTitleBar().getRightView().performClick();
        idle();
        // Because the moment is my own, the first option is delete.
        assertEquals("删除", option(0));
        choose(0);
        waitFor(details::isFinishing);
        // Deleting finishes details and empties the table; after a refresh the feed shows no
        // moment rows.
        assertTrue(server.table("moments").isEmpty());
        refresh(feed);
        waitFor(() -> contents(feed).isEmpty());
    }

    @Test
    public void videoTabPlayerCommentsLikesAndDeletesOwnVideo() throws Exception {
        String anna = other("13800000021", "Anna", 1);
        // A video moment carries its file path in images; Anna's following text moment is not a
        // video.
        post(anna, "bbs/add", "content", "anna dances", "type", "video", "images", "uploads/anna.mp4");
        post(anna, "bbs/add", "content", "anna's words", "type", "bbs");
        // get(0) is "anna dances", the first moment posted after the tables were cleared.
        Map<String, Object> annas = server.table("moments").get(0);
        Map<String, Object> me = signIn("13900000021", "Me");
        // My own video is posted last, so last("moments") returns it.
        post(server.issueToken(me), "bbs/add", "content", "my skate", "type", "video", "images", "uploads/skate.mp4");
        Map<String, Object> mine = last("moments");

        HomeActivity home = home();
        RecyclerView tab = videoTab(home);
        // Only the women's videos show in the tab at first (I am a man).
        waitFor(() -> tab.getAdapter().getItemCount() == 1);
        tap(tab, 0);
        VideoListActivity player = next(home, VideoListActivity.class);

        RecyclerView pages = player.findViewById(R.id.rv_video_list);
        // The player shows two pages although the tab showed one: both videos are listed, and
        // Anna's text moment is not among them.
        waitFor(() -> pages.getAdapter().getItemCount() == 2);
        // The video that was opened comes first, then the others.
        View first = page(pages, 0);
        assertEquals("anna dances", text(first, R.id.tv_video_list_content));
        first.findViewById(R.id.tv_video_list_comment).performClick();
        // Waiting for the sheet's comment list makes sure latestDialog is the comment sheet and
        // not an earlier dialog.
        waitFor(() -> latestDialog() != null && latestDialog().findViewById(R.id.rl_video_comments_list) != null);
        Dialog sheet = latestDialog();
        // ll_dynamic_details on the sheet opens the send dialog, which becomes latestDialog; the
        // sheet itself stays held in sheet.
        click(sheet, R.id.ll_dynamic_details);
        ((EditText) latestDialog().findViewById(R.id.et_send_msg_content)).setText("so good");
        click(latestDialog(), R.id.tv_send_msg_send);
        RecyclerView comments = sheet.findViewById(R.id.rl_video_comments_list);
        waitFor(() -> comments.getAdapter().getItemCount() == 1);
        layout(comments);
        assertEquals("so good", text(comments.getChildAt(0), R.id.tv_dynamic_comments_content));
        assertEquals("最新评论 1", text(sheet.getWindow().getDecorView(), R.id.tv_video_comments));
        // The comment count on the video page also becomes 1.
        assertEquals("1", text(first, R.id.tv_video_list_comment));

        TextView like = first.findViewById(R.id.tv_video_list_like);
        like.performClick();
        // Liking marks the view as selected; the count then reads 1 and the server record's likes
        // is 1.
        waitFor(like::isSelected);
        assertEquals("1", like.getText().toString());
        assertEquals(1, annas.get("likes"));

        View second = page(pages, 1);
        assertEquals("my skate", text(second, R.id.tv_video_list_content));
        // The more button on my own page opens the menu with delete first.
        second.findViewById(R.id.iv_video_list_more).performClick();
        idle();
        assertEquals("删除", option(0));
        choose(0);
        waitFor(player::isFinishing);
        // Only my video is removed; contains compares the maps by their contents.
        assertTrue(!server.table("moments").contains(mine));
        assertTrue(server.table("moments").contains(annas));
    }

    @Test
    public void activitiesListLikeAndCreateWithThemeTagsDateAndPhoto() throws Exception {
        String anna = other("13800000031", "Anna", 1);
        // Anna's activity, stored with these theme, time and other fields.
        post(anna, "activity/add", "act_theme", "爬山", "act_time", "5月1日上午", "act_other", "阳光");
        Map<String, Object> annas = last("activities");
        Map<String, Object> me = signIn("13900000031", "Me");
        post(me, "blindbox/open_blind_box", "user_id", String.valueOf(annas.get("user_id")), "from", "activity");
        gallery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, stored("park.jpg", "park photo"));
        locatedIn("南京市");
        HomeActivity home = home();
        RecyclerView navigation = home.findViewById(R.id.rv_home_navigation);
        layout(navigation);
        // The fourth navigation entry leads to the page holding the activities action.
        navigation.getChildAt(3).performClick();
        idle();
        home.findViewById(R.id.tv_me_function_action).performClick();
        // The controller is kept so that the test can pause the screen and resume it later.
        ActivityController<MyActivitiesActivity> screen = nextScreen(home, MyActivitiesActivity.class);
        MyActivitiesActivity activities = screen.get();

        // The square shows the women's activities to me; liking one counts it.
        RecyclerView square = activities.findViewById(R.id.actives_dyn_rv);
        // Only Anna's one activity shows on the square.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) square.getAdapter()).getData().size() == 1);
        layout(square);
        assertEquals("爬山", text(square.getChildAt(0), R.id.tv_activity_act_theme));
        square.getChildAt(0).findViewById(R.id.tv_activity_list_like).performClick();
        waitFor(() -> "1".equals(text(square.getChildAt(0), R.id.tv_activity_list_like)));
        assertEquals(1, annas.get("likes"));
        // I opened Anna's box before: her page from the square offers no 开盒
        square.getChildAt(0).findViewById(R.id.iv_activity_avatar).performClick();
        PersonalCenterActivity page = next(activities, PersonalCenterActivity.class);
        // An empty right title text means the page offers no box-open action.
        assertEquals("", page.getTitleBar().getRightView().getText().toString());
        page.finish();

        activities.getTitleBar().getRightView().performClick();
        // Paused while the add screen is in front, and resumed once that screen has finished.
        screen.pause();
        ActivitiesAddActivity add = next(activities, ActivitiesAddActivity.class);
        // the menu is built from the themes the screen has when it opens, so the finger comes once they are in
        waitFor(() -> !((List<?>) ReflectionHelpers.getField(add, "mListTheme")).isEmpty());
        add.findViewById(R.id.sb_activities_add_theme).performClick();
        waitFor(() -> latestDialog() != null && ((RecyclerView) latestDialog().findViewById(R.id.rv_menu_list))
                .getAdapter().getItemCount() > 0);
        // The first theme's text is kept to compare with the stored act_theme.
        String theme = option(0);
        choose(0);
        add.findViewById(R.id.sb_activities_add_time).performClick();
        idle();
        // Confirming the date opens a menu of day parts. Position 2 is 下午, so the stored act_time
        // ends with it.
        click(latestDialog(), R.id.tv_date_confirm);
        choose(2); // 下午
        add.findViewById(R.id.sb_activities_add_object).performClick();
        idle();
        RecyclerView tags = latestDialog().findViewById(R.id.label_rv);
        // Two tags are picked; act_other stores them joined by commas, so splitting gives two
        // parts.
        tap(tags, 0);
        tap(tags, 1);
        click(latestDialog(), R.id.label_commit_tv);
        // Position 0 is the add tile of the empty photo grid; the gallery holds one picture.
        tap(add.findViewById(R.id.rl_activities_add_img), 0);
        ImageSelectActivity picker = next(add, ImageSelectActivity.class);
        RecyclerView photos = picker.findViewById(R.id.media_select_rv);
        waitFor(() -> photos.getAdapter().getItemCount() == 1);
        tap(photos, 0);
        picker.findViewById(R.id.media_select_commit_btn).performClick();
        idle();
        add.findViewById(R.id.btn_activities_add_commit).performClick();
        waitFor(add::isFinishing);

        Map<String, Object> activity = last("activities");
        assertEquals(theme, activity.get("act_theme"));
        assertTrue(((String) activity.get("act_time")).endsWith("下午"));
        assertEquals(2, ((String) activity.get("act_other")).split(",").length);
        List<?> images = (List<?>) activity.get("images_url");
        assertEquals("park photo", fetch(server.getHost() + "/" + images.get(0)));

        screen.resume();
        ((ViewPager) activities.findViewById(R.id.tab_pager_vp)).setCurrentItem(1); // 我的活动
        idle();
        RecyclerView mine = activities.findViewById(R.id.personal_dynamic_rv);
        // The refresh makes my activities list load the activity just created.
        refresh(mine);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) mine.getAdapter()).getData().size() == 1);
        layout(mine);
        assertEquals(theme, text(mine.getChildAt(0), R.id.tv_activity_act_theme));
        // the photo's cell of the grid is the photo alone
        ViewGroup grid = mine.getChildAt(0).findViewById(R.id.nil_activity_nine_image);
        assertTrue(grid.getChildAt(0) instanceof ImageView);
    }

    @Test
    public void activitySquareShowsNoRowTwiceAfterTheUserComesBack() throws Exception {
        String anna = other("13800000033", "Anna", 1);
        // 21 activities, one more than the first page of 20 that the square loads.
        for (int i = 0; i < 21; i++) {
            post(anna, "activity/add", "act_theme", "爬山" + i, "act_time", "5月1日上午", "act_other", "阳光");
        }
        signIn("13900000033", "Me");
        HomeActivity home = home();
        RecyclerView navigation = home.findViewById(R.id.rv_home_navigation);
        layout(navigation);
        navigation.getChildAt(3).performClick();
        idle();
        home.findViewById(R.id.tv_me_function_action).performClick();
        ActivityController<MyActivitiesActivity> screen = nextScreen(home, MyActivitiesActivity.class);
        RecyclerView square = screen.get().findViewById(R.id.actives_dyn_rv);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) square.getAdapter()).getData().size() == 20);
        ((SmartRefreshLayout) square.getParent()).autoLoadMore();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return ((BaseQuickAdapter<?, ?>) square.getAdapter()).getData().size() == 21;
        });

        // back from another screen
        screen.pause().resume();
        // Returns once the list no longer holds exactly the 21 rows it had before the pause.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) square.getAdapter()).getData().size() != 21);
        List<Integer> ids = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter<?, ?>) square.getAdapter()).getData()) {
            ids.add(((MineActivesBean.DataBean) row).getId());
        }
        // Set.copyOf drops repeated ids, so equal sizes mean each id appears once.
        assertEquals(ids.size(), Set.copyOf(ids).size());
    }

    @Test
    public void activityWithoutThemeIsRefusedAndTheFormStays() {
        signIn("13900000032", "Me");
        ActivitiesAddActivity add = open(ActivitiesAddActivity.class);
        add.findViewById(R.id.btn_activities_add_commit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请选择活动主题", ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
        // A refused form stores nothing.
        assertTrue(server.table("activities").isEmpty());
    }

    @Test
    public void secondPhotoPickForAnActivityKeepsTheFirst() throws Exception {
        signIn("13900000033", "Me");
        // hill.jpg gets the later DATE_MODIFIED, so picker position 0 is hill and 1 is lake, and
        // each round picks a different photo.
        gallery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, stored("lake.jpg", "lake photo"), stored("hill.jpg", "hill photo"));
        locatedIn("南京市");
        ActivitiesAddActivity add = open(ActivitiesAddActivity.class);
        RecyclerView grid = add.findViewById(R.id.rl_activities_add_img);
        for (int pick = 0; pick < 2; pick++) {
            tap(grid, pick); // the add tile, behind the photos picked so far
            ImageSelectActivity picker = next(add, ImageSelectActivity.class);
            RecyclerView photos = picker.findViewById(R.id.media_select_rv);
            waitFor(() -> photos.getAdapter().getItemCount() == 2);
            tap(photos, pick);
            picker.findViewById(R.id.media_select_commit_btn).performClick();
            idle();
        }
        // both photos, then the add tile
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void cancelledMediaMenuLeavesTheAddTileOfAMoment() {
        signIn("13900000034", "Me");
        locatedIn("杭州市");
        DynamicAddActivity add = open(DynamicAddActivity.class);
        RecyclerView grid = add.findViewById(R.id.rl_dynamic_details_add_list);
        tap(grid, 0);
        // Cancelling adds nothing: the grid keeps only its add tile, and tapping it again reopens
        // the same menu.
        click(latestDialog(), R.id.tv_menu_cancel);
        assertEquals(1, grid.getAdapter().getItemCount());
        tap(grid, 0);
        assertEquals("图片", option(1));
    }

    /** Home after log-in, on its moments tab. */
    private static DynamicFragment moments(HomeActivity home) {
        // The bottom navigation is laid out so that child 1 exists to be clicked, then idle runs
        // the fragment change before the search.
        RecyclerView navigation = home.findViewById(R.id.rv_home_navigation);
        layout(navigation);
        navigation.getChildAt(1).performClick();
        idle();
        return (DynamicFragment) shown(home.getSupportFragmentManager().getFragments(), DynamicFragment.class);
    }

    /** The moments tab at its "最新" page: the feed's list. */
    private static RecyclerView newestFeed(HomeActivity home) {
        moments(home);
        tab(home, 1);
        // Reads the view of the instance returned by NewDynamicFragment.getInstance.
        return NewDynamicFragment.getInstance().getView().findViewById(R.id.rv_dynamic_list);
    }

    /** The moments tab at its "视频" page: the video list. */
    private static RecyclerView videoTab(HomeActivity home) {
        DynamicFragment moments = moments(home);
        tab(home, 2);
        // The video fragment sits in the moments fragment's child manager, so it is looked up
        // there.
        Fragment videos = shown(moments.getChildFragmentManager().getFragments(), VideoListFragment.class);
        return videos.getView().findViewById(R.id.rv_video_list);
    }

    /** Taps the tab at the position of the moments tab's tab row where it lies on the screen. */
    private static void tab(HomeActivity home, int position) {
        // Laying out the decor view first gives the tab row holders for its positions.
        RecyclerView tabs = layout(home.getWindow().getDecorView()).findViewById(R.id.rv_dynamic_tab);
        tap(tabs.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Returns the first fragment of the given class, and fails the test instead of returning null
     * when there is none.
     */
    private static Fragment shown(List<Fragment> fragments, Class<?> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Taps the gender filter of the moments tab once (all → women → men → all). */
    private static void filter(HomeActivity home) {
        DynamicFragment moments = (DynamicFragment) shown(home.getSupportFragmentManager().getFragments(), DynamicFragment.class);
        // The title bar's right view is the gender filter; idle runs the work the click posts.
        moments.getTitleBar().getRightView().performClick();
        idle();
    }

    /** Pulls the feed down to reload it. */
    private static void refresh(RecyclerView feed) {
        ((SmartRefreshLayout) feed.getParent()).autoRefresh();
        // Advances the main looper clock by two seconds so the refresh's delayed steps run;
        // callers still poll for the data with waitFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The feed row showing the given text. */
    private static View row(RecyclerView feed, String content) {
        // Only laid-out children are searched, so the row must be on screen. Views without the
        // content text, such as the banner header, are skipped.
        layout(feed);
        for (int i = 0; i < feed.getChildCount(); i++) {
            TextView text = feed.getChildAt(i).findViewById(R.id.tv_dynamic_list_cotent);
            if (text != null && content.equals(text.getText().toString())) {
                return feed.getChildAt(i);
            }
        }
        throw new AssertionError(content + " not in the feed");
    }

    /** A banner the operator puts up over the moments feed. */
    private static void banner(String image, String title, String url) {
        Map<String, Object> banner = new HashMap<>();
        banner.put("type", 1);
        banner.put("banner_image", image);
        banner.put("banner_title", title);
        banner.put("banner_url", url);
        // Added straight to the server table, with no request from the app.
        server.table("banners").add(banner);
    }

    /** The screen the given one started last, shown; it comes back to the front when the test resumes it. */
    private <A extends Activity> ActivityController<A> nextScreen(Activity from, Class<A> type) {
        // Takes the intent the given activity started last, checks that it targets type, and
        // passes it to show. The controller is returned so callers can pause and resume the
        // screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return show(type, intent);
    }

    /** The details of a moment, opened as a feed row opens them. */
    private DynamicDetailsActivity details(Map<String, Object> moment) {
        Application app = RuntimeEnvironment.getApplication();
        // Builds the intent with DynamicDetailsActivity.start on the application, using the
        // moment's id, type bbs and its easemob_username, then launches it.
        DynamicDetailsActivity.start(app, (Integer) moment.get("id"), "bbs", 0, 1, (String) moment.get("easemob_username"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        return launch(DynamicDetailsActivity.class, intent);
    }

    private static Map<String, Object> last(String table) {
        List<Map<String, Object>> records = server.table(table);
        // The last record added; an empty table fails with an index error.
        return records.get(records.size() - 1);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The page at the position of the vertical player, scrolled to. */
    private static View page(RecyclerView pages, int position) {
        // scrollToPosition followed by layout makes the holder at that position exist before it is
        // looked up.
        pages.scrollToPosition(position);
        layout(pages);
        return pages.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String fetch(String address) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Reads the whole response body and decodes it as UTF-8, the same charset stored used to
        // write the text.
        try (InputStream in = new URL(address).openStream()) {
            in.transferTo(body);
        }
        return body.toString(StandardCharsets.UTF_8);
    }

    /** A picture or video in the phone's storage. */
    private static File stored(String name, String content) throws Exception {
        // The file lives in the app's files dir, and its bytes are the given text.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** The phone's pictures or videos as its camera stored them in MediaStore, oldest first. */
    private static void gallery(Uri media, File... files) {
        // Each call sets up a fresh MediaStoreProvider, so only the files given in this call are
        // listed.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        for (int i = 0; i < files.length; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, files[i].getPath());
            values.put(MediaStore.MediaColumns.SIZE, files[i].length());
            // Modification times rise with argument order, so the last file is the newest and is
            // listed first. With two files they are 1_700_000_000 and 1_700_000_001.
            values.put(MediaStore.MediaColumns.DATE_MODIFIED, 1_700_000_000L + i);
            // Every row gets a DURATION of 15_000 milliseconds (15 seconds), picture rows
            // included.
            values.put(MediaStore.Video.Media.DURATION, 15_000L);
            RuntimeEnvironment.getApplication().getContentResolver().insert(media, values);
        }
    }

    /** The device's media store: keeps what is inserted and lists it latest first. */
    public static final class MediaStoreProvider extends ContentProvider {

        /**
         * Rows are kept per URI path, so the images and video collections hold separate lists,
         * each holding the values objects passed to insert.
         */
        private final Map<String, List<ContentValues>> mRows = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Works on a copy of the list for the exact path; a URI with an id appended matches no
            // list and yields an empty cursor.
            List<ContentValues> rows = new ArrayList<>(mRows.getOrDefault(uri.getPath(), List.of()));
            // Sorted by DATE_MODIFIED, largest first, so newer files come first.
            rows.sort((a, b) -> Long.compare(b.getAsLong(MediaStore.MediaColumns.DATE_MODIFIED),
                    a.getAsLong(MediaStore.MediaColumns.DATE_MODIFIED)));
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Columns missing from the inserted values come back null.
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> rows = mRows.computeIfAbsent(uri.getPath(), path -> new ArrayList<>());
            rows.add(values);
            // The id is the list size after adding, so ids run 1, 2, 3 for each path.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Location allowed and switched on, the phone's last fix in the given city. */
    private static void locatedIn(String city) {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the location and storage permissions so the app's permission checks pass.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Both providers get the same fix, so the app finds a location whichever one it reads.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            // These coordinates are only copied into the address; the city name comes from sCity.
            fix.setLatitude(30.27);
            fix.setLongitude(120.15);
            fix.setTime(System.currentTimeMillis());
            shadowOf(manager).setLastKnownLocation(provider, fix);
        }
        // Static, so the city holds for every lookup until locatedIn is called again.
        CityGeocoder.sCity = city;
    }

    /** The phone's geocoder service: every place it is asked about lies in the city the test gives. */
    @Implements(Geocoder.class)
    public static final class CityGeocoder {

        static String sCity;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            address.setLocality(sCity);
            return List.of(address);
        }
    }

    private <A extends Activity> A open(Class<A> type) {
        // Launched with an empty intent.
        return launch(type, new Intent());
    }

    /** Taps the row at the position of a list on screen. */
    private static void tap(RecyclerView list, int position) {
        layout(list);
        // The holder only exists after layout, hence the layout first. idle then runs what the
        // click posted, such as starting a screen or showing a dialog.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The option at the position of the menu dialog on screen. */
    private static String option(int position) {
        // Reads the latest dialog's menu list, so a menu must already be showing.
        RecyclerView options = latestDialog().findViewById(R.id.rv_menu_list);
        layout(options);
        return text(options.findViewHolderForAdapterPosition(position).itemView, R.id.tv_menu_text);
    }

    /** Chooses the option at the position of the menu dialog on screen. */
    private static void choose(int position) {
        tap(latestDialog().findViewById(R.id.rv_menu_list), position);
    }

    private static List<String> contents(RecyclerView list) {
        // Texts of the laid-out rows in screen order. Children without tv_dynamic_list_cotent,
        // such as the banner header, are left out.
        layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.tv_dynamic_list_cotent);
            if (content != null) {
                texts.add(content.getText().toString());
            }
        }
        return texts;
    }

    private HomeActivity home() {
        return launch(HomeActivity.class, new Intent());
    }

    private static void idle() {
        // Runs all work now due on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Another user of the stand-in (gender 0 man, 1 woman); gives their session token. */
    private static String other(String mobile, String nickname, int gender) {
        // nickname and gender are set on the map that server.newUser returns before the token is
        // issued for it.
        Map<String, Object> user = server.newUser(mobile);
        user.put("nickname", nickname);
        user.put("gender", gender);
        return server.issueToken(user);
    }

}

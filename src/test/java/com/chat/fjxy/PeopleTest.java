/*
 * Robolectric tests cover another user's page: its profile and tabs, following and unfollowing,
 * search edge cases, visitor lists with and without VIP, the I-like list and opened boxes. Users
 * are seeded straight on the server held in `server`, and requests made as them go through `post`.
 * Each test checks both what the screens show and the server's tables or counters. become switches
 * the app's stored session to a seeded user and also resets the VIP flag to 0, so a test that
 * needs a member sets it afterwards. The rows and item helpers read RecyclerViews, forcing a fixed
 * layout so that row views exist.
 */
package com.chat.fjxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.FollowUserListActivity;
import com.chat.fjxy.ui.activity.HerOpenBoxActivity;
import com.chat.fjxy.ui.activity.MineOpenAnyOneActivity;
import com.chat.fjxy.ui.activity.OpenBoxActivity;
import com.chat.fjxy.ui.activity.PersonalCenterActivity;
import com.chat.fjxy.ui.activity.SearchUserActivity;
import com.chat.fjxy.ui.activity.VisitorActivity;
import com.chat.fjxy.ui.dialog.UserInfoDialog;
import com.chat.fjxy.ui.fragment.PersonalActivesFragment;
import com.chat.fjxy.ui.fragment.PersonalDynamicFragment;
import com.chat.fjxy.ui.fragment.PersonalVideoDynamicFragment;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.backend.AccountRoutes;

@RunWith(RobolectricTestRunner.class)
public class PeopleTest extends AppRun {

    /**
     * Anna's two posts and one activity are made before the page opens. Her page's dynamic tab
     * expects both posts, the video tab only the video one and the activity tab one row.
     */
    @Test
    public void userPageShowsProfileTabsAndFollowIsCounted() throws Exception {
        Map<String, Object> anna = user("13800000011", "安娜");
        // The trailing strings go in pairs, key then value, as the request fields.
        post(anna, "bbs/add", "content", "今天天气好", "images", "a.jpg");
        post(anna, "bbs/add", "content", "跑步", "images", "run.mp4", "type", "video");
        post(anna, "activity/add", "act_theme", "看电影", "act_time", "周六", "act_other", "不限");
        Map<String, Object> me = signIn("13800000012", "我");

        PersonalCenterActivity page = openPage(anna);
        waitFor(() -> "安娜".equals(text(page, R.id.personal_center_name_tv)));
        waitFor(() -> rows(page, PersonalDynamicFragment.class) == 2);
        tab(page, 1);
        waitFor(() -> rows(page, PersonalVideoDynamicFragment.class) == 1);
        tab(page, 2);
        waitFor(() -> rows(page, PersonalActivesFragment.class) == 1);

        // The first tap follows and the second unfollows; fans_num and follow_num are read from
        // the two server records, going 1 then back to 0 without the page being reloaded.
        page.findViewById(R.id.personal_center_follow_tv).performClick();
        waitFor(() -> "已关注".equals(text(page, R.id.personal_center_follow_tv)));
        assertEquals(1, anna.get("fans_num"));
        assertEquals(1, me.get("follow_num"));
        page.findViewById(R.id.personal_center_follow_tv).performClick();
        waitFor(() -> "关注".equals(text(page, R.id.personal_center_follow_tv)));
        assertEquals(0, anna.get("fans_num"));
        assertEquals(0, me.get("follow_num"));
    }

    @Test
    public void mutualFollowShowsFollowed() throws Exception {
        Map<String, Object> bob = user("13800000021", "波波");
        Map<String, Object> me = signIn("13800000022", "我");
        // Both follows are made on the server before the page opens, so the page must read the
        // mutual state when it loads.
        post(bob, "user/follow", "id", String.valueOf(me.get("id")));
        post(me, "user/follow", "id", String.valueOf(bob.get("id")));

        PersonalCenterActivity page = openPage(bob);
        waitFor(() -> "已关注".equals(text(page, R.id.personal_center_follow_tv)));
    }

    @Test
    public void aPageOfNobodyShowsTheServersAnswer() {
        signIn("13800000031", "我");
        // No seeded user is expected to have id 99, so the page shows the server's refusal as a
        // toast.
        launch(PersonalCenterActivity.class, new Intent().putExtra("userId", 99).putExtra("isOpenBox", 1));
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptySearchAsksForAKeyword() {
        signIn("13800000041", "我");
        SearchUserActivity search = launch(SearchUserActivity.class, new Intent());
        // A keyword of only spaces counts as empty and is refused before any request, so the toast
        // is read without waiting.
        search(search, "  ");
        assertEquals("请输入用户ID或昵称", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchWithNoMatchSaysSo() {
        signIn("13800000051", "我");
        SearchUserActivity search = launch(SearchUserActivity.class, new Intent());
        // A keyword that matches nobody brings a toast and leaves the list adapter with 0 rows.
        search(search, "没有这个人");
        waitFor(() -> "没有找到相关用户".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(search));
    }

    @Test
    public void aVipOpensAVisitorsPage() {
        Map<String, Object> anna = user("13800000061", "安娜");
        signIn("13800000062", "波波");
        openPage(anna);
        // Opening the page as 波波 writes one visits row whose user_id is Anna's id.
        waitFor(() -> records("visits", "user_id", anna) == 1);

        become(anna);
        // This comes after become because become writes 0 to the VIP flag.
        SpConfigUtils.setIsVIP(1);
        VisitorActivity visitors = launch(VisitorActivity.class, new Intent());
        waitFor(() -> rows(visitors, R.id.her_open_box_rv) == 1);
        // A member sees no bottom bar, and tapping a visitor opens that visitor's page.
        assertEquals(View.GONE, visitors.findViewById(R.id.visitor_bottom_sl).getVisibility());
        item(visitors, R.id.her_open_box_rv, 0).performClick();
        PersonalCenterActivity page = next(visitors, PersonalCenterActivity.class);
        waitFor(() -> "波波".equals(text(page, R.id.personal_center_name_tv)));
    }

    @Test
    public void withoutVipVisitorsShowOnlyHowOftenTheyCame() {
        Map<String, Object> anna = user("13800000071", "安娜");
        signIn("13800000072", "波波");
        openPage(anna);
        openPage(anna);
        // Two openings leave one row with guest_num 2, so repeat visits raise a count rather than
        // adding rows.
        waitFor(() -> server.table("visits").stream()
                .anyMatch(row -> anna.get("id").equals(row.get("user_id")) && Integer.valueOf(2).equals(row.get("guest_num"))));

        become(anna);
        VisitorActivity visitors = launch(VisitorActivity.class, new Intent());
        waitFor(() -> rows(visitors, R.id.her_open_box_rv) == 1);
        // Without VIP the bottom bar shows, the row shows only the visit count 2 and its open
        // button, and a tap toasts and starts no activity.
        assertEquals(View.VISIBLE, visitors.findViewById(R.id.visitor_bottom_sl).getVisibility());
        View row = item(visitors, R.id.her_open_box_rv, 0);
        assertEquals("2", text(row, R.id.visitor_num_tv));
        assertEquals(View.VISIBLE, row.findViewById(R.id.visitor_open_st).getVisibility());
        row.performClick();
        assertEquals("您还不是VIP用户，请先开通VIP", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(visitors).getNextStartedActivity());
    }

    @Test
    public void myFollowsShowInILikeAndCanBeUnfollowedFromTheList() {
        Map<String, Object> anna = user("13800000081", "安娜");
        signIn("13800000082", "波波");
        PersonalCenterActivity page = openPage(anna);
        waitFor(() -> "关注".equals(text(page, R.id.personal_center_follow_tv)));
        page.findViewById(R.id.personal_center_follow_tv).performClick();
        waitFor(() -> records("follows", "follow_id", anna) == 1);

        HerOpenBoxActivity iLike = launch(HerOpenBoxActivity.class, likes("我喜欢的", 2));
        waitFor(() -> rows(iLike) == 1);
        assertEquals("安娜", text(item(iLike, 0), R.id.her_open_nick_name));

        FollowUserListActivity follows = launch(FollowUserListActivity.class, new Intent());
        waitFor(() -> rows(follows) == 1);
        // The cancel button on the follow list's row removes the follows row on the server.
        item(follows, 0).findViewById(R.id.follow_cancel_st).performClick();
        waitFor(() -> records("follows", "follow_id", anna) == 0);
    }

    @Test
    public void openedBoxesAreListedOnBothSides() {
        Map<String, Object> anna = user("13800000091", "安娜");
        signIn("13800000092", "波波");
        // With isOpenBox 0 the page's title bar has a right action that leads to OpenBoxActivity,
        // whose commit brings up a UserInfoDialog.
        PersonalCenterActivity page = launch(PersonalCenterActivity.class, new Intent()
                .putExtra("userId", (Integer) anna.get("id")).putExtra("isOpenBox", 0).putExtra("from", "normal"));
        waitFor(() -> "安娜".equals(text(page, R.id.personal_center_name_tv)));
        ((TitleBar) page.findViewById(R.id.screens_title_bar)).getRightView().performClick();
        OpenBoxActivity open = next(page, OpenBoxActivity.class);
        open.findViewById(R.id.open_box_commit_btn).performClick();
        waitFor(() -> latestDialog() instanceof UserInfoDialog && latestDialog().isShowing());

        // The opened box then shows on both sides: Anna in 波波's list of boxes he opened, and 波波 in
        // Anna's list of who opened hers.
        MineOpenAnyOneActivity mine = launch(MineOpenAnyOneActivity.class, new Intent());
        waitFor(() -> rows(mine) == 1);
        assertEquals("安娜", text(item(mine, 0), R.id.her_open_nick_name));
        become(anna);
        HerOpenBoxActivity opened = launch(HerOpenBoxActivity.class, likes("ta开的我", 1));
        waitFor(() -> rows(opened) == 1);
        assertEquals("波波", text(item(opened, 0), R.id.her_open_nick_name));
    }

    /** Another user, on the stand-in only (they use the app on their own phone). */
    private static Map<String, Object> user(String mobile, String nickname) {
        // Age 24 and gender 1 are filled on the record, besides the nickname, so the user has a
        // complete profile.
        Map<String, Object> user = server.newUser(mobile);
        user.put("nickname", nickname);
        user.put("age", 24);
        user.put("gender", 1);
        return user;
    }

    /** The records of a stand-in table that point at the user under the key. */
    private static long records(String table, String key, Map<String, Object> user) {
        // Ids are compared with equals, so the stored id and the row's value must be the same
        // boxed type; with two matching rows this returns 2.
        return server.table(table).stream().filter(row -> user.get("id").equals(row.get(key))).count();
    }

    /** The session of a user who logged in before, as the login screens store it. */
    private static void become(Map<String, Object> user) {
        String token = (String) AccountRoutes.session(server, user).get("token");
        SpConfigUtils.setToken(token);
        SpConfigUtils.setUserId((Integer) user.get("user_id"));
        SpConfigUtils.setNickName((String) user.get("nickname"));
        // Every become starts as a non-member; aVipOpensAVisitorsPage sets the flag to 1
        // afterwards.
        SpConfigUtils.setIsVIP(0);
        EasyConfig.getInstance().addHeader("token", token);
    }

    private static Intent likes(String title, int type) {
        return new Intent().putExtra("title", title).putExtra("type", type);
    }

    private PersonalCenterActivity openPage(Map<String, Object> user) {
        // isOpenBox 1 and from normal open the page in its usual form, without the open-box
        // action.
        Intent intent = new Intent().putExtra("userId", (Integer) user.get("id")).putExtra("isOpenBox", 1)
                .putExtra("from", "normal");
        return launch(PersonalCenterActivity.class, intent);
    }

    private static void search(SearchUserActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.search_et)).setText(keyword);
        search.findViewById(R.id.search_tv).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void tab(PersonalCenterActivity page, int index) {
        ((ViewPager) page.findViewById(R.id.tab_pager_vp)).setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of one tab of the user page. */
    private static int rows(PersonalCenterActivity page, Class<? extends Fragment> tab) {
        // Each tab lists into a RecyclerView with the same personal_dynamic_rv id, so the
        // fragment's type picks the tab; -1 means the tab has no view or adapter yet.
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment) && fragment.getView() != null) {
                RecyclerView list = fragment.getView().findViewById(R.id.personal_dynamic_rv);
                return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
            }
        }
        return -1;
    }

    private static int rows(Activity activity) {
        return rows(activity, R.id.list_common_rv);
    }

    private static int rows(Activity activity, int listId) {
        // Unlike the Home version this has no null handling, so the list and its adapter must
        // already exist.
        RecyclerView list = activity.findViewById(listId);
        return list.getAdapter().getItemCount();
    }

    private static View item(Activity activity, int position) {
        return item(activity, R.id.list_common_rv, position);
    }

    private static View item(Activity activity, int listId, int position) {
        return item((RecyclerView) activity.findViewById(listId), position);
    }

    private static View item(RecyclerView list, int position) {
        // A RecyclerView binds no holders until measured and laid out; a position outside the
        // 1920-pixel height gives a null holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}

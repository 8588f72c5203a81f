/*
 * Robolectric tests drive the people features that start on Home against the backend held in the
 * inherited `server`: the two user lists on the index tab, greeting from a card, paging, searching
 * and the Me tab's visitor and like counts. Each test seeds users with `user`, signs in, launches
 * an activity, then polls with `waitFor` until the network answers have reached the views. The
 * helpers find the list fragments among the child fragments of the NewIndexFragment and give a
 * RecyclerView a fixed 1080-pixel-wide layout so its rows exist. They then read text and icon
 * resources from those rows.
 */
package com.chat.fjxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.ChatTimActivity;
import com.chat.fjxy.ui.activity.HerOpenBoxActivity;
import com.chat.fjxy.ui.activity.HomeActivity;
import com.chat.fjxy.ui.activity.PersonalCenterActivity;
import com.chat.fjxy.ui.activity.SearchUserActivity;
import com.chat.fjxy.ui.activity.VisitorActivity;
import com.chat.fjxy.ui.fragment.HomeUserListFragment;
import com.chat.fjxy.ui.fragment.HomeUserTwoListFragment;
import com.chat.fjxy.ui.fragment.NewIndexFragment;
import com.hjq.http.EasyConfig;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import standin.backend.AccountRoutes;

/** The people jobs that start on the Home screen; list lengths follow every user on this class's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PeopleHomeTest extends AppRun {

    /**
     * Four users exist, so others() is 3 and both lists expect min(20, 3) = 3 rows; row 0 must be
     * the user given a token, with the free-state icon, and row 1 must show the offline icon.
     */
    @Test
    public void homeListsOtherUsersAndOpensTheirPage() {
        user("13800000001", "安娜");
        user("13800000002", "波波");
        server.issueToken(user("13800000003", "茜茜")); // 茜茜 has a session, 波波 none
        signIn("13800000004", "我");
        HomeActivity home = launch(HomeActivity.class, new Intent());
        // waitFor keeps polling because the list fills only after the server answers; rows returns
        // -1 until the fragment has a view and an adapter, so the comparison cannot pass early.
        waitFor(() -> rows(home, HomeUserListFragment.class) == Math.min(20, others()));
        assertEquals("茜茜", text(item(home, HomeUserListFragment.class, 0), R.id.home_user_name_tv));
        assertEquals(R.mipmap.h_state_kongxian, onlineIcon(item(home, HomeUserListFragment.class, 0)));
        assertEquals(R.mipmap.h_state_lixian, onlineIcon(item(home, HomeUserListFragment.class, 1)));
        // Page 1 of the index ViewPager hosts HomeUserTwoListFragment, which is expected to list
        // the same users in the same order.
        subTab(home, 1);
        waitFor(() -> rows(home, HomeUserTwoListFragment.class) == Math.min(20, others()));
        assertEquals("茜茜", text(item(home, HomeUserTwoListFragment.class, 0), R.id.user_name_tv));

        // The click starts PersonalCenterActivity, which `next` picks up; its name field fills
        // only once the profile answer arrives, hence the wait rather than a direct assert.
        item(home, HomeUserTwoListFragment.class, 0).performClick();
        PersonalCenterActivity page = next(home, PersonalCenterActivity.class);
        waitFor(() -> "茜茜".equals(text(page.findViewById(android.R.id.content), R.id.personal_center_name_tv)));
    }

    /**
     * With one other user the list has one card. The first tap on its greeting icon sends a
     * greeting. The second tap on the same card opens a chat instead of greeting again.
     */
    @Test
    public void aCardGreetsOnceThenOpensTheChat() {
        Map<String, Object> dora = user("13800004001", "朵拉");
        signIn("13800004002", "我");
        HomeActivity home = launch(HomeActivity.class, new Intent());
        waitFor(() -> rows(home, HomeUserListFragment.class) == Math.min(20, others()));
        item(home, HomeUserListFragment.class, 0).findViewById(R.id.home_user_list_say_hi_iv).performClick();
        // the app marks the card greeted when the answer arrives, and shows the answer's message
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row in the sayhello table, with friend_id equal to the card user's id, shows the
        // greeting reached the backend and not only that a toast appeared.
        assertTrue(server.table("sayhello").stream().anyMatch(row -> dora.get("id").equals(row.get("friend_id"))));
        item(home, HomeUserListFragment.class, 0).findViewById(R.id.home_user_list_say_hi_iv).performClick();
        // The second tap starts the chat screen directly, so its intent is read at once without
        // waiting; chatId must carry the user's easemob_username.
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatTimActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(dora.get("easemob_username"), chat.getStringExtra("chatId"));
    }

    /**
     * Twenty-one other users fill one page of 20 and leave one for the second page, so after
     * loading more the list must hold others() = 21 rows.
     */
    @Test
    public void loadMoreAppendsTheNextPage() {
        for (int i = 0; i < 21; i++) {
            // The appended letter gives distinct mobiles: i = 0 gives 1380000100a and i = 20 gives
            // 1380000100u.
            user("1380000100" + (char) ('a' + i), "用户" + i);
        }
        signIn("13800001100", "我");
        HomeActivity home = launch(HomeActivity.class, new Intent());
        waitFor(() -> rows(home, HomeUserListFragment.class) == 20);
        SmartRefreshLayout refresh = list(home, HomeUserListFragment.class).getView().findViewById(R.id.list_common_smart);
        // autoLoadMore makes the refresh layout ask for the next page, as a pull at the bottom
        // would.
        refresh.autoLoadMore();
        waitFor(() -> {
            // Each poll advances the main looper's clock by 500 ms so that delayed main-thread
            // work can run; idle() alone would run only tasks already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return rows(home, HomeUserListFragment.class) == others();
        });
    }

    /**
     * Both seeded nicknames contain the keyword 小鹿, so a part of a nickname must match 2 rows,
     * while the unique_id read from one record must match just that user.
     */
    @Test
    public void searchFromHomeFindsByNicknamePartOrIdAndOpensThePage() {
        user("13800002001", "小鹿斑比");
        Map<String, Object> deer = user("13800002002", "小鹿");
        signIn("13800002003", "我");
        HomeActivity home = launch(HomeActivity.class, new Intent());
        // The search icon belongs to the index fragment that hosts the list, so it is reached
        // through the list fragment's parent view.
        list(home, HomeUserListFragment.class).getParentFragment().getView().findViewById(R.id.index_search_iv).performClick();
        SearchUserActivity search = next(home, SearchUserActivity.class);

        search(search, "小鹿");
        waitFor(() -> rows(search) == 2);
        search(search, String.valueOf(deer.get("unique_id")));
        waitFor(() -> rows(search) == 1);
        item(search.findViewById(R.id.list_common_rv), 0).performClick();
        PersonalCenterActivity page = next(search, PersonalCenterActivity.class);
        waitFor(() -> "小鹿".equals(text(page.findViewById(android.R.id.content), R.id.personal_center_name_tv)));
    }

    /**
     * Opening Anna's page as 波波 and following her gives her one visitor and one liker. The test
     * then switches the session to Anna and expects the Me tab to show 1 for each and both lists
     * to name 波波.
     */
    @Test
    public void myTabShowsVisitorsAndWhoLikesMe() {
        Map<String, Object> anna = user("13800003001", "安娜");
        signIn("13800003002", "波波");
        PersonalCenterActivity page = launch(PersonalCenterActivity.class, new Intent()
                .putExtra("userId", (Integer) anna.get("id")).putExtra("isOpenBox", 1).putExtra("from", "normal"));
        waitFor(() -> "关注".equals(text(page.findViewById(android.R.id.content), R.id.personal_center_follow_tv)));
        page.findViewById(R.id.personal_center_follow_tv).performClick();
        waitFor(() -> server.table("follows").stream().anyMatch(row -> anna.get("id").equals(row.get("follow_id"))));

        // vip_level is put on Anna's server record before the session switch, so it is already
        // there when the Me tab asks for her info.
        anna.put("vip_level", 1);
        become(anna);
        HomeActivity home = launch(HomeActivity.class, new Intent());
        // Index 3 of the bottom navigation is the Me tab.
        selectTab(home, 3);
        waitFor(() -> "1".equals(text(home.findViewById(android.R.id.content), R.id.mine_look_me_tv))
                && "1".equals(text(home.findViewById(android.R.id.content), R.id.mine_her_like)));
        home.findViewById(R.id.mine_look_me_ll).performClick();
        VisitorActivity visitors = next(home, VisitorActivity.class);
        waitFor(() -> rows(visitors.findViewById(R.id.her_open_box_rv)) == 1);
        assertEquals("波波", text(item(visitors.findViewById(R.id.her_open_box_rv), 0), R.id.visitor_nickname_tv));
        home.findViewById(R.id.mine_like_me_ll).performClick();
        HerOpenBoxActivity likeMe = next(home, HerOpenBoxActivity.class);
        waitFor(() -> rows(likeMe) == 1);
        assertEquals("波波", text(item(likeMe.findViewById(R.id.list_common_rv), 0), R.id.her_open_nick_name));
    }

    /** The users other than the one signed in. */
    private static int others() {
        // The signed-in user is among server.users, so with four users held this gives 3.
        return server.users.size() - 1;
    }

    /** The session of a user who logged in before, as the login screens store it. */
    private static void become(Map<String, Object> user) {
        // The token comes from a session the server issues for this user; storing it with the id
        // and nickname in SpConfigUtils and adding it as the EasyConfig token header makes later
        // requests go out as that user. The VIP flag is left as it was.
        String token = (String) AccountRoutes.session(server, user).get("token");
        SpConfigUtils.setToken(token);
        SpConfigUtils.setUserId((Integer) user.get("user_id"));
        SpConfigUtils.setNickName((String) user.get("nickname"));
        EasyConfig.getInstance().addHeader("token", token);
    }

    /**
     * A RecyclerView has no child views until it is measured and laid out, so the navigation bar
     * gets a 1080×160 layout before getChildAt; idle then runs the work the tab click queued.
     */
    private static void selectTab(HomeActivity home, int position) {
        RecyclerView navigation = home.findViewById(R.id.rv_home_navigation);
        navigation.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY));
        navigation.layout(0, 0, 1080, 160);
        navigation.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The results arrive later, so callers wait on rows after this returns.
     */
    private static void search(SearchUserActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.search_et)).setText(keyword);
        search.findViewById(R.id.search_tv).performClick();
    }

    private static int rows(Activity activity) {
        return rows((RecyclerView) activity.findViewById(R.id.list_common_rv));
    }

    /**
     * -1 stands for no list or no adapter yet, which keeps a waitFor comparing against 0 or more
     * from passing before the list exists.
     */
    private static int rows(RecyclerView list) {
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * The returned map is the user's record on the server; tests later read id, unique_id and
     * easemob_username from it or change it in place.
     */
    private static Map<String, Object> user(String mobile, String nickname) {
        Map<String, Object> user = server.newUser(mobile);
        user.put("nickname", nickname);
        user.put("age", 24);
        user.put("gender", 1);
        return user;
    }

    /**
     * Only top-level fragments that are NewIndexFragment are searched, and the first child of the
     * given type wins; when none is attached yet an AssertionError is thrown.
     */
    private static Fragment list(HomeActivity home, Class<? extends Fragment> type) {
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof NewIndexFragment) {
                for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(fragment)) {
                        return fragment;
                    }
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static int rows(HomeActivity home, Class<? extends Fragment> type) {
        // The fragment has no view before it is created, and rows then gets null and answers -1.
        View view = list(home, type).getView();
        return rows(view == null ? null : (RecyclerView) view.findViewById(R.id.list_common_rv));
    }

    private static View item(HomeActivity home, Class<? extends Fragment> type, int position) {
        // The view is used without a null check, so this is only called once rows has shown the
        // list filled.
        return item((RecyclerView) list(home, type).getView().findViewById(R.id.list_common_rv), position);
    }

    private static View item(RecyclerView list, int position) {
        // Measuring and laying out at 1080×1920 makes the RecyclerView bind holders for the
        // positions that fit; for a position not laid out, findViewHolderForAdapterPosition
        // returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void subTab(HomeActivity home, int index) {
        // The list's parent fragment owns the ViewPager; idle lets the page change settle and the
        // new page create its view.
        Fragment index0 = list(home, HomeUserListFragment.class).getParentFragment();
        ((ViewPager) index0.getView().findViewById(R.id.mainViewPager)).setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int onlineIcon(View row) {
        // Robolectric's drawable shadow records the resource id the drawable was created from, so
        // icons are compared by their R.mipmap id.
        return shadowOf(((ImageView) row.findViewById(R.id.home_user_list_online_iv)).getDrawable()).getCreatedFromResId();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}

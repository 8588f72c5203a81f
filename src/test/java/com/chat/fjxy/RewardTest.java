/*
 * Robolectric tests that drive the reward screens reachable from the Me tab and check both what
 * each screen shows and the rows it writes on the test server. The screens covered are tasks,
 * daily sign-in, levels, sharing, the agent centre, guilds, the blind box and moments. Before each
 * test, setUp signs in a fresh user and keeps that user's server map in mUser. Each test seeds
 * server tables, opens a screen with meTab and next, and polls with waitFor because the screens
 * load asynchronously. The helpers own, orders, claims and signIns filter server rows by mUser's
 * id, so they rely on setUp having run first.
 */
package com.chat.fjxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.TimeUtils;
import com.chat.fjxy.ui.activity.HomeActivity;
import com.chat.fjxy.ui.activity.ImageSelectActivity;
import com.chat.fjxy.ui.activity.JoinTeamActivity;
import com.chat.fjxy.ui.activity.MineBoxCenterActivity;
import com.chat.fjxy.ui.activity.MineDynamicActivity;
import com.chat.fjxy.ui.activity.VideoSelectActivity;
import com.chat.fjxy.ui.activity.MyTeamActivity;
import com.chat.fjxy.ui.activity.SoubretteCenterActivity;
import com.chat.fjxy.ui.activity.SoubretteTeamActivity;
import com.chat.fjxy.ui.activity.SoubrettleInviteSYActivity;
import com.chat.fjxy.ui.activity.MineLevelActivity;
import com.chat.fjxy.ui.activity.ShareActivity;
import com.chat.fjxy.ui.activity.TaskCenterActivity;
import com.chat.fjxy.ui.bean.UserSignBean;
import com.chat.fjxy.ui.dialog.PayTypeDialog;
import com.chat.fjxy.ui.dialog.UserSignDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RewardTest extends AppRun {

    /**
     * The signed-in user's row as the server holds it. Tests write fields into it directly
     * (avatar, guild data) and read server-side effects back from it, such as money and
     * wealth_level.
     */
    private Map<String, Object> mUser;

    @Before
    public void setUp() {
        // Builds an 11-digit phone number from a server id so each test gets a distinct user. For
        // example, id 12345 gives 12345 % 9000 = 3345, plus 1000 = 4345, so the number is
        // 13900004345 (for any non-negative id the suffix stays within 1000..9999).
        mUser = signIn("1390000" + (1000 + server.nextId() % 9000), "阿星");
    }


    @Test
    public void taskCentreClaimsAFinishedTaskOnce() {
        // Giving the user an avatar before the screen opens is what lets the avatar task show as
        // claimable once its status loads.
        mUser.put("avatar", "uploads/1_face.jpg");
        TaskCenterActivity tasks = next(meTab(), R.id.ll_me_task_center, TaskCenterActivity.class);
        TextView avatar = tasks.findViewById(R.id.task_center_new_avatar_st);
        waitFor(() -> "立即领取".contentEquals(avatar.getText()));
        assertEquals("未完成", ((TextView) tasks.findViewById(R.id.task_center_day_hi_st)).getText().toString());
        assertEquals("首页打招呼(0/5)", ((TextView) tasks.findViewById(R.id.task_center_day_hi_tv)).getText().toString());

        // The first click claims the avatar reward, which brings the user's money to 20.0.
        avatar.performClick();
        waitFor(() -> "已领取".contentEquals(avatar.getText()));
        assertEquals(20.0, (double) mUser.get("money"), 0);
        // A second click on the claimed task and a click on the unfinished greeting task must both
        // do nothing: after the looper drains there is still one claim and 20.0 money.
        avatar.performClick();
        tasks.findViewById(R.id.task_center_day_hi_st).performClick();
        // Drains queued main-thread work, so any claim those clicks start is posted before the
        // counts are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, claims().size());
        assertEquals(20.0, (double) mUser.get("money"), 0);
    }

    @Test
    public void dailySignInShowsDaysSignedAndSignsOnce() {
        // A sign-in dated yesterday makes day one of the dialog show as signed and day two as not
        // yet signed.
        Map<String, Object> yesterday = new LinkedHashMap<>();
        yesterday.put("user_id", mUser.get("id"));
        yesterday.put("day", LocalDate.now().minusDays(1).toString());
        server.table("sign_ins").add(yesterday);

        home();
        // signDialogs counts every UserSignDialog shown during the test, so 1 here means the
        // dialog appeared exactly once on start.
        waitFor(() -> signDialogs() == 1);
        Dialog sign = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UserSignDialog).findFirst().get();
        RecyclerView days = sign.findViewById(R.id.user_sign_rv);
        @SuppressWarnings("unchecked")
        List<UserSignBean> shown = ((BaseQuickAdapter<UserSignBean, ?>) days.getAdapter()).getData();
        assertTrue(shown.get(0).isSign());
        assertFalse(shown.get(1).isSign());

        // Signing records today's row, giving two rows in total, and credits 10.0 money.
        click(sign, R.id.user_sign_st);
        waitFor(() -> signIns() == 2);
        assertEquals(10.0, (double) mUser.get("money"), 0);

        // signed today: the next start asks nothing
        home();
        // An absent dialog cannot be waited for, so the test lets 1.5 seconds of real time pass
        // and then checks that the shown-dialog count and the row count have not grown.
        long until = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(1, signDialogs());
        assertEquals(2, signIns());
    }

    @Test
    public void levelsShowRulesAndTheUsersLevel() {
        // A record_mode 2 row of 150.00 is spent energy. The screen is expected to report 350.0
        // still needed for wealth level 2, so the threshold the test expects is 150 + 350 = 500.
        // The user stays at level 1.
        Map<String, Object> spent = new LinkedHashMap<>();
        spent.put("user_id", mUser.get("id"));
        spent.put("record_mode", 2);
        spent.put("record_price", "150.00");
        spent.put("createtime", System.currentTimeMillis() / 1000);
        server.table("diamond_details").add(spent);

        MineLevelActivity levels = next(meTab(), R.id.tv_me_level, MineLevelActivity.class);
        TextView content = levels.findViewById(R.id.tv_my_grade_content);
        TextView title = levels.findViewById(R.id.tv_my_grade_title);
        waitFor(() -> "财富等级对应消耗表".contentEquals(title.getText()));
        assertEquals("距财富2级，还需要能量350.0", content.getText().toString());
        RecyclerView rules = levels.findViewById(R.id.rv_my_grade_list);
        // The rules list is expected to hold ten rows.
        assertEquals(10, rules.getAdapter().getItemCount());
        assertEquals(1, mUser.get("wealth_level"));
    }

    @Test
    public void shareShowsInviteLinkAndQrAndWeChatNeedsTheApp() {
        ShareActivity share = next(meTab(), R.id.rl_me_tool_invite, ShareActivity.class);
        // The invite link the screen must expose is the server host plus the user's unique_id as
        // the invite_unid query value.
        String link = server.getHost() + "/register?invite_unid=" + mUser.get("unique_id");
        waitFor(() -> link.equals(share.getShare()));
        ImageView qr = share.findViewById(R.id.iv_stare_qr_code);
        // The QR image is produced asynchronously, so the test polls until the image view holds a
        // bitmap.
        waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);

        // the poster shared is the pager as drawn on the screen
        View screen = share.getWindow().getDecorView();
        // Gives the window a fixed 480x1600 size so the pager has pixels to draw from and the menu
        // list has laid-out view holders. findViewHolderForAdapterPosition returns null before
        // layout.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 1600);
        RecyclerView menu = share.findViewById(R.id.rv_share_list);
        // Menu item 1 is the WeChat share. With no WeChat app on the Robolectric device it only
        // shows a toast.
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        // Menu item 3 copies the invite link to the clipboard.
        menu.findViewHolderForAdapterPosition(3).itemView.performClick();
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void agentCentreBuysALevelUnpaidAndShowsTheTeamAndItsEarnings() {
        // Creates a second user invited by mUser (invite_unid set to mUser's unique_id) and gives
        // that user 200.00 of record_mode 1 income. The centre is then expected to report 10.0
        // earned from it, and to count one team member.
        Map<String, Object> member = server.newUser("1370000" + (1000 + server.nextId() % 9000));
        member.put("nickname", "小月");
        member.put("invite_unid", String.valueOf(mUser.get("unique_id")));
        Map<String, Object> income = new LinkedHashMap<>();
        income.put("user_id", member.get("id"));
        income.put("record_mode", 1);
        income.put("record_price", "200.00");
        income.put("desc", "收到礼物：玫瑰x20");
        income.put("createtime", System.currentTimeMillis() / 1000);
        server.table("score_details").add(income);

        SoubretteCenterActivity centre = next(meTab(), R.id.ll_sub, SoubretteCenterActivity.class);
        TextView team = centre.findViewById(R.id.team_sou_total);
        waitFor(() -> "1人".contentEquals(team.getText()));
        assertEquals("预备红娘", ((TextView) centre.findViewById(R.id.soubrette_level)).getText().toString());
        assertEquals("10.0", ((TextView) centre.findViewById(R.id.me_sou_total)).getText().toString());
        RecyclerView cards = centre.findViewById(R.id.rl_soubrette_center_card);
        // The level cards load asynchronously; three cards are expected.
        waitFor(() -> cards.getAdapter().getItemCount() == 3);

        // Picks card 1 and opens it. Committing in the pay-type dialog creates an order without
        // paying. That order is expected to be unpaid, at level "2", for amount "299", all stored
        // as strings.
        item(cards, 1).performClick();
        centre.findViewById(R.id.tv_soubrette_center_open).performClick();
        waitFor(() -> latestDialog() instanceof PayTypeDialog);
        click(latestDialog(), R.id.tv_pay_type_commit);
        waitFor(() -> !orders().isEmpty());
        Map<String, Object> order = orders().get(0);
        assertEquals("unpaid", order.get("state"));
        assertEquals("2", order.get("matchmaker_level"));
        assertEquals("299", order.get("amount"));

        // The team count row leads to the member list, and a member row leads to that member's
        // earnings screen.
        centre.findViewById(R.id.ll_team_sou_total).performClick();
        SoubretteTeamActivity members = next(centre, SoubretteTeamActivity.class);
        RecyclerView list = members.findViewById(R.id.rv_soubrette_team);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        item(list, 0).performClick();
        SoubrettleInviteSYActivity earnings = next(members, SoubrettleInviteSYActivity.class);
        TextView total = earnings.findViewById(R.id.soubrettle_invite_user_total_tv);
        waitFor(() -> "10.0".contentEquals(total.getText()));
        RecyclerView lines = earnings.findViewById(R.id.list_common_rv);
        // The adapter may still be null right after the screen opens, hence the null check inside
        // the wait.
        waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 1);
        // createtime is stored in seconds; multiplying by 1000 gives the milliseconds that
        // TimeUtils formats with its default pattern, which must match the row's time text.
        assertEquals(TimeUtils.millis2String((Long) income.get("createtime") * 1000L),
                ((TextView) item(lines, 0).findViewById(R.id.time_tv)).getText().toString());

        // The title bar's right view opens the share screen.
        tap(centre.getTitleBar().getRightView());
        next(centre, ShareActivity.class);
    }

    @Test
    public void agentLevelAlreadyHeldIsNotBoughtAgain() {
        // A paid level-2 "match" order makes the centre show the user as already holding that
        // level.
        Map<String, Object> paid = new LinkedHashMap<>();
        paid.put("user_id", mUser.get("id"));
        paid.put("act", "match");
        paid.put("matchmaker_level", "2");
        paid.put("state", "paid");
        server.table("orders").add(paid);

        SoubretteCenterActivity centre = launch(SoubretteCenterActivity.class, new Intent());
        TextView level = centre.findViewById(R.id.soubrette_level);
        waitFor(() -> "银牌红娘".contentEquals(level.getText()));
        RecyclerView cards = centre.findViewById(R.id.rl_soubrette_center_card);
        waitFor(() -> cards.getAdapter().getItemCount() == 3);
        // Choosing the same card again must only toast and leave the order count at 1.
        item(cards, 1).performClick();
        centre.findViewById(R.id.tv_soubrette_center_open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This toast carries its text in a custom view, so the text helper collects it from the
        // view tree.
        assertTrue(text(ShadowToast.getLatestToast().getView()).startsWith("您当前已是银牌红娘"));
        assertEquals(1, orders().size());
    }

    @Test
    public void guildListAndJoin() {
        // Seeds one guild whose leader is another user, with the leader's guild_id and
        // is_guild_leader set to match.
        Map<String, Object> leader = server.newUser("1360000" + (1000 + server.nextId() % 9000));
        leader.put("nickname", "会长");
        Map<String, Object> guild = new LinkedHashMap<>();
        guild.put("id", server.nextId());
        guild.put("guild_name", "星光公会");
        guild.put("leader_id", leader.get("id"));
        server.table("guilds").add(guild);
        leader.put("guild_id", guild.get("id"));
        leader.put("is_guild_leader", 1);

        HomeActivity home = meTab();
        // Lets half a second of real time pass on the Me tab before its guild entry is tapped.
        long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until);
        JoinTeamActivity join = next(home, R.id.tv_me_goddess_team, JoinTeamActivity.class);
        RecyclerView guilds = join.findViewById(R.id.list_common_rv);
        waitFor(() -> guilds.getAdapter().getItemCount() == 1);
        assertEquals("星光公会", ((TextView) item(guilds, 0).findViewById(R.id.join_team_name)).getText().toString());
        item(guilds, 0).findViewById(R.id.join_team_tv).performClick();
        // Joining writes the guild's id onto mUser's guild_id.
        waitFor(() -> guild.get("id").equals(mUser.get("guild_id")));
        // Tapping join again once in the guild only shows the already-joined toast.
        item(guilds, 0).findViewById(R.id.join_team_tv).performClick();
        waitFor(() -> "您已加入公会".equals(ShadowToast.getTextOfLatestToast()));

        MyTeamActivity mine = launch(MyTeamActivity.class, new Intent());
        TextView name = mine.findViewById(R.id.my_team_name_tv);
        waitFor(() -> name.getText().toString().startsWith("星光公会"));
    }

    @Test
    public void blindBoxTabsAddAndDeleteMyContent() throws Exception {
        // Storage permissions are granted up front so the media pickers can list DeviceMedia's
        // files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DeviceMedia.install();
        DeviceMedia.addPicture();
        // Seeds one text-only moment owned by the user, for the third tab.
        Map<String, Object> moment = new LinkedHashMap<>();
        moment.put("id", server.nextId());
        moment.put("user_id", mUser.get("id"));
        moment.put("createtime", System.currentTimeMillis() / 1000);
        moment.put("type", "bbs");
        moment.put("content", "今天去看海");
        moment.put("images", "");
        moment.put("images_url", new ArrayList<String>());
        moment.put("likes", 0);
        moment.put("likers", new ArrayList<Integer>());
        moment.put("comments", 0L);
        server.table("moments").add(moment);

        MineBoxCenterActivity box = next(meTab(), R.id.ll_me_function_dyn, MineBoxCenterActivity.class);

        // video greetings: one added from the device's videos, then deleted
        box.findViewById(R.id.record_audio_st).performClick();
        VideoSelectActivity videos = next(box, VideoSelectActivity.class);
        RecyclerView grid = videos.findViewById(R.id.media_select_rv);
        // The video grid is expected to list exactly one device video; choosing it stores one
        // "videos" row for the user.
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        item(grid, 0).performClick();
        waitFor(() -> own("videos").size() == 1);
        RecyclerView sayings = box.findViewById(R.id.video_say_rv);
        // data is used rather than the item count because the adapter's count also includes its
        // empty view.
        waitFor(() -> data(sayings) == 1);
        item(sayings, 0).findViewById(R.id.video_say_del_iv).performClick();
        click(latestDialog(), R.id.tv_message_confirm);
        waitFor(() -> own("videos").isEmpty());

        // my photos: one added with the add tile, then deleted with a long press
        swipeTo(box, 1);
        RecyclerView photos = box.findViewById(R.id.rv_picture);
        // Before anything is added, the only photo item is the add tile at position 0.
        waitFor(() -> photos.getAdapter().getItemCount() == 1);
        item(photos, 0).performClick();
        ImageSelectActivity select = next(box, ImageSelectActivity.class);
        RecyclerView pictures = select.findViewById(R.id.media_select_rv);
        waitFor(() -> pictures.getAdapter().getItemCount() == 1);
        item(pictures, 0).performClick();
        // After choosing a picture there are two items: the add tile and the new photo, backed by
        // one "videoimg" row.
        waitFor(() -> photos.getAdapter().getItemCount() == 2);
        assertEquals(1, own("videoimg").size());
        // A long press on position 1, the photo rather than the add tile, asks for confirmation
        // before deleting.
        item(photos, 1).performLongClick();
        click(latestDialog(), R.id.tv_message_confirm);
        waitFor(() -> own("videoimg").isEmpty() && photos.getAdapter().getItemCount() == 1);

        // my moments: listed, deleted from the item's more menu
        swipeTo(box, 2);
        RecyclerView moments = box.findViewById(R.id.dynamic_box_rv);
        waitFor(() -> data(moments) == 1);
        item(moments, 0).findViewById(R.id.mine_dynamic_more).performClick();
        item(latestDialog().findViewById(R.id.rv_menu_list), 0).performClick(); // 删除
        waitFor(() -> own("moments").isEmpty() && data(moments) == 0);
    }

    @Test
    public void myMomentsEntryListsOwnMoments() throws Exception {
        // Adds the moment through the app API as the user instead of seeding the table.
        post(mUser, "bbs/add", "content", "今天去看海", "type", "bbs");
        MineDynamicActivity mine = next(meTab(), R.id.tv_me_function_dyn, MineDynamicActivity.class);
        RecyclerView moments = mine.findViewById(R.id.dynamic_box_rv);
        waitFor(() -> data(moments) == 1);
    }

    /**
     * setCurrentItem only schedules page creation; the idle makes the new page's views exist
     * before findViewById.
     */
    private static void swipeTo(Activity screen, int page) {
        ((ViewPager) screen.findViewById(R.id.mainViewPager)).setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows a quick adapter holds (its item count also counts an empty view). */
    private static int data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * Collects the rows of any table whose user_id equals mUser's id. Rows without a user_id
     * simply do not match.
     */
    private List<Map<String, Object>> own(String table) {
        List<Map<String, Object>> own = new ArrayList<>();
        for (Map<String, Object> row : server.table(table)) {
            if (mUser.get("id").equals(row.get("user_id"))) {
                own.add(row);
            }
        }
        return own;
    }

    /**
     * Keeps the user's orders. equals is called on the row's value, so every orders row is
     * expected to carry a user_id.
     */
    private List<Map<String, Object>> orders() {
        List<Map<String, Object>> own = new ArrayList<>();
        for (Map<String, Object> order : server.table("orders")) {
            if (order.get("user_id").equals(mUser.get("id"))) {
                own.add(order);
            }
        }
        return own;
    }

    /**
     * Keeps the user's task reward claims, with the same user_id rule as orders.
     */
    private List<Map<String, Object>> claims() {
        List<Map<String, Object>> own = new ArrayList<>();
        for (Map<String, Object> claim : server.table("task_rewards")) {
            if (claim.get("user_id").equals(mUser.get("id"))) {
                own.add(claim);
            }
        }
        return own;
    }

    /** The text a view shows (utilcode's toasts carry it in their own view). */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                text.append(text(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /**
     * Counts every UserSignDialog Robolectric recorded as shown in this test, including ones
     * already dismissed.
     */
    private static long signDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UserSignDialog).count();
    }

    /**
     * Counts the user's sign-in rows, seeded ones included.
     */
    private int signIns() {
        int count = 0;
        for (Map<String, Object> sign : server.table("sign_ins")) {
            if (sign.get("user_id").equals(mUser.get("id"))) {
                count++;
            }
        }
        return count;
    }

    private HomeActivity home() {
        return launch(HomeActivity.class, new Intent());
    }

    /** Home after log-in, on the Me tab. */
    private HomeActivity meTab() {
        HomeActivity home = home();
        // Tab index 3 is the Me tab. The wait for the user's nickname marks that the profile has
        // loaded.
        home.onNavigationItemSelected(3);
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = home.findViewById(R.id.mine_user_name);
        waitFor(() -> "阿星".contentEquals(name.getText()));
        return home;
    }

    /**
     * Taps the entry view on home and hands over to the next(activity, type) lookup for the
     * activity that tap started.
     */
    private <A extends Activity> A next(HomeActivity home, int entry, Class<A> type) {
        tap(home.findViewById(entry));
        return next(home, type);
    }

    /**
     * Forces a 1080x1920 layout and drains the looper so view holders exist. The position must
     * fall among rows that fit in that height, otherwise the holder is null and the assertion
     * fails.
     */
    private static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }
}

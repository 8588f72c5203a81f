/*
 * Checks the app's call, match and billing flows from the caller's side and from the callee's
 * side. Each test signs in a male user and creates a female one on the backend. It drives the
 * screens through clicks, then reads three things: the backend's calls table, the balances in the
 * user maps, and the call kit's singleton CallState. Incoming calls are imitated in two steps: the
 * other user's launch record is posted, then an IM signal is sent through IMServer. Because the
 * call state is process-wide, setUp clears the backend tables and tearDown hangs up after every
 * test.
 */
package com.chat.fjxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.fjxy.other.RSADecodeUtils;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.ChatTimActivity;
import com.chat.fjxy.ui.activity.HomeActivity;
import com.chat.fjxy.ui.activity.ManCallGiftActivity;
import com.chat.fjxy.ui.activity.VideoMatchInfoActivity;
import com.chat.fjxy.ui.activity.VoiceMatchActivity;
import com.chat.fjxy.ui.activity.WalletActivity;
import com.chat.fjxy.ui.dialog.RechargeDialog;
import com.chat.fjxy.ui.dialog.VideoMatchDialog;
import com.tencent.cloud.tuikit.engine.call.TUICallDefine;
import com.tencent.imsdk.v2.IMServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSignalingInfo;
import com.tencent.qcloud.tuikit.tuicallkit.manager.CallManager;
import com.tencent.qcloud.tuikit.tuicallkit.state.CallState;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.UUID;

import standin.backend.CallRoutes;

/**
 * Inherits AppRun's per-class backend, the fresh-install reset before each test and the closing of
 * launched screens after it.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest extends AppRun {

    /**
     * mMe and mHer are the backend's own user maps. A put changes what the backend answers and
     * bills, and the asserts read balances straight from them.
     */
    private Map<String, Object> mMe;
    private Map<String, Object> mHer;

    /**
     * JUnit runs AppRun.startBackend before this. Both properties must be set before the app first
     * reads them.
     */
    @BeforeClass
    public static void giveServerKey() {
        // The app reads the IM names the stand-in encrypts with the stand-in's key.
        System.setProperty(RSADecodeUtils.KEY_PROPERTY, CallRoutes.privateKey());
    }

    @Before
    public void setUp() {
        // Each test meets only its own users and calls.
        server.users.clear();
        // Left-over videos, calls or users would show up in later tests' grids, matches and get(0)
        // lookups.
        server.table("videos").clear();
        server.table("calls").clear();
        // The phone's last four digits stay in 1000..9999. For example, nextId 12 gives
        // 13800001012.
        mMe = signIn("1380000" + (1000 + server.nextId() % 9000), "阿明");
        mMe.put("gender", 1);
        SpConfigUtils.setGender(1);
        mHer = server.newUser("1370000" + (1000 + server.nextId() % 9000));
        mHer.put("nickname", "小雨");
        mHer.put("gender", 0);
        // Granted up front so that the call kit can start a call without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // Ends any call a test left running. Otherwise the next test's checks for Status None or
        // Waiting would see the old call.
        CallManager.Companion.getInstance().hangup(null);
    }

    @Test
    public void videoCardCallStartsVideoCall() throws Exception {
        // 200 is enough for the call to pass the balance check; the low-money test never sets
        // money.
        mMe.put("money", 200.0);
        // Her video post is what puts her card in the video grid.
        post(mHer, "membermatch/person_video", "file_path_image", "uploads/her.mp4", "screenshot_img_url", "uploads/her.jpg");
        HomeActivity home = open(HomeActivity.class, new Intent());
        VideoMatchInfoActivity cards = openCard(home);

        callFrom(cards);
        // The backend stores the call record before the app starts dialing, so the record is
        // checked first.
        waitFor(() -> server.table("calls").size() == 1);
        Map<String, Object> record = server.table("calls").get(0);
        assertEquals(mMe.get("id"), record.get("from_user_id"));
        assertEquals(mHer.get("id"), record.get("to_user_id"));
        assertEquals("video", record.get("type"));
        waitFor(() -> callState().getSelfCallStatus().get() == TUICallDefine.Status.Waiting);
        assertEquals(TUICallDefine.MediaType.Video, callState().getMediaType().get());
        assertEquals(TUICallDefine.Role.Caller, callState().getSelfCallRole().get());
        // next fails unless Home's last started activity is the call screen.
        ManCallGiftActivity screen = next(home, ManCallGiftActivity.class);
        assertEquals(mHer.get("easemob_username"), screen.getIntent().getStringExtra("chatid"));
    }

    @Test
    public void videoCardCallWithTooLittleMoneyOpensRecharge() throws Exception {
        post(mHer, "membermatch/person_video", "file_path_image", "uploads/her.mp4", "screenshot_img_url", "");
        HomeActivity home = open(HomeActivity.class, new Intent());
        VideoMatchInfoActivity cards = openCard(home);

        callFrom(cards);
        // The check fails before any record is made: the recharge dialog and the toast appear, the
        // calls table stays empty and the kit stays idle.
        waitFor(() -> latestDialog() instanceof RechargeDialog && latestDialog().isShowing());
        assertEquals("余额不足请充值", ShadowToast.getTextOfLatestToast());
        assertTrue(server.table("calls").isEmpty());
        assertEquals(TUICallDefine.Status.None, callState().getSelfCallStatus().get());
    }

    @Test
    public void videoMatchPushOffersHerAndCallsHer() throws Exception {
        mMe.put("money", 200.0);
        mHer.put("video_price", 60);
        post(mHer, "membermatch/person_video", "file_path_image", "uploads/her.mp4", "screenshot_img_url", "");
        HomeActivity home = open(HomeActivity.class, new Intent());
        // Home shows her in a match dialog without any tap once her video is up.
        waitFor(() -> latestDialog() instanceof VideoMatchDialog && latestDialog().isShowing());
        Dialog match = latestDialog();
        assertEquals("小雨", ((TextView) match.findViewById(R.id.video_match_name_tv)).getText().toString());

        click(match, R.id.video_match_call_iv);
        waitFor(() -> server.table("calls").size() == 1);
        assertEquals(mHer.get("id"), server.table("calls").get(0).get("to_user_id"));
        // the call starts once the app has the server's answer, a moment after the server stored it
        waitFor(() -> callState().getSelfCallStatus().get() == TUICallDefine.Status.Waiting);
        assertEquals(TUICallDefine.MediaType.Video, callState().getMediaType().get());
        // Polled, because the call screen starts only after the backend's answer arrives.
        awaitNext(home, ManCallGiftActivity.class);
    }

    @Test
    public void wordMatchOpensChatWithOppositeSex() {
        HomeActivity home = open(HomeActivity.class, new Intent());
        VoiceMatchActivity match = startMatch(home, R.id.index_zhiji_iv);

        // peek leaves the intent in place, so next can still take it.
        waitFor(() -> shadowOf(match).peekNextStartedActivity() != null);
        ChatTimActivity chat = next(match, ChatTimActivity.class);
        assertEquals(mHer.get("easemob_username"), chat.getIntent().getStringExtra("chatId"));
        assertEquals("小雨", chat.getIntent().getStringExtra("chatName"));
    }

    @Test
    public void voiceMatchCallsTheMatchedUser() {
        mMe.put("money", 100.0);
        HomeActivity home = open(HomeActivity.class, new Intent());
        VoiceMatchActivity match = startMatch(home, R.id.index_yuyin_iv);

        // The match screen finishes once it has started the voice call.
        waitFor(match::isFinishing);
        Map<String, Object> record = server.table("calls").get(0);
        assertEquals(mHer.get("id"), record.get("to_user_id"));
        assertEquals("voice", record.get("type"));
        assertEquals(TUICallDefine.MediaType.Audio, callState().getMediaType().get());
        next(home, ManCallGiftActivity.class);
    }

    @Test
    public void videoMatchWithTooLittleMoneyOpensRecharge() {
        HomeActivity home = open(HomeActivity.class, new Intent());
        VoiceMatchActivity match = startMatch(home, R.id.index_shipin_iv);

        waitFor(() -> latestDialog() instanceof RechargeDialog && latestDialog().isShowing());
        assertTrue(server.table("calls").isEmpty());
        // The match screen stays open behind the recharge dialog.
        assertTrue(!match.isFinishing());
    }

    @Test
    public void noOneToMatchIsReported() {
        // With both users male, no one of the opposite sex is left to match.
        mHer.put("gender", 1);
        HomeActivity home = open(HomeActivity.class, new Intent());
        VoiceMatchActivity match = startMatch(home, R.id.index_zhiji_iv);

        waitFor(() -> "匹配失败，请重新匹配".equals(ShadowToast.getTextOfLatestToast()));
        // getNextStartedActivity returns null when the match screen started nothing.
        assertNull(shadowOf(match).getNextStartedActivity());
    }

    @Test
    public void answeredCallIsChargedPerStartedMinuteUntilHangUp() throws Exception {
        // 400 at 60 per minute: 340 after the first minute, 220 after three.
        mMe.put("money", 400.0);
        mHer.put("video_price", 60);
        post(mHer, "membermatch/person_video", "file_path_image", "uploads/her.mp4", "screenshot_img_url", "");
        HomeActivity home = open(HomeActivity.class, new Intent());
        callFrom(openCard(home));
        waitFor(() -> callState().getSelfCallStatus().get() == TUICallDefine.Status.Waiting);
        ManCallGiftActivity screen = next(home, ManCallGiftActivity.class);

        // She answers: the call runs and its first minute is paid.
        signal(mHer, mMe, callState().getCallId(), V2TIMSignalingInfo.SIGNALING_ACTION_TYPE_ACCEPT_INVITE);
        // This is the live map the backend updates, so waitFor sees its status change.
        Map<String, Object> record = server.table("calls").get(0);
        waitFor(() -> "connect".equals(record.get("status")));
        assertEquals(callState().getCallId(), record.get("call_id"));
        // 400 - 60 = 340: the first minute is paid on connect.
        assertEquals(340.0, (double) mMe.get("money"), 0);

        // A little over two minutes later I hang up: the seconds talked are sent, three minutes are paid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
        // Read before hang-up. Over 120 seconds means a third minute has started.
        int talked = callState().getCallDurationCount().get();
        assertTrue(talked > 120);
        screen.findViewById(R.id.tim_call_hangup).performClick();
        waitFor(() -> "hangup".equals(record.get("status")));
        assertEquals(talked, record.get("total_time"));
        // 400 - 3 × 60 = 220 for me, and 3 × 60 = 180 is added to her score.
        assertEquals(220.0, (double) mMe.get("money"), 0);
        assertEquals(180.0, ((Number) mHer.get("score")).doubleValue(), 0);
        assertTrue(screen.isFinishing());

        // The wallet shows what is left.
        WalletActivity wallet = open(WalletActivity.class, new Intent());
        TextView money = wallet.findViewById(R.id.wallet_info_money);
        // The wallet shows the balance without decimals.
        waitFor(() -> "220".equals(money.getText().toString()));
    }

    @Test
    public void incomingCallReportsEachMinuteAndEndsWhenCallerRunsOut() throws Exception {
        // She calls me with money for two minutes of my price.
        mHer.put("money", 100.0);
        HomeActivity home = open(HomeActivity.class, new Intent());
        // The key "rocess_node" is sent as written; this launch record precedes her invite, as her
        // app would send it.
        post(mHer, "message/call_status", "from_user_id", "" + mHer.get("id"), "to_user_id", "" + mMe.get("id"),
                "rocess_node", "launch", "type", "video", "total_time", "0", "voice_id", "0", "streamid", "1");
        // A fresh invite id makes each signal a new call.
        String inviteId = UUID.randomUUID().toString();
        signal(mHer, mMe, inviteId, V2TIMSignalingInfo.SIGNALING_ACTION_TYPE_INVITE);
        ManCallGiftActivity screen = awaitNext(home, ManCallGiftActivity.class);

        screen.findViewById(R.id.tim_call_accept).performClick();
        Map<String, Object> record = server.table("calls").get(0);
        waitFor(() -> callState().getSelfCallStatus().get() == TUICallDefine.Status.Accept);
        // 100 - 50 = 50, so a minute costs her 50 here.
        assertEquals(50.0, (double) mHer.get("money"), 0);

        // At 61 s the second minute is reported and paid; at 121 s she can't pay the third.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        // At 62 s the 61 s mark has passed: two minutes are recorded and she is down to 0.
        waitFor(() -> (int) record.get("minutes") == 2);
        assertEquals(0.0, (double) mHer.get("money"), 0);
        // This brings the call to 122 s, past the 121 s mark, where she cannot pay the third
        // minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor(() -> "hangup".equals(record.get("status")));
        // The hang-up is recorded with source "1", and my score is 2 × 50 = 100.
        assertEquals("1", record.get("hangup_src"));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(TUICallDefine.Status.None, callState().getSelfCallStatus().get());
        assertEquals(100.0, ((Number) mMe.get("score")).doubleValue(), 0);
    }

    @Test
    public void secondIncomingCallIsBilledAndEndedLikeTheFirst() throws Exception {
        mHer.put("money", 200.0);
        // 30 per minute, so each call's first minute costs her 30.
        mMe.put("video_price", 30);
        HomeActivity home = open(HomeActivity.class, new Intent());
        for (int n = 0; n < 2; n++) {
            post(mHer, "message/call_status", "from_user_id", "" + mHer.get("id"), "to_user_id", "" + mMe.get("id"),
                    "rocess_node", "launch", "type", "video", "total_time", "0", "voice_id", "0", "streamid", "1");
            signal(mHer, mMe, UUID.randomUUID().toString(), V2TIMSignalingInfo.SIGNALING_ACTION_TYPE_INVITE);
            ManCallGiftActivity screen = awaitNext(home, ManCallGiftActivity.class);
            screen.findViewById(R.id.tim_call_accept).performClick();
            // The n-th record belongs to this round's call.
            Map<String, Object> record = server.table("calls").get(n);
            waitFor(() -> "connect".equals(record.get("status")));
            screen.findViewById(R.id.tim_call_hangup).performClick();
            // Waiting for both the backend and the kit to be idle keeps the next invite from
            // arriving during the ending call.
            waitFor(() -> "hangup".equals(record.get("status")) && callState().getSelfCallStatus().get() == TUICallDefine.Status.None);
        }
        // Each call's first minute is paid at my price.
        assertEquals(140.0, (double) mHer.get("money"), 0);
    }

    @Test
    public void incomingCallIsRejectedWhenCallerCannotPay() throws Exception {
        // 60 passes the check at launch; the balance drops only afterwards.
        mHer.put("money", 60.0);
        HomeActivity home = open(HomeActivity.class, new Intent());
        post(mHer, "message/call_status", "from_user_id", "" + mHer.get("id"), "to_user_id", "" + mMe.get("id"),
                "rocess_node", "launch", "type", "video", "total_time", "0", "voice_id", "0", "streamid", "1");
        // She spent her money elsewhere before I answer.
        mHer.put("money", 10.0);
        signal(mHer, mMe, UUID.randomUUID().toString(), V2TIMSignalingInfo.SIGNALING_ACTION_TYPE_INVITE);
        ManCallGiftActivity screen = awaitNext(home, ManCallGiftActivity.class);

        screen.findViewById(R.id.tim_call_accept).performClick();
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(TUICallDefine.Status.None, callState().getSelfCallStatus().get());
        assertEquals("hangup", server.table("calls").get(0).get("status"));
        // Still 10: nothing was charged for the rejected call.
        assertEquals(10.0, (double) mHer.get("money"), 0);
    }

    /** Home → the video tab → the first card, opened in the vertical pager. */
    private VideoMatchInfoActivity openCard(HomeActivity home) {
        // Switches Home to the video tab, where her card appears in the grid.
        home.findViewById(R.id.index_video_call_iv).performClick();
        RecyclerView grid = home.findViewById(R.id.video_match_list_rv);
        // Laying out the grid creates the row, so child 0 exists to click once the data has
        // loaded.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() == 1 && layout(grid).getChildCount() == 1);
        grid.getChildAt(0).performClick();
        return awaitNext(home, VideoMatchInfoActivity.class);
    }

    private void callFrom(VideoMatchInfoActivity cards) {
        RecyclerView pager = cards.findViewById(R.id.video_match_info_rv);
        // The vertical pager is a RecyclerView as well; laying it out makes its single card a
        // child.
        waitFor(() -> pager.getAdapter().getItemCount() == 1 && layout(pager).getChildCount() == 1);
        pager.getChildAt(0).findViewById(R.id.video_match_info_call_sl).performClick();
    }

    /** Taps a quick-match button on Home and lets the match screen wait out its search. */
    private VoiceMatchActivity startMatch(HomeActivity home, int button) {
        home.findViewById(button).performClick();
        VoiceMatchActivity match = awaitNext(home, VoiceMatchActivity.class);
        // Advances the main looper's clock by 3 seconds, so the delayed work of the match screen
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return match;
    }

    /**
     * Unlike next, this polls, for screens started after an asynchronous answer.
     */
    private <A extends Activity> A awaitNext(Activity from, Class<A> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /**
     * Goes through launch, so the screen is recorded and closed after the test.
     */
    private <A extends Activity> A open(Class<A> type, Intent intent) {
        return launch(type, intent);
    }

    /**
     * Read fresh each time, because the kit replaces the state as calls come and go.
     */
    private static CallState callState() {
        return CallManager.Companion.getInstance().getCallState();
    }

    /** A call signal from one IM account to the other, as the other side's call kit sends it. */
    private static void signal(Map<String, Object> from, Map<String, Object> to, String inviteId, int action) throws Exception {
        JSONObject json = new JSONObject()
                .put("inviteID", inviteId)
                .put("inviter", action == V2TIMSignalingInfo.SIGNALING_ACTION_TYPE_INVITE ? from.get("easemob_username") : to.get("easemob_username"))
                .put("inviteeList", new JSONArray().put(action == V2TIMSignalingInfo.SIGNALING_ACTION_TYPE_INVITE ? to.get("easemob_username") : from.get("easemob_username")))
                .put("actionType", action)
                .put("data", new JSONObject().put("call_type", 2).toString());
        // IMServer hands the custom message from one IM account to the other, as the IM service
        // would.
        IMServer.get().send((String) from.get("easemob_username"), (String) to.get("easemob_username"),
                V2TIMManager.getMessageManager().createCustomMessage(json.toString().getBytes(StandardCharsets.UTF_8)), false);
        // Runs the callbacks the signal posted, so the call kit has reacted before the test goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

}

/*
 * Robolectric end-to-end tests that drive the chat app's screens the way a user would, covering
 * the messages tab, paid and blocked chats, friend matching, greetings and recommendations. Each
 * test seeds users and table rows into the inherited `server` and the in-memory IM server from
 * `IMServer.get()`, launches a screen, and clicks its views. It then checks the UI, the server's
 * tables and what a peer's IM account sees. Before each test a lifecycle callback records every
 * activity created; afterwards closeScreens tears them down newest first and drains the main
 * looper. Asynchronous results are awaited with waitFor conditions rather than fixed delays. Some
 * state is static and lives on into the next test, such as the BaseConfig match fields, the chat
 * kit's shortcut source and SocketClient.socket, so tests either reset it or wait for a value this
 * test produced.
 */
package com.chat.fjxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.fjxy.other.AudioRecorderUtils;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.socket.SocketClient;
import com.chat.fjxy.socket.VoiceCallService;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.AddHelloActivity;
import com.chat.fjxy.ui.activity.BlackListActivity;
import com.chat.fjxy.ui.activity.ChatTimActivity;
import com.chat.fjxy.ui.activity.ChatUpActivity;
import com.chat.fjxy.ui.activity.FeedbackActivity;
import com.chat.fjxy.ui.activity.HerOpenBoxActivity;
import com.chat.fjxy.ui.activity.HomeActivity;
import com.chat.fjxy.ui.activity.ImageSelectActivity;
import com.chat.fjxy.ui.activity.PhotoRepeyActivity;
import com.chat.fjxy.ui.activity.RecordAudioActivity;
import com.chat.fjxy.ui.activity.SettingActivity;
import com.chat.fjxy.ui.activity.SystemNoticeActivity;
import com.chat.fjxy.ui.activity.UserProHomePageActivity;
import com.chat.fjxy.ui.activity.VoiceRepeyActivity;
import com.chat.fjxy.ui.activity.WordRepryActivity;
import com.hjq.widget.view.SwitchButton;
import com.tencent.imsdk.v2.IMServer;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageRecyclerView;
import com.tencent.qcloud.tuikit.tuichat.config.classicui.TUIChatConfigClassic;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.widget.ConversationLayout;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.widget.ConversationListLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs under Robolectric so that Android classes, the main looper and shadows of toasts, dialogs
 * and started activities and services work on the JVM. The unqualified helpers signIn, launch,
 * next, waitFor, click, tap, show, post, latestDialog and `server` come from AppRun.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppRun {

    /** Screens of the test; closed after it, so their bus observers hear nothing of the next test. */
    private final List<Activity> opened = new ArrayList<>();

    /**
     * Registers the tracking callback before the test body runs, so even the first screen a test
     * launches lands in `opened`.
     */
    @Before
    public void trackScreens() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                // Appending at creation keeps the list in creation order, which closeScreens walks
                // backwards.
                opened.add(activity);
            }

            // Only creation matters here; the remaining callbacks exist to satisfy the interface
            // and do nothing.
            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Ends every screen the test created so none keeps observing events or posting work once the
     * next test starts.
     */
    @After
    public void closeScreens() {
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        // Walks newest to oldest, so screens opened from another screen are torn down before the
        // screen that opened them, as a back stack would unwind.
        for (int i = opened.size() - 1; i >= 0; i--) {
            Activity activity = opened.get(i);
            // Skips screens a test already destroyed, such as the picker the greeting-photo test
            // closes through its own controller, so no screen gets a second destroy.
            if (!activity.isDestroyed()) {
                instrumentation.callActivityOnPause(activity);
                instrumentation.callActivityOnStop(activity);
                instrumentation.callActivityOnDestroy(activity);
            }
        }
        // Runs whatever the destroy callbacks posted to the main looper, so that work cannot spill
        // into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messagesTabListsConversationAndOpensChat() {
        Map<String, Object> me = signIn("13800000001", "我");
        Map<String, Object> other = other("13800000002", "晚星");
        // The text goes from the other user's IM id to mine, which gives my list exactly one
        // conversation, titled with the nickname that other() stored in the IM profile.
        IMServer.get().send(im(other), im(me), V2TIMManager.getMessageManager().createTextMessage("你好呀"));

        HomeActivity home = launch(HomeActivity.class, new Intent());
        // Index 2 selects the messages tab, which holds the conversation layout and the shortcut
        // rows used by these tests.
        home.onNavigationItemSelected(2);
        ConversationListLayout list = ((ConversationLayout) home.findViewById(R.id.conversation_layout)).getConversationList();
        // The conversation list fills asynchronously, so the row is read only once the adapter
        // holds the one conversation.
        waitFor(() -> list.getConversationAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("晚星", ((TextView) row.findViewById(R.id.tim_conv_title)).getText().toString());
        assertEquals("你好呀", ((TextView) row.findViewById(R.id.tim_conv_message)).getText().toString());

        row.performClick();
        // The chat screen is started only after asynchronous work, so the test waits until an
        // intent is queued on the home screen.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        ChatTimActivity chat = next(home, ChatTimActivity.class);
        MessageRecyclerView messages = chat.findViewById(R.id.tim_chat_message_list);
        // The opened chat must load the one message sent above from the IM history.
        waitFor(() -> messages.getMessages().size() == 1);
    }

    @Test
    public void conversationWithBlockingUserIsNotOpened() {
        Map<String, Object> me = signIn("13800000003", "我");
        Map<String, Object> other = other("13800000004", "晚星");
        IMServer.get().send(im(other), im(me), V2TIMManager.getMessageManager().createTextMessage("再见"));
        block(other, me);
        HomeActivity home = launch(HomeActivity.class, new Intent());
        home.onNavigationItemSelected(2);
        ConversationListLayout list = ((ConversationLayout) home.findViewById(R.id.conversation_layout)).getConversationList();
        waitFor(() -> list.getConversationAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        // The toast reads "对方已将你拉黑" ("the other side has blocked you").
        waitFor(() -> "对方已将你拉黑".equals(ShadowToast.getTextOfLatestToast()));
        // A null next intent means the click started no chat screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void messageShortcutsOpenTheirScreens() {
        signIn("13800000005", "我");
        HomeActivity home = launch(HomeActivity.class, new Intent());
        home.onNavigationItemSelected(2);
        // Each check calls opened(), which pops the queued intent, so each assertion sees only the
        // intent from the click just before it.
        home.findViewById(R.id.chat_fans_ll).performClick();
        assertEquals(3, opened(home, HerOpenBoxActivity.class).getIntExtra("type", 0));
        home.findViewById(R.id.chat_like_ll).performClick();
        assertEquals(2, opened(home, HerOpenBoxActivity.class).getIntExtra("type", 0));
        home.findViewById(R.id.chat_tixing_ll).performClick();
        // The notice screens take system_type as a String, unlike the int `type` extra above.
        // getIntExtra would only return its default here.
        assertEquals("1", opened(home, SystemNoticeActivity.class).getStringExtra("system_type"));
        home.findViewById(R.id.chat_tongz_ll).performClick();
        assertEquals("0", opened(home, SystemNoticeActivity.class).getStringExtra("system_type"));
    }

    @Test
    public void friendMatchPushShowsCountAndGreetsTheMatchedUsers() {
        Map<String, Object> me = matchingMe("13800000007");
        Map<String, Object> matched = other("13800000008", "晚星");
        approvedGreeting(me, "很高兴认识你");
        HomeActivity home = launch(HomeActivity.class, new Intent());
        home.onNavigationItemSelected(2);
        // The matched ids arrive asynchronously in the static BaseConfig field as a
        // comma-separated list. Waiting for it keeps the label check from racing that load.
        waitFor(() -> !BaseConfig.MATCH_FRIEND_USER_ID.isEmpty());
        // Derives the expected count from the id list. For example, "12,15" splits into 2 ids, so
        // the label must read "2个新匹配".
        int matches = BaseConfig.MATCH_FRIEND_USER_ID.split(",").length;
        assertEquals(matches + "个新匹配", ((TextView) home.findViewById(R.id.match_friend_count_tv)).getText().toString());
        home.findViewById(R.id.match_friend_ll).performClick();
        // The match list dialog is found by the list view it contains, since the test holds no
        // reference to the dialog itself.
        waitFor(() -> shownDialog(R.id.friend_match_list_rv) != null);
        assertEquals(matches, ((RecyclerView) shownDialog(R.id.friend_match_list_rv).findViewById(R.id.friend_match_list_rv)).getAdapter().getItemCount());
        click(shownDialog(R.id.friend_match_list_rv), R.id.friend_match_iv);
        waitFor(() -> shownDialog(R.id.friend_match_chat_up_user_rv) != null);
        Dialog chatUp = shownDialog(R.id.friend_match_chat_up_user_rv);
        // The chat-up dialog offers the approved greeting stored earlier in the test.
        assertEquals("很高兴认识你", ((TextView) chatUp.findViewById(R.id.chat_up_text_st)).getText().toString());
        click(chatUp, R.id.friend_match_iv);
        // Sending the greeting writes a chat_up row for me. The matched user's own IM conversation
        // list must then end with the same text.
        waitFor(() -> !rowsOf("chat_up", "user_id", me).isEmpty());
        assertEquals("很高兴认识你", conversationsOf(matched).get(0).getLastMessage().getTextElem().getText());
    }

    @Test
    public void matchSocketBringsTheMatchCountUntilLogout() {
        matchingMe("13800000009");
        other("13800000010", "晚星");
        // The chat login fails: only the match socket tells the app of its matches.
        SpConfigUtils.setUserSign("");
        HomeActivity home = launch(HomeActivity.class, new Intent());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(VoiceCallService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records startService and never runs the service. Building and creating
        // it here runs its onCreate, which is what brings the match count in this test.
        Robolectric.buildService(VoiceCallService.class, service).create();
        home.onNavigationItemSelected(2);
        TextView count = home.findViewById(R.id.match_friend_count_tv);
        // contentEquals compares against the CharSequence the TextView holds. Requiring a count
        // above zero also keeps the wait from passing on a label made from a zero count.
        waitFor(() -> BaseConfig.MATCH_FRIEND_COUNT > 0 && (BaseConfig.MATCH_FRIEND_COUNT + "个新匹配").contentEquals(count.getText()));
        // The id list stays empty because that list is filled only on the IM path, and the IM
        // login failed above.
        assertEquals("", BaseConfig.MATCH_FRIEND_USER_ID);

        SettingActivity settings = launch(SettingActivity.class, new Intent());
        // The exit button must stop the voice call service and clear the static socket; both are
        // checked below.
        settings.findViewById(R.id.sb_setting_exit).performClick();
        assertEquals(VoiceCallService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertNull(SocketClient.socket);
    }

    @Test
    public void chatSendsTextsInOrderAndReachesPeer() {
        Map<String, Object> me = signIn("13800000011", "我");
        Map<String, Object> other = other("13800000012", "晚星");
        ChatTimActivity chat = openChat(other);
        TextView partner = chat.findViewById(R.id.chat_tim_nick_name_tv);
        // The partner's nickname is loaded asynchronously into the title.
        waitFor(() -> "晚星".contentEquals(partner.getText()));
        MessageRecyclerView list = chat.findViewById(R.id.tim_chat_message_list);
        send(chat, "你好");
        waitFor(() -> list.getMessages().size() == 1);
        send(chat, "在吗");
        waitFor(() -> list.getMessages().size() == 2);
        // Each message keeps its sent text in getExtra. The two assertions check that the list
        // keeps the order in which the texts were sent.
        assertEquals("你好", list.getMessages().get(0).getExtra());
        assertEquals("在吗", list.getMessages().get(1).getExtra());
        // Each sent text is recorded as one consume_news row with me as the sender.
        assertEquals(2, rowsOf("consume_news", "from_user_id", me).size());

        // conversationsOf logs the IM manager in as the peer, so it comes after everything done as
        // the signed-in user. The peer must see me as the partner, my last text, and both texts
        // still unread.
        List<V2TIMConversation> peer = conversationsOf(other);
        assertEquals(im(me), peer.get(0).getUserID());
        assertEquals("在吗", peer.get(0).getLastMessage().getTextElem().getText());
        assertEquals(2, peer.get(0).getUnreadCount());
    }

    @Test
    public void paidMessageIsChargedUntilBalanceRunsOut() {
        Map<String, Object> me = signIn("13800000013", "我");
        Map<String, Object> other = other("13800000014", "晚星");
        // The user maps are the records the server reads and charges. Prices and balances set here
        // therefore take effect, and the later asserts read back the values the server wrote.
        other.put("word_price", 5);
        me.put("money", 5.0);
        ChatTimActivity chat = openChat(other);
        MessageRecyclerView list = chat.findViewById(R.id.tim_chat_message_list);
        send(chat, "你好");
        waitFor(() -> list.getMessages().size() == 1);
        // One message at price 5 charged against a balance of 5.0 leaves exactly 0.0, and the same
        // 5.0 is credited to the partner's score. The price JSON on the message reports that
        // profit.
        assertEquals(0.0, ((Number) me.get("money")).doubleValue(), 0);
        assertEquals(5.0, ((Number) other.get("score")).doubleValue(), 0);
        assertEquals("{\"profit\":\"5.0\"}", list.getMessages().get(0).getPrice());

        send(chat, "在吗");
        // The balance is now 0, below the price of 5, so the second send opens the recharge dialog
        // instead of sending. The list therefore stays at one message.
        waitFor(() -> shownDialog(R.id.recharge_rv) != null);
        assertEquals(1, list.getMessages().size());
    }

    @Test
    public void partnerProfileSetsRemarkBlocksHidesAndReports() {
        signIn("13800000021", "我");
        Map<String, Object> other = other("13800000022", "晚星");
        ChatTimActivity chat = openChat(other);
        // The title bar's right view opens the partner's profile page.
        tap(chat.getTitleBar().getRightView());
        UserProHomePageActivity page = next(chat, UserProHomePageActivity.class);
        TextView name = page.findViewById(R.id.user_home_page_nickname_tv);
        waitFor(() -> "晚星".contentEquals(name.getText()));

        page.findViewById(R.id.user_home_page_notename_st).performClick();
        Dialog notes = latestDialog();
        click(notes, R.id.tv_notes_confirm);
        // Confirming with an empty remark is refused with the "请输入备注名" ("please enter a remark
        // name") toast, and the dialog stays open for the second try.
        assertEquals("请输入备注名", ShadowToast.getTextOfLatestToast());
        ((EditText) notes.findViewById(R.id.et_notes_name)).setText("小星");
        click(notes, R.id.tv_notes_confirm);
        // Once saved, the remark replaces the nickname on the page.
        waitFor(() -> "小星".contentEquals(name.getText()));

        // The row is clicked, not the switch. The switch turns on only after asynchronous work,
        // hence the wait.
        page.findViewById(R.id.user_home_page_black_sbr).performClick();
        SwitchButton black = page.findViewById(R.id.user_home_page_black_sb);
        waitFor(black::isChecked);
        page.findViewById(R.id.user_home_page_visiable_sbr).performClick();
        SwitchButton invisible = page.findViewById(R.id.user_home_page_visiable_sb);
        waitFor(invisible::isChecked);

        page.findViewById(R.id.user_home_page_feedback_st).performClick();
        next(page, FeedbackActivity.class);

        // The block list shows the one user blocked from the profile page above.
        BlackListActivity blackList = launch(BlackListActivity.class, new Intent());
        RecyclerView blocked = blackList.findViewById(R.id.black_list_rv);
        waitFor(() -> blocked.getAdapter().getItemCount() == 1);
    }

    @Test
    public void blockedPartnerCannotBeWrittenTo() {
        Map<String, Object> me = signIn("13800000031", "我");
        Map<String, Object> other = other("13800000032", "晚星");
        ChatTimActivity chat = openChat(other);
        // Blocking after the chat is already open means the refusal has to happen at send time,
        // not when the chat opens.
        block(other, me);
        send(chat, "你好");
        waitFor(() -> "对方已将你拉黑".equals(ShadowToast.getTextOfLatestToast()));
        MessageRecyclerView list = chat.findViewById(R.id.tim_chat_message_list);
        // The refused text never reaches the message list.
        assertEquals(0, list.getMessages().size());
    }

    @Test
    public void greetingsAreAddedListedAndDeleted() throws IOException {
        Map<String, Object> me = signIn("13800000041", "我");
        SettingActivity settings = launch(SettingActivity.class, new Intent());
        settings.findViewById(R.id.setting_chat_up_sb).performClick();
        ChatUpActivity chatUp = next(settings, ChatUpActivity.class);

        chatUp.findViewById(R.id.chat_up_word_st).performClick();
        WordRepryActivity words = next(chatUp, WordRepryActivity.class);
        words.findViewById(R.id.add_word_repry_st).performClick();
        AddHelloActivity add = next(words, AddHelloActivity.class);
        add.findViewById(R.id.word_commit_st).performClick();
        // An empty commit is refused with the "请输入内容" ("please enter content") toast.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.word_et)).setText("今天天气真好");
        add.findViewById(R.id.word_commit_st).performClick();
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Sets up device media so the picker's gallery holds exactly one picture, which the wait
        // on its adapter checks.
        DeviceMedia.install();
        DeviceMedia.addPicture();
        chatUp.findViewById(R.id.chat_up_photo_st).performClick();
        PhotoRepeyActivity photos = next(chatUp, PhotoRepeyActivity.class);
        photos.findViewById(R.id.add_word_repry_st).performClick();
        ImageSelectActivity select = next(photos, ImageSelectActivity.class);
        RecyclerView gallery = select.findViewById(R.id.media_select_rv);
        waitFor(() -> gallery.getAdapter().getItemCount() == 1);
        row(gallery, 0).performClick();
        RecyclerView photoList = photos.findViewById(R.id.photo_repey_rv);
        // Picking the gallery row adds the photo to the photo greeting list without a commit
        // button.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) photoList.getAdapter()).getData().size() == 1);

        chatUp.findViewById(R.id.chat_up_word_st).performClick();
        WordRepryActivity wordList = next(chatUp, WordRepryActivity.class);
        RecyclerView list = wordList.findViewById(R.id.word_say_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("今天天气真好", ((TextView) row.findViewById(R.id.word_say_tv)).getText().toString());
        // A newly added text greeting is shown as "审核中" ("under review").
        assertEquals("审核中", ((TextView) row.findViewById(R.id.word_say_status_st)).getText().toString());
        row.findViewById(R.id.word_say_del_iv).performClick();
        // Deleting the text greeting leaves one row, the photo greeting, which is stored with type
        // 1 while text greetings use type 0.
        waitFor(() -> rowsOf("greetings", "user_id", me).size() == 1);
        assertEquals(1, rowsOf("greetings", "user_id", me).get(0).get("type"));

        chatUp.findViewById(R.id.chat_up_voice_st).performClick();
        VoiceRepeyActivity voices = next(chatUp, VoiceRepeyActivity.class);
        // The bottom bar becomes visible only after the screen finishes loading.
        waitFor(() -> voices.findViewById(R.id.bottom_ll).getVisibility() == View.VISIBLE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        voices.findViewById(R.id.record_audio_st).performClick();
        RecordAudioActivity record = next(voices, RecordAudioActivity.class);
        // A 2-second take is refused on commit with a toast, while the 5-second take below is
        // accepted. The limit lies between the two.
        record(record, 2);
        record.findViewById(R.id.record_audio_commit_iv).performClick();
        assertEquals("请先录入您自己的声音", ShadowToast.getTextOfLatestToast());
        record.findViewById(R.id.record_audio_retry).performClick();
        record(record, 5);
        record.findViewById(R.id.record_audio_commit_iv).performClick();
        waitFor(record::isFinishing);
        // The stored length matches the 5 seconds the looper was advanced.
        assertEquals(5, rowsOf("voice_greetings", "user_id", me).get(0).get("second"));
    }

    @Test
    public void greetingPickerKeepsOnlyApprovedGreetingsAfterADelete() throws IOException {
        Map<String, Object> me = signIn("13800000043", "我");
        // This greeting is added through the API and is not approved. Three greetings exist, but
        // the list must show only the two approved ones.
        post(me, "user/person_statement", "cont", "还在审核", "type", "0");
        approvedGreeting(me, "晚上好");
        approvedGreeting(me, "早上好");
        // the chat-up slot opens the list to pick from, as the friend-match dialog does
        WordRepryActivity words = launch(WordRepryActivity.class, new Intent().putExtra("type", 1));
        RecyclerView list = words.findViewById(R.id.word_say_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        row(list, 0).findViewById(R.id.word_say_del_iv).performClick();
        // Deleting the first row must leave "晚上好", so the first row was "早上好", the later of the
        // two added.
        waitFor(() -> "晚上好".contentEquals(((TextView) row(list, 0).findViewById(R.id.word_say_tv)).getText()));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void greetingPhotoTappedAgainKeepsOneAddTileAndGoesWithTheText() throws IOException {
        Map<String, Object> me = signIn("13800000042", "我");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DeviceMedia.install();
        DeviceMedia.addPicture();
        AddHelloActivity add = launch(AddHelloActivity.class, new Intent());
        RecyclerView images = add.findViewById(R.id.word_image_rv);
        // Position 0 starts as the add tile, which opens the picker.
        row(images, 0).performClick();
        ImageSelectActivity select = next(add, ImageSelectActivity.class);
        RecyclerView gallery = select.findViewById(R.id.media_select_rv);
        waitFor(() -> gallery.getAdapter().getItemCount() == 1);
        row(gallery, 0).performClick();
        select.findViewById(R.id.media_select_commit_btn).performClick();
        // The grid now holds the chosen photo plus the add tile.
        assertEquals(2, images.getAdapter().getItemCount());

        // The photo opens the picker again; leaving it puts back the one add tile.
        row(images, 0).performClick();
        // Keeps the picker's controller, so the test can press back and then drive pause, stop and
        // destroy itself.
        ActivityController<ImageSelectActivity> again = show(ImageSelectActivity.class,
                shadowOf(add).getNextStartedActivity());
        again.get().onBackPressed();
        // Destroyed here, so closeScreens skips this screen.
        again.pause().stop().destroy();
        assertEquals(2, images.getAdapter().getItemCount());

        // Sent with a text, the photo follows as an image greeting and the grid starts again.
        ((EditText) add.findViewById(R.id.word_et)).setText("看看这张");
        add.findViewById(R.id.word_commit_st).performClick();
        // One row holds the text and one the photo. They are appended in that order, which is why
        // the photo row is the second.
        waitFor(() -> rowsOf("greetings", "user_id", me).size() == 2);
        assertEquals(1, rowsOf("greetings", "user_id", me).get(1).get("type"));
        // After the send only the add tile remains.
        assertEquals(1, images.getAdapter().getItemCount());
    }

    /** Records for the given seconds with the screen's button; the microphone's file holds a few bytes. */
    private static void record(RecordAudioActivity screen, int seconds) throws IOException {
        // The first click starts recording and the second, after the looper is advanced, stops it.
        screen.findViewById(R.id.record_audio_iv).performClick();
        // Reads the private field by the name "audioRecorder", so renaming that field breaks this
        // helper.
        AudioRecorderUtils recorder = ReflectionHelpers.getField(screen, "audioRecorder");
        Files.write(Paths.get(recorder.getFilePath()), new byte[] {1, 2, 3});
        // Advancing the paused main looper's clock runs the screen's timed callbacks without real
        // waiting. This is how the recorded length becomes `seconds`.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        screen.findViewById(R.id.record_audio_iv).performClick();
        // Runs the work the stop click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeSuggestsUsersAndGreetsThem() {
        Map<String, Object> me = signIn("13800000051", "我");
        Map<String, Object> first = other("13800000052", "晚星");
        Map<String, Object> second = other("13800000053", "远山");
        Map<String, Object> unnamed = server.newUser("13800000054"); // never finished the profile
        preset("你好，交个朋友吧");

        launch(HomeActivity.class, new Intent());
        // The recommendation dialog opens by itself once Home loads.
        waitFor(() -> shownDialog(R.id.rv_dialog_recommend) != null);
        Dialog recommend = shownDialog(R.id.rv_dialog_recommend);
        RecyclerView users = recommend.findViewById(R.id.rv_dialog_recommend);
        int suggested = users.getAdapter().getItemCount();
        click(recommend, R.id.tv_dialog_recommend);
        // Each suggested user gets one sayhello row with me as the sender, so the row count must
        // equal the dialog's row count.
        waitFor(() -> rowsOf("sayhello", "user_id", me).size() == suggested);
        // The user with no nickname is never greeted, so no row names them as the friend.
        assertTrue(rowsOf("sayhello", "friend_id", unnamed).isEmpty());

        // Each greeted user must find a conversation from me that ends with the preset text.
        for (Map<String, Object> greeted : Arrays.asList(first, second)) {
            V2TIMConversation conversation = conversationsOf(greeted).get(0);
            assertEquals(im(me), conversation.getUserID());
            assertEquals("你好，交个朋友吧", conversation.getLastMessage().getTextElem().getText());
        }
    }

    @Test
    public void sayHelloPresetsAndOwnGreetingsAreSentInChat() {
        Map<String, Object> me = signIn("13800000061", "我");
        Map<String, Object> other = other("13800000062", "晚星");
        preset("在干嘛呢");
        me.put("sayhello_display", true);
        approvedGreeting(me, "晚上好");
        // the kit's settings outlive a test: wait for this Home's presets, not an earlier one's
        TUIChatConfigClassic.setChatShortcutViewDataSource(null);
        launch(HomeActivity.class, new Intent());
        // A non-null source shows that this Home has published its presets.
        waitFor(() -> TUIChatConfigClassic.getChatShortcutViewDataSource() != null);
        ChatTimActivity chat = openChat(other);
        LinearLayout shortcuts = chat.findViewById(R.id.tim_chat_shortcut_row);
        // The first child of the shortcut row is the one preset that preset() left on the server.
        assertEquals("在干嘛呢", ((TextView) shortcuts.getChildAt(0)).getText().toString());
        shortcuts.getChildAt(0).performClick();
        MessageRecyclerView list = chat.findViewById(R.id.tim_chat_message_list);
        waitFor(() -> list.getMessages().size() == 1);
        assertEquals("在干嘛呢", list.getMessages().get(0).getExtra());

        chat.findViewById(R.id.tim_chat_hello).performClick();
        Dialog hello = shownDialog(R.id.rv_say_hello_list);
        RecyclerView greetings = hello.findViewById(R.id.rv_say_hello_list);
        // The hello dialog lists exactly one greeting, the one approvedGreeting stored.
        assertEquals(1, greetings.getAdapter().getItemCount());
        row(greetings, 0).performClick();
        waitFor(() -> list.getMessages().size() == 2);
        assertEquals("晚上好", list.getMessages().get(1).getExtra());
    }

    /** A signed-in man whose friend match is on. */
    private static Map<String, Object> matchingMe(String mobile) {
        Map<String, Object> me = signIn(mobile, "我");
        me.put("gender", 1);
        me.put("match_friend", 1);
        return me;
    }

    /** Another user on the stand-in, with the IM profile their own app would store. */
    private static Map<String, Object> other(String mobile, String nickname) {
        // The returned map is the server's user record, so later puts change what the server sees.
        Map<String, Object> user = server.newUser(mobile);
        user.put("nickname", nickname);
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(nickname);
        // Storing the nickname in the IM profile under the user's IM id is what the conversation
        // titles and chat header display.
        IMServer.get().setProfile(im(user), info);
        return user;
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 1080 by 1920 size makes the layout manager bind rows
        // for the adapter's current data. Without it, rows added since the last layout may not
        // exist yet.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Returns null for a position that did not fit in the laid-out area.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Logs this device into IM as the signed-in user (as Home does) and opens the chat the app opens for a user. */
    private ChatTimActivity openChat(Map<String, Object> other) {
        // Uses the account and signature saved by sign-in. If the saved signature is empty, as in
        // the socket test, this login fails.
        TUILogin.login(RuntimeEnvironment.getApplication(), 0, SpConfigUtils.getHxAccount(), SpConfigUtils.getUserSign(), null);
        // Lets the login finish before the chat is opened.
        shadowOf(Looper.getMainLooper()).idle();
        TIMUtil.startDefChatActivity(RuntimeEnvironment.getApplication(), im(other), (String) other.get("nickname"), "");
        // The intent is queued on the application because TIMUtil is given the application
        // context.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatTimActivity chat = launch(ChatTimActivity.class, intent);
        // Runs the chat's posted start-up work before the caller reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    private static void send(ChatTimActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.tim_chat_input)).setText(text);
        chat.findViewById(R.id.tim_chat_send).performClick();
        // Runs the send's posted work. Callers still use waitFor for results that complete later.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user's conversations as their own device sees them after logging in. */
    private static List<V2TIMConversation> conversationsOf(Map<String, Object> user) {
        // The login result is ignored; the conversation list below is what tells whether it
        // worked.
        V2TIMManager.getInstance().login(im(user), IMServer.get().userSig(im(user)), new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        // A list is used as a holder because the anonymous callback can only capture an
        // effectively final variable.
        List<List<V2TIMConversation>> answer = new ArrayList<>();
        V2TIMManager.getConversationManager().getConversationList(new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> conversations) {
                answer.add(conversations);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        // An error adds nothing, so the list is returned only after a successful callback.
        waitFor(() -> !answer.isEmpty());
        return answer.get(0);
    }

    private static Intent opened(HomeActivity home, Class<?> screen) {
        // getNextStartedActivity removes the intent from the queue, so the next call sees the
        // following click's intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The rows of a stand-in table whose key names the user. */
    private static List<Map<String, Object>> rowsOf(String table, String key, Map<String, Object> user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        // Keeps the table's order, which is why callers can rely on get(0) and get(1) being the
        // older and newer rows.
        for (Map<String, Object> row : server.table(table)) {
            // equals on boxed values needs the key to hold the same type as the user's id; an
            // Integer never equals a Long of the same number. A user without an id throws
            // NullPointerException here.
            if (user.get("id").equals(row.get(key))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** A text greeting the user added, once the operators approved it. */
    private static void approvedGreeting(Map<String, Object> user, String text) {
        Map<String, Object> row = new HashMap<>();
        // Takes a fresh id from the server, so each greeting's row id differs from other rows'.
        row.put("id", server.nextId());
        row.put("user_id", user.get("id"));
        row.put("type", 0);
        row.put("cont", text);
        // createtime is in whole seconds since the epoch, hence the division by 1000.
        row.put("createtime", System.currentTimeMillis() / 1000);
        // Status 1 marks the greeting as approved, and type 0 marks it as text rather than a
        // photo.
        row.put("status", 1);
        row.put("msg", "");
        server.table("greetings").add(row);
    }

    /** The one preset greeting the server's operators publish. */
    private static void preset(String text) {
        // Clearing first leaves exactly one preset, whatever earlier tests left in the table.
        server.table("sayhello_presets").clear();
        Map<String, Object> row = new HashMap<>();
        row.put("cont", text);
        server.table("sayhello_presets").add(row);
    }

    private static Dialog shownDialog(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs may still hold dialogs that were dismissed since, so isShowing
            // filters them out. The first showing dialog containing the view wins. The method
            // returns null when none is showing, which callers poll through waitFor.
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The blocker blocks the other user, as the blocker's own app does from the partner's page. */
    private static void block(Map<String, Object> blocker, Map<String, Object> blocked) {
        Map<String, Object> row = new HashMap<>();
        // Direction matters: user_id is the blocker and friend_id the user who is refused.
        row.put("user_id", blocker.get("id"));
        row.put("friend_id", blocked.get("id"));
        server.table("blacklist").add(row);
    }

    private static String im(Map<String, Object> user) {
        // Returns the IM id stored on the user record. A missing field gives null, and a
        // non-String value throws ClassCastException.
        return (String) user.get("easemob_username");
    }
}

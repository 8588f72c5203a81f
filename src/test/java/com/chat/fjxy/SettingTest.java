/*
 * Robolectric tests for login by WeChat, the settings screen and the screens it leads to. These
 * cover prices, switches, agreements, updates, logout and deletion, plus the blacklist, notices,
 * feedback, the browser, online service and youth mode. Most tests sign in, launch a screen, act
 * on it, then poll with waitFor and assert both on views and on server tables or SpConfigUtils.
 * wechatAnswers imitates WeChat's reply by sending a SendAuth.Resp through the SDK's MMessageActV2
 * channel, then launches the activity intent that send produced. itemWithText and hasText find
 * list rows by exact visible text, after layout.
 */
package com.chat.fjxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.chat.fjxy.app.CardConfig;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.AboutActivity;
import com.chat.fjxy.ui.activity.AccountSettingActivity;
import com.chat.fjxy.ui.activity.BlackListActivity;
import com.chat.fjxy.ui.activity.BrowserActivity;
import com.chat.fjxy.ui.activity.FeedbackActivity;
import com.chat.fjxy.ui.activity.HomeActivity;
import com.chat.fjxy.ui.activity.IIIegalPublicityActivity;
import com.chat.fjxy.ui.activity.ImageSelectActivity;
import com.chat.fjxy.ui.activity.LockAppActivity;
import com.chat.fjxy.ui.activity.LoginActivity;
import com.chat.fjxy.ui.activity.LoginCodeActivity;
import com.chat.fjxy.ui.activity.LogoutActivity;
import com.chat.fjxy.ui.activity.OnlineServiceActivity;
import com.chat.fjxy.ui.activity.PerfectInformationActivity;
import com.chat.fjxy.ui.activity.SettingActivity;
import com.chat.fjxy.ui.activity.SplashActivity;
import com.chat.fjxy.ui.activity.SystemNoticeActivity;
import com.chat.fjxy.ui.activity.YouthModelActivity;
import com.chat.fjxy.widget.StatusLayout;
import com.chat.fjxy.widget.VerificationCodeInputView;
import com.chat.fjxy.wxapi.WXEntryActivity;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.SwitchButton;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingTest extends AppRun {

    // WeChat login ----------------------------------------------------------------------------------------------

    @Test
    public void wechatLoginMakesUserThenReturningUserGoesHome() {
        // A first answer with this code creates a user and leads to the profile-completion screen.
        // The new user's wechat_openid is expected to equal the code, and the saved session must
        // match the server's user.
        WXEntryActivity first = wechatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-openid-1");
        waitFor(first::isFinishing);
        next(first, PerfectInformationActivity.class);
        Map<String, Object> user = server.users.get(SpConfigUtils.getUserId());
        assertEquals("wx-code-openid-1", user.get("wechat_openid"));
        assertEquals(user.get("easemob_username"), SpConfigUtils.getHxAccount());
        assertFalse(SpConfigUtils.getToken().isEmpty());

        // Once the user has a nickname, the same code logs into the same user and goes straight to
        // Home. The stored nickname comes from the server.
        user.put("nickname", "清风");
        WXEntryActivity again = wechatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-openid-1");
        waitFor(again::isFinishing);
        next(again, HomeActivity.class);
        assertEquals(user.get("id"), SpConfigUtils.getUserId());
        assertEquals("清风", SpConfigUtils.getNickName());
    }

    @Test
    public void wechatCancelLogsNobodyIn() {
        // Clearing the session first makes the final empty-token check meaningful. A cancel must
        // only toast, finish, and create no user.
        SpConfigUtils.clearLoginInfo();
        int users = server.users.size();
        WXEntryActivity entry = wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("用户取消登录", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        assertEquals(users, server.users.size());
        assertEquals("", SpConfigUtils.getToken());
    }

    @Test
    public void wechatLoginWithoutWechatInstalledIsRefused() {
        // The agreement box must be ticked first. Robolectric has no WeChat client, so the button
        // only toasts and starts nothing.
        LoginActivity login = launch(LoginActivity.class, new Intent());
        ((CheckBox) login.findViewById(R.id.login_agree_cb)).setChecked(true);
        login.findViewById(R.id.login_wechat_btn).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    // Settings, prices, agreements, update, logout --------------------------------------------------------------

    @Test
    public void callPriceIsReadAndSet() {
        Map<String, Object> user = signIn("13500000001", "远山");
        // With video_price 80 and no voice_price, the rows are expected to read 80 diamonds for
        // video and free for voice.
        user.put("video_price", 80);
        SettingActivity setting = launch(SettingActivity.class, new Intent());
        waitFor(() -> "免费".equals(right(setting, R.id.sb_setting_voice_price_sb)));
        waitFor(() -> "80钻石".equals(right(setting, R.id.sb_setting_video_price_sb)));

        setting.findViewById(R.id.sb_setting_voice_price_sb).performClick();
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        RecyclerView prices = latestDialog().findViewById(R.id.rv_set_price_list);
        waitFor(() -> prices.getAdapter().getItemCount() > 0);
        // Picking 60 from the dialog's list updates the row and stores the integer 60 as the
        // user's voice_price.
        View sixty = itemWithText(prices, "60钻石");
        sixty.performClick();
        waitFor(() -> "60钻石".equals(right(setting, R.id.sb_setting_voice_price_sb)));
        assertEquals(60, user.get("voice_price"));
    }

    @Test
    public void switchesKeepTheirState() {
        signIn("13500000002", "晚星");
        // Overlay permission is reported as missing, so the float row reads not enabled and
        // tapping it opens the system overlay permission screen.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(false);
        SettingActivity setting = launch(SettingActivity.class, new Intent());
        assertTrue(((SwitchButton) setting.findViewById(R.id.setting_new_sbt)).isChecked());
        assertEquals("未开启", right(setting, R.id.sb_setting_float));
        // Toggles the new-message sound off; after reopening, its switch is unchecked and the
        // stored value is 1.
        setting.findViewById(R.id.setting_new_sb).performClick();
        // Toggles the close-push switch on; it reopens checked, and clicking it again sets
        // CardConfig.isOpenPush.
        setting.findViewById(R.id.sb_close_push).performClick();
        setting.findViewById(R.id.sb_setting_float).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(setting).getNextStartedActivity().getAction());

        // With permission now granted, the reopened screen reads the float row as enabled.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        SettingActivity reopened = launch(SettingActivity.class, new Intent());
        assertFalse(((SwitchButton) reopened.findViewById(R.id.setting_new_sbt)).isChecked());
        assertEquals(1, SpConfigUtils.getMsgSound());
        assertEquals("已开启", right(reopened, R.id.sb_setting_float));
        SwitchButton closePush = reopened.findViewById(R.id.sb_close_push);
        assertTrue(closePush.isChecked());
        closePush.performClick();
        assertTrue(CardConfig.isOpenPush);
    }

    @Test
    public void illegalPublicityListsTheBannedAccounts() {
        signIn("13500000012", "青柠");
        // Seeds one banned account for the publicity list to show.
        Map<String, Object> ban = new LinkedHashMap<>();
        ban.put("nickname", "骗子甲");
        ban.put("forbidtime", "2026-12-01");
        server.table("forbidden").add(ban);
        SettingActivity setting = launch(SettingActivity.class, new Intent());
        setting.findViewById(R.id.sb_setting_wg_list).performClick();
        IIIegalPublicityActivity list = next(setting, IIIegalPublicityActivity.class);
        RecyclerView rows = list.findViewById(R.id.list_common_rv);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // layout lays the list out first so child 0 exists.
        assertEquals("骗子甲", ((TextView) layout(rows).getChildAt(0).findViewById(R.id.tv_iiiegal_pub_name)).getText().toString());
    }

    @Test
    public void agreementsAboutAndAccountOpen() throws IOException {
        signIn("13500000003", "小鹿");
        // The privacy row is expected to show article 24. The loaded URL must come from the
        // server's base URL, and its body must contain the article's HTML.
        Map<String, Object> privacy = new LinkedHashMap<>();
        privacy.put("id", 24);
        privacy.put("title", "隐私政策");
        privacy.put("content", "<p>我们只收集提供服务所需的信息。</p>");
        server.table("articles").add(privacy);
        SettingActivity setting = launch(SettingActivity.class, new Intent());
        setting.findViewById(R.id.sb_setting_agreement_privacy).performClick();
        WebView page = next(setting, BrowserActivity.class).findViewById(R.id.wv_browser_view);
        // what the browser view loads is the stand-in's page of that article
        String loaded = shadowOf(page).getLastLoadedUrl();
        assertTrue(loaded.startsWith(server.getBaseUrl()));
        assertTrue(read(loaded).contains((String) privacy.get("content")));
        setting.findViewById(R.id.sb_setting_agreement_user).performClick();
        // The user agreement row is expected to open article 22 at a fixed address.
        assertEquals("http://app.example:8080/api/article/view/22",
                next(setting, BrowserActivity.class).getIntent().getStringExtra("url"));
        // the row shows its label (SettingBar's left text is its first child)
        TextView about = (TextView) ((ViewGroup) setting.findViewById(R.id.sb_setting_about)).getChildAt(0);
        assertEquals("关于我们", about.getText().toString());
        setting.findViewById(R.id.sb_setting_about).performClick();
        next(setting, AboutActivity.class);
        setting.findViewById(R.id.sb_setting_account).performClick();
        AccountSettingActivity account = next(setting, AccountSettingActivity.class);
        // The account screen shows the signed-in phone number as the bound phone.
        assertEquals("13500000003", right(account, R.id.sb_bind_phone));
    }

    @Test
    public void updateCheckSaysLatestThenOffersNewerRelease() {
        signIn("13500000004", "初夏");
        SettingActivity setting = launch(SettingActivity.class, new Intent());
        // The installed version shows as 1.0.0. With no release rows, the check toasts that there
        // is no update.
        assertEquals("1.0.0", right(setting, R.id.sb_setting_update));
        setting.findViewById(R.id.sb_setting_update).performClick();
        waitFor(() -> setting.getString(R.string.update_no_update).equals(ShadowToast.getTextOfLatestToast()));

        Map<String, Object> release = new LinkedHashMap<>();
        release.put("type", "android");
        // Integer.MAX_VALUE makes this release newer than any installed version.
        release.put("version", Integer.MAX_VALUE);
        release.put("content", "修复了一些问题");
        release.put("url", server.getHost() + "/uploads/app.apk");
        server.table("app_versions").add(release);
        // Lets a second of looper time pass before the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        setting.findViewById(R.id.sb_setting_update).performClick();
        waitFor(() -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.tv_update_content) != null);
        assertEquals("修复了一些问题", ((TextView) latestDialog().findViewById(R.id.tv_update_content)).getText().toString());
    }

    @Test
    public void exitClearsSessionAndShowsLogin() {
        signIn("13500000005", "白桃");
        SettingActivity setting = launch(SettingActivity.class, new Intent());
        setting.findViewById(R.id.sb_setting_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exit must start the login screen with FLAG_ACTIVITY_CLEAR_TASK and leave an empty token.
        Intent login = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", SpConfigUtils.getToken());
    }

    // Blacklist -------------------------------------------------------------------------------------------------

    @Test
    public void blockedUserIsListedAndRemoved() {
        // Seeds a blacklist entry from the signed-in user to another user. Deleting it from the
        // list must empty the table and remove the row.
        Map<String, Object> other = server.newUser("13500000006");
        other.put("nickname", "南风");
        Map<String, Object> me = signIn("13500000007", "青柠");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", me.get("id"));
        row.put("friend_id", other.get("id"));
        server.table("blacklist").add(row);

        SettingActivity setting = launch(SettingActivity.class, new Intent());
        setting.findViewById(R.id.sb_setting_black_list).performClick();
        BlackListActivity black = next(setting, BlackListActivity.class);
        RecyclerView list = black.findViewById(R.id.black_list_rv);
        waitFor(() -> itemWithText(list, "南风") != null);
        itemWithText(list, "南风").findViewById(R.id.black_user_del_st).performClick();
        waitFor(() -> server.table("blacklist").isEmpty());
        waitFor(() -> itemWithText(list, "南风") == null);
    }

    // System notices --------------------------------------------------------------------------------------------

    @Test
    public void bothNoticeKindsListWhatTheServerHolds() {
        Map<String, Object> me = signIn("13500000008", "远山");
        // Type "0" notices belong to the system list and type "1" to the wallet list. The system
        // screen therefore shows two rows and not the withdrawal notice.
        notice(me, "0", "审核通过", 100);
        notice(me, "1", "提现到账", 200);
        notice(me, "0", "欢迎加入", 50);

        SystemNoticeActivity system = launch(SystemNoticeActivity.class,
                new Intent().putExtra(SystemNoticeActivity.SYSTEM_TYPE, "0"));
        RecyclerView rv = system.findViewById(R.id.sys_notice_rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertTrue(itemWithText(rv, "审核通过") != null && itemWithText(rv, "欢迎加入") != null);
        assertNull(itemWithText(rv, "提现到账"));

        SystemNoticeActivity wallet = launch(SystemNoticeActivity.class,
                new Intent().putExtra(SystemNoticeActivity.SYSTEM_TYPE, "1"));
        RecyclerView walletRv = wallet.findViewById(R.id.sys_notice_rv);
        waitFor(() -> itemWithText(walletRv, "提现到账") != null);
    }

    // Feedback and report ---------------------------------------------------------------------------------------

    @Test
    public void suggestionWithTextAndPhotoIsRecorded() throws IOException {
        Map<String, Object> me = signIn("13500000009", "晚星");
        // A device picture is set up for the image picker to list.
        DeviceMedia.install();
        File photo = DeviceMedia.addPicture();
        FeedbackActivity feedback = openFeedback("0", "suggest", "意见反馈");
        RecyclerView types = feedback.findViewById(R.id.feedback_type_rv);
        waitFor(() -> types.getAdapter().getItemCount() > 0);
        // Committing with a type but no text is refused with a toast.
        itemWithText(types, "功能建议").performClick();
        feedback.findViewById(R.id.feedback_commit_btn).performClick();
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedback_content_et)).setText("希望增加夜间模式");

        ImageView image = feedback.findViewById(R.id.feedback_image_iv);
        // The placeholder drawable is kept so the wait below can tell, by identity, when the
        // chosen photo replaced it.
        Drawable placeholder = image.getDrawable();
        image.performClick();
        ImageSelectActivity select = next(feedback, ImageSelectActivity.class);
        RecyclerView photos = select.findViewById(R.id.media_select_rv);
        waitFor(() -> photos.getAdapter().getItemCount() == 1);
        layout(photos);
        photos.getChildAt(0).performClick();
        // Waits until the server serves the upload at the expected path and the image view has
        // changed.
        waitFor(() -> uploaded("/uploads/1_" + photo.getName()) && image.getDrawable() != placeholder);

        feedback.findViewById(R.id.feedback_commit_btn).performClick();
        waitFor(feedback::isFinishing);
        // The stored report carries the type, reason, text and an uploads/ image path.
        Map<String, Object> report = reportOf(me);
        assertEquals("suggest", report.get("type"));
        assertEquals("功能建议", report.get("reason"));
        assertEquals("希望增加夜间模式", report.get("describe"));
        assertTrue(String.valueOf(report.get("image")).startsWith("uploads/"));
    }

    @Test
    public void reportWithReasonIsRecordedAndEmptyIsRefused() {
        Map<String, Object> other = server.newUser("13500000010");
        Map<String, Object> me = signIn("13500000011", "小鹿");
        // Reports about another user pass that user's id. Committing before a type is picked
        // toasts and stores nothing.
        FeedbackActivity feedback = openFeedback(String.valueOf(other.get("id")), "user", "举报用户");
        RecyclerView types = feedback.findViewById(R.id.feedback_type_rv);
        waitFor(() -> types.getAdapter().getItemCount() > 0);
        feedback.findViewById(R.id.feedback_commit_btn).performClick();
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
        assertNull(reportOf(me));

        itemWithText(types, "骚扰谩骂").performClick();
        ((EditText) feedback.findViewById(R.id.feedback_content_et)).setText("反复发骚扰消息");
        feedback.findViewById(R.id.feedback_commit_btn).performClick();
        waitFor(feedback::isFinishing);
        Map<String, Object> report = reportOf(me);
        assertEquals("骚扰谩骂", report.get("reason"));
        // relationid is stored as a string of the reported user's id.
        assertEquals(String.valueOf(other.get("id")), report.get("relationid"));
    }

    // Web pages and online service ------------------------------------------------------------------------------

    @Test
    public void browserLoadsShowsErrorAndRetries() {
        signIn("13500000012", "初夏");
        String url = server.getHost() + "/uploads/none.html";
        // Starting from the application context only records the intent; it is captured and
        // launched explicitly.
        BrowserActivity.start(RuntimeEnvironment.getApplication(), url);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BrowserActivity browser = launch(BrowserActivity.class, intent);
        WebView web = browser.findViewById(R.id.wv_browser_view);
        StatusLayout status = browser.findViewById(R.id.hl_browser_hint);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(status.isShow());
        assertEquals(browser.getString(R.string.base_status_loading), statusText(status));

        // Simulates a host lookup failure (error code -2); after two seconds of looper time the
        // status shows the error text.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(browser.getString(R.string.base_status_error), statusText(status));
        int reloads = shadowOf(web).getReloadInvocations();
        // Tapping the status text must reload the page exactly once.
        statusView(status).performClick();
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());

        // A finished page hides the status overlay.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(status.isShow());
    }

    @Test
    public void onlineServiceShowsTheServerPageAndLeadsToFeedback() throws IOException {
        signIn("13500000013", "白桃");
        Map<String, Object> page = new LinkedHashMap<>();
        // A "service" article is what the online service screen loads; the page it loads must
        // contain the article's HTML.
        page.put("id", 31);
        page.put("type", "service");
        page.put("title", "在线客服");
        page.put("content", "<p>客服服务时间：每天 9:00 - 21:00</p>");
        server.table("articles").add(page);
        OnlineServiceActivity service = launch(OnlineServiceActivity.class, new Intent());
        WebView web = service.findViewById(R.id.wv_online_service);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(read(shadowOf(web).getLastLoadedUrl()).contains((String) page.get("content")));
        // The button leads to feedback with type "suggest".
        service.findViewById(R.id.text_page_btn).performClick();
        FeedbackActivity feedback = next(service, FeedbackActivity.class);
        assertEquals("suggest", feedback.getIntent().getStringExtra("type"));
    }

    // Youth mode ------------------------------------------------------------------------------------------------

    @Test
    public void youthModeLocksNextStartAndRightPasswordUnlocks() {
        signIn("13500000014", "青柠");
        SpConfigUtils.setIsFirst("YES");
        SettingActivity setting = launch(SettingActivity.class, new Intent());
        setting.findViewById(R.id.setting_youth_sb).performClick();
        YouthModelActivity youth = next(setting, YouthModelActivity.class);
        youth.findViewById(R.id.youth_model_open_st).performClick();
        // Opening youth mode asks for a password in a dialog; 1234 is stored and the lock screen
        // follows.
        typePassword("1234");
        assertEquals("1234", SpConfigUtils.getYouthPwd());
        next(youth, LockAppActivity.class);

        // A launcher start goes splash → Home, and Home then opens the lock screen.
        SplashActivity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        HomeActivity home = next(splash, HomeActivity.class);
        LockAppActivity lock = next(home, LockAppActivity.class);

        // A wrong password toasts and keeps the lock. The right one finishes it and clears the
        // stored password.
        lock.findViewById(R.id.text_page_btn).performClick();
        typePassword("4321");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        lock.findViewById(R.id.text_page_btn).performClick();
        typePassword("1234");
        assertTrue(lock.isFinishing());
        assertEquals("", SpConfigUtils.getYouthPwd());
    }

    // Account deletion ------------------------------------------------------------------------------------------

    @Test
    public void deletedAccountIsGoneAndNumberStartsAsNewUser() {
        Map<String, Object> me = signIn("13500000015", "南风");
        SettingActivity setting = launch(SettingActivity.class, new Intent());
        setting.findViewById(R.id.sb_setting_logout).performClick();
        LogoutActivity logout = next(setting, LogoutActivity.class);
        // Deletion needs the confirm dialog; the wait polls until the screen has started its next
        // activity.
        logout.findViewById(R.id.btn_login_out_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(latestDialog(), R.id.tv_message_confirm);
        waitFor(() -> shadowOf(logout).peekNextStartedActivity() != null);
        LoginActivity login = next(logout, LoginActivity.class);
        assertEquals("", SpConfigUtils.getToken());
        // No server token may still map to the deleted user's id.
        assertFalse(server.tokens.containsValue(me.get("id")));

        ((CheckBox) login.findViewById(R.id.login_agree_cb)).setChecked(true);
        // Logs in again with the same number by SMS code, typed into the focused field of the code
        // input.
        login.findViewById(R.id.login_phone_btn).performClick();
        LoginCodeActivity code = next(login, LoginCodeActivity.class);
        ((EditText) code.findViewById(R.id.et_login_code_phone)).setText("13500000015");
        code.findViewById(R.id.btn_login_code_commit).performClick();
        waitFor(() -> server.smsCodes.containsKey("13500000015"));
        waitFor(() -> code.findViewById(R.id.vciv_login_input_code).getVisibility() == View.VISIBLE);
        VerificationCodeInputView input = code.findViewById(R.id.vciv_login_input_code);
        input.performClick();
        ((EditText) input.findFocus()).append(server.smsCodes.get("13500000015"));
        waitFor(code::isFinishing);
        next(code, PerfectInformationActivity.class);
        // The number must now belong to a new user with an empty nickname.
        assertNotEquals(me.get("id"), SpConfigUtils.getUserId());
        assertEquals("", server.users.get(SpConfigUtils.getUserId()).get("nickname"));
    }

    // helpers ---------------------------------------------------------------------------------------------------

    /** Hands WXEntryActivity what WeChat sends back for the auth request, through the SDK's own channel. */
    private WXEntryActivity wechatAnswers(int errCode, String code) {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // The reply carries an auth state of "login".
        resp.state = "login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The token key and the Args are what MMessageActV2.send needs to address the reply to
        // this app's package.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        return launch(WXEntryActivity.class, shadowOf(app).getNextStartedActivity());
    }

    /**
     * Starts feedback through its own start method so the intent carries its extras, then launches
     * that intent.
     */
    private FeedbackActivity openFeedback(String id, String type, String title) {
        Application app = RuntimeEnvironment.getApplication();
        FeedbackActivity.start(app, id, type, title);
        return launch(FeedbackActivity.class, shadowOf(app).getNextStartedActivity());
    }

    /** Whether the stand-in serves the upload at the path yet. */
    private static boolean uploaded(String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.getHost() + path).openConnection();
            return connection.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reads the whole body at the URL as UTF-8.
     */
    private static String read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Returns the first report row of the user, or null when there is none.
     */
    private static Map<String, Object> reportOf(Map<String, Object> user) {
        for (Map<String, Object> report : server.table("reports")) {
            if (user.get("id").equals(report.get("user_id"))) {
                return report;
            }
        }
        return null;
    }

    /**
     * No confirm button is pressed. Setting the text and draining the looper lets the dialog act
     * on the entered digits.
     */
    private static void typePassword(String digits) {
        Dialog dialog = latestDialog();
        EditText field = dialog.findViewById(R.id.et_pay_password);
        field.setText(digits);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Adds a notice for the user; its content is the title with a fixed suffix.
     */
    private static void notice(Map<String, Object> user, String type, String title, long createtime) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", user.get("id"));
        row.put("type", type);
        row.put("title", title);
        row.put("content", title + "的详情");
        row.put("createtime", createtime);
        server.table("system_message").add(row);
    }

    /**
     * String.valueOf turns a missing right text into "null" instead of throwing.
     */
    private static String right(Activity activity, int id) {
        return String.valueOf(((SettingBar) activity.findViewById(id)).getRightText());
    }

    /** The list row showing the text (laid out first), or null. */
    private static View itemWithText(RecyclerView list, String text) {
        // Only laid-out children are searched, so a row outside the laid-out area is not found.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Takes the StatusLayout's last child as its overlay and that overlay's child 1 as the hint
     * text view.
     */
    private static TextView statusView(StatusLayout status) {
        ViewGroup overlay = (ViewGroup) status.getChildAt(status.getChildCount() - 1);
        return (TextView) overlay.getChildAt(1);
    }

    private static String statusText(StatusLayout status) {
        return statusView(status).getText().toString();
    }
}

/*
 * Robolectric tests that drive the app as a user would: the first-run welcome dialog, splash
 * routing, SMS-code login, profile completion, home tabs and the update offer. The tests seed and
 * read state through two channels: the inherited server object (recorded launches, SMS codes,
 * users and tables) and the SpConfigUtils preferences, which signIn and setIsFirst fill before a
 * screen opens. Replies from the server arrive asynchronously, so each step that waits on one
 * polls with waitFor. Timed behaviour is released by advancing the main looper's clock with
 * idleFor.
 */
package com.chat.fjxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.AppUtils;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.HomeActivity;
import com.chat.fjxy.ui.activity.ImageSelectActivity;
import com.chat.fjxy.ui.activity.LoginActivity;
import com.chat.fjxy.ui.activity.LoginCodeActivity;
import com.chat.fjxy.ui.activity.PerfectInformationActivity;
import com.chat.fjxy.ui.activity.SplashActivity;
import com.chat.fjxy.ui.fragment.DynamicFragment;
import com.chat.fjxy.ui.fragment.MessageFragment;
import com.chat.fjxy.ui.fragment.MineFragment;
import com.chat.fjxy.ui.fragment.NewIndexFragment;
import com.chat.fjxy.widget.VerificationCodeInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The Robolectric runner lets the activities, dialogs and toasts below run on the JVM, with
 * shadows to inspect what they started or showed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppRun {


    /**
     * With no first-run flag stored, the splash screen opens with the welcome dialog instead of
     * routing.
     */
    @Test
    public void firstRunShowsWelcomeThenLogin() {
        SplashActivity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(latestDialog().isShowing());
        click(latestDialog(), R.id.tv_welcome_agree);
        // The launch report is sent asynchronously after agreeing, so the test polls until the
        // server has recorded it, then checks the device field.
        waitFor(() -> !server.launches.isEmpty());
        assertEquals("android", server.launches.get(0).get("device"));
        waitFor(() -> splash.isFinishing());
        next(splash, LoginActivity.class);
    }

    /**
     * Declining must close the splash screen without starting any screen and without storing the
     * first-run flag.
     */
    @Test
    public void declinedWelcomeClosesTheApp() {
        SplashActivity splash = launchSplash();
        click(latestDialog(), R.id.tv_welcome_disagree);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The flag stays empty, the same state as before the dialog was shown.
        assertEquals("", SpConfigUtils.getIsFirst());
    }

    /**
     * A stored session plus the "YES" first-run flag skips the welcome dialog and routes after a
     * delay.
     */
    @Test
    public void returningUserGoesHomeAfterTwoSeconds() {
        signIn("13900000001", "远山");
        SpConfigUtils.setIsFirst("YES");
        SplashActivity splash = launchSplash();
        // Nothing may start before the delay runs out, so this check comes before the clock is
        // advanced.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(splash, HomeActivity.class);
    }

    /**
     * Two accounts are signed in one after the other, and the second account is then given the
     * first account's stored IM signature, so the stored session no longer matches itself.
     */
    @Test
    public void imSignatureOfAnotherAccountSendsSplashBackToLogin() {
        signIn("13900000005", "山岚");
        String othersSig = SpConfigUtils.getUserSign();
        signIn("13900000006", "海雾");
        SpConfigUtils.setUserSign(othersSig);
        SpConfigUtils.setIsFirst("YES");
        SplashActivity splash = launchSplash();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The mismatch is detected asynchronously, so the test waits for the splash screen to
        // finish before checking where it went.
        waitFor(splash::isFinishing);
        next(splash, LoginActivity.class);
    }

    /**
     * A session whose nickname is empty counts as incomplete: the splash screen sends it to Login,
     * not Home.
     */
    @Test
    public void storedSessionWithoutNicknameGoesToLogin() {
        signIn("13900000002", "晚星");
        SpConfigUtils.setNickName("");
        SpConfigUtils.setIsFirst("YES");
        SplashActivity splash = launchSplash();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(splash, LoginActivity.class);
    }

    /**
     * The code is read from what the server sent for the number and then typed into the boxes. The
     * stored user id and IM account must then equal the server's new record.
     */
    @Test
    public void newNumberGetsCodeAndLogsIn() {
        LoginCodeActivity code = openCodeLogin();
        requestCode(code, "13800138000");
        waitFor(() -> server.smsCodes.containsKey("13800138000"));
        // The code boxes stay GONE until a code has been requested (see shortNumberIsRefused), so
        // typing must wait for them to show.
        waitFor(() -> code.findViewById(R.id.vciv_login_input_code).getVisibility() == View.VISIBLE);
        typeCode(code, server.smsCodes.get("13800138000"));
        waitFor(code::isFinishing);
        next(code, PerfectInformationActivity.class);
        Map<String, Object> user = server.userByMobile("13800138000");
        assertEquals(user.get("user_id"), SpConfigUtils.getUserId());
        assertEquals(user.get("easemob_username"), SpConfigUtils.getHxAccount());
    }

    /**
     * newUser seeds the record before login, and the nickname on it lets login skip the profile
     * screen and store the name locally.
     */
    @Test
    public void knownNumberWithNicknameLogsStraightIntoHome() {
        server.newUser("13800138002").put("nickname", "青柠");
        LoginCodeActivity code = openCodeLogin();
        requestCode(code, "13800138002");
        waitFor(() -> server.smsCodes.containsKey("13800138002"));
        waitFor(() -> code.findViewById(R.id.vciv_login_input_code).getVisibility() == View.VISIBLE);
        typeCode(code, server.smsCodes.get("13800138002"));
        waitFor(code::isFinishing);
        next(code, HomeActivity.class);
        assertEquals("青柠", SpConfigUtils.getNickName());
    }

    /**
     * The agreement box is left unchecked here, so the phone button only shows a toast and starts
     * nothing.
     */
    @Test
    public void loginNeedsTheAgreementsAccepted() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        login.findViewById(R.id.login_phone_btn).performClick();
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * A seven-digit number is rejected on the device: no code reaches the server and the code
     * boxes stay hidden.
     */
    @Test
    public void shortNumberIsRefused() {
        LoginCodeActivity code = openCodeLogin();
        requestCode(code, "1380013");
        assertEquals(code.getString(R.string.common_phone_input_error), ShadowToast.getTextOfLatestToast());
        assertTrue(server.smsCodes.isEmpty());
        assertEquals(View.GONE, code.findViewById(R.id.vciv_login_input_code).getVisibility());
    }

    @Test
    public void wrongCodeIsRefused() {
        LoginCodeActivity code = openCodeLogin();
        requestCode(code, "13800138001");
        waitFor(() -> server.smsCodes.containsKey("13800138001"));
        // The wrong code must differ from the real one: if the server sent "1111" the test types
        // "2222", otherwise "1111".
        String wrong = server.smsCodes.get("13800138001").equals("1111") ? "2222" : "1111";
        waitFor(() -> code.findViewById(R.id.vciv_login_input_code).getVisibility() == View.VISIBLE);
        typeCode(code, wrong);
        waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(code.isFinishing());
        // A refused code must leave no user record on the server and no stored token.
        assertNull(server.userByMobile("13800138001"));
        assertEquals("", SpConfigUtils.getToken());
    }

    /**
     * The user map from signIn is asserted on after the commit, so these checks rely on it being
     * the record the server updates.
     */
    @Test
    public void newUserCompletesProfileAndNextLaunchGoesHome() {
        Map<String, Object> user = signIn("13700000001", "");
        SpConfigUtils.setIsFirst("YES");
        PerfectInformationActivity perfect = launch(PerfectInformationActivity.class, new Intent().putExtra("type", "logincode"));
        // The nickname field is filled after the screen opens. The test waits for that fill so it
        // is not overwritten after the name is typed.
        waitFor(() -> text(perfect, R.id.et_perfect_info_nickname).length() > 0);
        ((EditText) perfect.findViewById(R.id.et_perfect_info_nickname)).setText("白桃");
        // The women icon is stored as gender 1, as asserted below.
        perfect.findViewById(R.id.iv_perfect_info_women).performClick();
        pickBirthday(perfect, 1998, 5, 20);
        // The birthday text is not zero-padded: picking 1998, 5, 20 gives "1998-5-20".
        assertEquals("1998-5-20", text(perfect, R.id.et_perfect_info_birthday));
        perfect.findViewById(R.id.btn_perfect_info_commit).performClick();
        waitFor(perfect::isFinishing);
        assertEquals("白桃", user.get("nickname"));
        assertEquals(1, user.get("gender"));
        assertEquals("1998-5-20", user.get("birthday"));
        next(perfect, HomeActivity.class);

        // A second launch with the profile complete and the first-run flag set must reach Home,
        // and tab 3 must show the saved nickname.
        SplashActivity splash = launchSplash();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        HomeActivity home = next(splash, HomeActivity.class);
        selectTab(home, 3);
        waitFor(() -> "白桃".equals(text(home, R.id.mine_user_name)));
    }

    @Test
    public void emptyNicknameIsRefused() {
        // The commit is refused with the nickname hint as a toast, and the server record keeps its
        // empty nickname.
        Map<String, Object> user = signIn("13700000002", "");
        PerfectInformationActivity perfect = launch(PerfectInformationActivity.class, new Intent().putExtra("type", "logincode"));
        waitFor(() -> text(perfect, R.id.et_perfect_info_nickname).length() > 0);
        ((EditText) perfect.findViewById(R.id.et_perfect_info_nickname)).setText("");
        perfect.findViewById(R.id.btn_perfect_info_commit).performClick();
        assertEquals(perfect.getString(R.string.perfect_information_name_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(perfect.isFinishing());
        assertEquals("", user.get("nickname"));
    }

    @Test
    public void minorIsRefused() {
        signIn("13700000003", "");
        PerfectInformationActivity perfect = launch(PerfectInformationActivity.class, new Intent().putExtra("type", "logincode"));
        waitFor(() -> text(perfect, R.id.et_perfect_info_nickname).length() > 0);
        // A birthday on the first of January ten years before the current year gives an age of
        // exactly ten on any day, so the under-age toast is expected.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 10;
        pickBirthday(perfect, year, 1, 1);
        perfect.findViewById(R.id.btn_perfect_info_commit).performClick();
        assertEquals("未成年人不得注册", ShadowToast.getTextOfLatestToast());
        assertFalse(perfect.isFinishing());
    }

    @Test
    public void galleryPhotoPickedAsAvatarStaysOnTheDevice() throws IOException {
        signIn("13700000004", "");
        // The storage permissions are granted before the launch so the picker can list device
        // media without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Exactly one picture is added, which is why the grid below waits for a count of 1.
        DeviceMedia.install();
        File photo = DeviceMedia.addPicture();
        PerfectInformationActivity perfect = launch(PerfectInformationActivity.class, new Intent().putExtra("type", "logincode"));
        ImageView face = perfect.findViewById(R.id.iv_perfect_info_face);
        perfect.findViewById(R.id.rl_perfect_info_face).performClick();
        ImageSelectActivity select = next(perfect, ImageSelectActivity.class);
        RecyclerView grid = select.findViewById(R.id.media_select_rv);
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        // The grid gets no child views until it is laid out, so layout runs before the first cell
        // is clicked.
        layout(grid).getChildAt(0).performClick();
        waitFor(() -> face.getDrawable() != null);
        // Choosing the photo sets the avatar but must not delete the picture file.
        assertTrue(photo.exists());
    }

    @Test
    public void homeTabsOpenTheirFragmentsAndBackTwiceLeaves() {
        signIn("13600000001", "南风");
        HomeActivity home = launch(HomeActivity.class, new Intent());
        Class<?>[] tabs = {NewIndexFragment.class, DynamicFragment.class, MessageFragment.class, MineFragment.class};
        // The tabs are visited from last to first. Home starts on tab 0, so each selection changes
        // the page.
        for (int i = tabs.length - 1; i >= 0; i--) {
            selectTab(home, i);
            ViewPager pager = home.findViewById(R.id.vp_home_pager);
            assertEquals(i, pager.getCurrentItem());
            Fragment shown = shownFragment(home, tabs[i]);
            assertTrue(tabs[i].getSimpleName(), shown.isResumed() && shown.getView() != null);
        }
        // Three seconds pass before the first back press, so no earlier press or timer can pair
        // with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        home.onBackPressed();
        // The first press only shows the exit hint. The second press, with 300 ms of posted work
        // run, must finish Home.
        assertEquals(home.getString(R.string.home_exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(home.isFinishing());
    }

    @Test
    public void newerReleaseOnTheServerOffersAnUpdate() {
        signIn("13600000002", "初夏");
        Map<String, Object> release = new HashMap<>();
        release.put("type", "android");
        // One above the installed version code, so the server's release counts as newer.
        release.put("version", AppUtils.getAppVersionCode() + 1);
        release.put("content", "修复了已知问题");
        release.put("url", server.getHost() + "/uploads/app.apk");
        server.table("app_versions").add(release);
        // The row is removed in finally, so it never reaches later tests, even when an assertion
        // fails.
        try {
            launch(HomeActivity.class, new Intent());
            waitFor(() -> updateDialog() != null);
            assertEquals("修复了已知问题", ((TextView) updateDialog().findViewById(R.id.tv_update_content)).getText().toString());
        } finally {
            server.table("app_versions").remove(release);
        }
    }

    /** The update dialog among those showing (Home may show others on opening). */
    private static Dialog updateDialog() {
        // The first showing dialog that contains the update content view is returned. null means
        // none is shown yet, and waitFor keeps polling on that.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_update_content) != null) {
                return dialog;
            }
        }
        return null;
    }

    private SplashActivity launchSplash() {
        return launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    private LoginCodeActivity openCodeLogin() {
        // The agreement box must be checked first, or the phone button only shows the agreement
        // toast (see loginNeedsTheAgreementsAccepted).
        LoginActivity login = launch(LoginActivity.class, new Intent());
        ((CheckBox) login.findViewById(R.id.login_agree_cb)).setChecked(true);
        login.findViewById(R.id.login_phone_btn).performClick();
        return next(login, LoginCodeActivity.class);
    }

    private static void requestCode(LoginCodeActivity code, String mobile) {
        ((EditText) code.findViewById(R.id.et_login_code_phone)).setText(mobile);
        code.findViewById(R.id.btn_login_code_commit).performClick();
    }

    /** Types the code as a user does: into the field inside the code boxes. */
    private static void typeCode(LoginCodeActivity code, String digits) {
        // Clicking the code view moves focus to its inner field, and findFocus fetches that field.
        // Digits are appended one by one, so text listeners fire once per digit, as with real
        // typing.
        VerificationCodeInputView input = code.findViewById(R.id.vciv_login_input_code);
        input.performClick();
        EditText field = (EditText) input.findFocus();
        for (char digit : digits.toCharArray()) {
            field.append(String.valueOf(digit));
        }
    }

    private static void pickBirthday(PerfectInformationActivity perfect, int year, int month, int day) {
        perfect.findViewById(R.id.et_perfect_info_birthday).performClick();
        // The date dialog is shown through the main looper, so the looper is idled before
        // latestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = latestDialog();
        ((NumberPicker) dialog.findViewById(R.id.np_date_year)).setValue(year);
        ((NumberPicker) dialog.findViewById(R.id.np_date_month)).setValue(month);
        ((NumberPicker) dialog.findViewById(R.id.np_date_day)).setValue(day);
        click(dialog, R.id.tv_date_confirm);
    }

    /** Taps the bottom navigation item at the position, as a user does. */
    private static void selectTab(HomeActivity home, int position) {
        // The bar is measured and laid out at a fixed 1080 by 160 because the RecyclerView has no
        // child views until laid out. getChildAt(position) then assumes all items fit in that
        // width.
        RecyclerView navigation = home.findViewById(R.id.rv_home_navigation);
        navigation.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY));
        navigation.layout(0, 0, 1080, 160);
        navigation.getChildAt(position).performClick();
        // Idling runs the posted page switch and fragment transactions before the caller checks
        // them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shownFragment(HomeActivity home, Class<?> type) {
        // Returns the first visible fragment of the given type, and fails the test with its simple
        // name if none is visible.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return fragment;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static String text(Activity activity, int id) {
        // EditText extends TextView, so this also reads input fields such as the nickname and
        // birthday.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

/*
 * Walks through the app's first run by hand, against the local backend that AppRun starts. It
 * starts at the manifest's launcher screen, agrees to the welcome dialog, logs in by SMS code and
 * fills in the profile, ending on Home. A lifecycle callback prints each resumed screen, and the
 * test prints the dialogs and the visible Home tabs. Each step waits for the previous screen to
 * finish before taking the activity it started.
 */
package com.chat.fjxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;

import com.chat.fjxy.ui.activity.HomeActivity;
import com.chat.fjxy.ui.activity.LoginActivity;
import com.chat.fjxy.ui.activity.LoginCodeActivity;
import com.chat.fjxy.ui.activity.PerfectInformationActivity;
import com.chat.fjxy.widget.VerificationCodeInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not part of the test run: `mvn test -Dtest=AppTour` starts the app from the launcher activity of the manifest,
 * with the backend stand-in up, goes through the first run as a new user does and prints each screen it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTour extends AppRun {

    /**
     * Only output is printed; nothing is asserted beyond the steps succeeding.
     */
    @Test
    public void firstRun() {
        Application app = RuntimeEnvironment.getApplication();
        // Registered before the first launch, so that Splash's resume is printed too.
        app.registerActivityLifecycleCallbacks(new Printer());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is resolved from the manifest at run time, so the tour starts
        // wherever a real tap on the app icon would.
        Activity splash = launch(launcherClass(launcher), launcher);
        System.out.println("dialog: welcome");
        click(latestDialog(), R.id.tv_welcome_agree);
        // Splash starts Login only after the agreement, so the test waits for it to finish before
        // asking what it started.
        waitFor(splash::isFinishing);

        LoginActivity login = next(splash, LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.login_agree_cb)).setChecked(true);
        // The agreement box must be checked first, or the phone-login button does not move on.
        login.findViewById(R.id.login_phone_btn).performClick();
        LoginCodeActivity code = next(login, LoginCodeActivity.class);
        ((EditText) code.findViewById(R.id.et_login_code_phone)).setText("13812345678");
        code.findViewById(R.id.btn_login_code_commit).performClick();
        // The backend keeps each code it sends, keyed by phone number. Waiting for the key shows
        // that the request went through.
        waitFor(() -> server.smsCodes.containsKey("13812345678"));
        VerificationCodeInputView input = code.findViewById(R.id.vciv_login_input_code);
        input.performClick();
        ((EditText) input.findFocus()).append(server.smsCodes.get("13812345678"));
        waitFor(code::isFinishing);

        PerfectInformationActivity perfect = next(code, PerfectInformationActivity.class);
        // The nickname arrives from the backend asynchronously. Waiting for it means the commit
        // carries a filled form.
        waitFor(() -> ((EditText) perfect.findViewById(R.id.et_perfect_info_nickname)).length() > 0);
        perfect.findViewById(R.id.iv_perfect_info_women).performClick();
        perfect.findViewById(R.id.et_perfect_info_birthday).performClick();
        // Runs the click's posted work, so the birthday dialog is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("dialog: birthday");
        ((NumberPicker) latestDialog().findViewById(R.id.np_date_year)).setValue(1998);
        click(latestDialog(), R.id.tv_date_confirm);
        perfect.findViewById(R.id.btn_perfect_info_commit).performClick();
        waitFor(perfect::isFinishing);
        HomeActivity home = next(perfect, HomeActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            // Fragments with id 0 are not placed in a container, so they are not tabs and are left
            // out.
            if (tab.isVisible() && tab.getId() != 0) {
                System.out.println("tab: " + tab.getClass().getSimpleName());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> launcherClass(Intent launcher) {
        try {
            // The cast is unchecked. A missing class ends the run as an assertion failure.
            return (Class<Activity>) Class.forName(launcher.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Only onActivityResumed prints; the other callbacks are required by the interface and do
     * nothing.
     */
    private static final class Printer implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            System.out.println("screen: " + activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle state) {}

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivityPaused(Activity activity) {}

        @Override
        public void onActivityStopped(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}
    }
}

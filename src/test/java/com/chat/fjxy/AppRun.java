package com.chat.fjxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.chat.fjxy.other.AppConfig;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.sp.SpConfig;
import com.chat.fjxy.sp.SpConfigUtils;
import com.hjq.http.EasyConfig;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.backend.BackendServer;

/**
 * The tests of a class run the app against one backend stand-in on this machine, started before the app's
 * Application reads the server setting.
 */
public abstract class AppRun {

    protected static BackendServer server;

    private final List<ActivityController<?>> mLaunched = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        server = new BackendServer().start(0);
        System.setProperty(AppConfig.SERVER_PROPERTY, server.getBaseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /**
     * Each test is a fresh install: utilcode keeps its preference files across Robolectric's
     * application resets, so what an earlier test stored is cleared first, and so are the
     * session's values the app keeps in memory.
     */
    @Before
    public void freshInstall() {
        SPUtils.getInstance(SpConfig.FILE_USER).clear(true);
        SPUtils.getInstance(SpConfig.FILE_OPEN).clear(true);
        SPUtils.getInstance().clear(true);
        EasyConfig.getInstance().addHeader("token", "");
        BaseConfig.MATCH_FRIEND = 0;
        BaseConfig.MATCH_FRIEND_COUNT = 0;
        BaseConfig.MATCH_FRIEND_USER_ID = "";
    }

    /**
     * A user who logged in before: created on the stand-in with a nickname, and the session stored as the
     * login screens store it (so Splash goes straight to Home). Returns the user as the stand-in keeps it.
     */
    protected static Map<String, Object> signIn(String mobile, String nickname) {
        Map<String, Object> user = server.newUser(mobile);
        user.put("nickname", nickname);
        Map<String, Object> session = standin.backend.AccountRoutes.session(server, user);
        SpConfigUtils.setToken((String) session.get("token"));
        SpConfigUtils.setUserId((Integer) user.get("user_id"));
        SpConfigUtils.setNickName(nickname);
        SpConfigUtils.setPhone(mobile);
        SpConfigUtils.setHxId((String) user.get("easemob_username"));
        SpConfigUtils.setUserSign((String) session.get("userSig"));
        SpConfigUtils.setSocketUrl((String) session.get("socket_url"));
        SpConfigUtils.setSocketPort((String) session.get("socket_port"));
        EasyConfig.getInstance().addHeader("token", (String) session.get("token"));
        return user;
    }

    /** What another user's app sends to the stand-in; the answer, which must be a success. */
    protected static String post(Map<String, Object> user, String path, String... pairs) throws IOException {
        return post(server.issueToken(user), path, pairs);
    }

    protected static String post(String token, String path, String... pairs) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1]);
        }
        Request request = new Request.Builder().url(server.getBaseUrl() + path)
                .header("token", token).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String body = response.body().string();
            if (!body.contains("\"code\":1")) {
                throw new AssertionError(body);
            }
            return body;
        }
    }

    /** Measures and lays out a view (a list) as a phone screen would, so its rows exist. */
    protected static <V extends View> V layout(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 5000);
        return view;
    }

    /**
     * A finger's tap at the middle of the view on its laid-out screen: the view on top at that place gets it,
     * as on a phone (a covered or invisible view does not). The finger comes once the screen has settled: a
     * second passes and a frame is drawn, which brings a sliding page to rest.
     */
    protected static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layout(view.getRootView()).draw(new Canvas(Bitmap.createBitmap(1080, 5000, Bitmap.Config.ALPHA_8)));
        View screen = layout(view.getRootView());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected <A extends Activity> A launch(Class<A> type, Intent intent) {
        return show(type, intent).get();
    }

    /** Creates and shows a screen as Android would; it is closed after the test. */
    protected <A extends Activity> ActivityController<A> show(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        mLaunched.add(controller);
        return controller;
    }

    /** Screens left open would go on hearing the app's events in the next test. */
    @After
    public void closeLaunched() {
        for (int i = mLaunched.size() - 1; i >= 0; i--) {
            if (!mLaunched.get(i).get().isDestroyed()) {
                mLaunched.get(i).pause().stop().destroy();
            }
        }
    }

    /** The activity the given one started last, created and shown as Android would. */
    @SuppressWarnings("unchecked")
    protected <A extends Activity> A next(Activity from, Class<A> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
        }
        return launch(type, intent);
    }

    protected static void click(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}

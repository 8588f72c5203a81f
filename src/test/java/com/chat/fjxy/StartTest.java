package com.chat.fjxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.chat.fjxy.ui.activity.LoginActivity;
import com.chat.fjxy.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppRun {

    @Test
    public void firstRunShowsWelcomeThenLogin() {
        SplashActivity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(latestDialog().isShowing());
        click(latestDialog(), R.id.tv_welcome_agree);
        waitFor(() -> !server.launches.isEmpty());
        assertEquals("android", server.launches.get(0).get("device"));
        waitFor(() -> splash.isFinishing());
        next(splash, LoginActivity.class);
    }
}

// Stand-in for TUIChat's TUIChatConfigClassic (com.tencent.qcloud.tuikit.tuichat.config.classicui): settings of the classic chat screen.
package com.tencent.qcloud.tuikit.tuichat.config.classicui;

import android.graphics.drawable.Drawable;

import com.tencent.qcloud.tuikit.tuichat.config.ShortcutMenuConfig;

public class TUIChatConfigClassic {
    private static Drawable background;
    private static ShortcutMenuConfig.ChatShortcutViewDataSource shortcutViewDataSource;
    private static boolean enableFloatWindowForCall;

    /**
     * Background of the message list.
     */
    public static void setBackground(Drawable drawable) {
        background = drawable;
    }

    public static Drawable getBackground() {
        return background;
    }

    public static void setChatShortcutViewDataSource(ShortcutMenuConfig.ChatShortcutViewDataSource dataSource) {
        shortcutViewDataSource = dataSource;
    }

    public static ShortcutMenuConfig.ChatShortcutViewDataSource getChatShortcutViewDataSource() {
        return shortcutViewDataSource;
    }

    public static void setEnableFloatWindowForCall(boolean enable) {
        enableFloatWindowForCall = enable;
    }

    public static boolean isEnableFloatWindowForCall() {
        return enableFloatWindowForCall;
    }
}

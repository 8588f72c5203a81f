// Stand-in for TUIConversation's TUIConversationConfigClassic (com.tencent.qcloud.tuikit.tuiconversation.config.classicui): how conversation rows look.
package com.tencent.qcloud.tuikit.tuiconversation.config.classicui;

public class TUIConversationConfigClassic {
    private static boolean showCellUnreadCount = true;
    private static int avatarCornerRadius;

    public static void setShowCellUnreadCount(boolean show) {
        showCellUnreadCount = show;
    }

    public static boolean isShowCellUnreadCount() {
        return showCellUnreadCount;
    }

    /**
     * Corner radius of the row avatars, in px.
     */
    public static void setAvatarCornerRadius(int radius) {
        avatarCornerRadius = radius;
    }

    public static int getAvatarCornerRadius() {
        return avatarCornerRadius;
    }
}

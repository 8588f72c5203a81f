// Stand-in for TIMCommon's TUIConfigClassic (com.tencent.qcloud.tuikit.timcommon.config.classicui): how the message list draws avatars.
package com.tencent.qcloud.tuikit.timcommon.config.classicui;

public class TUIConfigClassic {
    private static int messageListAvatarSize;
    private static int messageListAvatarRadius;

    /**
     * Avatar size in the message list, in px; 0 keeps the layout's size.
     */
    public static void setMessageListAvatarSize(int size) {
        messageListAvatarSize = size;
    }

    public static int getMessageListAvatarSize() {
        return messageListAvatarSize;
    }

    /**
     * Corner radius of message list avatars, in px.
     */
    public static void setMessageListAvatarRadius(int radius) {
        messageListAvatarRadius = radius;
    }

    public static int getMessageListAvatarRadius() {
        return messageListAvatarRadius;
    }
}

// Stand-in for TUIChat's ShortcutMenuConfig (com.tencent.qcloud.tuikit.tuichat.config): the row of quick-reply chips above the chat input.
package com.tencent.qcloud.tuikit.tuichat.config;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

import java.util.List;

public class ShortcutMenuConfig {

    /** One chip: its text, text colour, text size in sp, background and click action. */
    public static class TUIChatShortcutMenuData {
        public String text;
        public int textColor;
        public int textFontSize;
        public Drawable background;
        public View.OnClickListener onClickListener;
    }

    /** Gives the chips, and the row's background, for a chat. */
    public interface ChatShortcutViewDataSource {
        List<TUIChatShortcutMenuData> itemsInShortcutViewOfInfo(ChatInfo info);

        Drawable shortcutViewBackgroundOfInfo(ChatInfo info);
    }
}

// Stand-in for TUIConversation's ConversationLayout (com.tencent.qcloud.tuikit.tuiconversation.classicui.widget): the conversation list view bound to its presenter.
package com.tencent.qcloud.tuikit.tuiconversation.classicui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qcloud.tuikit.tuiconversation.presenter.ConversationPresenter;

public class ConversationLayout extends FrameLayout {
    private final ConversationListLayout conversationList;
    private ConversationPresenter presenter;

    public ConversationLayout(@NonNull Context context) {
        this(context, null);
    }

    public ConversationLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        conversationList = new ConversationListLayout(context);
        addView(conversationList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Binds the list to the presenter; a presenter bound before is let go.
     */
    public void setPresenter(ConversationPresenter presenter) {
        if (this.presenter != null && this.presenter != presenter) {
            this.presenter.destroy();
        }
        this.presenter = presenter;
        presenter.setAdapter(conversationList.getConversationAdapter());
    }

    public ConversationPresenter getPresenter() {
        return presenter;
    }

    /**
     * Loads the conversations.
     */
    public void initDefault() {
        presenter.loadMoreConversation();
    }

    public ConversationListLayout getConversationList() {
        return conversationList;
    }

    /**
     * The fold row's unread mark; this server folds no conversations, so there is none to clear.
     */
    public void clearUnreadStatusOfFoldItem() {
    }
}

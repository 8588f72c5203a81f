// Stand-in for TUIConversation's ConversationListLayout (com.tencent.qcloud.tuikit.tuiconversation.classicui.widget): the list of conversations.
package com.tencent.qcloud.tuikit.tuiconversation.classicui.widget;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuiconversation.classicui.interfaces.OnConversationAdapterListener;

public class ConversationListLayout extends RecyclerView {
    private final ConversationListAdapter adapter = new ConversationListAdapter();

    public ConversationListLayout(@NonNull Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
    }

    public ConversationListAdapter getConversationAdapter() {
        return adapter;
    }

    public void setOnConversationAdapterListener(OnConversationAdapterListener listener) {
        adapter.setOnConversationAdapterListener(listener);
    }
}

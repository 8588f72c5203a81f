// Stand-in for TUIChat's MessageRecyclerView (com.tencent.qcloud.tuikit.tuichat.classicui.widget.message): the message list of a chat, with the peer's profile as optional header.
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.UserInfoAndPhotoBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomRechargeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.CustomRechargeMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.MessageHeadUserInfoHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.TextMessageHolder;

import java.util.ArrayList;
import java.util.List;

public class MessageRecyclerView extends RecyclerView {
    private final MessageAdapter adapter = new MessageAdapter();

    public MessageRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public MessageRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
    }

    public void setMessages(List<TUIMessageBean> messages) {
        adapter.messages.clear();
        adapter.messages.addAll(messages);
        adapter.notifyDataSetChanged();
        scrollToEnd();
    }

    /**
     * Adds a message at the end, once.
     */
    public void addMessage(TUIMessageBean message) {
        if (message == null || adapter.messages.contains(message)) {
            return;
        }
        adapter.messages.add(message);
        adapter.notifyItemInserted(adapter.getItemCount() - 1);
        scrollToEnd();
    }

    public List<TUIMessageBean> getMessages() {
        return adapter.messages;
    }

    /**
     * Shows the peer's profile above the messages.
     */
    public void setHeadUserInfo(UserInfoAndPhotoBean userInfo) {
        adapter.headUserInfo = userInfo;
        adapter.notifyDataSetChanged();
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void scrollToEnd() {
        if (adapter.getItemCount() > 0) {
            scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_HEAD = 0;
        private static final int TYPE_TEXT = 1;
        private static final int TYPE_RECHARGE = 2;

        final List<TUIMessageBean> messages = new ArrayList<>();
        UserInfoAndPhotoBean headUserInfo;

        private int headCount() {
            return headUserInfo != null ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return headCount() + messages.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headCount()) {
                return TYPE_HEAD;
            }
            // Every message that is not a recharge bean gets the text holder here; TUIChat picks a
            // holder for each message type, such as image, sound or file.
            return messages.get(position - headCount()) instanceof CustomRechargeMessageBean ? TYPE_RECHARGE : TYPE_TEXT;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_HEAD) {
                return new MessageHeadUserInfoHolder(inflater.inflate(R.layout.tim_chat_head_user_info, parent, false));
            }
            View view = inflater.inflate(R.layout.tim_message_item, parent, false);
            return viewType == TYPE_RECHARGE ? new CustomRechargeMessageHolder(view) : new TextMessageHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MessageHeadUserInfoHolder) {
                ((MessageHeadUserInfoHolder) holder).bindData(MessageRecyclerView.this, headUserInfo);
            } else {
                ((MessageContentHolder) holder).layoutViews(messages.get(position - headCount()), position);
            }
        }
    }
}

// Stand-in for TUIConversation's ConversationListAdapter (com.tencent.qcloud.tuikit.tuiconversation.classicui.widget): rows of avatar, name, last message, time and unread count.
package com.tencent.qcloud.tuikit.tuiconversation.classicui.widget;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.interfaces.OnConversationAdapterListener;
import com.tencent.qcloud.tuikit.tuiconversation.config.classicui.TUIConversationConfigClassic;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends RecyclerView.Adapter<ConversationListAdapter.ViewHolder> {
    private final List<ConversationInfo> conversations = new ArrayList<>();
    private OnConversationAdapterListener listener;

    public void setOnConversationAdapterListener(OnConversationAdapterListener listener) {
        this.listener = listener;
    }

    public void setDataSource(List<ConversationInfo> infos) {
        conversations.clear();
        conversations.addAll(infos);
        notifyDataSetChanged();
        if (listener != null) {
            listener.onConversationChanged(new ArrayList<>(conversations));
        }
    }

    public List<ConversationInfo> getDataSource() {
        return conversations;
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tim_conversation_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ConversationInfo info = conversations.get(position);
        holder.title.setText(info.getTitle());
        holder.message.setText(info.getLastMessage() != null ? info.getLastMessage().getExtra() : "");
        // This stub always shows month-day hour:minute; TUIConversation formats the time relative
        // to now, for example only the clock time for today's messages.
        holder.time.setText(info.getLastMessageTime() > 0
                ? DateFormat.format("MM-dd HH:mm", info.getLastMessageTime() * 1000) : "");
        boolean showUnread = TUIConversationConfigClassic.isShowCellUnreadCount() && info.getUnRead() > 0;
        holder.unread.setVisibility(showUnread ? View.VISIBLE : View.GONE);
        holder.unread.setText(info.getUnRead() > 99 ? "99+" : String.valueOf(info.getUnRead()));
        Glide.with(holder.avatar)
                .load(info.getIconPath())
                .placeholder(R.drawable.tim_default_avatar)
                .error(R.drawable.tim_default_avatar)
                .transform(new RoundedCorners(Math.max(1, TUIConversationConfigClassic.getAvatarCornerRadius())))
                .into(holder.avatar);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition(), info);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick(v, info);
            }
            return true;
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView title;
        final TextView message;
        final TextView time;
        final TextView unread;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.tim_conv_avatar);
            title = itemView.findViewById(R.id.tim_conv_title);
            message = itemView.findViewById(R.id.tim_conv_message);
            time = itemView.findViewById(R.id.tim_conv_time);
            unread = itemView.findViewById(R.id.tim_conv_unread);
        }
    }
}

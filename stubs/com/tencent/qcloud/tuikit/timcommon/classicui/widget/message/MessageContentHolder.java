// Stand-in for TIMCommon's MessageContentHolder (com.tencent.qcloud.tuikit.timcommon.classicui.widget.message): one row of the message list with avatars around a bubble that each message type fills.
package com.tencent.qcloud.tuikit.timcommon.classicui.widget.message;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.config.classicui.TUIConfigClassic;
import com.tencent.qcloud.tuikit.timcommon.util.TIMLiveEventBusCode;
import com.tencent.qcloud.tuikit.tuichat.R;

public abstract class MessageContentHolder extends RecyclerView.ViewHolder {
    public ImageView leftUserIcon;
    public ImageView rightUserIcon;
    public TextView usernameText;
    public FrameLayout msgContentFrame;
    private boolean variableInflated;

    public MessageContentHolder(View itemView) {
        super(itemView);
        leftUserIcon = itemView.findViewById(R.id.tim_left_user_icon);
        rightUserIcon = itemView.findViewById(R.id.tim_right_user_icon);
        usernameText = itemView.findViewById(R.id.tim_user_name);
        msgContentFrame = itemView.findViewById(R.id.tim_msg_content_frame);
    }

    /**
     * The layout put inside the bubble, inflated once per holder.
     */
    public abstract int getVariableLayout();

    public abstract void layoutVariableViews(TUIMessageBean msg, int position);

    /**
     * Own messages sit on the right with the own avatar, the peer's on the left with name and
     * avatar; a tap on the peer's avatar is told to the app.
     */
    public void layoutViews(TUIMessageBean msg, int position) {
        if (!variableInflated) {
            LayoutInflater.from(itemView.getContext()).inflate(getVariableLayout(), msgContentFrame, true);
            variableInflated = true;
        }
        boolean self = msg.isSelf();
        ((LinearLayout) msgContentFrame.getParent()).setGravity(self ? Gravity.END : Gravity.START);
        leftUserIcon.setVisibility(self ? View.GONE : View.VISIBLE);
        rightUserIcon.setVisibility(self ? View.VISIBLE : View.GONE);
        usernameText.setVisibility(self ? View.GONE : View.VISIBLE);
        usernameText.setText(msg.getNickName());
        ImageView avatar = self ? rightUserIcon : leftUserIcon;
        int size = TUIConfigClassic.getMessageListAvatarSize();
        if (size > 0) {
            ViewGroup.LayoutParams params = avatar.getLayoutParams();
            params.width = size;
            params.height = size;
            avatar.setLayoutParams(params);
        }
        Glide.with(avatar)
                .load(msg.getFaceUrl())
                .placeholder(R.drawable.tim_default_avatar)
                .error(R.drawable.tim_default_avatar)
                .transform(new RoundedCorners(Math.max(1, TUIConfigClassic.getMessageListAvatarRadius())))
                .into(avatar);
        leftUserIcon.setOnClickListener(v -> LiveEventBus.get(TIMLiveEventBusCode.TIM_USER_ICON_CLICK_MSG_VERIFY).post(msg));
        setMessageBubbleBackground(self ? R.drawable.tim_bubble_self : R.drawable.tim_bubble_other);
        layoutVariableViews(msg, position);
    }

    /**
     * Draws the bubble with the given drawable; 0 leaves the bubble without background.
     */
    public void setMessageBubbleBackground(int resId) {
        msgContentFrame.setBackgroundResource(resId);
    }
}

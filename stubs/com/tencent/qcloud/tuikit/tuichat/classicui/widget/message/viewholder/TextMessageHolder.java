// Stand-in for TUIChat's TextMessageHolder (com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder): shows a message's display text in the bubble; a call record redials on tap.
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.view.View;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.timcommon.util.TIMLiveEventBusCode;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CallingMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;

public class TextMessageHolder extends MessageContentHolder {

    public TextMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.tim_message_text;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        TextView body = msgContentFrame.findViewById(R.id.tim_msg_body);
        // A text message shows its current text, which the app may have changed before sending.
        body.setText(msg instanceof TextMessageBean ? ((TextMessageBean) msg).getText() : msg.getExtra());
        // A tap on a call record asks the app to call again.
        if (msg instanceof CallingMessageBean) {
            msgContentFrame.setOnClickListener(v -> LiveEventBus.get(TIMLiveEventBusCode.TIM_RECALL_STATUS_MSG).post(msg));
        } else {
            msgContentFrame.setOnClickListener(null);
            msgContentFrame.setClickable(false);
        }
    }
}

/*
 * View holder for the custom recharge message. It supplies its own content layout and, when
 * binding, hides the left avatar and passes 0 to the bubble background setter.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.view.View;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;

public class CustomRechargeMessageHolder extends MessageContentHolder {
    public static final String TAG = "CustomRechargeMessageHolder";

    public CustomRechargeMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.test_custom_recharge_layout;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // INVISIBLE rather than GONE keeps the avatar's space in the row while hiding the image.
        leftUserIcon.setVisibility(View.INVISIBLE);
        setMessageBubbleBackground(0);
    }
}

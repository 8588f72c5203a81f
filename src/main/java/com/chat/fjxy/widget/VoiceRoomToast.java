/*
 * Shows a voice room's name in a popup bubble that wraps its text. The padding is scaled by screen
 * density, and the colour and background come from app resources. The bubble takes no focus and
 * ignores touches outside it.
 */
package com.chat.fjxy.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chat.fjxy.R;

/**
 * Small floating bubble telling that a voice room is still open while the user is elsewhere.
 */
public class VoiceRoomToast extends PopupWindow {

    public VoiceRoomToast(Context context, CharSequence roomName) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView view = new TextView(context);
        // This is 12 dp in pixels. At density 3.0 it is 36 px; the top and bottom get half of
        // that, 18 px, by integer division.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(ContextCompat.getColor(context, R.color.base_voice_room_text));
        view.setBackgroundResource(R.drawable.base_voice_room_bubble);
        view.setText(roomName);
        setContentView(view);
        // With these two settings off, showing the bubble leaves input and focus with the screen
        // beneath it.
        setOutsideTouchable(false);
        setFocusable(false);
    }
}

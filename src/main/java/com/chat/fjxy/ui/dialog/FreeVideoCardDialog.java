/*
 * A full-width dialog pinned to the bottom of the screen that offers two video options and a close
 * button. Tapping either option calls the matching FreeVideoListener method and then dismisses the
 * dialog, while close only dismisses it. The caller sets the listener with setFreeVideoListener
 * before the user can tap, and onCreate applies the window layout and the non-cancelable setting
 * once, after the content view is set.
 */
package com.chat.fjxy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chat.fjxy.R;

public class FreeVideoCardDialog extends Dialog {

    /**
     * Both option click handlers read this without a null check, so it has to be set before the
     * user can tap either image.
     */
    private FreeVideoListener freeVideoListener;

    public void setFreeVideoListener(FreeVideoListener freeVideoListener){
        this.freeVideoListener = freeVideoListener;
    }


    public FreeVideoCardDialog(@NonNull Context context) {
        super(context);
    }

    public FreeVideoCardDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);


    }

    protected FreeVideoCardDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_free_video_card);

        // The listener callback runs before dismiss, so the receiver acts while the dialog is
        // still showing.
        findViewById(R.id.match_video_call_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                freeVideoListener.toVideoCall();
                dismiss();
            }
        });
        findViewById(R.id.index_video_call_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                freeVideoListener.toIndexVideo();
                dismiss();
            }
        });
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window window = this.getWindow();
        // Back presses and outside touches are both ignored, which leaves the three buttons as the
        // only ways to close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        window.setWindowAnimations(R.style.DialogAnimations);

        // Width fills the screen and gravity pins the window to the bottom, and setAttributes
        // pushes the edited params back to the window.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);

    }

    /**
     * The caller implements this, and each option tap invokes exactly one of these methods just
     * before the dialog dismisses.
     */
    public interface FreeVideoListener{

        void toVideoCall();

        void toIndexVideo();
    }


}

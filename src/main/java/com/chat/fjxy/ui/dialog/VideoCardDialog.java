/*
 * Builds a centered dialog from the dialog_video_card layout through BaseDialog.Builder, with
 * animation style set to -1 and the iv_video_card_btn image registered with the builder's click
 * handling, all inside the constructor.
 */
package com.chat.fjxy.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.chat.fjxy.R;
import com.chat.fjxy.aop.SingleClick;
import com.chat.fjxy.app.BaseDialog;

/**
 * description: Dialog
 */
public class VideoCardDialog {
    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private AppCompatImageView ivVideoCardBtn;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_video_card);
            setAnimStyle(-1);
            setGravity(Gravity.CENTER);
            ivVideoCardBtn = findViewById(R.id.iv_video_card_btn);
            setOnClickListener(ivVideoCardBtn);
        }

        @SingleClick
        @Override
        public void onClick(View view) {
        }
    }
}

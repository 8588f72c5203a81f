/*
 * Opens one of three reply setup screens: initView registers the word, photo and voice buttons,
 * and onClick compares the clicked view's id to start WordRepryActivity, PhotoRepeyActivity or
 * VoiceRepeyActivity.
 */
package com.chat.fjxy.ui.activity;

import android.view.View;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;

public class ChatUpActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_up;
    }

    @Override
    protected void initView() {

        setOnClickListener(R.id.chat_up_word_st, R.id.chat_up_photo_st, R.id.chat_up_voice_st);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        // An id that matches none of the three buttons starts nothing.
        if(view.getId()==R.id.chat_up_word_st){
            startActivity(WordRepryActivity.class);
        }else if(view.getId()==R.id.chat_up_photo_st){
            startActivity(PhotoRepeyActivity.class);
        }else if(view.getId()==R.id.chat_up_voice_st){
            startActivity(VoiceRepeyActivity.class);
        }
    }
}

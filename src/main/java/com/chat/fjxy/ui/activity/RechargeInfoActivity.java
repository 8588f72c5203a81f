/*
 * Shows the recharge information layout and adds no behavior beyond inflating it.
 */
package com.chat.fjxy.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.chat.fjxy.R;

public class RechargeInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_info);
    }
}

/*
 * Shows six illustration images in a horizontally scrolling list and offers a button that moves on
 * to CertificationInstructionsActivity. initView builds the list of drawable ids in display order
 * and hands it to AuthTipsAdapter with its load animation enabled.
 */
package com.chat.fjxy.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.ui.adapter.AuthTipsAdapter;

import java.util.ArrayList;
import java.util.List;

public class AuthTipsActivity extends AppActivity {
    private AuthTipsAdapter authTipsAdapter;
    private RecyclerView auth_tips_rv;
    private List<Integer> mList;

    private int[] images = new int[]{R.mipmap.auth_pic1, R.mipmap.auth_pic2, R.mipmap.auth_pic3, R.mipmap.auth_pic4
            , R.mipmap.auth_pic5, R.mipmap.auth_pic6};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        auth_tips_rv = findViewById(R.id.auth_tips_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        auth_tips_rv.setLayoutManager(linearLayoutManager);
        // The order of these additions is the order in which the images appear from left to right.
        mList = new ArrayList<>();
        mList.add(R.mipmap.auth_pic1);
        mList.add(R.mipmap.auth_pic2);
        mList.add(R.mipmap.auth_pic3);
        mList.add(R.mipmap.auth_pic4);
        mList.add(R.mipmap.auth_pic5);
        mList.add(R.mipmap.auth_pic6);
        authTipsAdapter = new AuthTipsAdapter(R.layout.item_auth_tips, mList);
        authTipsAdapter.openLoadAnimation();
        auth_tips_rv.setAdapter(authTipsAdapter);
        setOnClickListener(R.id.auth_tips_go_auth);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_tips;
    }

    @Override
    protected void initData() {
    }

    /**
     * The right-hand action simply closes this screen without opening anything else.
     */
    @Override
    public void onRightClick(View view) {
        finish();
    }

    @Override
    public void onClick(@NonNull View view) {
        switch (view.getId()) {
            // The only click target registered in initView; it opens the instructions screen and
            // leaves this one on the back stack.
            case R.id.auth_tips_go_auth: {
                startActivity(CertificationInstructionsActivity.class);
                break;
            }
        }
    }
}

/*
 * Shows the points balance passed in by the caller and checks the typed amount when the button is
 * pressed. It then posts the amount to the exchange API; on success the server's message is shown
 * and the screen closes.
 */
package com.chat.fjxy.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.ExchangeScoreApi;
import com.chat.fjxy.http.model.HttpData;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

/**
 * 积分兑换: turns points into diamonds (user/score_to_diamonds). The caller passes the current
 * points as extra "score" (null while the wallet was not loaded).
 */
public final class ExchangeActivity extends AppActivity {

    private EditText mNumView;
    private String mScore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange;
    }

    @Override
    protected void initView() {
        setTitle("积分兑换");
        mNumView = findViewById(R.id.exchange_num_et);
        setOnClickListener(R.id.exchange_commit_btn);
    }

    @Override
    protected void initData() {
        mScore = getString("score");
        ((TextView) findViewById(R.id.exchange_score_tv))
                .setText("可兑换积分：" + (TextUtils.isEmpty(mScore) ? "0" : mScore));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.exchange_commit_btn) {
            String num = mNumView.getText().toString().trim();
            // parseNum gives 0 for text that is not a whole number or exceeds long range, so
            // "abc", "0" and "-5" all get this prompt.
            if (TextUtils.isEmpty(num) || parseNum(num) <= 0) {
                toast("请输入兑换的积分数量");
                return;
            }
            try {
                // The balance is parsed as a double so a decimal balance works: "12.5" against
                // "13" is refused. Long.parseLong cannot fail here, since parseNum already
                // accepted num.
                if (!TextUtils.isEmpty(mScore) && Double.parseDouble(mScore) < Long.parseLong(num)) {
                    toast("积分不足");
                    return;
                }
            } catch (NumberFormatException e) {
                // An unreadable balance leaves the check to the server.
            }
            // The trimmed text is sent as typed, not the parsed number, so "007" goes out as
            // "007".
            EasyHttp.post(this)
                    .api(new ExchangeScoreApi().setScore_num(num))
                    .request(new HttpCallback<HttpData<Void>>(this) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            toast(data.getMessage());
                            finish();
                        }
                    });
        }
    }

    private static long parseNum(String num) {
        try {
            return Long.parseLong(num);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

/*
 * Wallet score tab inside a PocketBookActivity. Each onResume fetches wallet info and today's
 * earnings and writes them into the text views. The wallet call also caches the score in the score
 * field for the exchange screen and saves money and score through SpConfigUtils. Clicks open the
 * exchange, withdraw or score-detail screens.
 */
package com.chat.fjxy.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.http.api.TodayEarningsApi;
import com.chat.fjxy.http.api.WalletInfoApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.DiamondDetailsActivity;
import com.chat.fjxy.ui.activity.ExchangeActivity;
import com.chat.fjxy.ui.activity.PocketBookActivity;
import com.chat.fjxy.ui.activity.WithdrawActivity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

public class ScoreFragment extends AppFragment<PocketBookActivity> {
    private AppCompatTextView mWallDrawDayTv, mWallTotalMoneyTv, mWallWithdrawOk, mWallDrawNotTv;
    private TextView mWalletInfoScoreTv;
    private AppCompatTextView mTvWalletWithdraw;
    private AppCompatTextView mTvWalletExchange;

    /**
     * Latest score from the wallet request. It is passed to ExchangeActivity under "score", and it
     * is null until the first response arrives.
     */
    private String score;

    /**
     * Returns a new instance each time it is called.
     */
    public static ScoreFragment newInstance() {
        return new ScoreFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_score;
    }

    @Override
    protected void initView() {
        mWallWithdrawOk = findViewById(R.id.wall_withdraw_ok);
        mWalletInfoScoreTv = (TextView) findViewById(R.id.wallet_info_score_tv);
        mWallTotalMoneyTv = findViewById(R.id.wall_total_money_tv);
        mWallDrawDayTv = findViewById(R.id.wall_draw_day_tv);
        mWallDrawNotTv = findViewById(R.id.wall_draw_not_tv);
        mTvWalletWithdraw = (AppCompatTextView) findViewById(R.id.tv_wallet_withdraw);
        mTvWalletExchange = (AppCompatTextView) findViewById(R.id.tv_wallet_exchange);

        // Registers the three clickable views that onClick tells apart by id.
        setOnClickListener(R.id.tv_wallet_withdraw,R.id.tv_wallet_exchange,R.id.wallet_info_score_tv);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_wallet_exchange) {
            // Passes the cached score. A tap made before the wallet response sends null.
            startActivity(new Intent(getActivity(), ExchangeActivity.class).putExtra("score", score));
        } else if (view.getId() == R.id.tv_wallet_withdraw) {
            startActivity(WithdrawActivity.class);
        } else if(view.getId() == R.id.wallet_info_score_tv){
            Intent intent = new Intent(getActivity(), DiamondDetailsActivity.class);
            // The type "score" tells DiamondDetailsActivity which detail list to show.
            intent.putExtra("type","score");
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, not once, so the numbers are fresh after coming back
        // from withdraw or exchange.
        getWalletInfo();
        getTodayEarnings();
    }

    private void getWalletInfo() {
        EasyHttp.post(this)
                .api(new WalletInfoApi())
                .request(new HttpCallback<HttpData<WalletInfoApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData< WalletInfoApi.Bean> data) {
                        // A null response or null data leaves the views and stored values as they
                        // were.
                        if (data != null && data.getData() != null) {
                            score = data.getData().getScore();
                            mWallWithdrawOk.setText(data.getData().getScore());
                            mWallDrawNotTv.setText(data.getData().getFrozen_score());
                            // Money is stored as the user's diamond value and score as the user's
                            // inte value, for use elsewhere through SpConfigUtils.
                            SpConfigUtils.setUserDiamond(data.getData().getMoney());
                            SpConfigUtils.setUserInte(data.getData().getScore());
                        }
                    }
                });
    }
    private void getTodayEarnings() {
        EasyHttp.post(this)
                .api(new TodayEarningsApi())
                .request(new HttpCallback<HttpData<TodayEarningsApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<TodayEarningsApi.Bean> data) {
                        if (data != null && data.getData() != null) {
                            // Concatenating with "" passes setText a String, whatever type
                            // getTotal_score returns.
                            mWallDrawDayTv.setText(""+data.getData().getTotal_score());
                        }
                    }
                });
    }
}

/*
 * Lets the user turn points into a cash withdrawal. It shows the current point balance and the
 * withdrawal rules, lets the user pick a payout account from a dialog, and submits the chosen
 * account ID with the typed point amount. The balance and rules are fetched once in initData,
 * while the account list is fetched again in every onResume and pushed into the dialog if it is
 * showing. The chosen account lives only in accountID, and the commit button needs it and the
 * amount field to be non-empty. A clickable span in the agreement line fetches an article and
 * opens it in BrowserActivity.
 */
package com.chat.fjxy.ui.activity;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.ApplyScoreCashApi;
import com.chat.fjxy.http.api.ArticlesApi;
import com.chat.fjxy.http.api.GetWithdrawalAccountApi;
import com.chat.fjxy.http.api.ScoreCashNumListApi;
import com.chat.fjxy.http.api.WalletInfoApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.dialog.AccountDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.List;

public class WithdrawActivity extends AppActivity {
    private AppCompatTextView tvWithdrawBindAlipy;
    private AppCompatTextView tvWithdrawExplain;
    private TextView tvWithdrawScore;
    private AppCompatTextView tvWithdrawAgreement;
    private EditText etWithdrawMoney;
    private AccountDialog accountDialog;
    private ImageView mWithdrawAccountLogoIv;

    /**
     * Latest account list from the server; null until the first getWithdrawalAccount call
     * succeeds, and replaced on each resume.
     */
    private List<GetWithdrawalAccountApi.Bean> mAccountData;

    /**
     * ID of the account chosen in the dialog; the empty string means none is chosen yet, which
     * blocks submission.
     */
    private String accountID = "";

    /**
     * The toolbar's right action opens WithDrawInfoActivity.
     */
    @Override
    public void onRightClick(View view) {
        startActivity(WithDrawInfoActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.tv_withdraw_bind_alipy, R.id.tv_withdraw_all, R.id.tv_withdraw_commit);
        tvWithdrawBindAlipy = findViewById(R.id.tv_withdraw_bind_alipy);
        tvWithdrawExplain = findViewById(R.id.tv_withdraw_explain);
        tvWithdrawAgreement = findViewById(R.id.tv_withdraw_agreement);
        tvWithdrawScore = findViewById(R.id.tv_withdraw_score);
        etWithdrawMoney = findViewById(R.id.et_withdraw_money);
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpan built
        // in setAgreementText.
        tvWithdrawAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvWithdrawAgreement.setText(setAgreementText());
        mWithdrawAccountLogoIv = findViewById(R.id.withdraw_account_logo_iv);
    }

    @Override
    protected void initData() {
        getWalletInfo();
        getScoreCashNumList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initData reloads the accounts each time the screen comes
        // back to the foreground, so accounts added elsewhere appear.
        getWithdrawalAccount();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_withdraw_bind_alipy) {
            // A new dialog is built on every tap, and the field keeps the latest one so
            // getWithdrawalAccount can refresh it while it is showing.
            accountDialog = new AccountDialog(this, R.style.home_vip_dialog);
            accountDialog.show();
            // mAccountData may still be null if the account request has not returned; the
            // isShowing check in getWithdrawalAccount fills the dialog once it does.
            accountDialog.setData(mAccountData);
            accountDialog.setOnAccountSelectListener(new AccountDialog.OnAccountSelectListener() {
                @Override
                public void select(GetWithdrawalAccountApi.Bean account) {
                    if (account != null) {
                        tvWithdrawBindAlipy.setText(account.getName() + " " + account.getAcctount());
                        accountID = account.getId().toString();
                        // Only the type "alipay" gets the pay_alipay icon; any other type gets
                        // pay_yinhang.
                        if (account.getType().equals("alipay")) {
                            mWithdrawAccountLogoIv.setImageResource(R.mipmap.pay_alipay);
                        } else {
                            mWithdrawAccountLogoIv.setImageResource(R.mipmap.pay_yinhang);
                        }
                    }
                }
            });
        } else if (view.getId() == R.id.tv_withdraw_all) {
            // Copies the displayed point balance verbatim into the amount field, so "withdraw all"
            // submits whatever text the score view shows.
            etWithdrawMoney.setText(tvWithdrawScore.getText());
        } else if (view.getId() == R.id.tv_withdraw_commit) {
            if (accountID.isEmpty()) {
                toast("请先绑定提现账户");
                return;
            }
            // Only emptiness is checked here; the text is sent as it is as score_num.
            if (etWithdrawMoney.getText().toString().isEmpty()) {
                toast("请输入提现积分");
                return;
            }

            getApplyScoreCash();
        }
    }

    /**
     * 提现账户
     */
    private void getWithdrawalAccount() {

        EasyHttp.post(this).api(new GetWithdrawalAccountApi()).request(new HttpCallback<HttpData<List<GetWithdrawalAccountApi.Bean>>>(this) {
            @Override
            public void onSucceed(HttpData<List<GetWithdrawalAccountApi.Bean>> result) {
                mAccountData = result.getData();
                if (accountDialog != null && accountDialog.isShowing()) {
                    accountDialog.setData(mAccountData);
                }
            }
        });

    }

    private void getWalletInfo() {
        EasyHttp.post(this).api(new WalletInfoApi()).request(new HttpCallback<HttpData<WalletInfoApi.Bean>>(this) {

            @Override
            public void onSucceed(HttpData<WalletInfoApi.Bean> result) {
                // Both the wrapper and its data are checked before the balance is shown and
                // cached.
                if (result != null && result.getData() != null) {

                    tvWithdrawScore.setText(result.getData().getScore());
                    // Besides the on-screen balance, money is cached as the user diamond value and
                    // score as the user inte value in SpConfigUtils.
                    SpConfigUtils.setUserDiamond(result.getData().getMoney());
                    SpConfigUtils.setUserInte(result.getData().getScore());
                }
            }
        });
    }

    /**
     * 提现规则
     */
    private void getScoreCashNumList() {
        EasyHttp.post(this).api(new ScoreCashNumListApi()).request(new HttpCallback<HttpData<ScoreCashNumListApi.Bean>>(this) {

            @Override
            public void onSucceed(HttpData<ScoreCashNumListApi.Bean> result) {
                if (result != null) {
                    tvWithdrawExplain.setText(result.getData().getDescription());
                }
            }
        });
    }

    /**
     * 申请提现
     */
    private void getApplyScoreCash() {
        // Sends accountID and the raw amount text; on success the server message is toasted and
        // the screen closes.
        EasyHttp.post(this).api(new ApplyScoreCashApi().setWithdrawal_accountID(accountID).setScore_num(etWithdrawMoney.getText().toString())).request(new HttpCallback<HttpData<String>>(this) {

            @Override
            public void onSucceed(HttpData<String> result) {
                if (result != null) {
                    toast(result.getMessage());
                    finish();
                }
            }
        });
    }

    /**
     * Builds the agreement line using fixed indices into the appended text: counting 点 as 0,
     * characters 10 up to 16 are 《钱包协议》, and that range is coloured color_a5f52b.
     */
    private SpannableStringBuilder setAgreementText() {
        SpannableStringBuilder resultSpan = new SpannableStringBuilder();
        resultSpan.append("点击“提现”代表同意《钱包协议》");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                getArticles();
            }
        };
        // The tappable range starts at 10 and ends at 10 plus the length of the
        // login_agreement_user string resource, so changing that resource moves its end.
        resultSpan.setSpan(clickableSpan, 10, getString(R.string.login_agreement_user).length() + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        resultSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_a5f52b)), 10, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return resultSpan;
    }

    private void getArticles() {
        // Requests the article of type "11" and hands the returned string straight to
        // BrowserActivity.
        EasyHttp.post(this).api(new ArticlesApi().setType("11")).request(new HttpCallback<HttpData<String>>(this) {

            @Override
            public void onSucceed(HttpData<String> result) {
                BrowserActivity.start(getContext(), result.getData());
            }
        });
    }
}

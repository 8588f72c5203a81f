/*
 * Loads the customer-service page into a BrowserView, using the address the server returns for the
 * article type "service". The page's button opens the feedback form.
 */
package com.chat.fjxy.ui.activity;

import android.view.View;

import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.ArticlesApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.widget.BrowserView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

/**
 * 在线客服: the service page the server keeps among its articles (hours, common answers); other
 * questions go to the feedback form.
 */
public final class OnlineServiceActivity extends AppActivity {

    /** The article type of the service page. */
    private static final String ARTICLE_TYPE = "service";

    private BrowserView mBrowserView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_service;
    }

    @Override
    protected void initView() {
        setTitle("在线客服");
        mBrowserView = findViewById(R.id.wv_online_service);
        mBrowserView.setLifecycleOwner(this);
        setOnClickListener(R.id.text_page_btn);
    }

    @Override
    protected void initData() {
        // The reply's data is taken as the address of the page, not as its content.
        EasyHttp.post(this)
                .api(new ArticlesApi().setType(ARTICLE_TYPE))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // The string is passed straight to loadUrl, with no prefix added.
                        mBrowserView.loadUrl(data.getData());
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.text_page_btn) {
            // The button leaves this page open under the feedback form.
            FeedbackActivity.start(this, "0", "suggest", "联系客服");
        }
    }
}

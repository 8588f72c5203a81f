package com.chat.fjxy.ui.dialog;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.chat.fjxy.R;
import com.chat.fjxy.aop.SingleClick;
import com.chat.fjxy.app.BaseDialog;
import com.hjq.toast.ToastUtils;

/**
 * Bottom sheet holding the web page of a web payment order. The page drives the payment itself;
 * a link into a wallet app (any scheme other than http/https, e.g. weixin:// or alipays://) is
 * handed to that app. The host dismisses the dialog when the user comes back or the payment event
 * arrives.
 */
public final class PayWebViewDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final WebView mWebView;

        @SuppressLint("SetJavaScriptEnabled")
        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_pay_web_view);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setGravity(Gravity.BOTTOM);

            mWebView = findViewById(R.id.wv_pay_web_view);
            setOnClickListener(R.id.iv_pay_web_close);

            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return openOutside(request.getUrl());
                }
            });
        }

        /**
         * payType is the channel the order was made for, e.g. "wechat_pfb"; url is the order's pay
         * page from the server.
         */
        public Builder setData(String payType, String url) {
            mWebView.loadUrl(url);
            return this;
        }

        /**
         * Web links stay in the dialog; any other scheme opens the app that handles it.
         */
        private boolean openOutside(Uri uri) {
            String scheme = uri.getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                return false;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtils.show(R.string.pay_app_not_installed);
            }
            return true;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.iv_pay_web_close) {
                dismiss();
            }
        }
    }
}

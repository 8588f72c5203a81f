package com.chat.fjxy.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.chat.fjxy.other.AppConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * WebView for in-app pages: JavaScript and DOM storage on, and paused, resumed and destroyed
 * with its lifecycle owner.
 */
public class BrowserView extends WebView implements LifecycleEventObserver {

    /** An article page of the app's own server (agreements, rules): .../api/article/view/{id}. */
    private static final Pattern ARTICLE_PAGE = Pattern.compile("^https?://[^/]+/+api/(article/view/.*)$");

    public BrowserView(@NonNull Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public BrowserView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setAllowFileAccess(false);
    }

    /**
     * Ties the view to a screen's lifecycle.
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_RESUME:
                onResume();
                resumeTimers();
                break;
            case ON_PAUSE:
                onPause();
                pauseTimers();
                break;
            case ON_DESTROY:
                source.getLifecycle().removeObserver(this);
                stopLoading();
                clearHistory();
                removeAllViews();
                destroy();
                break;
            default:
                break;
        }
    }

    /**
     * Article pages load from the server the app is set to (AppConfig), whatever host the link names.
     */
    @Override
    public void loadUrl(@NonNull String url) {
        Matcher article = ARTICLE_PAGE.matcher(url);
        super.loadUrl(article.matches() ? AppConfig.getHostUrl() + article.group(1) : url);
    }

    public void setBrowserViewClient(BrowserViewClient client) {
        super.setWebViewClient(client);
    }

    public void setBrowserChromeClient(BrowserChromeClient client) {
        super.setWebChromeClient(client);
    }

    /**
     * Loads http(s) links in the view; other schemes (tel:, weixin:, alipays: …) go to the app
     * that handles them.
     */
    public static class BrowserViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String scheme = Uri.parse(url).getScheme();
            if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                return false;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
            } catch (Exception ignored) {
                // No app for that link.
            }
            return true;
        }
    }

    public static class BrowserChromeClient extends WebChromeClient {

        private final BrowserView mWebView;

        public BrowserChromeClient(BrowserView view) {
            mWebView = view;
        }

        protected BrowserView getWebView() {
            return mWebView;
        }
    }
}

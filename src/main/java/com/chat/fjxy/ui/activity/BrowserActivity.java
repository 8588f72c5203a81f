/*
 * Hosts a web page in a BrowserView with a progress bar, pull-to-refresh and a status layout for
 * loading and error states. start() runs through the log advice, then BrowserStartClosure,
 * startCheckedBody and the network check, before startBody launches the screen with the URL.
 * reload() goes straight through the network check to reloadBody. Two inner clients report page
 * events back: page start and page finish drive the progress bar and show the content, and page
 * finish also ends the refresh. A load error shows an error state whose retry calls reload. The
 * Back key walks back through page history before leaving the screen.
 */
package com.chat.fjxy.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.chat.fjxy.R;
import com.chat.fjxy.action.StatusAction;
import com.chat.fjxy.aop.CheckNet;
import com.chat.fjxy.aop.CheckNetAspect;
import com.chat.fjxy.aop.Log;
import com.chat.fjxy.aop.LogAspect;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.manager.ActivityManager;
import com.chat.fjxy.widget.BrowserView;
import com.chat.fjxy.widget.StatusLayout;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 *  描述：浏览器界面
 */
public final class BrowserActivity extends AppActivity
        implements StatusAction,
        OnRefreshListener{

    /**
     * Extra key for the page URL; initData reads it back with getString to load the page.
     */
    private static final String INTENT_KEY_IN_URL = "url";
    // Cached @CheckNet / @Log annotations of start() and reload()
    private static Annotation ajc$anno$0;
    private static Annotation ajc$anno$1;
    private static Annotation ajc$anno$2;
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Static description of reload(); reload() passes this activity as both the this and target
     * object when it builds its join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("BrowserActivity.java", BrowserActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "com.chat.fjxy.ui.activity.BrowserActivity",
                "android.content.Context:java.lang.String", "context:url", "", "void"), 41);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "reload", "com.chat.fjxy.ui.activity.BrowserActivity", "", "", "", "void"),
                109);
    }

    static final void startCheckedBody(Context context, String url, JoinPoint joinPoint) {
        try {
            CheckNetAspect aspect = CheckNetAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                annotation = BrowserActivity.class.getDeclaredMethod("start", Context.class, String.class)
                        .getAnnotation(CheckNet.class);
                ajc$anno$0 = annotation;
            }
            startCheckNetAdvice(context, url, joinPoint, aspect, proceedingJoinPoint, (CheckNet) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Only starts the screen when a network connection is available
    private static final void startCheckNetAdvice(Context context, String url, JoinPoint joinPoint,
            CheckNetAspect aspect, ProceedingJoinPoint proceedingJoinPoint, CheckNet checkNet) {
        // A missing Application or ConnectivityManager skips the check. Only a network known to be
        // absent or disconnected blocks the launch.
        Application application = ActivityManager.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager manager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    ToastUtils.show(R.string.common_network_hint);
                    return;
                }
            }
        }
        startBody(context, url, proceedingJoinPoint);
    }

    @CheckNet
    @Log
    public static void start(Context context, String url) {
        try {
            // The closure state order context, url, joinPoint must match the casts in
            // BrowserStartClosure.run.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, null, context, url);
            LogAspect aspect = LogAspect.aspectOf();
            Object[] state = {context, url, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new BrowserStartClosure(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = ajc$anno$1;
            if (annotation == null) {
                annotation = BrowserActivity.class.getDeclaredMethod("start", Context.class, String.class)
                        .getAnnotation(Log.class);
                ajc$anno$1 = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Log) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static final void startBody(Context context, String url, JoinPoint joinPoint) {
        // A null or empty URL launches nothing; this test runs only after the network check has
        // passed.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(INTENT_KEY_IN_URL, url);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, or Android refuses
        // startActivity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private StatusLayout mStatusLayout;
    private ProgressBar mProgressBar;
    private SmartRefreshLayout mRefreshLayout;
    private BrowserView mBrowserView;

    @Override
    protected int getLayoutId() {
        return R.layout.browser_activity;
    }

    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.hl_browser_hint);
        mProgressBar = findViewById(R.id.pb_browser_progress);
        mRefreshLayout = findViewById(R.id.sl_browser_refresh);
        mBrowserView = findViewById(R.id.wv_browser_view);
        mBrowserView.setLifecycleOwner(this);
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // The loading state stays until a page callback calls showComplete.
        showLoading();
        mBrowserView.setBrowserViewClient(new AppBrowserViewClient());
        mBrowserView.setBrowserChromeClient(new AppBrowserChromeClient(mBrowserView));
        // Loads the URL that start() stored under INTENT_KEY_IN_URL.
        mBrowserView.loadUrl(getString(INTENT_KEY_IN_URL));
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While page history exists, Back returns to the previous page; only when no history is
        // left does the key reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBrowserView.canGoBack()) {
            mBrowserView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @CheckNet
    private void reload() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
            CheckNetAspect aspect = CheckNetAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = ajc$anno$2;
            if (annotation == null) {
                annotation = BrowserActivity.class.getDeclaredMethod("reload").getAnnotation(CheckNet.class);
                ajc$anno$2 = annotation;
            }
            reloadCheckNetAdvice(this, joinPoint, aspect, proceedingJoinPoint, (CheckNet) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Only reloads the page when a network connection is available
    private static final void reloadCheckNetAdvice(BrowserActivity activity, JoinPoint joinPoint,
            CheckNetAspect aspect, ProceedingJoinPoint proceedingJoinPoint, CheckNet checkNet) {
        Application application = ActivityManager.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager manager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    ToastUtils.show(R.string.common_network_hint);
                    return;
                }
            }
        }
        reloadBody(activity, proceedingJoinPoint);
    }

    private static final void reloadBody(BrowserActivity activity, JoinPoint joinPoint) {
        // Reloads the page in this activity's own BrowserView; this is reached only after the
        // network check passes.
        activity.mBrowserView.reload();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads the page; the refresh indicator is ended in onPageFinished.
        reload();
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private class AppBrowserViewClient extends BrowserView.BrowserViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mProgressBar.setVisibility(View.VISIBLE);
            // Content is shown as soon as loading begins, without waiting for the page to finish.
            showComplete();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mProgressBar.setVisibility(View.GONE);
            // Ends a pull-to-refresh once the reloaded page has finished.
            mRefreshLayout.finishRefresh();
            showComplete();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Shows the error state through post, with 2000 as the delay argument. Its retry
            // listener calls reload, which checks the network again first.
            post(() -> showError(listener -> reload()), 2000);
        }
    }

    private class AppBrowserChromeClient extends BrowserView.BrowserChromeClient {

        private AppBrowserChromeClient(BrowserView view) {
            super(view);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A null title leaves the current title unchanged.
            if (title == null) {
                return;
            }
            setTitle(title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The progress bar takes the page's 0 to 100 progress value directly.
            mProgressBar.setProgress(newProgress);
        }
    }
}

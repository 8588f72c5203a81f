package com.chat.fjxy.app;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.chat.fjxy.floatwindow.ActivityFinder;
import com.chat.fjxy.http.model.RequestHandler;
import com.chat.fjxy.manager.ActivityManager;
import com.chat.fjxy.other.AppConfig;
import com.chat.fjxy.sp.SpConfigUtils;
import com.hjq.http.EasyConfig;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.umeng.commonsdk.UMConfigure;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import timber.log.Timber;

/**
 * The application: sets up the shared services every screen relies on before the first one
 * opens.
 */
public final class AppApplication extends Application {

    private static AppApplication sInstance;

    public static AppApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        initSdk(this);
    }

    private static void initSdk(Application application) {
        Timber.plant(new Timber.DebugTree());

        Utils.init(application);
        ToastUtils.init(application);
        ActivityManager.getInstance().init(application);
        ActivityFinder.init(application);
        TUIConfig.setAppContext(application);

        // Pull-to-refresh everywhere uses the classic header and footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));

        // Statistics start only after the privacy consent; HomeActivity does the full init.
        UMConfigure.preInit(application, "YOUR_UMENG_APP_KEY", "heta");

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        EasyConfig config = EasyConfig.with(okHttpClient)
                .setServer(AppConfig.getHostUrl())
                .setHandler(new RequestHandler());
        // A stored session (cold start straight to Home) keeps sending its token.
        String token = SpConfigUtils.getToken();
        if (!TextUtils.isEmpty(token)) {
            config.addHeader("token", token);
        }
        config.into();
    }
}

/*
 * One page of the share screen, hosted by ShareActivity. newInstance sends creation through
 * LogAspect, whose closure calls createFragment to store the "Type" argument. initData then picks
 * the page's look from that value: "1" requests an invite link, hands it to the host and renders
 * it as a QR code; "2" shows a fixed image without a QR code. Other values change nothing.
 */
package com.chat.fjxy.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.SizeUtils;
import com.chat.fjxy.R;
import com.chat.fjxy.aop.Log;
import com.chat.fjxy.aop.LogAspect;
import com.chat.fjxy.app.AppFragment;
import com.chat.fjxy.http.api.ShareApi;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.ui.activity.ShareActivity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShareFragment extends AppFragment<ShareActivity> {

    private AppCompatImageView ivStareImage;
    private AppCompatImageView ivStareQrCode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share;
    }

    @Override
    protected void initView() {
        ivStareImage = findViewById(R.id.iv_stare_image);
        ivStareQrCode = findViewById(R.id.iv_stare_qr_code);
    }

    @Override
    protected void initData() {
        // Switches on the "Type" value that createFragment put in the arguments.
        switch (getString("Type")) {
            case "1":
                getMyIninvite();
                ivStareImage.setImageResource(R.mipmap.yaoqing_pic);
                ivStareQrCode.setVisibility(View.VISIBLE);
                break;
            case "2":
                ivStareQrCode.setVisibility(View.GONE);
                ivStareImage.setImageResource(R.mipmap.share_url_ic);
                break;
        }
    }


    private void getMyIninvite() {
        EasyHttp.post(this)
                .api(new ShareApi().setPackageName("xiangyu"))
                .request(new HttpCallback<HttpData<ShareApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ShareApi.Bean> data) {
                        // Gives the invite URL to the host activity before the QR code is drawn.
                        getAttachActivity().setShare(data.getData().getInvite_url());
                        post(() -> {
                            // Encodes the same URL into a square QR bitmap 100dp on a side,
                            // converted to pixels. Posting with delay 0 queues this after the
                            // current work.
                            Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(data.getData().getInvite_url(), SizeUtils.dp2px(100));
                            ivStareQrCode.setImageBitmap(bitmap);
                        }, 0);
                    }

                });
    }

    // Original body of newInstance, invoked through the log aspect
    static final ShareFragment createFragment(String type, JoinPoint joinPoint) {
        // Stores type under "Type", the key initData reads.
        ShareFragment fragment = new ShareFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private static Annotation logAnnotation; // com.chat.fjxy.aop.Log

    /**
     * Describes newInstance for the aspect runtime. It is filled once, in preClinit, during class
     * initialization.
     */
    private static JoinPoint.StaticPart newInstanceStaticPart = null;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("ShareFragment.java", ShareFragment.class);
        // "9" is the modifier mask for public static (1 + 8 in java.lang.reflect.Modifier). The
        // rest names the method, its String parameter "type" and its ShareFragment return type.
        newInstanceStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("9", "newInstance", "com.chat.fjxy.ui.fragment.ShareFragment", "java.lang.String", "type", "", "com.chat.fjxy.ui.fragment.ShareFragment"), 29);
    }

    @Log
    public static ShareFragment newInstance(String type) {
        try {
            // Builds the join point for this call, with no this or target because the method is
            // static, and type as its argument.
            JoinPoint proceedingJoinPoint = Factory.makeJP(newInstanceStaticPart, null, null, type);
            Object[] args = new Object[2];
            args[0] = type;
            args[1] = proceedingJoinPoint;
            // Links the closure to the join point, so that when the aspect proceeds, the closure's
            // run calls createFragment.
            ProceedingJoinPoint linkClosureAndJoinPoint = new ShareFragment$NewInstanceClosure(args).linkClosureAndJoinPoint(65536);
            if (logAnnotation == null) {
                // The @Log annotation is looked up by reflection on the first call only, then
                // reused from the cache.
                logAnnotation = ShareFragment.class.getDeclaredMethod("newInstance", new Class[]{String.class}).getAnnotation(Log.class);
            }
            // LogAspect decides around the call and returns the fragment produced when it
            // proceeds.
            return (ShareFragment) LogAspect.aspectOf().aroundJoinPoint(linkClosureAndJoinPoint, (Log) logAnnotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, leaves unchanged and unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    private static  <T extends java.lang.Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The unchecked cast lets a checked Throwable be thrown without being declared. The
        // RuntimeException return type lets callers write "throw sneakyThrow(...)".
        throw (T)throwable;
    }

}

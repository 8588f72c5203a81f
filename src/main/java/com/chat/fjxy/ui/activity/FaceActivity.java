/*
 * Shows the activity_face layout, where a tap on tv_face_next opens FaceDetectionActivity and
 * closes this screen. Clicks pass through a single-click check that drops a repeat of the same
 * method with the same arguments inside the annotated interval. The check compares against the
 * last time and tag stored on the shared SingleClickAspect instance, so that state spans every
 * method using it. initData is handed to PermissionsAspect.aroundJoinPoint with a closure that
 * leads to initDataImpl. The static initializer builds the join point parts before either method
 * builds join points from them, and each annotation is read once by reflection and then cached.
 */
package com.chat.fjxy.ui.activity;

import android.view.View;

import com.chat.fjxy.R;
import com.chat.fjxy.aop.Permissions;
import com.chat.fjxy.aop.PermissionsAspect;
import com.chat.fjxy.aop.SingleClick;
import com.chat.fjxy.aop.SingleClickAspect;
import com.chat.fjxy.app.AppActivity;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.CodeSignature;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

public class FaceActivity extends AppActivity {

    /**
     * These stay null until the matching method first runs and reads its annotation by reflection.
     */
    private static Annotation initDataAnnotation;
    private static Annotation onClickAnnotation;
    /**
     * These are set once in the static initializer, and each call builds a fresh JoinPoint from
     * them.
     */
    private static JoinPoint.StaticPart initDataPart;
    private static JoinPoint.StaticPart onClickPart;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            // The activity is both the this and target object, and view is the only argument, so
            // the tag built below lists just the view.
            JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = onClickAnnotation;
            // Only the first call pays for the reflective lookup, and later calls reuse the static
            // field.
            if (annotation == null) {
                annotation = FaceActivity.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            onClickAdvice(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Checked throwables from reflection or the advice leave unwrapped.
            throw rethrow(throwable);
        }
    }
    private static final void onClickImpl(FaceActivity outerThis, View view, JoinPoint joinPoint) {
        // Any other view id is ignored.
        int viewId = view.getId();
        if (viewId == R.id.tv_face_next){
            FaceDetectionActivity.start(outerThis.getContext());
            outerThis.finish();
        }
    }

    // Ignores a repeated click on the same method with the same arguments within the configured interval
    private static final void onClickAdvice(FaceActivity outerThis, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick click) {
        CodeSignature signature = (CodeSignature) proceedingJoinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // For a single view argument this gives com.chat.fjxy.ui.activity.FaceActivity.onClick(v),
        // where v is the view's toString.
        StringBuilder builder = new StringBuilder(className + "." + methodName);
        builder.append("(");
        Object[] args = proceedingJoinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (i == 0) {
                builder.append(arg);
            } else {
                builder.append(", ");
                builder.append(arg);
            }
        }
        String tag = builder.append(")").toString();
        long currentTimeMillis = System.currentTimeMillis();
        // Both conditions must hold to drop a click. For example, with value() 1000, a last time
        // of 5000 and the same tag, a click at 5600 gives 600 < 1000 and is dropped, while a click
        // at 6200 proceeds, and a different tag always proceeds.
        if (currentTimeMillis
                - SingleClickAspect.ajc$inlineAccessFieldGet$com_chat_fjxy_aop_SingleClickAspect$com_chat_fjxy_aop_SingleClickAspect$mLastTime(aspect)
                < click.value()
                && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_chat_fjxy_aop_SingleClickAspect$com_chat_fjxy_aop_SingleClickAspect$mLastTag(aspect))) {
            Timber.tag("SingleClick");
            // It logs the interval and the tag, then returns without running the click body.
            Timber.i("%s \u6beb\u79d2\u5185\u53d1\u751f\u5feb\u901f\u70b9\u51fb\uff1a%s", Long.valueOf(click.value()),
                    tag);
            return;
        }
        // State is stored only for accepted clicks, so the interval counts from the last handled
        // click rather than the last attempt.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_chat_fjxy_aop_SingleClickAspect$com_chat_fjxy_aop_SingleClickAspect$mLastTime(aspect,
                currentTimeMillis);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_chat_fjxy_aop_SingleClickAspect$com_chat_fjxy_aop_SingleClickAspect$mLastTag(aspect,
                tag);
        onClickImpl(outerThis, view, proceedingJoinPoint);
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.tv_face_next);
    }

    @Permissions({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.CAMERA"})
    @Override
    protected void initData() {
        try {
            JoinPoint joinPoint = Factory.makeJP(initDataPart, this, this);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            // The closure reads state[0] as the activity and state[1] as the join point.
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new FaceActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = initDataAnnotation;
            if (annotation == null) {
                annotation = FaceActivity.class.getDeclaredMethod("initData").getAnnotation(Permissions.class);
                initDataAnnotation = annotation;
            }
            // initDataImpl runs only if the aspect proceeds on this closure, and the three
            // permissions reach it through the annotation.
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permissions) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }
     static final void initDataImpl(FaceActivity outerThis, JoinPoint joinPoint){
     }

     static {
          // This must run before onClick or initData use initDataPart or onClickPart.
          initJoinPoints();
     }

     private static void initJoinPoints() {
          Factory factory = new Factory("FaceActivity.java", FaceActivity.class);
          // The modifier strings "4" and "1" follow java.lang.reflect.Modifier values for
          // protected and public.
          initDataPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "initData", "com.chat.fjxy.ui.activity.FaceActivity", "", "", "", "void"), 28);
          onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.chat.fjxy.ui.activity.FaceActivity", "android.view.View", "view", "", "void"), 33);
     }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type exists only so callers can write throw rethrow(...),
        // because this method always throws.
        throw (T) thrown;
    }
}

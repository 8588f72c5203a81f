/*
 * Builds a tag from the declaring class, the method name and each argument's toString. It compares
 * that tag with the last accepted click, held in the single shared instance. Because one instance
 * serves every annotated method, only the most recent click is remembered, and a click on another
 * method or view starts a new window.
 */
package com.chat.fjxy.aop;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.CodeSignature;

import timber.log.Timber;

/**
 * Advice for {@link SingleClick}: drops a click whose method and arguments match the last
 * accepted one within the interval.
 */
public class SingleClickAspect {

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    /** 最近一次点击的时间 */
    private long mLastTime;

    /** 最近一次点击的标记 */
    private String mLastTag;

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, SingleClick singleClick) throws Throwable {
        CodeSignature signature = (CodeSignature) joinPoint.getSignature();
        // 方法所在类
        StringBuilder builder = new StringBuilder(signature.getDeclaringType().getName() + "." + signature.getName());
        builder.append('(');
        Object[] args = joinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            // Arguments enter the tag through toString, so two views count as different only if
            // their strings differ.
            builder.append(args[i]);
        }
        builder.append(')');
        String tag = builder.toString();

        long currentTimeMillis = System.currentTimeMillis();
        // Dropping needs both a short interval and the same tag. With value 1000 and the same
        // view, clicks at 0 ms and 600 ms keep only the first, and a click at 1200 ms runs.
        // Dropped clicks do not move mLastTime, so the window is measured from the last accepted
        // click.
        if (currentTimeMillis - mLastTime < singleClick.value() && tag.equals(mLastTag)) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
            return;
        }
        // State is recorded before proceeding, so a method that throws still counts as the last
        // click.
        mLastTime = currentTimeMillis;
        mLastTag = tag;
        joinPoint.proceed();
    }

    /*
     * Field access for advice inlined into woven classes.
     */

    public static long ajc$inlineAccessFieldGet$com_chat_fjxy_aop_SingleClickAspect$com_chat_fjxy_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect) {
        // These static accessors read and write the same two fields that aroundJoinPoint compares,
        // so writes through them change which click counts as a repeat.
        return aspect.mLastTime;
    }

    public static void ajc$inlineAccessFieldSet$com_chat_fjxy_aop_SingleClickAspect$com_chat_fjxy_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect, long value) {
        aspect.mLastTime = value;
    }

    public static String ajc$inlineAccessFieldGet$com_chat_fjxy_aop_SingleClickAspect$com_chat_fjxy_aop_SingleClickAspect$mLastTag(SingleClickAspect aspect) {
        return aspect.mLastTag;
    }

    public static void ajc$inlineAccessFieldSet$com_chat_fjxy_aop_SingleClickAspect$com_chat_fjxy_aop_SingleClickAspect$mLastTag(SingleClickAspect aspect, String value) {
        aspect.mLastTag = value;
    }
}

/*
 * Wraps a @Log method or constructor: it writes an entry line of parameter names and values, times
 * the call inside a systrace section, and writes an exit line under the annotation's tag. The
 * single instance holds no fields, so calls on different threads do not share state.
 */
package com.chat.fjxy.aop;

import android.os.Looper;
import android.os.Trace;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.CodeSignature;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Advice for {@link Log}: logs entry with arguments and exit with the time taken and result.
 */
public class LogAspect {

    private static final LogAspect INSTANCE = new LogAspect();

    public static LogAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Runs the method between the two log lines and returns its result.
     */
    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, Log log) throws Throwable {
        CodeSignature signature = (CodeSignature) joinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        String[] parameterNames = signature.getParameterNames();
        Object[] parameterValues = joinPoint.getArgs();

        StringBuilder builder = new StringBuilder("\u21E2 ");
        builder.append(methodName).append('(');
        for (int i = 0; i < parameterValues.length; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            // Names fall back to argN when the signature carries none or fewer than the values,
            // e.g. a missing second name prints arg1=value.
            builder.append(parameterNames != null && i < parameterNames.length ? parameterNames[i] : "arg" + i)
                    .append('=').append(parameterValues[i]);
        }
        builder.append(')');
        // The thread name is appended only off the main thread, so main-thread calls stay short.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            builder.append(" [Thread:\"").append(Thread.currentThread().getName()).append("\"]");
        }
        Timber.tag(log.value()).d(builder.toString());

        long startNanos = System.nanoTime();
        Trace.beginSection(className + "." + methodName);
        Object result;
        // The trace section is closed in finally so that a throwing method still balances
        // beginSection. The exception then propagates and no exit line is logged.
        try {
            result = joinPoint.proceed();
        } finally {
            Trace.endSection();
        }
        long stopNanos = System.nanoTime();

        // Elapsed time truncates to whole milliseconds, e.g. 1,900,000 ns logs [1ms].
        long lengthMillis = TimeUnit.NANOSECONDS.toMillis(stopNanos - startNanos);
        StringBuilder exit = new StringBuilder("\u21E0 ")
                .append(methodName).append(" [").append(lengthMillis).append("ms]");
        // Constructors do not have a MethodSignature, and void methods have no value, so only
        // non-void methods print "= result".
        if (signature instanceof org.aspectj.lang.reflect.MethodSignature
                && ((org.aspectj.lang.reflect.MethodSignature) signature).getReturnType() != void.class) {
            exit.append(" = ").append(result);
        }
        Timber.tag(log.value()).d(exit.toString());
        return result;
    }
}

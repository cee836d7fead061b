/*
 * Coroutine exception handler that hands each exception to the platform's uncaught-exception
 * pre-handler, but only on API levels 26 and 27. On those levels it finds the static
 * Thread.getUncaughtExceptionPreHandler method through reflection on first use and caches the
 * result in _preHandler. Each call then invokes it to get the current handler and passes it the
 * exception with the current thread. On any other API level handleException does nothing.
 */
package app.coroutine2;

import app.coroutine.CoroutineExceptionHandler;
import app.coroutine.CoroutineExceptionKey;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.Nullable;

public final class PreHandlerExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // Holds this until the reflective lookup has run, then the found method or null
    @Nullable
    private volatile Object _preHandler = this;

    public PreHandlerExceptionHandler() {
        super(CoroutineExceptionKey.INSTANCE);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) throws IllegalAccessException,
            InvocationTargetException {
        final Object preHandler;
        // Covers exactly API 26 and 27; for 25 or 28 the body is skipped and the exception is not
        // forwarded.
        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            Object ph = _preHandler;
            // Using this as the sentinel separates "not yet looked up" from "looked up and not
            // found" (null), so later calls skip the reflective lookup once a result is stored.
            if (ph == this) {
                Method method = null;
                try {
                    method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    // invoke(null) below only works on a static method, so a non-public or
                    // non-static match is dropped.
                    if (!Modifier.isPublic(method.getModifiers())
                            || !Modifier.isStatic(method.getModifiers()))
                        method = null;
                } catch (Throwable ignored) {
                    method = null;
                }
                ph = method;
                _preHandler = method;
            }
            // A failure inside the pre-handler getter surfaces as InvocationTargetException from
            // this call.
            preHandler = (ph instanceof Method) ? ((Method) ph).invoke(null) : null;
            final Thread.UncaughtExceptionHandler oh =
                    preHandler instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) preHandler : null;
            if (oh != null) {
                oh.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}

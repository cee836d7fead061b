/*
 * Coroutine body that asks ApiConstants for a token, with SettingCallback.setStringSecond as the
 * callback, when the shared static accessToken has zero length. Each run happens on a copy made by
 * create that holds the same App.
 */
package app.handlers;

import video.downloader.fastdownloader.download.api.ApiConstants;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.activities.App;

public final class AppLaunchTaskI extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final App activity;

    public AppLaunchTaskI(App app, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = app;
    }

    @Override 
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new AppLaunchTaskI(this.activity, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((AppLaunchTaskI) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only if the result passed in is a failure; the invoke path supplies Unit.
        ResultKt.throwOnFailure(result);
        // Only fetch while no key has been loaded yet
        if (ApiConstants.accessToken.length() == 0) {
            // The check reads a static field, so every task instance sees the same token state. A
            // null accessToken throws NullPointerException at length() before any request is made.
            // Apart from the callback, the steps match AppLaunchTaskH.
            new ApiConstants(this.activity, 1).requestToken(SettingCallback.setStringSecond);
        }
        return Unit.INSTANCE;
    }
}

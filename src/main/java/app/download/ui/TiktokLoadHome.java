/*
 * Loads the TikTok home URL into the home fragment of the MainActivity returned by
 * MainActivity.getInstance, in one coroutine step that captures no state and never suspends.
 */
package app.download.ui;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import video.downloader.fastdownloader.download.activities.MainActivity;

public final class TiktokLoadHome extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Arity is a parameter here, but create always passes 2, matching Function2.
     */
    public TiktokLoadHome(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    /**
     * Nothing is captured, so the copy needs only the completion.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new TiktokLoadHome(2, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((TiktokLoadHome) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried by the result before any navigation.
        ResultKt.throwOnFailure(result);
        // The flag is read but its value is not used.
        boolean initialized = MainActivity.isInitialized;
        // Reaches the fragment through a static accessor rather than a captured reference, so it
        // acts on whatever instance getInstance returns when this runs; a null result throws
        // NullPointerException.
        MainActivity.getInstance().homeFragment.loadUrl("https://www.tiktok.com/");
        return Unit.INSTANCE;
    }
}

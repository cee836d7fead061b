/*
 * Coroutine body that points the home fragment of the MainActivity singleton at a fixed explore
 * page URL. There is no captured state, so create only needs the continuation and fixes the arity
 * at 2. invoke runs the new instance directly and returns Unit without suspending.
 */
package app.download.ui;

import video.downloader.fastdownloader.download.activities.MainActivity;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OpenInstagramExploreTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public OpenInstagramExploreTask(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new OpenInstagramExploreTask(2, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((OpenInstagramExploreTask) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result before the URL is loaded.
        ResultKt.throwOnFailure($result);
        // Needs both the MainActivity instance and its homeFragment to be non-null; otherwise
        // NullPointerException.
        MainActivity.getInstance().homeFragment.loadUrl("https://www.instagram.com/explore/");
        return Unit.INSTANCE;
    }
}

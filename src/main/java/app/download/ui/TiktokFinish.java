/*
 * Finishes the captured TiktokActivity in a single coroutine step and returns Unit without
 * suspending. create binds a copy with the same activity to the completion, and invoke casts its
 * arguments and runs that copy.
 */
package app.download.ui;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import video.downloader.fastdownloader.download.activities.webActivities.TiktokActivity;

public final class TiktokFinish extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TiktokActivity activity;

    public TiktokFinish(TiktokActivity activity, Continuation continuation) {
        // Arity 2 matches Function2, which takes a scope and a continuation.
        super(2, continuation);
        this.activity = activity;
    }

    /**
     * Ignores the value argument and keeps only the activity.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new TiktokFinish(this.activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((TiktokFinish) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown, so finish is skipped.
        ResultKt.throwOnFailure(result);
        this.activity.finish();
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that calls finish() on the stored TwitterActivity. create makes a copy tied to
 * the supplied continuation, keeping the activity reference and discarding the scope value. invoke
 * runs that copy's invokeSuspend, which finishes the activity and returns Unit without suspending.
 */
package app.download.ui;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.activities.webActivities.TwitterActivity;

public final class FinishTwitterTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public FinishTwitterTask(TwitterActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new FinishTwitterTask(this.activity, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((FinishTwitterTask) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result, so finish() is not called in that case.
        ResultKt.throwOnFailure($result);
        // Requires a non-null activity; with null this throws NullPointerException.
        this.activity.finish();
        return Unit.INSTANCE;
    }

    public final TwitterActivity activity;
}

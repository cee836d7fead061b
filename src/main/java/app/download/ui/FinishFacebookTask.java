package app.download.ui;

import app.coroutine.CoroutineScope;
import app.coroutine3.CoroutineSingletons;

import app.continuation.Continuation2;
import app.lambda.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.activities.webActivities.FacebookActivity;

public final class FinishFacebookTask extends SuspendLambda implements Function2 {
    public FinishFacebookTask(FacebookActivity activity, Continuation2 completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        // Only the activity is carried into the new instance. The scope argument is ignored.
        return new FinishFacebookTask(this.activity, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((FinishFacebookTask) this.create((CoroutineScope) p1, (Continuation2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown, and the activity stays open.
        ResultKt.throwOnFailure($result);
        // The body never suspends, so finish() runs within this single call.
        this.activity.finish();
        return Unit.INSTANCE;
    }

    public final FacebookActivity activity;
}

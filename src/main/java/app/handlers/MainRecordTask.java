/*
 * Coroutine body that switches MainActivity to its home tab and then loads the captured URL in the
 * home fragment. The URL and activity are fixed at construction and copied into each instance that
 * create builds.
 */
package app.handlers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import video.downloader.fastdownloader.download.activities.MainActivity;

public final class MainRecordTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final String url;

    public MainRecordTask(MainActivity mainActivity, String str, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
        this.url = str;
    }

    @Override 
    public final Continuation create(Object obj, Continuation continuation) {
        return new MainRecordTask(this.activity, this.url, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((MainRecordTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The tab is selected before loadUrl, so the home tab is active by the time the page load
        // is requested.
        this.activity.selectHomeTab();
        // homeFragment must be non-null here. The URL is passed through unchanged, including a
        // null value.
        this.activity.homeFragment.loadUrl(this.url);
        return Unit.INSTANCE;
    }
}

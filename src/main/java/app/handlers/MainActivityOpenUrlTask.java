/*
 * Coroutine body that opens a URL on the MainActivity home screen. It selects the home tab and
 * then passes the captured URL to loadUrl on the home fragment. create copies the activity and the
 * URL into each new instance, and invoke runs that instance at once without suspending.
 */
package app.handlers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import video.downloader.fastdownloader.download.activities.MainActivity;

public final class MainActivityOpenUrlTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $url;
    public final MainActivity this$0;

    public MainActivityOpenUrlTask(MainActivity mainActivity, String str, Continuation continuation2) {
        super(2, continuation2);
        this.this$0 = mainActivity;
        // The URL is kept exactly as the caller gave it; no check or normalisation happens in this
        // class.
        this.$url = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new MainActivityOpenUrlTask(this.this$0, this.$url, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MainActivityOpenUrlTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The home tab is selected first, then the page is loaded, so loadUrl runs after the tab
        // switch has been requested.
        this.this$0.selectHomeTab();
        this.this$0.homeFragment.loadUrl(this.$url);
        return Unit.INSTANCE;
    }
}

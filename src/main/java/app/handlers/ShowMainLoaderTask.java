/*
 * Coroutine body that turns on the loading state of the home fragment on a MainActivity.
 * HideMainLoaderTask is its counterpart and passes false to the same setter. invoke builds a fresh
 * copy through create and runs it to Unit in one step.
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

public final class ShowMainLoaderTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity $this_showHomeLoader;

    public ShowMainLoaderTask(MainActivity mainActivity, Continuation continuation2) {
        super(2, continuation2);
        this.$this_showHomeLoader = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ShowMainLoaderTask(this.$this_showHomeLoader, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowMainLoaderTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before the fragment is touched.
        ResultKt.throwOnFailure(obj);
        // homeFragment is read as a field, so if it is still null when this runs, the call throws
        // NullPointerException.
        this.$this_showHomeLoader.homeFragment.setLoadingState(true);
        return Unit.INSTANCE;
    }
}

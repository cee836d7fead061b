/*
 * Coroutine body that shows a short toast with the bookmark_added string on the held
 * BrowserFragment's context. invoke clones the lambda through create and runs it immediately, so
 * the toast is requested before invoke returns.
 */
package app.home;

import android.widget.Toast;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import video.downloader.fastdownloader.download.R;

public final class ShowFragmentToastOne extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Used for both the toast's context and the string lookup.
     */
    public final BrowserFragment fragment;

    public ShowFragmentToastOne(BrowserFragment browserFragment, Continuation continuation2) {
        super(2, continuation2);
        this.fragment = browserFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ShowFragmentToastOne(this.fragment, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope or the cast throws ClassCastException. Unit
        // is always returned.
        ShowFragmentToastOne showfragmenttoastone = (ShowFragmentToastOne) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        showfragmenttoastone.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed Result before the fragment is used.
        ResultKt.throwOnFailure(obj);
        BrowserFragment browserFragment = this.fragment;
        // requireContext throws IllegalStateException when the fragment is not attached. Nothing
        // here catches it, unlike in ShowErrorToastAndDismiss, so it propagates out of invoke.
        Toast.makeText(browserFragment.requireContext(), browserFragment.getString(R.string.bookmark_added), Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}

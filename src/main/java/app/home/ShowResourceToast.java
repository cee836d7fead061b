/*
 * Coroutine body that shows a short toast with the bookmark_already_added string, read through the
 * held fragment's resources. invoke creates a copy through create and runs its body immediately.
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

public final class ShowResourceToast extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowserFragment fragment;

    public ShowResourceToast(BrowserFragment browserFragment, Continuation continuation2) {
        super(2, continuation2);
        this.fragment = browserFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ShowResourceToast(this.fragment, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope, otherwise ClassCastException. invoke
        // returns Unit.
        ShowResourceToast showresourcetoast = (ShowResourceToast) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        showresourcetoast.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed Result before any UI work starts.
        ResultKt.throwOnFailure(obj);
        BrowserFragment browserFragment = this.fragment;
        // The text comes from getResources().getString instead of getString as in the
        // ShowFragmentToast bodies. requireContext still throws IllegalStateException if the
        // fragment is detached, and nothing catches it here.
        Toast.makeText(browserFragment.requireContext(), browserFragment.getResources().getString(R.string.bookmark_already_added), Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that displays a Toast.LENGTH_SHORT toast with the bookmark_added string, built
 * from the held fragment's context. The body is the same as ShowFragmentToastOne's; invoke clones
 * the lambda and runs it without suspending.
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

public final class ShowFragmentToastTwo extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowserFragment fragment;

    public ShowFragmentToastTwo(BrowserFragment browserFragment, Continuation continuation2) {
        super(2, continuation2);
        this.fragment = browserFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ShowFragmentToastTwo(this.fragment, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Throws ClassCastException for a non-CoroutineScope first argument. The body's result is
        // replaced with Unit.
        ShowFragmentToastTwo showfragmenttoasttwo = (ShowFragmentToastTwo) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        showfragmenttoasttwo.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result stops execution here, and no toast is shown.
        ResultKt.throwOnFailure(obj);
        BrowserFragment browserFragment = this.fragment;
        // An unattached fragment makes requireContext throw IllegalStateException. The exception
        // is not caught, so callers must run this only while the fragment is attached.
        Toast.makeText(browserFragment.requireContext(), browserFragment.getString(R.string.bookmark_added), Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that hands a stored query string to the BrowserFragment's loadUrl. The fragment
 * and the query are both carried into every copy that create makes, and invoke runs that copy's
 * body immediately.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SearchTrendsAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrowserFragment fragment;
    /**
     * Passed to loadUrl exactly as stored; nothing here checks whether it is null or empty.
     */
    public final String query;

    public SearchTrendsAction(BrowserFragment fragment, String query, Continuation continuation2) {
        super(2, continuation2);
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Both captured values are copied into the new instance, so the run started by invoke sees
        // the same query.
        return new SearchTrendsAction(this.fragment, this.query, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Throws ClassCastException unless the first argument is a CoroutineScope. Unit is
        // returned whatever the body yields.
        SearchTrendsAction searchTrendsAction = (SearchTrendsAction) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        searchTrendsAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Rethrowing a failed Result on the line above means loadUrl is reached only for a normal
        // resume value.
        this.fragment.loadUrl(this.query);
        return Unit.INSTANCE;
    }
}

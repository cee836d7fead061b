/*
 * Coroutine body that shows or hides the sort banner of the downloads fragment from the captured
 * filter and sort order. create copies the three captured values into a new instance for each
 * continuation, and invoke runs the update once with Unit without suspending.
 */
package app.download.ui2;

import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import android.view.View;

public final class SortLabelUpdater extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String $filter;
    public final String $sortOrder;
    public final DownloadingVideosFragment fragment;

    public SortLabelUpdater(String filter, String sortOrder, DownloadingVideosFragment downloadsFragment, Continuation continuation) {
        super(2, continuation);
        this.$filter = filter;
        this.$sortOrder = sortOrder;
        this.fragment = downloadsFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SortLabelUpdater(this.$filter, this.$sortOrder, this.fragment, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((SortLabelUpdater) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The banner shows only for a filter that is not "All" in any letter case and is not blank
        // after trimming, so "all" or "   " take the else branch and hide it with GONE, which
        // frees its layout space.
        if (!StringsKt.equals(this.$filter, "All", true) && StringsKt.trim((CharSequence) this.$filter).toString().toString().length() > 0) {
            // The label is the filter, a dash, then "Latest" when sortOrder equals "asc" ignoring
            // case and "Oldest" for any other value; filter "Video" with "ASC" gives
            // "Video-Latest".
            Log.i("sorting", "loaddata: " + this.$sortOrder + "  " + this.$filter);
            ((LinearLayout) this.fragment.getBinding().topEdge).setVisibility(View.VISIBLE);
            ((TextView) this.fragment.getBinding().topRightSize).setText(this.$filter + '-' + (StringsKt.equals(this.$sortOrder, "asc", true) ? "Latest" : "Oldest"));
        } else {
            ((LinearLayout) this.fragment.getBinding().topEdge).setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }
}

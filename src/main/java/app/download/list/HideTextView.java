package app.download.list;

import android.view.View;
import android.widget.TextView;

import app.continuation.Continuation2;
import app.coroutine.CoroutineScope;
import app.coroutine3.CoroutineSingletons;
import app.lambda.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Hides the holder binding's TextView. This changes a view, so it must run on the main thread.
 */
public final class HideTextView extends SuspendLambda implements Function2 {
    public final DownloadViewHolder binding;

    public HideTextView(DownloadViewHolder binding, Continuation2 continuation) {
        super(2, continuation);
        this.binding = binding;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        return (Continuation2)new HideTextView(this.binding, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((HideTextView)create((CoroutineScope)scope, (Continuation2)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // GONE, unlike INVISIBLE, frees the view's space in the layout. The viewBinding's textView
        // must be a TextView or the cast throws.
        DownloadViewHolder downloadViewHolder = this.binding;
        ((TextView) downloadViewHolder.viewBinding.textView).setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}

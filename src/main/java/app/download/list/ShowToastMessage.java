package app.download.list;

import android.content.Context;
import android.widget.Toast;

import app.continuation.Continuation2;
import app.coroutine.CoroutineScope;
import app.coroutine3.CoroutineSingletons;
import app.lambda.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Shows a short toast built from a fixed string resource, using the adapter's context. Toast needs
 * a Looper thread, so launch this on the main thread.
 */
public final class ShowToastMessage extends SuspendLambda implements Function2 {
    public final DownloadedFilesAdapter activity;

    public ShowToastMessage(DownloadedFilesAdapter activity, Continuation2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        return (Continuation2)new ShowToastMessage(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ShowToastMessage)create((CoroutineScope)scope, (Continuation2)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Context context = this.activity.context;
        // getString throws Resources.NotFoundException if this id is absent from the app's
        // resources.
        Toast.makeText(context, context.getResources().getString(2132017663), Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}

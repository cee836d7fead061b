/*
 * Shows a short toast reporting that a file name already exists, using the context of a
 * DownloadedFilesAdapter, as a coroutine body that finishes without suspending.
 */
package app.download.list;

import android.content.Context;
import android.widget.Toast;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import video.downloader.fastdownloader.download.R;

public final class ShowToastMessage extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * Adapter whose getContext() is read when the body runs.
     */
    public final DownloadedFilesAdapter activity;

    public ShowToastMessage(DownloadedFilesAdapter activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ShowToastMessage(this.activity, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Creates a bound copy and runs its body once with Unit.
        return ((ShowToastMessage)create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The same context supplies both the toast and the string resource; the launching scope
        // must run on a thread with a Looper, normally the main thread, for the toast to show.
        Context context = this.activity.getContext();
        Toast.makeText(context, context.getResources().getString(R.string.file_name_already_exists), Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}

/*
 * Hands a DeleteDownloadRecords job for one download to a new IO-backed scope and returns at once,
 * so the caller never waits for the database work to finish.
 */
package app.download.list;

import kotlin.coroutines.Continuation;
import app.coroutine.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import app.coroutine.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.model.DownloadingFile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LaunchDeleteDownloadRecords extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DownloadingFile downloadItem;
    public final DownloadListAdapter presenter;

    public LaunchDeleteDownloadRecords(DownloadListAdapter presenter, DownloadingFile downloadItem, Continuation continuation) {
        super(2, continuation);
        this.presenter = presenter;
        this.downloadItem = downloadItem;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LaunchDeleteDownloadRecords(this.presenter, this.downloadItem, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Creates a bound copy and runs its body once with Unit.
        return ((LaunchDeleteDownloadRecords)create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed incoming result, in which case nothing is launched.
        ResultKt.throwOnFailure(result);
        // The database work runs on the io dispatcher
        CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), null, null, new DeleteDownloadRecords(this.presenter, this.downloadItem, null), 3);
        return Unit.INSTANCE;
    }
}

package app.download.list;

import app.continuation.Continuation2;
import app.coroutine.CoroutineLauncher;
import app.coroutine.CoroutineScope;
import app.coroutine.Dispatchers;
import app.coroutine3.CoroutineSingletons;
import app.lambda.SuspendLambda;
import app.model.DownloadingFile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Starts DeleteDownloadRecords in a newly created io-dispatcher scope and returns at once. The
 * deletion is not awaited, so the rows may still exist when this body completes.
 */
public final class LaunchDeleteDownloadRecords extends SuspendLambda implements Function2 {
    public final DownloadingFile downloadItem;
    public final DownloadListAdapter presenter;

    public LaunchDeleteDownloadRecords(DownloadListAdapter presenter, DownloadingFile downloadItem, Continuation2 continuation) {
        super(2, continuation);
        this.presenter = presenter;
        this.downloadItem = downloadItem;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        return (Continuation2)new LaunchDeleteDownloadRecords(this.presenter, this.downloadItem, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LaunchDeleteDownloadRecords)create((CoroutineScope)scope, (Continuation2)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * A fresh scope is created on every run. Each call therefore launches its own separate delete
     * job.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The database work runs on the io dispatcher
        CoroutineLauncher.launch(CoroutineLauncher.createScope(Dispatchers.io), null, null, new DeleteDownloadRecords(this.presenter, this.downloadItem, null), 3);
        return Unit.INSTANCE;
    }
}

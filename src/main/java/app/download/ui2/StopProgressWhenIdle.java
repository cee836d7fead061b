/*
 * Coroutine body that reads every download row through the fragment's database and, when none
 * remain, removes the poll runnable from the shared progress handler. ProgressTicker launches it
 * on the IO dispatcher on each 200 ms tick, so the DAO query runs off the main thread and pending
 * poll callbacks are dropped on the first tick that finds no rows.
 */
package app.download.ui2;

import java.util.Collection;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.model.DownloadingFileDao;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.Database.DownloadDatebase;

public final class StopProgressWhenIdle extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ProgressFragment fragment;

    public StopProgressWhenIdle(ProgressFragment progressFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = progressFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new StopProgressWhenIdle(this.fragment, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((StopProgressWhenIdle) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        DownloadDatebase downloadDatebase = this.fragment.getDatabase();
        DownloadingFileDao downloadDao;
        Collection collection;
        // A missing database or DAO leaves collection null, which is handled the same as an empty
        // list, so polling also stops when storage is unavailable.
        if (downloadDatebase != null && (downloadDao = downloadDatebase.downloadDao()) != null) {
            collection = downloadDao.getAll();
        } else {
            collection = null;
        }
        // Stops polling once there is nothing left in progress.
        if (collection == null || collection.isEmpty()) {
            // removeCallbacks only drops callbacks already queued for that runnable; one posted
            // again afterwards would still run.
            ProgressFragment.Companion.getHandler().removeCallbacks(ProgressFragment.Companion.getPollRunnable());
        }
        return Unit.INSTANCE;
    }
}

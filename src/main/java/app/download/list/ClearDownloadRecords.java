/*
 * Deletes one download's stored records: first the DownloadingFile entity through downloadDao(),
 * then rows matching its file path through fileDao(). The body never suspends, so both deletes run
 * in order on the dispatcher of the scope that launches it.
 */
package app.download.list;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import database.DatabaseHolder;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.model.DownloadDao;
import app.model.DownloadingFile;
import app.model.DownloadingFileDao;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.Database.DownloadDatebase;

public final class ClearDownloadRecords extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DownloadingFile downloadItem;
    public final DownloadListAdapter presenter;

    public ClearDownloadRecords(DownloadListAdapter presenter, DownloadingFile downloadItem, Continuation continuation) {
        super(2, continuation);
        this.presenter = presenter;
        this.downloadItem = downloadItem;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ClearDownloadRecords(this.presenter, this.downloadItem, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Creates a copy bound to the new continuation and runs its body once with Unit as the
        // starting result.
        return ((ClearDownloadRecords)create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Casts the adapter's host to Context; a host of another type throws ClassCastException
        // here.
        DownloadDatebase downloadDatebase = DatabaseHolder.getDatabase((Context)this.presenter.host);
        DownloadingFile downloadingFile = this.downloadItem;
        // A null database or DAO skips this step without error.
        if (downloadDatebase != null) {
            DownloadingFileDao downloadingFileDao = downloadDatebase.downloadDao();
            if (downloadingFileDao != null) {
                downloadingFileDao.delete(downloadingFile);
            }
        }
        // The database is looked up again, so the path delete still runs when the first step was
        // skipped; an item at path /x also loses any other row stored under /x.
        DownloadDatebase downloadDatebase1 = DatabaseHolder.getDatabase((Context)this.presenter.host);
        if (downloadDatebase1 != null) {
            DownloadDao fileDao = downloadDatebase1.fileDao();
            if (fileDao != null) {
                fileDao.deleteByFilePath(downloadingFile.getFilePath());
            }
        }
        return Unit.INSTANCE;
    }
}

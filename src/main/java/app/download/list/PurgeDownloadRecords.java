/*
 * Erases a download from the database in two steps: the DownloadingFile entity through
 * downloadDao(), then any rows keyed by its file path through fileDao(). The body has no
 * suspension point, so the steps run in sequence on whichever dispatcher the launching scope uses.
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

public final class PurgeDownloadRecords extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DownloadingFile downloadItem;
    public final DownloadListAdapter presenter;

    public PurgeDownloadRecords(DownloadListAdapter presenter, DownloadingFile downloadItem, Continuation continuation) {
        super(2, continuation);
        this.presenter = presenter;
        this.downloadItem = downloadItem;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PurgeDownloadRecords(this.presenter, this.downloadItem, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Makes a copy bound to the continuation passed in and runs its body once with Unit.
        return ((PurgeDownloadRecords)create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Fails with ClassCastException when the adapter's host is not a Context.
        DownloadDatebase downloadDatebase = DatabaseHolder.getDatabase((Context)this.presenter.host);
        DownloadingFile downloadingFile = this.downloadItem;
        // The entity delete is dropped without error when the database or DAO is null.
        if (downloadDatebase != null) {
            DownloadingFileDao downloadingFileDao = downloadDatebase.downloadDao();
            if (downloadingFileDao != null) {
                downloadingFileDao.delete(downloadingFile);
            }
        }
        // Looking the database up again lets the path delete run even if the first step was
        // skipped; an item saved at /x also clears every other row under /x.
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

/*
 * Removes a download's database records in two passes: the DownloadingFile entity through
 * downloadDao(), then all rows sharing its file path through fileDao(). Nothing in the body
 * suspends, so both passes run back to back on the launching scope's dispatcher.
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

public final class DeleteDownloadRecords extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DownloadingFile downloadItem;
    public final DownloadListAdapter presenter;

    public DeleteDownloadRecords(DownloadListAdapter presenter, DownloadingFile downloadItem, Continuation continuation) {
        super(2, continuation);
        this.presenter = presenter;
        this.downloadItem = downloadItem;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DeleteDownloadRecords(this.presenter, this.downloadItem, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Builds a copy tied to the given continuation and runs that copy's body once with Unit.
        return ((DeleteDownloadRecords)create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The adapter's host must be a Context, or this cast throws ClassCastException.
        DownloadDatebase downloadDatebase = DatabaseHolder.getDatabase((Context)this.presenter.host);
        DownloadingFile downloadingFile = this.downloadItem;
        // If the database or this DAO is null, the entity delete is skipped quietly.
        if (downloadDatebase != null) {
            DownloadingFileDao downloadingFileDao = downloadDatebase.downloadDao();
            if (downloadingFileDao != null) {
                downloadingFileDao.delete(downloadingFile);
            }
        }
        // A second lookup makes the path delete independent of the first step; for an item stored
        // at /x, every remaining row under /x is removed too.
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

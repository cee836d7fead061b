/*
 * Coroutine body that writes one HistoryFile row through the HistoryDao of the fragment's
 * DownloadDatebase. The caller supplies the url, file name and MIME type. invokeSuspend adds a
 * random id, the current time and a favicon address built from the url. When the database or its
 * DAO is null, nothing is written and the coroutine still ends with Unit.
 */
package app.home;

import java.util.UUID;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.model.HistoryDao;
import app.model.HistoryFile;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.Database.DownloadDatebase;

/**
 * Inserts a history record for the given page together with its favicon address.
 */
public final class InsertDownloadRecordCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Used only to build the favicon address; it is not passed to HistoryFile by itself.
     */
    public final String url;
    public final BrowserFragment viewModel;
    public final String fileName;
    public final String mimeType;

    public InsertDownloadRecordCoroutine(BrowserFragment viewModel, String url, String fileName, String mimeType, Continuation continuation) {
        super(2, continuation);
        this.url = url;
        this.viewModel = viewModel;
        this.fileName = fileName;
        this.mimeType = mimeType;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new InsertDownloadRecordCoroutine(this.viewModel, this.url, this.fileName, this.mimeType, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((InsertDownloadRecordCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure(result);

        // The whole url is appended as given, whereas SaveFaviconCoroutine appends only the host.
        String faviconUrl = "https://www.google.com/s2/favicons?sz=64&domain_url=" + url;
        // Both the database and its DAO are checked for null; either being null skips the insert.
        final DownloadDatebase database = viewModel.database;
        if (database != null) {
            final HistoryDao historyDao = database.historyDao();
            if (historyDao != null) {
                HistoryFile[] historyFiles = new HistoryFile[1];
                // A new random id on every run, even for the same url and file name.
                final String id = UUID.randomUUID().toString();
                // Epoch milliseconds from System.currentTimeMillis, stored as a decimal string
                // rather than as a number.
                final String currentTimeStr = String.valueOf(System.currentTimeMillis());
                final String fileNameFinal = fileName;
                final String mimeTypeFinal = mimeType;
                final HistoryFile historyFile = new HistoryFile(id, fileNameFinal, mimeTypeFinal, faviconUrl, currentTimeStr, 0);
                historyFiles[0] = historyFile;
                final HistoryFile[] records = historyFiles;
                // The DAO takes an array, here holding exactly one record.
                historyDao.insertHistory(records);
                return Unit.INSTANCE;
            }
        }
        // Reached only when the database or the DAO was null; the insert is skipped without any
        // error.
        return Unit.INSTANCE;
    }
}

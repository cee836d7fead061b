/*
 * Saves one history row for a visited page. A favicon lookup URL is built from the host, then a
 * HistoryFile holding a random id, the title, the page URL, that icon URL and the current time is
 * inserted through the controller's database. If the database or its history DAO is null, nothing
 * is written. There is no catch, so insert errors propagate out of invokeSuspend.
 */
package app.home;

import java.util.UUID;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.model.HistoryDao;
import app.model.HistoryFile;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import video.downloader.fastdownloader.download.Database.DownloadDatebase;

public final class SaveFaviconRecordAltJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String folderName;
    public final String fileTag;
    public final BrowserFragment controller;
    public final String videoUrl;

    /**
     * The host goes to videoUrl, the title to folderName and the url to fileTag.
     */
    public SaveFaviconRecordAltJob(BrowserFragment browserFragment, String host, String title, String url, Continuation continuation) {
        super(2, continuation);
        videoUrl = host;
        controller = browserFragment;
        folderName = title;
        fileTag = url;
    }

    /**
     * The constructor takes (host, title, url) in that order. All three are Strings, so a swap
     * would not be caught.
     */
    @Override
    public final Continuation create(Object obj, Continuation completion) {
        String title = folderName;
        String url = fileTag;
        String host = videoUrl;
        return new SaveFaviconRecordAltJob(controller, host, title, url, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates and immediately runs a new instance, with Unit as the resumed value.
        return ((SaveFaviconRecordAltJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result before anything is written.
        ResultKt.throwOnFailure(obj);
        StringBuilder sb = new StringBuilder();
        sb.append("https://www.google.com/s2/favicons?sz=64&domain_url=");
        sb.append(videoUrl);
        // The icon URL is a fixed lookup prefix asking for 64-pixel icons, with the host appended
        // as is and not encoded.
        String sb2 = sb.toString();
        DownloadDatebase downloadDatebase = controller.database;
        if (downloadDatebase != null) {
            HistoryDao historyDao = downloadDatebase.historyDao();
            if (historyDao != null) {
                // A new random UUID is made on each call, so saving the same page twice gives two
                // different ids.
                String uuid = UUID.randomUUID().toString();
                // The timestamp is stored as decimal millis text, so 42 becomes "42". The final 0
                // is passed as is.
                historyDao.insertHistory(new HistoryFile[]{new HistoryFile(uuid, folderName, fileTag, sb2, String.valueOf(System.currentTimeMillis()), 0)});
            }
        }
        return Unit.INSTANCE;
    }
}

/*
 * Points the current tab at a new page. It builds a favicon lookup URL from the host, updates the
 * tab's row through the database's tabDao when one is available, then updates the in-memory
 * TabStore entry for TabStore.currentFragment. The in-memory update runs even when the database is
 * null. Any Throwable in these steps is caught and wrapped, and the method still returns Unit, so
 * failures never reach the caller.
 */
package app.home;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.tabs.TabStore;
import app.model.BindingHolder;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import video.downloader.fastdownloader.download.Database.DownloadDatebase;

public final class SaveFaviconRecordJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String folderName;
    public final String fileTag;
    public final BrowserFragment controller;
    public final String videoUrl;

    /**
     * Unlike the Alt variant, url goes to folderName and title goes to fileTag. The host goes to
     * videoUrl.
     */
    public SaveFaviconRecordJob(BrowserFragment browserFragment, String host, String url, String title, Continuation continuation) {
        super(2, continuation);
        videoUrl = host;
        controller = browserFragment;
        folderName = url;
        fileTag = title;
    }

    /**
     * The constructor takes (host, url, title) in that order. All three are Strings, so a swap
     * would not be caught.
     */
    @Override
    public final Continuation create(Object obj, Continuation completion) {
        String url = folderName;
        String title = fileTag;
        String host = videoUrl;
        return new SaveFaviconRecordJob(controller, host, url, title, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveFaviconRecordJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result before the try block starts.
        ResultKt.throwOnFailure(obj);
        String host = videoUrl;
        BrowserFragment browserFragment = controller;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("https://www.google.com/s2/favicons?sz=64&domain_url=");
            sb.append(host);
            String sb2 = sb.toString();
            DownloadDatebase downloadDatebase = browserFragment.database;
            BindingHolder fragmentHomeBinding = null;
            if (downloadDatebase != null) {
                // tabDao is typed here as BindingHolder. It stays null when there is no database,
                // which skips the row update.
                fragmentHomeBinding = downloadDatebase.tabDao();
            }
            if (fragmentHomeBinding != null) {
                // The row is keyed by the current tab's tag as text. A null current tab throws
                // here and lands in the catch.
                fragmentHomeBinding.updateTabLinkAndImage(folderName, fileTag, sb2, TabStore.currentFragment.tag.toString());
            }
            // The in-memory update gets the same url, title and icon that were written to the row.
            TabStore.updateTab(TabStore.currentFragment, folderName, fileTag, sb2);
            obj = Unit.INSTANCE;
        } catch (Throwable th) {
            // The wrapped failure only replaces the local variable; the return below is Unit
            // either way.
            obj = ResultKt.createFailure(th);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that builds a favicon address from the host of a page url. It saves the address,
 * the url and a file name on the database row of the current tab, then updates the same tab in
 * TabStore. The database write is skipped when the database or the tab DAO is null. The TabStore
 * update still runs in that case, so the in-memory tab changes even when no row is stored.
 */
package app.home;

import android.net.Uri;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.model.BindingHolder;

import app.tabs.TabStore;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.Database.DownloadDatebase;

/**
 * Stores the favicon address of a page's host and updates the current tab with it.
 */
public final class SaveFaviconCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String url;
    public final BrowserFragment viewModel;
    /**
     * Passed unchanged to both the tab row update and TabStore.updateTab.
     */
    public final String fileName;

    public SaveFaviconCoroutine(BrowserFragment viewModel, String url, String fileName, Continuation continuation) {
        super(2, continuation);
        this.url = url;
        this.viewModel = viewModel;
        this.fileName = fileName;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SaveFaviconCoroutine(this.viewModel, this.url, this.fileName, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SaveFaviconCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure(result);

        final String urlCopy = url;
        // getHost keeps only the host part of the url, dropping the scheme, path and query; a url
        // without a host gives null, which string concatenation appends as the text "null".
        final String faviconUrl = "https://www.google.com/s2/favicons?sz=64&domain_url=" + Uri.parse(urlCopy).getHost();
        final DownloadDatebase database = viewModel.database;
        if (database != null) {
            BindingHolder model = database.tabDao();
            if (model != null) {
                // Rows are matched by the tag of TabStore.currentFragment, so that fragment must
                // be non-null when this runs.
                int count = model.updateTabLinkAndImage(urlCopy, fileName, faviconUrl, TabStore.currentFragment.tag);
                new Integer(count);
            }
        }
        // Runs even when the database write was skipped, so the in-memory tab gets the new url,
        // file name and favicon address.
        TabStore.updateTab(TabStore.currentFragment, urlCopy, fileName, faviconUrl);
        return Unit.INSTANCE;
    }
}

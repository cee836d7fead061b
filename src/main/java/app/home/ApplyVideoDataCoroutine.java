/*
 * Coroutine body that applies the outcome of a video lookup to a BrowserFragment. invoke makes a
 * fresh instance through create and runs invokeSuspend once, and nothing in it suspends. A
 * non-empty list sets the title and the video data, turns loading off and enables the download
 * button. An empty list clears the title and data, turns loading off and disables the button.
 */
package app.home;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData;

public final class ApplyVideoDataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Only its emptiness is checked; the elements are never read.
     */
    public final List $list;
    public final BrowserFragment viewModel;
    public final String $title;
    public final VideoApiData $data;

    public ApplyVideoDataCoroutine(ArrayList list, BrowserFragment browserFragment, String title, VideoApiData videoApiData, Continuation continuation) {
        super(2, continuation);
        $list = list;
        viewModel = browserFragment;
        $title = title;
        $data = videoApiData;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown here, before any fragment field changes.
        ResultKt.throwOnFailure(result);
        if (!$list.isEmpty()) {
            BrowserFragment browserFragment = viewModel;
            browserFragment.searchText = $title;
            browserFragment.isLoading = false;
            browserFragment.videoData = $data;
            browserFragment.updateDownloadButton(true);
        } else {
            // This branch ignores $title and $data even when they are set, so no earlier match
            // stays on the fragment.
            BrowserFragment browserFragment = viewModel;
            browserFragment.searchText = "";
            browserFragment.isLoading = false;
            browserFragment.videoData = null;
            browserFragment.updateDownloadButton(false);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(final Object value, final Continuation continuation) {
        // The cast back to ArrayList fits the constructor, and the new instance shares the same
        // list reference.
        return new ApplyVideoDataCoroutine((ArrayList) $list, viewModel, $title, $data, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ApplyVideoDataCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}

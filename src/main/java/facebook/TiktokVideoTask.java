/*
 * Coroutine body, the same as TiktokSaveTask, that writes a TikTok video's id, title, thumbnail
 * and URL list into the static MediaScraper.videoData. Each run goes through create, which copies
 * the captured values, then invokeSuspend, which returns Unit without suspending.
 */
package facebook;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.continuation.Continuation;
import app.coroutine.CoroutineScope;
import app.coroutine3.CoroutineSingletons;
import app.suspend.SuspendLambda;
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData;

public final class TiktokVideoTask extends SuspendLambda implements Function2 {
    public final List $downLoadUrls;
    public final String $thumbnail;
    public final String $title;
    public final String $videoId;

    public TiktokVideoTask(String videoId, String title, String thumbnail, ArrayList downLoadUrls, Continuation continuation) {
        // The 2 is the lambda arity for scope plus continuation.
        super(2, continuation);
        this.$videoId = videoId;
        this.$title = title;
        this.$thumbnail = thumbnail;
        this.$downLoadUrls = downLoadUrls;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The ArrayList cast is sound because the field is only set from the ArrayList constructor
        // argument.
        return new TiktokVideoTask(this.$videoId, this.$title, this.$thumbnail, (ArrayList) this.$downLoadUrls, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((TiktokVideoTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows on a failure result so videoData stays untouched.
        ResultKt.throwOnFailure(result);
        // Each run replaces any earlier videoData; the id is the raw video id with no suffix
        // added.
        MediaScraper.videoData = new VideoApiData("success", "", "tiktok", this.$videoId, this.$title, this.$thumbnail, "", this.$downLoadUrls, false, false, 768, null);
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that wraps one known video URL into a single-entry result and stores it in the
 * static InstagramExtractor.videoData. create and invoke capture the title and URL in a fresh
 * instance and run it without suspending.
 */
package facebook;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import app.continuation.Continuation;
import app.coroutine.CoroutineScope;
import app.coroutine3.CoroutineSingletons;
import app.suspend.SuspendLambda;
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData;
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls;

public final class InstagramSingleUrlTask extends SuspendLambda implements Function2 {
    public final String $title;
    public final String $videoUrl;

    public InstagramSingleUrlTask(String title, String videoUrl, Continuation continuation) {
        // Arity 2: scope and continuation.
        super(2, continuation);
        this.$title = title;
        this.$videoUrl = videoUrl;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new InstagramSingleUrlTask(this.$title, this.$videoUrl, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((InstagramSingleUrlTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before videoData changes.
        ResultKt.throwOnFailure(result);
        // The id uses the current time in milliseconds, so 5000 gives "5000_video_instagram"; the
        // title fills the fifth slot, the single VideoUrls entry is labelled "HD" with type "mp4",
        // and both flags are false.
        InstagramExtractor.videoData = new VideoApiData("success", "instagram", "instagram", System.currentTimeMillis() + "_video_instagram", this.$title, "", "", CollectionsKt.mutableListOf(new VideoUrls("HD", "HD", "mp4", this.$videoUrl)), false, false, 768, null);
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that stores one Instagram shortcode media item's download data in the static
 * InstagramExtractor.videoData. create copies the captured media, URL, URL list and video flag
 * into a new instance, invoke creates one and runs it straight away, and invokeSuspend completes
 * in one step.
 */
package facebook;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.continuation.Continuation;
import app.coroutine.CoroutineScope;
import app.coroutine3.CoroutineSingletons;
import app.suspend.SuspendLambda;
import video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupThree.ShortcodeMedia;
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData;

public final class InstagramMediaSaveTask extends SuspendLambda implements Function2 {
    public final List $downloadUrls;
    public final boolean $isVideo;
    public final ShortcodeMedia $media;
    public final String $url;

    public InstagramMediaSaveTask(ShortcodeMedia shortcodeMedia, String url, List downloadUrls, boolean isVideo, Continuation continuation) {
        // Arity 2 for the scope and continuation that Function2 receives.
        super(2, continuation);
        this.$media = shortcodeMedia;
        this.$url = url;
        this.$downloadUrls = downloadUrls;
        this.$isVideo = isVideo;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Unlike the edge tasks, the list is passed on as a plain List with no cast.
        return new InstagramMediaSaveTask(this.$media, this.$url, this.$downloadUrls, this.$isVideo, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((InstagramMediaSaveTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown at once.
        ResultKt.throwOnFailure(result);
        // The id comes from the media's own getId plus "_instagram", e.g. "55_instagram"; the
        // video flag is passed through as captured.
        InstagramExtractor.videoData = new VideoApiData("success", "instagram", "instagram", this.$media.getId() + "_instagram", this.$url, "", "", this.$downloadUrls, false, this.$isVideo, 256, null);
        return Unit.INSTANCE;
    }
}

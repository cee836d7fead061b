/*
 * Coroutine body that stores one TikTok video's download data in the static
 * MediaScraper.videoData. create copies the captured video id, title, thumbnail and URL list into
 * a fresh instance, invoke builds one and runs it at once, and invokeSuspend finishes without
 * suspending.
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

public final class TiktokSaveTask extends SuspendLambda implements Function2 {
    public final List $downLoadUrls;
    public final String $thumbnail;
    public final String $title;
    public final String $videoId;

    public TiktokSaveTask(String videoId, String title, String thumbnail, ArrayList downLoadUrls, Continuation continuation) {
        // Arity 2 matches Function2: scope and continuation.
        super(2, continuation);
        this.$videoId = videoId;
        this.$title = title;
        this.$thumbnail = thumbnail;
        this.$downLoadUrls = downLoadUrls;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Casting the list back to ArrayList holds because the constructor only takes an
        // ArrayList.
        return new TiktokSaveTask(this.$videoId, this.$title, this.$thumbnail, (ArrayList) this.$downLoadUrls, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((TiktokSaveTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before anything is stored.
        ResultKt.throwOnFailure(result);
        // The video id is used unchanged as the id, the thumbnail fills the sixth slot, the second
        // field is empty and both flags are false.
        MediaScraper.videoData = new VideoApiData("success", "", "tiktok", this.$videoId, this.$title, this.$thumbnail, "", this.$downLoadUrls, false, false, 768, null);
        return Unit.INSTANCE;
    }
}

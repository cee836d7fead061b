/*
 * Coroutine body that stores one Instagram edge's result in the static
 * InstagramExtractor.videoData. create copies the captured edge, URL, URL list and video flag into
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
import video.downloader.fastdownloader.download.api.instagramApi.instagramModelBackupTwo.Edge;
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData;

public final class InstagramEdgeSaveTask extends SuspendLambda implements Function2 {
    public final List $downLoadUrls;
    public final Edge $edge;
    public final boolean $isVideo;
    public final String $url;

    public InstagramEdgeSaveTask(Edge edge, String url, ArrayList downLoadUrls, boolean isVideo, Continuation continuation) {
        // Arity 2 matches Function2: a coroutine scope plus a continuation.
        super(2, continuation);
        this.$edge = edge;
        this.$url = url;
        this.$downLoadUrls = downLoadUrls;
        this.$isVideo = isVideo;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Casting back to ArrayList suits the constructor; the field is only ever set from an
        // ArrayList argument.
        return new InstagramEdgeSaveTask(this.$edge, this.$url, (ArrayList) this.$downLoadUrls, this.$isVideo, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((InstagramEdgeSaveTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before anything is stored.
        ResultKt.throwOnFailure(result);
        // The id is the node id plus "_instagram", so node 42 yields "42_instagram"; the URL fills
        // the fifth slot.
        InstagramExtractor.videoData = new VideoApiData("success", "instagram", "instagram", this.$edge.getNode().getId() + "_instagram", this.$url, "", "", this.$downLoadUrls, false, this.$isVideo, 256, null);
        return Unit.INSTANCE;
    }
}

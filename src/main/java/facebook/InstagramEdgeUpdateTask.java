/*
 * Coroutine body, the same as InstagramEdgeSaveTask, that writes an edge's download data into the
 * static InstagramExtractor.videoData. Each run goes create, which copies the captured edge, URL,
 * URL list and video flag, then invokeSuspend, which returns Unit without ever suspending.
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

public final class InstagramEdgeUpdateTask extends SuspendLambda implements Function2 {
    public final List $downLoadUrls;
    public final Edge $edge;
    public final boolean $isVideo;
    public final String $url;

    public InstagramEdgeUpdateTask(Edge edge, String url, ArrayList downLoadUrls, boolean isVideo, Continuation continuation) {
        // The 2 is the lambda's arity: scope and continuation.
        super(2, continuation);
        this.$edge = edge;
        this.$url = url;
        this.$downLoadUrls = downLoadUrls;
        this.$isVideo = isVideo;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The List field is cast back to ArrayList; that holds because the constructor only
        // accepts ArrayList.
        return new InstagramEdgeUpdateTask(this.$edge, this.$url, (ArrayList) this.$downLoadUrls, this.$isVideo, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((InstagramEdgeUpdateTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result is a failure, so videoData stays untouched.
        ResultKt.throwOnFailure(result);
        // A later run overwrites any earlier videoData; an edge whose node id is 7 gets id
        // "7_instagram".
        InstagramExtractor.videoData = new VideoApiData("success", "instagram", "instagram", this.$edge.getNode().getId() + "_instagram", this.$url, "", "", this.$downLoadUrls, false, this.$isVideo, 256, null);
        return Unit.INSTANCE;
    }
}

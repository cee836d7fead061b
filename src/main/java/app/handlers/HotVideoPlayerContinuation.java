/*
 * Holds the suspended state of HotVideoPlayer.reloadVideos. When resumed, it stores the delivered
 * value, flags the label and calls reloadVideos again with itself, so that method can continue
 * from its saved state.
 */
package app.handlers;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import video.downloader.fastdownloader.download.activities.HotVideoPlayer;

public final class HotVideoPlayerContinuation extends ContinuationImpl {
    public HotVideoPlayer cachedPlayer;
    /**
     * State index that reloadVideos reads; the sign bit is set on each call to invokeSuspend.
     */
    public int label;
    public Object result;
    public final HotVideoPlayer this$0;

    public HotVideoPlayerContinuation(HotVideoPlayer hotVideoPlayer, Continuation continuation2) {
        super(continuation2);
        this.this$0 = hotVideoPlayer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value is stored before re-entry so reloadVideos can read it from this object.
        this.result = obj;
        // Sign bit marks this call as a resumption of the suspended method.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.reloadVideos(this);
    }
}

/*
 * Saved state for a suspended static InstagramExtractor.fetchVideos call; resuming re-enters
 * fetchVideos with this object.
 */
package facebook;

import app.continuation.Continuation;
import app.suspend.ContextContinuationImpl;

public final class InstagramParseContinuation extends ContextContinuationImpl {
    public InstagramExtractor L$0;
    public String L$1;
    public String L$2;
    public Object result;
    public int label;

    public InstagramParseContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets label's top bit so the re-entered call knows it is resuming.
        this.label |= Integer.MIN_VALUE;
        return InstagramExtractor.fetchVideos(null, null, null, this);
    }
}

/*
 * Saved state for a suspended static MediaScraper.fetchTiktokMethodTwo call; resuming re-enters
 * that method with itself.
 */
package facebook;

import app.continuation.Continuation;
import app.suspend.ContextContinuationImpl;

public final class TiktokFetchContinuation extends ContextContinuationImpl {
    public String L$0;
    public Object result;
    public int label;

    public TiktokFetchContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of label marks a resumed call.
        this.label |= Integer.MIN_VALUE;
        return MediaScraper.fetchTiktokMethodTwo(null, this);
    }
}

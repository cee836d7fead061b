/*
 * Saved state for a suspended InstagramExtractor.fetchNextPage call, keeping the extractor, two
 * strings, the last result and a state label; on resumption it calls fetchNextPage again with
 * itself.
 */
package facebook;

import app.continuation.Continuation;
import app.suspend.ContextContinuationImpl;

public final class InstagramFetchContinuation extends ContextContinuationImpl {
    public InstagramExtractor L$0;
    public String L$1;
    public String L$2;
    public Object result;
    public int label;
    public final InstagramExtractor this$0;

    public InstagramFetchContinuation(InstagramExtractor instagramExtractor, Continuation continuation) {
        super(continuation);
        this.this$0 = instagramExtractor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label flags a resumed call, as Kotlin coroutine state machines expect.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchNextPage(null, null, null, this);
    }
}

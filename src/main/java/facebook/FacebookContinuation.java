/*
 * Holds saved state for a suspended DownloadUrlPoller.pollDownloadUrl call and, when resumed,
 * re-enters that method with itself.
 */
package facebook;

import app.continuation.Continuation;
import app.suspend.ContextContinuationImpl;

public final class FacebookContinuation extends ContextContinuationImpl {
    public DownloadUrlPoller L$0;
    public String L$1;
    public Object result;
    public int label;
    public final DownloadUrlPoller this$0;

    public FacebookContinuation(DownloadUrlPoller downloadUrlPoller, Continuation continuation) {
        super(continuation);
        this.this$0 = downloadUrlPoller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting label's sign bit marks this as a resumption, as Kotlin coroutine state machines
        // expect.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.pollDownloadUrl(null, this);
    }
}

/*
 * Saved state for a suspended MediaScraper.fetchTiktokMethodFour call on the held scraper;
 * resuming re-enters that method with this object.
 */
package facebook;

import app.continuation.Continuation;
import app.suspend.ContextContinuationImpl;

public final class TiktokParseContinuation extends ContextContinuationImpl {
    public Object result;
    public int label;
    public final MediaScraper this$0;

    public TiktokParseContinuation(MediaScraper mediaScraper, Continuation continuation) {
        super(continuation);
        this.this$0 = mediaScraper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets label's sign bit so the re-entered call treats this as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchTiktokMethodFour(null, this);
    }
}

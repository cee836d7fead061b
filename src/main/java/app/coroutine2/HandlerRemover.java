/*
 * Context element that, on remove(), takes every pending post of its runnable off the dispatcher's
 * handler; both references are fixed at construction.
 */
package app.coroutine2;

import app.coroutine.ContextElement;

public final class HandlerRemover implements ContextElement {
    public final HandlerDispatcher dispatcher;
    public final Runnable runnable;

    public HandlerRemover(final HandlerDispatcher dispatcher, final Runnable runnable) {
        this.dispatcher = dispatcher;
        this.runnable = runnable;
    }

    @Override
    public final void remove() {
        // Cancels only queued posts of this exact runnable instance.
        dispatcher.handler.removeCallbacks(runnable);
    }
}

/*
 * Cancels the wrapped call whenever timedOut is invoked, tying timeout to cancellation.
 */
package app.network;

import kb.f_2;

public final class CallTimeoutHandler extends f_2 {
    public final Call2 call;

    public CallTimeoutHandler(Call2 call) {
        this.call = call;
    }

    @Override
    public final void timedOut() {
        call.cancel();
    }
}

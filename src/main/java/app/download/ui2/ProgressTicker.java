/*
 * Self-rescheduling runnable that drives a progress screen in one of two modes chosen by type. In
 * mode 0 it reloads the list, launches StopProgressWhenIdle on the IO dispatcher and reposts
 * itself on the shared handler every 200 ms; otherwise it samples the device's received bytes,
 * stores a bytes-per-second figure and reposts itself on the delay handler every 1000 ms.
 */
package app.download.ui2;

import android.net.TrafficStats;
import android.util.Log;

import app.coroutine.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class ProgressTicker implements Runnable {
    public final int type;
    public final ProgressFragment fragment;

    public ProgressTicker(ProgressFragment progressFragment, int i) {
        this.type = i;
        this.fragment = progressFragment;
    }

    @Override
    public final void run() {
        // Type 0 polls the download list; any other type measures the download speed.
        switch (this.type) {
            case 0:
                Log.i("ProgressFrag", "run: handler running");
                this.fragment.loadList();
                CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), null, null, new StopProgressWhenIdle(this.fragment, null), 3);
                ProgressFragment.Companion.getHandler().postDelayed(this, 200);
                return;
            default:
                long downloadSpeed = TrafficStats.getTotalRxBytes();
                ProgressFragment progressFragment = this.fragment;
                // lastPollTime holds the previous byte total and lastPollDelay the previous
                // timestamp; for example 1,500,000 bytes over 500 ms gives 1000*1,500,000/500 =
                // 3,000,000 per second.
                long downloadSpeed2 = downloadSpeed - progressFragment.getLastPollTime();
                long now = System.currentTimeMillis();
                long currentTimeMillis = now - progressFragment.getLastPollDelay();
                progressFragment.setLastPollTime(downloadSpeed);
                progressFragment.setLastPollDelay(now);
                this.fragment.getClass();
                // An elapsed time of zero or less yields 0 instead of dividing by zero.
                ProgressFragment.Companion.setDefaultCount(String.valueOf(currentTimeMillis > 0 ? (1000 * downloadSpeed2) / currentTimeMillis : 0));
                ProgressFragment instance = ProgressFragment.Companion.getInstance();
                ProgressFragment.Companion.getDelayHandler().postDelayed(this, 1000);
                return;
        }
    }
}

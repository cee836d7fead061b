// DispatchRunnableSdkCases.kt: the case bodies of the R8-merged DispatchRunnable that are decompiled internals of ExoPlayer (media3 in BidMachine), androidx.activity's result registry, Custom Tabs, AppLovin MAX and InMobi.
// Nothing in the app creates DispatchRunnable with these case numbers (the real library runs its own copy), and
// they need the SDK's hidden classes: moved here unchanged, out of the build (stay-out list), with the
// imports they use. DispatchRunnable itself keeps a plain default branch.
package dispatch

import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.util.Pair
import androidx.browser.customtabs.v_2
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.inmobi.media.y1
import com.inmobi.media.ya_2
import contracts.SyncResult
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.a0_2
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener
import listeners.ListenerEntry
import listeners.ListenerEvent
import results.RegisteredCallback
import results.ResultCallback
import results.ResultRegistry
import timing.Callback
import timing.TimerSource
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet
            0 -> {
                // Each kind casts target and payload to the types that action expects; a
                // mismatched kind fails with ClassCastException.
                val callback = (target as CallbackOwner).callback as SerializableCallback
                val value = payload as Serializable
                callback.onResult(index, value)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val entries = target as CopyOnWriteArraySet<ListenerEntry>
                for (entry in entries) {
                    // Released entries are skipped. An index of -1 records no flag, and notified
                    // is set before the listener is called.
                    if (!entry.released) {
                        if (index != -1) {
                            entry.flags.add(index)
                        }
                        entry.notified = true
                        val listener = entry.listener
                        (payload as ListenerEvent).invoke(listener)
                    }
                }
            }
            3 -> {
                val layoutId = target as TimerSource
                val cb = payload as Callback
                cb.onUpdate(layoutId.first, layoutId.second, index)
            }
            4 -> {
                val registry: ResultRegistry = target as androidx.activity.m_2
                val result = (payload as SyncResult).value
                // A request code with no key is dropped without delivering anything.
                val key = registry.requestCodeToKey[index] as String?
                if (key != null) {
                    val registered = registry.keyToCallback[key] as RegisteredCallback?
                    if (registered?.callback == null) {
                        // No live callback: keep the result until one is registered
                        registry.pendingResults.remove(key)
                        // Only the parsed result is kept for this key, and the raw pending entry
                        // is removed.
                        registry.parsedPendingResults[key] = result
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        val callback = registered.callback as ResultCallback<Any?>
                        // Delivers only if the key was still marked launched; removing it means
                        // one result per launch.
                        if (registry.launchedKeys.remove(key)) {
                            callback.onResult(result)
                        }
                    }
                }
            }
            5 -> {
                val fm: ResultRegistry = target as androidx.activity.m_2
                val bt = payload as IntentSender.SendIntentException
                val intent = Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", bt)
                // Result code 0 is Activity.RESULT_CANCELED. The intent carries the send exception
                // as an extra so the caller can read why it failed.
                fm.dispatchResult(index, 0, intent)
            }
            6 -> {
                val scrollCallback = target as v_2
                val bundle = payload as Bundle
                scrollCallback.onGreatestScrollPercentageIncreased(index, bundle)
            }
            // Any kind above 10 reaches the final branch.
            7 -> { MaxAdPlacer.b(target as MaxAdPlacer, index, payload as Collection<*>) }
            8 -> { ListenerSet.a(target as CopyOnWriteArraySet<*>, index, payload as ListenerSet.Event<*>) }
            9 -> { a0_2.g(target as a0_2, payload as Pair<*, *>, index) }
            10 -> { DrmSessionEventListener.EventDispatcher.f(target as DrmSessionEventListener.EventDispatcher, payload as DrmSessionEventListener, index) }
            else -> { y1.a(target as y1, payload as ya_2, index) }

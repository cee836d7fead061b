/*
 * Bundles one deferred action into a Runnable: a type code plus a payload, a context and a
 * timestamp. run() picks a branch by type. Type 0 reports a rendered video frame to the player's
 * analytics and listeners. Type 1 updates the shared session held in SessionTracker. Any other
 * code hands the three values to external static handlers.
 */
package app.tasks2

import analytics.RenderedFrameEvent
import android.content.Context
import app.adapters.TaggedDelegate
import appsettings.SettingsManager
import callbacks.ListenerEvent
import com.applovin.impl.sb_2
import com.applovin.impl.wq
import com.applovin.impl.yl
import com.yandex.mobile.ads.impl.zc2
import io.bidmachine.media3.exoplayer.video.VideoRendererEventListener
import playback.PlayerListener
import sdk.FacebookSdk
import session.SessionInfo
import session.SessionLogger
import session.SessionTracker

class RunnableTask : Runnable {

    /**
     * Any value outside 0 to 5 goes to the VideoRendererEventListener handler.
     */
    @JvmField
    val type: Int
    @JvmField
    val timestamp: Long
    @JvmField
    val payload: Any?
    @JvmField
    val context: Any?

    constructor(context: Context, payload: String, timestamp: Long) {
        // This constructor always selects the session branch, with an activity name as the payload
        // and a Context as the context.
        type = 1
        this.timestamp = timestamp
        this.payload = payload
        this.context = context
    }

    constructor(payload: Any?, context: Any?, timestamp: Long, type: Int) {
        this.type = type
        this.payload = payload
        this.context = context
        this.timestamp = timestamp
    }

    override fun run() {
        when (type) {
            0 -> {
                val delegate = payload as TaggedDelegate
                val player = (delegate.secondary as PlayerListener).player
                val collector = player.analyticsCollector
                val eventTime = collector.newEventTime()
                val output = context
                collector.send(eventTime, 26, RenderedFrameEvent(eventTime, output, timestamp))
                // Analytics always get the event, but listeners hear of it only while the output
                // is still the player's current video output, compared by identity.
                if (player.videoOutput === output) {
                    val event = ListenerEvent(17)
                    player.listeners.sendEvent(26, event)
                }
            }
            1 -> {
                val now = this.timestamp
                val activityName = payload as String
                val appContext = context as Context

                // Back-up session info (like timestamps) from the last session, if available.
                val previousSessionInfo = SessionTracker.currentSession
                val previousSessionLastEventTime = previousSessionInfo?.lastEventTime

                if (SessionTracker.currentSession == null) {
                    // Here's the first time we've run, or we started a new session. Initialize.
                    SessionTracker.currentSession = SessionInfo(now, null)
                    SessionLogger.logSessionStart(appContext, activityName, SessionTracker.appId)
                } else if (previousSessionLastEventTime != null) {
                    // fetchedAppSettings holds the milliseconds since the previous session's last
                    // event. When that time is null, the session is neither ended nor counted,
                    // only refreshed below.
                    val fetchedAppSettings: Long = now - previousSessionLastEventTime
                    // Parse the sessionTimeoutInSeconds value and convert it to millis, since elapsed time is in msec.
                    val sessionTimeoutInSeconds: Int =
                        SettingsManager.cachedSettings(FacebookSdk.appId())?.sessionTimeoutSeconds ?: 0x3c

                    // Example with the default timeout of 0x3c seconds (60,000 ms): a last event
                    // at 10_000 and now at 75_000 give 65_000, which ends the session and starts a
                    // new one. Now at 10_500 gives 500, and nothing is counted.
                    if (fetchedAppSettings > (sessionTimeoutInSeconds * 1000)) {
                        // The end is logged first, and currentSession is replaced only afterwards,
                        // so logSessionEnd receives the old session.
                        SessionLogger.logSessionEnd(activityName, SessionTracker.currentSession, SessionTracker.appId)
                        SessionLogger.logSessionStart(appContext, activityName, SessionTracker.appId)
                        SessionTracker.currentSession = SessionInfo(now, null)
                    } else if (fetchedAppSettings > 1000) {
                        // Session is being continued; count it only if more than a second has passed.
                        SessionTracker.currentSession?.let { session ->
                            session.interruptionCount++
                        }
                    }
                }

                // Update it with the latest lastEventTime.
                SessionTracker.currentSession?.let { session ->
                    session.lastEventTime = now
                }

                // Persist the current session.
                SessionTracker.currentSession?.let { session ->
                    session.save()
                }
            }
            2 -> {
                // Branches 2 to 5 only cast and forward their values, so a payload of the wrong
                // runtime type throws ClassCastException.
                sb_2.c(payload as sb_2, context as Context, timestamp)
            }
            3 -> {
                wq.a_2.e(payload as wq.a_2, context, timestamp)
            }
            4 -> {
                // Here the context must be a Thread rather than a Context.
                yl.a(payload as yl, context as Thread, timestamp)
            }
            5 -> {
                zc2.a_2.h(payload as zc2.a_2, context, timestamp)
            }
            else -> {
                VideoRendererEventListener.EventDispatcher.g(
                    payload as VideoRendererEventListener.EventDispatcher, context, timestamp
                )
            }
        }
    }
}

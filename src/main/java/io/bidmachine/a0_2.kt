/*
 * A single callback adapter that implements many single-method interfaces. Each instance stores an
 * integer kind and two untyped payloads, and the method that is invoked casts those payloads and
 * forwards them to one fixed helper. kind picks the branch only in create, get and
 * invoke(listener). onComplete, onConsentInfoUpdateSuccess, onFailure, invoke(listener, set) and
 * execute ignore kind and always read first and second the same way. Whoever builds an instance
 * must match kind and the payload types to the interface it is handed to, because a mismatch only
 * fails at call time with ClassCastException.
 */
package io.bidmachine

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.util.Log
import android.webkit.URLUtil
import android.widget.Toast
import com.explorestack.protobuf.MessageOrBuilder
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import common.TaskCallback
import consent.OnConsentGatheringCompleteListener
import consentform.ConsentFormDismissedListener
import database.Database
import io.bidmachine.ads.networks.gam.GAMLoader
import io.bidmachine.ads.networks.gam.InternalGAMAd
import io.bidmachine.media3.common.AudioAttributes
import io.bidmachine.media3.common.FlagSet
import io.bidmachine.media3.common.Metadata
import io.bidmachine.media3.common.PlaybackParameters
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.TrackGroup
import io.bidmachine.media3.common.TrackSelectionParameters
import io.bidmachine.media3.common.Tracks
import io.bidmachine.media3.common.VideoSize
import io.bidmachine.media3.common.text.CueGroup
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector
import io.bidmachine.rendering.ad.fullscreen.FullScreenAdListener
import io.bidmachine.rendering.model.PrivacySheetParams
import io.bidmachine.utils.BMError
import io.bidmachine.utils.lazy.LazyValue
import supplier.ValueSupplier
import video.downloader.fastdownloader.download.activities.MainActivity

/**
 * first and second have no fixed type. Each branch below decides what they must hold, so the same
 * pair is (String, List) for get kind 0 but (Database, function) for get's fallback.
 */
class a0_2(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : LazyValue<Any?>, ListenerSet.Event<Any?>, ListenerSet.IterationFinishedEvent<Any?>,
    DefaultTrackSelector.TrackInfo.Factory<DefaultTrackSelector.TrackInfo>, io.bidmachine.util.Executable<Any?>,
    OnCompleteListener<ReviewInfo>, OnFailureListener, ValueSupplier,
    ConsentInformation.OnConsentInfoUpdateSuccessListener {

    /**
     * This constructor swaps the argument order: text goes to first and value goes to second. For
     * example, a0_2(params, "x", 17) gives first = "x" and second = params, which is the layout
     * create expects for kind 17.
     */
    constructor(value: Any?, text: String?, kind: Int) : this(kind, first = text, second = value)

    /**
     * Kind 17 reads first as a String and second as Parameters. Every other kind reads first as
     * Parameters and second as an IntArray, so an unlisted kind still lands in the second branch.
     */
    override fun create(trackIndex: Int, group: TrackGroup?, tracks: IntArray): List<DefaultTrackSelector.TrackInfo> = when (kind) {
        17 -> DefaultTrackSelector.a(
            second as DefaultTrackSelector.Parameters,
            first as String,
            trackIndex,
            group,
            tracks
        )

        else -> DefaultTrackSelector.d(
            first as DefaultTrackSelector.Parameters,
            second as IntArray,
            trackIndex,
            group,
            tracks
        )
    }

    /**
     * Kinds 0 to 5 go to fixed helpers, and each branch casts first and second in its own order.
     * Any other kind, including negative values, treats first as a Database and second as a
     * function applied to it, and returns the Cursor that function produces.
     */
    override fun get(): Any? = when (kind) {
        0 -> BidMachine.b(
            first as String,
            second as List<*>
        )

        1 -> BidMachineAd.a(
            second as BidMachineAd,
            first as String
        )

        2 -> O1_2.a(
            first as String,
            second as MessageOrBuilder
        )

        3 -> GAMLoader.e(first as NetworkAdUnit, second as InternalGAMAd)
        4 -> io.bidmachine.ads.networks.gam_dynamic.E_2.d(
            second as io.bidmachine.ads.networks.gam_dynamic.E_2,
            first as String
        )

        5 -> io.bidmachine.displays.d_2.c(
            first as io.bidmachine.displays.d_2,
            second as BMError
        )

        else -> {
            val db = first as Database
            val func = second as (Database) -> Cursor
            func(db)
        }
    }

    /**
     * Kinds 6 to 8 and 10 to 15 pass the EventTime in first, a typed payload in second and the
     * listener to a DefaultAnalyticsCollector helper. Kind 9 is not listed, so it falls to the
     * else branch together with every other value, and there second must be a List.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            6 -> DefaultAnalyticsCollector.o0(
                first as AnalyticsListener.EventTime,
                second as Player.Commands, listener as AnalyticsListener
            )

            7 -> DefaultAnalyticsCollector.p(
                first as AnalyticsListener.EventTime,
                second as CueGroup, listener as AnalyticsListener
            )

            8 -> DefaultAnalyticsCollector.F(
                first as AnalyticsListener.EventTime,
                second as VideoSize, listener as AnalyticsListener
            )

            10 -> DefaultAnalyticsCollector.D(
                first as AnalyticsListener.EventTime,
                second as PlaybackParameters, listener as AnalyticsListener
            )

            11 -> DefaultAnalyticsCollector.o(
                first as AnalyticsListener.EventTime,
                second as Tracks, listener as AnalyticsListener
            )

            12 -> DefaultAnalyticsCollector.Y(
                first as AnalyticsListener.EventTime,
                second as io.bidmachine.media3.common.DeviceInfo, listener as AnalyticsListener
            )

            13 -> DefaultAnalyticsCollector.R(
                first as AnalyticsListener.EventTime,
                second as Metadata, listener as AnalyticsListener
            )

            14 -> DefaultAnalyticsCollector.q(
                first as AnalyticsListener.EventTime,
                second as TrackSelectionParameters, listener as AnalyticsListener
            )

            15 -> DefaultAnalyticsCollector.z(
                first as AnalyticsListener.EventTime,
                second as AudioAttributes, listener as AnalyticsListener
            )

            else -> DefaultAnalyticsCollector.h0(
                first as AnalyticsListener.EventTime,
                second as List<*>, listener as AnalyticsListener
            )
        }
    }

    /**
     * first must be the Activity and second the ReviewManager. If the ReviewInfo task failed,
     * nothing happens. On success, the review flow is launched with the task's result.
     */
    override fun onComplete(task: Task<ReviewInfo>) {
        val activity: Activity = first as Activity
        val manager: ReviewManager = second as ReviewManager
        if (task.isSuccessful) {
            // This local shadows the parameter, so both listeners below attach to the launch-flow
            // task, not to the ReviewInfo task.
            val task: Task<Void?> = manager.launchReviewFlow(activity, task.result)
            task.addOnCompleteListener(TaskCallback(13))
            task.addOnFailureListener(TaskCallback(14))
        }
    }

    /**
     * Once the consent info has updated, UserMessagingPlatform loads the form and shows it if
     * required. The listener from second is wrapped so that it is told when the form is dismissed.
     */
    override fun onConsentInfoUpdateSuccess() {
        val activity: Activity = first as Activity
        val listener: OnConsentGatheringCompleteListener = second as OnConsentGatheringCompleteListener
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, ConsentFormDismissedListener(listener))
    }

    /**
     * Although this is a failure callback, the exception is only logged at the very end. The
     * Intent in first and the MainActivity in second drive the URL handling, which checks
     * ACTION_SEND and ACTION_VIEW independently.
     */
    override fun onFailure(e: Exception) {
        val intent = first as Intent
        val mainActivity = second as MainActivity
        val action: String? = intent.action
        val type: String? = intent.type
        // The nullable equals returns false for a null action, so an intent without an action
        // skips both branches and only logs.
        if (action.equals(Intent.ACTION_SEND, false)) {
            Log.i("url", "onPostCreate: Action send")
            if (type!!.startsWith("text/", false)) {
                Log.i("url", "onPostCreate: Action type text")
                // When EXTRA_TEXT is missing, sharedText.toString() is the text "null". That text
                // matches none of the markers, becomes the url, fails isValidUrl and shows the
                // toast.
                val sharedText =
                    intent.getStringExtra(Intent.EXTRA_TEXT)
                var url = ""
                if (sharedText.toString().contains(
                        "Facebook",
                        true
                    ) || sharedText.toString().contains("fb", true)
                ) {
                    val s = sharedText.toString()
                    url = "https://" + s.substringAfter("https://", s)
                } else if (sharedText.toString().contains("instagram", true)) {
                    // Instagram links drop everything from "?igsh" onward, so
                    // ".../reel/abc?igsh=q" becomes ".../reel/abc". The contains check ignores
                    // case, but substringBefore does not.
                    url = sharedText.toString().substringBefore("?igsh")
                } else {
                    url = sharedText.toString()
                }
                // An empty url, as when EXTRA_TEXT is an empty string, neither loads nor shows a
                // toast. A non-empty url that fails isValidUrl shows the string resource as a
                // short toast.
                if (url != "") {
                    if (URLUtil.isValidUrl(url)) {
                        mainActivity.prepareUrlLoading()
                        mainActivity.urlLoader.load(url)
                    } else {
                        Toast.makeText(
                            mainActivity,
                            mainActivity.resources.getString(2132017474),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }
        }
        // This is not an else-if, so a VIEW intent is handled on its own. Its URL comes from the
        // intent data, and missing data becomes an empty string that the length check below skips.
        if (action.equals(Intent.ACTION_VIEW, false)) {
            Log.i("url", "onPostCreate: Action type text")
            var url: String = intent.getData()?.toString() ?: ""
            if (url.contains("Facebook", true) || url.contains(
                    "fb",
                    true
                )
            ) {
                url = "https://" + url.substringAfter("https://", url)
            } else if (url.contains("instagram", true)) {
                url = url.substringBefore("?igsh")
            }
            if (url.length > 0 && url != "") {
                if (URLUtil.isValidUrl(url)) {
                    mainActivity.prepareUrlLoading()
                    mainActivity.urlLoader.load(url)
                } else {
                    Toast.makeText(
                        mainActivity,
                        mainActivity.resources.getString(2132017474),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        // This log runs for every intent, after any URL handling, and records the failure's
        // message.
        Log.i("dynamiclink", "FirebaseDynamicLinks Fail: " + e.message)
    }

    /**
     * This is the flag-set variant for iteration-finished events. It always forwards the collector
     * in first, the Player in second, the listener and the flags, whatever kind holds.
     */
    override fun invoke(listener: Any?, set: FlagSet) {
        DefaultAnalyticsCollector.c0(
            first as DefaultAnalyticsCollector,
            second as Player,
            listener as AnalyticsListener,
            set
        )
    }

    /**
     * This always forwards the FullScreenAd in first, the PrivacySheetParams in second and the
     * listener cast to FullScreenAdListener, whatever kind holds.
     */
    override fun execute(listener: Any?) {
        io.bidmachine.rendering.ad.fullscreen.FullScreenAd.m(
            first as io.bidmachine.rendering.ad.fullscreen.FullScreenAd,
            second as PrivacySheetParams,
            listener as FullScreenAdListener
        )
    }
}

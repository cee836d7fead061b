/*
 * A Runnable that defers one of many fixed actions until it is run. The constructor stores a
 * target and an integer kind. run casts the target to the type that kind requires, then calls a
 * method on it or passes it to a static helper. Most kinds are a single forward. Kind 21 delivers
 * a stored value or exception to copied listener lists under a lock, kind 23 updates a side-sheet
 * tracker, and kind 27 syncs a popup flag. Kinds 29 and above, and negative kinds, fall to the
 * last branch. A target of the wrong type only fails, with ClassCastException, when run executes.
 */
package io.bidmachine

import app.download.list.PlayerListAdapter
import com.google.android.material.sidesheet.SideSheetBehavior
import com.inmobi.ads.InMobiAudio
import com.inmobi.media.Ca_2
import com.inmobi.media.I6_2
import common.CustomView
import io.bidmachine.ads.networks.gam.InternalGAMAd
import io.bidmachine.ads.networks.gam_dynamic.InternalAd
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector
import io.bidmachine.media3.exoplayer.audio.DefaultAudioSink
import io.bidmachine.media3.exoplayer.hls.HlsSampleStreamWrapper
import io.bidmachine.media3.exoplayer.offline.DownloadHelper
import io.bidmachine.media3.exoplayer.video.CompositingVideoSinkProvider
import io.bidmachine.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import io.bidmachine.media3.ui.DefaultTimeBar
import io.bidmachine.media3.ui.PlayerControlView
import io.bidmachine.media3.ui.PlayerView

internal class y0_2(private val target: Any?, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val callback = target as InitializationCallback
                callback.onInitialized()
            }

            1 -> NetworkRegistry.b(target as NetworkRegistryCallback)
            2 -> InternalGAMAd.d(target as InternalGAMAd)
            3 -> InternalAd.a(target as InternalAd)
            4 -> io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.c_2.a(target as io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.c_2)
            5 -> io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.c_2.b(target as io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.c_2)
            6 -> io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.c_2.a(target as io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.c_2)
            7 -> io.bidmachine.media3.exoplayer.n0_2.a(target as io.bidmachine.media3.exoplayer.o0_2)
            8 -> DefaultAnalyticsCollector.y(target as DefaultAnalyticsCollector)
            9 -> DefaultAudioSink.c(target as DefaultAudioSink)
            10 -> io.bidmachine.media3.exoplayer.drm.j.b(target as io.bidmachine.media3.exoplayer.drm.j)
            11 -> io.bidmachine.media3.exoplayer.drm.l_2.a(target as io.bidmachine.media3.exoplayer.drm.f_2)
            12 -> {
                val callback = target as HlsSampleStreamWrapper.Callback
                callback.onPrepared()
            }

            13 -> io.bidmachine.media3.exoplayer.mediacodec.f_2.a(target as io.bidmachine.media3.exoplayer.mediacodec.f_2)
            14 -> DownloadHelper.e(target as DownloadHelper)
            15 -> io.bidmachine.media3.exoplayer.offline.s_2.a(target as io.bidmachine.media3.exoplayer.offline.s_2)
            16 -> CompositingVideoSinkProvider.b(target as CompositingVideoSinkProvider)
            17 -> SphericalGLSurfaceView.a(target as SphericalGLSurfaceView)
            18 -> DefaultTimeBar.a(target as DefaultTimeBar)
            19 -> PlayerControlView.a(target as PlayerControlView)
            20 -> (target as PlayerView).invalidate()
            21 -> {
                // If task.d is null, nothing happens. If d's a is non-null, that value is passed
                // to every entry of task.a. Otherwise d's b is passed to every entry of task.b.
                val task = target as j1.z_2<*>
                val result = task.d
                if (result != null) {
                    val value = result.a
                    if (value != null) {
                        synchronized(task) {
                            // The listeners are copied into a new ArrayList while the task's lock
                            // is held. A listener that changes task.a during onResult therefore
                            // cannot disturb this loop.
                            for (listener in ArrayList(task.a)) {
                                (listener as j1.v_2<Any?>).onResult(value)
                            }
                        }
                    } else {
                        val exception = result.b
                        synchronized(task) {
                            val list = ArrayList(task.b)
                            // If task.b has no entries, the exception is passed to v1.b_2.c with a
                            // message instead of going to any listener.
                            if (list.isEmpty()) {
                                v1.b_2.c("Lottie encountered an error but no failure listener was added:", exception)
                            } else {
                                for (listener in list) {
                                    listener.onResult(exception)
                                }
                            }
                        }
                    }
                }
            }

            22 -> {
                val adapter = target as PlayerListAdapter
                adapter.notifyDataSetChanged()
            }

            23 -> {
                val stateTracker = target as T4.e_2
                // c is cleared before anything else. Then, if e's helper i exists and g() returns
                // true, stateTracker.a is called again with b. Otherwise, behavior.s(b) is called
                // only when behavior.h equals 2.
                stateTracker.c = false
                val behavior = stateTracker.e as SideSheetBehavior<*>
                val helper = behavior.i
                if (helper != null && helper.g()) {
                    stateTracker.a(stateTracker.b)
                } else if (behavior.h == 2) {
                    behavior.s(stateTracker.b)
                }
            }

            24 -> (target as CustomView).requestLayout()
            25 -> InMobiAudio.a(target as InMobiAudio)
            26 -> (target as q5.c_2).t(true)
            27 -> {
                val delegate = target as q5.h_2
                // isPopupShowing is read once, so t and the stored m receive the same value even
                // if the popup changes meanwhile.
                val popupShowing = delegate.h.isPopupShowing
                delegate.t(popupShowing)
                delegate.m = popupShowing
            }

            28 -> Ca_2.a(target as Ca_2)
            else -> I6_2.a(target as I6_2)
        }
    }
}

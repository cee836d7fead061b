// DispatchTouchListenerSdkCases.kt: the case bodies of the R8-merged DispatchTouchListener that are decompiled internals of the Unity and Vungle ad SDKs' web views and an unknown SDK view (case 12).
// Nothing in the app creates DispatchTouchListener with these case numbers (the real library runs its own copy), and
// they need the SDK's hidden classes: moved here unchanged, out of the build (stay-out list), with the
// imports they use. DispatchTouchListener's else branch stays its search-field case, which these case numbers now reach.
package app.callbacks

import com.unity3d.ads.adplayer.AndroidWebViewContainer
import com.vungle.ads.internal.ui.view.MRAIDAdWidget
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity
import q5.h_2
        // --- AndroidWebViewContainer: handled by the container.
        9 -> AndroidWebViewContainer.a(target as AndroidWebViewContainer, v, event)

        // --- MRAIDAdWidget: handled by the widget.
        10 -> MRAIDAdWidget.a(target as MRAIDAdWidget, v, event)

// Case 11 is not SDK code: the player-surface gestures of the fuller ProVideoPlayerActivity (lock, pinch zoom,
// seek preview) that the tree does not hold (see player/ui in the README); nothing creates this case.
        // --- ProVideoPlayerActivity: gesture handling on the player surface.
        11 -> {
            val instance = target as ProVideoPlayerActivity
            Log.i("doubleTap", "player tounch view: ${event!!.pointerCount}   ${event.actionMasked} ")
            // This is set once a second pointer appears and is never reset in this listener.
            if (event.pointerCount > 1) instance.pointerTouched = true
            // When locked, the detectors get nothing, but the event is still consumed below.
            if (!instance.isLocked) {
                // Every event goes to both detectors, the gesture detector first and the scale
                // detector second.
                instance.gestureDetectorCompat.onTouchEvent(event)
                instance.ScaleDetectorCompat.onTouchEvent(event)

                if (event.action == MotionEvent.ACTION_UP) {
                    instance.binding.llBrightness.visibility = View.GONE
                    instance.binding.llVolume.visibility = View.GONE

                    Log.e("onScroll", "onScroll: endGesture newPosition ${instance.newPosition} ")
                    try {
                        instance.player?.C(instance.resumePosition)
                        instance.binding.fastForwardView.visibility = View.GONE
                        // A value of -1 in both fields marks that nothing is pending after the
                        // release.
                        instance.pendingSeekIndex = -1
                        instance.pendingFraction = -1.0f
                        instance.gestureEnded = true
                        if (instance.newPosition >= 0L) {
                            // The removal keeps at most one message 3 queued. It is sent only when
                            // newPosition is non-negative.
                            instance.playbackHandler.removeMessages(3)
                            instance.playbackHandler.sendEmptyMessage(3)
                        }
                        try {
                            if (!instance.isPaused) {
                                Log.e("onScroll", "onScroll: video play ")
                                instance.resumeVideo()
                            }
                        } catch (_: Exception) {
                        }
                    } catch (_: Exception) {
                    }
                }
            }
            // The player surface always consumes the event, whether or not it is locked.
            true
        }

        // --- Touch release: clears the dirty flag outside the 0..300 ms window, then updates.
        12 -> {
            val instance = target as h_2
            if (event!!.action == MotionEvent.ACTION_UP) {
                // diff is negative if the wall clock moved backwards. Example: with o at 10_000, a
                // release at 10_200 gives 200 and m keeps its value, while 10_400 gives 400 and m
                // is cleared before u().
                val diff = System.currentTimeMillis() - instance.o
                if (diff < 0 || diff > 300L) instance.m = false
                instance.u()
                // m is always true and o is always stamped after u(), so the next release within
                // 300 ms sees m still true.
                instance.m = true
                instance.o = System.currentTimeMillis()
            }
            false
        }


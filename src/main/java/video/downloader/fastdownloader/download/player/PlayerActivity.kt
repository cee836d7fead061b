/*
 * Runs full-screen playback of a VideoSource passed in the launching intent. It wires the
 * on-screen buttons to a PlayerController and receives the controller's UI requests through
 * PlayerUiCallbacks. onCreate binds the views and click handling, then setupPlayer builds the
 * controller, picks the audio or video control layout from the first item's file extension, and
 * attaches gesture handling; the retry button reruns setupPlayer. State is shared through
 * controller, isLocked and isPaused: isLocked blocks back navigation, and isPaused stops onStart
 * and onResume from resuming an item the user paused. onDestroy gives up audio focus, tears the
 * player down step by step, and then clears controller.
 */
package video.downloader.fastdownloader.download.Player

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.util.Pair
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.utils.widget.ImageFilterView

import c.b.c.g_2

import com.google.android.exoplayer2.ui.PlayerView
import video.downloader.fastdownloader.download.R

import d.e.b.b.h2.v
import d.e.b.b.h2.y
import d.e.b.b.s
import d.e.b.b.u2.n_2
import d.e.b.b.w2.k0
import d.e.b.b.w2.t
import d.e.b.b.z0

import video.player.exo.core.gesture.controller.GestureListener
import video.player.exo.core.gesture.controller.GestureTouchListener
import video.player.exo.core.gesture.controller.PlayerController

import java.util.Collections

import media.app.core.player.ui.AudioFocusListener
import media.app.core.player.ui.ControllerVisibilityListener
import media.app.core.player.ui.HideBackwardRunnable
import media.app.core.player.ui.HideForwardRunnable
import media.app.core.player.ui.OrientationClickListener
import media.app.core.player.ui.PlayerUiCallbacks
import media.app.core.player.ui.ScreenRatioClickListener
import media.app.core.player.ui.TrackSelectionClickListener
import media.app.core.player.ui.VideoSource

/**
 * Registered as the click listener for each control button and passed into the PlayerController
 * constructor, so both button taps and PlayerUiCallbacks calls arrive at this one object.
 */
class PlayerActivity : g_2(), View.OnClickListener, PlayerUiCallbacks {

    var playerView: PlayerView? = null
    var controller: PlayerController? = null

    var playButton: ImageFilterView? = null
    var pauseButton: ImageFilterView? = null
    var muteButton: ImageFilterView? = null
    var unmuteButton: ImageFilterView? = null
    var subtitleButton: ImageButton? = null
    var settingsButton: ImageButton? = null
    var lockButton: ImageFilterView? = null
    var ratioButton: ImageFilterView? = null
    var orientationButton: ImageFilterView? = null
    var unlockButton: ImageFilterView? = null
    var nextButton: ImageFilterView? = null
    var prevButton: ImageFilterView? = null
    var repeatOneButton: ImageFilterView? = null
    var repeatAllButton: ImageFilterView? = null
    var pipButton: ImageFilterView? = null
    var retryButton: ImageButton? = null
    var backButton: ImageFilterView? = null

    var forwardTab: TextView? = null
    var backwardTab: TextView? = null

    var progressBar: ProgressBar? = null

    var videoSource: VideoSource? = null
    var audioManager: AudioManager? = null
    /**
     * Starts false because DEFAULT_VALUE is 0. It is true while the controls are locked, and then
     * onBackPressed ignores the back key.
     */
    var isLocked = DEFAULT_VALUE != 0
    /**
     * Only the play and pause buttons change this. While it is true, onStart and onResume leave
     * playback alone.
     */
    var isPaused = 0 != 0

    /**
     * The same instance is used by requestAudioFocus and by the abandon call in onDestroy.
     * AudioManager matches an abandon request to its listener, so this object must stay the same
     * between the two calls.
     */
    val audioFocusListener: AudioManager.OnAudioFocusChangeListener = AudioFocusListener(this)
    /**
     * Main-thread handler that runs the delayed hide actions posted by showSeekHint.
     */
    val handler = Handler(Looper.getMainLooper())

    companion object {
        const val DEFAULT_VALUE = 0
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        // Null when the intent lacks this extra; setupPlayer then throws on its non-null
        // assertion.
        videoSource = intent.getParcelableExtra("videoSource")

        repeatOneButton = findViewById(R.id.repeat_one)
        repeatAllButton = findViewById(R.id.repeat_all)
        forwardTab = findViewById(R.id.tabForward)
        backwardTab = findViewById(R.id.tabBackward)
        playerView = findViewById(R.id.demo_player_view)
        progressBar = findViewById(R.id.progress_bar)
        muteButton = findViewById(R.id.btn_mute)
        unmuteButton = findViewById(R.id.btn_unMute)
        subtitleButton = findViewById(R.id.btn_subtitle)
        settingsButton = findViewById(R.id.btn_settings)
        ratioButton = findViewById(R.id.exo_screen_ratio)
        lockButton = findViewById(R.id.btn_lock)
        orientationButton = findViewById(R.id.btn_orientation)
        unlockButton = findViewById(R.id.btn_unLock)
        nextButton = findViewById(R.id.btn_next)
        prevButton = findViewById(R.id.btn_prev)
        pipButton = findViewById(R.id.buttonPiP)
        retryButton = findViewById(R.id.retry_btn)
        backButton = findViewById(R.id.btn_back)
        val titleView: TextView? = findViewById(R.id.videoTitle)
        playButton = findViewById(R.id.exo_play)
        pauseButton = findViewById(R.id.exo_pause)

        // The assertion throws if the PlayerView has no subtitle view. Subtitles start hidden.
        playerView?.subtitleView!!.visibility = View.GONE

        repeatOneButton?.setOnClickListener(this)
        repeatAllButton?.setOnClickListener(this)

        playButton?.setOnClickListener(this)
        pauseButton?.setOnClickListener(this)

        muteButton?.setOnClickListener(this)
        unmuteButton?.setOnClickListener(this)


        subtitleButton?.setOnClickListener(this)
        settingsButton?.setOnClickListener(this)
        lockButton?.setOnClickListener(this)
        ratioButton?.setOnClickListener(this)
        unlockButton?.setOnClickListener(this)
        nextButton?.setOnClickListener(this)
        prevButton?.setOnClickListener(this)
        retryButton?.setOnClickListener(this)
        backButton?.setOnClickListener(this)
        pipButton?.setOnClickListener(this)

        // orientationButton and ratioButton get this activity as listener first, but setupPlayer
        // replaces both, so these two registrations last only until setup runs.
        orientationButton?.setOnClickListener(this)

        // Runs last, so every view above is already bound when the controller and listeners are
        // created.
        setupPlayer()
    }

    /**
     * Also called by the retry button, and each call builds a new controller. When the video list
     * is null it shows a toast and returns before any controller is created.
     */
    fun setupPlayer() {

        if (videoSource!!.videos == null) {
            Toast.makeText(this@PlayerActivity, "Can not play video", Toast.LENGTH_SHORT).show()
            return
        }

        controller = PlayerController(playerView!!, applicationContext, videoSource!!, this)

        // Only the first item's URL decides whether the video-only controls are shown.
        val firstVideo = videoSource!!.videos?.get(0)
        if (firstVideo != null) {
            val url = firstVideo.url
            var getExtension: String? = null
            if (url != null) {
                // the part after the last dot, empty when that dot lies in a directory name
                var dotIndex = url.lastIndexOf('.')
                // A slash after the last dot means the dot is in a directory. For example,
                // "media/clip.v2/stream" has its last dot before "/stream", so dotIndex becomes -1
                // and the extension is "".
                if (Math.max(url.lastIndexOf('/'), url.lastIndexOf('\\')) > dotIndex) {
                    dotIndex = -1
                }
                getExtension = if (dotIndex == -1) "" else url.substring(dotIndex + 1)
            }
            // A null URL leaves getExtension null; Kotlin's nullable equals then returns false for
            // every name, so the item takes the video branch. For example, "files/track.M4A" gives
            // "M4A", which matches ignoring case, so the orientation and ratio buttons are hidden.
            if (getExtension.equals(
                    "mp3",
                    ignoreCase = true
                ) || getExtension.equals(
                    "wav",
                    ignoreCase = true
                ) || getExtension.equals("aac", ignoreCase = true) || getExtension.equals(
                    "m4a",
                    ignoreCase = true
                ) || getExtension.equals("ogg", ignoreCase = true)
            ) {
                // INVISIBLE rather than GONE keeps the layout space these buttons take.
                orientationButton?.visibility = View.INVISIBLE
                ratioButton?.visibility = View.INVISIBLE
            } else {
                orientationButton?.visibility = View.VISIBLE
                ratioButton?.visibility = View.VISIBLE
            }
        }

        // Must come after controller is assigned, because resetSubtitles asserts it is non-null.
        resetSubtitles()

        // Kept in a field so requestAudioFocus and onDestroy can reach it.
        audioManager = applicationContext.getSystemService(AUDIO_SERVICE) as AudioManager
        playerView!!.subtitleView!!.visibility = View.GONE

        // screen width and touch gestures for the controller
        val playerController = controller!!
        // The width in pixels is read once from the default display and stored on the controller.
        val windowManager = playerController.context.getSystemService(WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        playerController.screenWidth = metrics.widthPixels
        val detector = GestureDetector(playerController.context, GestureListener(playerController))
        // Touch events on the player view go through the GestureDetector to a GestureListener that
        // holds this controller, so gestures only work after the controller exists.
        playerController.playerView.setOnTouchListener(GestureTouchListener(detector))

        playerView!!.setUseArtwork(false)

        playerView!!.setControllerVisibilityListener(ControllerVisibilityListener(this))

        // These replace, for the two buttons, the listener set in onCreate.
        ratioButton?.setOnClickListener(ScreenRatioClickListener(this))

        orientationButton?.setOnClickListener(OrientationClickListener(this))
    }

    /**
     * Does nothing until both controller and playerView exist. The lock state is stored both on
     * the controller and in isLocked. The unlock button is visible only while locked, so it is the
     * control that ends the lock.
     */
    fun setLocked(locked: Boolean) {
        if (controller == null || playerView == null) {
            return
        }
        controller!!.isLocked = locked
        if (locked) {
            isLocked = true
            playerView!!.d()
            unlockButton!!.visibility = View.VISIBLE
        } else {
            isLocked = false
            playerView!!.i(playerView!!.h())
            unlockButton!!.visibility = View.GONE
        }
    }

    /**
     * While locked the back key is ignored. The on-screen back button also routes here, so it is
     * blocked too.
     */
    override fun onBackPressed() {
        if (isLocked) return
        ExitHelper.exit()
    }

    /**
     * Shared handler for the buttons registered in onCreate, chosen by view id.
     */
    override fun onClick(view: View) {
        when (view.id) {
            // The repeat buttons swap: tapping one hides it and shows the other, so one of the
            // pair is visible at a time. The player call is skipped when controller is null, but
            // the visibility swap still happens.
            R.id.repeat_all -> {
                if (controller != null) controller!!.player!!.z(1)
                repeatOneButton?.visibility = View.VISIBLE
                if (repeatAllButton == null) return
                repeatAllButton!!.visibility = View.GONE
            }
            R.id.repeat_one -> {
                if (controller != null) controller!!.player!!.z(2)
                repeatOneButton?.visibility = View.GONE
                if (repeatAllButton == null) return
                repeatAllButton!!.visibility = View.VISIBLE
            }
            // Play and pause record isPaused so that lifecycle resumes respect the user's choice.
            R.id.exo_play -> {
                controller!!.play()
                isPaused = false
            }
            R.id.exo_pause -> {
                controller!!.player!!.f(false)
                isPaused = true
            }
            R.id.btn_mute -> controller!!.setMuted(true)
            R.id.btn_unMute -> controller!!.setMuted(false)
            // A dialog opens only when the controller has a track selector with non-null mapped
            // info; otherwise the tap does nothing.
            R.id.btn_settings -> {
                val playerController = controller!!
                val trackSelector = playerController.trackSelector
                if (trackSelector != null) {
                    val mappedTrackInfo = trackSelector.c
                    if (mappedTrackInfo != null) {
                        // adaptive selection only for video, or for audio when no video renderer has tracks
                        var allowAdaptiveSelections = true
                        // The outcome depends on the first entry of b. If it is 2, adaptive
                        // selection stays on. If it is any value other than 1 or 2, it is turned
                        // off. If it is 1, every index below a whose b entry is 2 is scanned, and
                        // any nonzero support found turns adaptive selection off.
                        val rendererType = mappedTrackInfo.b[0]
                        if (rendererType != 2) {
                            if (rendererType == 1) {
                                var videoSupport = 0
                                for (rendererIndex in 0 until mappedTrackInfo.a) {
                                    if (mappedTrackInfo.b[rendererIndex] == 2) {
                                        var rendererSupport = 0
                                        formats@ for (trackSupports in mappedTrackInfo.e[rendererIndex]) {
                                            for (support in trackSupports) {
                                                // The low three bits give the support value per
                                                // track: 0 to 2 count as level 1, 3 as level 2, and
                                                // 4 as level 3. Level 3 is the highest, so scanning
                                                // that index stops at once. Values 5 to 7 throw
                                                // IllegalStateException.
                                                val level = when (support and 7) {
                                                    0, 1, 2 -> 1
                                                    3 -> 2
                                                    4 -> {
                                                        rendererSupport = 3
                                                        break@formats
                                                    }
                                                    else -> throw IllegalStateException()
                                                }
                                                rendererSupport = Math.max(rendererSupport, level)
                                            }
                                        }
                                        videoSupport = Math.max(videoSupport, rendererSupport)
                                    }
                                }
                                // For example, one index with b entry 2 and support values [3, 0]
                                // gives levels 2 and 1, so videoSupport is 2 and adaptive
                                // selection is off. If such indices have no track entries,
                                // videoSupport stays 0 and adaptive selection stays on.
                                if (videoSupport != 0) {
                                    allowAdaptiveSelections = false
                                }
                            } else {
                                allowAdaptiveSelections = false
                            }
                        }
                        val format = playerController.player!!.t_2!!
                        val formatValue = format.u
                        val builder = AlertDialog.Builder(this)
                        // Assigned on MyTrackSelectionView itself rather than on the inflated
                        // instance, and before the dialog view is inflated.
                        MyTrackSelectionView.formatValue = formatValue
                        val dialogView = LayoutInflater.from(builder.context)
                            .inflate(R.layout.exo_track_selection_dialog, null)
                        val trackSelectionView =
                            dialogView.findViewById<View>(R.id.exo_track_selection_view) as MyTrackSelectionView
                        // The view gets the selector and index 0, the same index whose b entry
                        // decided allowAdaptiveSelections above, before updateViews builds its
                        // contents.
                        trackSelectionView.trackSelector = trackSelector
                        trackSelectionView.rendererIndex = 0
                        trackSelectionView.updateViews()
                        // Pairs the dialog with its view so both options are set on the view
                        // before show. OK hands the view to TrackSelectionClickListener; cancel
                        // closes the dialog with no action.
                        val dialogPair = Pair.create(
                            builder.setView(dialogView)
                                .setPositiveButton(android.R.string.ok, TrackSelectionClickListener(trackSelectionView))
                                .setNegativeButton(android.R.string.cancel, null).create(),
                            trackSelectionView
                        )
                        dialogPair.second.setShowDisableOption(false)
                        dialogPair.second.setAllowAdaptiveSelections(allowAdaptiveSelections)
                        dialogPair.second.animate()
                        Log.d("VideoPlayer", "dialogPair.first.getListView()" + dialogPair.first.listView)
                        dialogPair.first.show()
                    }
                }
            }
            R.id.btn_lock -> setLocked(true)
            R.id.btn_unLock -> setLocked(false)
            // Previous always re-enables the next button, since stepping back leaves an item after
            // the current one. Index 0 seeks the current item to 0. A positive index loads the
            // item before it: index 2 builds a media source for item 1 and gives it to the player.
            // A negative index changes only the subtitles.
            R.id.btn_prev -> {
                val playerController = controller!!
                playerController.callbacks.setForwardDisabled(false)
                val index = playerController.currentIndex
                if (index == 0) {
                    playerController.seek(0, false)
                } else if (index > 0) {
                    // Called before currentIndex changes, so it still sees the item being left.
                    playerController.prepareItemChange()
                    playerController.currentIndex--
                    val videos = playerController.videoSource.videos!!
                    playerController.mediaSource = playerController.buildMediaSource(
                        videos[playerController.currentIndex],
                        playerController.dataSourceFactory
                    )
                    playerController.player!!.h0(playerController.mediaSource!!, true)
                    // An item with a saved position is sought to 0 after it is loaded.
                    if (playerController.videoSource.videos!![playerController.currentIndex].savedPosition != null) {
                        playerController.seek(0, false)
                    }
                }
                // Subtitles are reset after every tap, including the restart at index 0.
                resetSubtitles()
            }
            R.id.btn_next -> {
                // NoOpAction is the follow-up action here; onClose passes finish instead.
                controller!!.playNext(NoOpAction)
                resetSubtitles()
            }
            // Reruns the full setup, then shows the progress bar and hides the retry button.
            R.id.retry_btn -> {
                setupPlayer()
                setLoading(true)
                setRetryVisible(false)
            }
            // Goes through onBackPressed so the lock check applies.
            R.id.btn_back -> onBackPressed()

            R.id.exo_rew -> controller!!.seek(0, true)
        }
    }

    /**
     * Releases audio focus first, then the controller's player, whose release is spelled out field
     * by field below. controller is nulled at the end so that null-guarded handlers such as
     * onPause skip it.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (audioManager != null) {
            // The same listener instance that requestAudioFocus registered.
            audioManager!!.abandonAudioFocus(audioFocusListener)
            audioManager = null
        }

        if (controller != null) {
            val playerController = controller!!
            if (playerController.player != null) {
                playerController.callbacks.onIdle()
                // The view is detached from the player before the release steps start.
                playerController.playerView.setPlayer(null)
                val player = playerController.player!!

                // release the player and the components it owns
                player.o0()
                if (k0.a_4 < 21) {
                    val audioTrack = player.u
                    if (audioTrack != null) {
                        audioTrack.release()
                        player.u = null
                    }
                }
                player.n.a(false)
                val streamVolumeManager = player.p
                val volumeReceiver = streamVolumeManager.e
                // unregisterReceiver throws if the receiver is not registered. The error is
                // logged, and the field is cleared either way.
                if (volumeReceiver != null) {
                    try {
                        streamVolumeManager.a.unregisterReceiver(volumeReceiver)
                    } catch (e: RuntimeException) {
                        t.c("StreamVolumeManager", "Error unregistering stream volume receiver", e)
                    }
                    streamVolumeManager.e = null
                }
                val wakeLockManager = player.q
                // Each lock manager has its d flag cleared before a() runs on it.
                wakeLockManager.d = false
                wakeLockManager.a()
                val wifiLockManager = player.r_2
                wifiLockManager.d = false
                wifiLockManager.a()
                val audioFocusManager = player.o_2
                audioFocusManager.c = null
                audioFocusManager.a()

                val playerImpl = player.e
                // Identity hash in hex, used only in the release log line.
                val hash = Integer.toHexString(System.identityHashCode(playerImpl))
                val deviceInfo = k0.e
                val modules = synchronized(z0::class.java) { z0.b }
                Log.i("ExoPlayerImpl", "Release $hash [ExoPlayerLib/2.15.1] [$deviceInfo] [$modules]")

                // stop the playback thread, waiting up to its release timeout
                val internalPlayer = playerImpl.h
                // released is true when L was already set or the thread is not alive. Otherwise it
                // is whatever L holds after the wait.
                val released = synchronized(internalPlayer) {
                    if (!internalPlayer.L && internalPlayer.u.isAlive) {
                        internalPlayer.t_2.d(7)
                        // Waits against a fixed deadline. For example, with H = 500 and a start
                        // time of 1000, the deadline is 1500; a wakeup at 1200 leaves 300 for the
                        // next wait. The remaining > 0 check matters because wait(0) would block
                        // without limit.
                        var remaining = internalPlayer.H
                        var interrupted = false
                        val deadline = internalPlayer.C.d() + remaining
                        while (!internalPlayer.L && remaining > 0L) {
                            try {
                                internalPlayer.C.c()
                                @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
                                (internalPlayer as java.lang.Object).wait(remaining)
                            } catch (e: InterruptedException) {
                                // An interrupt is noted and the wait goes on. The flag is restored
                                // after the loop so code further up the stack still sees it.
                                interrupted = true
                            }
                            remaining = deadline - internalPlayer.C.d()
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt()
                        }
                        internalPlayer.L
                    } else {
                        true
                    }
                }
                // Only when the wait ended without L becoming true does the listener set get these
                // two extra calls before it is cleared below.
                if (!released) {
                    val listeners = playerImpl.i
                    listeners.b(11, s.a)
                    listeners.a()
                }
                playerImpl.i.c()
                playerImpl.f.h(null)
                val implAnalyticsCollector = playerImpl.o
                if (implAnalyticsCollector != null) {
                    playerImpl.q.b(implAnalyticsCollector)
                }
                // Each step stores the value its call returns back into D, so later steps build on
                // the earlier result.
                var playbackInfo = playerImpl.D.f(1)
                playerImpl.D = playbackInfo
                playbackInfo = playbackInfo.a(playbackInfo.b)
                playerImpl.D = playbackInfo
                playbackInfo.q = playbackInfo.s
                playerImpl.D.r_2 = 0L

                // notify analytics listeners of the release
                val analyticsCollector = player.m
                val eventTime = analyticsCollector.m0()
                analyticsCollector.r_2.put(1036, eventTime)
                val releasedEvent = y(eventTime)
                analyticsCollector.r_2.put(1036, eventTime)
                val analyticsListeners = analyticsCollector.s_2
                analyticsListeners.b(1036, releasedEvent)
                analyticsListeners.a()
                val analyticsHandler = analyticsCollector.u
                n_2.r(analyticsHandler)
                analyticsHandler.i(v(analyticsCollector))

                player.i0()
                val surface = player.w
                // The stored surface is released, then cleared so the reference is not kept.
                if (surface != null) {
                    surface.release()
                    player.w = null
                }
                if (player.L) {
                    throw NullPointerException()
                }
                player.I = Collections.emptyList()

                val releasedPlayer = playerController.player!!
                // The controller's listener is taken off the player before the reference is
                // dropped; listener must be non-null here.
                releasedPlayer.e.l0(playerController.listener!!)
                playerController.player = null
            }
            // Cleared even when player was already null, so later lifecycle calls see no
            // controller.
            controller = null
        }
    }

    override fun onPause() {
        super.onPause()
        // isPaused is not changed here, so coming back to the activity resumes playback unless the
        // user pressed pause.
        if (controller != null) controller!!.player!!.f(false)
    }

    override fun onResume() {
        super.onResume()
        // Immersive sticky full screen: the status and navigation bars are hidden while content is
        // laid out as if they were absent.
        playerView!!.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        if (controller != null && !isPaused) controller!!.play()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Applied again on focus changes as well as in onResume, so full screen is set each time
        // the window gains or loses focus.
        playerView!!.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    override fun onStart() {
        super.onStart()
        // Same check as onResume. Both run when the activity returns from being stopped, so play
        // can be called twice in a row.
        if (controller != null && !isPaused) controller!!.play()

    }

    /**
     * Ignored until controller and playerView exist. mute true shows the unmute button, so exactly
     * one of the two is visible.
     */
    override fun updateMuteButtons(mute: Boolean) {
        if (controller == null || playerView == null) return
        if (mute) {
            muteButton!!.visibility = View.GONE
            unmuteButton!!.visibility = View.VISIBLE
        } else {
            unmuteButton!!.visibility = View.GONE
            muteButton!!.visibility = View.VISIBLE
        }
    }

    override fun onClose() {
        // finish is passed to playNext as the follow-up action; the controller decides when it
        // runs.
        controller!!.playNext { finish() }
    }

    /**
     * Both branches set the same image; only alpha and the enabled state differ. The argument is
     * inverted to get isEnabled: true gives alpha 0.5 and a disabled button, false gives alpha 1.0
     * and an enabled one.
     */
    override fun setForwardDisabled(disabled: Boolean) {
        var disabled = disabled
        if (disabled) {
            nextButton!!.setImageResource(R.drawable.ic_player_forward)
            nextButton!!.alpha = 0.5f
            disabled = false
        } else {
            nextButton!!.alpha = 1.0f
            nextButton!!.setImageResource(R.drawable.ic_player_forward)
            true.also { disabled = it }
        }
        nextButton!!.isEnabled = disabled
    }

    override fun requestAudioFocus() {
        // Asks for AUDIOFOCUS_GAIN on the music stream with the shared listener. audioManager must
        // already be set by setupPlayer.
        audioManager!!.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    override fun setRetryVisible(visible: Boolean) {
        retryButton!!.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Called after retry with true so the progress bar shows while setup reloads.
     */
    override fun setLoading(isLoading: Boolean) {
        progressBar!!.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * Has no effect in this activity, though onDestroy calls onIdle through the controller's
     * callbacks.
     */
    override fun onIdle() {
    }

    /**
     * Shows one tab and hides the other, then posts the matching hide runnable to run 2000 ms
     * later on the main handler. Each call posts its own runnable, so rapid repeats queue several.
     */
    override fun showSeekHint(isForward: Boolean) {
        if (isForward) {
            forwardTab?.visibility = View.VISIBLE
            backwardTab?.visibility = View.GONE
            handler.postDelayed(HideForwardRunnable(this), 2000)
            Log.d("seeek", " true  $isForward")

        } else {
            forwardTab?.visibility = View.GONE
            backwardTab?.visibility = View.VISIBLE
            handler.postDelayed(HideBackwardRunnable(this), 2000)
            Log.d("seeek", " false  $isForward")

        }
    }

    /**
     * Requires controller to be set. Clears the controller's subtitles and resets the button icon;
     * the result is always true.
     */
    fun resetSubtitles(): Boolean {
        controller!!.clearSubtitles()
        subtitleButton!!.setImageResource(R.drawable.video_downloader_icon)
        return true
    }

    /**
     * Shared do-nothing action for playNext when no follow-up is needed.
     */
    object NoOpAction : () -> Unit {
        override fun invoke() = Unit
    }
}

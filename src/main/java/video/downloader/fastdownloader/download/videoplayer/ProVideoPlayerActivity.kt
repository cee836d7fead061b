/*
 * Plays a list of local video files with ExoPlayer in a full-screen activity, with touch gestures
 * for seeking, volume and brightness, and a scrollable strip of feature buttons. The static
 * videoList and currentIndex choose the file. createPlayer builds a fresh player, track selector
 * and loudness enhancer for that index, and the ENDED state or the next and previous buttons move
 * the index and call it again. The gesture callbacks capture a starting brightness, volume or
 * position on the first movement of a drag, and onScroll applies offsets from those values; the
 * touch listener clears them on ACTION_UP and asks the handler to apply any pending seek. A
 * scheduled executor refreshes the elapsed time every second, and one MediaMetadataRetriever,
 * guarded by retrieverLock, supplies the duration and screenshot frames off the main thread.
 */
package video.downloader.fastdownloader.download.videoplayer

import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.media.audiofx.LoudnessEnhancer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Process
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.util.Rational
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.TimeBar
import video.downloader.fastdownloader.download.R
import databinding.ActivityProVideoPlayerBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.android.exoplayer2.SeekParameters
import app.media3.ViewAnimation
import app.media3.ScreenshotHelper
import preferences.SharedPref
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * The activity is its own GestureDetectorCompat callback for single, double and long taps and
 * scrolls. It is also a Player.Listener, which createPlayer registers on each new player so that
 * the ENDED state arrives here.
 */
class ProVideoPlayerActivity : AppCompatActivity(), GestureDetector.OnGestureListener,
    GestureDetector.OnDoubleTapListener, Player.Listener {
    /**
     * Set in onCreate; enterPipMode, the handler and every view callback read it, so none of them
     * may run before onCreate.
     */
    lateinit var binding: ActivityProVideoPlayerBinding

    companion object {
        /**
         * Shared by every instance through the companion. The activity only reads it, except
         * onCreate, which replaces it with a one-file list when the launching intent carries a
         * data path.
         */
        var videoList = ArrayList<File>()
        /**
         * Must be a valid index into videoList whenever createPlayer runs; otherwise
         * videoList[index] throws, which createPlayer catches, showing the unsupported-file
         * snackbar.
         */
        var currentIndex = 0

        /**
         * Does nothing below API 26. If the picture-in-picture app-op is not allowed, it shows a
         * dialog that can open this app's PiP settings page. Otherwise it turns off the controller
         * and enters PiP with the video's own aspect ratio, clamped between minAspectRatio and
         * maxAspectRatio.
         */
        fun enterPipMode(videoPlayer: ProVideoPlayerActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val params = PictureInPictureParams.Builder()
                val appOps = videoPlayer.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                // checkOpNoThrow returns a mode instead of throwing; only MODE_ALLOWED counts as
                // permission, so MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all lead to the
                // dialog.
                val mode = appOps.checkOpNoThrow(
                    "android:picture_in_picture",
                    Process.myUid(),
                    videoPlayer.packageName
                )
                val hasPermission = mode == AppOpsManager.MODE_ALLOWED
                if (!hasPermission) {
                    videoPlayer.binding.playerView.onPause()
                    val builder = AlertDialog.Builder(videoPlayer)
                    val dialogView = videoPlayer.layoutInflater.inflate(R.layout.dialog_pip_mode_permission, null)
                    builder.setView(dialogView)
                    val btnAllow = dialogView.findViewById<TextView>(R.id.btn_allow)
                    val btnCancel = dialogView.findViewById<TextView>(R.id.btn_cancel)
                    val alertDialog = builder.create()
                    // The transparent window background lets the inflated layout's own background
                    // show as the dialog shape, centred on screen.
                    alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    alertDialog.window?.setGravity(Gravity.CENTER)
                    btnAllow.setOnClickListener {
                        alertDialog.dismiss()
                        val intent = Intent(Settings.ACTION_PICTURE_IN_PICTURE_SETTINGS)
                        // A "package:" URI with this app's package name points the settings screen
                        // at this app.
                        val uri = Uri.fromParts("package", videoPlayer.packageName, null)
                        intent.data = uri
                        videoPlayer.startActivity(intent)
                    }
                    btnCancel.setOnClickListener {
                        alertDialog.dismiss()
                    }
                    // Tapping outside or pressing back does not close the dialog; only the two
                    // buttons do.
                    alertDialog.setCancelable(false)
                    alertDialog.show()
                } else {
                    // The controller is switched off so its controls do not show inside the small
                    // window; onPictureInPictureModeChanged calls setControlsVisible(true) on
                    // leaving PiP, which turns it back on.
                    videoPlayer.binding.playerView.setControllerAutoShow(false)
                    videoPlayer.binding.playerView.hideController()
                    videoPlayer.binding.playerView.setUseController(false)
                    val exoPlayer: ExoPlayer? = videoPlayer.player
                    // videoFormat stays null until a video track is selected; in that case the
                    // params carry no aspect ratio and the system default is used.
                    var videoSize: Format? = null
                    if (exoPlayer != null) {
                        videoSize = exoPlayer.videoFormat
                    }
                    if (videoSize != null) {
                        val surfaceView2: PlayerView = videoPlayer.binding.playerView
                        val surfaceView3: View? = surfaceView2.videoSurfaceView
                        if (surfaceView3 is SurfaceView) {
                            // Fixes the surface buffer to the video's pixel size, so the frame is
                            // scaled rather than re-laid out when the window shrinks.
                            surfaceView3.holder.setFixedSize(videoSize.width, videoSize.height)
                        }
                        // Rotated videos report width and height swapped
                        val videoSize2 = Rational(
                            if (videoSize.rotationDegrees == 90 || videoSize.rotationDegrees == 270) videoSize.height else videoSize.width,
                            if (videoSize.rotationDegrees == 90 || videoSize.rotationDegrees == 270) videoSize.width else videoSize.height
                        )
                        // Android rejects PiP aspect ratios outside 100:239 to 239:100 with an
                        // exception, so out-of-range videos are clamped. Example: 1920x1080 gives
                        // about 1.78 and is kept; 3000x1000 gives 3.0 and becomes 239/100.
                        if (videoSize2.toFloat() > videoPlayer.maxAspectRatio.toFloat()) {
                            params.setAspectRatio(videoPlayer.maxAspectRatio)
                        } else if (videoSize2.toFloat() < videoPlayer.minAspectRatio.toFloat()) {
                            params.setAspectRatio(videoPlayer.minAspectRatio)
                        } else {
                            params.setAspectRatio(videoSize2)
                        }
                    }
                    videoPlayer.enterPictureInPictureMode(params.build())
                }
            }
        }
    }

    lateinit var sharedPref: SharedPref
    lateinit var trackSelector: DefaultTrackSelector
    /**
     * Bound to the current player's audio session. createPlayer releases it before making the next
     * one, and onDestroy releases it; the isInitialized checks cover the first creation and a
     * failed one.
     */
    private lateinit var loudnessEnhancer: LoudnessEnhancer
    /**
     * Null until the first createPlayer; each later call releases it and replaces it.
     */
    var player: ExoPlayer? = null
    /**
     * Set only by the play button and play(). The handler resumes after a swipe seek, and
     * onLongPress starts fast playback, only when this is false.
     */
    private var isPaused = false
    private var isPlayerReady = false
    /**
     * Applied to every new player and restored when a long press ends. The speed menu sets the
     * player directly and leaves this field unchanged.
     */
    var playbackSpeed = 1f
    /**
     * True until the first horizontal scroll of a drag stores seekStartPosition; ACTION_UP sets it
     * back to true.
     */
    private var isSeekStart = true
    private var seekStartPosition: Long = 0
    /**
     * -1 means not yet captured for the current drag. adjustBrightness and adjustVolume capture a
     * value on their first call, and ACTION_UP resets both to -1.
     */
    private var startBrightness = -1f
    private var startVolume = -1
    /**
     * -1 means no pending seek. onScroll and fastForwardBackward set it, and the handler seeks
     * only when it is 0 or more, then resets it to -1.
     */
    private var seekTargetPosition: Long = -1
    var audioManager: AudioManager? = null
    /**
     * Decided once per drag on the first scroll: true when the finger is on the right half, which
     * selects volume rather than brightness.
     */
    private var isUnused = false
    private var isUnusedFlag = false
    /**
     * Set by onDown so that onScroll fixes the drag's direction and half of the screen only once,
     * on the first scroll event after touch-down.
     */
    private var isGestureStart = false
    private var isHorizontalScroll = false
    lateinit var ivPrevious: ImageView
    lateinit var ivForward: ImageView
    var gestureDetector: GestureDetectorCompat? = null
    lateinit var ivMute: ImageView
    lateinit var ivPlay: ImageButton
    lateinit var tvStartTime: TextView
    lateinit var tvEndTime: TextView
    lateinit var tvSpeed: TextView
    private val updateIntervalMs = 1000L

    private lateinit var scheduler: ScheduledExecutorService
    /**
     * 239/100 is 2.39; minAspectRatio is its reciprocal. Together they bound the PiP ratio in
     * enterPipMode.
     */
    private val maxAspectRatio = Rational(239, 100)
    private val minAspectRatio = Rational(100, 239)
    /**
     * Read once in onCreate from the default display; onDoubleTap splits taps at half of this
     * width.
     */
    private var screenWidth = 0.0
    var isDoubleTap = false
    /**
     * Created in onCreate and released and set to null in onDestroy, both under retrieverLock. The
     * IO coroutines take the same lock, so a release never overlaps setDataSource, extractMetadata
     * or getFrameAtTime, and calls after release do nothing through ?.
     */
    private var metadataRetriever: MediaMetadataRetriever? = null
    private val retrieverLock = Any()
    /**
     * The message code shared by the touch listener, which sends it, and the handler, which checks
     * it.
     */
    private val seekMessageWhat = 3

    // Applies the position chosen by a horizontal swipe
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            try {
                // ACTION_UP sends this message after every touch, but a seek happens only after a
                // horizontal swipe has stored a target; taps and vertical drags leave it at -1.
                if (msg.what == seekMessageWhat && seekTargetPosition >= 0) {
                    Log.e("onScroll", "onScroll: handleMessage newPosition $seekTargetPosition ")
                    player?.seekTo(seekTargetPosition)
                    seekTargetPosition = -1
                    binding.appVideoFastForwardBox?.visibility = View.GONE
                    // onScroll paused playback while dragging, so playback resumes here unless the
                    // user had paused it before the swipe.
                    if (!isPaused) {
                        play()
                    }
                }
            }catch (e:Exception){}
        }
    }

    /**
     * Only ENDED acts: it moves to the next file or, after the last one, closes the activity. With
     * REPEAT_MODE_ONE, ExoPlayer loops the item and does not reach ENDED. Example: with 3 files at
     * index 2, finish() runs.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        Log.i("player", "onPlayerStateChanged: ")
        when (playbackState) {
            Player.STATE_IDLE -> Log.i("player", "onPlayerStateChanged: IDLE ")
            Player.STATE_BUFFERING -> Log.i("player", "onPlayerStateChanged: BUFFERING")
            Player.STATE_READY -> {
                Log.i("player", "onPlayerStateChanged: READY")
            }

            Player.STATE_ENDED -> {
                Log.i("player", "onPlayerStateChanged: ENDED")
                Log.i("player", "videoEnd: ")
                if (currentIndex < videoList.size - 1) {
                    currentIndex++
                    createPlayer(currentIndex)

                } else {
                    finish()
                }
            }
            else -> Log.i("player", "onPlayerStateChanged:  ELSE")
        }
    }

    /**
     * Truncates to whole seconds, and hours are not wrapped. Example: 3725000 ms gives 3725 s,
     * which is "01:02:05"; 65000 ms gives "01:05".
     */
    private fun formatTime(milliseconds: Long): String {
        val totalSeconds = (milliseconds / 1000).toInt()

        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600

        Log.i(
            "playyeyry", "calculateTime: t sec = $totalSeconds" +
                    "  sec=$seconds" +
                    "  min=$minutes" +
                    "   hours=$hours "
        )
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    /**
     * Releases the old player and builds a new one for videoList[index]. It sets the media, speed
     * and seek mode, applies the saved repeat mode, resets the resize mode to FIT, attaches a new
     * loudness enhancer and the scrub listener, starts playback from 0, and fetches the duration
     * in the background. Any exception is logged and shown as the unsupported-file snackbar.
     */
    private fun createPlayer(index: Int) {
        Log.i("player", "createPlayer: ")

        try {
            player?.release()
            trackSelector = DefaultTrackSelector(this)
            player = ExoPlayer.Builder(this).setTrackSelector(trackSelector).build()
            val mediaItem = MediaItem.fromUri(videoList[index].absolutePath)
            player?.setMediaItem(mediaItem)
            player?.setPlaybackSpeed(playbackSpeed)
            player?.prepare()
            // CLOSEST_SYNC makes seeks land on the nearest key frame, which is fast but may differ
            // from the requested time.
            player?.setSeekParameters(SeekParameters.CLOSEST_SYNC)
            // Must follow the build, because updateRepeatMode sets repeatMode on the current
            // player. A missing or empty stored value falls through to "REPEATNONE", which is then
            // saved.
            updateRepeatMode(sharedPref.sharedPreferences.getString("RepeatMode", ""))
            binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            binding.RatioFeatureImageView.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.player_resize_fullscreen,
                    null
                )
            )
            // The enhancer is tied to the new player's audio session id. If its creation fails,
            // the error is logged and playback goes on without it.
            try {
                player?.let {
                    if (::loudnessEnhancer.isInitialized) loudnessEnhancer.release()
                    loudnessEnhancer = LoudnessEnhancer(it.audioSessionId)
                }
                loudnessEnhancer.setEnabled(true)
            } catch (e: Exception) {
                Log.e("player", "createPlayer: loudness enhancer unavailable", e)
            }
            // The label follows the thumb while scrubbing, but the player seeks only when the
            // scrub ends.
            findViewById<DefaultTimeBar?>(R.id.exo_progress)?.addListener(object : TimeBar.OnScrubListener {
                override fun onScrubStart(timeBar: TimeBar, position: Long) {
                }

                override fun onScrubMove(timeBar: TimeBar, position: Long) {
                    tvStartTime.text = formatDuration(position)
                }

                override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                    player?.seekTo(position)
                }
            })
            // The view is attached before play() so that the first frames render into it.
            binding.playerView.player = player
            play()
            player?.seekTo(0)
            binding.tvVideoTitle.text = videoList[index].name
            // A placeholder until the background read below replaces it, or until a failure there
            // sets it again.
            tvEndTime.text = "00:00"
            // Reads the total duration off the main thread
            CoroutineScope(Dispatchers.IO).launch {
                // A setDataSource failure ends the coroutine and leaves "00:00". The retriever
                // then keeps this file, which the screenshot feature also reads.
                val durationText = synchronized(retrieverLock) {
                    try {
                        metadataRetriever?.setDataSource(this@ProVideoPlayerActivity, Uri.fromFile(videoList[index]))
                    } catch (e: Exception) {
                        return@launch
                    }
                    metadataRetriever?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                }
                try {
                    // The duration comes back as a string of milliseconds; a null or non-numeric
                    // value throws and is shown as "00:00".
                    val totalDuration = formatDuration(durationText!!.toLong())
                    withContext(Dispatchers.Main) {
                        tvEndTime.text = totalDuration
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        tvEndTime.text = "00:00"
                    }
                }
            }
            // Passing true disables the forward button, so it is disabled at the last index and
            // whenever the list holds a single file. Example: with 3 files, index 2 disables it
            // and index 1 enables it.
            if (videoList.size != 1) {
                setForwardEnabled(currentIndex == videoList.size - 1)
            } else {
                setForwardEnabled(true)
            }
            // Registered last, after setup; the released player was discarded, so only the current
            // player reports to this activity.
            player?.addListener(this)
        } catch (ex: Exception) {
            Log.e("player", "createPlayer: ", ex)
            showSnackBar(getString(R.string.vid_error_file_not_supported))
        }

    }

    /**
     * value is the signed seek offset in whole seconds, and 0 leaves the overlay untouched. It
     * shows "[+mm:ss]" or "[-mm:ss]" with the target time and stores newPosition as the pending
     * seek the handler will apply. Example: value -75 shows "[-01:15]".
     */
    private fun fastForwardBackward(value: Int, newPosition: Long) {
        Log.i("datatata", "fastForwardBackward: $value   ---->  $newPosition ")
        if (value != 0) {
            try {
                if (binding.appVideoFastForwardBox.visibility == View.GONE) {
                    binding.appVideoFastForwardBox.visibility = View.VISIBLE
                }
                val text =
                    (if (value > 0) "+" + formatTime(
                        (value * 1000).toLong()
                    ) else "-" + formatTime((value.toString().removePrefix("-").toLong()) * 1000L))
                seekTargetPosition = newPosition
                binding.appVideoFastForward?.text = "[$text]"
                binding.appVideoFastForwardTarget?.text = formatTime(seekTargetPosition)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * percentChange is the vertical drag as a fraction of half the player height, added to the
     * brightness captured at the start of the drag. Example: start 0.5 with change 0.3 gives 0.8,
     * shown as 80.
     */
    private fun adjustBrightness(percentChange: Float) {
        try {
            if (startBrightness < 0) {
                val currentBrightness = window.attributes.screenBrightness
                startBrightness = when {
                    // Window brightness is negative, BRIGHTNESS_OVERRIDE_NONE, while it follows
                    // the system setting, so the first drag starts from 0.5 in that case.
                    currentBrightness <= 0 -> 0.5f
                    currentBrightness < 0.01f -> 0.01f
                    else -> currentBrightness
                }
            }
            binding.llBrightness?.visibility = View.VISIBLE
            val newBrightness = startBrightness + percentChange
            // Changing the attributes object alone has no effect; assigning it back to
            // window.attributes applies the new brightness. The 0.01 floor keeps the screen from
            // going fully dark.
            window.attributes = window.attributes.apply {
                screenBrightness = when {
                    newBrightness > 1 -> 1f
                    newBrightness < 0.01f -> 0.01f
                    else -> newBrightness
                }
                binding.brightnessIcon?.text = (screenBrightness * 100).toInt().toString()
                binding.progressBrightness?.progress = (screenBrightness * 100).toInt()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Sets the pause icon and playWhenReady; the player starts once it is ready, and the seek step
     * inside never runs.
     */
    private fun play() {
        try {
            isPaused = false
            ivPlay.setImageResource(R.drawable.player_pause_video)
            player?.apply {
                playWhenReady = true
                if (currentPosition > 0 && 0 != 0) {
                    seekTo(currentPosition)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Maps the stored string to the repeat icon and the player's repeat mode, then saves the value
     * back. Every string except "REPEATMODEONCE", including null and empty, ends as "REPEATNONE"
     * with repeat off.
     */
    private fun updateRepeatMode(repeatMode: String?) {
        //player mode
        val repeatModeOne = "REPEATMODEONCE"
        val repeatModeAll = "REPEATNONE"
        val savedRepeatMode: String

        when {
            repeatMode == repeatModeOne -> {
                binding.RepeatFeatureImageView.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.player_repeat_once_icon,
                        null
                    )
                )
                player?.repeatMode = Player.REPEAT_MODE_ONE
                savedRepeatMode = repeatModeOne
            }

            repeatMode == repeatModeAll -> {
                binding.RepeatFeatureImageView.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.player_repeat_none_icon,
                        null
                    )
                )
                player?.repeatMode = Player.REPEAT_MODE_OFF
                savedRepeatMode = repeatModeAll
            }

            else -> {
                binding.RepeatFeatureImageView.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.player_repeat_none_icon,
                        null
                    )
                )
                player?.repeatMode = Player.REPEAT_MODE_OFF
                savedRepeatMode = repeatModeAll
            }
        }
        sharedPref.putString("RepeatMode", savedRepeatMode)
    }

    /**
     * true shows the feature strip and toolbar and turns the controller on. false hides them and
     * the controller but leaves the controller usable, so a tap can bring it back; the lock
     * feature also turns it off.
     */
    private fun setControlsVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.FeatureScrollView.visibility = View.VISIBLE
            binding.playerView.setUseController(true)
            binding.playerView.showController()
            binding.toolBar.visibility = View.VISIBLE
        } else {
            binding.FeatureScrollView.postDelayed({
                binding.playerView.hideController()
            }, 10)
            binding.FeatureScrollView.visibility = View.GONE
            binding.playerView.hideController()
            binding.toolBar.visibility = View.GONE
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(
            "player", "on create " +
                    "onPictureInPictureModeChanged: ${isInPictureInPictureMode} "
        )
        // The layout is inflated without a parent and bound, then installed with setContentView.
        // The posted call to hide the system bars runs after that, once the view is attached.
        val inflate = layoutInflater.inflate(R.layout.activity_pro_video_player, null, false)
        binding = ActivityProVideoPlayerBinding.bind(inflate)
        binding.FeatureScrollView.postDelayed({
            WindowCompat.getInsetsController(window, window.decorView)
                .hide(WindowInsetsCompat.Type.systemBars())
        }, 10)
        setContentView(binding.root)
        ivPrevious = findViewById(R.id.ivPrevious)
        ivForward = findViewById(R.id.ivForward)
        ivPlay = findViewById(R.id.ivPlay)
        tvStartTime = findViewById(R.id.tvStartTime)
        tvEndTime = findViewById(R.id.tvEndTime)
        tvSpeed = findViewById(R.id.tvSpeed)
        ivMute = findViewById(R.id.ivMute)
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The activity is the listener for both GestureDetector interfaces; the detector only sees
        // events that the playerView touch listener passes to it.
        gestureDetector = GestureDetectorCompat(this, this)
        metadataRetriever = MediaMetadataRetriever()
        sharedPref = SharedPref(this)
        // The double-tap flag clears when either ripple animation finishes.
        binding.RightRipple.setPerformAtEnd { isDoubleTap = false }
        binding.LeftRipple.setPerformAtEnd { isDoubleTap = false }
        // Every touch goes to the gesture detector. ACTION_UP ends the drag: it clears the
        // captured start values, hides the overlays, ends long-press fast playback by restoring
        // playbackSpeed, and sends the seek message. Returning false lets PlayerView still handle
        // the touch itself.
        binding.playerView.setOnTouchListener { _, motionEvent ->
            gestureDetector?.onTouchEvent(motionEvent)
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                startBrightness = -1f
                startVolume = -1
                isSeekStart = true
                binding.llBrightness.visibility = View.GONE
                binding.llVolume.visibility = View.GONE
                if (binding.fastForwardView.visibility == View.VISIBLE) {
                    binding.fastForwardView.visibility = View.GONE
                    player?.setPlaybackSpeed(playbackSpeed)
                }
                handler.sendEmptyMessage(seekMessageWhat)
            }
            false
        }
        // Each item sets the player speed directly, and an unknown item falls back to 1x and
        // reports the click as not handled.
        tvSpeed.setOnClickListener { it ->
            val popupMenu = PopupMenu(this@ProVideoPlayerActivity, it)
            popupMenu.menuInflater.inflate(R.menu.menu_speed, popupMenu.menu)
            popupMenu.gravity = Gravity.END
            popupMenu.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.a05 -> {
                        player?.setPlaybackSpeed(0.5f)
                        true
                    }

                    R.id.a075 -> {
                        player?.setPlaybackSpeed(0.75f)
                        true
                    }

                    R.id.a1 -> {
                        player?.setPlaybackSpeed(1.0f)
                        true
                    }

                    R.id.a125 -> {
                        player?.setPlaybackSpeed(1.25f)
                        true
                    }

                    R.id.a15 -> {
                        player?.setPlaybackSpeed(1.5f)
                        true
                    }

                    R.id.a175 -> {
                        player?.setPlaybackSpeed(1.75f)
                        true
                    }

                    R.id.a2 -> {
                        player?.setPlaybackSpeed(2.0f)
                        true
                    }

                    else -> {
                        player?.setPlaybackSpeed(1.0f)
                        false
                    }
                }
            }
            popupMenu.show()
        }
        // Mutes or unmutes the device's music stream through AudioManager, so other apps' audio on
        // that stream is affected too; flag 0 shows no system volume UI.
        ivMute.setOnClickListener {
            val audioManager: AudioManager =
                getSystemService(Context.AUDIO_SERVICE) as AudioManager
            if (audioManager.isStreamMute(AudioManager.STREAM_MUSIC)) {
                audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_UNMUTE,
                    0
                )
            } else {
                audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_MUTE,
                    0
                )
            }
        }
        // After the last index this wraps to 0, although createPlayer disables the button at that
        // index.
        ivForward.setOnClickListener {
            if (currentIndex < videoList.size - 1) {
                currentIndex++
                createPlayer(currentIndex)
            } else {
                currentIndex = 0
                createPlayer(currentIndex)
            }
        }
        // Stops at the first file; there is no wrap backwards.
        ivPrevious.setOnClickListener {
            if (currentIndex > 0) {
                currentIndex--
                createPlayer(currentIndex)
            }
        }
        ivPlay.setOnClickListener {
            if (isPaused) {
                play()
            } else {
                ivPlay.setImageResource(R.drawable.player_play_video)
                player?.apply {
                    playWhenReady = false
                }
                isPaused = true
            }
        }
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        // The view's margins take the system insets plus 24 px at the left and right. The returned
        // insets have their top set to 0, so views below do not pad for the status bar a second
        // time.
        binding.playerView.setOnApplyWindowInsetsListener { view, windowInsets ->
            (view.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(
                windowInsets.systemWindowInsetLeft + 24,
                windowInsets.systemWindowInsetTop,
                windowInsets.systemWindowInsetRight + 24,
                windowInsets.systemWindowInsetBottom
            )

            windowInsets.replaceSystemWindowInsets(
                windowInsets.systemWindowInsetLeft,
                0,
                windowInsets.systemWindowInsetRight,
                windowInsets.systemWindowInsetBottom
            )
        }
        binding.featureForwardArrow.setOnClickListener {
            binding.FeatureScrollView.fullScroll(View.FOCUS_RIGHT)
        }
        // The arrow shows only while the strip can still scroll to the right.
        binding.FeatureScrollView.setOnScrollChangeListener { view, _, _, _, _ ->
            binding.featureForwardArrow.visibility =
                if (view.canScrollHorizontally(1)) View.VISIBLE else View.GONE
        }
        binding.BrightnessFeature.setOnClickListener {
            binding.llBrightness.visibility = View.VISIBLE
        }
        binding.SoundFeature.setOnClickListener {
            binding.llVolume.visibility = View.VISIBLE
        }
        binding.MuteFeature.setOnClickListener {
            ivMute.performClick()
        }
        // Turning off the controller after hiding the controls stops taps from bringing it back;
        // only unlockPlayer turns it on again.
        binding.LockFeature.setOnClickListener {
            setControlsVisible(false)
            binding.playerView.setUseController(false)
            binding.unlockPlayer.visibility = View.VISIBLE
        }
        binding.unlockPlayer.setOnClickListener {
            binding.unlockPlayer.visibility = View.GONE
            binding.playerView.setUseController(true)
            setControlsVisible(true)
        }
        binding.DarkModeFeature.setOnClickListener {
            binding.nightMode.visibility =
                if (binding.nightMode.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        // Saves the frame at the playing position, read from the file by the metadata retriever.
        binding.SSFeature.setOnClickListener {
            // getFrameAtTime takes microseconds, so the playing position in milliseconds is
            // multiplied by 1000; before any player exists, this is 0.
            val positionUs = (player?.currentPosition ?: 0L) * 1000
            CoroutineScope(Dispatchers.IO).launch {
                val frame = synchronized(retrieverLock) {
                    metadataRetriever?.getFrameAtTime(positionUs, MediaMetadataRetriever.OPTION_CLOSEST)
                }
                ScreenshotHelper.saveScreenshot(this@ProVideoPlayerActivity, frame)
            }
        }
        // The controller's own showing and hiding drives the feature strip and toolbar, so they
        // appear and disappear together.
        binding.playerView.setControllerVisibilityListener(com.google.android.exoplayer2.ui.PlayerControlView.VisibilityListener { visibility ->
            if (visibility == View.GONE) {
                setControlsVisible(false)
            } else if (visibility == View.VISIBLE) {
                setControlsVisible(true)
            }
        })
        // Requests the orientation opposite to the current one, which then stays locked until
        // changed again.
        binding.rotateDeviceFeature.setOnClickListener {
            val config = binding.playerView.resources.configuration
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
        // Toggles between FIT and ZOOM; createPlayer resets it to FIT for every file.
        binding.RatioFeature.setOnClickListener {
            binding.playerView.resizeMode =
                if (binding.playerView.resizeMode == AspectRatioFrameLayout.RESIZE_MODE_FIT)
                    AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                else
                    AspectRatioFrameLayout.RESIZE_MODE_FIT
        }
        // Flips between the two stored strings; updateRepeatMode applies the mode and saves it.
        binding.RepeatFeature.setOnClickListener {
            if (sharedPref.sharedPreferences.getString("RepeatMode", "") == "REPEATMODEONCE") {
                updateRepeatMode("REPEATNONE")
            } else {
                updateRepeatMode("REPEATMODEONCE")
            }
        }
        binding.PIPFeature.setOnClickListener {
            enterPipMode(this)
        }

        // The executor thread cannot touch views, and the player is read on the main thread, so
        // the task posts the label update to the main looper.
        val updateTask = Runnable {
            Handler(Looper.getMainLooper()).post {
                tvStartTime.text = formatDuration(player?.currentPosition ?: 0L)
            }
        }

        // Runs at once and then every updateIntervalMs; onDestroy shuts it down.
        scheduler = Executors.newSingleThreadScheduledExecutor()
        scheduler.scheduleAtFixedRate(updateTask, 0, updateIntervalMs, TimeUnit.MILLISECONDS)
        val displayMetrics = DisplayMetrics()

        @Suppress("DEPRECATION") windowManager.defaultDisplay.getMetrics(displayMetrics)
        screenWidth = displayMetrics.widthPixels.toDouble()
        // Opened from the "Download completed" notification, the intent's data is the downloaded file.
        intent.data?.path?.let { videoList = arrayListOf(File(it)); currentIndex = 0 }
        // Runs last because createPlayer uses the views, sharedPref and the retriever created
        // above.
        createPlayer(currentIndex)
    }

    override fun onSingleTapConfirmed(p0: MotionEvent): Boolean {
        Log.i("doubleTap", "onSingleTapConfirmed: ")
        return true
    }

    /**
     * A double tap right of screenWidth/2 seeks forward 10 s, and elsewhere back 10 s. The
     * matching ripple plays and is hidden again 800 ms later.
     */
    override fun onDoubleTap(p0: MotionEvent): Boolean {
        isDoubleTap = true
        Log.i("doubleTap", "onDoubleTap: ")
        val screenMiddle = screenWidth / 2
        if (p0.x > screenMiddle) {
            Log.i("doubleTap", "onDoubleTap: Right  ")
            binding.RightRippleMainView.visibility = View.VISIBLE
            binding.LeftRippleMainView.visibility = View.GONE
            binding.RightRipple.runRipple {
                binding.RightRipple.animateRipple(p0.x, p0.y)
            }
            player?.seekTo((player?.currentPosition ?: 0L) + 10000)
            // The delay runs on IO, and the switch to Main is needed to change the view's
            // visibility.
            CoroutineScope(Dispatchers.IO).launch {
                delay(800)
                withContext(Dispatchers.Main) {
                    binding.RightRippleMainView.visibility = View.GONE
                }
            }
        } else {
            Log.i("doubleTap", "onDoubleTap: Left ")
            binding.RightRippleMainView.visibility = View.GONE
            binding.LeftRippleMainView.visibility = View.VISIBLE
            binding.LeftRipple.runRipple {
                binding.LeftRipple.animateRipple(p0.x, p0.y)
            }
            player?.seekTo((player?.currentPosition ?: 0L) - 10000)
            CoroutineScope(Dispatchers.IO).launch {
                delay(800)
                withContext(Dispatchers.Main) {
                    binding.LeftRippleMainView.visibility = View.GONE
                }
            }
        }
        return true
    }

    override fun onDoubleTapEvent(p0: MotionEvent): Boolean {
        Log.i("doubleTap", "onDoubleTapEvent: ")
        return true
    }

    /**
     * Marks a new gesture so that the next onScroll decides the drag's direction and side.
     */
    override fun onDown(e: MotionEvent): Boolean {
        isGestureStart = true
        return false
    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    public override fun onResume() {
        super.onResume()
    }

    /**
     * The retriever is released under the lock first, so no background read is mid-call; then the
     * ticker, the enhancer and the player stop. Any exception here is swallowed.
     */
    public override fun onDestroy() {
        super.onDestroy()
        try {
            synchronized(retrieverLock) {
                metadataRetriever?.release()
                metadataRetriever = null
            }
            scheduler.shutdown()
            if (::loudnessEnhancer.isInitialized) loudnessEnhancer.release()
            player?.release()
        } catch (e: Exception) {
        }
    }

    /**
     * The volume captured at the start of the drag is shifted by (percentChange + 0.1) times the
     * stream maximum and clamped to 0..max. Example: max 15, start 5, change 0.2 gives 0.3*15+5 =
     * 9.5, so the volume is set to 9 and shown as 63. "Off" shows only at exactly 0.
     */
    private fun adjustVolume(percentChange: Float) {
        try {
            if (startVolume == -1) {
                startVolume = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
                if (startVolume < 0) {
                    startVolume = 0
                }
            }
            val maxVolume: Int? = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            if (maxVolume != null) {
                val newVolume = (percentChange + 0.1f) * maxVolume + startVolume
                val changeVolume: Float = when {
                    newVolume > maxVolume -> {
                        maxVolume.toFloat()
                    }

                    newVolume < 0 -> {
                        0f
                    }

                    else -> {
                        newVolume
                    }
                }
                audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, changeVolume.toInt(), 0)
                val percent = (changeVolume * 1f) / (maxVolume * 1f) * 100
                var vol = if (changeVolume == 0f)
                    "Off"
                else
                    percent.toInt().toString()
                Log.e(
                    "onVolumeSlide",
                    "onVolumeSlide: i ${percent} vol ${changeVolume} s ${vol} "
                )
                binding.progressVolume.progress = percent.toInt()
                binding.volumeIcon.text = vol
            }
        } catch (e: Exception) {

        }

    }

    override fun onFling(e1: MotionEvent, e2: MotionEvent, p2: Float, p3: Float): Boolean {
        return false
    }

    /**
     * Hours wrap at 24. Example: 90061000 ms, which is 25 h 1 min 1 s, gives "01:01:01"; 125000 ms
     * gives "02:05".
     */
    private fun formatDuration(duration: Long): String {
        val seconds = duration / 1000 % 60
        val minutes = duration / 1000 / 60 % 60
        val hours = duration / 1000 / 3600 % 24
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    // Horizontal swipes seek; vertical swipes change volume on the right half and brightness on the left half
    override fun onScroll(
        event: MotionEvent, event1: MotionEvent, distanceX: Float,
        distanceY: Float,
    ): Boolean {
        try {
            // event is the drag's first touch, so this is the total offset from the start, not the
            // last step; a rightward drag makes it negative and MOTION_DISTANCE positive.
            val xMovement: Float = event.x - event1.x
            val divXone: Int = resources.displayMetrics.widthPixels
            val val1 = divXone * 0.5f
            if (isGestureStart) {
                // The direction is fixed by the first scroll step alone and holds until the next
                // onDown.
                isHorizontalScroll = Math.abs(distanceX) >= Math.abs(distanceY)
                isUnused = event.x > val1
                isGestureStart = false
            }
            if (isHorizontalScroll) {
                player?.let { exoPlayer ->
                    val MOTION_DISTANCE =
                        (-xMovement / binding.playerView.width)
                    // Playback pauses during the drag; the handler resumes it on release.
                    exoPlayer.playWhenReady = false
                    if (isSeekStart) {
                        seekStartPosition = exoPlayer.currentPosition
                        isSeekStart = false
                    }
                    val duration = exoPlayer.duration
                    val seekTimeDiff = 100000L //100 sec max
                    // A full-width swipe moves at most 100 s and never more than the time available
                    // in the swipe's direction.
                    // Example: width 1000 px, swipe right 250 px, start 60000 ms, duration 600000
                    // ms: 0.25 * min(100000, 540000) = 25000, so the target is 85000 ms.
                    var seekTimeChange =
                        (MOTION_DISTANCE * min(seekTimeDiff, if (MOTION_DISTANCE < 0) seekStartPosition else (duration - seekStartPosition))).toLong()
                    seekTargetPosition = seekTimeChange + seekStartPosition
                    // The target is clamped to 0..duration. When clamped at 0, the shown offset
                    // becomes the full way back to the start.
                    if (seekTargetPosition > duration) {
                        seekTargetPosition = duration
                    } else if (seekTargetPosition <= 0) {
                        seekTargetPosition = 0
                        seekTimeChange = -seekStartPosition
                    }
                    val timeDiff =
                        seekTimeChange.toInt() / 1000 // Convert milliseconds to seconds
                    // The target is truncated to whole seconds; fastForwardBackward stores this
                    // value as the pending seek applied on release.
                    val displaySeconds =
                        ((seekTargetPosition / 1000).toInt() * 1000).toLong()
                    // Seeking during the drag shows a preview frame.
                    exoPlayer.seekTo(seekTargetPosition)
                    fastForwardBackward(timeDiff, displaySeconds)
                }
            } else {
                Log.e("onScroll", "onScroll: else  condition")
                if (isUnused) {
                    binding.llBrightness?.visibility = View.GONE
                    binding.llVolume?.visibility = View.VISIBLE
                    // Moving up gives a positive fraction of half the player height. Example: a
                    // height of 1000 px and a 250 px upward drag give 0.5.
                    val i = (event.y - event1.y) / (binding.playerView.height / 2)
                    adjustVolume(i)
                } else {
                    binding.llBrightness?.visibility = View.VISIBLE
                    binding.llVolume?.visibility = View.GONE
                    val i = (event.y - event1.y) / (binding.playerView.height / 2)
                    adjustBrightness(i)
                }
            }
        } catch (e: Exception) {
            // Any failure reports the scroll as not handled.
            return false
        }
        return true
    }

    public override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        Log.i("player", "onPictureInPictureModeChanged: ${isInPictureInPictureMode} ")
        // The feature strip, toolbar and controller hide in PiP and come back when PiP ends.
        setControlsVisible(!isInPictureInPictureMode)
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    }

    /**
     * Ignored while paused. Playback runs at 3x with the fast-forward overlay until ACTION_UP
     * restores playbackSpeed and hides it.
     */
    override fun onLongPress(e: MotionEvent) {
        if (!isPaused) {
            setControlsVisible(false)
            player?.setPlaybackSpeed(3f)
            binding.fastForwardView.visibility = View.VISIBLE
            binding.fastForwardView.animate().alpha(1f).setDuration(500).setListener(null)
        }
    }

    /**
     * true shows every feature label and hides the scroll arrow; false hides the labels and shows
     * the arrow.
     */
    fun applyFeatureTextStyle(isEnabled: Boolean) {
        if (isEnabled) {
            ViewAnimation.show(binding.RatioFeatureTextView)
            ViewAnimation.show(binding.SoundFeatureTextView)
            ViewAnimation.show(binding.rotateDeviceFeatureTextView)
            ViewAnimation.show(binding.BrightnessFeatureTextView)
            ViewAnimation.show(binding.RepeatFeatureTextView)
            ViewAnimation.show(binding.PIPFeatureTextView)
            ViewAnimation.show(binding.DarkModeFeatureTextView)
            ViewAnimation.show(binding.SSFeatureTextView)
            ViewAnimation.show(binding.MuteFeatureTextView)
            ViewAnimation.show(binding.LockFeatureTextView)
            ViewAnimation.hide(binding.featureForwardArrow)
        } else {
            ViewAnimation.hide(binding.RatioFeatureTextView)
            ViewAnimation.hide(binding.SoundFeatureTextView)
            ViewAnimation.hide(binding.rotateDeviceFeatureTextView)
            ViewAnimation.hide(binding.BrightnessFeatureTextView)
            ViewAnimation.hide(binding.RepeatFeatureTextView)
            ViewAnimation.hide(binding.PIPFeatureTextView)
            ViewAnimation.hide(binding.DarkModeFeatureTextView)
            ViewAnimation.hide(binding.SSFeatureTextView)
            ViewAnimation.hide(binding.MuteFeatureTextView)
            ViewAnimation.hide(binding.LockFeatureTextView)
            ViewAnimation.show(binding.featureForwardArrow)
        }
    }

    /**
     * Passing true disables the forward button and dims it to half alpha; false enables it at full
     * alpha.
     */
    private fun setForwardEnabled(b: Boolean) {
        if (b) {
            ivForward.isEnabled = false
            ivForward.alpha = 0.5f
        } else {
            ivForward.isEnabled = true
            ivForward.alpha = 1f
        }

    }


    /** A short message at the bottom of the player, e.g. after ScreenshotHelper saved a screenshot. */
    fun showSnackBar(message: String) {
        // Anchored to the root view; createPlayer uses it for files that fail to load.
        com.google.android.material.snackbar.Snackbar.make(binding.root, message, com.google.android.material.snackbar.Snackbar.LENGTH_SHORT).show()
    }
}

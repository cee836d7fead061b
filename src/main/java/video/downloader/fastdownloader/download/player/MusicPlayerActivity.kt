/*
 * Plays audio files with ExoPlayer from a playlist of Files kept in the companion object, so the
 * list and current index outlive a single activity instance. An opening URI is resolved to a path
 * and replaces the playlist, and a later intent appends its file and jumps to it. createPlayer
 * loads the track at an index, loops it, attaches a fresh LoudnessEnhancer to the player's audio
 * session, resets the on-screen fields and starts metadata loading. A single-thread scheduler
 * fires a periodic task every second. onResume starts playback, onPause pauses it, and onDestroy
 * releases the retriever, enhancer, scheduler and player.
 */
package video.downloader.fastdownloader.download.player

import app.handlers.BaseActivity

import app.click.LambdaDispatcher

import app.download.list.PlayerListAdapter

import app.media3.PlaylistTouchCallback
import app.media3.StartDragListener

import app.prefs.PreferenceStore


import uriutils.UriPathUtils




import app.databinding.MusicPlayerBinding
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector


import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.media.audiofx.LoudnessEnhancer
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import player.ui.MetadataLoader
import player.ui.PlayerControlsClickListener
import player.ui.SeekBarChangeListener

import timing.PeriodicTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import video.downloader.fastdownloader.download.R

import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class MusicPlayerActivity : BaseActivity(), Player.Listener, StartDragListener {

    /**
     * Assigned in onCreate before createPlayer or any button handler reads it.
     */
    lateinit var binding: MusicPlayerBinding;


    lateinit var trackSelector: DefaultTrackSelector
    lateinit var scheduler: ScheduledExecutorService;
    var albumArt: Bitmap? = null;
    /**
     * May remain uninitialized if creating the effect fails, so every use checks isInitialized
     * first.
     */
    lateinit var loudnessEnhancer: LoudnessEnhancer;
    var metadataRetriever: MediaMetadataRetriever? = null;
    var player: ExoPlayer? = null;
    var isPaused = false
    var isReady = false
    val logTag = "MusicPlayer"


    companion object {
        const val updateIntervalMs = 1000L

        /**
         * Static, so it is shared by all instances and must stay within playlist's bounds before
         * createPlayer is called.
         */
        var currentIndex: Int = 0
        val playlist = ArrayList<File>()

    }


    /**
     * Reapplied to the player each time createPlayer loads a track.
     */
    var playbackSpeed: Float = 1.0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no data URI, the existing static playlist and index are kept and replayed.
        val uri = intent.data

        Log.i("playvideo", "videoData $uri ")
        if (uri != null) {
            // If resolvePath throws, resolvePathFallback is tried; a null result from either
            // counts as unsupported.
            val path: String? = try { UriPathUtils.resolvePath(this, uri) } catch (e: Exception) { UriPathUtils.resolvePathFallback(this, uri) }
            Log.i("playvideo", "videoData path $path ")

            if (path != null) {
                playlist.clear()
                currentIndex = 0
                playlist.add(File(path))
            } else {
                // finish() only schedules closing, so onCreate still runs on. createPlayer then
                // works on the old playlist, and if that list is empty, playlist.get throws inside
                // its catch.
                finish()
                Toast.makeText(
                    this,
                    getString(R.string.vid_error_file_not_supported),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        // Inflate the layout
        binding = MusicPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

        trackSelector = DefaultTrackSelector(this)

        // The track selector must be set on the builder before build() for it to take effect.
        val builder = ExoPlayer.Builder(this)
        // The track selector has to be set before build() for it to take effect.
        builder.setTrackSelector(trackSelector)
        player = builder.build();


        metadataRetriever = MediaMetadataRetriever()
        val prefs = PreferenceStore(this)

        // Set click listeners
        binding.durationView.setOnClickListener(PlayerControlsClickListener(this, 0))
        binding.next.setOnClickListener(PlayerControlsClickListener(this, 1))
        binding.like.setOnClickListener(PlayerControlsClickListener(this, 2))
        binding.previous.setOnClickListener(PlayerControlsClickListener(this, 3))
        binding.shuffle.setOnClickListener(PlayerControlsClickListener(this, 4))
        binding.playButton.setOnClickListener(PlayerControlsClickListener(this, 5))
        binding.art.setOnClickListener(PlayerControlsClickListener(this, 6))
        binding.cover.setOnClickListener(PlayerControlsClickListener(this, 7))

        // Must run after the player and binding exist, because createPlayer uses both.
        createPlayer(currentIndex)


        val task2UI = LambdaDispatcher(this, 29)
        scheduler = Executors.newSingleThreadScheduledExecutor()
        // The periodic task runs first after no delay and then every updateIntervalMs (1000 ms) on
        // the scheduler's background thread.
        scheduler.scheduleAtFixedRate(PeriodicTask(1, task2UI), 0L, updateIntervalMs, TimeUnit.MILLISECONDS)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The scheduler is shut down so the periodic task stops, and the player is released last.
        try {
            metadataRetriever?.release()
            if (::loudnessEnhancer.isInitialized) loudnessEnhancer.release()
            scheduler.shutdown()
            player?.release()
        } catch (_: Exception) {
        }
    }


    /**
     * Field initializers run at construction, before onCreate, with this activity passed as each
     * of the adapter's three arguments.
     */
    val playlistAdapter = PlayerListAdapter(this, this, this)

    val itemTouchHelper = ItemTouchHelper(PlaylistTouchCallback(playlistAdapter))
    /**
     * Called through StartDragListener. An IllegalStateException from attaching is ignored.
     */
    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        try {
            itemTouchHelper.attachToRecyclerView(recyclerView!!)
        } catch (_: IllegalStateException) {
        }
    }


    /**
     * Appends instead of replacing. For example, with playlist [a, b], a new file c is added and
     * currentIndex becomes 2, so c starts playing.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val extras = intent.extras
        val uri = intent.data
        if (uri != null) {
            val path: String? =
                try { UriPathUtils.resolvePath(this, uri) } catch (e: Exception) { UriPathUtils.resolvePathFallback(this, uri) }

            Log.i("player", "onCreate: path $path")

            if (path != null) {
                MusicPlayerActivity.playlist.add(File(path))
                MusicPlayerActivity.currentIndex = MusicPlayerActivity.playlist.lastIndex
                var pos = MusicPlayerActivity.currentIndex
                createPlayer(pos)
            }
        }

    }


    override fun onPause() {
        super.onPause()
        hideSystemUi()
        pausePlayback()
    }

    /**
     * Only logs; the player's state is not acted on here.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        Log.i(logTag, "onPlayerStateChanged: ")

    }

    override fun onPlayerError(error: PlaybackException) {
        Log.i("error", "onPlayerError: ")
        Toast.makeText(this, "Music playback error", Toast.LENGTH_SHORT).show()
    }

    override fun onResume() {
        super.onResume()
        hideSystemUi()
        startPlayback()
    }

    var autoPlay = true
    /**
     * Replaces the player's single media item. REPEAT_MODE_ONE loops the current track, so moving
     * to another track needs a new createPlayer call.
     */
    fun createPlayer(pos: Int) {
        Log.i("player", "createPlayer: ")
        try {
            val mediaItem = MediaItem.fromUri(playlist.get(pos).absolutePath)

            player?.setMediaItem(mediaItem)

            player?.setPlaybackSpeed(playbackSpeed)
            player?.prepare()
            player?.setRepeatMode(Player.REPEAT_MODE_ONE)

            try {
                player?.let {
                    // The previous effect is released before a new one is bound to the current
                    // audio session id.
                    if (::loudnessEnhancer.isInitialized) loudnessEnhancer.release()
                    loudnessEnhancer = LoudnessEnhancer(it.audioSessionId)
                }
                // If the player is null and no enhancer was ever created, this line throws and is
                // caught below, leaving playback without the effect.
                loudnessEnhancer.setEnabled(true)
            } catch (e: Exception) {
                Log.e("player", "createPlayer: loudness enhancer unavailable", e)
            }


            binding.progress.setOnSeekBarChangeListener(SeekBarChangeListener(this, 0))

            startPlayback()
            // Starts each newly loaded track from the beginning.
            player?.seekTo(0L)
            binding.artist.text = playlist.get(pos).name
            binding.elapsed.text = "00:00"

            CoroutineScope(Dispatchers.Main)
                .launch { MetadataLoader(this@MusicPlayerActivity, pos).load() }

            // Passing true to updatePreviousButton disables the button. Worked cases: size 1 leads
            // to disabled; size 3 with index 2 (the last) leads to disabled; size 3 with index 0
            // leads to enabled.
            if (playlist.size != 1) {
                if (playlist == null || currentIndex != playlist.size - 1) {
                    updatePreviousButton(false)
                } else {
                    updatePreviousButton(true)
                }
            } else {
                updatePreviousButton(true)
            }

            // The duration read right after prepare() may not be known yet, so the seek bar
            // maximum can be wrong here.
            binding.progress.max = player?.duration?.toInt() ?: 0
            player?.addListener(this)
            playlistAdapter.notifyDataSetChanged()

        } catch (ignored: Exception) {}
    }
    /**
     * Makes the window lay out fullscreen behind transparent status and navigation bars and hides
     * the navigation bar; it is called on both pause and resume.
     */
    fun hideSystemUi() {

        window.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            )
            navigationBarColor = Color.TRANSPARENT
            statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * The argument is inverted relative to the button state: true disables the button and dims it
     * to 50% alpha, and false enables it at full alpha.
     */
    fun updatePreviousButton(enabled: Boolean) {
        if (enabled) {
            binding.previous.isEnabled = false
            binding.previous.alpha = 0.5f
        } else {
            binding.previous.isEnabled = true
            binding.previous.alpha = 1f
        }
    }
    /**
     * Sets playWhenReady; the player begins once preparation finishes. The safe call does nothing
     * while player is null.
     */
    fun startPlayback() {
        try {
            isPaused = false
            binding.playButton.setImageResource(R.drawable.ic_pause_icon)
            player?.apply {
                playWhenReady = true
                if (currentPosition > 0 && 0L.toInt() != 0) {
                    seekTo(currentPosition)
                }
            }
        } catch (ignored: Exception) {}
    }

    /**
     * Keeps the isPaused flag and the play/pause icon in step with the player's playWhenReady
     * state.
     */
    fun pausePlayback() {
        try {
            isPaused = true
            binding.playButton.setImageResource(R.drawable.ic_play_icon)
            player?.playWhenReady = false
        } catch (ignored: Exception) {}
    }
}

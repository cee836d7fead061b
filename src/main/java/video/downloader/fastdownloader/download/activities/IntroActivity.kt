/*
 * Plays a looping onboarding video from the app's raw resources while a progress bar fills over
 * about eight seconds, then invokes the same click handler that the "got it" text uses. onCreate
 * checks that the layout has its required views, wraps them in a binding, sets up an edge-to-edge
 * window, then builds and starts the player. The countdown and the player share the binding.
 * onResume and onStop toggle playback, and onDestroy releases the player. The native ad callbacks
 * either log or defer to the interface defaults.
 */
package video.downloader.fastdownloader.download.activities

import ads.NativeAdManager
import android.content.ContentResolver
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import ads.NativeAdCallback
import androidx.viewbinding.ViewBindings
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.gms.ads.nativead.NativeAd
import database.DatabaseHolder
import databinding.TrendingShortsBinding
import app.handlers.BaseActivity
import app.handlers.ClickHandler
import app.handlers.DurationEvent
import kotlinx.coroutines.delay
import video.downloader.fastdownloader.download.R

class IntroActivity : BaseActivity(), NativeAdCallback {
    /**
     * Nullable so that onDestroy can drop it, after which every later safe call on it does
     * nothing.
     */
    var player: ExoPlayer? = null
    /**
     * onResume and onStop check isInitialized before touching this, so they never throw
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: TrendingShortsBinding

    companion object{
        const val INITIAL_VALUE=0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bind the intro layout's views, failing on the first one that is missing
        val view = layoutInflater.inflate(R.layout.activity_intro, null, false)
        val frameLayout = ViewBindings.findChildViewById(view, 2131362250) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362250))
        // The result is discarded, so this lookup only makes inflation fail fast if the view is
        // absent from the layout.
        ViewBindings.findChildViewById(view, 2131363355) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363355))
        ViewBindings.findChildViewById(view, R.id.shimmerLayout) as ShimmerFrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.shimmerLayout))
        val nativeAdSplash = ViewBindings.findChildViewById(view, R.id.nativeContainer) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.nativeContainer))
        val progressSplash = ViewBindings.findChildViewById(view, R.id.progressSplash) as ProgressBar?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progressSplash))
        ViewBindings.findChildViewById(view, 2131364075) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364075))
        ViewBindings.findChildViewById(view, 2131364446) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364446))
        ViewBindings.findChildViewById(view, 2131364447) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364447))
        val txtGotIt = ViewBindings.findChildViewById(view, R.id.txtGotIt) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtGotIt))
        val intro = ViewBindings.findChildViewById(view, R.id.intro) as PlayerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.intro))
        // The positional order of these arguments must match the second to fifth getters at the
        // end of the file, or those casts throw ClassCastException.
        binding = TrendingShortsBinding(
            view as ConstraintLayout, frameLayout, nativeAdSplash, progressSplash, txtGotIt, intro, 6
        )
        setContentView(binding.root)
        val window: Window = this.window
        // Clearing the translucent flag and drawing system bar backgrounds lets the status bar
        // color below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The content is drawn under the status bar with dark icons, and the navigation bar stays
        // hidden until the user touches the screen.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        window.navigationBarColor = Color.BLACK
        window.statusBarColor = Color.TRANSPARENT

        player = ExoPlayer.Builder(this@IntroActivity).build()
        // The video is display-only, with no playback controls.
        binding.intro.useController = false

        val uri = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                packageName + "/" + R.raw.onboarding
        val mediaItem = MediaItem.Builder()
            .setUri(uri)
            .build()

        // A progressive source reads the single resource file directly, and the default data
        // source factory resolves the android.resource scheme.
        val mediaSource =
            ProgressiveMediaSource.Factory(DefaultDataSourceFactory(this)).createMediaSource(
                mediaItem
            )

        val t = player?.duration.let {
            it?.div(1000)
        }
        player?.addListener(DurationEvent(t))
        // The source is set and prepared before play. REPEAT_MODE_ONE loops the clip until the
        // countdown pauses it.
        player?.let {
            it.setMediaSource(mediaSource)
            it.prepare()
            it.repeatMode = Player.REPEAT_MODE_ONE
            binding.intro.player = it
            it.play()
        }

        logEvent("introScreenOnCreate")
        NativeAdManager.preloadHomeAd(this, getString(R.string.native_ad))
        // The ad container stays hidden while the intro plays, even though an ad is preloaded
        // above.
        binding.nativeAdSplash.visibility=View.GONE

        // The countdown runs 100 steps of 80 ms, so the bar fills in about 8 seconds.
        // launchWhenStarted suspends it while the activity is below STARTED and cancels it on
        // destroy.
        lifecycleScope.launchWhenStarted {
            // Each step waits 80 ms and then sets progress to i, so at i = 50 (about 4 s) the bar
            // reads 50, and i = 100 arrives after about 8 s.
            for (i in 1..100) {

            delay(80)
            binding.progressSplash.progress = (i + 0)
                // On the final step the video stops and the handler runs as if txtGotIt had been
                // tapped, so no tap is needed to leave the intro.
                if (i==100){
                    player?.pause()
                    ClickHandler(this@IntroActivity, 0).onClick(binding.txtGotIt)
                }

        }
        }
        // A tap before the countdown ends reaches the same handler, with the same argument 0.
        binding.txtGotIt.setOnClickListener(ClickHandler(this, 0))

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing frees the player's decoders, and nulling the field stops later calls from
        // reaching a released instance.
        player?.release()
        player = null
    }

    override fun onResume() {
        super.onResume()
        logEvent("Cont_screen_on_resume")
        if (this::binding.isInitialized) {
            // This reads the player through the view, which is the instance attached in onCreate.
            binding.intro.player?.playWhenReady = true
        }

    }

    override fun onStop() {
        super.onStop()
        logEvent("Cont_screen_on_stop")
        if (this::binding.isInitialized) {
            // This pauses without releasing, so onResume can continue from the same position.
            binding.intro.player?.playWhenReady = false
        }

    }


    override fun onNativeAdShown(ad: NativeAd) {
        Log.i("native_manager_ad_log", "onAdLoaded: Native Ad Loaded")

    }

    override fun onNativeAdLoaded(ad: NativeAd) {
        Log.i("native_manager_ad_log", "onAdLoaded: Native Ad Loaded")
    }

    override fun onAdShowFailed(error: String?) {
        // This falls through to the interface's default behavior.
        super<NativeAdCallback>.onAdShowFailed(error)
    }
    override fun onAdLoadFailed2(error: String?) {
        super<NativeAdCallback>.onAdLoadFailed2(error)
    }
}

// activity_intro's views under the names that the intro screen reads (TrendingShortsBinding, kind 6).
val TrendingShortsBinding.nativeAdSplash get() = second as ConstraintLayout
/**
 * These getters cast the positional fields filled in onCreate, so a field of the wrong type fails
 * on its first access, not at construction.
 */
val TrendingShortsBinding.progressSplash get() = third as ProgressBar
val TrendingShortsBinding.txtGotIt get() = fourth as TextView
val TrendingShortsBinding.intro get() = fifth as PlayerView

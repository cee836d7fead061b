package download.prompts

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.card.MaterialCardView
import playbackutil.ExtractorAssertions
import playbackutil.ExtractorConstants
import playback.MediaItemBuilder
import playback.PlayerBuilder
import playbackpolicy.LoadErrorPolicy
import app.adapters.ActionDispatcher
import app.config2.AppConfig
import databinding.DialogAnimationBinding
import drmprovider.DrmManagerFactory
import viewutil.ClickHelpers
import java.text.DecimalFormat
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import playbacksource.MediaSourceFactoryResult
import video.downloader.fastdownloader.download.activities.HotVideoPlayer
import video.downloader.fastdownloader.download.dataClasses.drarivo.DrariVoData

class HotItemFragment : Fragment() {

    lateinit var videoItem: DrariVoData
    lateinit var binding: DialogAnimationBinding

    /**
     * Does nothing until the binding exists or while the fragment has no activity.
     */
    fun pausePlayback() {
        if (!::binding.isInitialized) return
        activity?.let {
            binding.playPauseIcon.setImageDrawable(
                androidx.core.content.ContextCompat.getDrawable(
                    it,
                    app.R.drawable.play
                )
            )
            binding.playerView.player?.playWhenReady = false
        }
    }

    /**
     * Like pausePlayback, this does nothing before the binding exists or while detached.
     */
    fun startPlayback() {
        if (!::binding.isInitialized) return
        activity?.let {
            binding.playPauseIcon.setImageDrawable(
                androidx.core.content.ContextCompat.getDrawable(
                    it,
                    app.R.drawable.pause
                )
            )
            binding.playerView.player?.playWhenReady = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(app.R.layout.dialog_animation, null, false)
        // Id of the view being looked up, reported when it is missing
        var missingId = 2131361813
        // Each failed lookup leaves the run block with missingId still holding the ID that failed,
        // so the error below names that view. Views looked up but not kept are still required.
        run {
            com.bumptech.glide.c_2.l<MaterialCardView>(missingId, view) ?: return@run
            missingId = 2131361896
            com.bumptech.glide.c_2.l<ConstraintLayout>(missingId, view) ?: return@run
            missingId = 2131361906
            val tagsText = com.bumptech.glide.c_2.l<TextView>(missingId, view) ?: return@run
            missingId = 2131361907
            val nameText = com.bumptech.glide.c_2.l<TextView>(missingId, view) ?: return@run
            missingId = 2131361908
            val downloadButton = com.bumptech.glide.c_2.l<LottieAnimationView>(missingId, view) ?: return@run
            missingId = 2131361909
            val playPauseIcon = com.bumptech.glide.c_2.l<ImageView>(missingId, view) ?: return@run
            missingId = 2131361910
            val shareLayout = com.bumptech.glide.c_2.l<LinearLayout>(missingId, view) ?: return@run
            missingId = 2131361911
            val likesText = com.bumptech.glide.c_2.l<TextView>(missingId, view) ?: return@run
            missingId = 2131361912
            val playerView = com.bumptech.glide.c_2.l<PlayerView>(missingId, view) ?: return@run
            missingId = 2131362091
            val categoryText = com.bumptech.glide.c_2.l<TextView>(missingId, view) ?: return@run
            missingId = 2131363396
            com.bumptech.glide.c_2.l<LinearLayout>(missingId, view) ?: return@run
            missingId = 2131363397
            com.bumptech.glide.c_2.l<LinearLayout>(missingId, view) ?: return@run
            missingId = 2131363407
            com.bumptech.glide.c_2.l<LinearLayout>(missingId, view) ?: return@run
            missingId = 2131364480
            com.bumptech.glide.c_2.l<RelativeLayout>(missingId, view) ?: return@run
            // Reached only when every lookup above found its view.
            binding = DialogAnimationBinding(
                view as ConstraintLayout,
                tagsText,
                nameText,
                downloadButton,
                playPauseIcon,
                shareLayout,
                likesText,
                playerView,
                categoryText,
                5
            )
            return binding.root
        }
        // Reached only when a lookup returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Without both fields set, no player was attached in onViewCreated, so there is nothing to
     * release.
     */
    override fun onDestroyView() {
        if (!::videoItem.isInitialized || !::binding.isInitialized) {
            super.onDestroyView()
            return
        }
        // The player is released and detached so it does not outlive the view. Errors here are
        // ignored so super.onDestroyView still runs.
        try {
            binding.playerView.player?.stop()
            binding.playerView.player?.release()
            binding.playerView.player = null
        } catch (_: Exception) {
        }
        super.onDestroyView()
    }


    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This cast throws if the host activity is not a HotVideoPlayer. It runs before the check
        // below.
        activity?.let { (it as HotVideoPlayer).showAllVideos("HotItemFragment") }


        // videoItem must be assigned before the view is created, or the view stays empty and no
        // player is built.
        if (!::binding.isInitialized || !::videoItem.isInitialized) return
        binding.nameText.text = videoItem.name
        binding.tagsText.text = "#MediaStudio #life #DrariVo #Videos #Trending #ForYou"
        binding.categoryText.text="#${videoItem.category.f()}"
        // Compact like count, e.g. 1.2k or 3.4M
        val value = Integer.parseInt(videoItem.likes).toLong()
        val tags = charArrayOf(' ', 'k', 'M', 'B', 'T', 'P', 'E')
        // For 12345, log10 is about 4.09, so index is 4 and suffixIndex is 1. That gives 12345 /
        // 1000 = 12.345, shown as "12.3k". For 0, index is Int.MIN_VALUE and the plain branch
        // prints "0".
        val index = floor(log10(value.toDouble())).toInt()
        val suffixIndex = index / 3
        // Values below 1000 take the plain branch, so 999 stays "999".
        val count = if (index >= 3 && suffixIndex < tags.size) {
            DecimalFormat("#0.0").format(
                value.toDouble() / 10.0.pow((suffixIndex * 3).toDouble())
            ) + tags[suffixIndex]
        } else {
            DecimalFormat("#,##0").format(value)
        }
        binding.likesText.text = count

        // Returning true consumes every touch, so the PlayerView's own controls never receive
        // them.
        binding.playerView.setOnTouchListener { _, event ->
            // A tap toggles between playing and paused
            if (event.action == MotionEvent.ACTION_UP) {
                if (binding.playerView.player?.playWhenReady == true) pausePlayback() else startPlayback()
            }
            true
        }


        // A builder may build only once, so it is marked as built before the player is made.
        val loadControl = PlayerBuilder(requireContext()).run {
            ExtractorAssertions.checkState(!buildCalled)
            buildCalled = true
            N3.O0_2(this)
        }
        val dataSourceFactory = ActionDispatcher(requireContext())
        val uri = Uri.parse(videoItem.url)
        val extractorsFactory = io.bidmachine.ads.networks.adaptiverendering.g_2(T3.j(), 27)
        val drmLock = Any()
        val loadErrorPolicy = LoadErrorPolicy(false)
        val mediaItem = MediaItemBuilder.fromUri(uri)
        // This throws if the media item has no local configuration.
        val drmConfiguration = mediaItem.localConfiguration!!.drmConfiguration
        // DRM is only supported from API 18 on
        val drmSessionManager = if (drmConfiguration != null && ExtractorConstants.SDK_INT >= 18) {
            synchronized(drmLock) {
                val manager = if (!drmConfiguration.equals(null)) {
                    DrmManagerFactory.create(drmConfiguration)
                } else {
                    null
                }
                manager!!
            }
        } else {
            S3.o_2.a
        }
        val mediaSource = MediaSourceFactoryResult(
            mediaItem,
            dataSourceFactory, extractorsFactory, drmSessionManager,
            loadErrorPolicy,
            1048576
        )
        // The media source is set before the player is attached to the view.
        loadControl.E(mediaSource)
        binding.playerView.player = loadControl
        // The value 1 is Player.REPEAT_MODE_ONE, so the video loops.
        binding.playerView.player?.repeatMode = 1
        @Suppress("DEPRECATION")
        binding.playerView.player?.addListener(PlayerEventListener(0))

        ClickHelpers.debouncer.setOnDebouncedClickListener(
            binding.HotVideoItemdownlaodButton,
            500L
        ) {
            AppConfig.instance.shareTextAndImage(activity, null, null, videoItem.url)
        }
        // Sharing releases the player, so startPlayback has nothing to resume afterwards. The
        // share count changes only on this in-memory item.
        binding.shareLayout.setOnClickListener {
            if (::binding.isInitialized && ::videoItem.isInitialized) {
                videoItem.share = videoItem.share + 1
                binding.playerView.player?.stop()
                binding.playerView.player?.release()
                binding.playerView.player = null
            }
            AppConfig.instance.shareTextAndImage(activity, null, null, videoItem.url)
        }
    }

    /**
     * The state is applied at once, then checked again 400 ms later on the main thread. Rapid hint
     * changes therefore settle on the latest value.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!::binding.isInitialized) return

        if (isVisibleToUser) {
            startPlayback()
        } else {
            pausePlayback()
        }

        CoroutineScope(Dispatchers.IO).launch {
            delay(400)
            withContext(Dispatchers.Main) {
                if (userVisibleHint) startPlayback() else pausePlayback()
            }
        }
    }

}

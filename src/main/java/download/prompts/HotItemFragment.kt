/*
 * Shows one video item with looping playback, a compact like count, and download and share
 * actions. onCreateView builds the binding only if every required child view exists. onViewCreated
 * then fills the texts, creates an ExoPlayer for the item's url and wires the handlers. Visibility
 * changes start or pause playback, and onDestroyView releases the player.
 */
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
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import app.click.LambdaDispatcher
import app.compare.AppUtils
import app.config2.AppConfig
import databinding.DialogAnimationBinding
import java.text.DecimalFormat
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.HotVideoPlayer
import video.downloader.fastdownloader.download.dataClasses.drarivo.DrariVoData

class HotItemFragment : Fragment() {

    /**
     * Has to be assigned before onViewCreated runs; if it is not, that method returns early,
     * leaving the texts empty and creating no player.
     */
    lateinit var videoItem: DrariVoData
    /**
     * Assigned only in onCreateView after every lookup succeeds; the isInitialized checks
     * elsewhere matter because setUserVisibleHint can be called before the view exists.
     */
    lateinit var binding: DialogAnimationBinding

    /**
     * Shows the play icon and clears playWhenReady; with no attached activity nothing changes, and
     * a null player (before setup or after onDestroyView) is skipped by the safe call.
     */
    fun pausePlayback() {
        if (!::binding.isInitialized) return
        activity?.let {
            binding.playPauseIcon.setImageDrawable(
                androidx.core.content.ContextCompat.getDrawable(
                    it,
                    R.drawable.play
                )
            )
            binding.playerView.player?.playWhenReady = false
        }
    }

    fun startPlayback() {
        if (!::binding.isInitialized) return
        activity?.let {
            binding.playPauseIcon.setImageDrawable(
                androidx.core.content.ContextCompat.getDrawable(
                    it,
                    R.drawable.pause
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
        val view = layoutInflater.inflate(R.layout.dialog_animation, null, false)
        // Id of the view being looked up, reported when it is missing
        var missingId = 2131361813
        // A lookup that returns null leaves the block through return@run with missingId still
        // holding that view's id, which the throw below reports. Some views are looked up only to
        // confirm they exist.
        run {
            androidx.viewbinding.ViewBindings.findChildViewById<MaterialCardView>(view, missingId) ?: return@run
            missingId = 2131361896
            androidx.viewbinding.ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = 2131361906
            val tagsText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = 2131361907
            val nameText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = 2131361908
            val downloadButton = androidx.viewbinding.ViewBindings.findChildViewById<LottieAnimationView>(view, missingId) ?: return@run
            missingId = 2131361909
            val playPauseIcon = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = 2131361910
            val shareLayout = androidx.viewbinding.ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = 2131361911
            val likesText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = 2131361912
            val playerView = androidx.viewbinding.ViewBindings.findChildViewById<PlayerView>(view, missingId) ?: return@run
            missingId = 2131362091
            val categoryText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = 2131363396
            androidx.viewbinding.ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = 2131363397
            androidx.viewbinding.ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = 2131363407
            androidx.viewbinding.ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = 2131364480
            androidx.viewbinding.ViewBindings.findChildViewById<RelativeLayout>(view, missingId) ?: return@run
            // The cast requires the layout's root to be a ConstraintLayout, otherwise
            // ClassCastException is thrown.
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
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        if (!::videoItem.isInitialized || !::binding.isInitialized) {
            super.onDestroyView()
            return
        }
        // Errors from stop or release are swallowed so super.onDestroyView still runs; clearing
        // the player makes later pause and start calls skip it through their safe calls.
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

        // The cast requires the host activity to be a HotVideoPlayer; any other host throws
        // ClassCastException.
        activity?.let { (it as HotVideoPlayer).logScreenView("HotItemFragment") }


        if (!::binding.isInitialized || !::videoItem.isInitialized) return
        binding.nameText.text = videoItem.name
        binding.tagsText.text = "#MediaStudio #life #DrariVo #Videos #Trending #ForYou"
        binding.categoryText.text="#${videoItem.category.replaceFirstChar { it.titlecase() }}"
        // Compact like count, e.g. 1.2k or 3.4M
        val value = Integer.parseInt(videoItem.likes).toLong()
        val tags = charArrayOf(' ', 'k', 'M', 'B', 'T', 'P', 'E')
        // For 0, log10 is negative infinity and toInt gives Int.MIN_VALUE, so the plain branch
        // prints 0.
        val index = floor(log10(value.toDouble())).toInt()
        val suffixIndex = index / 3
        // Since value comes from an Int, suffixIndex reaches at most 3, the B suffix; values under
        // 1000, such as 999, are printed whole.
        val count = if (index >= 3 && suffixIndex < tags.size) {
            DecimalFormat("#0.0").format(
                value.toDouble() / 10.0.pow((suffixIndex * 3).toDouble())
            ) + tags[suffixIndex]
        } else {
            DecimalFormat("#,##0").format(value)
        }
        binding.likesText.text = count

        // Returning true consumes every touch, so the PlayerView's own touch handling never sees
        // them; toggling only on ACTION_UP makes one tap toggle once.
        binding.playerView.setOnTouchListener { _, event ->
            // A tap toggles between playing and paused
            if (event.action == MotionEvent.ACTION_UP) {
                if (binding.playerView.player?.playWhenReady == true) pausePlayback() else startPlayback()
            }
            true
        }


        val loadControl = ExoPlayer.Builder(requireContext()).build()
        val mediaSource = ProgressiveMediaSource.Factory(DefaultDataSource.Factory(requireContext()))
            .createMediaSource(MediaItem.fromUri(Uri.parse(videoItem.url)))
        // After prepare the media loads but does not play until startPlayback sets playWhenReady,
        // from a tap or a visibility change.
        loadControl.setMediaSource(mediaSource)
        loadControl.prepare()
        binding.playerView.player = loadControl
        binding.playerView.player?.repeatMode = 1
        @Suppress("DEPRECATION")
        binding.playerView.player?.addListener(PlayerEventListener(0))

        AppUtils.setOnDebouncedClickListener(
            binding.HotVideoItemdownlaodButton,
            500L
        ) {
            LambdaDispatcher(this, 24).invoke()
        }
        // Sharing pauses the player, so startPlayback can resume it afterwards. The
        // share count changes only on this in-memory item.
        binding.shareLayout.setOnClickListener {
            if (::binding.isInitialized && ::videoItem.isInitialized) {
                videoItem.share = videoItem.share + 1
                pausePlayback()
            }
            AppConfig.instance.shareTextAndImage(activity, null, null, videoItem.url)
        }
    }

    /**
     * Pager adapters can call this before onCreateView, hence the binding check. The state is
     * applied at once and again after 400 ms, so rapid swipes end with the player matching the
     * last hint.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!::binding.isInitialized) return

        if (isVisibleToUser) {
            startPlayback()
        } else {
            pausePlayback()
        }

        // The scope is created per call and is not tied to the view's lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            delay(400)
            withContext(Dispatchers.Main) {
                // userVisibleHint is read when the delayed block runs rather than taken from the
                // argument, so the latest hint wins.
                if (userVisibleHint) startPlayback() else pausePlayback()
            }
        }
    }

}

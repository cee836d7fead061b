/*
 * Runs one of several UI actions when invoked with no arguments, with the action chosen by the
 * integer code given at construction. The receiver and argument stored with it are cast inside
 * each branch to the types that branch needs. The actions cover opening a video player or showing
 * an interstitial ad first, preloading an interstitial, filling a short-video item with its
 * player, and refreshing an explore screen. Each branch ends in Unit, so callers get no result
 * beyond the side effects.
 */
package app.callbacks

import app.download.list.VideoListAdapter
import ad.applovin.loaders.InterstitialAds
import ad.applovin.loaders.NoOpAction
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import java.util.Locale
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import video.downloader.fastdownloader.download.api.ApiConstants
import app.compare.AppUtils
import app.compare.AppUtils as AdUtils
import app.explore.ExploreVideosFragment
import app.explore.loadExploreDataCoroutine
import app.explore.oauthTokenFetcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.click.LambdaDispatcher
import java.io.File
import java.nio.charset.StandardCharsets
import kotlin.jvm.internal.Lambda
import download.prompts.PlayerEventListener
import app.network.NetworkUtils
import org.json.JSONObject
import app.drarivo.FloatingButtonClickLambda
import app.drarivo.HotVideoCategoryClickListener
import app.drarivo.DrariVoClickListener
import app.drarivo.ShotsItemFragment
import app.drarivo.VideoTouchListener
import webdialog.TouchBlocker
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.DailymotionPlayer
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.dataClasses.dailymotionModel.videoList

/**
 * Zero-argument callback whose work is chosen by [actionId]; [receiver] and
 * [argument] are the values the chosen action operates on.
 */
class MultiActionLambda(
    val actionId: Int,
    val receiver: Any?,
    val argument: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Each branch casts the receiver and argument unchecked, so a code paired with the wrong
     * object types throws at the cast instead of being ignored. Codes with no branch fall to the
     * empty else block and do nothing.
     */
    override fun invoke(): Any? =
        when (actionId) {
            // Forwards a click, so the action can be handed to code that takes a plain function.
            0 -> (receiver as View.OnClickListener).onClick(argument as View)
            2 -> {
                val h = receiver as VideoListAdapter
                // When the availability check on the adapter's context returns false, an
                // interstitial ad is shown first. Two dispatch callbacks are passed along, and the
                // second one carries the same video item. Otherwise the player activity starts at
                // once.
                if (!NetworkUtils.isAvailable(
                        h.context
                    )
                ) {
                    // The not-null assertion throws if the adapter has no activity at this point.
                    val l = h.activity!!
                    val interstitialId = l.resources.getString(R.string.Inter_id)
                    // The ad unit id is read from resources on every invocation, and the trailing
                    // true is passed through unchanged.
                    AdUtils.showInterstitialAd(
                        l,
                        interstitialId,
                        "inner",
                        LambdaDispatcher(h, 7),
                        DispatchLambda(10, h, argument as videoList),
                        true
                    )
                } else {
                    // Passes the item's id, title, channel and owner under fixed extra keys, and
                    // marks the launch with a true movies flag.
                    val m = argument as videoList
                    h.context.also { context ->
                        context.startActivity(
                            Intent(
                                context,
                                DailymotionPlayer::class.java
                            ).apply {
                                putExtra("videoid", m.id)
                                putExtra("videoName", m.title)
                                putExtra("videoChannel", m.channel)
                                putExtra("videoOwner", m.owner)
                                putExtra("isfrommovies", true)
                            }
                        )
                    }
                }
                Unit
            }
            3 -> {
                // Starts loading an interstitial for the given activity and ad unit id, using a
                // callback that takes no action.
                InterstitialAds.loadInterstitialAd(
                    receiver as Activity,
                    argument as String,
                    NoOpAction
                )
                // The load's own result is discarded, and this action always yields Unit.
                Unit
            }
            // Switches the fragment from its loading and shimmer state to the content layout, then
            // wires the buttons and builds a looping player for the item's URL.
            12 -> (receiver as ShotsItemFragment)
                .run {
                    val c = (argument as FragmentActivity)
                    binding.loadingLayout.visibility = View.GONE
                    binding.shimmerLayout.visibility = View.GONE
                    binding.shimmerLayout.stopShimmer()
                    binding.contentLayout.visibility = View.VISIBLE
                    binding.tvTitle.text = videoItem.name
                    // Capitalizes only the first character using the default locale, so a category
                    // of "music" shows as "#Music".
                    binding.tvCategory.text = "#" + videoItem.category.replaceFirstChar { it.titlecase(Locale.getDefault()) }
                    binding.btnSource.setOnClickListener(HotVideoCategoryClickListener(this, c, 2))
                    binding.btnComments.setOnClickListener(DrariVoClickListener(this, 4))
                    binding.tvLikes.text = formatCount(videoItem.likes.toInt())
                    // The player view's touch handler and the overlay's touch blocker are attached
                    // separately, so touches on each view go to its own handler.
                    binding.playerView.setOnTouchListener(VideoTouchListener(this, 2))

                    // A builder builds one player.
                    val player = ExoPlayer.Builder(c).build()
                    val dataSourceFactory = DefaultDataSource.Factory(c)
                    val uri = Uri.parse(videoItem.url)
                    val extractorsFactory = DefaultExtractorsFactory()
                    val mediaItem = MediaItem.fromUri(uri)
                    // A progressive source with the default DRM manager and load error policy and
                    // the default 1048576-byte (1024 × 1024) check interval.
                    val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                        .createMediaSource(mediaItem)
                    // The player is prepared before it is attached to the view, so loading can
                    // begin right away.
                    player.setMediaSource(mediaSource)
                    player.prepare()

                    binding.playerView
                        .setPlayer(
                            player
                        )
                    // The player is read back through the view, and the safe call skips the setup
                    // if none is attached. Mode 1 is ExoPlayer's repeat-one mode, so the single
                    // item loops.
                    binding.playerView
                        .player
                        ?.setRepeatMode(
                            1
                        )
                    binding.playerView
                        .player
                        ?.addListener(
                            PlayerEventListener(
                                1
                            )
                        )
                    binding.overlayView
                        .setOnTouchListener(TouchBlocker(2))
                    // Clicks on the download button are debounced with a 500 ms window, so
                    // repeated taps inside that window are not all delivered.
                    AppUtils.setOnDebouncedClickListener(
                        binding.downlaodButton,
                        500L,
                        FloatingButtonClickLambda(this, 0)
                    )
                    binding.btnOptions.setOnClickListener(DrariVoClickListener(this, 5))
                    Unit
                }
            // Refreshes the explore screen. It logs the click, then either reloads data, resets
            // the region view, or shows the no-internet state.
            13 -> {
                val activity = receiver as FragmentActivity
                (activity as MainActivity).logEvent("refresh_click_dailymotion")
                val fragment = argument as ExploreVideosFragment
                if (AppUtils.isNetworkAvailable(activity)) {
                    // With an empty token, a fetch on the IO dispatcher and a data load on the
                    // main dispatcher are both launched on the fragment's lifecycle scope. The
                    // load does not wait for the fetch to finish.
                    if (ApiConstants.accessToken.length == 0) {
                        // If the fragment is detached, its activity is null and the token fetch is
                        // skipped, but the data load below is still launched.
                        fragment.activity?.let { fragmentActivity ->
                            fragment.lifecycleScope.launch(
                                Dispatchers.IO
                            ) { oauthTokenFetcher(fragmentActivity) }
                        }
                        fragment.lifecycleScope.launch(
                            Dispatchers.Main
                        ) { fragment.loadExploreDataCoroutine(activity, fragment) }
                    } else {
                        // With a token present, this path shows the main shimmer, hides the main
                        // content and re-applies the saved region instead of calling the data
                        // loader directly.
                        fragment.run {
                            AppUtils.setViewVisible(
                                binding.shimmerLoadingMain,
                                true
                            )
                            binding.shimmerLoadingMain.startShimmer()
                            AppUtils.setViewVisible(
                                binding.constraintMain,
                                false
                            )
                            // "pk" holds only if nothing overrides it. A null from prefs keeps it,
                            // and the SharedPreferences path also defaults to "pk" for a missing key.
                            var region = "pk"
                            // The fragment's own prefs object is preferred. The app's
                            // SharedPreferences file, opened in private mode, is read only when
                            // that object is null.
                            val savedPrefs = prefs
                            if (savedPrefs != null) {
                                val saved = savedPrefs.getString("regionDailymotionCode")
                                if (saved != null) {
                                    region = saved
                                }
                            } else {
                                val sharedPreferences = requireActivity()
                                    .getSharedPreferences("DownloaderSharedPref", 0)
                                sharedPreferences.edit()
                                val saved = sharedPreferences.getString("regionDailymotionCode", "pk")
                                if (saved != null) {
                                    region = saved
                                }
                            }
                            // The resolved region code goes to both the selection handler and the
                            // flag loader, and the refresh icon then starts rotating.
                            onCountrySelected(region, true)
                            loadCountryFlag(region)
                            AppUtils.startRotateAnimation(
                                binding.ivRefresh
                            )
                        }
                    }
                } else {
                    // Without a network, the main content is hidden and the no-internet view is
                    // shown. Nothing is launched.
                    AppUtils.setViewVisible(
                        fragment.binding.constraintMain,
                        false
                    )
                    AppUtils.setViewVisible(
                        fragment.binding.noInternet,
                        true
                    )
                }
                // This branch returns Unit explicitly, so the action yields Unit whichever path
                // above ran.
                Unit
            }

            else -> {
            }
        }
}

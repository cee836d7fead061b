/*
 * Maps a numeric kind code to one of several unrelated actions, casting the stored payload to the
 * type that action needs; a payload that does not match its kind fails with a ClassCastException
 * when invoked. Some kinds build and return a helper (a PreferenceStore, a FirebaseAnalytics
 * instance or a NativeAdManager), some start an activity, and kind 24 builds a download bottom
 * sheet for a Hot item. That sheet is held together by Ref boxes: the first quality card's values
 * are written into them, and the same boxes are handed to the card, image and download click
 * listeners. For each card, showRemoteSize runs on the IO dispatcher and writes the file size into
 * that card's label on the main thread. The else branch posts a seek-bar refresh for the music
 * player to the main looper.
 */
package app.click

import kotlinx.coroutines.Dispatchers
import androidx.core.content.ContextCompat
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import ad.applovin.loaders.AdCoordinator
import app.ads.EmptyUnitCallback
import ads.NativeAdManager
import app.ads.PairIgnoreCallback
import ads.NativeAdManager as AnalyticsLogger
import app.chat.SwitchClickListener
import app.config2.AppConfig as AdTimerState
import app.download.list.DrariVoAdapter as ClickContext
import app.download.list.VideoListAdapter as DailymotionContext
import app.coroutine.CoroutineLauncher
import app.country.ui.ClickDispatcher
import app.model.BindingHolder
import app.databinding.ShimmerListBinding
import app.dialog.BottomDialog
import app.download.ui.DialogShowListener
import app.download.ui.DownloadDialogClickListener
import app.download.ui.QualityClickListener2
import app.download.ui2.DownloadedFragment
import app.download.ui2.QualityItemClickListener
import app.drarivo.ShotsForYouFragment
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import app.media2.MediaListFragment
import download.prompts.DownloadClickListener
import download.prompts.HotItemFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import java.net.URL
import java.net.HttpURLConnection
import java.net.URLConnection
import app.prefs.PreferenceStore
import logging.Logger
import com.airbnb.lottie.LottieAnimationView
import app.compare.AppUtils
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.HotVideoPlayer
import video.downloader.fastdownloader.download.activities.DrariVoDetailActivity
import video.downloader.fastdownloader.download.activities.PremiumActivity
import video.downloader.fastdownloader.download.activities.WatchLaterActivity
import video.downloader.fastdownloader.download.activities.trends.CountryWiseTrendsActivity
import video.downloader.fastdownloader.download.activities.trends.TrendsActivity
import video.downloader.fastdownloader.download.activities.trends.TrendsSearchActivity
import video.downloader.fastdownloader.download.adsHelper.applovin.ApplovinAppOpen
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls
import video.downloader.fastdownloader.download.player.MusicPlayerActivity

/**
 * payload and kind are fixed at construction, and a Lambda of arity 0 that also implements
 * Function0 can be passed anywhere a () -> Any? is expected, so one class serves as many different
 * callbacks.
 */
class LambdaDispatcher(@JvmField val payload: Any, @JvmField val kind: Int) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * The when expression is the return value. Any kind without its own branch (3–5, 13–21, 23,
     * negatives, or anything above 26) falls through to the else branch, which expects a
     * MusicPlayerActivity.
     */
    override fun invoke(): Any? = when (kind) {
        // Kinds 0–2 return a new PreferenceStore built from the given trends activity; nothing
        // here keeps it.
        0 -> PreferenceStore(payload as CountryWiseTrendsActivity)
        1 -> PreferenceStore(payload as TrendsActivity)
        2 -> PreferenceStore(payload as TrendsSearchActivity)
        // Kinds 6–9 return Unit, the result of the last call inside run. Kinds 7 and 8 use
        // activity!!, so they throw if the adapter's activity is null.
        6 -> (payload as ClickContext).run { context.startActivity(Intent(context, DrariVoDetailActivity::class.java)) }
        7 -> (payload as DailymotionContext).activity!!.run { startActivity(Intent(this, PremiumActivity::class.java)); overridePendingTransition(R.anim.fade_in_quick, R.anim.fade_out_quick) }
        8 -> (payload as DailymotionContext).activity!!.run { startActivity(Intent(this, PremiumActivity::class.java)); overridePendingTransition(R.anim.fade_in_quick, R.anim.fade_out_quick) }
        9 -> (payload as WatchLaterActivity).run { startActivity(Intent(this@run, PremiumActivity::class.java)); overridePendingTransition(R.anim.fade_in_quick, R.anim.fade_out_quick) }
        // Kinds 10–12 return the FirebaseAnalytics instance for a context drawn from the payload;
        // for kind 12 the coordinator's target must itself be a Context.
        10 -> FirebaseAnalytics.getInstance((payload as AnalyticsLogger).context)
        11 -> FirebaseAnalytics.getInstance((payload as ApplovinAppOpen).application)
        12 -> FirebaseAnalytics.getInstance((payload as AdCoordinator).target as Context)
        // Returns a NativeAdManager when the fragment is attached to an activity, and null
        // otherwise.
        22 -> (payload as DownloadedFragment).run { if(activity !=null){NativeAdManager(activity!!)}else{null}  }
        // If videoItem is null, nothing below runs and the branch still returns Unit.
        24 -> (payload as HotItemFragment).run { videoItem?.let{
            // The host activity is assumed to be a HotVideoPlayer; the event is logged and the
            // alarm notification is cancelled with id 2 before the sheet is built.
            activity?.let { a -> (a as HotVideoPlayer).logEvent("video_floating_btn_clicked"); AdTimerState.appUtils.cancelAlarmNotification(a,2) }
            // Wraps the Hot item in a VideoApiData holding exactly one mp4 VideoUrls entry
            // pointing at the item's url. As a result, the quality loop below runs once and that
            // entry is the one preselected.
            val g = VideoApiData("success","","Hot",it.name,it.thumbnail,"","", mutableListOf(
                VideoUrls("480 ", "480 ", "mp4", it.url))
            )
            val url = it.url
            val source = it.url
            // The Ref boxes are passed to the click listeners as the same objects, not as copies
            // of their current values, so the sheet code and every listener share one mutable
            // state.
            val videoTitle = Ref.ObjectRef<Any?>()
            videoTitle.element = g.title
            val hShowLotie = Ref.BooleanRef()
            val posterImage = Ref.ObjectRef<Any?>()
            posterImage.element = ""
            // With no attached activity, no sheet is built at all.
            activity?.let { activity ->
                val context = activity
                val appUtils = AdTimerState.appUtils
                appUtils.prepareQualitySheet(context)
                val aActivity = context as HotVideoPlayer
                aActivity.logEvent("video_quality_sheet_display")
                val title = g.title
                val locale = Locale.getDefault()
                title.lowercase(locale)
                // The layout is inflated from the fragment's context, and the dialog uses the
                // fragment's requireContext(). Both throw if the fragment is detached, even though
                // activity was non-null a moment earlier.
                val binding = ShimmerListBinding.inflate(LayoutInflater.from(this@run.context))
                val progressView = binding.progressView
                val sheetDialog = BottomDialog(this@run.requireContext(), R.style.BottomSheetUpdateDialogTheme)
                sheetDialog.setContentView(binding.rootLayout)
                // These boxes track the current selection: the caption, the download URL, and the
                // selected card, its label and its size view. They start empty until the first
                // card fills them.
                val captionTD = Ref.ObjectRef<Any?>()
                captionTD.element = ""
                val qualityUrl = Ref.ObjectRef<Any?>()
                qualityUrl.element = ""
                val TVQ = Ref.ObjectRef<Any?>()
                val TVS = Ref.ObjectRef<Any?>()
                val buttonQ = Ref.ObjectRef<Any?>()
                // When a poster URL is present, it is loaded into the avatar. Otherwise the first
                // video URL is loaded with the item's cookie sent as a Cookie header.
                if(g.video_image_url != ""){
                    Glide.with(this@run)
                        .load(g.video_image_url)
                        .override(200, 200)
                        .thumbnail(0.05f)
                        .placeholder(appUtils.createPressSpringAnimator())
                        .error(2131231444)
                        .centerCrop()
                        .into(binding.avatarImage)
                }else{
                    val headers = LazyHeaders.Builder()
                    headers.addHeader("Cookie", g.cookie)
                    val glideUrl = GlideUrl(g.video_urls.get(0).url, headers.build())
                    Glide.with(this@run)
                        .load(glideUrl)
                        .override(200, 200)
                        .thumbnail(0.05f)
                        .placeholder(appUtils.createPressSpringAnimator())
                        .error(2131231444)
                        .centerCrop()
                        .into(binding.avatarImage)
                }

                // One card is added per VideoUrls entry, in list order.
                g.video_urls.forEachIndexed { index, m ->
                    val itemBinding =
                        BindingHolder.inflate(this@run.layoutInflater)
                    // For extractors whose name contains "tiktok" (case-insensitive), the quality
                    // string is shown exactly as given.
                    val isItTiktok: Boolean = g.extractor.contains("tiktok", true)
                    val tvName = itemBinding.third as TextView
                    if (isItTiktok) {
                        tvName.text = m.quality
                    } else {
                        val resolution = m.resolution
                        // Worked examples. "1280x720" becomes "1280", and the label reads "1280P".
                        // "720x1280" becomes "720x", then "720", and the label reads "720P". "4k"
                        // is shorter than four characters and is shown unchanged. "sd" becomes "SD
                        // Video".
                        if (!resolution.equals("sd", true) && !resolution.equals("HD", true)) {
                            tvName.text = if (resolution.length >= 4) {
                                resolution.substring(0, 4).substringBefore("x").trim() + "P"
                            } else {
                                resolution
                            }
                        } else {
                            tvName.text = resolution.uppercase(Locale.getDefault()) + " Video"
                        }
                    }
                    val tvSize = itemBinding.fourth as TextView
                    val cardView = itemBinding.first as MaterialCardView
                    val quality = tvName
                    // The first quality option starts out selected
                    if (index == 0){
                        // Preselects the first card: its caption and URL become the defaults a
                        // download uses until another card is tapped.
                        captionTD.element = quality.text.toString()
                        qualityUrl.element = m.url
                        TVQ.element = cardView
                        TVS.element = quality
                        buttonQ.element = tvSize
                        cardView.setCardBackgroundColor(ContextCompat.getColor(this@run.requireContext(), R.color.quality_card_selected))
                        quality.setTextColor(ContextCompat.getColor(this@run.requireContext(), R.color.white))
                        tvSize.setTextColor(ContextCompat.getColor(this@run.requireContext(), R.color.white))
                    }else{
                        // Every card after the first gets a transparent background to show that it
                        // is not selected; text colors are the same in both cases.
                        cardView.setCardBackgroundColor(ContextCompat.getColor(this@run.requireContext(), android.R.color.transparent))
                        quality.setTextColor(ContextCompat.getColor(this@run.requireContext(), R.color.white))
                        tvSize.setTextColor(ContextCompat.getColor(this@run.requireContext(), R.color.white))
                    }
                    cardView.requestLayout()
                    binding.rightRow.addView(itemBinding.root)
                    // Size lookups run on a coroutine scope that is not tied to this fragment, one
                    // per card.
                    CoroutineScope(Dispatchers.IO).launch { showRemoteSize(m.url, tvSize) }
                    // Every quality card shares the same selection boxes, so a tap on one card can
                    // move the selection away from another.
                    cardView.setOnClickListener(QualityClickListener2(captionTD, itemBinding, qualityUrl, m, TVQ, TVS, buttonQ, this@run, 4))

                    // Any URL that lacks ".jpg", ".png" and "-jpg" is treated as video. The first
                    // such URL is kept in posterImage, and hShowLotie records that at least one
                    // video exists.
                    if (!m.url.contains(".jpg", ignoreCase = true)
                        && !m.url.contains(".png", ignoreCase = true)
                        && !m.url.contains("-jpg", ignoreCase = true)) {
                        Logger.log(m, StringBuilder("downloadDialog:  this is video "), "videocheck")
                        quality.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_video, 0, 0, 0)
                        hShowLotie.element = true
                        if ((posterImage.element as CharSequence).length == 0) {
                            posterImage.element = m.url
                        }
                    } else {
                        Logger.log(m, StringBuilder("downloadDialog:  this is image "), "videocheck")
                        quality.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_image, 0, 0, 0)
                    }
                }

                // When a video entry exists, one extra "Image" card is appended for the poster.
                // Its URL is video_image_url, or the first video URL when that is empty.
                if(hShowLotie.element){
                    val posterURL = Ref.ObjectRef<Any?>()
                    posterURL.element = if(g.video_image_url!= ""){
                        g.video_image_url
                    }else{
                        g.video_urls.first().url
                    }
                    val itemBinding = BindingHolder.inflate(this@run.layoutInflater)
                    val tvName = itemBinding.third as TextView
                    tvName.text = "Image"
                    CoroutineScope(Dispatchers.IO).launch { showRemoteSize(posterURL.element.toString(), itemBinding.fourth as TextView) }
                    tvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_image, 0, 0, 0)
                    // This listener receives posterURL instead of a VideoUrls entry, so choosing
                    // this card selects the poster image.
                    val listener = QualityItemClickListener(captionTD, itemBinding, qualityUrl, posterURL, TVQ, TVS, buttonQ, activity, 1)
                    val cardView = itemBinding.first as MaterialCardView
                    cardView.setOnClickListener(listener)
                    cardView.setCardBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent))
                    val quality = itemBinding.third as TextView
                    quality.setTextColor(ContextCompat.getColor(activity, R.color.white))
                    val tvSize = itemBinding.fourth as TextView
                    tvSize.setTextColor(ContextCompat.getColor(activity, R.color.white))
                    cardView.requestLayout()
                    binding.rightRow.addView(itemBinding.root)
                }

                // Shows the title copied from g.title at the start of this branch.
                binding.nameText.text = videoTitle.element as CharSequence?

                try {
                    // Any exception from the storage lookups is swallowed, which leaves the footer
                    // text and progress bar as they were inflated.
                    val totalSpace = appUtils.getTotalSpace(this@run.requireActivity())
                    val usedSpace = appUtils.getUsedStorage(this@run.requireActivity())
                    // For example, used and total values formatted as "10 GB" and "64 GB" give the
                    // footer "10 GB / 64 GB ". The bar's max and progress take the same raw
                    // numbers.
                    binding.footerText.text = appUtils.formatSize(usedSpace) + " / " + appUtils.formatSize(totalSpace) + " "
                    progressView.max = totalSpace.toFloat()
                    progressView.progress = usedSpace.toFloat()
                    progressView.progressAnimate()
                }catch(e:Exception){
                }


                // The download listeners take the shared boxes, not their current values; the last
                // argument selects the mode (0 here, 1 for the alternate layout below).
                val butonClick = DownloadClickListener(this@run, url, qualityUrl as Ref.ObjectRef<String>, captionTD as Ref.ObjectRef<String>, g, videoTitle as Ref.ObjectRef<String>,sheetDialog,0)
                binding.leftCard.setOnClickListener(butonClick)
                // The title text gets a ClickDispatcher of kind 10 that shares the videoTitle box
                // with the download listeners.
                binding.statusText.setOnClickListener(ClickDispatcher(this@run,videoTitle,binding,10))

                // The show listener is attached before show() so it also runs for this first
                // display.
                sheetDialog.setOnShowListener(DialogShowListener(binding,sheetDialog,5))
                sheetDialog.show()
                // A native ad is requested only when the flag is on and the fragment still has an
                // activity. The extra IDs, placement name and number are passed through as they
                // are.
                if(AdTimerState.nativeAdEnabled){
                    this@run.activity?.let {
                        NativeAdManager(it).loadNativeAd(
                            binding.contentLayout,
                            binding.frameContainer,
                            this@run.resources.getString(R.string.extract_native_download_dialog),
                            "YOUR_AD_UNIT_ID",
                            "download_dialog",
                            875,
                            EmptyUnitCallback.instance,
                            PairIgnoreCallback.instance
                        )
                    }
                }else{
                    // When ads are off, the ad container and its shimmer placeholder are hidden,
                    // and the shimmer is stopped so it does not keep animating.
                    binding.contentLayout.visibility=View.GONE
                    binding.shimmerContainer.visibility=View.GONE
                    binding.shimmerContainer.stopShimmer()
                }

                // The alternate layout hides leftCard and its mode-0 listener, and wires the
                // mode-1 listener, the top row and the center row instead.
                if(AdTimerState.showDownloadOptions){
                    binding.rightCard.visibility = View.VISIBLE
                    binding.leftCard.visibility = View.GONE
                    val buttonListener = DownloadClickListener(this@run, url, qualityUrl as Ref.ObjectRef<String>, captionTD as Ref.ObjectRef<String>, g, videoTitle as Ref.ObjectRef<String>,sheetDialog,1)
                    binding.leftRow.setOnClickListener(buttonListener)
                    // With no video entries, the top row shows the "download image" label and the
                    // download-all icon.
                    if(!hShowLotie.element){
                        binding.topLabel.text = activity.getString(R.string.extract_download_image)
                        binding.topIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.extract_ic_download_all))
                    }else{
                        binding.topLabel.text = activity.getString(R.string.extract_download_video)
                        binding.topIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_image))
                    }
                    // This listener gets the hShowLotie and posterImage boxes themselves, so it
                    // sees whether a video was found and which URL was kept.
                    val listener = DownloadDialogClickListener(hShowLotie,activity,url, this@run,posterImage,videoTitle,2)
                    binding.topRow.setOnClickListener(listener)

                    // The center row uses a SwitchClickListener of kind 14 with the item URL.
                    val syds =SwitchClickListener(14,this@run,url)
                    binding.centerRow.setOnClickListener(syds)
                }else{
                    // The default layout keeps only leftCard, whose mode-0 listener was set above.
                    binding.rightCard.visibility = View.GONE
                    binding.leftCard.visibility = View.VISIBLE
                }


            }

        }
            // Kind 24 returns Unit whether or not the sheet was shown.
            Unit
        }
        // Same as kind 22, but for a MediaListFragment.
        25 -> (payload as MediaListFragment).run { if(activity !=null){NativeAdManager(activity!!)}else{null}  }
        // Both paths hide the scroll animation and store scrollForYouAnimation as true. Without
        // remoteConfig, the activity's SharedPreferences are written directly with apply(), which does not
        // wait for the disk write.
        26 -> (payload as ShotsForYouFragment).run { if (remoteConfig != null) {
            // Hides the scroll animation and cancels it so it stops running while hidden.
            AdTimerState.appUtils.setViewVisible(binding.scrollAnimation, false)
            binding.scrollAnimation.cancelAnimation()
            remoteConfig!!.putBoolean("scrollForYouAnimation", true)
        }else{
            // When neither remoteConfig nor an activity is available, nothing is hidden or stored.
            val context: Context? = activity
            if (context != null) {
                AdTimerState.appUtils.setViewVisible(binding.scrollAnimation, false)
                binding.scrollAnimation.cancelAnimation()
                with(context.getSharedPreferences("DownloaderSharedPref", Context.MODE_PRIVATE).edit()) {
                    putBoolean("scrollForYouAnimation", true)
                    apply()
                }
            }
        }
            // Kind 26 returns Unit on every path.
            Unit
        }
        else -> {
            // Posting to the main looper lets this run from any thread. The cast happens when the
            // posted block runs, and a null player skips the update.
            val handler = Handler(Looper.getMainLooper())
            // Shows the playing track's position on the seek bar and the elapsed-time text.
            handler.post { (payload as MusicPlayerActivity).run { player?.let { binding.progress.progress = it.currentPosition.toInt(); binding.elapsed.text = AppUtils.formatDuration(it.currentPosition) } } }
            Unit
        }
    }
}

/** Reads the size of the file at [url] and shows it in MB on a quality card's size label (the Hot player's download sheet). */
private suspend fun showRemoteSize(url: String, sizeView: TextView) {
    // Declared outside try so the finally block can disconnect whatever connection was opened.
    var connection: URLConnection? = null
    try {
        connection = URL(url).openConnection()
        // contentLengthLong is -1 when the server sends no usable length, and in that case the
        // label keeps its current text.
        val length = connection.contentLengthLong
        if (length >= 0) {
            // Worked example: 5,242,880 bytes / 1024 / 1024 = 5.0, which displays as "5.00MB".
            // Locale.US keeps the decimal separator a dot on every device.
            val megabytes = length / 1024f / 1024f
            // The view is written on the main dispatcher, while the network lookup stays on the
            // caller's dispatcher, which is IO here.
            withContext(Dispatchers.Main) { sizeView.text = String.format(Locale.US, "%.2fMB", megabytes) }
        }
    } catch (e: Exception) {
        // A bad URL or a network failure is only printed; the size label stays unchanged.
        e.printStackTrace()
    } finally {
        (connection as? HttpURLConnection)?.disconnect()
    }
}

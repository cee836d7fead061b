package app.media

import J1.j
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.ImageDecoder
import android.graphics.Rect
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import ads.NativeAdManager
import app.compare.AppUtils
import database.DatabaseHolder
import app.dialog.ProgressDialogHolder
import app.home.BrowserFragment
import app.util2.ErrorHandlerHolder
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.analytics.FirebaseAnalytics
import facebook.DownloadUrlPoller
import facebook.InstagramExtractor
import facebook.InstagramSnapListener
import facebook.OnVideoLoaded
import facebook.OnVideoParsed
import ad.applovin.loaders.InterstitialAds
import ads.NativeAdCallback
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicInteger
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.LanguageActivity
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity
import video.downloader.fastdownloader.download.api.snap.modelInstagram.GetSnapModelInstagram
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

// The meaning of target and source depends on the constructor that was used.
class ResultDispatcher() : v4.f_2, fa.a_2, InstagramSnapListener, MaxAdListener,
    H4.m_2, com.bumptech.glide.load.data.d_2, Ra.Z_2, Q0.a_2, a9.h_2, OnVideoLoaded, OnVideoParsed,
    NativeAdCallback {

    @JvmField
    var target: Any? = null

    @JvmField
    var source: Any? = null

    constructor(target: Any?, source: Any?) : this() {
        this.target = target
        this.source = source
    }

    constructor(executorService: ExecutorService) : this() {
        val imageStubProvider = a8.h_2.b
        target = imageStubProvider
        source = executorService
    }

    constructor(kind: Int) : this() {
        when (kind) {
            8 -> {
                target = K6.g_2(1000L)
                source = f2.d_2.a(10, p6.d_2(13))
            }
            17 -> {
                // Both fields start from the same value, 1.
                val value: Int = 1
                target = value
                source = value
            }
            20 -> {
                // 512 is only the initial capacity; the stream grows as the DataOutputStream
                // writes into it.
                val stream = ByteArrayOutputStream(512)
                target = stream
                source = DataOutputStream(stream)
            }
            23 -> {
                target = w1.b_2()
                source = null
            }
            else -> {
                target = Collections.newSetFromMap(ConcurrentHashMap<Any, Boolean>())
                source = AtomicInteger()
            }
        }
    }

    constructor(owner: B7.e_2) : this() {
        source = owner
        // Five entries are created, indices 0 to 4, each holding a reference back to this
        // instance.
        val items = ArrayList<Any>()
        target = items
        for (i in 0 until 5) {
            items.add(B7.g_2(this, i))
        }
    }

    constructor(formats: List<*>) : this() {
        target = formats
        // One slot per format, filled index for index by initTracks.
        source = arrayOfNulls<T3.y_2>(formats.size)
    }

    constructor(processor: W0.f_2, workTaskExecutor: h1.a_2) : this() {
        target = processor
        source = workTaskExecutor
    }

    constructor(context: Context, kind: Int) : this() {
        when (kind) {
            11 -> {
                target = context
                source = null
            }
            else -> {
                // Only kind 11 keeps the given context. Every other kind stores the application
                // context, which does not tie this object to an activity.
                val dataSourceFactory = H4.w_2(0)
                target = context.applicationContext
                source = dataSourceFactory
            }
        }
    }

    constructor(compute: Function2<*, *, *>) : this() {
        target = compute
        source = Ra.r_2()
    }

    companion object {

        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimatedImage(source: ImageDecoder.Source, width: Int, height: Int, options: j): S1.D_2 {
            val drawable: Drawable = ImageDecoder.decodeDrawable(source, R1.b_2(width, height, options))
            // Only an AnimatedImageDrawable is accepted; a still drawable fails with IOException.
            if (drawable is AnimatedImageDrawable) {
                return S1.D_2(drawable, 2)
            }
            throw IOException("Received unexpected drawable type for animated image, failing: " + drawable)
        }

        @JvmField
        var instance: ResultDispatcher? = null

        /**
         * The second null check under the lock keeps two threads from both creating an instance.
         * Kind 0 reaches the else branch: a concurrent set and a counter.
         */
        @JvmStatic
        fun getInstance(): ResultDispatcher? {
            if (instance == null) {
                synchronized(ResultDispatcher::class.java) {
                    if (instance == null) {
                        instance = ResultDispatcher(0)
                    }
                }
            }
            return instance
        }

    }



    override fun onInstagramSnap(instagram: GetSnapModelInstagram) {
        val instagramActivity = target as InstagramActivity
        instagramActivity.logEvent("instagram_link_found")
        instagramActivity.logEvent("instagram_snap_founded")
        // The Sidecar match ignores case, as do the top-level video and image matches. A type
        // matching none of the three branches shows no dialog.
        val isSidecar = instagram.data.__type.equals("GraphSidecar", ignoreCase = true)
        val videoUrl = source as String

        if (isSidecar) {
            val urlList = ArrayList<VideoUrls>()

            // An empty Sidecar item list is reported as an extraction failure and closes the
            // progress dialog.
            if (instagram.data.items.isNotEmpty()) {
                for ((itemCount, item) in instagram.data.items.withIndex()) {
                    // Image items are numbered from 1 in their labels: JPG-1, JPG-2 and so on.
                    if (item.__type.equals("GraphImage", ignoreCase = true)) {
                        urlList.add(
                            VideoUrls(
                                "JPG", "JPG-" + (itemCount + 1), "jpg",
                                item.items[0].url
                            )
                        )
                    } else if (item.__type.equals("GraphVideo")) {
                        urlList.add(
                            VideoUrls(
                                "HD", "HD", "mp4",
                                item.video_url.toString()
                            )
                        )
                    }
                }
                val name =
                    instagram.data.title.replace("\\n", "").ifEmpty { System.currentTimeMillis().toString() + "_data" }
                val image = instagram.data.items[0].display_url.replace("\\u0025", "%")
                val responseObject = VideoApiData(
                    "success",
                    "instagram",
                    "instagram",
                    name,
                    image,
                    instagram.data.title.ifEmpty { System.currentTimeMillis().toString() + "_data" },
                    "",
                    urlList,
                    isCarousel = true
                )
                instagramActivity.showDownloadDialog(responseObject, videoUrl, "",true)
            } else {
                try {
                    Toast.makeText(
                        instagramActivity,
                        instagramActivity.resources.getString(R.string.failed_to_extract),
                        Toast.LENGTH_SHORT
                    ).show()
                    try {
                        // The flag is cleared before dismissing, so it reads false even if dismiss
                        // throws.
                        ProgressDialogHolder.isShowing = false
                        val dialog: Dialog? = ProgressDialogHolder.dialog
                        if (dialog != null) {
                            dialog.dismiss()
                        }
                    } catch (e: IllegalArgumentException) {
                    }
                } catch (e: Exception) {
                }
            }

        } else if (instagram.data.__type.equals("GraphVideo", ignoreCase = true)) {
            val urlList = java.util.ArrayList<VideoUrls>()
            urlList.add(
                VideoUrls(
                    "HD", "HD", "mp4",
                    instagram.data.video_url
                )
            )

            val name = instagram.data.title.replace("\\n", "").ifEmpty { System.currentTimeMillis().toString() + "_video" }
            val image = instagram.data.display_url.replace("\\u0025", "%")
            val responseObject = VideoApiData(
                "success",
                "instagram",
                "instagram",
                name,
                image,
                instagram.data.title.ifEmpty { System.currentTimeMillis().toString() + "_video" },
                "",
                urlList
            )
            instagramActivity.showDownloadDialog(responseObject, videoUrl, "",false)
        } else if (instagram.data.__type.equals("GraphImage", ignoreCase = true)) {
            val urlList = java.util.ArrayList<VideoUrls>()
            urlList.add(
                VideoUrls(
                    "JPG", "JPG", "jpg",
                    instagram.data.display_url.replace("\\u0025", "%")
                )
            )

            val name = instagram.data.title.replace("\\n", "").ifEmpty { System.currentTimeMillis().toString() + "_image" }
            val image = instagram.data.display_url.replace("\\u0025", "%")
            val responseObject = VideoApiData(
                "success",
                "instagram",
                "instagram",
                name,
                image,
                instagram.data.title.ifEmpty { System.currentTimeMillis().toString() + "_image" },
                "",
                urlList
            )
            instagramActivity.showDownloadDialog(responseObject, videoUrl, "",false)
        }
    }

    override fun onVideoLoaded(videList: VideoApiData, errorMessage: String, success: Boolean) {
        val mInstance = target as BrowserFragment

        // Loading ends on every outcome, success or failure.
        mInstance.isLoading = false
        if (success) {
            // Success with no URLs is handled like a failure: text, data and the download button
            // are all reset.
            if (videList.video_urls.isNotEmpty()) {
                mInstance.searchText = source as String
                mInstance.videoData = videList
                mInstance.updateDownloadButton(true)
            } else {
                mInstance.searchText = ""
                mInstance.videoData = null
                mInstance.updateDownloadButton(false)
            }
        } else {
            mInstance.searchText = ""
            mInstance.videoData = null
            mInstance.updateDownloadButton(false)
        }
    }


    override fun onVideoParsed(videList: VideoApiData, message: String, success: Boolean) {
        val activity = target as FragmentActivity
        val mInstance = source as BrowserFragment
        if (success) {
            val myActivity = activity as MainActivity
            myActivity.logEvent("instagram_link_found")
            try {
                // The progress dialog is closed here only on success; on failure polling starts
                // and the dialog is left open.
                ProgressDialogHolder.isShowing = false
                val dialog = ProgressDialogHolder.dialog
                if (dialog != null) {
                    dialog.dismiss()
                }
            } catch (e1: java.lang.Exception) {
            }
            if (videList.video_urls.isNotEmpty()) {
                if (videList.isCarousel) {
                    mInstance.showQualitySheet(videList, mInstance.lastCategory, "", true)
                } else {
                    mInstance.showQualitySheet(videList, mInstance.lastCategory, "", false)
                }
            } else {
                Toast.makeText(
                    activity,
                    mInstance.resources.getString(R.string.failed_to_extract),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            // Polling starts first, then the listener that will receive its result is attached.
            DownloadUrlPoller.startPolling(mInstance.lastCategory)
            DownloadUrlPoller.pendingListener =
                ErrorHandlerHolder(activity, mInstance)
        }
    }

    override fun c(e: java.lang.Exception) {
        val generator = source as L1.D_2
        val loadData = target as P1.s_2
        val currentLoadData: P1.s_2? = generator.h
        // Identity check: the callback acts only while the generator is still working on this same
        // load data, so a result from an earlier load is dropped.
        if (currentLoadData != null && currentLoadData === loadData) {
            val sourceGenerator = source as L1.D_2
            val currentData = target as P1.s_2
            sourceGenerator.c.c(
                sourceGenerator.i, e, currentData.c, currentData.c.d()
            )
        }
    }

    override fun createDataSource(): H4.n_2 {
        // The inner factory's source is wrapped together with the application context held in
        // target.
        val defaultHttpDataSourceFactory = (source as H4.m_2).createDataSource()
        val application = target as Context
        return H4.v_2(application, defaultHttpDataSourceFactory)
    }

    fun loadImageInto(
        imageView: E8.J_2,
        errorCollector: G8.d_2,
        imageUrl: String?,
        placeholderColor: Int,
        loadSynchronously: Boolean,
        onSetPlaceholder: (Any?) -> Unit,
        onSetPreview: (Any?) -> Unit
    ) {
        when {
            imageUrl != null -> {
                val callback = Eb.z_2(errorCollector, onSetPlaceholder, this, placeholderColor, onSetPreview)
                val loadableImage = imageView as N8.r_2
                val futureTask = loadableImage.loadingTask
                // Cancels the load already running for this view, so a late result cannot
                // overwrite the new image.
                futureTask?.cancel(true)
                val resultHandler = x8.u_2(0, callback, loadableImage)
                val loadTask = a8.b_2(imageUrl, loadSynchronously, resultHandler)
                // The synchronous path runs on the caller's thread and yields no future, so
                // nothing is tagged on the view.
                val future = if (loadSynchronously) {
                    loadTask.run()
                    null
                } else {
                    val executorService = source as ExecutorService
                    executorService.submit(loadTask)
                }

                if (future != null) {
                    loadableImage.setTag(2131362449, future)
                }
            }
            else -> {
                val imageStubProvider = target as a8.h_2
                onSetPlaceholder(ColorDrawable(placeholderColor))
            }
        }
    }

    override fun e(type: za.c_2, args: ArrayList<za.v_2>): Result<Na.b_2?> {
        val classCache = source as Ra.r_2
        val softReference = classCache.get(fb.d_2.n(type)) as Ra.U_2
        // If the held value is gone, a fresh one is built in its place before use.
        val cache = (softReference.a.get() ?: softReference.a(Ra.q_2(0))) as Ra.Y_2
        // Keys are built from the argument list in order, so the same arguments in another order
        // form a different key.
        val keys = ArrayList<Ra.K_2>(args.size)
        for (typeRef in args) {
            keys.add(Ra.K_2(typeRef))
        }

        @Suppress("UNCHECKED_CAST")
        val serializers = cache.a as ConcurrentHashMap<Any, Result<Na.b_2?>>
        // Failures are cached too, through runCatching, so a compute that throws is not retried
        // for the same type and arguments. On a concurrent map getOrPut may run the lambda more
        // than once, but only one result is kept.
        return serializers.getOrPut(keys) {
            runCatching { (target as Function2<Any?, Any?, *>).invoke(type, args) as Na.b_2? }
        }
    }


    override fun f(resource: Any?) {
        val generator = source as L1.D_2
        val loadData = target as P1.s_2
        val currentLoadData: P1.s_2? = generator.h
        // Identity check: only the load still current on the generator may deliver its result.
        if (currentLoadData != null && currentLoadData === loadData) {
            val sourceGenerator = source as L1.D_2
            val currentData = target as P1.s_2
            val diskCacheStrategy: L1.k_2 = sourceGenerator.b.p
            // A null resource, or one the strategy check rejects, is passed straight on. Otherwise
            // it is kept on the generator and d() is called instead.
            if (resource == null || !diskCacheStrategy.c(currentData.c.d())) {
                sourceGenerator.c.a(
                    currentData.a,
                    resource,
                    currentData.c,
                    currentData.c.d(),
                    sourceGenerator.i
                )
            } else {
                sourceGenerator.g = resource
                sourceGenerator.c.d()
            }
        }
    }

    override fun onNativeAdLoaded(ad: NativeAd) {
        Log.i("native_manager_ad_log", "onAdLoaded: Native Ad Loaded")
        val function = target as LanguageActivity
        (source as NativeAdManager).showLanguageAd(
            function,
            function.binding.admobNativeContainerLangDown,
            function.binding.loadingAd,
            ad,
            function.binding.nativeContainerLangDown
        )
    }

    override fun get(): Any {
        val context2 = (target as fa.a_2).get() as Context
        val obj2 = source as fa.a_2
        val obj3 = obj2.get()
        return D3.e_2(context2, obj3 as D3.d_2)
    }

    override fun getCues(timeUs: Long): List<*> {
        @Suppress("UNCHECKED_CAST")
        val eventTimes = source as List<Long>
        val cues = target
        val index: Int = I4.G_2.d(eventTimes, timeUs, false)
        // The lookup index is shared between the two parallel lists: cue list i belongs to event
        // time i. A result of -1 yields an empty list, never null.
        return if (index == -1) {
            Collections.emptyList<Any>()
        } else (cues as List<*>)[index] as List<*>
    }

    override fun getEventTime(i: Int): Long {
        I4.a_2.f(i >= 0)
        @Suppress("UNCHECKED_CAST")
        val eventTimes = source as List<Long>
        I4.a_2.f(i < eventTimes.size)
        return eventTimes[i]
    }

    override fun getEventTimeCount(): Int {
        val eventTimes = source as List<*>
        return eventTimes.size
    }

    override fun getNextEventTimeIndex(timeUs: Long): Int {
        @Suppress("UNCHECKED_CAST")
        val eventTimes = source as List<Long>
        // Collections.binarySearch returns the match position, or -(insertion point) - 1 when
        // there is none, so inv() recovers the insertion point. On a match the index moves past
        // every equal time, so the result is the first event strictly after timeUs. For times [0,
        // 10, 10, 20] and timeUs 10 it gives 3; timeUs 15 gives -4, which inverts to 3; timeUs 25
        // gives 4, which becomes -1.
        var index: Int = Collections.binarySearch(eventTimes, timeUs)
        index = if (index < 0) {
            index.inv()
        } else {
            val listSize: Int = eventTimes.size
            index++
            while (index < listSize && eventTimes[index].compareTo(timeUs) == 0) {
                index++
            }
            index
        }
        // -1 means no event time lies after timeUs.
        return if (index >= eventTimes.size) -1 else index
    }

    override fun getRoot(): View {
        return target as CardView
    }

    override fun onError() {
        val baseActivity = target as InstagramActivity
        baseActivity.logEvent("instagram_snap_not_found")
        val videoUrl = source as String
        // When no snap is found, extraction starts from the same URL, and the error handler is
        // registered as its listener.
        InstagramExtractor.startExtraction(baseActivity, videoUrl, false)
        InstagramExtractor.foundListener =
            ErrorHandlerHolder(
                baseActivity,
                videoUrl
            )
    }

    fun initTracks(extractorOutput: T3.n_2, trackOutputProvider: d4.E_2) {
        @Suppress("UNCHECKED_CAST")
        val trackOutputs = source as Array<T3.y_2?>
        for (i in trackOutputs.indices) {
            trackOutputProvider.a()
            trackOutputProvider.b()
            val trackOutput = extractorOutput.track(trackOutputProvider.d, 3)
            val format = (target as List<*>)[i] as N3.O_2
            val containerMimeType: String? = format.n
            val isClosedCaption: Boolean = ("application/cea-608" == containerMimeType) || ("application/cea-708" == containerMimeType)
            // Every format must carry the CEA-608 or CEA-708 MIME type; the message names the
            // rejected value.
            I4.a_2.e("Invalid closed caption MIME type provided: $containerMimeType", isClosedCaption)
            var id: String? = format.b
            // Without a format id, the id the provider generated for this track is used.
            if (id == null) {
                trackOutputProvider.b()
                id = trackOutputProvider.e
            }
            val formatBuilder = N3.N_2()
            formatBuilder.a = id
            formatBuilder.k = containerMimeType
            formatBuilder.d = format.f
            formatBuilder.c = format.d
            formatBuilder.C = format.F
            formatBuilder.m = format.p
            trackOutput.a(N3.O_2(formatBuilder))
            trackOutputs[i] = trackOutput
        }
    }

    override fun onAdLoadFailed2(s: String) {
        DatabaseHolder.record(s)
    }

    override fun onAdShowFailed(error: String) {
        DatabaseHolder.recordError(error)

        val activity = target as LanguageActivity
        // When the ad cannot be shown, both the container and the loading view are hidden.
        AppUtils.setViewVisible(activity.binding.nativeContainerLangDown, false)
        AppUtils.setViewVisible(activity.binding.loadingAd, false)
        activity.binding.loadingAd.b()

    }
    fun computeHash(key: J1.g_2): String? {
        val keyCache = target as K6.g_2
        var safeKey: String?
        synchronized(keyCache) { safeKey = keyCache.a(key) as String? }
        if (safeKey == null) {
            val pool = source as rb.l_2
            val obj = pool.acquire() as N1.i_2
            var str: String
            try {
                key.b(obj.b)
                val digest = obj.b.digest()
                val cArr = e2.m_2.b
                // The character buffer is shared across calls, so filling it and copying it into a
                // String must happen under one lock.
                synchronized(cArr) {
                    for (i in digest.indices) {
                        val b2 = digest[i]
                        // Each digest byte becomes two table characters, high nibble first. Byte
                        // 0xA7 maps to table[10] followed by table[7], so an n-byte digest fills
                        // 2n characters.
                        cArr[i * 2] = e2.m_2.a[(b2.toInt() and 0xff) ushr 4]
                        cArr[i * 2 + 1] = e2.m_2.a[b2.toInt() and 0xf]
                    }
                    str = String(cArr)
                }

            } finally {
                // The pooled object goes back to the pool even when hashing throws.
                val releasePool = source as rb.l_2
                releasePool.a(obj)
            }
            safeKey = str
        }
        synchronized(keyCache) { keyCache.d(key, safeKey) }
        return safeKey
    }

    override fun o(): Any? = target

    override fun onAdClicked(ad: MaxAd) {
        Log.i("interstitial_manager_ad_log", "onAdClicked: applovin Interstitial Ad clicked")
        val event = (target as String).lowercase(Locale.ROOT) + "_applovin_inter_click"
        val activity = source as Activity
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            val bundle = Bundle()
            bundle.putString(event, event)
        } catch (e: Exception) {
        }
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        Log.i("interstitial_manager_ad_log", "onAdDisplayFailed: applovin Interstitial Ad failed to display with error: ${error.message}")
        val event = (target as String).lowercase(Locale.ROOT) + "_applovin_inter_fail_to_show"
        val activity = source as Activity

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            val bundle = Bundle()
            bundle.putString(event, event)
        } catch (e: Exception) {
        }
        // A failed display clears the stored ad.
        InterstitialAds.tertiaryAd = null
    }

    override fun onAdDisplayed(ad: MaxAd) {
        Log.i("interstitial_manager_ad_log", "onAdDisplayed: applovin Interstitial Ad displayed")
        val event = (target as String).lowercase(Locale.ROOT) + "_applovin_inter_displayed"
        val activity = source as Activity

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            val bundle = Bundle()
            bundle.putString(event, event)
        } catch (e: Exception) {
        }
        // A displayed ad is cleared, so it is never shown twice.
        InterstitialAds.tertiaryAd = null
    }

    override fun onAdHidden(ad: MaxAd) {
        Log.i("interstitial_manager_ad_log", "onAdHidden: applovin Interstitial Ad hidden")
        val event = (target as String).lowercase(Locale.ROOT) + "_applovin_inter_dismiss"
        val activity = source as Activity

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            val bundle = Bundle()
            bundle.putString(event, event)
        } catch (e: Exception) {
        }
    }


    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        Log.i("interstitial_manager_ad_log", "onAdLoadFailed: applovin Interstitial Ad failed to load with error: ${error.message}")
        val event = (target as String).lowercase(Locale.ROOT) + "_applovin_inter_fail"
        val activity = source as Activity

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            val bundle = Bundle()
            bundle.putString(event, event)
        } catch (e: Exception) {
        }
        // A failed load clears the stored ad.
        InterstitialAds.tertiaryAd = null
    }

    override fun onAdLoaded(ad: MaxAd) {
        Log.i("interstitial_manager_ad_log", "onAdLoaded: applovin Interstitial Ad loaded")
        val event = (target as String).lowercase(Locale.ROOT) + "_applovin_inter_loaded"
        val activity = source as Activity

        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
            val bundle = Bundle()
            bundle.putString(event, event)
        } catch (e: Exception) {
        }
    }
    fun getResult(values: w1.b_2): Any? {
        return source
    }

    fun setValues(
        a: Float, b: Float, c: Any?, d: Any?, e: Float, f: Float, g: Float
    ): Any? {
        val values = target as w1.b_2
        values.a = a
        values.b = b
        values.c = c
        values.d = d
        values.e = e
        values.f = f
        values.g = g
        // The result is source, which is null for instances built with kind 23.
        return getResult(values)
    }

    fun setCardPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = source as CardView
        // The padding is stored first; the values applied are the base rect plus the new padding
        // on each side.
        cardView.f.set(left, top, right, bottom)
        val rect: Rect = cardView.d
        CardView.a(cardView, rect.left + left, rect.top + top, rect.right + right, rect.bottom + bottom)
    }

    fun requestFocusIfNeeded() {
        // Without a source value nothing is done.
        if (source as z8.b_2? == null) {
            return
        }
        val view = target as View
        // Focus changes happen only while the window has focus. A hidden view that still holds
        // focus hands it to the root with direction 33 (View.FOCUS_UP).
        if (view.hasWindowFocus()) {
            view.isFocusable = true
            view.isFocusableInTouchMode = true
            if (view.isShown) {
                view.requestFocus()
            } else if (view.hasFocus()) {
                val rootView: View? = view.rootView
                if (rootView != null) {
                    rootView.requestFocus(33)
                }
            }
        }
    }
    fun enqueueWork(workSpecId: W0.k_2, i: Int) {
        val processor = target as W0.f_2
        // Work is handed to the task executor instead of being started on the calling thread.
        val startWork = f1.m_2(processor, workSpecId, false, i)
        val taskExecutor = source as h1.a_2
        taskExecutor.a(startWork)
    }

    override fun onNativeAdShown(ad: NativeAd) {
        Log.i("native_manager_ad_log", "onAdLoaded: Native Ad Loaded")
    }

    override fun w(value: Any): Boolean {
        return (source as Function1<Any?, *>).invoke(value) as Boolean
    }

}

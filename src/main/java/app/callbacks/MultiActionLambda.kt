package app.callbacks

import app.download.list.VideoListAdapter
import ad.applovin.loaders.InterstitialAds
import ad.applovin.loaders.NoOpAction
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import video.downloader.fastdownloader.download.api.ApiConstants
import app.compare.AppUtils
import app.compare.AppUtils as AdUtils
import app.explore.ExploreVideosFragment
import app.explore.LoadExploreDataCoroutine
import app.explore.OauthTokenFetcher
import app.click.LambdaDispatcher
import java.io.File
import java.nio.charset.StandardCharsets
import kotlin.jvm.functions.Function0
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
     * The action is fixed to 7, so invoke passes the literal "kotlin.Unit" as case 7's String
     * receiver and this value as its argument.
     */
    constructor(serializer: Na.a_2) : this(7, "kotlin.Unit", serializer)

    /**
     * The flag is not stored; only store and entry reach case 15.
     */
    constructor(store: r0.l_2, entry: r0.k_2, flag: Boolean) : this(15, store, entry)

    /**
     * Each branch casts receiver and argument to its own expected types. A mismatched pair fails
     * with ClassCastException when invoke runs, not at construction.
     */
    override fun invoke(): Any? =
        when (actionId) {
            0 -> (receiver as View.OnClickListener).onClick(argument as View)
            1 -> (receiver as C9.Cb_2)
                .b.a(argument as p9.h_2) as Boolean
            2 -> {
                val h = receiver as VideoListAdapter
                // With no network, the interstitial path runs and the video travels inside
                // DispatchLambda(10, ...). Otherwise the player is opened at once.
                if (!NetworkUtils.isAvailable(
                        h.context
                    )
                ) {
                    val l = h.activity
                    val interstitialId = l.resources.getString(R.string.Inter_id)
                    AdUtils.showInterstitialAd(
                        l,
                        interstitialId,
                        "inner",
                        LambdaDispatcher(h, 7),
                        DispatchLambda(10, h, argument as videoList),
                        true
                    )
                } else {
                    val m = argument as videoList
                    h.context.also { context ->
                        context.startActivity(
                            Intent(
                                context,
                                DailymotionPlayer::class.java
                            ).apply {
                                // The extra keys are plain literals, so the receiving side must
                                // use the same spellings.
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
                InterstitialAds.show(
                    receiver as Activity,
                    argument as String,
                    NoOpAction
                )
                // show's own return value is discarded, and this action always yields Unit.
                Unit
            }
            // also keeps g(e)'s result as the return value, and d(e.b) runs only after g returns.
            4 -> (argument as Q8.a_2)
                .run {
                    (receiver as s1.c_2).g(e)
                        .also { d(e.b) }
                }
            5 -> Ra.k_2(
                ((receiver as s1.d_2).b as (za.c_2<*>) -> Na.b_2<*>)(argument as za.c_2<*>)
            )
            // A non-null c is returned unchanged. Otherwise a new y_2 is sized to the number of
            // constants in b and filled with their names in declaration order.
            6 -> (receiver as Na.a_2)
                .c as Pa.g_2? ?: Ra
                .y_2(
                    argument as String,
                    (receiver.b as Array<Enum<*>>).size
                )
                .apply {
                    for (element in receiver.b as Array<Enum<*>>)
                        j(element.name, false)
                }
            7 -> R2.b_2
                .c(
                    (receiver as String),
                    Pa.m_2.h,
                    arrayOf<Pa.g_2>(),
                    ActionLambda(
                        argument as Na.a_2,
                        25
                    )
                )
            // When no property suggests a name, emptyMap() is returned instead of the empty
            // mutable map.
            8 -> mutableMapOf<String, Int>()
                .apply {
                    val d = (receiver as Pa.g_2)
                    Ta.s_2
                        .o(d, (argument as Sa.b_2))
                    // Each suggested name maps to the index of the property that declared it, and
                    // only the first Sa.w_2 of each element counts. A name seen twice throws, even
                    // when both uses are on one property. For example, if properties 0 and 2 both
                    // suggest "id", the throw happens while index 2 is processed and cites
                    // properties 2 and 0.
                    for (i in 0 until d.d()) {
                        (d.f(i) as Iterable<*>)
                            .mapNotNull { it as? Sa.w_2 }
                            .firstOrNull()
                            ?.names()
                            ?.forEach { name ->
                                if (containsKey(name)) {
                                    throw Na.l_2(
                                        "The suggested name '$name' for property ${d.e(
                                            i
                                        )} is already one of the names for property ${d.e(
                                            getValue(name)
                                        )} in $d"
                                    )
                                }
                                put(name, i)
                            }
                    }
                }
                .ifEmpty(
                    ::emptyMap
                )
            9 -> {
                ((receiver as a8.b_2).f as (t8.i_2) -> Any?)(argument as t8.i_2)
                Unit
            }
            10 -> (receiver as b1.d_2)
                .a
                .run {
                    // The removal and the emptiness check share c's lock, so the no-argument d()
                    // runs only when a removal actually emptied d. Removing an absent entry never
                    // triggers it.
                    synchronized(c) {
                        if (d.remove(argument as b1.b_2<*>) && d.isEmpty())
                            d()
                    }
                }
            11 -> (argument as c0.b_2)
                .run {
                    val h = (receiver as Context)
                    // For example, a = "settings" resolves to
                    // <filesDir>/datastore/settings.preferences_pb.
                    File(
                        h
                            .applicationContext
                            .filesDir,
                        "datastore/" + a + ".preferences_pb"
                    )
                }
            12 -> (receiver as ShotsItemFragment)
                .run {
                    val c = (argument as FragmentActivity)
                    binding.loadingLayout.visibility = View.GONE
                    binding.shimmerLayout.visibility = View.GONE
                    binding.shimmerLayout.b()
                    binding.contentLayout.visibility = View.VISIBLE
                    binding.tvTitle.text = videoItem.name
                    binding.tvCategory.text = "#" + kotlin.text.s_2.f(videoItem.category)
                    binding.btnSource.setOnClickListener(HotVideoCategoryClickListener(this, c, 2))
                    binding.btnComments.setOnClickListener(DrariVoClickListener(this, 4))
                    binding.tvLikes.text = formatCount(videoItem.likes.toInt())
                    binding.playerView.setOnTouchListener(VideoTouchListener(this, 2))

                    // t is checked while still false and then set, so passing the same builder
                    // through here a second time hands true to k.
                    val builder = N3.p_2(c)
                    I4.a_2.k(!builder.t)
                    builder.t = true
                    val player = N3.O0_2(builder)
                    val dataSourceFactory = e1.c_2(c)
                    val uri = Uri.parse(videoItem.url)
                    val extractorsFactory = T3.j()
                    val extractorFactory =
                        io.bidmachine.ads.networks.adaptiverendering.g_2(extractorsFactory, 27)
                    val lock = Any()
                    val loadErrorPolicy = R5.c_2(false)
                    val mediaItem = N3.f0_2.a(uri)
                    // A null c fails here with IllegalStateException before d is read.
                    checkNotNull(mediaItem.c)
                    val drmConfiguration = checkNotNull(mediaItem.c).d
                    // DRM sessions are only created for items that carry a DRM configuration on API 18+
                    val drmSessionManager = if (drmConfiguration != null && I4.G_2.a >= 18) {
                        synchronized(lock) {
                            checkNotNull(
                                if (!drmConfiguration.equals(null)) rb.o_2.v(drmConfiguration) else null
                            )
                        }
                    } else {
                        S3.o_2.a
                    }
                    // The final argument is 1048576, that is 1024 × 1024.
                    val mediaSource = q4.P_2(
                        mediaItem,
                        dataSourceFactory,
                        extractorFactory,
                        drmSessionManager,
                        loadErrorPolicy,
                        1048576
                    )
                    player.E(mediaSource)

                    binding.playerView
                        .setPlayer(
                            player
                        )
                    binding.playerView
                        .player
                        ?.setRepeatMode(
                            1
                        )
                    binding.playerView
                        .player
                        ?.d(
                            PlayerEventListener(
                                1
                            )
                        )
                    binding.overlayView
                        .setOnTouchListener(TouchBlocker(2))
                    // Taps on the download button closer than 500 ms apart are ignored by the
                    // debounced listener.
                    AppUtils.setOnDebouncedClickListener(
                        binding.downlaodButton,
                        500L,
                        FloatingButtonClickLambda(this, 0)
                    )
                    binding.btnOptions.setOnClickListener(DrariVoClickListener(this, 5))
                    Unit
                }
            13 -> {
                val activity = receiver as FragmentActivity
                (activity as MainActivity).logEvent("refresh_click_dailymotion")
                val fragment = argument as ExploreVideosFragment
                if (AppUtils.isNetworkAvailable(activity)) {
                    // The two coroutines are launched back to back, and nothing here orders the
                    // data load after the token fetch. The token fetch is skipped when the
                    // fragment has no activity, but the data load is still launched.
                    if (ApiConstants.accessToken.length == 0) {
                        fragment.activity?.let { fragmentActivity ->
                            Ca.L.u(
                                fragment.lifecycleScope,
                                Ca.W_2.b,
                                null,
                                OauthTokenFetcher(fragmentActivity, null),
                                2
                            )
                        }
                        Ca.L.u(
                            fragment.lifecycleScope,
                            Ha.q_2.a,
                            null,
                            LoadExploreDataCoroutine(activity, fragment, null),
                            2
                        )
                    } else {
                        fragment.run {
                            AppUtils.setViewVisible(
                                binding.shimmerLoadingMain,
                                true
                            )
                            binding.shimmerLoadingMain.a()
                            AppUtils.setViewVisible(
                                binding.constraintMain,
                                false
                            )
                            // "pk" holds only if nothing overrides it. A null from prefs keeps it,
                            // but the SharedPreferences path defaults to "", so a missing key
                            // yields an empty region there, not "pk".
                            var region = "pk"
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
                                val saved = sharedPreferences.getString("regionDailymotionCode", "")
                                if (saved != null) {
                                    region = saved
                                }
                            }
                            onCountrySelected(region, true)
                            loadCountryFlag(region)
                            AppUtils.startRotateAnimation(
                                binding.ivRefresh
                            )
                        }
                    }
                } else {
                    // Offline, the main content is hidden and the no-internet view is shown
                    // instead.
                    AppUtils.setViewVisible(
                        fragment.binding.constraintMain,
                        false
                    )
                    AppUtils.setViewVisible(
                        fragment.binding.noInternet,
                        true
                    )
                }
                Unit
            }
            // For example, argument "main" gives divkit_optimized_viewpool_profile_main.json
            // inside filesDir.
            14 -> ((receiver as Context).filesDir).run {
                File(
                    this,
                    String.format(
                        "divkit_optimized_viewpool_profile_%s.json",
                        argument as String
                    )
                )
            }
            15 -> {
                (receiver as r0.l_2)
                    .e(
                        (argument as r0.k_2)
                    )
                Unit
            }
            16 -> (receiver as u9.g_2).run {
                // Once c is set, the blob is never read.
                if (c)
                    throw IllegalStateException(
                        "Data no longer valid!"
                    )
                // The raw_json_data column is decoded as UTF-8 before parsing, so non-UTF-8 bytes
                // are replaced rather than rejected.
                JSONObject(
                    String(
                        b.getBlob(
                            u9.k_2.a(argument as u9.k_2, b, "raw_json_data")
                        ),
                        StandardCharsets.UTF_8
                    )
                )
            }

            else -> {
                // Any actionId not matched above, negative ones included, lands here.
                val holder = argument as s1.d_2
                val provider = receiver as fa.a_2<*>?
                if (provider == null) {
                    f4.z_2(
                        holder.b as z9.a_2,
                        holder.c as o9.c_2
                    )
                } else {
                    val transformers = arrayOfNulls<A9.a_2>(2)
                    transformers[0] = provider.get() as A9.a_2
                    transformers[1] = f4.z_2(
                        holder.b as z9.a_2,
                        holder.c as o9.c_2
                    )
                    l5.e_2(1)
                }
            }
        }
}

package app.callbacks

import A8.M0
import A8.c1_2
import A8.d0_2
import A8.g0_2
import A8.j1_2
import A8.k_2
import A8.l_2
import A8.n0_2
import A8.o1_2
import C9.I6_2
import C9.ea
import C9.ul
import C9.vf
import adapters.MoviesPageAdapter
import adapters.ViewPagerAdapter
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import app.config2.AppConfig
import explore.CategoryVideosLoader
import java.util.concurrent.CancellationException
import kotlin.Unit
import kotlin.collections.IndexedValue
import kotlin.jvm.internal.Lambda
import kotlin.text.StringsKt
import models.VideoItem
import music.MusicTabFragment
import music.OpenMusicTabJob
import org.json.JSONArray
import video.downloader.fastdownloader.download.activities.DailymotionPlayer
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.SplashActivity
import video.downloader.fastdownloader.download.activities.exploreVideos.SearchVideoActivity
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.category.getCategory.Edge
import video.downloader.fastdownloader.download.dataClasses.dailymotionModel.videoList

/**
 * caseId selects the branch, and receiver and extra are cast to the types that branch expects. A
 * mismatched type throws ClassCastException. Any caseId outside 0..27 reaches the else branch.
 */
class DispatchLambda(
    @JvmField val caseId: Int,
    @JvmField val receiver: Any?,
    @JvmField val extra: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * This constructor always builds case 6 and keeps only binder and resolver.
     */
    constructor(binder: c1_2, view: x8.o_2, resolver: p9.h_2, divView: E8.E_2) : this(6, binder, resolver)

    /**
     * Returns Unit for most cases. Case 5 returns a Boolean, case 18 returns the variable, and
     * case 23 returns an entry or null.
     */
    override fun invoke(p1: Any?): Any? {
        return when(caseId){
            0 -> {
                val message : String = p1 as String
                (receiver as d0_2)
                Q.a0_2.a
                // sets the view's accessibility state description
                Q.I_2(2131364197, CharSequence::class.java, 64, 30, 2).e(extra as View, message)
                return Unit
            }
            // Only the direction whose mapping entry is 1 gives 0. Every other entry gives 1.
            1 -> {
                val direction = p1 as I6_2
                (extra as n0_2)
                val sid = when (g0_2.`$EnumSwitchMapping$0`[direction.ordinal]) {
                    1 -> 0
                    else -> 1
                }
                (receiver as E8.t_2).setOrientation(sid)
                return Unit
            }
            2 -> {
                val direction = p1 as I6_2
                (extra as n0_2)
                val sid = when (g0_2.`$EnumSwitchMapping$0`[direction.ordinal]) {
                    1 -> 0
                    else -> 1
                }
                (receiver as E8.I_2).setWrapDirection(sid)
                return Unit
            }
            3 -> {
                val scale : ea = p1 as ea
                (receiver as e1.n_2)
                val sid = k_2.b0(
                    scale
                )
                (extra as E8.q_2).setImageScale(sid)
                return Unit
            }
            4 -> {
                (p1 as Number).toLong()
                (receiver as M0).b.addAll((extra as p9.c_2).f().c() as Collection<Nothing>)
                return Unit
            }
            // Returns a Boolean. Kotlin == compares the resolved string with extra by content and
            // is false when the resolved value is null.
            5 -> {
                var valueRef : vf = p1 as vf
                return (valueRef.b.a(receiver as p9.h_2) == (extra as String))
            }
            // Nothing happens when h0.d is null or resolves to a null Uri.
            6 -> {
                val h0 : C9.H0_2 = p1 as C9.H0_2
                val params : c1_2 = receiver as c1_2
                val imageLoader : l_2 = params.g
                val resolver : p9.h_2 = extra as p9.h_2
                val h0_expr_resolver : p9.e_2? = h0.d
                if (h0_expr_resolver != null) {
                    val result : Uri? = h0_expr_resolver.a(resolver) as Uri?
                    if (result != null) {
                        if (!l_2.b(result.scheme)) {
                            X8.a_2.a
                        } else if (imageLoader.c) {
                            com.google.android.gms.ads.internal.util.a_2.r((imageLoader.d as D9.a_2).get())
                        }
                    }
                }
                return Unit
            }
            // The value is written at the position carried by the IndexedValue, not at a position
            // derived from p1.
            7 -> {
                val t_value : ul = p1 as ul
                (receiver as o1_2).e(
                    (extra as IndexedValue<ul>).index,
                    t_value
                )
                return Unit
            }
            8 -> {
                val newCurrentTabId : Long = (p1 as Number).toLong()
                (receiver as D8.j).l = newCurrentTabId
                val adapter = (extra as E8.G_2).getDivTabsAdapter()
                if (adapter != null) {
                    val tabTitlesLayoutView = adapter.z
                    if (tabTitlesLayoutView != null) {
                        val viewPager = tabTitlesLayoutView.c as n9.s_2
                        // clamp the id to the Int range
                        val index = if (newCurrentTabId shr 31 != 0L &&
                            newCurrentTabId shr 31 != -1L) {
                            if (newCurrentTabId > 0) Int.MAX_VALUE else Int.MIN_VALUE
                        } else {
                            newCurrentTabId.toInt()
                        }
                        // The pager only moves when the index differs, so re-selecting the current
                        // tab starts no smooth scroll.
                        if (viewPager.currentItem != index) {
                            viewPager.setCurrentItem(index, true)
                        }
                    }
                }
                return Unit
            }
            9 -> {
                (receiver as Da.d_2).c.removeCallbacks(
                    extra as Runnable
                )
                return Unit
            }
            // p1 is cast but otherwise ignored. This case marks the player as opened from movies
            // and sets no isFromViewVideo.
            10 -> {
                (p1 as Boolean)
                val moviesPageAdapterS = receiver as MoviesPageAdapter
                val intent10Star = Intent(
                    moviesPageAdapterS.context,
                    DailymotionPlayer::class.java
                )
                intent10Star.putExtra("videoid", (extra as videoList).id)
                intent10Star.putExtra("videoName", (extra as videoList).title)
                intent10Star.putExtra("videoChannel", (extra as videoList).channel)
                intent10Star.putExtra("videoOwner", (extra as videoList).owner)
                intent10Star.putExtra(
                    "isfrommovies",
                    true
                )
                moviesPageAdapterS.context.startActivity(intent10Star)
                return Unit
            }
            // Same as case 10, except that both isfrommovies and isFromViewVideo are false.
            11 -> {
                (p1 as Boolean)
                val moviesPageAdapterS = receiver as MoviesPageAdapter
                val intent10Star = Intent(
                    moviesPageAdapterS.context,
                    DailymotionPlayer::class.java
                )
                intent10Star.putExtra("videoid", (extra as videoList).id)
                intent10Star.putExtra("videoName", (extra as videoList).title)
                intent10Star.putExtra("videoChannel", (extra as videoList).channel)
                intent10Star.putExtra("videoOwner", (extra as videoList).owner)
                intent10Star.putExtra("isfrommovies", false)
                intent10Star.putExtra("isFromViewVideo", false)
                moviesPageAdapterS.context.startActivity(intent10Star)
                return Unit
            }
            // Same extras as case 11, but built from a VideoItem through ViewPagerAdapter's
            // context.
            12 -> {
                (p1 as Boolean)
                val viewPagerAdapter = receiver as ViewPagerAdapter
                val intent10Star = Intent(
                    viewPagerAdapter.context,
                    DailymotionPlayer::class.java
                )
                intent10Star.putExtra("videoid", (extra as VideoItem).id)
                intent10Star.putExtra("videoName", (extra as VideoItem).title)
                intent10Star.putExtra("videoChannel", (extra as VideoItem).channel)
                intent10Star.putExtra("videoOwner", (extra as VideoItem).owner)
                intent10Star.putExtra("isfrommovies", false)
                intent10Star.putExtra("isFromViewVideo", false)
                viewPagerAdapter.context.startActivity(intent10Star)
                return Unit
            }
            13 -> {
                val SId : String = p1 as String
                val lambda = (receiver as G8.k_2).m
                val model = extra as G8.m_2
                lambda.invoke(model.a, model.b, SId)
                return Unit
            }
            // The key pairs extra with setting.a(). a() runs after the put, so it sees the new
            // entry.
            14 -> {
                val setting : P8.r_2 = p1 as P8.r_2
                (receiver as G8.n_2).b.put(
                    (extra as String) to setting.a(),
                    setting
                )
                (receiver as G8.n_2).a()
                return Unit
            }
            15 -> {
                (receiver as La.d_2).f(
                    extra
                )
                return Unit
            }
            16 -> {
                (receiver as Ya.g_2)
                // s() runs while holding receiver's monitor, so it is serialised with other blocks
                // that lock the same object.
                synchronized(receiver as Ya.g_2) {
                    (extra as j1_2).s()
                }
                return Unit
            }
            17 -> {
                // receiver is the insert position. MutableList.add throws
                // IndexOutOfBoundsException unless it lies in 0..size, so 0 prepends and size
                // appends.
                p1 as MutableList<Any?>
                p1.add(receiver as Int,extra)
                return Unit
            }
            // p1 is returned on every path. Only an r0.j whose value is a JSONArray is
            // transformed. Both failure cases are reported to b8.e_2.r with the view instead of
            // being thrown.
            18 -> {

                p1 as P8.r_2
                if(p1 is P8.j){
                    val prevValue : JSONArray? = null
                    val value  = p1.b()
                    val result = if(value is JSONArray) value else prevValue
                    if(result != null) {
                        p1.g((extra as Function1<JSONArray, JSONArray>).invoke(result))
                    } else {
                        b8.e_2
                            .r((receiver as x8.o_2).view_2,
                            IllegalArgumentException("Invalid variable value")
                            )
                    }
                } else {
                    b8.e_2.r(
                        (receiver as x8.o_2).view_2,
                        IllegalArgumentException("Action requires array variable")
                    )
                }
                return p1
            }
            19 -> {
                (p1 as Boolean)
                val fragment = extra as MusicTabFragment
                val activity = receiver as androidx.fragment.app.C_2
                // true logs the click and launches OpenMusicTabJob in the fragment's lifecycle
                // scope. false only shows a short toast, since duration 0 is Toast.LENGTH_SHORT.
                if (p1) {
                    (activity as MainActivity).logEvent("Player_music_tab_click")
                    Ca.L.u(
                        androidx.lifecycle.U_2.g(fragment),
                        Ca.W_2.b,
                        null,
                        OpenMusicTabJob(activity, fragment, null),
                        2
                    )
                } else {
                    Toast.makeText(activity,
                        fragment.getString(2132018067),
                        0).show()
                }
                return Unit
            }
            // The "FOR YOU" category loads with an empty id and true. Every other category passes
            // its node id and false.
            20 -> {
                if (StringsKt.E((p1 as Edge).node.name, "FOR YOU",false)) {
                    (receiver as CategoryVideosLoader).load(
                        "",
                        extra as String,
                        true
                    )
                    return Unit
                } else {
                    (receiver as CategoryVideosLoader).load(
                        p1.node.id,
                        extra as String,
                        false
                    )
                    return Unit
                }
            }
            21 -> {
                (p1 as P8.r_2)
                // extra runs only when c has no entry for p1.a(), so this path never replaces an
                // existing one.
                if ((receiver as j8.k_2).c.get(p1.a()) == null) {
                    (extra as Function1<P8.r_2,Unit>).invoke(p1)
                }
                return Unit
            }
            // Options start from a fresh r0.d_2 whose a and b are preset to -1 before the builder
            // lambda may change them. c and d are always forced to -1.
            22 -> {
                val builder = p1 as r0.G_2
                val animBuilder = r0.b_2.m
                val newDestination = r0.d_2()
                newDestination.a = -1
                newDestination.b = -1
                animBuilder.invoke(newDestination)
                val options = builder.a
                options.a = newDestination.a
                options.b = newDestination.b
                options.c = -1
                options.d = -1
                val destination = receiver as r0.z_2?
                if (destination is r0.B_2) {
                    r0.z_2.l
                    val iterator = Aa.u_2.c(destination, r0.b_2.o).iterator()
                    val visitor = extra as r0.q_2
                    // pop up to the graph's start unless the current destination is in this hierarchy
                    while (true) {
                        // The parent chain was walked without meeting the current destination's
                        // parent, so popUpTo is set to the graph's start id. An
                        // IllegalStateException is thrown here when no graph has been set.
                        if (!iterator.hasNext()) {
                            r0.B_2.q
                            val graph = visitor.c ?: throw IllegalStateException(
                                "You must call setGraph() before " +
                                    "calling getGraph()")
                            val startId = F7.a_2.i(graph).j
                            val popUpToBuilder = r0.b_2.n
                            builder.d = startId
                            val popUpTo = r0.S_2()
                            popUpToBuilder.invoke(popUpTo)
                            builder.e = popUpTo.a
                            break
                        }
                        val parent = iterator.next() as r0.z_2
                        val current = visitor.e()
                        // A shared parent ends the loop without setting popUpTo. A destination
                        // that is not an r0.B_2 also leaves the builder without popUpTo.
                        if (parent == current?.c) break
                    }
                }
                return Unit
            }
            23 -> {
                // This returns null when the entry has no r0.z_2 destination or the navigator
                // returns null. It returns the same entry when the navigator keeps the
                // destination. Otherwise it builds a new entry whose arguments are recomputed by
                // the new destination.
                val backStackEntry : r0.k_2 = p1 as r0.k_2
                val node = backStackEntry.c as? r0.z_2
                val destination = node
                if (destination != null) {
                    val args = backStackEntry.a()
                    val destinationId = (receiver as r0.P_2).c(destination,args,extra as r0.F_2)
                    if (destinationId != null) {
                        if (destinationId == destination) {
                            return backStackEntry
                        }
                        val foundDestination = (receiver as r0.P_2).b()
                        val entryArgs = destinationId.c(backStackEntry.a())
                        return f4.C_2.l(
                                foundDestination.h.a,destinationId,
                                entryArgs,
                                foundDestination.h.f(),
                                foundDestination.h.o
                            )
                    }
                }
                return null
            }
            24 -> {
                val appUpdateInfo : u5.a_2 = p1 as u5.a_2
                try {
                    if (appUpdateInfo.a == 2) {
                        if (appUpdateInfo.a(u5.k_2.a()) != null) {
                            (receiver as u5.e_2)
                            val activity: androidx.activity.o_2? = extra as SplashActivity?
                            val updateOptions = u5.k_2.a()
                            // The i flag is set before the update flow starts, so a given info
                            // object starts it at most once. It stays true even if sending throws.
                            if (activity != null && appUpdateInfo.a(updateOptions) != null && !appUpdateInfo.i) {
                                appUpdateInfo.i = true
                                // The activity's result handler receives 1000 as the request code.
                                // The three zeros pass no extra intent flags.
                                activity.startIntentSenderForResult(
                                    appUpdateInfo.a(updateOptions)!!.intentSender,
                                    1000,
                                    null,
                                    0,
                                    0,
                                    0,
                                    null
                                )
                            }
                        }
                    }
                } catch (e: IntentSender.SendIntentException) {
                }
                return Unit
            }
            25 -> {
                // The suggestion text goes into the field before the search, so the input shows
                // what is being searched.
                val searchResponse = p1 as video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.suggestedSearch.getSuggestedSearch.Edge
                val SId: String = extra as String
                (receiver as SearchVideoActivity)
                ((receiver as SearchVideoActivity).binding.searchInput as AppCompatEditText).setText(
                    searchResponse.node.name
                )
                (receiver as SearchVideoActivity)
                    .searchVideos(
                        searchResponse.node.name,
                        SId
                    )
                return Unit
            }
            26 -> {
                // A null throwable means success, and the value is then read from extra. A
                // CancellationException cancels the pending result, and any other throwable is
                // handed on through i.
                val exception : Throwable? = p1 as Throwable?
                (receiver as u.h_2)
                if (exception != null) {
                    if (exception is CancellationException) {
                        (receiver as u.h_2).d = true
                        (receiver as u.h_2)
                        if ((receiver as u.h_2)
                                .b?.c?.cancel(true) == true) {
                            (receiver as u.h_2).a = null
                            (receiver as u.h_2).b = null
                            (receiver as u.h_2).c = null
                        }
                    } else {
                        (receiver as u.h_2).d = true
                        (receiver as u.h_2)
                        if ((receiver as u.h_2)
                                .b?.c?.i(exception) == true
                        ) {
                            (receiver as u.h_2).a = null
                            (receiver as u.h_2).b = null
                            (receiver as u.h_2).c = null
                        }
                    }
                } else {
                    val value : Any? = (extra as Ca.O_2).c()
                    (receiver as u.h_2).d = true
                    (receiver as u.h_2)
                    if ((receiver as u.h_2)
                            .b?.c?.h(value) == true
                    ) {
                        (receiver as u.h_2).a = null
                        (receiver as u.h_2).b = null
                        (receiver as u.h_2).c = null
                    }
                }
                return Unit
            }
            27 -> {
                p1 as MutableList<Any?>
                (receiver as Va.d_2)
                val keyList : List<Nothing> = extra as List<Nothing>
                p1.add(
                    w9.m_2(
                        keyList,
                        w9.l_2.h
                    )
                          )
                return Unit
            }
            else -> {
                val remoteConfig = receiver as N6.c_2
                // activate the fetched values before they are read below
                val tasks = arrayOfNulls<Task<*>>(2)
                val task = remoteConfig.d.b()
                tasks[0] = task
                val task1 = remoteConfig.e.b()
                tasks[1] = task1
                val allTasks = Tasks.whenAllComplete(*tasks)
                val activation = H3.b_2(remoteConfig, task, task1, 4)
                allTasks.continueWithTask(remoteConfig.c, activation)
                remoteConfig.c("isCollapsingBannerOnHome")
                AppConfig.showTrendings = remoteConfig.c("show_trendings")
                AppConfig.showDrariVo = remoteConfig.c("show_drarivo")
                AppConfig.isShowDownloadAd = remoteConfig.c("isShowDownloadAd")
                AppConfig.isShowDownloadButtonDesign = remoteConfig.c("isShowDownloadButtonDesign")
                remoteConfig.c("isShowHomeBannerAd")
                AppConfig.isDownloadAndLangSameId = remoteConfig.c("isDownloadAndLangSameID")
                remoteConfig.c("isHomeAndLangSameID")
                AppConfig.isPlayerAndLangSameId = remoteConfig.c("isPlayerAndLangSameID")
                AppConfig.isShowThemeNative = remoteConfig.c("isShowThemeNative")
                AppConfig.isShowWebsiteCloseInterstitial = remoteConfig.c("isShowWebsiteCLoseIntertitial")
                AppConfig.isShowPlayerChipInter = remoteConfig.c("isShowPlayerChipInter")
                AppConfig.isShowTrendingChipInter = remoteConfig.c("isShowTrendingChipInter")
                AppConfig.isShowAppInter = remoteConfig.c("isShowAppInter")
                AppConfig.isShowAppNative = remoteConfig.c("isShowAppNative")
                AppConfig.isCompleteAppAds = remoteConfig.c("isCompleteAppAds")
                AppConfig.isShowNavigationAds = remoteConfig.c("isShowNavigationAds")
                AppConfig.canShowTagNative = remoteConfig.c("can_show_tag_native")
                AppConfig.tagSelectionNativeAdDesign = remoteConfig.e("tag_selection_native_ad_design").toInt()
                AppConfig.homeThemeNativeAdDesign = remoteConfig.e("home_theme_native_ad_design").toInt()
                AppConfig.downloadsResultNativeBannerAdDesign = remoteConfig.e("DownloadsResultNativeBannerAdDesign").toInt()
                AppConfig.websiteSeeMoreNativeBannerAdDesign = remoteConfig.e("WebsiteSeeMoreNativeBannerAdDesign").toInt()
                AppConfig.nativeDownloadResultAdDesignCtaColor = remoteConfig.f("NativeDownloadResultAdDesignCTAColor")
                AppConfig.nativeWebsiteAdDesignCtaColor = remoteConfig.f("NativeWebsiteAdDesignCTAColor")
                AppConfig.nativeDownloadResultAdCtaRound = remoteConfig.f("NativeDownloadResultAdCTARound")
                AppConfig.nativeWebsiteAdCtaRound = remoteConfig.f("NativeWebsiteAdCTARound")
                AppConfig.facebookNativeAdDesign = remoteConfig.e("facebook_native_ad_design").toInt()
                AppConfig.tiktokNativeAdDesign = remoteConfig.e("tiktok_native_ad_design").toInt()
                AppConfig.twitterNativeAdDesign = remoteConfig.e("twitter_native_ad_design").toInt()
                AppConfig.generateAiNativeAdDesign = remoteConfig.e("generate_ai_native_ad_design").toInt()
                AppConfig.isShowFacebookNative = remoteConfig.c("isShowFacebookNative")
                AppConfig.isShowTiktokNative = remoteConfig.c("isShowTiktokNative")
                AppConfig.isShowTwitterNative = remoteConfig.c("isShowTwitterNative")
                AppConfig.isShowGenerateAiNative = remoteConfig.c("isShowGenerateAiNative")
                AppConfig.interstitialCapping = remoteConfig.e("intertitial_capping").toInt()
                AppConfig.interstitialWaitTime = remoteConfig.e("intertitialWaitTime").toInt()
                // This check must run before the multiply below. A stored 12000 is read as 12
                // seconds, so both 12 and 12000 end as 12000 ms, and 5 ends as 5000 ms.
                if (AppConfig.interstitialWaitTime == 12000) {
                    AppConfig.interstitialWaitTime = 12
                }
                AppConfig.interstitialWaitTime *= 1000
                // Capping has a floor of 10, so 3 becomes 10 while 15 stays 15.
                if (AppConfig.interstitialCapping < 10) {
                    AppConfig.interstitialCapping = 10
                }
                AppConfig.trendingNativeAdDesign = remoteConfig.e("trending_native_ad_design").toInt()
                AppConfig.moviesNativeAdDesign = remoteConfig.e("movies_native_ad_design").toInt()
                AppConfig.downloadNativeAdDesign = remoteConfig.e("download_native_ad_design").toInt()
                AppConfig.playerNativeAdDesign = remoteConfig.e("player_native_ad_design").toInt()
                AppConfig.statusSaverNativeAdDesign = remoteConfig.e("status_saver_native_ad_design").toInt()
                AppConfig.ramazanNativeAdDesign = remoteConfig.e("ramazan_native_ad_design").toInt()
                AppConfig.isHomeAdOnTop = remoteConfig.c("isHomeAdOnTop")
                AppConfig.homeNativeAdDesign = remoteConfig.e("home_native_ad_design").toInt()
                AppConfig.homeNativeAdDesignTop = remoteConfig.e("home_native_ad_design_top").toInt()
                AppConfig.nativeHomeAdDesignCtaRound = remoteConfig.f("native_home_ad_design_cta_round")
                AppConfig.nativeHomeAdDesignCtaColorTop = remoteConfig.f("native_home_ad_design_cta_color_top")
                AppConfig.nativeHomeAdDesignCtaColorBottom = remoteConfig.f("native_home_ad_design_cta_color_bottom")
                AppConfig.nativeDownloadPopUpAdDesign = remoteConfig.e("NativeDownloadPopUpAdDesign").toInt()
                AppConfig.nativeDownloadPopUpAdDesignCtaRound = remoteConfig.f("NativeDownloadPopUpAdDesignCTARound")
                AppConfig.nativeDownloadPopUpDesignCtaColor = remoteConfig.f("NativeDownloadPopUpDesignCTAColor")
                AppConfig.langNativeAdDesign = remoteConfig.e("lang_native_ad_design").toInt()
                AppConfig.nativeLangAdDesignCtaRound = remoteConfig.f("native_lang_ad_design_cta_round")
                AppConfig.nativeLangAdDesignCtaColorTop = remoteConfig.f("native_lang_ad_design_cta_color_top")
                AppConfig.nativeLangAdDesignCtaColorBottom = remoteConfig.f("native_lang_ad_design_cta_color_bottom")
                AppConfig.isShotFullNativeNew = remoteConfig.c("is_shot_full_native_new")
                AppConfig.shotNativeAdDesign = remoteConfig.e("shot_native_ad_design").toInt()
                AppConfig.nativeShotAdDesignCtaRound = remoteConfig.f("native_shot_ad_design_cta_round")
                AppConfig.nativeShotAdDesignCtaColor = remoteConfig.f("native_shot_ad_design_cta_color")
                AppConfig.isShowResultNative = remoteConfig.c("isShowResultNative")
                AppConfig.nativeResultAdDesign = remoteConfig.e("NativeResultAdDesign").toInt()
                AppConfig.nativeResultAdDesignCtaRound = remoteConfig.f("NativeResultAdDesignCTARound")
                AppConfig.nativeResultAdDesignCtaColor = remoteConfig.f("NativeResultAdDesignCTAColor")
                AppConfig.nativeDownloadsAdDesignCtaRound = remoteConfig.f("NativeDownloadsAdDesignCTARound")
                AppConfig.nativeDownloadsAdDesignCtaColor = remoteConfig.f("NativeDownloadsAdDesignCTAColor")
                AppConfig.nativeHomeThemeAdDesignCtaRound = remoteConfig.f("NativeHomeThemeAdDesignCTARound")
                AppConfig.nativeHomeThemeAdDesignCtaColor = remoteConfig.f("NativeHomeThemeAdDesignCTAColor")
                AppConfig.nativeTagAdDesignCtaRound = remoteConfig.f("NativeTagAdDesignCTARound")
                AppConfig.nativeTagAdDesignCtaColor = remoteConfig.f("NativeTagAdDesignCTAColor")
                AppConfig.existAdDesign = remoteConfig.e("exist_ad_design").toInt()
                AppConfig.nativeExistAdDesignCtaRound = remoteConfig.f("native_exist_ad_design_cta_round")
                AppConfig.nativeExistAdDesignCtaColor = remoteConfig.f("native_exist_ad_design_cta_color")
                AppConfig.languageAdId = remoteConfig.f("langaugeAdID")
                AppConfig.socialTabNativeAdId = remoteConfig.f("socialTabNativeAdId")
                AppConfig.canShowLangScreen = remoteConfig.e("can_show_lang_screen").toInt()
                AppConfig.canShowIntroScreen = remoteConfig.e("can_show_intro_screen").toInt()
                AppConfig.canShowDailymotionDownloadBtn = remoteConfig.c("can_show_dailymotion_download_btn")
                AppConfig.canShowInterstitialOnIntro = remoteConfig.c("can_show_interstitial_on_intro")
                AppConfig.canShowNewSearchDesign = remoteConfig.c("can_show_new_search_design")
                remoteConfig.f("on4t_token")
                remoteConfig.f("on4t_cookie")
                AppConfig.canShow7bHowToUseNativeAd = remoteConfig.c("can_show_7b_how_to_use_native_ad")
                AppConfig.splashInterstitialId = remoteConfig.f("splash_interstitial_id")
                AppConfig.innerInterstitialType = remoteConfig.e("inner_interstitial_type").toInt()
                AppConfig.innerInterstitialAdmobOnPriority = remoteConfig.c("inner_interstitial_admob_on_priority")
                AppConfig.splashAdmobInterstitial = remoteConfig.c("splash_admob_interstitial")
                AppConfig.howToDownloadAdmobInterstitial = remoteConfig.c("how_to_download_admob_interstitial")
                AppConfig.exitAdmobInterstitial = remoteConfig.c("exit_admob_interstitial")
                AppConfig.innerNativeType = remoteConfig.e("inner_native_type").toInt()
                AppConfig.innerNativeAdmobOnPriority = remoteConfig.c("inner_native_admob_on_priority")
                AppConfig.languageAdmobNative = remoteConfig.c("language_admob_native")
                AppConfig.homeAdmobNative = remoteConfig.c("home_admob_native")
                AppConfig.canShowAdmobAppOpen = remoteConfig.c("can_show_admob_app_open")
                AppConfig.showPlayerPauseBreakInterstitial = remoteConfig.c("show_player_pause_break_interstitial")
                AppConfig.playerPauseBreakInterstitialCount = remoteConfig.e("player_pause_break_interstitial_count").toInt()
                AppConfig.playerPauseReactBanner = remoteConfig.c("player_pause_react_banner")
                (extra as Function0<Unit>).invoke()
                return Unit
            }
        }
    }
}

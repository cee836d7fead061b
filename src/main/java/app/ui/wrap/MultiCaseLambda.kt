/*
 * Runs one of several fixed actions chosen by kind on target, casting target to the type that
 * action needs. Kinds 1 and 8 open PremiumActivity with a slide-up transition and return Unit, and
 * kind 7 builds an app-open ad helper for App. Kinds 9, 12 and 13 return a new PreferenceStore,
 * kind 10 returns an AdCoordinator, and any other kind returns a TextToSpeech built for a
 * WebSummarizeActivity.
 */
package app.ui.wrap

import ad.applovin.loaders.AdCoordinator
import android.app.Activity
import android.os.Build
import android.speech.tts.TextToSpeech
import app.config2.AppConfig
import app.prefs.PreferenceStore
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.App
import video.downloader.fastdownloader.download.activities.HistoryActivity
import video.downloader.fastdownloader.download.activities.PremiumActivity
import video.downloader.fastdownloader.download.activities.SettingActivity
import video.downloader.fastdownloader.download.activities.TagSelectionActivity
import video.downloader.fastdownloader.download.activities.exploreVideos.CountryWiseVideoActivity
import video.downloader.fastdownloader.download.activities.exploreVideos.SearchVideoActivity
import video.downloader.fastdownloader.download.activities.summarize.WebSummarizeActivity
import video.downloader.fastdownloader.download.adsHelper.admob.AdmobAppOpen
import video.downloader.fastdownloader.download.adsHelper.applovin.ApplovinAppOpen
import kotlin.collections.ArrayDeque
import kotlin.jvm.internal.Lambda

/**
 * target must have the type that the chosen kind casts to, or invoke throws ClassCastException;
 * the 0 passed to Lambda is the arity of invoke.
 */
class MultiCaseLambda(val target: Any, val kind: Int) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            1 -> {
                val it = target as Activity
                run {
                    val intent = android.content.Intent(it, PremiumActivity::class.java)
                    it.startActivity(intent)
                    it.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
                }
                return Unit
            }
            7 -> {
                // The flag is read on every call, so the ad network follows its value at that
                // moment; the helper is constructed but neither returned nor stored here.
                val useAdmob = AppConfig.useAdmob
                val it = target as App
                run {
                    if (useAdmob) AdmobAppOpen(it) else ApplovinAppOpen(it)
                }
                return Unit
            }
            8 -> {
                val it = target as HistoryActivity
                run {
                    val intent = android.content.Intent(it, PremiumActivity::class.java)
                    it.startActivity(intent)
                    it.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
                }
                return Unit
            }
            9 -> {
                val it = target as SettingActivity
                return PreferenceStore(it)
            }
            10 -> {
                val it = target as TagSelectionActivity
                return AdCoordinator(it as android.content.Context)
            }
            12 -> {
                val it = target as CountryWiseVideoActivity
                return PreferenceStore(it)
            }
            13 -> {
                val it = target as SearchVideoActivity
                return PreferenceStore(it)
            }
            else -> {
                // Only a manufacturer string exactly equal to lowercase samsung selects the
                // com.google.android.tts engine; on every other device, the app's own package name
                // is passed as the engine.
                val isSamsung = Build.MANUFACTURER == "samsung"
                val activity = target as WebSummarizeActivity
                // The activity serves as both the Context and the init listener, so its onInit is
                // called once the engine has initialized.
                val listener = if (isSamsung)
                    TextToSpeech(activity, activity, "com.google.android.tts")
                else
                    TextToSpeech(activity, activity, activity.applicationInfo.packageName)
                return listener
            }
        }
    }
}

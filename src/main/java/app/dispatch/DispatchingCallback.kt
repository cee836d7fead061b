package app.dispatch

import android.app.Activity
import android.speech.RecognizerIntent
import android.webkit.URLUtil
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.compare.AppUtils
import app.coroutine.CoroutineDispatchers
import app.coroutine.CoroutineLauncher
import app.home.BrowserFragment
import app.drarivo.retryTrendingSuspend
import kotlinx.coroutines.launch
import app.drarivo.ShotsForYouFragment
import app.drarivo.ShotsItemFragment
import app.drarivo.ShotsTrendingFragment
import app.prefs.PreferenceStore
import com.google.android.gms.ads.nativead.NativeAd
import video.downloader.fastdownloader.download.activities.MainActivity

/**
 * Shared callback object; [kind] selects which behaviour runs against [target].
 */
class DispatchingCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : SwipeRefreshLayout.OnRefreshListener,
    ActivityResultCallback<ActivityResult>,
    NativeAd.OnNativeAdLoadedListener {


    override fun onRefresh() {
        when (kind) {
            13 -> {
                val f = target as ShotsForYouFragment
                (f.binding.swipeRefresh as SwipeRefreshLayout).setRefreshing(false)

                // The spinner is stopped first so it never stays visible. A retry is started only
                // when no data has loaded yet; otherwise the pull is a no-op.
                if (!f.isDataLoaded) {
                    CoroutineLauncher.scopeOf(CoroutineDispatchers.background).launch { retryTrendingSuspend(f) }
                }
            }

            else -> {
                (target as ShotsTrendingFragment).loadTrendingVideos()
            }
        }
    }

    override fun onNativeAdLoaded(ad: NativeAd) {
        (target as ShotsItemFragment).apply {
            nativeAd = ad
            // Clearing the flag after storing the ad allows a later request for a new ad.
            isAdRequested = false
        }
    }
    override fun onActivityResult(value: ActivityResult) {
        val result = value
        val f = target as BrowserFragment

        // Any exception in this handler, including a failed cast of the fragment's context, ends
        // it without further action.
        try {
            // Only an OK activity result with data is handled; a canceled recognizer leaves the
            // page unchanged.
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    val thisList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                    if (!thisList.isNullOrEmpty()) {
                        // Only the first recognition result is used; the other candidates are
                        // ignored.
                        val spokenText = thisList[0]
                        if (spokenText.toString().isNotEmpty()) {
                            if (AppUtils.containsBannedWord(
                                    f.binding.searchInput.text.toString().trim()
                            ) == false
                            ) {
                                (f.context as MainActivity).logEvent("website_open_by_vocie_typing")
                                // A spoken "facebook" or "fb" (any case) opens the mobile Facebook
                                // site, because neither word is a valid URL.
                                if (spokenText.equals("facebook", ignoreCase = true)
                                    || spokenText.equals("fb", ignoreCase = true)
                                ) {
                                    AppUtils.setViewVisible(f.binding.scrollAdvance, false)
                                    AppUtils.setViewVisible(f.binding.scrollSimple, false)
                                    AppUtils.setViewVisible(f.binding.webviewWebsites, true)
                                    if (URLUtil.isValidUrl(spokenText)) {
                                        f.loadUrl(spokenText)
                                    } else {
                                        f.loadUrl("https://m.facebook.com/")
                                    }
                                    f.binding.searchInput.setText("")
                                    f.binding.searchInput.clearFocus()
                                } else {
                                    AppUtils.setViewVisible(f.binding.scrollAdvance, false)
                                    AppUtils.setViewVisible(f.binding.scrollSimple, false)
                                    AppUtils.setViewVisible(f.binding.webviewWebsites, true)
                                    if (URLUtil.isValidUrl(spokenText)) {
                                        f.loadUrl(spokenText)
                                    } else {
                                        // The stored value is a prefix, and the spoken text is
                                        // appended unencoded: prefix "…?q=" plus "cats" loads
                                        // "…?q=cats". An empty stored prefix falls back to Google
                                        // video search.
                                        val prefs = f.prefs
                                        if (prefs != null) {
                                            val searchURL =
                                                prefs.getString("searchEngineURL")
                                            if (searchURL != "") {
                                                f.loadUrl("${searchURL}$spokenText")
                                            } else {
                                                f.loadUrl("https://www.google.com/search?tbm=vid&q=$spokenText")
                                            }
                                        } else {
                                            // Creating the store and keeping it on the fragment
                                            // means later voice results take the branch above.
                                            f.prefs = PreferenceStore(f.requireContext())
                                            val searchURL =
                                                f.prefs!!.getString("searchEngineURL")
                                            if (searchURL != "") {
                                                f.loadUrl("${searchURL}$spokenText")
                                            } else {
                                                f.loadUrl("https://www.google.com/search?tbm=vid&q=$spokenText")
                                            }
                                        }
                                    }
                                    // Clearing and unfocusing the field after loading stops the
                                    // old query from staying in the search box.
                                    f.binding.searchInput.setText("")
                                    f.binding.searchInput.clearFocus()
                                }
                            } else {
                                f.showInfoDialog()
                            }
                        }
                    }
                }
            }
        } catch (_: Exception) {
        }
    }
}

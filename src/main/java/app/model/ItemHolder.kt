package app.model

import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.home.BrowserFragment
import androidx.viewbinding.ViewBinding
import app.dialog.ProgressDialogHolder
import facebook.SnapFetchState
import facebook.OnVideoFetched
import app.compare.AppUtils
import app.adapters.MultiRoleHandler
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

// One holder shared by several roles; kind tells which role the slots below serve.
class ItemHolder :
    ViewBinding,
    OnVideoFetched {

    /**
     * Set once per constructor and decides which casts the slots below must satisfy; getRoot reads
     * it directly.
     */
    val kind: Int
    val data: Any?
    var target: Any?
    var session: Any?
    var extra: Any? = null
    /** The vault files page's names (kind 6): the empty-state layout, and the root. */
    val state: Any? get() = target
    val selectedCountText: Any? get() = extra
    fun getOwner(): View = getRoot()

    constructor(kind: Int, data: Any?, target: Any?, session: Any?, extra: Any?) {
        this.kind = kind
        this.data = data
        this.target = target
        this.session = session
        this.extra = extra
    }

    /**
     * Here session is the page url, target the fragment and data the activity. On failure the url
     * is fetched again with a new MultiRoleHandler listener, so extra must hold a String or the cast throws.
     */
    override fun onVideoFetched(videList: VideoApiData, errorMessage: String, success: Boolean) {
        val url = session as String
        val fragment = target as BrowserFragment
        val activity = data as FragmentActivity
        if (success) {

            (activity as MainActivity).logEvent("facebook_link_founded")
            // A failed dismiss is swallowed so that found videos are still delivered.
            try {
                ProgressDialogHolder.isShowing = false
                ProgressDialogHolder.dialog?.dismiss()
            } catch (e: Exception) {

            }

            // An empty url list only shows a toast; no result reaches the fragment.
            if (videList.video_urls.isNotEmpty()) {
                fragment.showQualitySheet(videList, url, "", false)
            } else {
                try {
                    Toast.makeText(
                        activity,
                        fragment.resources.getString(R.string.itcontains),
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (e: Exception) {

                }

            }

        } else {
            SnapFetchState.startFacebookFetch(url, AppUtils.createJwtToken())
            val listener = MultiRoleHandler(9, activity, fragment, url, extra as String)
            SnapFetchState.foundListenerFacebook = listener
        }
    }

    /**
     * Only kind 6 has a LinearLayout root; every other kind must hold a ConstraintLayout in data.
     */
    override fun getRoot(): View {
        return when (kind) {
            5 -> data as ConstraintLayout
            6 -> data as LinearLayout
            else -> data as ConstraintLayout
        }
    }
}

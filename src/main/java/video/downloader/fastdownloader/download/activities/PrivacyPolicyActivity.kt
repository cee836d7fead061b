/*
 * Shows the privacy policy page in a web view when the network is available, and an offline layout
 * in its place when it is not. onCreate inflates the layout, binds its views into a BindingHolder,
 * then takes one of the two paths. The progress bar is hidden when the page finishes loading, or
 * at once when offline. The toolbar's navigation button finishes the activity.
 */
package video.downloader.fastdownloader.download.activities

import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.handlers.BaseActivity
import app.model.BindingHolder
import androidx.viewbinding.ViewBindings
import app.compare.AppUtils
import video.downloader.fastdownloader.download.R

class PrivacyPolicyActivity : BaseActivity() {
    /**
     * Loaded into the web view only when AppUtils reports a network connection; when offline it is
     * never requested.
     */
    val privacyPolicyUrl =
        "https://policy.example/privacy"
    lateinit var binding: BindingHolder

    /**
     * Returning true after going back marks the up action as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        super.onBackPressed()
        return true
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val view = layoutInflater.inflate(R.layout.activity_privacy_policy, null, false)
        // look up each bound view; a missing one fails with its resource name
        fun requireView(id: Int): View = ViewBindings.findChildViewById<View>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val layout = view as ConstraintLayout
        val offlineLayout = requireView(R.id.offlineLayout) as LinearLayout
        val progressBar = requireView(2131363884) as ProgressBar
        val toolbar = requireView(R.id.toolbar) as Toolbar
        val webView = requireView(2131364571) as WebView
        // Below, root is cast to ConstraintLayout, and first to fourth are cast to LinearLayout,
        // ProgressBar, Toolbar and WebView, matching the order in which the views are passed here.
        BindingHolder(layout, offlineLayout, progressBar, toolbar, webView, 3).apply {
            binding = this
            setContentView(root as ConstraintLayout)
        }
        MainActivity.isInitialized = false
        logEvent("privacy_policy_activity_oncreate")
        // When offline, the spinner and web view are hidden and the offline layout is shown, so no
        // page load is started.
        if (AppUtils.isNetworkAvailable(this)) {
            (binding.fourth as WebView).loadUrl(privacyPolicyUrl)
            (binding.fourth as WebView).webViewClient = WebViewClient()
            val settings: WebSettings = (binding.fourth as WebView).settings
            settings.javaScriptEnabled = true
            (binding.fourth as WebView).webViewClient = object : WebViewClient() {
                // The progress bar goes once the page has loaded.
                override fun onPageFinished(view: WebView?, url: String?) {
                    (binding.second as ProgressBar).visibility = View.GONE
                }
            }
        } else {
            (binding.second as ProgressBar).visibility = View.GONE
            (binding.first as LinearLayout).visibility = View.VISIBLE
            (binding.fourth as WebView).visibility = View.GONE

        }


        (binding.third as Toolbar).setNavigationOnClickListener { finish() }

    }

    companion object {
        const val INITIAL_FLAG = 0
    }
}

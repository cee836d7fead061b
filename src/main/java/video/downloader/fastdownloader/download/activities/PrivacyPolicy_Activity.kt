/*
 * Shows the privacy policy web page when a network connection is present; otherwise it hides the
 * web view and loading spinner and shows a no-internet layout. The back key, the toolbar up action
 * and the toolbar navigation icon all go to the inherited backNavigator.navigateBack(). The
 * spinner is hidden when the page finishes loading.
 */
package video.downloader.fastdownloader.download.activities

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import com.mediastudio.allvideodownloader.downloadvideoshd.bestdownloader.R
import app.handlers.BaseActivity

class PrivacyPolicy_Activity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE =  0
    }

    val privacyPolicyUrl = "https://policy.example/privacy"

    /**
     * Returning true marks the up action as handled after delegating to backNavigator.
     */
    override fun onSupportNavigateUp(): Boolean {
        backNavigator.navigateBack()
        return true
    }

    /**
     * super is not called, so backNavigator handles all back navigation.
     */
    override fun onBackPressed() {
        backNavigator.navigateBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy_)

        val conMgr = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val isnet = conMgr.activeNetworkInfo

        // activeNetworkInfo is null when there is no default network; a connection still being set
        // up counts as online.
        if (isnet != null && isnet.isConnectedOrConnecting) {
            findViewById<WebView?>(R.id.webview_privacy_policy)?.loadUrl(privacyPolicyUrl)

            findViewById<WebView?>(R.id.webview_privacy_policy)?.webViewClient = WebViewClient()

            findViewById<WebView?>(R.id.webview_privacy_policy)?.settings?.javaScriptEnabled = true

            // This client is assigned last, so its onPageFinished is the one that hides the
            // spinner.
            findViewById<WebView>(R.id.webview_privacy_policy).webViewClient = object : WebViewClient() {
                override fun onLoadResource(view: WebView, url: String) {
                }

                override fun onPageFinished(view: WebView, url: String) {
                    findViewById<ProgressBar>(R.id.privacy_loading_progressbar).visibility =
                        View.GONE
                }
            }
        } else {
            // Offline path: the spinner would otherwise never be hidden because no page loads.
            findViewById<ProgressBar>(R.id.privacy_loading_progressbar).visibility =
                View.GONE
            findViewById<LinearLayout>(R.id.no_internet_privacy).visibility =
                View.VISIBLE
            findViewById<WebView>(R.id.webview_privacy_policy).visibility =
                View.GONE
        }

        // Reuses onSupportNavigateUp so the icon and the up action behave the same.
        findViewById<Toolbar>(R.id.privacy_policy_activity_toolbar).setNavigationOnClickListener {
            onSupportNavigateUp()
        }
    }
}

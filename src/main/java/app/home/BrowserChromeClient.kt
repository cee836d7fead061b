/*
 * Drives the browser fragment's progress bar, page-title bookkeeping and JS alerts, with mode
 * choosing between two variants. In both modes, progress updates the bar and hides it at 100. When
 * a title arrives, the shimmer is hidden and stopped, and the page URL, title and a favicon link
 * are stored on the owner. Unless the owner is a Facebook source, a record job is then launched on
 * IO: InsertDownloadRecordCoroutine when mode is 0, SaveFaviconRecordAltJob otherwise. Mode 0 also
 * auto-confirms JS alerts.
 */
package app.home

import android.net.Uri
import android.webkit.JsResult
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.compare.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.coroutine.CoroutineLauncher

class BrowserChromeClient(val owner: BrowserFragment, val mode: Int) : WebChromeClient()
{
    override fun onProgressChanged(
        webView1: WebView, newProgress: Int
    )
    {
        val binding = owner.binding
        when (mode)
        {
            0 ->
            {
                // The bar is hidden at 100 but never made visible here, so showing it again for a
                // new page depends on code outside this class.
                binding.progressBar.progress = newProgress
                if (newProgress == 100)
                {
                    AppUtils.setViewVisible(binding.progressBar, false)
                }
            }

            else ->
            {
                binding.progressBar.progress = newProgress
                if (newProgress == 100)
                {
                    AppUtils.setViewVisible(binding.progressBar, false)
                }

            }
        }
    }

    override fun onReceivedTitle(
        view: WebView?, title: String?
    )
    {

        // The two branches match except for the job launched at the end.
        when (mode)
        {
            0 ->
            {
                super.onReceivedTitle(view, title)
                owner.apply {
                    // Any exception inside this block is swallowed, so fields not yet assigned
                    // keep their old values.
                    try {
                        AppUtils.setViewVisible(binding.webViewLoadingShimmer, false)

                        binding.webViewLoadingShimmer.stopShimmer()
                        // A null view or URL gives the text "null", which fails isValidUrl and
                        // yields an empty favicon link.
                        anyJson = view?.url.toString()

                        currentUrl3 = title.toString()
                        // Favicon service link for the page's host
                        lastMediaUrl = if (
                            anyJson != "about:blank" &&
                            URLUtil.isValidUrl(anyJson) &&
                            !URLUtil.isValidUrl(title)
                        ) {
                            val domain = Uri.parse(anyJson).host
                            "https://www.google.com/s2/favicons?sz=64&domain_url=${domain}"

                        } else {
                            ""
                        }
                    }
                    catch (e: Exception){}
                }

                if (!owner.isFacebookSource) {
                    val url = view?.url.toString()
                    // The title must not itself be a valid URL, so a page whose title is only its
                    // address is not recorded.
                    if (url != "about:blank" && URLUtil.isValidUrl(url) && !URLUtil.isValidUrl(title)) {
                        val coroutine = InsertDownloadRecordCoroutine(
                            owner, Uri.parse(url).host.toString(), title, url, null)
                        // Each title opens a new IO scope that is not tied to the fragment, so the
                        // job can outlive the page.
                        CoroutineLauncher.launch(CoroutineScope(Dispatchers.IO), null, null, coroutine, 3)
                    }
                }

            }

            else ->
            {
                super.onReceivedTitle(view, title)
                owner.apply {
                    try {
                        AppUtils.setViewVisible(binding.webViewLoadingShimmer, false)

                        binding.webViewLoadingShimmer.stopShimmer()
                        anyJson = view?.url.toString()

                        currentUrl3 = title.toString()
                        lastMediaUrl = if (
                            anyJson != "about:blank" &&
                            URLUtil.isValidUrl(anyJson) &&
                            !URLUtil.isValidUrl(title)
                        ) {
                            val domain = Uri.parse(anyJson).host
                            "https://www.google.com/s2/favicons?sz=64&domain_url=${domain}"

                        } else {
                            ""
                        }
                    }
                    catch (e: Exception){}
                }

                if (!owner.isFacebookSource) {
                    val url = view?.url.toString()
                    if (url != "about:blank" && URLUtil.isValidUrl(url) && !URLUtil.isValidUrl(title)) {
                        // Same checks as in mode 0, but the saving job is SaveFaviconRecordAltJob.
                        val coroutine = SaveFaviconRecordAltJob(owner, Uri.parse(url).host.toString(), title, url, null)
                        CoroutineLauncher.launch(CoroutineScope(Dispatchers.IO), null, null, coroutine, 3)
                    }
                }
            }
        }

    }

    override fun onJsAlert(
        view: WebView?, url: String?, message: String?, result: JsResult?
    ): Boolean {

        return when (mode) {
            // Returning true tells WebView the alert is handled, so no dialog is shown. The
            // JsResult is confirmed here so page script can continue.
            0 -> {
                result?.confirm()
                true
            }
            else -> {
                // Other modes keep WebView's default alert handling.
                super.onJsAlert(view, url, message, result)
            }
        }
    }
}

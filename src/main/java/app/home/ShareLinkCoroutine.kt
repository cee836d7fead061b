/*
 * Shares a deep link for a website through AppConfig.shareDeepLink. Uri.encode escapes websiteUrl,
 * so characters such as & and ? stay inside the url query parameter.
 */
package app.home

import android.net.Uri
import app.config2.AppConfig

class ShareLinkCoroutine(
    private val browserFragment: BrowserFragment,
    private val websiteTitle: String,
    private val websiteUrl: String,
    private val websiteIcon: String
) : SuspendFun {

    override suspend fun run() {
        AppConfig.shareDeepLink(
            this.browserFragment.requireContext(),
            this.websiteTitle.toString(),
            Uri.parse("https://links.example/website?url=" + Uri.encode(this.websiteUrl)),
            Uri.parse(this.websiteIcon.toString()),
            HomeWebsiteClickHandler(this.browserFragment, 1)
        )
    }
}

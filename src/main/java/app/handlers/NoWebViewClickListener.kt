/*
 * Either closes the screen or opens the WebView package's store listing, depending on the kind
 * fixed at construction.
 */
package app.handlers

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import video.downloader.fastdownloader.download.activities.NoWebViewActivity

/**
 * Shared OnClickListener for NoWebViewActivity.
 * Kinds 0 and 1 close the screen; any other kind opens Android System WebView in the store.
 */
class NoWebViewClickListener(
    private val activity: NoWebViewActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val activity = this.activity
        // Kinds 0 and 1 do the same thing; every other value, negatives included, goes to the
        // store.
        when (this.kind) {
            0 -> {
                activity.finish()
            }
            1 -> {
                activity.finish()
            }
            else -> {
                val uri = Uri.parse("market://details?id=com.google.android.webview")
                val intent = Intent("android.intent.action.VIEW", uri)
                intent.addFlags(1207959552)
                // The market: scheme needs an installed store app; when none handles it,
                // ActivityNotFoundException is caught and the same listing is opened through an
                // http URL, a call that has no catch of its own.
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    activity.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.webview")
                        )
                    )
                }
            }
        }
    }
}

/*
 * Shows a TikTok help screen and, each time the screen resumes or (on API 28 and later) gains
 * window focus, reads the clipboard and starts a TikTok scrape if it holds a matching link.
 * onCreate checks the layout's views, builds the binding, publishes the activity through the
 * static instance, creates the Retrofit service and database handle, attaches click listeners and
 * launches a background coroutine. onResume and onWindowFocusChanged run the same clipboard test.
 * On a match, clearClipboard empties the clipboard so that the next of these callbacks finds no
 * link and does not start a second scrape.
 */
package video.downloader.fastdownloader.download.activities

import database.DatabaseHolder
import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.api.ApiClient
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import facebook.MediaScraper
import app.dialog.ProgressDialogHolder
import app.json.PayloadHolder
import app.model.ItemHolder
import app.handlers.BaseActivity
import app.handlers.TiktokHelpClickListener
import app.handlers.tiktokHelpDelayCoroutine
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.api.tiktok.RetrofitServiceForTiktok
import video.downloader.fastdownloader.download.R

class TiktokHelpActivity : BaseActivity() {

    /**
     * Assigned only in onCreate after every required view is found; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ItemHolder

    lateinit var retrofitService: RetrofitServiceForTiktok

    /**
     * Filled from DatabaseHolder in onCreate; it stays null only if onCreate threw before that
     * step.
     */
    var database: DownloadDatebase? = null

    companion object {
        /**
         * Holds at most one activity; creating a newer TiktokHelpActivity overwrites it.
         */
        var instance: TiktokHelpActivity? = null
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val view: View = layoutInflater.inflate(R.layout.activity_tiktok_help, null, false)
        // Look up every required view; the id of the first missing one is reported below
        var missingId = 2131362510
        // The views found by numeric id here and at the two later numeric steps are only checked
        // for presence; ItemHolder receives just root, textView, cardView and spacerView.
        if ((ViewBindings.findChildViewById<View>(view, 2131362510) as Button?) != null) {
            missingId = R.id.labelText
            val textView = ViewBindings.findChildViewById<TextView>(view, R.id.labelText)
            if (textView != null) {
                missingId = 2131362933
                if ((ViewBindings.findChildViewById<View>(view, 2131362933) as CardView?) != null) {
                    val root = view as ConstraintLayout
                    missingId = R.id.cardView
                    val cardView = ViewBindings.findChildViewById<CardView>(view, R.id.cardView)
                    if (cardView != null) {
                        missingId = 2131364224
                        if ((ViewBindings.findChildViewById<View>(view, 2131364224) as TextView?) != null) {
                            missingId = R.id.spacerView
                            val spacerView = ViewBindings.findChildViewById<View>(view, R.id.spacerView)
                            if (spacerView != null) {
                                binding = ItemHolder(5, root, textView, cardView, spacerView)
                                setContentView(binding.getOwner() as ConstraintLayout)
                                // Stored statically so other code can reach this screen. It is
                                // cleared in onDestroy when the activity ends.
                                instance = this
                                retrofitService = ApiClient.createTikTokService()
                                database = DatabaseHolder.getDatabase(applicationContext)
                                (binding.session as CardView).setOnClickListener(TiktokHelpClickListener(this, 0))
                                logEvent("TiktokHelpActivityOnCreate")
                                (binding.state as TextView).setOnClickListener(TiktokHelpClickListener(this, 1))
                                // Started after both listeners are attached, on the IO dispatcher,
                                // so it runs off the main thread.
                                CoroutineLauncher.scope(Dispatchers.IO).launch { tiktokHelpDelayCoroutine(this@TiktokHelpActivity) }
                                return
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then holds that view's id, so if
        // labelText is absent the message names the labelText resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()
        logEvent("TiktokHelpOnResume")
        // Any exception in the clipboard read, dialog or scrape start is caught and ignored, so
        // onResume itself never fails from this block.
        try {
            val systemService = getSystemService("clipboard")
            val clipboardManager =
                if (systemService is ClipboardManager) systemService as ClipboardManager else null
            // With no clipboard service, no clip or no text, the elvis fallback is the Char 'a';
            // its string "a" fails URLUtil.isValidUrl, so nothing is started.
            val clipData = clipboardManager?.getPrimaryClip()?.getItemAt(0)?.getText() ?: 'a'
            val label = clipboardManager?.getPrimaryClipDescription()?.label
            // A null description makes label null, and null.toString() is "null", so an unlabelled
            // clip passes; any label containing "Video Link" in any letter case stops processing.
            if (!label.toString().contains("Video Link", true)) {
                if (URLUtil.isValidUrl(clipData.toString())) {
                    // The clipboard is cleared only when the TikTok test below matches. A
                    // non-TikTok link is left in place.
                    // This test is case-sensitive. A match needs "tiktok" together with "video/",
                    // or "vt.tiktok" on its own.
                    if ((clipData.toString().contains(
                            "tiktok",
                            false
                        ) && clipData.toString()
                            .contains("video/", false)) || clipData.toString()
                            .contains("vt.tiktok", false)
                    ) {
                        // The clear comes first so that a later onResume or onWindowFocusChanged
                        // reads "" and fails the URL test. clipText is built from clipData, which
                        // was read before the clear.
                        clearClipboard()
                        val clipText = clipData.toString()
                        logEvent("TiktokHelpActivityDownloadVideoByResume")
                        ProgressDialogHolder.show(this)
                        // The dialog is shown and the scrape started before pendingRequest is set,
                        // so the pairing of this activity with the link is stored only after
                        // startTiktokMethodOne returns.
                        MediaScraper.startTiktokMethodOne(clipText)
                        MediaScraper.pendingRequest = PayloadHolder(this, clipText)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Same test and steps as onResume, including the same event name. It runs only when focus
        // is gained and on API 28 or higher; with hasFocus false the clipboard is not read.
        if (hasFocus && Build.VERSION.SDK_INT >= 28) {
            try {
                val systemService = getSystemService("clipboard")
                val clipboardManager =
                    if (systemService is ClipboardManager) systemService as ClipboardManager else null
                val clipData = clipboardManager?.getPrimaryClip()?.getItemAt(0)?.getText() ?: 'a'
                val label = clipboardManager?.getPrimaryClipDescription()?.label
                if (!label.toString().contains("Video Link", true)) {
                    if (URLUtil.isValidUrl(clipData.toString())) {
                        if ((clipData.toString().contains(
                                "tiktok",
                                false
                            ) && clipData.toString()
                                .contains("video/", false)) || clipData.toString()
                                .contains("vt.tiktok", false)
                        ) {
                            clearClipboard()
                            val clipText = clipData.toString()
                            logEvent("TiktokHelpActivityDownloadVideoByResume")
                            ProgressDialogHolder.show(this)
                            MediaScraper.startTiktokMethodOne(clipText)
                            MediaScraper.pendingRequest = PayloadHolder(this, clipText)
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onDestroy() {
        // The identity check stops an older activity that finishes after a newer one was created
        // from nulling the newer reference.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    fun clearClipboard() {
        try {
            // The unchecked cast throws ClassCastException if the service is not a
            // ClipboardManager. That and any setPrimaryClip failure are swallowed, leaving the
            // clipboard unchanged.
            val clipboardManager = getSystemService("clipboard") as ClipboardManager
            // Puts an empty text clip labelled "sample data" rather than removing the clip; later
            // reads get "", which fails URLUtil.isValidUrl, and the label does not contain "Video
            // Link".
            val newPlainText = ClipData.newPlainText("sample data", "")
            clipboardManager.setPrimaryClip(newPlainText)
        } catch (e2: Exception) {
        }
    }
}

/*
 * Handles the two link buttons of DailymotionPlayer, and type picks the action: 0 copies baseUrl
 * to the clipboard, and any other value opens a share chooser. Each click first logs an event
 * through the player. Every message shown comes from the player's resources, so the listener needs
 * a live player activity.
 */
package app.handlers

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.Toast
import video.downloader.fastdownloader.download.activities.DailymotionPlayer
import video.downloader.fastdownloader.download.R

class DailymotionLinkClickListener(
    val player: DailymotionPlayer,
    val baseUrl: String,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val player: DailymotionPlayer = this.player
        when (this.type) {
            0 -> {
                player.logEvent("Design_two_copy_link_click")
                try {
                    // Any exception here, such as the service lookup failing the cast, skips the
                    // success toast and shows the error toast instead, so a failed copy ends with
                    // a message.
                    val clipboard = player.getSystemService("clipboard") as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("Video Link", baseUrl))
                    Toast.makeText(
                        player,
                        player.resources.getString(R.string.link_copied),
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (e: Exception) {
                    Toast.makeText(
                        player,
                        player.resources.getString(R.string.went_wrong_browser),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> {
                player.logEvent("Design_two_share_link_click")
                val intent = Intent("android.intent.action.SEND")
                intent.type = "text/plain"
                intent.putExtra("android.intent.extra.SUBJECT", player.resources.getString(R.string.app_name))
                // The shared text is baseUrl followed by a store link built from the running app's
                // package name.
                intent.putExtra(
                    "android.intent.extra.TEXT",
                    StringBuilder(
                        "Check this video : " + baseUrl + " \n\n download this app for download any video "
                    ).append("\nhttps://play.google.com/store/apps/details?id=")
                        .append(player.applicationContext.packageName).toString()
                )
                // createChooser asks the system to list the apps that accept plain text instead of
                // opening one app directly.
                player.startActivity(Intent.createChooser(intent, "Choose one"))
            }
        }
    }
}

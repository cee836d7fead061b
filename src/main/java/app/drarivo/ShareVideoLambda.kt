/*
 * Shares a video link as plain text. It builds an ACTION_SEND intent with the app name as subject
 * and a message ending in the given value, then opens a system chooser.
 */
package app.drarivo

import android.content.Intent
import android.util.Log
import video.downloader.fastdownloader.download.R

internal class ShareVideoLambda(
    private val fragment: DrariVoFragment
) : (Any?) -> Unit {
    override fun invoke(url: Any?) {
        Log.i("data", "onCreate: deep link url ====>" + url + " ")
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            fragment.resources.getString(R.string.app_name)
        )
        // The value is joined by string concatenation, so a null url shows up as the text null.
        val shareMessage =
            "\nHey my friend see this amazing video.\n\n " + url
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        fragment.startActivity(Intent.createChooser(intent, "Share video"))
    }
}

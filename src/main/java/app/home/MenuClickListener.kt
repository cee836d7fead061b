/*
 * Handles menu item clicks for one URL, and the mode chosen per item selects the action. Modes 0
 * and 1 save the link as a download record in two variants, mode 2 starts scraping media, mode 3
 * looks up site details from the host, and any other mode copies the link.
 */
package app.home

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.view.MenuItem
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.R

class MenuClickListener(
    val fragment: BrowserFragment,
    val url: String,
    val mode: Int
) : MenuItem.OnMenuItemClickListener {

    /**
     * Same fields, with the URL given first.
     */
    constructor(url: String, fragment: BrowserFragment, mode: Int) : this(fragment, url, mode)

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (mode) {
            0 -> {
                fragment.saveDownloadRecord(url,false)
            }
            1 -> {
                fragment.saveDownloadRecord(url,true)
            }
            // Modes 2 and 3 run in a new standalone scope on Dispatchers.IO, not bound to the
            // fragment's lifecycle.
            2 -> {
                // Launch Get Media coroutine
                CoroutineScope(Dispatchers.IO).launch(block = ScrapeLaunchCoroutine(fragment,url))

            }
            3 -> {
                // Launch About Site coroutine
                val host = Uri.parse(url).host.toString()
                CoroutineScope(Dispatchers.IO).launch(block = FaviconFetcher(fragment,host,url))
            }
            else -> { // Copy Link (Default)
                val clipboard =
                    fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Video Link", url)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.copied_ur), Toast.LENGTH_SHORT).show()
            }
        }
        // Every mode returns false, reporting the click as not consumed.
        return false
    }
}

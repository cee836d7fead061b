/*
 * Handles a click on a history entry by mode. Mode 0 asks the HistoryActivity source to save the
 * entry as a tab with false. Any other mode shares the entry's title, URL and favicon through
 * AppConfig.shareDeepLink.
 */
package app.download.list

import android.content.Context
import android.net.Uri
import android.view.View
import app.callbacks.ActionLambda
import app.config2.AppConfig
import app.model.HistoryFile
import video.downloader.fastdownloader.download.activities.HistoryActivity

class HistoryClickListener(
    private val adapter: MediaListAdapter,
    private val file: HistoryFile,
    private val didReceiveUsersResponse: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (didReceiveUsersResponse) {
            0 -> (adapter.source as HistoryActivity).saveHistoryAsTab(file, false)
            else -> {
                // Uri.encode keeps the whole page URL intact as a single query parameter value.
                AppConfig.shareDeepLink(
                    adapter.owner as Context,
                    file.websiteTitle.toString(),
                    Uri.parse("https://share.example/website?url=" + Uri.encode(file.Url.toString())),
                    Uri.parse(file.favicon.toString()),
                    ActionLambda(adapter, 16)
                )
            }
        }
    }
}

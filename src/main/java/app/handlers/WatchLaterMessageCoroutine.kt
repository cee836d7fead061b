/*
 * Formats a progress line from a counter shared through Ref.IntRef, so each runMessage call shows
 * the latest value written elsewhere.
 */
package app.handlers

import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.WatchLaterActivity

// Updates the progress dialog with the current count out of the listed videos.
class WatchLaterMessageCoroutine(private val activity: WatchLaterActivity, private val count: Ref.IntRef) {

        fun runMessage() {

            if (activity.progress.isShowing) {

                // Example: count 3 with 10 adapter items gives "3 of 10 " followed by the videos
                // string.
                val message = StringBuilder()
                message.append(count.element)
                message.append(" of ")
                message.append(activity.adapter.items.size)
                message.append(" ")
                message.append(activity.resources.getString(R.string.videos))
                activity.progress.setMessage(message.toString())
            }
        }
}

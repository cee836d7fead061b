/*
 * After a 100 ms pause, empties the activity's input field, makes it focusable again and removes
 * its compound drawables.
 */
package app.search

import kotlinx.coroutines.delay
import video.downloader.fastdownloader.download.activities.exploreVideos.CountryWiseVideoActivity

suspend fun clearSearchField(activity: CountryWiseVideoActivity) {
    delay(100)

    activity.binding.input.setText("")
    activity.binding.input.isFocusable = true
    activity.binding.input.isFocusableInTouchMode = true
    // Passing 0 for all four resource ids clears every compound drawable on the field.
    activity.binding.input.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
}

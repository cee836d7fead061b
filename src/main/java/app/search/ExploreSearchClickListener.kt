/*
 * Handles clicks on the region screen's search controls, with the behaviour set by the mode given
 * at construction. Mode 0 acts as a back action: it collapses an open search back to the label and
 * badge, or closes the activity when the input is not visible. Any other mode opens the search
 * input.
 */
package app.search

import android.view.View
import app.compare.AppUtils
import adapters.RegionProvider
import video.downloader.fastdownloader.download.activities.exploreVideos.CountryWiseVideoActivity

class ExploreSearchClickListener(val activity: CountryWiseVideoActivity, val mode: Int): View.OnClickListener {


    override fun onClick(v: View?) {
        when (mode) {
            0 -> {

                // An open input is collapsed here instead of leaving the screen.
                if (activity.binding.input.visibility == View.VISIBLE) {

                        AppUtils.setViewVisible(activity.binding.input, false)

                    AppUtils.setViewVisible(activity.binding.label, true)
                    AppUtils.setViewVisible(activity.binding.badge, true)
                    // The adapter is lateinit and may not be set up yet
                    val adapter = try {
                        activity.adapter
                    } catch (e: UninitializedPropertyAccessException) {
                        null
                    }
                    if (adapter != null) {
                        activity.binding.input.setText("")
                        // Resets the list to every region from RegionProvider, with no commit
                        // callback.
                        adapter.items.submitList(RegionProvider.getRegions(), null)
                    }

                    AppUtils.hideKeyboard(activity)

                } else {
                    activity.finish()
                }
            }
            else -> {
                AppUtils.setViewVisible(activity.binding.label, false)
                AppUtils.setViewVisible(activity.binding.badge, false)

                AppUtils.setViewVisible(activity.binding.input, true)
                // With the cursor at the end, typing continues after any text already in the
                // field.
                AppUtils.moveCursorToEnd(activity.binding.input)


            }
        }

    }


}

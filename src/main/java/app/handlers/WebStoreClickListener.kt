/*
 * Handles taps on the rows of a website picker, where each listener is bound to one row by
 * siteIndex and flips that site's home selection. A tap first goes through
 * setActivityValueAndCheck, which logs the row's event on the activity and reads the site's
 * current flag from dao. An enabled site is turned off only while the activity's homeWebsiteCount
 * is above 7; otherwise a toast refuses the tap. A disabled site is turned on with no count test.
 * After a change the row's right-hand drawable is swapped to match, and every path ends with
 * activity.updateWebsiteCount().
 */
package app.handlers

import android.view.View
import android.widget.Toast
import app.model.DialogCardBinding
import video.downloader.fastdownloader.download.activities.MoreWebsitesActivity

/**
 * One instance serves one row. siteIndex picks the when branch, dao holds the per-site enabled
 * flags keyed by store index, and activity supplies the row views, the running count and event
 * logging. Because siteIndex is fixed at construction, a given listener writes the same store
 * index on every tap.
 */
class WebStoreClickListener(private val activity : MoreWebsitesActivity, private val dao : DialogCardBinding, private val siteIndex : Int) : View.OnClickListener
{
    // Each site's row shows its icon on the left and 2131230969 (deselected) or 2131230970 (selected) on the right
    override fun onClick(v: View?)
    {
        // Row position and store index differ. Rows 0 to 21 plus the else branch map onto store
        // indices 1 to 23, each used by exactly one branch, and index 0 is never touched. Every
        // branch runs the same steps with its own event name, store index, view and icon, so
        // changing one row means editing that branch alone. Adding a row needs a new branch placed
        // before the else.
        when (siteIndex)
        {
            // Row 0 toggles store index 19 and redraws tvTed with left icon 2131232256. Example:
            // with 19 enabled and homeWebsiteCount at 8, the check returns true and 8 <= 7 fails,
            // so index 19 is cleared and the right drawable becomes 2131230969.
            0 ->
            {
                // The event is logged inside the check, before the floor test, so a click that the
                // toast later refuses is still recorded.
                if (setActivityValueAndCheck(dao, "\$dao", activity, "ted_click_web_store", 19))
                {
                    // The floor is inclusive: at 7 or fewer the deselect is refused, and at 8 or
                    // more it proceeds. If the count matches the enabled flags, deselecting can
                    // bring it down to 7 but never below. The value is read as the activity holds
                    // it and is not recomputed here; this branch relies on the updateWebsiteCount
                    // call at its end.
                    if (activity.homeWebsiteCount <= 7)
                    {
                        // On refusal neither the stored flag nor the drawable changes, so the row
                        // keeps showing as selected.
                        Toast.makeText(activity, "Select at least 7", Toast.LENGTH_SHORT).show()
                    }
                    else
                    {
                        // The flag is written before the row is redrawn, so the stored state and
                        // the icon agree by the time the count is refreshed below.
                        dao.setWebsiteSelected(19, false)
                        // The arguments are left, top, right, bottom, and 0 leaves top and bottom
                        // empty. The left keeps the row icon in both states, so only the right
                        // drawable tells selected from deselected.
                        activity.binding.tvTed.setCompoundDrawablesWithIntrinsicBounds(2131232256, 0, 2131230969, 0)
                    }
                }
                else
                {
                    // Selecting has no upper bound: a disabled site is enabled whatever
                    // homeWebsiteCount is, even above 7.
                    dao.setWebsiteSelected(19, true)
                    activity.binding.tvTed.setCompoundDrawablesWithIntrinsicBounds(2131232256, 0, 2131230970, 0)
                }

                // Runs on all three outcomes, including the refused one where nothing changed, so
                // the activity's count is refreshed after every tap.
                activity.updateWebsiteCount()
            }

            // Row 1 toggles store index 16 on tvTumblr with left icon 2131232372. Example: with 16
            // disabled, the check returns false and the else path enables it with no count test.
            1 ->
            {
                if (setActivityValueAndCheck(dao, "\$dao", activity, "tumblr_click_web_store", 16))
                {
                    if (activity.homeWebsiteCount <= 7)
                    {
                        Toast.makeText(activity, "Select at least 7", Toast.LENGTH_SHORT).show()
                    }
                    else
                    {
                        dao.setWebsiteSelected(16, false)
                        activity.binding.tvTumblr.setCompoundDrawablesWithIntrinsicBounds(2131232372, 0, 2131230969, 0)
                    }
                }
                else
                {
                    dao.setWebsiteSelected(16, true)
                    activity.binding.tvTumblr.setCompoundDrawablesWithIntrinsicBounds(2131232372, 0, 2131230970, 0)
                }

                activity.updateWebsiteCount()
            }

            // Row 2 toggles store index 9 on tvPinterest with left icon 2131232059. Example: with
            // 9 enabled and homeWebsiteCount at exactly 7, 7 <= 7 holds, so only the toast shows
            // and index 9 stays enabled.
            2 ->
            {
                if (setActivityValueAndCheck(dao, "\$dao", activity, "pintrest_click_web_store", 9))
                {
                    if (activity.homeWebsiteCount <= 7)
                    {
                        Toast.makeText(activity, "Select at least 7", Toast.LENGTH_SHORT).show()
                    }
                    else
                    {
                        dao.setWebsiteSelected(9, false)
                        activity.binding.tvPinterest.setCompoundDrawablesWithIntrinsicBounds(2131232059, 0, 2131230969, 0)
                    }
                }
                else
                {
                    dao.setWebsiteSelected(9, true)
                    activity.binding.tvPinterest.setCompoundDrawablesWithIntrinsicBounds(2131232059, 0, 2131230970, 0)
                }

                activity.updateWebsiteCount()
            }

            // Row 3 toggles store index 15 on tvReddit with left icon 2131232156.
            3 ->
            {
                if (setActivityValueAndCheck(dao, "\$dao", activity, "reddit_click_web_store", 15))
                {
                    if (activity.homeWebsiteCount <= 7)
                    {
                        Toast.makeText(activity, "Select at least 7", Toast.LENGTH_SHORT).show()
                    }
                    else
                    {
                        dao.setWebsiteSelected(15, false)
                        activity.binding.tvReddit.setCompoundDrawablesWithIntrinsicBounds(2131232156, 0, 2131230969, 0)
                    }
                }
                else
                {
                    dao.setWebsiteSelected(15, true)
                    activity.binding.tvReddit.setCompoundDrawablesWithIntrinsicBounds(2131232156, 0, 2131230970, 0)
                }

                activity.updateWebsiteCount()
            }

            // Row 4 toggles store index 2 on tvInstagram with left icon 2131231670.
            4 ->
            {
                if (setActivityValueAndCheck(dao, "\$dao", activity, "instagram_click_web_store", 2))
                {
                    if (activity.homeWebsiteCount <= 7)
                    {
                        Toast.makeText(activity, "Select at least 7", Toast.LENGTH_SHORT).show()
                    }
                    else
                    {
                        dao.setWebsiteSelected(2, false)
                        activity.binding.tvInstagram.setCompoundDrawablesWithIntrinsicBounds(2131231670, 0, 2131230969, 0)
                    }
                }
                else
                {
                    dao.setWebsiteSelected(2, true)
                    activity.binding.tvInstagram.setCompoundDrawablesWithIntrinsicBounds(2131231670, 0, 2131230970, 0)
                }

                activity.updateWebsiteCount()
            }

            // Row 5 toggles store index 20 on tvUtreon with left icon 2131232381.
            5 ->
            {
                if (setActivityValueAndCheck(dao, "\$dao", activity, "utreon_click_web_store", 20))
                {
                    if (activity.homeWebsiteCount <= 7)
                    {
                        Toast.makeText(activity, "Select at least 7", Toast.LENGTH_SHORT).show()
                    }
                    else
                    {
                        dao.setWebsiteSelected(20, false)
                        activity.binding.tvUtreon.setCompoundDrawablesWithIntrinsicBounds(2131232381, 0, 2131230969, 0)
                    }
                }
                else
                {
                    dao.setWebsiteSelected(20, true)
                    activity.binding.tvUtreon.setCompoundDrawablesWithIntrinsicBounds(2131232381, 0, 2131230970, 0)
                }

                activity.updateWebsiteCount()
            }

            // Row 6 redraws tvSite17 with left icon 2131230882, and its flag reads and writes all
            // use the same store index.
            6 ->
            {
                // Site stored at index 17
                if (setActivityValueAndCheck(dao, "\$dao", activity, "utreon_click_web_store", 17))
                {
                    if (activity.homeWebsiteCount <= 7)
                    {
                        Toast.makeText(activity, "Select at least 7", Toast.LENGTH_SHORT).show()
                    }
                    else
                    {
                        dao.setWebsiteSelected(17, false)
                        activity.binding.tvSite17.setCompoundDrawablesWithIntrinsicBounds(2131230882, 0, 2131230969, 0)
                    }
                }
                else
                {
                    dao.setWebsiteSelected(17, true)
                    activity.binding.tvSite17.setCompoundDrawablesWithIntrinsicBounds(2131230882, 0, 2131230970, 0)
                }

                activity.updateWebsiteCount()
            }

            // Row 7 toggles store index 7 on tvBilibili with left icon 2131231275. It is the only
            // row whose position equals its store index, so no other branch can be inferred from
            // its position.
            7 ->
            {
                if (setActivityValueAndCheck(dao, "\$dao", activity, "bilili_click_web_store", 7))
                {
                    if (activity.homeWebsiteCount <= 7)
                    {
                        Toast.makeText(activity, "Select at least 7", Toast.LENGTH_SHORT).show()
                    }
                    else
                    {
                        dao.setWebsiteSelected(7, false)
                        activity.binding.tvBilibili.setCompoundDrawablesWithIntrinsicBounds(2131231275, 0, 2131230969, 0)
                    }
                }
                else
                {
                    dao.setWebsiteSelected(7, true)
                    activity.binding.tvBilibili.setCompoundDrawablesWithIntrinsicBounds(2131231275, 0, 2131230970, 0)
                }

                activity.updateWebsiteCount()
            }

            // Row 8 toggles store index 3 on tvStatusSaver with left icon 2131232232.
            8 ->
            {
                if (setActivityValueAndCheck(dao, "\$dao", activity, "status_saver_click_web_store", 3))
                {
                    if (activity.homeWebsiteCount <= 7)
                    {
                        Toast.makeText(activity, "Select at least 7", Toast.LENGTH_SHORT).show()
                    }
                    else
                    {
                        dao.setWebsiteSelected(3, false)
                        activity.binding.tvStatusSaver.setCompoundDrawablesWithIntrinsicBounds(2131232232, 0, 2131230969, 0)
                    }
                }
                else
                {
                    dao.setWebsiteSelected(3, true)
                    activity.binding.tvStatusSaver.setCompoundDrawablesWithIntrinsicBounds(2131232232, 0, 2131230970, 0)
                }

                activity.updateWebsiteCount()
            }

            // Row 9 toggles store index 4 on tvTwitter with left icon 2131232373.
            9 ->
            {
                if (setActivityValueAndCheck(dao, "\$dao", activity, "twitter_click_web_store", 4))
                {
                    if (activity.homeWebsiteCount <= 7)
                    {
                        Toast.makeText(activity, "Select at least 7", Toast.LENGTH_SHORT).show()
                    }
                    else
                    {
                        dao.setWebsiteSelected(4, false)
                        activity.binding.tvTwitter.setCompoundDrawablesWithIntrinsicBounds(2131232373, 0, 2131230969, 0)
                    }
                }
                else
                {
                    dao.setWebsiteSelected(4, true)
                    activity.binding.tvTwitter.setCompoundDrawablesWithIntrinsicBounds(2131232373, 0, 2131230970, 0)
                }

                activity.updateWebsiteCount()
            }

            // Row 10 toggles store index 18 on tvLinkedIn with left icon 2131231681.
            10 ->
            {
                if (setActivityValueAndCheck(dao, "\$dao", activity, "linkdIn_click_web_store", 18))
                {
                    if (activity.homeWebsiteCount <= 7)
                    {
                        Toast.makeText(activity, "Select at least 7", Toast.LENGTH_SHORT).show()
                    }
                    else
                    {
                        dao.setWebsiteSelected(18, false)
                        activity.binding.tvLinkedIn.setCompoundDrawablesWithIntrinsicBounds(2131231681, 0, 2131230969, 0)
                    }
                }
                else
                {
                    dao.setWebsiteSelected(18, true)
                    activity.binding.tvLinkedIn.setCompoundDrawablesWithIntrinsicBounds(2131231681, 0, 2131230970, 0)
                }

                activity.updateWebsiteCount()
            }

            // Row 11 toggles store index 21 on tvLikee with left icon 2131231678.
            11 ->
            {
                if (setActivityValueAndCheck(dao, "\$dao", activity, "likee_click_web_store", 21))
                {
                    if (activity.homeWebsiteCount <= 7)
                    {
                        Toast.makeText(activity, "Select at least 7", Toast.LENGTH_SHORT).show()
                    }
                    else
                    {
                        dao.setWebsiteSelected(21, false)
                        activity.binding.tvLikee.setCompoundDrawablesWithIntrinsicBounds(2131231678, 0, 2131230969, 0)
                    }
                }
                else
                {
                    dao.setWebsiteSelected(21, true)
                    activity.binding.tvLikee.setCompoundDrawablesWithIntrinsicBounds(2131231678, 0, 2131230970, 0)
                }

                activity.updateWebsiteCount()
            }

            // Row 12 toggles store index 11 on tvFbWatch with left icon 2131231544.
            12 ->
            {
                if (setActivityValueAndCheck(dao, "\$dao", activity, "fbwatch_click_web_store", 11))
                {
                    if (activity.homeWebsiteCount <= 7)
                    {
                        Toast.makeText(activity, "Select at least 7", Toast.LENGTH_SHORT).show()
                    }
                    else
                    {
                        dao.setWebsiteSelected(11, false)
                        activity.binding.tvFbWatch.setCompoundDrawablesWithIntrinsicBounds(2131231544, 0, 2131230969, 0)
                    }
                }
                else
                {
                    dao.setWebsiteSelected(11, true)
                    activity.binding.tvFbWatch.setCompoundDrawablesWithIntrinsicBounds(2131231544, 0, 2131230970, 0)
                }

                activity.updateWebsiteCount()
            }

            // Row 13 toggles store index 6 on tvTikTok with left icon 2131232264.
            13 ->
            {
                if (setActivityValueAndCheck(dao, "\$dao", activity, "tiktok_click_web_store", 6))
                {
                    if (activity.homeWebsiteCount <= 7)
                    {
                        Toast.makeText(activity, "Select at least 7", Toast.LENGTH_SHORT).show()
                    }
                    else
                    {
                        dao.setWebsiteSelected(6, false)
                        activity.binding.tvTikTok.setCompoundDrawablesWithIntrinsicBounds(2131232264, 0, 2131230969, 0)
                    }
                }
                else
                {
                    dao.setWebsiteSelected(6, true)
                    activity.binding.tvTikTok.setCompoundDrawablesWithIntrinsicBounds(2131232264, 0, 2131230970, 0)
                }

                activity.updateWebsiteCount()
            }

            // Row 14 toggles store index 13 on tvTrending with left icon 2131232278.
            14 ->
            {
                if (setActivityValueAndCheck(dao, "\$dao", activity, "trending_click_web_store", 13))
                {
                    if (activity.homeWebsiteCount <= 7)
                    {
                        Toast.makeText(activity, "Select at least 7", Toast.LENGTH_SHORT).show()
                    }
                    else
                    {
                        dao.setWebsiteSelected(13, false)
                        activity.binding.tvTrending.setCompoundDrawablesWithIntrinsicBounds(2131232278, 0, 2131230969, 0)
                    }
                }
                else
                {
                    dao.setWebsiteSelected(13, true)
                    activity.binding.tvTrending.setCompoundDrawablesWithIntrinsicBounds(2131232278, 0, 2131230970, 0)
                }

                activity.updateWebsiteCount()
            }

            // Row 15 toggles store index 12 on tvMovies with left icon 2131231969.
            15 ->
            {
                if (setActivityValueAndCheck(dao, "\$dao", activity, "movies_click_web_store", 12))
                {
                    if (activity.homeWebsiteCount <= 7)
                    {
                        Toast.makeText(activity, "Select at least 7", Toast.LENGTH_SHORT).show()
                    }
                    else
                    {
                        dao.setWebsiteSelected(12, false)
                        activity.binding.tvMovies.setCompoundDrawablesWithIntrinsicBounds(2131231969, 0, 2131230969, 0)
                    }
                }
                else
                {
                    dao.setWebsiteSelected(12, true)
                    activity.binding.tvMovies.setCompoundDrawablesWithIntrinsicBounds(2131231969, 0, 2131230970, 0)
                }

                activity.updateWebsiteCount()
            }

            // Row 16 toggles store index 1, the lowest index any branch uses, on tvFacebook with
            // left icon 2131231543.
            16 ->
            {
                if (setActivityValueAndCheck(dao, "\$dao", activity, "facebook_click_web_store", 1))
                {
                    if (activity.homeWebsiteCount <= 7)
                    {
                        Toast.makeText(activity, "Select at least 7", Toast.LENGTH_SHORT).show()
                    }
                    else
                    {
                        dao.setWebsiteSelected(1, false)
                        activity.binding.tvFacebook.setCompoundDrawablesWithIntrinsicBounds(2131231543, 0, 2131230969, 0)
                    }
                }
                else
                {
                    dao.setWebsiteSelected(1, true)
                    activity.binding.tvFacebook.setCompoundDrawablesWithIntrinsicBounds(2131231543, 0, 2131230970, 0)
                }

                activity.updateWebsiteCount()
            }

            // Row 17 toggles store index 14 on tvImdb with left icon 2131231660.
            17 ->
            {
                if (setActivityValueAndCheck(dao, "\$dao", activity, "imdb_click_web_store", 14))
                {
                    if (activity.homeWebsiteCount <= 7)
                    {
                        Toast.makeText(activity, "Select at least 7", Toast.LENGTH_SHORT).show()
                    }
                    else
                    {
                        dao.setWebsiteSelected(14, false)
                        activity.binding.tvImdb.setCompoundDrawablesWithIntrinsicBounds(2131231660, 0, 2131230969, 0)
                    }
                }
                else
                {
                    dao.setWebsiteSelected(14, true)
                    activity.binding.tvImdb.setCompoundDrawablesWithIntrinsicBounds(2131231660, 0, 2131230970, 0)
                }

                activity.updateWebsiteCount()
            }

            // Row 18 toggles store index 8 on tvVimeo with left icon 2131232389.
            18 ->
            {
                if (setActivityValueAndCheck(dao, "\$dao", activity, "vimeo_click_web_store", 8))
                {
                    if (activity.homeWebsiteCount <= 7)
                    {
                        Toast.makeText(activity, "Select at least 7", Toast.LENGTH_SHORT).show()
                    }
                    else
                    {
                        dao.setWebsiteSelected(8, false)
                        activity.binding.tvVimeo.setCompoundDrawablesWithIntrinsicBounds(2131232389, 0, 2131230969, 0)
                    }
                }
                else
                {
                    dao.setWebsiteSelected(8, true)
                    activity.binding.tvVimeo.setCompoundDrawablesWithIntrinsicBounds(2131232389, 0, 2131230970, 0)
                }

                activity.updateWebsiteCount()
            }

            // Row 19 toggles store index 22 on tvUnsplash with left icon 2131232378.
            19 ->
            {
                if (setActivityValueAndCheck(dao, "\$dao", activity, "unsplash_click_web_store", 22))
                {
                    if (activity.homeWebsiteCount <= 7)
                    {
                        Toast.makeText(activity, "Select at least 7", Toast.LENGTH_SHORT).show()
                    }
                    else
                    {
                        dao.setWebsiteSelected(22, false)
                        activity.binding.tvUnsplash.setCompoundDrawablesWithIntrinsicBounds(2131232378, 0, 2131230969, 0)
                    }
                }
                else
                {
                    dao.setWebsiteSelected(22, true)
                    activity.binding.tvUnsplash.setCompoundDrawablesWithIntrinsicBounds(2131232378, 0, 2131230970, 0)
                }

                activity.updateWebsiteCount()
            }

            // Row 20 toggles store index 23, the highest index any branch uses, on tvPexels with
            // left icon 2131232060.
            20 ->
            {
                if (setActivityValueAndCheck(dao, "\$dao", activity, "pexel_click_web_store", 23))
                {
                    if (activity.homeWebsiteCount <= 7)
                    {
                        Toast.makeText(activity, "Select at least 7", Toast.LENGTH_SHORT).show()
                    }
                    else
                    {
                        dao.setWebsiteSelected(23, false)
                        activity.binding.tvPexels.setCompoundDrawablesWithIntrinsicBounds(2131232060, 0, 2131230969, 0)
                    }
                }
                else
                {
                    dao.setWebsiteSelected(23, true)
                    activity.binding.tvPexels.setCompoundDrawablesWithIntrinsicBounds(2131232060, 0, 2131230970, 0)
                }

                activity.updateWebsiteCount()
            }

            // Row 21 is the last explicit position and toggles store index 10 on tvDailymotion
            // with left icon 2131231386.
            21 ->
            {
                if (setActivityValueAndCheck(dao, "\$dao", activity, "dailymotion_click_web_store", 10))
                {
                    if (activity.homeWebsiteCount <= 7)
                    {
                        Toast.makeText(activity, "Select at least 7", Toast.LENGTH_SHORT).show()
                    }
                    else
                    {
                        dao.setWebsiteSelected(10, false)
                        activity.binding.tvDailymotion.setCompoundDrawablesWithIntrinsicBounds(2131231386, 0, 2131230969, 0)
                    }
                }
                else
                {
                    dao.setWebsiteSelected(10, true)
                    activity.binding.tvDailymotion.setCompoundDrawablesWithIntrinsicBounds(2131231386, 0, 2131230970, 0)
                }

                activity.updateWebsiteCount()
            }

            else ->
            {
                // This branch runs for siteIndex 22 and also for any value outside 0 to 21,
                // negatives included. An unexpected index therefore toggles store index 5 on
                // tvVeoh rather than doing nothing.
                if (setActivityValueAndCheck(dao, "\$dao", activity, "veoh_click_web_store", 5))
                {
                    if (activity.homeWebsiteCount <= 7)
                    {
                        Toast.makeText(activity, "Select at least 7", Toast.LENGTH_SHORT).show()
                    }
                    else
                    {
                        dao.setWebsiteSelected(5, false)
                        activity.binding.tvVeoh.setCompoundDrawablesWithIntrinsicBounds(2131232382, 0, 2131230969, 0)
                    }
                }
                else
                {
                    dao.setWebsiteSelected(5, true)
                    activity.binding.tvVeoh.setCompoundDrawablesWithIntrinsicBounds(2131232382, 0, 2131230970, 0)
                }

                activity.updateWebsiteCount()
            }
        }

    }
}

/** Logs the row's click event and answers whether the site [webSiteId] is currently on home. */
fun setActivityValueAndCheck(dao: DialogCardBinding, name: String, activity: MoreWebsitesActivity, event: String, webSiteId: Int): Boolean {
    // Logging comes first and has no condition, so every tap on every row records its event,
    // whether it then selects, deselects or is refused.
    activity.logEvent(event)
    // Returns the flag as it stood before this tap. True sends the caller down the deselect path
    // with its floor check, and false sends it down the select path.
    return dao.isSiteEnabled(webSiteId)
}

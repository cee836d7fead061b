/*
 * Handles the security-question screen's back button (code 0) and question picker (any other
 * code). The picker inflates R.menu.question into a PopupMenu anchored at the clicked view and
 * shows it. It then shrinks every item title and attaches a QuestionMenuItemClickListener to each
 * of the three question items.
 */
package app.vault

import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.Menu
import androidx.appcompat.widget.PopupMenu
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.privateVault.SecurityQuestionActivity

class SecurityQuestionMenuClickListener(
    val activity: SecurityQuestionActivity, val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.logEvent("back_question_activity")
                activity.finish()
            }

            else -> {
                activity.logEvent("btn_question_activity")
                // v!! throws if the click arrives without a view, since the popup needs an anchor.
                val popup = PopupMenu(
                    activity, v!!
                )
                val inflater = popup.menuInflater
                val menu: Menu = popup.menu
                inflater.inflate(R.menu.question, menu)
                // Shows the popup first; the items are styled and wired afterwards
                popup.show()
                val size = menu.size()
                for (i in 0 until size) {
                    val item = menu.getItem(i)
                    val s = SpannableString(menu.getItem(i).title.toString())
                    // The span covers the whole title, from 0 to its length, drawing it at 80% of
                    // normal size.
                    s.setSpan(RelativeSizeSpan(0.80f), 0, s.length, 33)
                    item.title = s
                }
                val x = menu.findItem(R.id.privacy_question1)
                // The codes follow QuestionMenuItemClickListener's mapping, where
                // privacy_question3 is code 1 and privacy_question2 is code 2, so each item sets
                // its own text.
                x.setOnMenuItemClickListener(QuestionMenuItemClickListener(activity, 0))
                val y = menu.findItem(R.id.privacy_question3)
                y.setOnMenuItemClickListener(QuestionMenuItemClickListener(activity, 1))
                val z = menu.findItem(R.id.privacy_question2)
                z.setOnMenuItemClickListener(QuestionMenuItemClickListener(activity, 2))
            }
        }
    }
}

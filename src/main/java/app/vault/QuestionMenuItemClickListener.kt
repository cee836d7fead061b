/*
 * Sets the security-question screen's question text to a string resource chosen by the action
 * code: 0 gives privacy_question1, 1 gives privacy_question3, and any other code gives
 * privacy_question2.
 */
package app.vault

import android.view.MenuItem
import android.widget.TextView
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.privateVault.SecurityQuestionActivity

class QuestionMenuItemClickListener(
    val activity: SecurityQuestionActivity,
    val action: Int
) : MenuItem.OnMenuItemClickListener {
    /**
     * Every branch returns true, marking the menu click as handled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (action) {
            0 -> {
                (activity.binding.questionText as TextView).text = activity.getText(R.string.privacy_question1)
                return true
            }
            1 -> {
                (activity.binding.questionText as TextView).text = activity.getText(R.string.privacy_question3)
                return true
            }

            else -> {
                (activity.binding.questionText as TextView).text = activity.getText(R.string.privacy_question2)
                return true
            }
        }
    }
}

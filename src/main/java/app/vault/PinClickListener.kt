/*
 * Handles clicks on the PIN setup screen, with one listener per control told apart by a position
 * index. Digit keys append the text of a keypad TextView to the activity's enteredCode and then
 * call addDigit, while position 7 trims the last character. Other positions log an event and then
 * close the screen, open the security question screen, or swap the setup layout for the login
 * layout. All state lives in the activity, which this listener reads and changes directly.
 */
package app.vault

import android.content.Intent
import android.view.View
import video.downloader.fastdownloader.download.activities.privateVault.SecurityQuestionActivity
import video.downloader.fastdownloader.download.activities.privateVault.SetupAuthenticationActivity

class PinClickListener(
    private val activity: SetupAuthenticationActivity,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Positions 1 to 6 and 10 to 12 each append one key's text; the else branch catches every
        // position not named here, including negative ones.
        when (position) {

            0 -> {
                activity.logEvent("back_setup_activity")
                activity.finish()
            }

            1 -> {
                activity.enteredCode += (activity.binding.keypad.bottomRightSize as android.widget.TextView).text
                activity.addDigit()
            }

            2 -> {
                activity.enteredCode += (activity.binding.keypad.leftEdge as android.widget.TextView).text
                activity.addDigit()
            }

            3 -> {
                activity.enteredCode += (activity.binding.keypad.topEdge as android.widget.TextView).text
                activity.addDigit()
            }

            4 -> {
                activity.enteredCode += (activity.binding.keypad.rightEdge as android.widget.TextView).text
                activity.addDigit()
            }

            5 -> {
                activity.enteredCode += (activity.binding.keypad.bottomEdge as android.widget.TextView).text
                activity.addDigit()
            }

            6 -> {
                activity.enteredCode += (activity.binding.keypad.topRightSize as android.widget.TextView).text
                activity.addDigit()
            }

            //back
            7 -> {
                // Both checks guard the trim, because substring on an empty code would be given an
                // end index of -1 and throw.
                if (activity.digitList.isNotEmpty()) {
                    if (activity.enteredCode.isNotEmpty()) {
                        // Removes the element 1, not the item at index 1
                        activity.digitList.remove(1)
                        val code: String = activity.enteredCode
                        activity.enteredCode = code.substring(0, code.length - 1)
                        // The indicator is redrawn from digitList's size, not from the length of
                        // enteredCode.
                        activity.showDigits(activity.digitList.size)
                    }
                }
            }

            8 -> {
                activity.logEvent("forgot_setup_activity")
                // finish is called before startActivity, so the security question screen replaces
                // this one rather than stacking on top of it.
                activity.finish()
                activity.startActivity(Intent(activity, SecurityQuestionActivity::class.java))
            }

            9 -> {
                activity.logEvent("setup_authentication")
                // The flag is saved before the layouts switch, so it records that setup was shown.
                activity.pref.putBoolean("isShowSetupAuthentication", true)
                activity.binding.loginLayout.visibility = View.VISIBLE
                activity.binding.setupLayout.visibility = View.GONE
            }

            10 -> {
                activity.enteredCode += (activity.binding.keypad.topLeftTreatment as android.widget.TextView).text
                activity.addDigit()
            }

            11 -> {
                activity.enteredCode += (activity.binding.keypad.topRightTreatment as android.widget.TextView).text
                activity.addDigit()
            }

            12 -> {
                activity.enteredCode += (activity.binding.keypad.bottomLeftTreatment as android.widget.TextView).text
                activity.addDigit()
            }

            else -> {
                activity.enteredCode += (activity.binding.keypad.bottomLeftSize as android.widget.TextView).text
                activity.addDigit()
            }
        }
    }
}

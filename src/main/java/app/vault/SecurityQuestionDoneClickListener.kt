/*
 * Handles the buttons of the security-question screen: code 0 is Done and any other code is Skip.
 * Done needs a non-blank answer, then matches the displayed question text against two string
 * resources to choose the key securityQuestionOne, securityQuestionTwo or securityQuestionThree.
 * With no stored password it saves the answer and the passed password and opens the vault. With a
 * stored password it compares the answer to the saved one, and on a match it blanks the password
 * and opens SetupAuthenticationActivity. Skip saves the password and sets isSetSecurityQuestion.
 */
package app.vault

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.privateVault.PrivateVaultActivity
import video.downloader.fastdownloader.download.activities.privateVault.SecurityQuestionActivity
import video.downloader.fastdownloader.download.activities.privateVault.SetupAuthenticationActivity

/**
 * password is the value handed in when the listener is built. Only the Skip branch tests it for
 * null.
 */
class SecurityQuestionDoneClickListener(
    val activity: SecurityQuestionActivity,
    val password: String?,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // The event is logged before validation, so it is recorded even for an empty
                // answer.
                activity.logEvent("done_question_activity")
                // trim is used only for this emptiness test, and the saved or compared answer is
                // the untrimmed text, so "Rex " and "Rex" do not match.
                if ((activity.binding.answerInput as EditText).text.trim().isNotEmpty()) {
                    // The question is identified by the text currently shown, which
                    // QuestionMenuItemClickListener sets, and any text matching neither resource
                    // falls to the third branch.
                    if ((activity.binding.questionText as TextView).text == activity.getText(R.string.privacy_question1)
                    ) {
                        // A null or empty stored password means setup mode, where the answer is
                        // stored with the new password. Otherwise this is recovery mode.
                        if (activity.pref.getString("privatePassword").isNullOrEmpty()) {
                            activity.pref.putString("privatePassword", password.toString())
                            activity.pref.putString(
                                "securityQuestionOne", (activity.binding.answerInput as EditText).text.toString()
                            )
                            activity.finish()
                            activity.startActivity(
                                Intent(
                                    activity, PrivateVaultActivity::class.java
                                )
                            )
                        } else {
                            // The comparison is exact and case-sensitive, so "rex" fails against a
                            // stored "Rex". A wrong answer clears the field and shows an error
                            // instead.
                            if ((activity.binding.answerInput as EditText).text.toString() == activity.pref.getString(
                                    "securityQuestionOne"
                                )
                            ) {
                                // A blank password puts later runs of this listener back in setup
                                // mode, and SetupAuthenticationActivity is where a new password is
                                // chosen.
                                activity.pref.putString(
                                    "privatePassword", ""
                                )
                                activity.finish()
                                activity.startActivity(
                                    Intent(
                                        activity, SetupAuthenticationActivity::class.java
                                    )
                                )
                            } else {
                                (activity.binding.answerInput as EditText).text?.clear()
                                (activity.binding.answerInput as EditText).error = activity.getString(
                                    R.string.error_msg_wrong_answer
                                )

                            }
                        }
                    } else if ((activity.binding.questionText as TextView).text == activity.getText(R.string.privacy_question3)
                    ) {

                        // This follows the same flow as the first question, but privacy_question3
                        // stores and checks its answer under securityQuestionTwo.
                        if (activity.pref.getString("privatePassword").isNullOrEmpty()) {
                            activity.pref.putString("privatePassword", password.toString())
                            activity.pref.putString(
                                "securityQuestionTwo", (activity.binding.answerInput as EditText).text.toString()
                            )
                            activity.finish()
                            activity.startActivity(
                                Intent(
                                    activity, PrivateVaultActivity::class.java
                                )
                            )
                        } else {
                            if ((activity.binding.answerInput as EditText).text.toString() == activity.pref.getString(
                                    "securityQuestionTwo"
                                )
                            ) {
                                activity.pref.putString(
                                    "privatePassword", ""
                                )
                                activity.finish()
                                activity.startActivity(
                                    Intent(
                                        activity, SetupAuthenticationActivity::class.java
                                    )
                                )
                            } else {
                                (activity.binding.answerInput as EditText).text?.clear()
                                (activity.binding.answerInput as EditText).error = activity.getString(
                                    R.string.error_msg_wrong_answer
                                )

                            }
                        }

                    } else {

                        // privacy_question2 and any unmatched text land here and use
                        // securityQuestionThree.
                        if (activity.pref.getString("privatePassword").isNullOrEmpty()) {
                            activity.pref.putString("privatePassword", password.toString())
                            activity.pref.putString(
                                "securityQuestionThree",
                                (activity.binding.answerInput as EditText).text.toString()
                            )
                            activity.finish()
                            activity.startActivity(
                                Intent(
                                    activity, PrivateVaultActivity::class.java
                                )
                            )
                        } else {
                            if ((activity.binding.answerInput as EditText).text.toString() == activity.pref.getString(
                                    "securityQuestionThree"
                                )
                            ) {
                                activity.pref.putString(
                                    "privatePassword", ""
                                )
                                activity.finish()
                                activity.startActivity(
                                    Intent(
                                        activity, SetupAuthenticationActivity::class.java
                                    )
                                )
                            } else {
                                (activity.binding.answerInput as EditText).text?.clear()
                                (activity.binding.answerInput as EditText).error = activity.getString(
                                    R.string.error_msg_wrong_answer
                                )
                            }
                        }
                    }
                } else {
                    (activity.binding.answerInput as EditText).error = activity.getString(R.string.hint_text)
                }
            }

            else -> {
                // Skip saves no answer.
                activity.logEvent("skip_question_activity")
                // With a password, this sets isSetSecurityQuestion to true, the flag that
                // PrivateVaultDialogClickListener code 3 reads to pick
                // SetupAuthenticationActivity. It also stores the password and opens the vault.
                if (password != null) {
                    activity.pref.putBoolean("isSetSecurityQuestion", true)
                    activity.pref.putString("privatePassword", password)
                    activity.finish()
                    activity.startActivity(
                        Intent(
                            activity, PrivateVaultActivity::class.java
                        )
                    )
                } else {
                    // Without a password, the screen only closes.
                    activity.finish()
                }
            }
        }
    }
}

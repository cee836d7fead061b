/*
 * Runs the security question screen. onCreate checks and binds its views into a
 * TrendingShortsBinding, reads an optional privatePassword extra and passes it to the submit and
 * forgot-link listeners. The forgot link is shown, underlined, only when no security question has
 * been set and a non-empty password arrived; in all other cases it is hidden. The two option
 * labels get menu listeners with codes 0 and 1.
 */
package video.downloader.fastdownloader.download.activities.privateVault

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.handlers.BaseActivity
import databinding.TrendingShortsBinding
import app.prefs.PreferenceStore
import app.vault.SecurityQuestionDoneClickListener
import app.vault.SecurityQuestionMenuClickListener
import video.downloader.fastdownloader.download.R

class SecurityQuestionActivity : BaseActivity() {

    /**
     * Set in onCreate; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var pref: PreferenceStore

    lateinit var binding: TrendingShortsBinding

    companion object {
        const val DEFAULT_TAB = 0
    }

    /**
     * The binding must be assigned before any of the casts below read its fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bind the layout's views, failing on the first missing one
        val view = layoutInflater.inflate(R.layout.activity_security_question, null, false)
        val submitButton = ViewBindings.findChildViewById<TextView>(view, R.id.submitButton)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.submitButton))
        val forgotLink = ViewBindings.findChildViewById<TextView>(view, R.id.forgotLink)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.forgotLink))
        val answerInput = ViewBindings.findChildViewById<EditText>(view, R.id.answerInput)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.answerInput))
        val optionOne = ViewBindings.findChildViewById<TextView>(view, R.id.labelText)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.labelText))
        // This lookup only confirms that the card exists; its result is discarded.
        ViewBindings.findChildViewById<View>(view, 2131362933) as CardView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362933))
        val root = view as ConstraintLayout
        val optionTwo = ViewBindings.findChildViewById<TextView>(view, R.id.optionTwo)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.optionTwo))

        // The fields are later read back through casts, so their order here must match the widget
        // types expected below.
        binding = TrendingShortsBinding(root, submitButton, forgotLink, answerInput, optionOne, optionTwo, 8)
        setContentView(root)

        logEvent("oncreate_question_activity")
        logScreenView("QuestionActivity")

        pref = PreferenceStore(this)

        // This is null when the extra is absent. Both listeners receive the value unchanged,
        // including null.
        val password = intent.getStringExtra("privatePassword")

        // When isSetSecurityQuestion is true, the link is hidden whatever the password is. When it
        // is false, a password decides: a non-empty one shows the link, while null or empty hides
        // it.
        if(!pref.getBoolean("isSetSecurityQuestion")){
            if(password.isNullOrEmpty()){
                (binding.forgotLink as TextView).visibility = View.GONE
            }else {
                (binding.forgotLink as TextView).visibility = View.VISIBLE
                (binding.forgotLink as TextView).paintFlags = Paint.UNDERLINE_TEXT_FLAG
            }
        }else{
            (binding.forgotLink as TextView).visibility = View.GONE
        }

        (binding.optionOne as TextView).setOnClickListener(SecurityQuestionMenuClickListener(this, 0))
        (binding.optionTwo as TextView).setOnClickListener(SecurityQuestionMenuClickListener(this, 1))

        (binding.submitButton as TextView).setOnClickListener(SecurityQuestionDoneClickListener(this, password, 0))
        (binding.forgotLink as TextView).setOnClickListener(SecurityQuestionDoneClickListener(this, password, 1))

    }

    /**
     * Lifecycle events are logged under names for this screen, separate from those of the vault
     * screen.
     */
    override fun onPause() {
        super.onPause()
        logEvent("onpause_question_activity")
    }

    override fun onResume() {
        super.onResume()
        logEvent("onresume_question_activity")
    }

}

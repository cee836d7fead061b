/*
 * A feedback form with nine option checkboxes, a free-text field and back and submit buttons,
 * whose clicks all go to FeedbackClickListener instances told apart by integer codes. onCreate
 * binds the views, logs an extra event when the intent flag "from_long_clk_menu_bug" is set, and
 * attaches a TextWatcher that enables the submit button only while the text is non-empty.
 * onBackPressed reads the same flag to decide between starting MainActivity and simply finishing.
 */
package video.downloader.fastdownloader.download.activities

import app.callbacks.DispatchTouchListener
import app.databinding.VideoPlayerBinding
import app.handlers.FeedbackClickListener
import app.handlers.BaseActivity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import video.downloader.fastdownloader.download.R

class FeedbackActivity : BaseActivity() {

    lateinit var binding: VideoPlayerBinding

    companion object {
        const val defaultCode = 0
    }

    /**
     * super.onBackPressed() runs first; then a true flag starts MainActivity with isFromSetting
     * false, while a false flag or no extras at all end with finish(). getBoolean reads a missing
     * key as false, so extras without the flag also just finish.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        intent.extras?.let {
            if(it.getBoolean("from_long_clk_menu_bug")) {
                startActivity(Intent(this,MainActivity::class.java).putExtra("isFromSetting",false))
            } else {
                finish()
            }
        }?: kotlin.run {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the layout and bind its views; a missing view aborts with its resource name.
        val view = layoutInflater.inflate(R.layout.activity_feedback, null, false)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val checkBox1 = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkBox1) ?: missingView(R.id.checkBox1)
        val checkBox2 = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkBox2) ?: missingView(R.id.checkBox2)
        val checkBox3 = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkBox3) ?: missingView(R.id.checkBox3)
        val checkBox4 = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkBox4) ?: missingView(R.id.checkBox4)
        val checkBox5 = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkBox5) ?: missingView(R.id.checkBox5)
        val checkBox6 = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkBox6) ?: missingView(R.id.checkBox6)
        val checkBox7 = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkBox7) ?: missingView(R.id.checkBox7)
        val checkBox8 = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkBox8) ?: missingView(R.id.checkBox8)
        val checkBox9 = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkBox9) ?: missingView(R.id.checkBox9)
        val backButton = ViewBindings.findChildViewById<ImageView>(view, 2131362855) ?: missingView(2131362855)
        val submitButton = ViewBindings.findChildViewById<Button>(view, 2131362859) ?: missingView(2131362859)
        val feedbackInput = ViewBindings.findChildViewById<EditText>(view, R.id.feedbackInput) ?: missingView(R.id.feedbackInput)
        // These four lookups keep no reference; they only make onCreate fail early when those
        // containers are missing.
        ViewBindings.findChildViewById<android.view.View>(view, 2131363401) as LinearLayout? ?: missingView(2131363401)
        ViewBindings.findChildViewById<android.view.View>(view, 2131363402) as LinearLayout? ?: missingView(2131363402)
        ViewBindings.findChildViewById<android.view.View>(view, 2131363403) as LinearLayout? ?: missingView(2131363403)
        ViewBindings.findChildViewById<android.view.View>(view, 2131363404) as LinearLayout? ?: missingView(2131363404)
        val rootLayout = view as ConstraintLayout
        binding = VideoPlayerBinding(
            rootLayout, checkBox1, checkBox2, checkBox3, checkBox4, checkBox5,
            checkBox6, checkBox7, checkBox8, checkBox9, backButton,
            submitButton, feedbackInput, 0
        )
        setContentView(binding.root)
        MainActivity.isInitialized = false
        // Same flag as in onBackPressed; a missing key reads as false, so only launches that set
        // it log the menu event.
        intent.extras?.let {
            if(it.getBoolean("from_long_clk_menu_bug")) {
                logEvent("app_bug_click_menu")
            }
        }

        // After the event log, each control gets its own listener: code 0 for back, 5 for submit,
        // and the checkboxes out of order, boxes 1 to 5 taking codes 6 to 10 and boxes 6 to 9
        // taking codes 1 to 4; the text field gets a DispatchTouchListener with code 13. The codes
        // are the only thing telling these listeners apart, so each view must keep its own.
        logEvent("feedback_activity_oncreate")
        (binding.backButton as ImageView).setOnClickListener(FeedbackClickListener(this,0))
        (binding.feedbackInput as EditText).setOnTouchListener(DispatchTouchListener(this, 13))
        (binding.submitButton as Button).setOnClickListener(FeedbackClickListener(this,5))
        (binding.optionBox1 as CheckBox).setOnClickListener(FeedbackClickListener(this,6))
        (binding.optionBox2 as CheckBox) .setOnClickListener(FeedbackClickListener(this,7))
        (binding.optionBox3 as CheckBox).setOnClickListener(FeedbackClickListener(this,8))
        (binding.optionBox4 as CheckBox).setOnClickListener(FeedbackClickListener(this,9))
        (binding.optionBox5 as CheckBox).setOnClickListener(FeedbackClickListener(this,10))
        (binding.optionBox6 as CheckBox)   .setOnClickListener(FeedbackClickListener(this,1))
        (binding.optionBox7 as CheckBox).setOnClickListener(FeedbackClickListener(this,2))
        (binding.optionBox8 as CheckBox) .setOnClickListener(FeedbackClickListener(this,3))
        (binding.optionBox9 as CheckBox) .setOnClickListener(FeedbackClickListener(this,4))
        (binding.feedbackInput as EditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Runs after every edit. Typing "a" gives length 1, so the button takes colorPrimary
            // and becomes clickable; deleting back to "" gives length 0, the disabled color and a
            // non-clickable button. Until the first edit, the button keeps whatever look the
            // layout gives it.
            override fun afterTextChanged(s: Editable?) {
                val enabled = s.toString().length > 0
                binding.btnSubmit.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this@FeedbackActivity, if (enabled) R.color.colorPrimary else R.color.disabled_button_color))
                binding.btnSubmit.isClickable = enabled
            }
        })



    }



}

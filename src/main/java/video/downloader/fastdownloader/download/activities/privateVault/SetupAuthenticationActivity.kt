/*
 * Sets up the PIN screen for a private vault. onCreate inflates the layout and looks up every
 * required view by ID, throwing if any is missing. It then uses stored preference flags to choose
 * between the setup and login layouts and to show the hint and security-question controls. It
 * gives each keypad key and button its own PinClickListener. Typed input is shared through
 * enteredCode and digitList: addDigit grows the list and calls showDigits to redraw the four PIN
 * slots. The binding must exist before either method runs, so onCreate has to complete first.
 */
package video.downloader.fastdownloader.download.activities.privateVault

import app.adapters.ActivityAuthSetupBinding
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import callbacks.DeferredActionRunnable
import androidx.viewbinding.ViewBindings
import app.databinding.ShapedCardBinding
import app.handlers.BaseActivity
import app.prefs.PreferenceStore
import app.vault.PinClickListener
import video.downloader.fastdownloader.download.R

class SetupAuthenticationActivity : BaseActivity() {
    /**
     * Assigned once in onCreate before any other member uses it. As a lateinit property, reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityAuthSetupBinding
    /**
     * showDigits reads the first numDigits characters of this string, so its length must be at
     * least the count passed in. For example, showDigits(3) needs at least three characters.
     */
    var enteredCode: String = ""
    var pendingCode: String = ""
    /**
     * Created in onCreate after the binding exists. It supplies the flags and stored password that
     * choose which controls are visible.
     */
    lateinit var pref: PreferenceStore
    /**
     * Only the size of this list matters in the shown code: addDigit uses it as the count of typed
     * digits, and reaching four triggers the deferred action.
     */
    val digitList = ArrayList<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_auth_setup, null, false)
        // Required views are looked up in turn; the ID of the first missing one is reported
        var missingId = 2131362498
        // Each labelled run block returns null at the first lookup that fails, leaving missingId
        // or keypadMissingId set to that view's ID. The elvis after the block then throws a
        // NullPointerException naming that resource.
        binding = run inflate@{
            val nextButton = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@inflate null
            missingId = R.id.labelText
            val backButton = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@inflate null
            missingId = 2131362933
            // This view is only checked for presence and is not stored in the binding.
            ViewBindings.findChildViewById<View>(view, missingId) as CardView? ?: return@inflate null
            missingId = 2131363394
            val setupLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@inflate null
            missingId = 2131363411
            val loginLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@inflate null
            val rootLayout = view as ConstraintLayout
            missingId = 2131363837
            val keypadView = ViewBindings.findChildViewById<View>(view, missingId) ?: return@inflate null
            // The keypad has its own ID tracker, so a failure inside it reports the resource
            // looked up in keypadView rather than in the outer view.
            var keypadMissingId = R.id.keypadMissingId
            val keypad = run keypad@{
                val keypadImage = ViewBindings.findChildViewById<ImageView>(keypadView, keypadMissingId) ?: return@keypad null
                val keypadRoot = keypadView as ConstraintLayout
                keypadMissingId = 2131363808
                val key1 = ViewBindings.findChildViewById<TextView>(keypadView, keypadMissingId) ?: return@keypad null
                keypadMissingId = 2131363809
                val key2 = ViewBindings.findChildViewById<TextView>(keypadView, keypadMissingId) ?: return@keypad null
                keypadMissingId = 2131363810
                val key3 = ViewBindings.findChildViewById<TextView>(keypadView, keypadMissingId) ?: return@keypad null
                keypadMissingId = 2131363811
                val key4 = ViewBindings.findChildViewById<TextView>(keypadView, keypadMissingId) ?: return@keypad null
                keypadMissingId = 2131363812
                val key5 = ViewBindings.findChildViewById<TextView>(keypadView, keypadMissingId) ?: return@keypad null
                keypadMissingId = 2131363813
                val key6 = ViewBindings.findChildViewById<TextView>(keypadView, keypadMissingId) ?: return@keypad null
                keypadMissingId = 2131363814
                val key7 = ViewBindings.findChildViewById<TextView>(keypadView, keypadMissingId) ?: return@keypad null
                keypadMissingId = 2131363815
                val key8 = ViewBindings.findChildViewById<TextView>(keypadView, keypadMissingId) ?: return@keypad null
                keypadMissingId = 2131363816
                val key9 = ViewBindings.findChildViewById<TextView>(keypadView, keypadMissingId) ?: return@keypad null
                keypadMissingId = 2131363817
                val key10 = ViewBindings.findChildViewById<TextView>(keypadView, keypadMissingId) ?: return@keypad null
                keypadMissingId = 2131364361
                // Checked for presence only; ShapedCardBinding receives the root, the image and
                // the ten keys, not this view.
                ViewBindings.findChildViewById<View>(keypadView, keypadMissingId) as TextView? ?: return@keypad null
                ShapedCardBinding(
                    keypadRoot, keypadImage, key1, key2, key3, key4, key5,
                    key6, key7, key8, key9, key10
                )
            } ?: throw NullPointerException(
                "Missing required view with ID: " + keypadView.resources.getResourceName(keypadMissingId)
            )
            missingId = 2131364057
            ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout? ?: return@inflate null
            missingId = 2131364317
            val labelText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@inflate null
            missingId = 2131364322
            val securityQuestionButton = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@inflate null
            missingId = 2131364366
            val pin4 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@inflate null
            missingId = 2131364367
            val pin1 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@inflate null
            missingId = 2131364368
            val pin3 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@inflate null
            missingId = 2131364369
            val pin2 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@inflate null
            missingId = 2131364401
            val hintText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@inflate null
            missingId = 2131364435
            val errorText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@inflate null
            // The PIN slots are passed in lookup order (pin4, pin1, pin3, pin2), matching the
            // constructor's parameter order.
            ActivityAuthSetupBinding(
                rootLayout, nextButton, backButton, setupLayout, loginLayout, keypad,
                labelText, securityQuestionButton, pin4, pin1, pin3, pin2, hintText, errorText,
                2
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        // The same inflated view becomes the content view, so every binding field refers to a view
        // that is actually on screen.
        setContentView(view)
        logEvent("oncreate_setup_activity")
        logScreenView("setupActivity")
        pref = PreferenceStore(this)

        // When getBoolean returns false, the setup layout is shown and the login layout is removed
        // from layout; otherwise the reverse.
        if (!pref.getBoolean("isShowSetupAuthentication")) {
            binding.setupLayout.visibility = View.VISIBLE
            binding.loginLayout.visibility = View.GONE
        } else {
            binding.loginLayout.visibility = View.VISIBLE
            binding.setupLayout.visibility = View.GONE
        }

        val privatePassword = pref.getString("privatePassword")
        // Runs only when a non-null, non-empty password is stored; otherwise the hint and the
        // security-question button keep their layout visibility.
        if (!privatePassword.isNullOrEmpty()) {
            binding.hintText.visibility = View.GONE
            if (pref.getBoolean("isSetSecurityQuestion")) {
                binding.securityQuestionButton.visibility = View.GONE
            } else {
                binding.securityQuestionButton.visibility = View.VISIBLE
                // Assigning the flag rather than OR-ing it in leaves underline as the only paint
                // flag on this text.
                binding.securityQuestionButton.paintFlags = Paint.UNDERLINE_TEXT_FLAG
            }
        }

        // Every listener gets this activity plus an integer. Across this method, 0 through 13 are
        // each used exactly once, on fourteen views, so the number tells the listener which
        // control was tapped.
        binding.backButton.setOnClickListener(PinClickListener(this, 0))

        binding.nextButton.setOnClickListener(PinClickListener(this, 9))

        (binding.keypad.topLeftTreatment as View).setOnClickListener(PinClickListener(this, 10))

        (binding.keypad.topRightTreatment as View).setOnClickListener(PinClickListener(this, 11))

        (binding.keypad.bottomLeftTreatment as View).setOnClickListener(PinClickListener(this, 12))

        (binding.keypad.bottomLeftSize as View).setOnClickListener(PinClickListener(this, 13))

        (binding.keypad.bottomRightSize as View).setOnClickListener(PinClickListener(this, 1))

        (binding.keypad.leftEdge as View).setOnClickListener(PinClickListener(this, 2))

        (binding.keypad.topEdge as View).setOnClickListener(PinClickListener(this, 3))

        (binding.keypad.rightEdge as View).setOnClickListener(PinClickListener(this, 4))

        (binding.keypad.bottomEdge as View).setOnClickListener(PinClickListener(this, 5))

        (binding.keypad.topRightSize as View).setOnClickListener(PinClickListener(this, 6))

        (binding.keypad.topLeftSize as View).setOnClickListener(PinClickListener(this, 7))

        binding.securityQuestionButton.setOnClickListener(PinClickListener(this, 8))
    }

    override fun onPause() {
        super.onPause()
        // Logs each pause under a fixed event name, paired with the resume event below.
        logEvent("onpause_setup_activity")
    }

    override fun onResume() {
        super.onResume()
        logEvent("onresume_setup_activity")
    }

    /**
     * errorText is hidden before the slots change, so any redraw clears an error that is showing.
     * Slot i shows character i of enteredCode and later slots show "-". For example, enteredCode
     * "12" with numDigits 2 gives "1", "2", "-", "-". A count outside 0 to 4 matches no branch, so
     * the slots stay as they were.
     */
    fun showDigits(numDigits: Int) {
        binding.errorText.visibility = View.GONE
        when (numDigits) {
            0 -> {
                binding.pin1.text = "-"
                binding.pin2.text = "-"
                binding.pin3.text = "-"
                binding.pin4.text = "-"
            }

            1 -> {
                binding.pin1.text = enteredCode.substring(0, 1)
                binding.pin2.text = "-"
                binding.pin3.text = "-"
                binding.pin4.text = "-"
            }

            2 -> {
                binding.pin1.text = enteredCode.substring(0, 1)
                binding.pin2.text = enteredCode.substring(1, 2)
                binding.pin3.text = "-"
                binding.pin4.text = "-"
            }

            3 -> {
                binding.pin1.text = enteredCode.substring(0, 1)
                binding.pin2.text = enteredCode.substring(1, 2)
                binding.pin3.text = enteredCode.substring(2, 3)
                binding.pin4.text = "-"
            }

            4 -> {
                binding.pin1.text = enteredCode.substring(0, 1)
                binding.pin2.text = enteredCode.substring(1, 2)
                binding.pin3.text = enteredCode.substring(2, 3)
                binding.pin4.text = enteredCode.substring(3, 4)
            }
        }
    }

    /**
     * Each call adds one entry and redraws with the new size. On the fourth call the size is 4, so
     * all slots fill and the action is posted. A fifth call gives size 5, which matches no branch
     * in showDigits and posts nothing.
     */
    fun addDigit() {
        digitList.add(1)
        showDigits(digitList.size)
        if (digitList.size == 4) {
            // Posting to the main looper with a 50 ms delay means DeferredActionRunnable(this, 26)
            // runs after the current click handling returns, not inside it.
            Handler(Looper.getMainLooper()).postDelayed(DeferredActionRunnable(this, 26), 50)
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}

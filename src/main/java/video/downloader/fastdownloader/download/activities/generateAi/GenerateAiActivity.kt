/*
 * Runs a screen that builds post or tag prompts and gets replies from an AI chat service through a
 * Retrofit-style API object. onCreate inflates and checks every required view, builds the binding,
 * optionally loads a native ad, sets texts from the intent extras, creates the API service and
 * attaches click and focus listeners that each receive this activity and an integer code. The
 * companion builds a one-message request and turns the first returned choice into a
 * ChatResponseModel. switchTab moves the highlight between tab views and resets the input, sharing
 * currentTab and needsReset with the rest of the activity.
 */
package video.downloader.fastdownloader.download.activities.generateAi

import androidx.core.content.ContextCompat

import ads.NativeAdManager

import app.databinding.ProfileFormBinding

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import androidx.viewbinding.ViewBindings
import com.facebook.shimmer.ShimmerFrameLayout

import app.home.FocusChangeListener

import app.compare.AppUtils
import app.config2.AppConfig

import app.ai.generate.ActionClickListener
import app.ai.generate.GenerateButtonListener

import app.handlers.BaseActivity

import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.generateAi.api.CommonAiApi
import video.downloader.fastdownloader.download.activities.generateAi.api.RetrofitServiceAiApi
import video.downloader.fastdownloader.download.activities.generateAi.api.model.ChatGptRequest
import video.downloader.fastdownloader.download.activities.generateAi.api.model.ChatResponseModel
import video.downloader.fastdownloader.download.activities.generateAi.api.model.Message

class GenerateAiActivity : BaseActivity() {
    /**
     * Assigned once in onCreate, only after every required child view has been found, so reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ProfileFormBinding
    /**
     * The highlighted tab; it starts as label3, and switchTab compares it with ==, which for a
     * View is identity because View does not override equals.
     */
    lateinit var currentTab: TextView
    /**
     * Must be set in onCreate before fetchChatResponse runs, since that method reads it directly
     * from the activity.
     */
    lateinit var aiApiService: RetrofitServiceAiApi
    /**
     * Starts true and is set true again by switchTab on every real tab change.
     */
    var needsReset = true

    companion object {

        /**
         * Base for the offsets in onCreate, so DEFAULT_INDEX + 1 through + 6 give the codes 1 to
         * 6.
         */
        const val DEFAULT_INDEX = 0

        @JvmStatic
        suspend fun fetchChatResponse(activity: GenerateAiActivity, request: ChatGptRequest): ChatResponseModel {
            val response = activity.aiApiService.getChat(request)!!
            val message = response.choices[0].message.content
            val finishReason = response.choices[0].finish_reason
            return ChatResponseModel(message, finishReason, false)
        }

        @JvmStatic
        fun buildChatRequest(activity: GenerateAiActivity, prompt: String): ChatGptRequest {
            // Sends exactly one message with role "user" holding the prompt, capped at 600 tokens;
            // any other request fields keep their defaults.
            return ChatGptRequest(messages = listOf(Message("user", prompt)), max_tokens = 600)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout and look up every required child view; a missing one aborts with its resource name
        val view = layoutInflater.inflate(R.layout.activity_generate_ai, null, false)
        // Holds the ID being looked up, so on failure it names the first absent view; for example,
        // if editText1 is found but editText2 is not, it is R.id.editText2 when the block returns
        // null.
        var missingId = 2131362239
        // The labelled run lets each ?: return@bind null leave only this block with null instead
        // of returning from onCreate.
        val inflated = run bind@{
            val adContainer = ViewBindings.findChildViewById<FrameLayout>(view, 2131362239) ?: return@bind null
            missingId = 2131362491
            val textView1 = ViewBindings.findChildViewById<TextView>(view, 2131362491) ?: return@bind null
            missingId = 2131362495
            val textView2 = ViewBindings.findChildViewById<TextView>(view, 2131362495) ?: return@bind null
            missingId = 2131362499
            val textView3 = ViewBindings.findChildViewById<TextView>(view, 2131362499) ?: return@bind null
            missingId = R.id.editText1
            val editText1 = ViewBindings.findChildViewById<EditText>(view, R.id.editText1) ?: return@bind null
            missingId = R.id.editText2
            val editText2 = ViewBindings.findChildViewById<EditText>(view, R.id.editText2) ?: return@bind null
            missingId = 2131362787
            val textView4 = ViewBindings.findChildViewById<TextView>(view, 2131362787) ?: return@bind null
            missingId = 2131362933
            // Looked up only so that a missing card aborts; the card is not passed into the
            // binding.
            ViewBindings.findChildViewById<View>(view, 2131362933) as CardView? ?: return@bind null
            missingId = 2131363325
            val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131363325) ?: return@bind null
            missingId = 2131363395
            val linearLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131363395) ?: return@bind null
            missingId = 2131363414
            val constraintLayout1 = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363414) ?: return@bind null
            missingId = R.id.shimmerLayout
            val shimmer1 = ViewBindings.findChildViewById<ShimmerFrameLayout>(view, R.id.shimmerLayout) ?: return@bind null
            // This cast is not covered by missingId, so a root of another type throws
            // ClassCastException rather than the error below.
            val root = view as ConstraintLayout
            missingId = R.id.constraintLayout2
            val constraintLayout2 = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.constraintLayout2) ?: return@bind null
            missingId = R.id.shimmer2
            val shimmer2 = ViewBindings.findChildViewById<ShimmerFrameLayout>(view, R.id.shimmer2) ?: return@bind null
            missingId = 2131364318
            val textView5 = ViewBindings.findChildViewById<TextView>(view, 2131364318) ?: return@bind null
            missingId = 2131364323
            val textView6 = ViewBindings.findChildViewById<TextView>(view, 2131364323) ?: return@bind null
            missingId = 2131364325
            val textView7 = ViewBindings.findChildViewById<TextView>(view, 2131364325) ?: return@bind null
            missingId = 2131364329
            val textView8 = ViewBindings.findChildViewById<TextView>(view, 2131364329) ?: return@bind null
            missingId = 2131364334
            val textView9 = ViewBindings.findChildViewById<TextView>(view, 2131364334) ?: return@bind null
            missingId = 2131364335
            val textView10 = ViewBindings.findChildViewById<TextView>(view, 2131364335) ?: return@bind null
            missingId = 2131364340
            val textView11 = ViewBindings.findChildViewById<TextView>(view, 2131364340) ?: return@bind null
            missingId = 2131364355
            val textView12 = ViewBindings.findChildViewById<TextView>(view, 2131364355) ?: return@bind null
            missingId = 2131364360
            val textView13 = ViewBindings.findChildViewById<TextView>(view, 2131364360) ?: return@bind null
            missingId = 2131364378
            val textView14 = ViewBindings.findChildViewById<TextView>(view, 2131364378) ?: return@bind null
            missingId = R.id.textView15
            val textView15 = ViewBindings.findChildViewById<TextView>(view, R.id.textView15) ?: return@bind null
            missingId = 2131364424
            val textView16 = ViewBindings.findChildViewById<TextView>(view, 2131364424) ?: return@bind null
            // Arguments are positional and must keep the same order as the binding's constructor
            // parameters.
            ProfileFormBinding(
                root, adContainer, textView1, textView2,
                textView3, editText1, editText2, textView4, imageView,
                linearLayout, constraintLayout1, shimmer1, constraintLayout2,
                shimmer2, textView5, textView6, textView7, textView8,
                textView9, textView10, textView11, textView12, textView13,
                textView14, textView15, textView16
            )
        }
        if (inflated == null) {
            // Turns the numeric ID into its resource name so the exception message names the
            // missing view.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = inflated
        // The layout is shown only after every required view has been found.
        setContentView(binding.root)

        logEvent("generate_ai_activity_oncreate")
        logScreenView("GenerateAIActivity")


        if (AppConfig.isNativeAdEnabled) {
            // The ad fills binding.content, using header as its frame and a layout value of 916;
            // both callbacks are empty.
            NativeAdManager(this).loadNativeAd(
                binding.content, binding.header as FrameLayout, AppConfig.nativeAdId,
                "YOUR_AD_UNIT_ID",
                "generate", 916, {}, { }
            )
        } else {
            // With ads off, both ad containers are hidden and the shimmer animation is stopped.
            binding.content.visibility = View.GONE
            binding.panelTwo.visibility = View.GONE
            (binding.panelTwo as ShimmerFrameLayout).stopShimmer()
        }


        // Gives label3 the selected colours by hand, because switchTab returns early when the tab
        // is already current.
        currentTab = binding.label3
        currentTab.setTextColor(ContextCompat.getColor(this, R.color.white))
        currentTab.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.theme_first))

        // isTag defaults to false; a missing headerTitle shows up as the text null in the
        // templates below.
        val isTag = intent.getBooleanExtra("isTag", false)
        val headerTitle = intent.getStringExtra("headerTitle")

        // The same flag is passed to both GenerateButtonListener instances, so wording and
        // generation mode agree.
        if (isTag) {
            binding.note.text = "Generate $headerTitle Tags"
            binding.email.text = "Generate Tags"
        } else {
            binding.note.text = "Generate $headerTitle Posts"
            binding.email.text = "Generate Post"
        }

        (binding.divider as TextView).text = "What is your $headerTitle caption about?"
        binding.value1.text = "What is your $headerTitle caption about?"

        // Created before any listener is attached, so no click can reach the service before it
        // exists.
        aiApiService = CommonAiApi.extractAiData()
        // Lets the status text scroll inside its own bounds when a reply is longer than the view.
        binding.status.movementMethod = ScrollingMovementMethod()

        // ActionClickListener codes 0 to 11 are each used exactly once in this method: 0 here, 9
        // to 11 next, 1 to 6 through DEFAULT_INDEX, and 7 and 8 last.
        binding.note.setOnClickListener(ActionClickListener(this, 0))

        // Two views trigger generation, email with code 1 and panelOne with code 0.
        binding.email.setOnClickListener(GenerateButtonListener(this, isTag, 1))

        binding.label3.setOnClickListener(ActionClickListener(this, 9))
        binding.value2.setOnClickListener(ActionClickListener(this, 10))
        binding.label1.setOnClickListener(ActionClickListener(this, 11))

        binding.footerView.setOnClickListener(ActionClickListener(this, DEFAULT_INDEX + 1))
        binding.label2.setOnClickListener(ActionClickListener(this, DEFAULT_INDEX + 2))
        binding.value3.setOnClickListener(ActionClickListener(this, DEFAULT_INDEX + 3))

        binding.value5.setOnClickListener(ActionClickListener(this, DEFAULT_INDEX + 4))
        binding.label4.setOnClickListener(ActionClickListener(this, DEFAULT_INDEX + 5))
        binding.value4.setOnClickListener(ActionClickListener(this, DEFAULT_INDEX + 6))

        // Only the input field gets a focus listener, created with code 3.
        binding.nameInput.setOnFocusChangeListener(FocusChangeListener(this, 3))
        binding.panelOne.setOnClickListener(GenerateButtonListener(this, isTag, 0))

        binding.phone.setOnClickListener(ActionClickListener(this, 7))
        binding.name.setOnClickListener(ActionClickListener(this, 8))
    }

    override fun onPause() {
        super.onPause()
        // Logs a pause event each time the activity leaves the foreground.
        logEvent("generate_ai_activity_onpause")
    }

    override fun onResume() {
        super.onResume()
        // Logs a resume event, including the first one right after onCreate.
        logEvent("generate_ai_activity_onresume")
    }

    /**
     * Selecting the current tab does nothing, so the input is cleared only when the tab really
     * changes.
     */
    fun switchTab(tab: TextView) {
        if (currentTab == tab) return
        tab.setTextColor(ContextCompat.getColor(this, R.color.white))
        tab.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.theme_first))
        // The previous tab goes back to the unselected text and tint colours before currentTab is
        // replaced.
        currentTab.setTextColor(ContextCompat.getColor(this, R.color.primary_text))
        currentTab.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.theme_primary_button))
        currentTab = tab
        AppUtils.hideKeyboard(this)
        (binding.nameInput as EditText).text.clear()
        binding.nameInput.clearFocus()
        binding.nameInput.error = null
        needsReset = true
    }
}

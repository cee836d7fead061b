/*
 * Runs a chat-style screen that summarizes the web address passed in the launching intent under
 * the "webSiteUrl" extra. onCreate first checks that every required view exists and builds a
 * ShapedCardBinding. It then starts the greetAndSummarizeBlock coroutine on uiScope and hands the
 * activity, and sometimes the address, to click listener objects that can reach its public
 * members. startSummarize puts the screen in a busy state: isIdle is false, the send icon is
 * hidden and the Lottie search animation plays. It then launches one coroutine on uiScope that
 * sends the user's text and another on requestScope that requests the summary. onRequestFailed
 * reverses that busy state, and onDestroy cancels both scopes and releases the text-to-speech
 * engine.
 */
package video.downloader.fastdownloader.download.activities.summarize

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.chat.ChatAdapter
import app.chat.summarize.ApiServiceProvider
import app.chat.summarize.greetAndSummarizeBlock
import app.chat.summarize.SendChatMessage
import app.chat.summarize.SummarizeActionClickListener
import app.chat.summarize.requestSummaryBlock
import app.chat.summarize.UrlSummarizeClickListener
import app.chat.summarize.coroutineBlock
import app.compare.AppUtils
import kotlinx.coroutines.Dispatchers
import app.coroutine.CoroutineLauncher
import app.databinding.ShapedCardBinding
import app.handlers.BaseActivity
import com.airbnb.lottie.LottieAnimationView
import java.util.Locale
import java.util.UUID
import video.downloader.fastdownloader.download.R

/**
 * Implements TextToSpeech.OnInitListener so that the activity itself can be passed as the init
 * listener of its own textToSpeech engine.
 */
class WebSummarizeActivity : BaseActivity(), TextToSpeech.OnInitListener {
    companion object {
        const val INITIAL_STATE = 0

        @JvmStatic
        fun onRequestFailed(activity: WebSummarizeActivity) {
            try {
                // Targets the newest message in the list. With an empty list the index is -1, so
                // removeAt throws and the catch skips the removal, and the idle-state reset below
                // still runs.
                val index = activity.chatAdapter.messages.size - 1
                activity.chatAdapter.messages.removeAt(index)
                activity.chatAdapter.notifyItemRemoved(index)
            } catch (e: Exception) {
                // the message list may already be empty
            }
            // Mirrors startSummarize in reverse: the screen is idle again, the send icon comes
            // back and the search animation is hidden.
            activity.isIdle = true
            AppUtils.setViewVisible(activity.binding.ivSend, true)
            AppUtils.setViewVisible(activity.binding.lottieSearch, false)
            // Stops the animation that startSummarize started with playAnimation, rather than only
            // hiding its view.
            activity.binding.lottieSearch.cancelAnimation()
            Toast.makeText(activity, activity.getString(R.string.api_error_msg), Toast.LENGTH_SHORT)
                .show()
        }
    }

    lateinit var binding: ShapedCardBinding
    var shouldScroll = true
    /**
     * A fresh random identifier is made each time the activity is constructed, so it is not kept
     * across new instances.
     */
    val sessionId = UUID.randomUUID().toString()
    var pendingRequestId: Int? = null
    val summary by lazy { ApiServiceProvider() }
    /**
     * Lazy, so the engine is created on first access; the activity is both its context and its
     * init listener, and onInit receives the result.
     */
    val textToSpeech by lazy { TextToSpeech(this, this) }
    /**
     * Assigned only in onCreate's branch for a non-empty address, so it stays uninitialized when
     * the screen finishes early for a missing address.
     */
    lateinit var chatAdapter: ChatAdapter
    /**
     * false from the moment startSummarize launches a request until onRequestFailed sets it back.
     */
    var isIdle = true
    var webSiteUrl: String? = null

    /**
     * Two separate Main-dispatcher scopes let requestScope be recreated in startSummarize without
     * touching the UI work on uiScope.
     */
    var requestScope = CoroutineLauncher.createScope(Dispatchers.Main)
    var uiScope = CoroutineLauncher.createScope(Dispatchers.Main)


    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }


    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the resulting root only becomes the content view once every
        // required child has been found.
        val view = layoutInflater.inflate(R.layout.activity_web_summarize, null, false)
        // Each required view is looked up in turn; the id of the last lookup is reported if one is missing
        var missingId = R.id.messageInput
        val messageInput = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.messageInput)
        if (messageInput != null) {
            missingId = R.id.labelText
            val copyButton = ViewBindings.findChildViewById<TextView>(view, R.id.labelText)
            if (copyButton != null) {
                missingId = 2131362933
                if (ViewBindings.findChildViewById<CardView>(view, 2131362933) != null) {
                    missingId = 2131363312
                    val closeButton = ViewBindings.findChildViewById<ImageView>(view, 2131363312)
                    if (closeButton != null) {
                        missingId = R.id.ivSend
                        val ivSend = ViewBindings.findChildViewById<ImageView>(view, R.id.ivSend)
                        if (ivSend != null) {
                            missingId = R.id.inputBar
                            val inputBar = ViewBindings.findChildViewById<LinearLayout>(view, R.id.inputBar)
                            if (inputBar != null) {
                                missingId = R.id.lottieSearch
                                val lottieSearch =
                                    ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottieSearch)
                                if (lottieSearch != null) {
                                    // The layout root is expected to be a ConstraintLayout; a
                                    // different root type makes this cast throw.
                                    val root = view as ConstraintLayout
                                    missingId = R.id.scrollView
                                    val scrollView =
                                        ViewBindings.findChildViewById<NestedScrollView>(view, R.id.scrollView)
                                    if (scrollView != null) {
                                        missingId = R.id.chatList
                                        val chatList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.chatList)
                                        if (chatList != null) {
                                            missingId = R.id.clearButton
                                            val clearButton = ViewBindings.findChildViewById<TextView>(view, R.id.clearButton)
                                            if (clearButton != null) {
                                                missingId = R.id.speakButton
                                                val speakButton =
                                                    ViewBindings.findChildViewById<TextView>(view, R.id.speakButton)
                                                if (speakButton != null) {
                                                    missingId = 2131364443
                                                    val urlText =
                                                        ViewBindings.findChildViewById<TextView>(view, 2131364443)
                                                    if (urlText != null) {
                                                        missingId = 2131364497
                                                        if (ViewBindings.findChildViewById<LinearLayout>(
                                                                view,
                                                                2131364497
                                                            ) != null
                                                        ) {
                                                            // Only the views passed here are kept; the other ids
                                                            // above are checked for presence and then dropped.
                                                            binding = ShapedCardBinding(
                                                                root, messageInput, copyButton, closeButton, ivSend,
                                                                inputBar, lottieSearch, scrollView, chatList,
                                                                clearButton, speakButton, urlText
                                                            )
                                                            setContentView(binding.root)
                                                            logEvent("web_summarize_activity_oncreate")
                                                            logScreenView("WebSummarizeActivity")
                                                            // Replaces the scopes made at construction, so
                                                            // coroutines started by this onCreate run in fresh
                                                            // scopes.
                                                            requestScope = CoroutineLauncher.createScope(Dispatchers.Main)
                                                            uiScope = CoroutineLauncher.createScope(Dispatchers.Main)
                                                            webSiteUrl = intent.getStringExtra("webSiteUrl")
                                                            // With a null or empty extra there is nothing to
                                                            // summarize, so the screen shows the generic error
                                                            // and closes; none of the listeners below are set.
                                                            if (webSiteUrl.isNullOrEmpty()) {
                                                                Toast.makeText(
                                                                    this,
                                                                    getString(R.string.api_error_msg),
                                                                    Toast.LENGTH_SHORT
                                                                ).show()
                                                                finish()
                                                            } else {
                                                                val sitUrl = webSiteUrl.toString()
                                                                binding.urlText.text = sitUrl
                                                                // Selecting the TextView lets a marquee ellipsize,
                                                                // if the layout sets one, scroll a long address.
                                                                binding.urlText.isSelected = true
                                                                // The adapter is created and attached before any
                                                                // coroutine is launched, because the blocks receive
                                                                // the activity whose chatAdapter they may read.
                                                                chatAdapter = ChatAdapter(this)
                                                                binding.chatList.adapter = chatAdapter
                                                                // Runs on uiScope, so the cancel of uiScope in
                                                                // onDestroy also stops this block.
                                                                CoroutineLauncher.launch(
                                                                    uiScope,
                                                                    null,
                                                                    null,
                                                                    greetAndSummarizeBlock(this, null),
                                                                    3
                                                                )
                                                                // The same listener classes serve several views,
                                                                // told apart only by the integer passed with the
                                                                // activity.
                                                                binding.copyButton.setOnClickListener(
                                                                    SummarizeActionClickListener(
                                                                        this,
                                                                        0
                                                                    )
                                                                )
                                                                binding.closeButton.setOnClickListener(
                                                                    SummarizeActionClickListener(
                                                                        this,
                                                                        1
                                                                    )
                                                                )
                                                                // The UrlSummarizeClickListener instances also get
                                                                // the address, so they work from the same string
                                                                // shown in urlText.
                                                                binding.urlText.setOnClickListener(
                                                                    UrlSummarizeClickListener(
                                                                        this,
                                                                        sitUrl,
                                                                        0
                                                                    )
                                                                )
                                                                binding.ivSend.setOnClickListener(
                                                                    UrlSummarizeClickListener(
                                                                        this,
                                                                        sitUrl,
                                                                        1
                                                                    )
                                                                )
                                                                binding.speakButton.setOnClickListener(
                                                                    UrlSummarizeClickListener(
                                                                        this,
                                                                        sitUrl,
                                                                        2
                                                                    )
                                                                )
                                                                binding.clearButton.setOnClickListener(
                                                                    SummarizeActionClickListener(
                                                                        this,
                                                                        2
                                                                    )
                                                                )
                                                            }
                                                            // Returning here skips the throw below, which is
                                                            // reached only when some lookup returned null.
                                                            return
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the id of the lookup that failed. For example, if chatList is absent,
        // missingId is R.id.chatList when the nesting stops, and the message names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    @Suppress("DEPRECATION")
    override fun onDestroy() {
        super.onDestroy()
        // Both scopes are cancelled so that pending greeting, chat or request coroutines stop
        // working with a destroyed activity.
        CoroutineLauncher.cancel(requestScope, null)
        CoroutineLauncher.cancel(uiScope, null)
        // Speech in progress is stopped before the engine is shut down and its resources are
        // released.
        textToSpeech.stop()
        textToSpeech.shutdown()
    }

    /**
     * Called by the engine created in textToSpeech. Only SUCCESS sets English as the language; any
     * other status shows the generic error toast.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setLanguage(Locale.forLanguageTag("en"))
        } else {
            Toast.makeText(
                this,
                getString(R.string.api_error_msg),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    @Suppress("DEPRECATION")
    override fun onPause() {
        super.onPause()
        logEvent("web_summarize_activity_onpause")
    }

    @Suppress("DEPRECATION")
    override fun onResume() {
        super.onResume()
        logEvent("web_summarize_activity_onresume")
    }


    /**
     * Replaces the system clipboard's primary clip with value as plain text under a fixed label,
     * then confirms with a toast.
     */
    fun copyToClipboard(value: String) {
        val clipboard =
            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip =
            ClipData.newPlainText("Video Link", value)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this, "Text Copied", Toast.LENGTH_SHORT)
            .show()

    }

    fun startSummarize(sitUrl: String, text: String) {
        // Inside run, this is the Boolean network result, which is why the activity is written as
        // this@WebSummarizeActivity.
        AppUtils.isNetworkAvailable(this).run {
            if (this) {
                // The user's text is posted through SendChatMessage on uiScope, separately from
                // the network request launched below on requestScope.
                CoroutineLauncher.launch(uiScope, null, null, coroutineBlock { SendChatMessage(this@WebSummarizeActivity, text).run() }, 3)
                isIdle = false
                AppUtils.setViewVisible(binding.ivSend, false)
                AppUtils.hideKeyboard(this@WebSummarizeActivity)
                // Resets the adapter's typing position and drops its pending typingRunnable, so no
                // earlier reply keeps typing while the new request runs.
                chatAdapter.typingPosition = 0
                chatAdapter.handler.removeCallbacks(chatAdapter.typingRunnable)
                AppUtils.setViewVisible(binding.lottieSearch, true)
                binding.lottieSearch.playAnimation()
                // A launch in a cancelled scope does not run, so a new requestScope is made
                // whenever the current one is no longer active.
                if (!CoroutineLauncher.isActive(requestScope)) {
                    requestScope = CoroutineLauncher.createScope(Dispatchers.Main)
                }
                logEvent("summarizer_api_request")
                CoroutineLauncher.launch(requestScope, null, null, requestSummaryBlock(this@WebSummarizeActivity, sitUrl, text, null), 3)
            } else Toast.makeText(
                this@WebSummarizeActivity, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()
        }
    }
}

/*
 * Feeds a RecyclerView with the chat messages of WebSummarizeActivity, showing each message as a
 * sender row or a receiver row chosen by its isSender flag. onCreateViewHolder inflates the row
 * layout and checks each required child view, and onBindViewHolder fills the row and wires its
 * copy, speak and retry buttons. A receiver row flagged isTyping reveals its text one character at
 * a time through typingRunnable on a main-thread Handler, which shares typingText and typingView
 * with the bind code. stopTyping ends that loop, returns the activity's input bar to idle and
 * rebinds the last row so it shows the full text.
 */
package app.chat

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.compare.AppUtils
import app.binding.DialogAnimationBinding
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import logging.Logger
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.generateAi.api.model.ChatResponseModel
import video.downloader.fastdownloader.download.activities.summarize.WebSummarizeActivity
import video.downloader.fastdownloader.download.activities.summarize.ivSend
import video.downloader.fastdownloader.download.activities.summarize.lottieSearch
import video.downloader.fastdownloader.download.activities.summarize.messageInput

/**
 * Holds the activity so that row buttons can reach its binding, its isIdle flag, webSiteUrl and
 * startSummarize.
 */
class ChatAdapter(val webSummarizeActivity: WebSummarizeActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val activity get() = webSummarizeActivity
    /**
     * The adapter's data: row positions are indexes into this list, so addMessage must be the way
     * rows are appended for the insert notice to match.
     */
    val messages = ArrayList<ChatResponseModel>()
    /**
     * Bound to the main looper, so typingRunnable touches typingView on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Characters still to be shown by the typing loop; the runnable removes one from the front on
     * each tick.
     */
    private var typingText = ""
    private var typingView: TextView? = null
    private val typingDelay = 70L

    var typingPosition = 0
    private var retryPosition = 0
    var typingActive = false

    /**
     * Appends only at the end; rows are never inserted in the middle.
     */
    fun addMessage(chatResponseModel: ChatResponseModel) {
        messages.add(chatResponseModel)
        // Tells the list of the new last row, e.g. with 5 messages it inserts position 4.
        notifyItemInserted(messages.size - 1)
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * Sender rows get type 1 and receiver rows type 2; onCreateViewHolder and onBindViewHolder
     * treat 2 as receiver and any other value as sender.
     */
    override fun getItemViewType(position: Int): Int {
        return if (messages[position].isSender) {
            1
        } else {
            2
        }
    }

    /**
     * Each tick moves the first pending character onto typingView and reposts itself 70 ms later.
     * For a 10-character text, ticks at 70 through 700 ms add the characters, and the tick at 770
     * ms finds nothing left and calls stopTyping.
     */
    val typingRunnable = object : Runnable {
        override fun run() {
            if (typingText.isNotEmpty()) {
                val nextChar = typingText.first()
                typingText = typingText.substring(1)

                // If the row view was cleared, the character is still consumed, so the loop keeps
                // running until the text runs out.
                typingView?.let {
                    val currentText = it.text.toString()
                    typingView?.text = currentText + nextChar

                }

                // Continue typing
                handler.postDelayed(this, typingDelay)
            } else {
                // Finished typing
                stopTyping(this@ChatAdapter)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Id reported when a required child view is missing from the inflated layout
        var missingId = R.id.ivSpeak
        var checkedId = R.id.ivCopy
        // Each required child is looked up in turn, and missingId is advanced to the id being
        // checked, so the exception names the first child that is absent.
        when (viewType) {
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_chat_receiver, parent, false)
                val ivCopy = ViewBindings.findChildViewById<ImageView>(view, R.id.ivCopy)
                if (ivCopy != null) {
                    checkedId = R.id.ivReceiver
                    val ivReceiver = ViewBindings.findChildViewById<ImageFilterView>(view, R.id.ivReceiver)
                    if (ivReceiver != null) {
                        checkedId = R.id.ivRetry
                        val ivRetry = ViewBindings.findChildViewById<ImageView>(view, R.id.ivRetry)
                        if (ivRetry != null) {
                            val ivSpeak = ViewBindings.findChildViewById<ImageView>(view, R.id.ivSpeak)
                            if (ivSpeak != null) {
                                // The root of the layout must be a ConstraintLayout, or this cast
                                // throws.
                                val layout1 = view as ConstraintLayout
                                missingId = R.id.loadingLottie
                                val loadingLottie = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.loadingLottie)
                                if (loadingLottie != null) {
                                    missingId = 2131364241
                                    if ((ViewBindings.findChildViewById<View>(view, 2131364241) as ConstraintLayout?) != null) {
                                        missingId = R.id.tvReceiver
                                        val tvReceiver = ViewBindings.findChildViewById<TextView>(view, R.id.tvReceiver)
                                        if (tvReceiver != null) {
                                            missingId = R.id.tvReceiverTwo
                                            val tvReceiverTwo = ViewBindings.findChildViewById<TextView>(view, R.id.tvReceiverTwo)
                                            if (tvReceiverTwo != null) {
                                                val binding = DialogAnimationBinding(
                                                    layout1, ivCopy, ivReceiver, ivRetry, ivSpeak,
                                                    layout1, loadingLottie, tvReceiver, tvReceiverTwo, 7
                                                )
                                                return ReceiverViewHolder(this, binding)
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // ivRetry was not found, so it is the id to report.
                            missingId = checkedId
                        }
                    } else {
                        missingId = checkedId
                    }
                } else {
                    missingId = checkedId
                }
                // Reached only when some required child lookup returned null.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_chat_sender, parent, false)
                val ivCopy = ViewBindings.findChildViewById<ImageView>(view, R.id.ivCopy)
                if (ivCopy != null) {
                    checkedId = 2131363332
                    // The view under this numeric id is only checked for presence; it is not kept
                    // in the binding.
                    if ((ViewBindings.findChildViewById<View>(view, 2131363332) as ImageFilterView?) != null) {
                        val ivSpeak = ViewBindings.findChildViewById<ImageView>(view, R.id.ivSpeak)
                        if (ivSpeak != null) {
                            missingId = R.id.tvSender
                            val tvSender = ViewBindings.findChildViewById<TextView>(view, R.id.tvSender)
                            if (tvSender != null) {
                                val layout = view as ConstraintLayout
                                // Reached only when all four lookups succeeded.
                                val binding = SenderItemBinding(layout, ivCopy, ivSpeak, tvSender)
                                return SenderViewHolder(this, binding)
                            }
                        }
                    } else {
                        missingId = checkedId
                    }
                } else {
                    missingId = checkedId
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            2 -> {
                val viewHolder = holder as ReceiverViewHolder
                val message = messages[position]

                // A message whose text and finishReason are both "-1" is drawn as a loading row:
                // only the animation and the avatar show.
                if (message.text == "-1" && message.finishReason == "-1") {
                    AppUtils.setViewVisible(viewHolder.binding.loadingLottie, true)
                    AppUtils.setViewVisible(viewHolder.binding.tvReceiver, false)
                    AppUtils.setViewVisible(viewHolder.binding.ivReceiver, true)
                    AppUtils.setViewVisible(viewHolder.binding.tvReceiverTwo, false)
                    AppUtils.setViewVisible(viewHolder.binding.ivSpeak, false)
                    AppUtils.setViewVisible(viewHolder.binding.ivRetry, false)
                    AppUtils.setViewVisible(viewHolder.binding.ivCopy, false)
                } else {
                    AppUtils.setViewVisible(viewHolder.binding.loadingLottie, false)
                    AppUtils.setViewVisible(viewHolder.binding.layout1, true)
                    AppUtils.setViewVisible(viewHolder.binding.tvReceiver, true)
                    AppUtils.setViewVisible(viewHolder.binding.tvReceiverTwo, true)
                    AppUtils.setViewVisible(viewHolder.binding.ivSpeak, true)
                    AppUtils.setViewVisible(viewHolder.binding.ivCopy, true)
                    AppUtils.setViewVisible(viewHolder.binding.ivRetry, true)

                    // A typing row shows an empty tvReceiver and a stop button, and hands the text
                    // to typingRunnable; a null text becomes the four letters "null" through the
                    // string template.
                    if (message.isTyping) {
                        AppUtils.setViewVisible(viewHolder.binding.tvReceiverTwo, false)
                        AppUtils.setViewVisible(viewHolder.binding.tvReceiver, true)
                        viewHolder.binding.ivRetry.setImageResource(R.drawable.ic_ai_chat_stop)
                        viewHolder.binding.ivRetry.tag = "stop"
                        viewHolder.binding.tvReceiver.text = ""
                        typingView = viewHolder.binding.tvReceiver
                        typingText = "${message.text}"
                        // Removing any pending tick first keeps one typing loop at a time;
                        // otherwise a rebind would start a second chain that consumes the same
                        // text twice as fast.
                        handler.removeCallbacks(typingRunnable)
                        handler.postDelayed(typingRunnable, typingDelay)
                    } else {
                        // A finished reply shows in tvReceiverTwo and gets a retry button, which
                        // stays hidden at position 0 because retry needs a previous message.
                        viewHolder.binding.tvReceiverTwo.text = message.text
                        AppUtils.setViewVisible(viewHolder.binding.tvReceiverTwo, true)
                        AppUtils.setViewVisible(viewHolder.binding.ivSpeak, true)
                        AppUtils.setViewVisible(viewHolder.binding.ivCopy, true)
                        viewHolder.binding.ivRetry.setImageResource(R.drawable.ic_ai_chat_refresh)
                        viewHolder.binding.ivRetry.tag = "retry"
                        val type = viewHolder.bindingAdapterPosition != 0
                        AppUtils.setViewVisible(viewHolder.binding.ivRetry, type)
                        AppUtils.setViewVisible(viewHolder.binding.tvReceiver, false)
                    }

                    viewHolder.binding.ivCopy.setOnClickListener {
                        message.text?.let { question ->
                            AppUtils.copyToClipboard(
                                webSummarizeActivity, question
                            )
                        }
                    }

                    // The tag set during bind decides the action: "stop" ends the typing loop, and
                    // anything else resends the previous message.
                    viewHolder.binding.ivRetry.setOnClickListener {
                        val element = viewHolder.binding.ivRetry

                        if (element.tag == "stop") {
                            stopTyping(this@ChatAdapter)
                        } else {
                            // Puts the activity's input bar into its busy state before the request
                            // starts.
                            webSummarizeActivity.isIdle = false
                            AppUtils.setViewVisible(webSummarizeActivity.binding.ivSend, false)
                            AppUtils.setViewVisible(webSummarizeActivity.binding.lottieSearch, true)
                            webSummarizeActivity.binding.lottieSearch.playAnimation()
                            retryPosition = viewHolder.bindingAdapterPosition
                            // The retried question is the message just above this reply; at
                            // position 0 no request is made, and the bar stays in its busy state.
                            if (retryPosition > 0) {
                                val previousIndex = retryPosition - 1
                                webSummarizeActivity.binding.messageInput.setText("")
                                val previousMessage = messages[previousIndex]
                                previousMessage.text?.let { str ->
                                    webSummarizeActivity.startSummarize(webSummarizeActivity.webSiteUrl.toString(), str)
                                }
                            }
                        }
                    }

                    viewHolder.binding.ivSpeak.setOnClickListener {
                        // Speak clicks are handed to ChatItemClickListener with code 1 for
                        // receiver rows and 3 for sender rows.
                        ChatItemClickListener(this@ChatAdapter, message, 1).onClick(it)
                    }
                }
            }

            else -> {
                val senderViewHolder = holder as SenderViewHolder
                val message = messages[position]

                // The sender text is trimmed for display only; the copy button still copies the
                // untrimmed text.
                senderViewHolder.binding.tvSender.text = message.text?.trim()

                senderViewHolder.binding.ivCopy.setOnClickListener {
                    message.text?.let { question ->
                        AppUtils.copyToClipboard(webSummarizeActivity, question)
                    }
                }

                senderViewHolder.binding.ivSpeak.setOnClickListener {
                    ChatItemClickListener(this@ChatAdapter, message, 3).onClick(it)
                }

            }
        }
    }

    companion object {
        /**
         * Clears the typing state and drops any pending tick, so a later post cannot resume the
         * old text.
         */
        fun stopTyping(chatAdapter: ChatAdapter) {
            chatAdapter.typingText = ""
            chatAdapter.typingView = null
            // Marks the message returned by Logger.getFromEnd(1, messages) as not typing, so the
            // rebind below takes the finished-reply branch.
            chatAdapter.handler.removeCallbacks(chatAdapter.typingRunnable)
            (Logger.getFromEnd(1, chatAdapter.messages) as ChatResponseModel).isTyping = false

            // Turns the input bar back to idle: the search animation is hidden and cancelled, and
            // the send button is shown again.
            chatAdapter.webSummarizeActivity.isIdle = true

            AppUtils.setViewVisible(chatAdapter.webSummarizeActivity.binding.lottieSearch, false)
            chatAdapter.webSummarizeActivity.binding.lottieSearch.cancelAnimation()

            AppUtils.setViewVisible(chatAdapter.webSummarizeActivity.binding.ivSend, true)
            // Rebinds the last row; with isTyping now false it shows the full text in
            // tvReceiverTwo with a retry button.
            chatAdapter.notifyItemChanged(chatAdapter.messages.size - 1)
        }
    }
}

package video.downloader.fastdownloader.download.activities.summarize

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ShapedCardBinding
import com.airbnb.lottie.LottieAnimationView

/*
 * The summarize screen's views under the names its code reads, in the slots that ShapedCardBinding's
 * classId 1 constructor (the one WebSummarizeActivity builds) fills.
 */
val ShapedCardBinding.messageInput get() = topLeftTreatment as AppCompatEditText
val ShapedCardBinding.copyButton get() = topRightSize as TextView
val ShapedCardBinding.closeButton get() = topLeftSize as ImageView
val ShapedCardBinding.ivSend get() = topRightTreatment as ImageView
val ShapedCardBinding.lottieSearch get() = bottomLeftTreatment as LottieAnimationView
val ShapedCardBinding.chatList get() = bottomEdge as RecyclerView
val ShapedCardBinding.clearButton get() = bottomRightSize as TextView
val ShapedCardBinding.speakButton get() = leftEdge as TextView
val ShapedCardBinding.urlText get() = rightEdge as TextView

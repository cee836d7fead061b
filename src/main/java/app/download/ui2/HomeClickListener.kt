/*
 * Handles clicks on the progress page, choosing the action by the kind passed at construction.
 * Kinds 0 and 1 each start the video player activity with a fixed set of extras that describe one
 * video. Any other kind opens a small popup card anchored to the options text. The card is placed
 * below the text, or raised above it when the text sits in the lower half of the screen. The
 * popup's two buttons get their own listeners, and each is handed the popup so it can close it.
 */
package app.download.ui2

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.SwitchClickListener
import app.click.ClickDispatcher
import app.databinding.MaterialCardBinding
import video.downloader.fastdownloader.download.activities.DailymotionPlayer
import kotlin.math.abs

class HomeClickListener(private val owner: ProgressFragment, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {

            // Kinds 0 and 1 differ only in the video id and title extras; the channel, owner and
            // isfrommovies extras are identical.
            0 -> {

                val intent =
                    Intent(owner.context, DailymotionPlayer::class.java)
                intent.putExtra("videoid", "x69gnpb")
                intent.putExtra("videoName", "New Boom Supersonic airliner to take off by 2023")
                intent.putExtra("videoChannel", "movies")
                intent.putExtra("videoOwner", "movies")
                intent.putExtra("isfrommovies", true)
                owner.startActivity(intent)


            }

            1 -> {

                val intent =
                    Intent(owner.context, DailymotionPlayer::class.java)
                intent.putExtra("videoid", "x8hjs3f")
                intent.putExtra("videoName", "TERMINATOR 7 End Of War -2022- Official Trailer")
                intent.putExtra("videoChannel", "movies")
                intent.putExtra("videoOwner", "movies")
                intent.putExtra("isfrommovies", true)
                owner.startActivity(intent)
            }

            else -> {

                val popupWindow = PopupWindow(owner.context)
                val popupBindingpause = MaterialCardBinding.inflate(owner.layoutInflater)
                // Being focusable, having a transparent background and accepting outside touches
                // together let a tap outside the card dismiss the popup.
                popupWindow.isFocusable = true
                popupWindow.setBackgroundDrawable(
                    ColorDrawable(
                        Color.TRANSPARENT
                    )
                )
                popupWindow.isOutsideTouchable = true

                popupWindow.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                popupWindow.height = ConstraintLayout.LayoutParams.WRAP_CONTENT

                popupWindow.contentView = popupBindingpause.root

                val vals = IntArray(2)
                owner.binding.optionsText.getLocationInWindow(vals)
                val viewTopInScreen = vals[1]
                val screenHeight = owner.resources.displayMetrics.heightPixels
                // 2 * h / 4 is half the screen height, so a 2000 px tall display gives a 1000 px
                // threshold.
                val topHalfBottomHalf = 2 * screenHeight / 4
                val height = owner.binding.optionsText.height
                // When the anchor's top lies in the lower half, the popup is shifted up by five
                // anchor heights: for example, 40 px tall text gives a -200 px offset.
                if (viewTopInScreen > topHalfBottomHalf) {
                    popupWindow.showAsDropDown(
                        owner.binding.optionsText,
                        0,
                        -abs(height * 5)
                    )
                } else {
                    popupWindow.showAsDropDown(owner.binding.optionsText, 0, 0)
                }

                popupBindingpause.pausereusme.setOnClickListener(ClickDispatcher(popupWindow, 5))

                popupBindingpause.removeall.setOnClickListener(
                    SwitchClickListener(13, owner, popupWindow)
                )

            }
        }
    }
}

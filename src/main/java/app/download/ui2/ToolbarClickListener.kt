/*
 * Handles the downloaded page's toolbar clicks, chosen by kind. Kind 0 leaves selection mode: it
 * clears the downloading page's selection and calls showEmptyState(false). Kind 1 opens the
 * authentication setup screen. Any other kind shows a popup menu anchored to the secondary icon.
 * The popup's share and delete buttons get PopupItemClickListener kinds 0 and 1, and each is
 * handed the popup so it can dismiss it.
 */
package app.download.ui2

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.privateVault.SetupAuthenticationActivity
import kotlin.math.abs

class ToolbarClickListener(private val owner: DownloadedFragment, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {

            0 -> {

                (owner.context as MainActivity).logEvent("Downloads_selection_back_button")
                owner.downloadingPage.clearSelection()
                owner.showEmptyState(false)

            }

            1 -> {
                // The activity starts only while the fragment is attached; with no activity the
                // click does nothing.
                owner.activity?.let {
                    owner.startActivity(
                        Intent(
                            it,
                            SetupAuthenticationActivity::class.java
                        )
                    )
                }
            }

            else -> {
                (owner.context as MainActivity).logEvent("Downloads_selection_more_button")
                val layoutInflater =
                    LayoutInflater.from(owner.context)

                val popupWindow = PopupWindow(owner.context)
                val popupView = layoutInflater.inflate(
                    R.layout.popup_layouts,
                    null
                )
                // Being focusable, having a transparent background and accepting outside touches
                // together let a tap outside close the menu.
                popupWindow.isFocusable = true
                popupWindow.setBackgroundDrawable(
                    ColorDrawable(
                        Color.TRANSPARENT
                    )
                )
                popupWindow.isOutsideTouchable = true

                popupWindow.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                popupWindow.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                popupWindow.contentView = popupView


                val vals = IntArray(2)
                owner.binding.secondaryIcon.getLocationInWindow(vals)
                val viewTopInScreen = vals[1]
                val screenHeight = owner.resources.displayMetrics.heightPixels
                // The threshold is half the screen height; for example, a 2400 px tall display
                // gives 1200.
                val topHalfBottomHalf = 2 * screenHeight / 4
                val height = owner.binding.secondaryIcon.height
                // In the lower half the menu is raised by twice the icon height: for example, a 48
                // px icon gives a -96 px offset.
                if (viewTopInScreen > topHalfBottomHalf) {
                    popupWindow.showAsDropDown(
                        owner.binding.secondaryIcon,
                        0,
                        -abs(height * 2)
                    )
                } else {
                    popupWindow.showAsDropDown(owner.binding.secondaryIcon, 0, 0)
                }

                val share = popupView.findViewById<TextView>(R.id.share_popup_button)
                share.setOnClickListener(PopupItemClickListener(owner, popupWindow, 0))

                val delete = popupView.findViewById<TextView>(R.id.delete_popup_button)
                // Kind 1 falls into PopupItemClickListener's delete branch, as any non-zero kind
                // does there.
                delete.setOnClickListener(PopupItemClickListener(owner, popupWindow, 1))


            }
        }
    }
}

/*
 * Reacts to two buttons of TabsActivity. Mode 0 creates a blank tab record and hands it to
 * TabsSetupCoroutine on the IO dispatcher. Any other mode opens a popup menu anchored to the menu
 * button. The popup's four options are looked up one at a time, and a missing view throws a
 * NullPointerException naming its resource. Each option gets a TabsMenuClickListener that shares
 * the same popup window and carries its own action number.
 */
package app.handlers

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.card.MaterialCardView
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.databinding.MultiRoleHolder
import app.model.TabsFile
import androidx.viewbinding.ViewBindings
import video.downloader.fastdownloader.download.activities.TabsActivity
import video.downloader.fastdownloader.download.R

class TabsClickListener(
    val activity: TabsActivity,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                activity.logEvent("Tabs_activity_above_newtab_button_click")
                // A random UUID string gives each new tab a distinct id.
                val tabId = UUID.randomUUID().toString()
                // The new record points at about:blank with the title New_Tab; the other literal
                // fields are the same for every new tab.
                val tabsFile = TabsFile(
                    0,
                    tabId,
                    "1",
                    "New_Tab",
                    "about:blank",
                    "",
                    false,
                )
                // Setup runs on a new IO scope with no parent job, so onClick returns at once and
                // the work is not tied to the activity's lifecycle.
                CoroutineScope(Dispatchers.IO).launch { TabsSetupCoroutine(activity, tabsFile)() }
            }
            else -> {
                val inflate = LayoutInflater.from(activity)
                val popupWindow = PopupWindow(activity)
                val contentView = inflate.inflate(
                    R.layout.popup_tabs_menu,
                    null,
                    false,
                )
                // Id reported when a required view of the popup layout is missing
                var missingId = R.id.firstOption
                // missingId is advanced just before each lookup, so if the chain breaks it names
                // the first view that was not found.
                val firstOption = ViewBindings.findChildViewById<AppCompatTextView>(contentView, R.id.firstOption)
                if (firstOption != null) {
                    missingId = R.id.secondOption
                    val secondOption = ViewBindings.findChildViewById<AppCompatTextView>(contentView, R.id.secondOption)
                    if (secondOption != null) {
                        missingId = R.id.thirdOption
                        val thirdOption = ViewBindings.findChildViewById<AppCompatTextView>(contentView, R.id.thirdOption)
                        if (thirdOption != null) {
                            missingId = R.id.fourthOption
                            val fourthOption = ViewBindings.findChildViewById<AppCompatTextView>(contentView, R.id.fourthOption)
                            if (fourthOption != null) {
                                // The inflated root is cast to MaterialCardView and becomes the
                                // popup's content.
                                val cardView = contentView as MaterialCardView
                                MultiRoleHolder(cardView, firstOption, secondOption, thirdOption, fourthOption)
                                // Focusable and outside-touchable, together with a transparent
                                // ColorDrawable background, let a touch outside the card dismiss
                                // the popup.
                                popupWindow.setFocusable(true)
                                popupWindow.setBackgroundDrawable(
                                    ColorDrawable(
                                        0,
                                    ),
                                )
                                popupWindow.setOutsideTouchable(true)
                                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                                popupWindow.setContentView(cardView)
                                // The menu button's vertical position in the window decides
                                // whether the popup opens upward or downward.
                                val imageLoc = IntArray(2)
                                activity.binding.menuButton.getLocationInWindow(imageLoc)
                                val topView = imageLoc[1]
                                val screenHeight = activity.resources.getDisplayMetrics().heightPixels
                                // screenHeight * 2 / 4 is half the display height; for example,
                                // 2400 px gives 1200.
                                val halfScreen = screenHeight * 2 / 4
                                val imageHeight = activity.binding.menuButton.getHeight()
                                // Lower half: the popup is pulled up by six button heights. For
                                // example, a 48 px button gives a y offset of -288, so the menu
                                // opens above the button. Upper half: the menu drops straight
                                // below the button.
                                if (topView > halfScreen) {
                                    val h4 = imageHeight * 6
                                    popupWindow.showAsDropDown(
                                        activity.binding.menuButton,
                                        0,
                                        -kotlin.math.abs(h4),
                                    )
                                } else {
                                    popupWindow.showAsDropDown(activity.binding.menuButton, 0, 0)
                                }
                                // Action numbers map to the options in this order: fourth 0, third
                                // 1, first 2, second 3.
                                fourthOption.setOnClickListener(
                                    TabsMenuClickListener(activity, popupWindow, 0),
                                )
                                thirdOption.setOnClickListener(
                                    TabsMenuClickListener(activity, popupWindow, 1),
                                )
                                firstOption.setOnClickListener(
                                    TabsMenuClickListener(activity, popupWindow, 2),
                                )
                                secondOption.setOnClickListener(
                                    TabsMenuClickListener(activity, popupWindow, 3),
                                )
                                return
                            }
                        }
                    }
                }
                // Reached only when one of the lookups above returned null.
                throw NullPointerException(
                    "Missing required view with ID: " + contentView.getResources().getResourceName(missingId),
                )
            }
        }
    }
}

/*
 * Moves the highlight between the two sort-direction buttons of the sort dialog and records the
 * chosen direction. Mode 0 handles latestButton and stores "asc"; any other mode handles
 * oldestButton and stores "dsc". Both Ref holders are shared by the two listeners, so each one
 * knows which view is highlighted now.
 */
package app.download.ui2

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import databinding.DialogSortBinding
import kotlin.jvm.internal.Ref

class SortButtonListener(

    val currentSortTypeView: Ref.ObjectRef<Any?>,

    val okyDialogView: DialogSortBinding,

    val fragment: DownloadingVideosFragment,

    val currentSortType: Ref.ObjectRef<Any?>,

    val mode: Int

) : View.OnClickListener {
    override fun onClick(`view`: View?) {
        when (mode) {
            0 -> {
                // Tapping the button that is already highlighted does nothing. Otherwise the
                // tapped button gets the first drawable and colour, the previously highlighted
                // view is reset to the second pair, and the tapped button becomes current. For
                // example, with latest highlighted, tapping oldest stores "dsc" and repaints both
                // buttons.
                if (currentSortTypeView.element != okyDialogView.latestButton) {
                    val drawable = ContextCompat.getDrawable(fragment.requireContext(), 2131232215)
                    val latestButton = okyDialogView.latestButton
                    latestButton.setBackground(drawable)
                    latestButton.setTextColor(
                        ContextCompat.getColor(fragment.requireContext(), 2131100651)
                    )
                    (currentSortTypeView.element as TextView).setBackground(
                        ContextCompat.getDrawable(fragment.requireContext(), 2131232216)
                    )
                    (currentSortTypeView.element as TextView).setTextColor(
                        ContextCompat.getColor(fragment.requireContext(), 2131099858)
                    )
                    currentSortTypeView.element = latestButton
                    currentSortType.element = "asc"
                }
            }
            else -> {
                // This branch mirrors mode 0 for oldestButton.
                if (currentSortTypeView.element != okyDialogView.oldestButton) {
                    val drawable = ContextCompat.getDrawable(fragment.requireContext(), 2131232215)
                    val oldestButton = okyDialogView.oldestButton
                    oldestButton.setBackground(drawable)
                    oldestButton.setTextColor(
                        ContextCompat.getColor(fragment.requireContext(), 2131100651)
                    )
                    (currentSortTypeView.element as TextView).setBackground(
                        ContextCompat.getDrawable(fragment.requireContext(), 2131232216)
                    )
                    (currentSortTypeView.element as TextView).setTextColor(
                        ContextCompat.getColor(fragment.requireContext(), 2131099858)
                    )
                    currentSortTypeView.element = oldestButton
                    currentSortType.element = "dsc"
                }
            }
        }
    }
}

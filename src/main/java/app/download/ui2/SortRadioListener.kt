/*
 * Maps the checked radio button to a sort field name (name, size or lastmodified) and relabels the
 * two direction buttons to match, for example "A-Z" and "Z-A" for name.
 */
package app.download.ui2

import android.widget.RadioGroup
import android.widget.TextView
import databinding.DialogSortBinding
import kotlin.jvm.internal.Ref

class SortRadioListener(
    val currentSortName: Ref.ObjectRef<Any?>,
    val okyDialogView: DialogSortBinding
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // An id that matches none of the three leaves both the field name and the button labels
        // unchanged.
        if (checkedId == 2131361972) {
            currentSortName.element = "name"
            okyDialogView.latestButton.setText("A-Z")
            okyDialogView.oldestButton.setText("Z-A")
        } else if (checkedId == 2131362061) {
            currentSortName.element = "size"
            okyDialogView.latestButton.setText("Smallest")
            okyDialogView.oldestButton.setText("Largest")
        } else if (checkedId == 2131361825) {
            currentSortName.element = "lastmodified"
            okyDialogView.latestButton.setText("Latest")
            okyDialogView.oldestButton.setText("Oldest")
        }
    }
}

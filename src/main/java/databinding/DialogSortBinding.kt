package databinding

import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

/** The completed downloads' sort dialog (dialog_sort): website chips, sort property radios, direction buttons, Cancel and Done. */
class DialogSortBinding(
    private val rootView: ConstraintLayout,
    val chipAll: Chip,
    val sortCancel: AppCompatButton,
    val sortApply: AppCompatButton,
    val chipGroup: ChipGroup,
    val latestButton: TextView,
    val oldestButton: TextView,
    val chipOthers: Chip,
    val sortRadio: RadioGroup,
    val divider: View
) : ViewBinding {
    override fun getRoot(): View = rootView
}

package app.callbacks

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import status.StatusItem
import statussaver.ui.delayedStatusRefresh
import statussaver.ui.delayedStatusUpdate
import statussaver.ui.ImageStatusFragment
import statussaver.ui.VideoStatusFragment

/**
 * Shared callback; [kind] selects the action: 0 replaces a select item, 1 removes a JSON array
 * element at [index], 2 and other kinds start a delayed status job.
 */
class ListItemMutator(
    private val target: Any?,
    private val index: Int,
    private val mutation: Any?,
    private val kind: Int,
) : (Any) -> Any {

    override fun invoke(any: Any): Any {
        return when (kind) {
            2 -> {
                // The value must be a Boolean, but it is not otherwise used.
                any as Boolean
                val fragment = target as ImageStatusFragment
                fragment.lifecycleScope.launch {
                    delayedStatusUpdate(index, mutation as ArrayList<StatusItem>, fragment)
                }
                Unit
            }

            else -> {
                any as Boolean
                val fragment = target as VideoStatusFragment
                fragment.lifecycleScope.launch {
                    delayedStatusRefresh(index, mutation as ArrayList<StatusItem>, fragment)
                }
                Unit
            }
        }
    }
}

package app.callbacks

import androidx.lifecycle.U_2
import app.coroutine.CoroutineLauncher
import app.network.NetworkUtils
import mutations.IndexRemover
import mutations.MutationErrors
import org.json.JSONArray
import statussaver.ui.DelayedStatusRefresh
import statussaver.ui.DelayedStatusUpdate
import statussaver.ui.ImageStatusFragment
import statussaver.ui.VideoStatusFragment
import view.DivView
import widget.SelectView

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
    /**
     * Builds a kind 1 mutator: errors are reported to the view, and the string appears only in the
     * error text.
     */
    constructor(index: Int, target: DivView, jsonMutation: String) : this(
        target,
        index,
        jsonMutation,
        1
    )

    override fun invoke(any: Any): Any {
        return when (kind) {
            0 -> {
                val item = any as String
                val items = target as MutableList<String>
                // The list is changed in place before it is handed to the view, so the view gets
                // the updated items.
                items[index] = item
                (mutation as SelectView).setItems(items)
                Unit
            }

            1 -> {
                var array = any as JSONArray
                val count = array.length()
                val idx = index
                // Only indices in [0, count) are removed. For example, index 3 on a 3-element
                // array is reported and the array is returned unchanged.
                if (idx >= 0 && idx < count) {
                    array = NetworkUtils.transform(array, IndexRemover(idx))
                } else {
                    val error = IndexOutOfBoundsException(
                        "Index out of bound ($idx) for mutation ${mutation as String} ($count)"
                    )
                    MutationErrors.report(target as DivView, error)
                }
                // The array is returned whether or not an element was removed.
                array
            }

            2 -> {
                // The value must be a Boolean, but it is not otherwise used.
                any as Boolean
                val fragment = target as ImageStatusFragment
                CoroutineLauncher.launch(
                    U_2.g(fragment),
                    null,
                    null,
                    DelayedStatusUpdate(index, mutation as ArrayList<*>, fragment, null),
                    3
                )
                Unit
            }

            else -> {
                any as Boolean
                val fragment = target as VideoStatusFragment
                CoroutineLauncher.launch(
                    U_2.g(fragment),
                    null,
                    null,
                    DelayedStatusRefresh(index, mutation as ArrayList<*>, fragment, null),
                    3
                )
                Unit
            }
        }
    }
}

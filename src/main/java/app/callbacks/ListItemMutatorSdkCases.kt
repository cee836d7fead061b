// ListItemMutatorSdkCases.kt: the case bodies of the R8-merged ListItemMutator that are decompiled internals of DivKit (the Yandex ads SDK's renderer): the select and JSON-array mutations.
// Nothing in the app creates ListItemMutator with these case numbers (the real library runs its own copy), and
// they need the SDK's hidden classes: moved here unchanged, out of the build (stay-out list), with the
// imports they use. ListItemMutator's else branch stays its video-status case, which these case numbers now reach.
package app.callbacks

import app.network.NetworkUtils
import mutations.IndexRemover
import mutations.MutationErrors
import org.json.JSONArray
import view.DivView
import widget.SelectView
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

// The DivKit array-mutation role of app.download.list.ActionCallback (R8-merged), moved here unchanged:
// it needs DivKit's hidden classes (DivView, ArrayMutation) and the app never creates it. Not compiled (stays out).
package app.download.list

import app.api.VideoApiClient
import app.callbacks.ArrayMutation
import app.div.DivView
import app.network.NetworkUtils
import org.json.JSONArray

/**
 * Applies a two-element mutation at position to the JSON array. Out-of-range positions are
 * reported against binding instead of thrown.
 */
class ActionCallback(
    private val position: Int,
    private val binding: DivView,
    private val action: String,
    private val task: Any?
) : (JSONArray) -> JSONArray {

    override fun invoke(result: JSONArray): JSONArray {
        val count = result.length()
        // Valid indices run from 0 until count, so an empty array always takes the report path.
        if (position >= 0 && position < count)
            return NetworkUtils.mutate(
                result,
                ArrayMutation(
                    position,
                    2,
                    task
                )
            )

        // Out-of-range index: report it and leave the array unchanged.
        VideoApiClient.reportError(
            binding,
            IndexOutOfBoundsException(
                "Index out of bound ($position) for mutation $action ($count)"
            )
        )
        return result;
    }
}


package app.download.list

import android.widget.PopupWindow
import app.api.VideoApiClient
import app.callbacks.ArrayMutation
import app.div.DivView
import app.model.DownloadedFile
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

/**
 * Opens the rename dialog and closes the popup only when the result is true. False leaves the
 * popup open.
 */
class PopupActionCallback(
    private val adapter: DownloadedFilesAdapter,
    private val file: DownloadedFile,
    private val index: Int,
    private val popup: PopupWindow
) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        if (result) {
            adapter.showRenameDialog(file, index)
            popup.dismiss()
        }
    }
}

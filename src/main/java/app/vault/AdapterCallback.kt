/*
 * Updates the fragment's extra view from adapter callbacks: callType 0 shows the view when given
 * true, and any other type shows a selected count.
 */
package app.vault

import android.view.View

class AdapterCallback(
    private val fragment: VideoListFragment,
    private val callType: Int,
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        when (callType) {
            0 -> {
                if (value as Boolean) {
                    fragment.binding.extra.visibility = View.VISIBLE
                }
            }

            else -> {
                // For example, a value of 3 with 10 items in the adapter's current list shows "3
                // of 10 selected".
                val selectedCount = (value as Number).toInt()
                fragment.binding.extra.text = "$selectedCount of ${fragment.adapter.adapterOrHelper.currentList.size} selected"
            }
        }
    }
}

/*
 * Receives results for the media list fragment, with kind choosing how result is read. Kind 0
 * treats it as a permission map and reloads the list when partial visual access appears in it. Any
 * other kind treats it as an ActivityResult and, on RESULT_OK, removes the pending item from the
 * adapter.
 */
package app.media2

import android.Manifest
import android.app.Activity
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayerResultCallback(private val fragment: MediaListFragment, private val kind: Int) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        with(fragment) {
        when (kind) {

            0 -> {
                val result = result as Map<String, Boolean>
                result.entries.forEach {
                    Log.i("dfvgdvfgds", "onViewCreated Launcher: ${it.value} --- ${it.key}")
                    // Only the presence of the user-selected key matters, not its granted value;
                    // the tag row is shown and the list is reloaded on IO.
                    if(it.key == Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED){
                        binding.tagRow.visibility = View.VISIBLE
                        lifecycleScope.launch(Dispatchers.IO) {
                            loadVideoList()
                        }
                    }
                }
            }

            else -> {
                result as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    try {
                        // pendingRequests is used as an adapter index; the range check skips
                        // removal when it is negative or past the end, e.g. index 3 with 3 items
                        // does nothing.
                        if (MediaListFragment.pendingRequests in 0 until adapter!!.items.size) {
                            adapter!!.items.removeAt(MediaListFragment.pendingRequests)
                            adapter!!.notifyItemRemoved(
                                MediaListFragment.pendingRequests
                            )
                            if (adapter!!.items.isEmpty()) updateList(mutableListOf())
                        }
                        // QueueRemover 2 still runs on IO when no item was removed; any exception
                        // in this block is swallowed.
                        CoroutineScope(Dispatchers.IO).launch { QueueRemover(2, null).invokeSuspend(Unit) }
                    } catch (e: Exception) {
                    }
                }
            }

        }
        }
    }
}

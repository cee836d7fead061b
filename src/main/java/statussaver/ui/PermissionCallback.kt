/*
 * Handles two callbacks for a StatusSaveFragment: the result of a multiple-permission request and
 * the swipe-to-refresh gesture. On a permission result, the first granted entry clears the items
 * and starts loading. The first denied entry for which the system would not show a rationale sends
 * the user to the app's details settings. On refresh, a reload runs on the IO dispatcher only when
 * StartFragment's mediaFiles is empty; otherwise the spinner is stopped.
 */
package statussaver.ui

import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.lifecycle.lifecycleScope
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment

class PermissionCallback(private val fragment: StatusSaveFragment) : SwipeRefreshLayout.OnRefreshListener,
    ActivityResultCallback<Map<String, Boolean>> {

    /**
     * The map holds one entry per requested permission, valued true when granted.
     */
    override fun onActivityResult(o: Map<String, Boolean>) {
        val result = o as Map<*, *>
        fragment.apply {
            // These flags make each action run at most once per result, however many entries the
            // map holds.
            var shouldLoad = false
            var hasPendingLoad = false

            for (entry in result.entries) {
                val isGranted = entry.value as Boolean
                if (isGranted) {
                    if (!shouldLoad) {
                        items.clear()
                        startLoading()
                        shouldLoad = true
                    }
                } else {
                    // The rationale check uses READ_MEDIA_VIDEO on API 33 and above and
                    // WRITE_EXTERNAL_STORAGE below.
                    val storagePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        "android.permission.READ_MEDIA_VIDEO"
                    } else {
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    }
                    val activity = requireActivity()
                    // shouldShowRequestPermissionRationale returns false once the user has refused
                    // permanently. With two such denied entries, settings opens only once.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, storagePermission) && !hasPendingLoad) {
                        pendingLoad = true
                        val intent = Intent(
                            "android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.fromParts("package", context?.packageName, null)
                        )
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // If the fragment is detached, context is null and nothing starts, though
                        // pendingLoad has already been set.
                        context?.startActivity(intent)
                        hasPendingLoad = true
                    }
                }
            }
        }
    }

    override fun onRefresh() {
        try {
            (StartFragment.instance ?: StartFragment()).mediaFiles
            if ((StartFragment.instance ?: StartFragment()).mediaFiles.isEmpty()) {
                // The refresh work runs on the IO dispatcher in the fragment's lifecycleScope.
                fragment.lifecycleScope.launch(Dispatchers.IO) { fragment.refreshListItems() }
            } else {
                fragment.binding.refreshLayout.isRefreshing = false
            }
        } catch (e: Exception) {
            // Failures while refreshing are ignored
        }
    }
}

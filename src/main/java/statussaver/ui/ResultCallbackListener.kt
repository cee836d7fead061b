/*
 * Serves StartFragment as both a tab title provider and a result callback, with kind choosing the
 * role. Kind 0 is used as TabLayoutMediator's strategy. Kinds 1 and 2 handle the map from a
 * multiple-permission request, and any other kind handles an ActivityResult whose data intent
 * carries a URI. Granted access fires three StatusUtils callbacks one after another.
 */
package statussaver.ui

import android.app.Activity
import android.os.Build
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import app.status.StatusUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment

class ResultCallbackListener(
    val fragment: StartFragment,
    val kind: Int
) : ActivityResultCallback<Any?>, TabLayoutMediator.TabConfigurationStrategy {

    /** Kind 0 names the status tabs, in the pager's order. */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // position indexes the status_tabs string array directly, so the array needs at least as
        // many entries as the pager has pages.
        tab.text = fragment.resources.getStringArray(R.array.status_tabs)[position]
    }

    override fun onActivityResult(o: Any?) {
        when (kind) {
            1 -> {
                val map: Map<String, Boolean?> = o as Map<String, Boolean?>
                val fragment = fragment
                // handled makes the three granted callbacks run once per result, even when several
                // permissions in the map are granted.
                var handled = false
                val iter = map.entries.iterator()
                while (iter.hasNext()) {
                    if (iter.next().value as Boolean) {
                        if (!handled) {
                            StatusUtils.accessGrantedCallback.invoke()
                            StatusUtils.accessGrantedRefresh.invoke()
                            StatusUtils.accessGrantedUpdate.invoke()
                            handled = true
                        }
                    } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            fragment.requireActivity(),
                            if (Build.VERSION.SDK_INT >= 33) {
                                "android.permission.READ_MEDIA_VIDEO"
                            } else {
                                "android.permission.WRITE_EXTERNAL_STORAGE"
                            }
                        )) {
                        fragment.showPermissionDialog()
                    }
                }
            }

            // Same loop as kind 1, but a grant shows a short toast instead of firing the
            // callbacks.
            2 -> {
                val map: Map<String, Boolean?> = o as Map<String, Boolean?>
                val fragment = fragment
                var handled = false
                val iter = map.entries.iterator()
                while (iter.hasNext()) {
                    if (iter.next().value as Boolean) {
                        if (!handled) {
                            Toast.makeText(
                                fragment.requireContext(),
                                fragment.resources.getString(R.string.st_access_granted), 0
                            ).show()
                            handled = true
                        }
                    } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            fragment.requireActivity(),
                            if (Build.VERSION.SDK_INT >= 33) {
                                "android.permission.READ_MEDIA_VIDEO"
                            } else {
                                "android.permission.WRITE_EXTERNAL_STORAGE"
                            }
                        )) {
                        fragment.showPermissionDialog()
                    }
                }
            }

            else -> {
                val activityResult: ActivityResult = o as ActivityResult
                val fragment = fragment
                // Cancelled results, and results without an intent or URI, are ignored without any
                // message.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val intent = activityResult.data
                    if (intent != null) {
                        val data = intent.data
                        if (data != null) {
                            // The grant is persisted before hasStoragePermission is checked; only
                            // a true result fires the three callbacks, otherwise the
                            // folder_access_denied toast is shown.
                            fragment.requireContext().contentResolver.takePersistableUriPermission(
                                data,
                                3
                            )
                            if (fragment.hasStoragePermission()) {
                                StatusUtils.accessGrantedCallback.invoke()
                                StatusUtils.accessGrantedRefresh.invoke()
                                StatusUtils.accessGrantedUpdate.invoke()
                            } else {
                                Toast.makeText(
                                    fragment.requireContext(),
                                    fragment.resources.getString(R.string.folder_access_denied),
                                    0
                                ).show()
                            }
                        }
                    }
                }
            }
        }
    }
}

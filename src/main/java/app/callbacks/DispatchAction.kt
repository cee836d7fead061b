/*
 * Runs one of several unrelated UI actions chosen by a fixed branch number: loading an
 * interstitial ad, opening the explore list for a query, or starting the status download flow with
 * its permission checks. The three constructor values carry whatever each branch casts them to, so
 * callers must pair each branch with matching objects. Branches other than 2, 5 and 7 do nothing.
 */
package app.callbacks

import ads.InterstitialManager
import ads.NO_OP
import android.app.Activity
import android.os.Build
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import video.downloader.fastdownloader.download.api.ApiConstants
import app.adapters2.DownloadClickAction
import app.adapters2.StatusAdapter
import app.adapters2.StatusItemHolder
import app.compare.AppUtils
import app.config2.AppConfig
import app.explore.ExploreVideosFragment
import app.explore.oauthTokenFetcher
import app.explore.showLoadingThenLoad
import status.StatusItem
import app.config2.FlagNotifyingListener
import com.nabinbhandari.android.permissions.Permissions
import app.permission.PermissionDialogConfig
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.R

/**
 * Several unrelated callbacks sharing one class; [branch] picks the one to run.
 */
class DispatchAction(
    private val receiver: Any?,
    private val holder: Any?,
    private val argument: Any?,
    private val branch: Int,
) : Function0<Any?> {
    /**
     * Each branch casts receiver, holder and argument to the types it expects, so a mismatch
     * throws ClassCastException. Every branch returns Unit.
     */
    override fun invoke(): Any? {
        when (branch) {
            2 -> {
                // Receiver is the activity, holder and argument are the two strings the ad loader
                // takes, and NO_OP is passed as the last argument.
                InterstitialManager.loadInterstitial(receiver as Activity, holder as String, argument as String, NO_OP)
                return Unit
            }
            5 -> {
                val activity = receiver as FragmentActivity
                val isOnline = AppUtils.isOnline(activity)
                val fragment = holder as ExploreVideosFragment
                if (isOnline) {
                    val query = argument as String
                    // With an empty access token the load goes through showLoadingThenLoad; with a
                    // non-empty one the list is shown straight away.
                    if (ApiConstants.accessToken.length == 0) {
                        // No token yet: fetch it in the background, then load on the main thread.
                        val hostActivity = fragment.activity
                        if (hostActivity != null) {
                            fragment.lifecycleScope.launch(Dispatchers.IO) { oauthTokenFetcher(hostActivity) }
                        }
                        // The two coroutines are launched independently and nothing here makes the
                        // Main one wait for the IO fetch; the load is launched even when the
                        // fragment has no activity and the fetch was skipped.
                        fragment.lifecycleScope.launch(
                            Dispatchers.Main,
                            block = { showLoadingThenLoad(activity, fragment, query) },
                        )
                    } else {
                        // Shows the content and hides the offline view before selecting the query,
                        // the reverse of the offline branch below.
                        AppUtils.setVisible(fragment.binding.constraintMain, true)
                        AppUtils.setVisible(fragment.binding.noInternet, false)
                        fragment.onCountrySelected(query, false)
                        fragment.loadCountryFlag(query)
                    }
                } else {
                    // Offline: a short toast, then the content is hidden and the no-internet view
                    // shown.
                    Toast.makeText(activity, fragment.getString(R.string.no_network), Toast.LENGTH_SHORT).show()
                    AppUtils.setVisible(fragment.binding.constraintMain, false)
                    AppUtils.setVisible(fragment.binding.noInternet, true)
                }
                return Unit
            }
            7 -> {
                val adapter = receiver as StatusAdapter
                val context = adapter.fragment.requireContext()
                // A check result of 0 means granted, so hasStoragePermission is true on any SDK
                // above 29 and, on 29 or lower, only when write access is granted; for example SDK
                // 28 with the permission denied gives false and goes to the request branch.
                val sdkInt = Build.VERSION.SDK_INT
                // Storage permission is only needed up to Android 10.
                val hasStoragePermission = !(sdkInt <= 29 &&
                    ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0)
                val fragment = adapter.fragment
                val item = argument as StatusItem
                val viewHolder = holder as StatusItemHolder
                if (hasStoragePermission) {
                    val context1 = fragment.requireContext()
                    // From SDK 33 a missing notification permission is requested first, and a
                    // DownloadClickAction with branch 0 receives the result, wrapped in a
                    // FlagNotifyingListener built with 2.
                    if (sdkInt >= 33 &&
                        ContextCompat.checkSelfPermission(context1, "android.permission.POST_NOTIFICATIONS") != 0
                    ) {
                        val context2 = fragment.requireContext()
                        val onResult = DownloadClickAction(adapter, viewHolder, item, 0)
                        if (sdkInt >= 33) {
                            val dialogConfig = PermissionDialogConfig()
                            dialogConfig.title = "Permission required"
                            dialogConfig.header = "Permission required"
                            dialogConfig.message = context2.getString(R.string.st_notification_permission)
                            Permissions.check(
                                context2,
                                arrayOf("android.permission.POST_NOTIFICATIONS"),
                                context2.getString(R.string.st_notification_permission),
                                dialogConfig,
                                FlagNotifyingListener(2, onResult),
                            )
                        } else {
                            onResult.invoke(true)
                        }
                    } else {
                        // The path is the download directory plus the file name of the tapped
                        // item. An existing file is not downloaded
                        // again.
                        val builder = StringBuilder().append(AppConfig.downloadDir)
                        // The two parts are joined with no separator, so downloadDir must end with
                        // one; a dir of /d/ and a file a.mp4 give /d/a.mp4.
                        val filePath = builder.append(item.fileName).toString()
                        if (!File(filePath).exists()) {
                            val hostActivity = fragment.requireActivity()
                            // The lambda passed last dismisses the adapter's loadingDialog.
                            StatusItemHolder.showDeleteConfirm(viewHolder, hostActivity, item) { adapter.loadingDialog.dismiss() }
                        }
                    }
                } else {
                    // Storage permission is missing, so it is requested and the result goes to a
                    // DownloadClickAction with branch 1.
                    val context1 = fragment.requireContext()
                    val onResult = DownloadClickAction(adapter, viewHolder, item, 1)
                    // Unlike the notification request, this check passes no rationale and no
                    // dialog config.
                    Permissions.check(context1, "android.permission.WRITE_EXTERNAL_STORAGE", null, FlagNotifyingListener(1, onResult))
                }
                return Unit
            }
            else -> {
                return Unit
            }
        }
    }
}

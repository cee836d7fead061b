/*
 * Routes clicks from many screens through one View.OnClickListener. The constructor's kind picks a
 * branch, and target and extra are cast to whatever that branch expects, so a mismatched pairing
 * throws ClassCastException when the click happens, not when the listener is built. The branches
 * open the hot-video player, save chosen interest tags, share a link, clear the watch-later list,
 * close status screens or request storage access, start a status download, or open the Dailymotion
 * player. Several branches pass state to other screens only through shared static fields, such as
 * the HotVideoPlayer settings and DrariVoDetailActivity.needsReload, which stay set after the
 * click returns.
 */
package app.handlers

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.nabinbhandari.android.permissions.Permissions
import com.google.android.material.chip.Chip

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.config2.FlagNotifyingListener
import app.download.list.MediaAdapter
import app.status.StatusUtils
import app.compare.AppUtils
import download.prompts.PremiumStartLambda
import statussaver.ui.AudioStatusFragment
import statussaver.ui.ImageStatusFragment
import statussaver.ui.PermissionResultCallback
import statussaver.ui.StatusSaveFragment
import statussaver.ui.VideoStatusFragment
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.DailymotionPlayer
import video.downloader.fastdownloader.download.activities.HotVideoPlayer
import video.downloader.fastdownloader.download.activities.DrariVoDetailActivity
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.TagSelectionActivity
import video.downloader.fastdownloader.download.activities.TiktokHelpActivity
import video.downloader.fastdownloader.download.activities.WatchLaterActivity
import video.downloader.fastdownloader.download.activities.exploreVideos.ExploreCategoryActivity
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.Edge
import video.downloader.fastdownloader.download.statussaver.activity.StatusSaverActivity
import video.downloader.fastdownloader.download.statussaver.fragment.ViewFragment

/**
 * kind selects the branch in onClick, and target and extra carry the objects that branch needs.
 * Both are typed as Any so one class can serve every caller. Kinds 0 to 8 each have their own
 * branch, and any other value falls to the last branch, which expects a MediaAdapter and an Edge.
 */
class ActionClickListener(
    val kind: Int,
    val target: Any,
    val extra: Any?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The clicked view v is never read; every branch works only from kind, target and extra.
        when (kind) {
            0 -> {
                // Kind 0: target must be a DrariVoDetailActivity and extra the String key that
                // becomes HotVideoPlayer.selectedTag.
                val activity = target as DrariVoDetailActivity
                val videoKey = extra as String
                activity.logEvent("HotVideoDetailScreenSeeMoreCLick")
                // The player is configured and opened only when AppUtils.canShowAds returns true.
                // Otherwise only a toast is shown and no static state changes.
                if (AppUtils.canShowAds(activity)) {
                    // These statics are set before startActivity so they are already in place when
                    // HotVideoPlayer starts: all-videos mode, first page, no interstitial, the
                    // chosen tag and an emptied video cache.
                    HotVideoPlayer.showAllVideos = true
                    HotVideoPlayer.pageIndex = 0
                    HotVideoPlayer.showInterstitialAd = false
                    HotVideoPlayer.selectedTag = videoKey
                    HotVideoPlayer.cachedVideos.clear()

                    HotVideoPlayer.cachedVideos.addAll(ArrayList())

                    val intent = Intent(activity, HotVideoPlayer::class.java)

                    activity.startActivity(intent)
                } else {
                    Toast.makeText(
                        activity,
                        activity.resources.getString(R.string.split_permissions_input_text),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }

            1 -> {
                // handle Go button click
                val tagActivity = target as TagSelectionActivity
                // Kind 1: extras may be null, and that case takes the same close-only path as a
                // bundle without isFromSplash.
                val extras = extra as Bundle?

                tagActivity.logEvent("TagSelectionGoButton")

                // Between 3 and 10 checked chips, inclusive, are accepted. With fewer or more, one
                // of the two toasts below is shown and neither the settings nor the screens
                // change.
                if (tagActivity.binding.chipGroup.checkedChipIds.size in 3..10) {

                    var selectedTags = ""
                    // Chip tags are joined with commas and no comma before the first. For chips
                    // tagged a, b and c the loop builds a,b,c.
                    tagActivity.binding.chipGroup.checkedChipIds.forEach { cheapId ->
                        val chip = tagActivity.binding.chipGroup.findViewById<Chip>(cheapId)
                        // chip.tag is Any?, so a chip with no tag adds the text null. Because the
                        // comma check trims selectedTags, a blank first tag adds no comma before
                        // the next tag.
                        selectedTags =
                            selectedTags + (if (selectedTags.trim().isNotEmpty()) ",${chip.tag}" else "${chip.tag}")
                        Log.i("data", "onCreate:  selected tags $selectedTags")
                    }
                        // Both values are written before any screen is started or finished.
                        tagActivity.savevalue.putString("VideoTags", selectedTags)
                        tagActivity.savevalue.putBoolean("VideoTagsSelected", true)

                        // needsReload tells DrariVoDetailActivity whether to refresh. It is
                        // false when MainActivity is started fresh (canFinish or coming from
                        // splash) and true when this screen only closes back to the previous one.
                        if (tagActivity.canFinish) {
                            tagActivity.startActivity(Intent(tagActivity, MainActivity::class.java))

                            DrariVoDetailActivity.needsReload = false
                            tagActivity.finish()
                        } else {
                            if (extras != null) {
                                // isFromSplash defaults to false, so a bundle without the key sets
                                // needsReload to true and only finishes.
                                val isFromSplash = extras.getBoolean("isFromSplash", false)
                                if (isFromSplash) {
                                    tagActivity.startActivity(
                                        Intent(
                                            tagActivity,
                                            MainActivity::class.java
                                        )
                                    )
                                    DrariVoDetailActivity.needsReload = false
                                    tagActivity.finish()
                                } else {
                                    DrariVoDetailActivity.needsReload = true
                                    tagActivity.finish()
                                }

                            } else {
                                DrariVoDetailActivity.needsReload = true
                                tagActivity.finish()
                            }
                        }
                } else {
                    if (tagActivity.binding.chipGroup.checkedChipIds.size < 3) {
                        Toast.makeText(
                            tagActivity,
                            "Atleast 3 interest tags are required",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            tagActivity,
                            "Maximum 10 interest tags are allowed",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            2 -> {
                // Kind 2: target is a TiktokHelpActivity and extra the video link String placed in
                // the shared text.
                val activity = target as TiktokHelpActivity
                val videoLink = extra as String

                activity.logEvent("Design_two_share_link_click")

                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                val shareSubject = activity.resources.getString(R.string.share_video)
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject)
                // The body ends with a store link built from this app's package name, so each
                // build shares a link to its own package.
                val shareBody =
                    ("Check this video : "
                            + videoLink
                            + " \n\n download this app for download any video "
                            + "\nhttps://play.google.com/store/apps/details?id="
                            + activity.applicationContext.packageName)
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                // createChooser always shows the chooser, titled Choose one, instead of sending
                // straight to a default share target.
                activity.startActivity(
                    Intent.createChooser(
                        shareIntent,
                        "Choose one"
                    )
                )
            }

            3 -> {
                // Kind 3: target is the confirmation Dialog and extra the WatchLaterActivity whose
                // list is cleared.
                val alertDialog = target as Dialog
                val activity = extra as WatchLaterActivity

                // close the dialog
                alertDialog.dismiss()
                // start loading
                try {
                    // The progress text starts at zero of the current item count; with 12 saved
                    // items it reads 0 of 12 followed by the deleting string.
                    activity.progress.setMessage(
                        0.toString() + " of " + activity.adapter.items.size + "  " + activity.resources.getString(
                            R.string.deleting
                        )
                    )
                    // The database clear runs on the IO dispatcher, and the adapter list is
                    // replaced on the main thread only after clearWatchLater returns. This scope is
                    // not tied to the activity lifecycle, so the work continues if the activity closes.
                    CoroutineScope(Dispatchers.IO).launch {
                        activity.database.watchLaterDao().clearWatchLater()
                        withContext(Dispatchers.Main) {
                            // A new empty list is assigned instead of clearing the old one in
                            // place, then notifyDataSetChanged redraws every row.
                            activity.adapter.items = ArrayList()
                            activity.adapter.notifyDataSetChanged()
                        }
                    }
                } catch (e: Exception) {
                }
            }

            4 -> {
                // Kinds 4, 5 and 7 share one shape: extra is the status fragment and target the
                // AlertDialog. The dialog is dismissed before the host activity is finished.
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached.
                val fragment = extra as AudioStatusFragment
                val dialog = target as AlertDialog
                dialog.dismiss()
                fragment.requireActivity().finish()
            }

            5 -> {
                val fragment = extra as ImageStatusFragment
                val dialog = target as AlertDialog
                dialog.dismiss()
                fragment.requireActivity().finish()
            }

            6 -> {
                // Kind 6 dismisses the dialog and asks the fragment's launcher for a single
                // permission. It asks for READ_MEDIA_VIDEO on Android 13 (API 33) and up, and
                // WRITE_EXTERNAL_STORAGE below that. The result goes to whatever callback was
                // registered with permissionLauncher.
                val fragment = extra as StatusSaveFragment
                val dialog = target as AlertDialog
                dialog.dismiss()
                val permissionToRequest =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        Manifest.permission.READ_MEDIA_VIDEO
                    } else {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }
                fragment.permissionLauncher.launch(arrayOf(permissionToRequest))
            }

            7 -> {
                val fragment = extra as VideoStatusFragment
                val dialog = target as AlertDialog
                dialog.dismiss()
                fragment.requireActivity().finish()
            }

            8 -> {
                // Kind 8: target is the ViewFragment and extra the Dialog that is passed on to the
                // result callbacks below.
                val fragment = target as ViewFragment
                val dialog = extra as Dialog
                // this onclick listener is attached to download btn

                fragment.activity?.let {
                    (it as StatusSaverActivity).logEvent("btn_download_status")
                }
                // The pager's currentItem indexes StatusSaverActivity.statusList, so the list and
                // the pager must hold items in the same order. Any exception in this block, such
                // as an out-of-range position or a failed cast, is logged and reported with a
                // toast instead of ending the click with a crash.
                try {
                    // click hoga to voh is item ko downlad karega
                    val mediaData =
                        StatusSaverActivity.statusList[(fragment.binding.fifth as androidx.viewpager2.widget.ViewPager2).currentItem]

                    // checking download permission; storage permission is only required up to Android 10
                    if (!(Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(
                            fragment.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED)
                    ) {
                        // This point is reached when the API is above 29 or storage write is
                        // already granted. Without notification permission on Android 13 and up,
                        // that permission is requested and the result goes to
                        // PermissionResultCallback with code 2. Otherwise, if no file with that
                        // name is in StatusUtils.downloadDir yet, an interstitial is shown with a
                        // callback carrying code 0. If the file already exists, nothing happens.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                                fragment.requireContext(), Manifest.permission.POST_NOTIFICATIONS
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            val context = fragment.requireContext()
                            val onPermissionResult = PermissionResultCallback(mediaData, fragment, dialog, 2)
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                // These options set the titles and settings-screen message the
                                // permissions library shows when the request is refused.
                                val options = Permissions.Options()
                                options.rationaleDialogTitle = "Permission required"
                                options.settingsDialogTitle = "Permission required"
                                options.settingsDialogMessage =
                                    context.getString(R.string.notification_permission_message)
                                Permissions.check(
                                    context,
                                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                                    context.getString(R.string.notification_permission_message),
                                    options,
                                    FlagNotifyingListener(2, onPermissionResult)
                                )
                            } else {
                                onPermissionResult.invoke(true)
                            }
                        } else if (!File(StatusUtils.downloadDir + mediaData.file.name).exists()) {
                            // The path is built by plain string concatenation, so downloadDir must
                            // end with a separator for the existence check to find the file.
                            fragment.activity?.let { activity ->
                                val screenName = activity.resources.getString(R.string.save_status_interstitial)
                                AppUtils.showInterstitialAd(
                                    activity,
                                    screenName, "inner", PremiumStartLambda(activity, 25),
                                    PermissionResultCallback(mediaData, dialog, fragment, 0), true
                                )
                            }
                        }
                    } else {
                        // On API 29 and below without write permission, storage is requested
                        // first. Its result goes to the callback with code 4 through listener flag
                        // 1.
                        val onPermissionResult = PermissionResultCallback(mediaData, fragment, dialog, 4)
                        Permissions.check(
                            fragment.requireContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            null,
                            FlagNotifyingListener(1, onPermissionResult)
                        )
                    }
                } catch (e: Exception) {
                    Log.e("ActionClickListener", "status download failed", e)
                    // fragment.context is null once the fragment is detached, so the toast is
                    // skipped in that case.
                    fragment.context?.let {
                        Toast.makeText(it, "Unable to download this status", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            else -> {
                // Any kind other than 0 to 8 lands here. target must be a MediaAdapter whose
                // source is an ExploreCategoryActivity, and extra must be a Dailymotion Edge.
                val adapter = target as MediaAdapter
                val edge = extra as Edge
                // source is cast to a nullable type, but the !! below throws NullPointerException
                // if it is null.
                val activity = adapter.source as ExploreCategoryActivity?
                val videoId = edge.node.story.xid
                val videoName = edge.node.story.title
                val videoChannel = edge.node.story.creator.displayName
                val videoOwner = edge.node.story.creator.xid

                activity!!.logEvent("dailymotion_view_click")

                // start player
                val intent = Intent(activity, DailymotionPlayer::class.java)
                // The player receives the story's id, title, channel display name and creator id
                // under these exact keys, with isfrommovies set to false for this explore path.
                intent.putExtra("videoid", videoId)
                intent.putExtra("videoName", videoName)
                intent.putExtra("videoChannel", videoChannel)
                intent.putExtra("videoOwner", videoOwner)
                intent.putExtra("isfrommovies", false)
                activity.startActivity(intent)
            }
        }
    }

}

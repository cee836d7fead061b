/*
 * Handles a click by running one of several behaviours picked by kind, reading its inputs from the
 * five untyped constructor slots, which each branch casts to the types it expects. Kinds 1, 5, 7
 * and 15 either open a player for a preview link or copy a page link. Kinds 2, 3, 4, 6, 8 and 10
 * to 14 confirm a rename dialog, kind 9 applies a sort choice, and any other kind acts on the
 * dialog shown after a download. Values that both the creator and this listener change travel in
 * Kotlin Ref holders, so changes made after construction are seen at click time. A slot holding
 * the wrong type fails with a cast error only when the view is clicked.
 */
package app.callbacks

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import app.home.BrowserFragment

import java.io.File
import java.util.Locale

import kotlin.jvm.internal.Ref

import app.click.ClickDispatcher
import app.adapters.MultiRoleHandler
import app.databinding.ShimmerListBinding
import app.databinding.VideoPlayerBinding
import androidx.appcompat.app.AlertDialog
import app.handlers.BaseActivity
import app.download.ui2.DownloadingVideosFragment
import download.prompts.HotItemFragment
import app.drarivo.ShotsItemFragment
import app.prefs.PreferenceStore
import app.model.ItemHolder
import app.model.DownloadedFile
import app.compare.AppUtils
import app.config2.AppConfig
import app.config2.MainActivityTrackCoroutineD
import app.config2.DownloadDialogHelper
import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import textio.FileUtils
import app.download.list.DownloadedFilesAdapter
import logging.Logger
import database.DatabaseHolder

import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.DailymotionPlayer
import video.downloader.fastdownloader.download.activities.HotVideoPlayer
import video.downloader.fastdownloader.download.activities.DrariVoDetailActivity
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.MoviesActivity
import video.downloader.fastdownloader.download.activities.TiktokHelpActivity
import video.downloader.fastdownloader.download.activities.TrendingActivity
import video.downloader.fastdownloader.download.activities.WatchLaterActivity
import video.downloader.fastdownloader.download.activities.exploreVideos.ExploreCategoryActivity
import video.downloader.fastdownloader.download.activities.webActivities.FacebookActivity
import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity
import video.downloader.fastdownloader.download.activities.webActivities.TiktokActivity
import video.downloader.fastdownloader.download.activities.webActivities.TwitterActivity
import video.downloader.fastdownloader.download.player.MusicPlayerActivity
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity

/**
 * Click listener shared by several screens and dialogs; [kind] selects which
 * behaviour runs and how the captured values are interpreted.
 */
class DialogClickListener(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int
) : View.OnClickListener {

    /**
     * Each branch reads its slots, acts and returns. Nothing is cached between clicks, so every
     * click re-reads the current elements of the Ref holders and the current text of the views.
     */
    override fun onClick(view: View) {
        // kind is fixed when the listener is built, and the meaning of each slot depends on it.
        // Adding or changing a kind means the call site must pass values in exactly the slot order
        // that branch casts.
        when (this.kind) {
            1 -> {
                // Preview-or-copy flow. When the flag's element is true at click time the player
                // is opened; when it is false, baseUrl is copied to the clipboard instead.
                val isAnyVideo = this.first as Ref.BooleanRef
                val activity = this.second as FacebookActivity
                val baseUrl: String = this.third as String
                // previewLink and title are only read inside the true branch, through their
                // holders, so the player receives whatever values they hold at the moment of the
                // click.
                val previewLink = this.fourth as Ref.ObjectRef<String>
                val title = this.fifth as Ref.ObjectRef<String>
                if (isAnyVideo.element) {
                    // The analytics event is logged before the player starts, so it is recorded
                    // even if the launch itself later fails.
                    activity.logEvent("video_view_button_click")
                    // The preview link is sent as the video id and the title as the name. Channel
                    // and owner are always empty on this path, and the two boolean extras are
                    // fixed at false and true.
                    val intent = Intent(activity, DailymotionPlayer::class.java)
                    intent.putExtra("videoid", previewLink.element)
                    intent.putExtra("videoName", title.element)
                    intent.putExtra("videoChannel", "")
                    intent.putExtra("videoOwner", "")
                    intent.putExtra("isfrommovies", false)
                    intent.putExtra("isFromViewVideo", true)
                    activity.startActivity(intent)
                } else {
                    // The service lookup, the cast and the clip write all sit inside the try, so
                    // any exception among them shows the generic error toast instead of ending the
                    // click with a crash.
                    try {
                        // The service is fetched by its string name; if something other than a
                        // ClipboardManager comes back, the cast below throws and the catch handles
                        // it.
                        val systemService = activity.getSystemService("clipboard")
                        (systemService as ClipboardManager).setPrimaryClip(
                            ClipData.newPlainText(
                                "Video Link", baseUrl
                            )
                        )
                        // The success toast is shown only after setPrimaryClip returns without
                        // throwing.
                        Toast.makeText(
                            activity, activity.resources.getString(R.string.link_copied), 0
                        ).show()
                    } catch (e: Exception) {
                        Toast.makeText(
                            activity, activity.resources.getString(R.string.something_went_wrong), 0
                        ).show()
                    }
                }
                return
            }
            2 -> {
                // Rename flow. first is the rename dialog's binding, whose tertiaryValue view is
                // the name field. title is the shared holder updated here, third is the download
                // dialog's binding, fourth is the rename dialog and fifth is the owner used for
                // the error text.
                val renameDialogBinding: MultiRoleHandler = this.first as MultiRoleHandler
                val title = this.second as Ref.ObjectRef<String>
                val downloadDialogBinding = this.third as ShimmerListBinding
                val renameDialog: AlertDialog = this.fourth as AlertDialog
                val activity: BaseActivity = this.fifth as FacebookActivity
                // Only an exactly empty string counts as missing. A name made only of spaces
                // passes the check and becomes the title unchanged.
                val areEqual = (renameDialogBinding.tertiaryValue as EditText).text.toString() == ""
                val nameInput = renameDialogBinding.tertiaryValue as EditText
                // For a non-empty name, the holder is updated first, then the name shown in the
                // download dialog, and only then is the rename dialog closed. For an empty name
                // the dialog stays open with an error on the field.
                if (!areEqual) {
                    val newTitle = nameInput.text.toString()
                    title.element = newTitle
                    downloadDialogBinding.nameText.setText(newTitle)
                    renameDialog.dismiss()
                } else {
                    // If resources comes back null, setError receives null, which clears any error
                    // on the field rather than showing the message.
                    val resources: Resources? = activity.resources
                    nameInput.setError(if (resources != null) resources.getString(R.string.please_enter_your_message) else null)
                }
                return
            }
            3 -> {
                val flag: Int = InstagramActivity.DEFAULT_FLAG
                // Same rename flow as kind 2. The only difference is that fifth must be an
                // InstagramActivity, whose resources supply the error text.
                val renameDialogBinding: MultiRoleHandler = this.first as MultiRoleHandler
                val title = this.second as Ref.ObjectRef<String>
                val downloadDialogBinding = this.third as ShimmerListBinding
                val renameDialog: AlertDialog = this.fourth as AlertDialog
                val activity: BaseActivity = this.fifth as InstagramActivity
                val areEqual = (renameDialogBinding.tertiaryValue as EditText).text.toString() == ""
                val nameInput = renameDialogBinding.tertiaryValue as EditText
                if (!areEqual) {
                    val newTitle = nameInput.text.toString()
                    title.element = newTitle
                    downloadDialogBinding.nameText.setText(newTitle)
                    renameDialog.dismiss()
                } else {
                    val resources: Resources? = activity.resources
                    nameInput.setError(if (resources != null) resources.getString(R.string.please_enter_your_message) else null)
                }
                return
            }
            4 -> {
                val index: Int = TiktokActivity.initialIndex
                // Same rename flow as kind 2, with fifth cast to TiktokActivity for the error
                // text.
                val renameDialogBinding: MultiRoleHandler = this.first as MultiRoleHandler
                val title = this.second as Ref.ObjectRef<String>
                val downloadDialogBinding = this.third as ShimmerListBinding
                val renameDialog: AlertDialog = this.fourth as AlertDialog
                val activity: BaseActivity = this.fifth as TiktokActivity
                val areEqual = (renameDialogBinding.tertiaryValue as EditText).text.toString() == ""
                val nameInput = renameDialogBinding.tertiaryValue as EditText
                if (!areEqual) {
                    val newTitle = nameInput.text.toString()
                    title.element = newTitle
                    downloadDialogBinding.nameText.setText(newTitle)
                    renameDialog.dismiss()
                } else {
                    val resources: Resources? = activity.resources
                    nameInput.setError(if (resources != null) resources.getString(R.string.please_enter_your_message) else null)
                }
                return
            }
            5 -> {
                val index: Int = TiktokActivity.initialIndex
                // Same preview-or-copy flow as kind 1, with second cast to TiktokActivity, which
                // logs the event, starts the player and supplies the clipboard service.
                val isAnyVideo = this.first as Ref.BooleanRef
                val activity = this.second as TiktokActivity
                val baseUrl: String = this.third as String
                val previewLink = this.fourth as Ref.ObjectRef<String>
                val title = this.fifth as Ref.ObjectRef<String>
                if (isAnyVideo.element) {
                    activity.logEvent("video_view_button_click")
                    val intent = Intent(activity, DailymotionPlayer::class.java)
                    intent.putExtra("videoid", previewLink.element)
                    intent.putExtra("videoName", title.element)
                    intent.putExtra("videoChannel", "")
                    intent.putExtra("videoOwner", "")
                    intent.putExtra("isfrommovies", false)
                    intent.putExtra("isFromViewVideo", true)
                    activity.startActivity(intent)
                } else {
                    try {
                        val systemService = activity.getSystemService("clipboard")
                        (systemService as ClipboardManager).setPrimaryClip(
                            ClipData.newPlainText(
                                "Video Link", baseUrl
                            )
                        )
                        Toast.makeText(
                            activity, activity.resources.getString(R.string.link_copied), 0
                        ).show()
                    } catch (e: Exception) {
                        Toast.makeText(
                            activity, activity.resources.getString(R.string.something_went_wrong), 0
                        ).show()
                    }
                }
                return
            }
            6 -> {
                // Same rename flow as kind 2, with fifth cast to TwitterActivity for the error
                // text.
                val renameDialogBinding: MultiRoleHandler = this.first as MultiRoleHandler
                val title = this.second as Ref.ObjectRef<String>
                val downloadDialogBinding = this.third as ShimmerListBinding
                val renameDialog: AlertDialog = this.fourth as AlertDialog
                val activity: BaseActivity = this.fifth as TwitterActivity
                val areEqual = (renameDialogBinding.tertiaryValue as EditText).text.toString() == ""
                val nameInput = renameDialogBinding.tertiaryValue as EditText
                if (!areEqual) {
                    val newTitle = nameInput.text.toString()
                    title.element = newTitle
                    downloadDialogBinding.nameText.setText(newTitle)
                    renameDialog.dismiss()
                } else {
                    val resources: Resources? = activity.resources
                    nameInput.setError(if (resources != null) resources.getString(R.string.please_enter_your_message) else null)
                }
                return
            }
            7 -> {
                // Same preview-or-copy flow as kind 1, hosted by a TwitterActivity.
                val isAnyVideo = this.first as Ref.BooleanRef
                val activity = this.second as TwitterActivity
                val baseUrl: String = this.third as String
                val previewLink = this.fourth as Ref.ObjectRef<String>
                val title = this.fifth as Ref.ObjectRef<String>
                if (isAnyVideo.element) {
                    activity.logEvent("video_view_button_click")
                    val intent = Intent(activity, DailymotionPlayer::class.java)
                    intent.putExtra("videoid", previewLink.element)
                    intent.putExtra("videoName", title.element)
                    intent.putExtra("videoChannel", "")
                    intent.putExtra("videoOwner", "")
                    intent.putExtra("isfrommovies", false)
                    intent.putExtra("isFromViewVideo", true)
                    activity.startActivity(intent)
                } else {
                    try {
                        val systemService = activity.getSystemService("clipboard")
                        (systemService as ClipboardManager).setPrimaryClip(
                            ClipData.newPlainText(
                                "Video Link", baseUrl
                            )
                        )
                        Toast.makeText(
                            activity, activity.resources.getString(R.string.link_copied), 0
                        ).show()
                    } catch (e: Exception) {
                        Toast.makeText(
                            activity, activity.resources.getString(R.string.something_went_wrong), 0
                        ).show()
                    }
                }
                return
            }
            8 -> {
                // Rename flow owned by a DownloadingVideosFragment. The error text comes from the
                // fragment's context instead of an activity.
                val renameDialogBinding: MultiRoleHandler = this.first as MultiRoleHandler
                val title = this.second as Ref.ObjectRef<String>
                val downloadDialogBinding = this.third as ShimmerListBinding
                val renameDialog: AlertDialog = this.fourth as AlertDialog
                val fragment: Fragment = this.fifth as DownloadingVideosFragment
                val areEqual = (renameDialogBinding.tertiaryValue as EditText).text.toString() == ""
                val nameInput = renameDialogBinding.tertiaryValue as EditText
                if (!areEqual) {
                    val newTitle = nameInput.text.toString()
                    title.element = newTitle
                    downloadDialogBinding.nameText.setText(newTitle)
                    renameDialog.dismiss()
                } else {
                    // context is null while the fragment is not attached; in that case the error
                    // set on the field is null and no message appears.
                    val context = fragment.context
                    val resources = context?.resources
                    val string: String?
                    if (resources != null) {
                        string = resources.getString(R.string.please_enter_your_message)
                    } else {
                        string = null
                    }
                    nameInput.setError(string)
                }
                return
            }
            9 -> {
                // Sort dialog Done button. first is the list fragment, second the sort dialog
                // binding, and third and fourth the holders for the chosen sort type and sort
                // name. fifth is the dialog to close.
                val fragment = this.first as DownloadingVideosFragment
                val okyDialogView = this.second as databinding.DialogSortBinding
                val currentSortType = this.third as Ref.ObjectRef<String>
                val currentSortName = this.fourth as Ref.ObjectRef<String>
                val okyDialog: AlertDialog = this.fifth as AlertDialog
                val context = fragment.context
                (context as MainActivity).logEvent("SortDialogDoneClick")
                val chipGroup = okyDialogView.chipGroup
                // The checked chip is found by the group's checkedChipId. Its text drives both the
                // visible label and the saved website value, so the group is expected to have a
                // chip checked.
                val checkedChip: TextView = chipGroup.findViewById<Chip>(chipGroup.checkedChipId)
                // A chip whose text is 'All', in any letter case, hides the filter bar. Any other
                // chip shows the bar with the chip text, a dash and a direction word: 'Latest'
                // when the type holder is exactly 'asc', 'Oldest' for any other value. For
                // example, chip 'Music' with type 'desc' shows 'Music-Oldest'.
                if (!checkedChip.text.toString().equals("All", true)) {
                    (fragment.binding.topEdge as LinearLayout).visibility = android.view.View.VISIBLE
                    (fragment.binding.topRightSize as TextView).text =
                        StringBuilder().append(checkedChip.text).append('-')
                            .append(if (currentSortType.element == "asc") "Latest" else "Oldest").toString()
                } else {
                    (fragment.binding.topEdge as LinearLayout).visibility = android.view.View.GONE
                }
                // The sort name and sort type are joined with no separator, so name 'date' with
                // type 'asc' is stored as 'dateasc'.
                fragment.savevalue.putString("sortingType", currentSortName.element + currentSortType.element)
                val saveValue: PreferenceStore = fragment.savevalue
                // The website is lowercased with Locale.ROOT so the stored value does not change
                // with the device language; chip 'All' is stored as 'all'.
                val website = checkedChip.text.toString().lowercase(Locale.ROOT)
                saveValue.putString("sortingWebSite", website)
                // The reload is called after both preference writes, so any read of these keys
                // inside it sees the new choice. The dialog is closed last.
                fragment.fetchVimeoVideos()
                okyDialog.dismiss()
                return
            }
            10 -> {
                // Same fragment-based rename flow as kind 8, with fifth cast to HotItemFragment.
                val renameDialogBinding: MultiRoleHandler = this.first as MultiRoleHandler
                val title = this.second as Ref.ObjectRef<String>
                val downloadDialogBinding = this.third as ShimmerListBinding
                val renameDialog: AlertDialog = this.fourth as AlertDialog
                val fragment: Fragment = this.fifth as HotItemFragment
                val areEqual = (renameDialogBinding.tertiaryValue as EditText).text.toString() == ""
                val nameInput = renameDialogBinding.tertiaryValue as EditText
                if (!areEqual) {
                    val newTitle = nameInput.text.toString()
                    title.element = newTitle
                    downloadDialogBinding.nameText.setText(newTitle)
                    renameDialog.dismiss()
                } else {
                    val context = fragment.context
                    val resources = context?.resources
                    val string: String?
                    if (resources != null) {
                        string = resources.getString(R.string.please_enter_your_message)
                    } else {
                        string = null
                    }
                    nameInput.setError(string)
                }
                return
            }
            11 -> {
                // Same fragment-based rename flow as kind 8, with fifth cast to ShotsItemFragment.
                val renameDialogBinding: MultiRoleHandler = this.first as MultiRoleHandler
                val title = this.second as Ref.ObjectRef<String>
                val downloadDialogBinding = this.third as ShimmerListBinding
                val renameDialog: AlertDialog = this.fourth as AlertDialog
                val fragment: Fragment = this.fifth as ShotsItemFragment
                val areEqual = (renameDialogBinding.tertiaryValue as EditText).text.toString() == ""
                val nameInput = renameDialogBinding.tertiaryValue as EditText
                if (!areEqual) {
                    val newTitle = nameInput.text.toString()
                    title.element = newTitle
                    downloadDialogBinding.nameText.setText(newTitle)
                    renameDialog.dismiss()
                } else {
                    val context = fragment.context
                    val resources = context?.resources
                    val string: String?
                    if (resources != null) {
                        string = resources.getString(R.string.please_enter_your_message)
                    } else {
                        string = null
                    }
                    nameInput.setError(string)
                }
                return
            }
            12 -> {
                // Same fragment-based rename flow as kind 8, with fifth cast to BrowserFragment.
                val renameDialogBinding: MultiRoleHandler = this.first as MultiRoleHandler
                val title = this.second as Ref.ObjectRef<String>
                val downloadDialogBinding = this.third as ShimmerListBinding
                val renameDialog: AlertDialog = this.fourth as AlertDialog
                val fragment: Fragment = this.fifth as BrowserFragment
                val areEqual = (renameDialogBinding.tertiaryValue as EditText).text.toString() == ""
                val nameInput = renameDialogBinding.tertiaryValue as EditText
                if (areEqual.not()) {
                    val newTitle = nameInput.text.toString()
                    title.element = newTitle
                    downloadDialogBinding.nameText.setText(newTitle)
                    renameDialog.dismiss()
                } else {
                    val context = fragment.context
                    val resources = context?.resources
                    val string: String?
                    if (resources != null) {
                        string = resources.getString(R.string.please_enter_your_message)
                    } else {
                        string = null
                    }
                    nameInput.setError(string)
                }
                return
            }
            13 -> {
                val none: Int = DailymotionPlayer.NONE
                // Same activity-based rename flow as kind 2, with fifth cast to DailymotionPlayer
                // for the error text.
                val renameDialogBinding: MultiRoleHandler = this.first as MultiRoleHandler
                val title = this.second as Ref.ObjectRef<String>
                val downloadDialogBinding = this.third as ShimmerListBinding
                val renameDialog: AlertDialog = this.fourth as AlertDialog
                val activity: BaseActivity = this.fifth as DailymotionPlayer
                val areEqual = (renameDialogBinding.tertiaryValue as EditText).text.toString() == ""
                val nameInput = renameDialogBinding.tertiaryValue as EditText
                if (!areEqual) {
                    val newTitle = nameInput.text.toString()
                    title.element = newTitle
                    downloadDialogBinding.nameText.setText(newTitle)
                    renameDialog.dismiss()
                } else {
                    val resources: Resources? = activity.resources
                    nameInput.setError(if (resources != null) resources.getString(R.string.please_enter_your_message) else null)
                }
                return
            }
            14 -> {
                val helpInstance: TiktokHelpActivity? = TiktokHelpActivity.instance
                // Same activity-based rename flow as kind 2, with fifth cast to TiktokHelpActivity
                // for the error text.
                val renameDialogBinding: MultiRoleHandler = this.first as MultiRoleHandler
                val title = this.second as Ref.ObjectRef<String>
                val downloadDialogBinding = this.third as ShimmerListBinding
                val renameDialog: AlertDialog = this.fourth as AlertDialog
                val activity: BaseActivity = this.fifth as TiktokHelpActivity
                val areEqual = (renameDialogBinding.tertiaryValue as EditText).text.toString() == ""
                val nameInput = renameDialogBinding.tertiaryValue as EditText
                if (!areEqual) {
                    val newTitle = nameInput.text.toString()
                    title.element = newTitle
                    downloadDialogBinding.nameText.setText(newTitle)
                    renameDialog.dismiss()
                } else {
                    val resources: Resources? = activity.resources
                    nameInput.setError(if (resources != null) resources.getString(R.string.please_enter_your_message) else null)
                }
                return
            }
            15 -> {
                val helpInstance: TiktokHelpActivity? = TiktokHelpActivity.instance
                // Same preview-or-copy flow as kind 1, hosted by a TiktokHelpActivity.
                val isAnyVideo = this.first as Ref.BooleanRef
                val activity = this.second as TiktokHelpActivity
                val baseUrl: String = this.third as String
                val previewLink = this.fourth as Ref.ObjectRef<String>
                val title = this.fifth as Ref.ObjectRef<String>
                if (isAnyVideo.element) {
                    activity.logEvent("video_view_button_click")
                    val intent = Intent(activity, DailymotionPlayer::class.java)
                    intent.putExtra("videoid", previewLink.element)
                    intent.putExtra("videoName", title.element)
                    intent.putExtra("videoChannel", "")
                    intent.putExtra("videoOwner", "")
                    intent.putExtra("isfrommovies", false)
                    intent.putExtra("isFromViewVideo", true)
                    activity.startActivity(intent)
                } else {
                    try {
                        val systemService = activity.getSystemService("clipboard")
                        (systemService as ClipboardManager).setPrimaryClip(
                            ClipData.newPlainText(
                                "Video Link", baseUrl
                            )
                        )
                        Toast.makeText(
                            activity, activity.resources.getString(R.string.link_copied), 0
                        ).show()
                    } catch (e: Exception) {
                        Toast.makeText(
                            activity, activity.resources.getString(R.string.something_went_wrong), 0
                        ).show()
                    }
                }
                return
            }
            else -> {
                // Post-download dialog: this runs for every kind not listed above, including 0 and
                // numbers over 15. first is the host activity, which may be null; second is the
                // dialog binding; third is a context; fourth holds the downloaded record; fifth
                // holds the file to open.
                val fileRef = this.fifth as Ref.ObjectRef<File>
                // The dialog is dismissed before anything else, so it closes even when the
                // activity is null and nothing more happens.
                DownloadDialogHelper.dismissDialog()
                val activity = this.first as Activity?
                if (activity != null) {
                    // The button's label decides the action. Only the exact, case-sensitive text
                    // 'Go to downloads' navigates; any other label opens the file. Changing or
                    // translating that label therefore switches which branch runs.
                    val equals = ((this.second as VideoPlayerBinding).title as Button).text.equals("Go to downloads")
                    val context = this.third as Context
                    if (equals) {
                        DownloadDialogHelper.logAnalyticsEvent(context, "new_aftr_down_dialog_goto_downloads")
                        // When the host is MainActivity, the click only switches to the downloads
                        // tab. The static instance is read with !!, so it must already be set.
                        if (activity is MainActivity) {
                            val initialized: Boolean = MainActivity.isInitialized
                            MainActivity.instance!!.selectDownloadsTab()
                        } else {
                            // From any other screen, the host activity is finished. Some other
                            // screens are finished too, depending on which activity the host is,
                            // whenever their static instance is set.
                            activity.finish()
                            // From HotVideoPlayer, an open DrariVoDetailActivity is also finished.
                            if (activity is HotVideoPlayer && DrariVoDetailActivity.instance != null) {
                                DrariVoDetailActivity.instance!!.finish()
                            }
                            // From DailymotionPlayer, each listing screen that has a live static
                            // instance is finished, in this order.
                            if (activity is DailymotionPlayer) {
                                if (MoviesActivity.instance != null) {
                                    MoviesActivity.instance!!.finish()
                                }
                                if (TrendingActivity.instance != null) {
                                    TrendingActivity.instance.finish()
                                }
                                if (WatchLaterActivity.instance != null) {
                                    WatchLaterActivity.instance!!.finish()
                                }
                                if (TiktokHelpActivity.instance != null) {
                                    TiktokHelpActivity.instance!!.finish()
                                }
                                if (ExploreCategoryActivity.currentInstance != null) {
                                    ExploreCategoryActivity.currentInstance!!.finish()
                                }
                            }
                            // MainActivityTrackCoroutineD(2, null) is launched on a new scope
                            // backed by the IO dispatcher. The click returns without waiting for
                            // it to finish.
                            CoroutineLauncher.launch(
                                CoroutineLauncher.createScope(Dispatchers.IO),
                                null,
                                null,
                                MainActivityTrackCoroutineD(2, null),
                                3
                            )
                        }
                    } else {
                        // The existence check uses the record's filePath from fourth, but opening
                        // uses the File held in fifth. Both holders must therefore point at the
                        // same file, or the check and the open will disagree.
                        DownloadDialogHelper.logAnalyticsEvent(context, "new_aftr_down_dialog_play_downloaded_file")
                        if (File((this.fourth as Ref.ObjectRef<DownloadedFile>).element.filePath).exists()) {
                            try {
                                // The result of getMediaType picks the opener: 0 goes to
                                // AppUtils.openVideoPlayer, 1 to MusicPlayerActivity, 2 to
                                // ProVideoPlayerActivity, and any other value to a system chooser.
                                // getMediaType is evaluated again for each comparison that is
                                // reached.
                                if (DownloadedFilesAdapter.getMediaType(fileRef.element) == 0) {
                                    val appUtils: AppUtils = AppConfig.utils
                                    AppUtils.openVideoPlayer(activity, fileRef.element)
                                } else if (DownloadedFilesAdapter.getMediaType(fileRef.element) == 1) {
                                    // The music player takes its queue from static fields. The
                                    // shared playlist is cleared and refilled with a one-item
                                    // list, and currentIndex is set before starting, so the index
                                    // is always 0 here.
                                    val list = ArrayList<File>()
                                    list.add(fileRef.element)
                                    val playlist = MusicPlayerActivity.playlist
                                    playlist.clear()
                                    playlist.addAll(list)
                                    MusicPlayerActivity.currentIndex = list.indexOf(fileRef.element)
                                    context.startActivity(Intent(context, MusicPlayerActivity::class.java))
                                } else if (DownloadedFilesAdapter.getMediaType(fileRef.element) == 2) {
                                    // Same single-item handoff as the music case:
                                    // ProVideoPlayerActivity's static videoList is replaced and
                                    // currentIndex is set to 0 before the screen starts.
                                    val list = ArrayList<File>()
                                    list.add(fileRef.element)
                                    val videoList = ProVideoPlayerActivity.videoList
                                    videoList.clear()
                                    videoList.addAll(list)
                                    ProVideoPlayerActivity.currentIndex = list.indexOf(fileRef.element)
                                    context.startActivity(Intent(context, ProVideoPlayerActivity::class.java))
                                } else {
                                    // Fallback for any other media type: a VIEW intent carrying a
                                    // FileProvider content URI, offered through a chooser titled
                                    // 'View using'.
                                    val intent = Intent()
                                    intent.setAction("android.intent.action.VIEW")
                                    val appUtils: AppUtils = AppConfig.utils
                                    // The authority string must match a FileProvider declared for
                                    // the app, and the file must lie under one of that provider's
                                    // configured paths. Otherwise getUriForFile throws and the
                                    // catch below runs.
                                    val uriForFile: Uri = FileProvider.getUriForFile(
                                        context,
                                        "com.mediastudio.allvideodownloader.downloadvideoshd.bestdownloader.fileprovider",
                                        File(fileRef.element.absolutePath)
                                    )
                                    intent.setDataAndType(
                                        uriForFile,
                                        if (FileUtils.getExtension(fileRef.element).equals("apk", true)) "*/*" else AppUtils.getMimeType(
                                            context,
                                            fileRef.element
                                        )
                                    )
                                    intent.addFlags(1)
                                    context.startActivity(Intent.createChooser(intent, "View using"))
                                }
                            } catch (e: Exception) {
                                try {
                                    val intent = Intent("android.intent.action.VIEW")
                                    val appUtils: AppUtils = AppConfig.utils
                                    val uriForFile: Uri = FileProvider.getUriForFile(
                                        context,
                                        "com.mediastudio.allvideodownloader.downloadvideoshd.bestdownloader.fileprovider",
                                        File(fileRef.element.absolutePath)
                                    )
                                    intent.setDataAndType(uriForFile, "*/*")
                                    intent.addFlags(1)
                                    context.startActivity(Intent.createChooser(intent, "View using"))
                                } catch (e2: Exception) {
                                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }
                        } else {
                            // Shown when the record's path no longer exists on disk; no player or
                            // chooser is started.
                            Toast.makeText(context, context.getString(R.string.this_file_is_deleted), Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                }
                // The early return matches the other branches; nothing runs after the when block.
                return
            }

        }
    }
}

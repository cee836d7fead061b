/*
 * Routes every click handled by one listener type to one of many screen actions, chosen by the
 * integer `action` given at construction. The three untyped values `owner`, `data` and `extra` are
 * cast inside each branch to whatever that action expects. The main branches handle list
 * selection, opening media or players, sharing files, clearing history and deleting files. Many
 * branches build the same rename dialog, differing only in the host, the text watcher and the mode
 * codes handed to the shared listeners. Several branches write static fields on player activities
 * (playlist, current index, video list) before starting them, so that order must be kept.
 */
package app.country.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.AsyncListDiffer
import app.handlers.BaseActivity
import app.handlers.ClearHistoryCoroutine
import app.handlers.ClearIconTextWatcher
import app.handlers.SearchIconTextWatcher
import app.home.BrowserFragment
import app.list.CategoryAdapter
import app.list.CategoryItemHolder as CategoryViewHolder
import app.network.NetworkUtils as Availability
import app.config2.AppConfig
import app.click.TrendsRegionModel as BaseVideoModels
import app.databinding.ShimmerListBinding as DownloadDialogBinding
import app.adapters.MultiRoleHandler
import app.download.ui2.DownloadingVideosFragment
import app.download.ui.ClearIconTextWatcher as DownloadsRenameWatcher
import app.files.FileItemHolder
import app.download.list.DownloadListAdapter
import download.prompts.HotItemFragment
import download.prompts.ClearIconTextWatcher as HotRenameWatcher
import androidx.appcompat.app.AlertDialog
import app.model.ItemHolder as ItemBinding
import app.model.WatchLateFile as SavedVideo
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import app.download.list.DownloadViewHolder
import app.download.list.DownloadedFilesAdapter
import app.download.list.DownloadedFilesAdapter as DownloadsAdapter
import app.download.list.MediaListAdapter as MultiListAdapter
import app.download.list.MediaAdapter as VideoUrlAdapter
import app.download.list.MaterialItemHolder as VideoUrlHolder
import app.download.list.WatchLaterAdapter
import app.download.list.VideoItemViewHolder as WatchLaterViewHolder
import app.click.LambdaDispatcher as ActivityAction
import app.search.VideoHubRegion
import viewholders.CardItemViewHolder as RegionViewHolder
import android.app.Dialog
import app.drarivo.SearchClearWatcher
import app.drarivo.ShotsItemFragment
import app.drarivo.TrendingViewHolder
import app.drarivo.TrendingVideosAdapter
import app.selection.SelectionState
import status.StatusItem
import app.adapters2.ItemHolder as StatusViewHolder
import video.downloader.fastdownloader.download.dataClasses.drarivo.DrariVoData
import app.compare.AppUtils
import app.vault.deleteFilesJob
import app.vault.deleteListCoroutine
import app.vault.VaultFragment
import app.vault.VideoListFragment
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.DailymotionPlayer
import video.downloader.fastdownloader.download.activities.FeedbackActivity
import video.downloader.fastdownloader.download.activities.HistoryActivity
import video.downloader.fastdownloader.download.activities.HotVideoPlayer
import video.downloader.fastdownloader.download.activities.HowToUseActivity
import video.downloader.fastdownloader.download.activities.LanguageActivity
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.SettingActivity
import video.downloader.fastdownloader.download.activities.TiktokHelpActivity
import video.downloader.fastdownloader.download.activities.webActivities.FacebookActivity
import video.downloader.fastdownloader.download.activities.webActivities.TiktokActivity
import video.downloader.fastdownloader.download.activities.webActivities.TwitterActivity
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.category.getCategory.Edge
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls
import video.downloader.fastdownloader.download.player.MusicPlayerActivity
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity
import video.downloader.fastdownloader.download.statussaver.activity.StatusSaverActivity
import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment
import app.download.ui.ClearTextTouchListener
import app.download.ui.DialogDismissListener as DismissDialogListener
import app.download.ui.FacebookInstagramRenameWatcher
import app.download.ui.SearchFieldWatcher as TiktokRenameWatcher
import app.download.ui.ClearIconWatcher as TwitterRenameWatcher

/**
 * One instance is made per clickable view and role. `action` picks the branch in `onClick`, and
 * the other three constructor values must match that branch's casts exactly. A wrong type fails
 * with ClassCastException only when the view is clicked, not when the listener is built.
 */
class ClickDispatcher(
    val owner: Any?,
    val data: Any?,
    val extra: Any?,
    val action: Int
) : View.OnClickListener {
    /**
     * The clicked view `v` is never read. Every branch takes all its inputs from the constructor
     * values, and the helper methods receive `v` but ignore it too.
     */
    override fun onClick(v: View) {

        // Action numbers 19, 21, 22, 23 and 24 go to private helpers below. Any number with no
        // case, including 20, falls through to the `else` branch and is treated as a
        // downloaded-file click.
        when (action) {
            // This branch selects a row in CountryListAdapter and reports the chosen model to the
            // adapter's callback.
            0 -> {
                val adapter = owner as CountryListAdapter
                val holder = data as ItemViewHolder
                val model = extra as BaseVideoModels
                // The position is stored before `notifyDataSetChanged`, so the full rebind already
                // sees the new selection. Redrawing every row also clears the highlight from the
                // row selected before.
                adapter.selectedPosition = holder.bindingAdapterPosition
                // The callback runs before the list redraws, so it sees the new `selectedPosition`
                // but the old drawn state.
                adapter.callBack.invoke(model)
                adapter.notifyDataSetChanged()
            }

            1 -> {
                // Facebook's and Instagram's download sheets share this rename dialog.
                val activity = owner as BaseActivity
                // `title` is a shared reference holding the current video title. It seeds the text
                // field and is handed, with the download sheet binding, to RenameConfirmListener.
                val title = data as Ref.ObjectRef<*>
                val downloadDialog = extra as DownloadDialogBinding

                // The event is logged as soon as the dialog is requested, so it counts openings
                // even when the user then cancels.
                activity.logEvent("rename_while_downloading")

                // Starts empty and is shared by the text watcher and the touch listener below, so
                // both work on the same name value while the dialog is open.
                val videoName = Ref.ObjectRef<String>()
                videoName.element = ""
                val renameDialogBinding =
                    MultiRoleHandler.inflate(activity.layoutInflater)

                // The two non-cancelable settings stop back presses and outside taps from closing
                // the dialog. Closing is left to the two button listeners, which both receive
                // `renameDialog`.
                val renameDialog = AlertDialog.Builder(activity).create().apply {
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                    // Color 0 is fully transparent, so only the CardView set as the dialog's view
                    // is visible, not the default dialog frame.
                    window?.setBackgroundDrawable(ColorDrawable(0))
                    setView(renameDialogBinding.primaryValue as CardView)
                }

                // The title may be null. `setText(null)` shows an empty field rather than failing.
                val previousTitle = title.element as CharSequence?
                (renameDialogBinding.tertiaryValue as EditText).apply {
                    setText(previousTitle)
                    // Places a drawable at the end side of the field. The touch listener set on
                    // the same field gets the binding and `videoName`, together with a mode code
                    // that differs in each rename branch.
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231327, 0)
                    addTextChangedListener(FacebookInstagramRenameWatcher(videoName, renameDialogBinding))
                    setOnTouchListener(ClearTextTouchListener(renameDialogBinding, videoName, 0))
                }

                (renameDialogBinding.secondaryValue as AppCompatButton)
                    .setOnClickListener(DismissDialogListener(renameDialog, 0))

                (renameDialogBinding.quaternaryValue as AppCompatButton).setOnClickListener(
                    RenameConfirmListener(renameDialogBinding, title, downloadDialog, renameDialog, activity, 2)
                )

                // Shown last, after every listener is attached, so no tap can reach a button
                // before its handler exists.
                renameDialog.show()
            }

            // Same rename dialog as action 1, hosted by TiktokActivity. It uses a different
            // watcher and the mode codes 2 (touch), 5 (dismiss) and 4 (confirm).
            2 -> {
                val activity = owner as TiktokActivity
                val title = data as Ref.ObjectRef<*>
                val downloadDialog = extra as DownloadDialogBinding

                activity.logEvent("rename_while_downloading")

                val videoName = Ref.ObjectRef<String>()
                videoName.element = ""
                val renameDialogBinding =
                    MultiRoleHandler.inflate(activity.layoutInflater)

                val renameDialog = AlertDialog.Builder(activity).create().apply {
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                    window?.setBackgroundDrawable(ColorDrawable(0))
                    setView(renameDialogBinding.primaryValue as CardView)
                }

                val previousTitle = title.element as CharSequence?
                (renameDialogBinding.tertiaryValue as EditText).apply {
                    setText(previousTitle)
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231327, 0)
                    addTextChangedListener(TiktokRenameWatcher(videoName, renameDialogBinding))
                    setOnTouchListener(ClearTextTouchListener(renameDialogBinding, videoName, 2))
                }

                (renameDialogBinding.secondaryValue as AppCompatButton)
                    .setOnClickListener(DismissDialogListener(renameDialog, 5))

                (renameDialogBinding.quaternaryValue as AppCompatButton).setOnClickListener(
                    RenameConfirmListener(renameDialogBinding, title, downloadDialog, renameDialog, activity, 4)
                )

                renameDialog.show()
            }

            // Same rename dialog for TwitterActivity, with mode codes 3, 7 and 6.
            3 -> {
                val activity = owner as TwitterActivity
                val title = data as Ref.ObjectRef<*>
                val downloadDialog = extra as DownloadDialogBinding

                activity.logEvent("rename_while_downloading")

                val videoName = Ref.ObjectRef<String>()
                videoName.element = ""
                val renameDialogBinding =
                    MultiRoleHandler.inflate(activity.layoutInflater)

                val renameDialog = AlertDialog.Builder(activity).create().apply {
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                    window?.setBackgroundDrawable(ColorDrawable(0))
                    setView(renameDialogBinding.primaryValue as CardView)
                }

                val previousTitle = title.element as CharSequence?
                (renameDialogBinding.tertiaryValue as EditText).apply {
                    setText(previousTitle)
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231327, 0)
                    // This watcher is declared for a nullable String reference, so `videoName` is
                    // cast to that type. The object stays the same one the touch listener
                    // receives.
                    addTextChangedListener(TwitterRenameWatcher(videoName as Ref.ObjectRef<String?>, renameDialogBinding))
                    setOnTouchListener(ClearTextTouchListener(renameDialogBinding, videoName, 3))
                }

                (renameDialogBinding.secondaryValue as AppCompatButton)
                    .setOnClickListener(DismissDialogListener(renameDialog, 7))

                (renameDialogBinding.quaternaryValue as AppCompatButton).setOnClickListener(
                    RenameConfirmListener(renameDialogBinding, title, downloadDialog, renameDialog, activity, 6)
                )

                renameDialog.show()
            }

            // Toggles whether one video URL is in the adapter's `source` collection, which acts
            // here as the set of picked URLs.
            4 -> {
                val adapter = owner as VideoUrlAdapter
                val model = data as VideoUrls
                val holder = extra as VideoUrlHolder

                // Example: with `source` = [u1] and a click on u2, u2 is added, giving [u1, u2].
                // Clicking u1 again removes it, giving [u2]. `contains` and `remove` use the
                // model's equality.
                if ((adapter.source as ArrayList<VideoUrls>).contains(model)) {
                    adapter.source.remove(model)
                } else {
                    adapter.source.add(model)
                }

                // Only the clicked row is rebound, because no other row's membership changed.
                adapter.notifyItemChanged(holder.bindingAdapterPosition)
            }

            // Share item from a downloaded file's popup menu. The adapter's context must be a
            // MainActivity for the analytics cast to succeed.
            5 -> {
                val adapter = owner as DownloadsAdapter
                val file11 = data as File
                val popup = extra as PopupWindow
                (adapter.context as MainActivity).logEvent("Downloaded_video_share_video")
                // The popup is dismissed only after the share call returns. If `shareFile` throws,
                // the popup stays open.
                AppUtils.shareFile(adapter.context, file11)
                popup.dismiss()
            }

            // Switches the downloads list into multi-select from a row's popup, with that row
            // pre-checked.
            6 -> {
                val adapter = owner as DownloadsAdapter
                val item = data as DownloadViewHolder
                val popup = extra as PopupWindow

                // The global flag, the adapter flag and the fragment's mode are set together, so
                // every reader of selection state agrees.
                SelectionState.isSelectionMode = true
                adapter.selectionMode = true
                adapter.fragment.setSelectionMode(true)
                (item.binding.bottomLeftSize as CheckBox).isChecked = true
                // Compares counts after the row's checkbox is set. Example: with one download and
                // that row now counted in `selectedItems`, 1 == 1, so the fragment's select-all
                // box is checked too.
                if (adapter.downloads.size == adapter.selectedItems.size) {
                    adapter.fragment.setCheckBoxChecked(true)
                }
                // A full redraw is needed because every row must now show its checkbox, not just
                // the clicked one.
                adapter.notifyDataSetChanged()
                popup.dismiss()
            }

            // Plays a single file in MusicPlayerActivity from a dialog. The static playlist is
            // replaced with just this file.
            7 -> {
                val popup = owner as Dialog
                val file2 = data as File
                val adapter = extra as MultiListAdapter
                popup.dismiss()
                // The playlist is cleared first, so no earlier queue survives. The index 0 set
                // below then points at the only entry.
                MusicPlayerActivity.playlist.clear()
                MusicPlayerActivity.playlist.addAll(
                    mutableListOf(
                        file2
                    )
                )
                // Set before `startActivity`, so the launched activity finds both the playlist and
                // the index already in place.
                MusicPlayerActivity.currentIndex = 0
                (adapter.owner as Context).startActivity(
                    Intent(adapter.owner, MusicPlayerActivity::class.java)
                )
            }

            // Watch-later row tap. In selection mode it toggles the row's checkbox; otherwise it
            // opens the video in DailymotionPlayer.
            8 -> {
                val adapter = owner as WatchLaterAdapter
                val holder = data as WatchLaterViewHolder
                val model = extra as SavedVideo
                val watchLater = adapter.activity

                // The select-all box is first unchecked whenever the adapter reports all selected,
                // then checked again if counts still match. This keeps it right after a row is
                // unchecked.
                if (adapter.selectionMode) {
                    val checkBox: CompoundButton = holder.binding.checkBox
                    checkBox.isChecked = !checkBox.isChecked
                    if (adapter.allSelected) {
                        (watchLater.binding.bottomLeftSize as CheckBox).isChecked = false
                    }
                    val selected = adapter.selectedItems
                    // Reads `adapter.selectedItems` right after the toggle. The comparison uses
                    // whatever the adapter holds at that moment.
                    if (adapter.items.size == selected.size) {
                        (watchLater.binding.bottomLeftSize as CheckBox).isChecked = true
                    }
                    // An empty selection ends selection mode: the bar is hidden, the adapter flag
                    // and the global flag are cleared, and all rows redraw without checkboxes.
                    if (selected.size <= 0) {
                        watchLater.setSelectionBarVisible(false)
                        adapter.selectionMode = false
                        adapter.notifyDataSetChanged()
                        SelectionState.isSelectionMode = false
                        Log.i("file", "in checkbox $selected")
                    }
                } else {
                    val context = adapter.context
                    // When `isAvailable` reports false, the player is not started directly. The
                    // launch is instead given to `showInterstitialAd` as the `retry` lambda, so it
                    // only happens if that helper invokes it.
                    if (!Availability.isAvailable(context)) {
                        if (watchLater != null) {
                            val message = watchLater.resources.getString(R.string.Inner_Interstitial)
                            // Builds the same intent with the same six extras as the direct path
                            // below. Both must be kept in sync if extras change.
                            val retry: () -> Any? = { context.startActivity(Intent(context, DailymotionPlayer::class.java).putExtra("videoid", model.videoId).putExtra("videoName", model.title).putExtra("videoChannel", model.channel).putExtra("videoOwner", model.owner).putExtra("isfrommovies", false).putExtra("isFromViewVideo", false)) }
                            AppUtils.showInterstitialAd(
                                watchLater,
                                message,
                                "inner",
                                ActivityAction(watchLater, 9),
                                retry,
                                true
                            )
                        }
                    } else {
                        // The two boolean extras are always false from this screen. The title,
                        // channel and owner come straight from the saved model.
                        val intent1 = Intent(context, DailymotionPlayer::class.java)
                        intent1.putExtra("videoid", model.videoId)
                        intent1.putExtra("videoName", model.title)
                        intent1.putExtra("videoChannel", model.channel)
                        intent1.putExtra("videoOwner", model.owner)
                        intent1.putExtra("isfrommovies", false)
                        intent1.putExtra("isFromViewVideo", false)
                        context.startActivity(intent1)
                    }
                }
            }

            // Rename dialog inside DownloadingVideosFragment. `fragment.context` must be a
            // MainActivity, and `requireContext` throws if the fragment is not attached.
            9 -> {
                val fragment = owner as DownloadingVideosFragment
                val title = data as Ref.ObjectRef<*>
                val downloadDialog = extra as DownloadDialogBinding
                val mainActivity = fragment.context as MainActivity

                mainActivity.logEvent("rename_while_downloading")

                val videoName = Ref.ObjectRef<String>()
                videoName.element = ""
                val renameDialogBinding =
                    MultiRoleHandler.inflate(fragment.layoutInflater)

                val renameDialog = AlertDialog.Builder(fragment.requireContext()).create().apply {
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                    window?.setBackgroundDrawable(ColorDrawable(0))
                    setView(renameDialogBinding.primaryValue as CardView)
                }

                val previousTitle = title.element as CharSequence?
                (renameDialogBinding.tertiaryValue as EditText).apply {
                    setText(previousTitle)
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231327, 0)
                    // Cast to a nullable-element reference so the watcher's parameter type
                    // matches. The touch listener gets the same object with mode 5.
                    addTextChangedListener(DownloadsRenameWatcher(videoName as Ref.ObjectRef<String?>, renameDialogBinding))
                    setOnTouchListener(ClearTextTouchListener(renameDialogBinding, videoName, 5))
                }

                (renameDialogBinding.secondaryValue as AppCompatButton)
                    .setOnClickListener(DismissDialogListener(renameDialog, 11))

                (renameDialogBinding.quaternaryValue as AppCompatButton).setOnClickListener(
                    RenameConfirmListener(renameDialogBinding, title, downloadDialog, renameDialog, fragment, 8)
                )

                renameDialog.show()
            }

            // Rename dialog from HotItemFragment. Because the activity cast is nullable, logging
            // is simply skipped when the fragment has no HotVideoPlayer host.
            10 -> {
                val fragment = owner as HotItemFragment
                val title = data as Ref.ObjectRef<*>
                val downloadDialog = extra as DownloadDialogBinding
                val activity = fragment.activity as HotVideoPlayer?

                activity?.logEvent("rename_while_downloading")

                val videoName = Ref.ObjectRef<String>()
                videoName.element = ""
                val renameDialogBinding =
                    MultiRoleHandler.inflate(fragment.layoutInflater)

                val renameDialog = AlertDialog.Builder(fragment.requireContext()).create().apply {
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                    window?.setBackgroundDrawable(ColorDrawable(0))
                    setView(renameDialogBinding.primaryValue as CardView)
                }

                val previousTitle = title.element as CharSequence?
                (renameDialogBinding.tertiaryValue as EditText).apply {
                    setText(previousTitle)
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231327, 0)
                    addTextChangedListener(HotRenameWatcher(videoName, renameDialogBinding))
                    setOnTouchListener(ClearTextTouchListener(renameDialogBinding, videoName, 6))
                }

                (renameDialogBinding.secondaryValue as AppCompatButton)
                    .setOnClickListener(DismissDialogListener(renameDialog, 13))

                (renameDialogBinding.quaternaryValue as AppCompatButton).setOnClickListener(
                    RenameConfirmListener(renameDialogBinding, title, downloadDialog, renameDialog, fragment, 10)
                )

                renameDialog.show()
            }

            // Rename dialog from ShotsItemFragment, with mode codes 7, 14 and 11. As in action 10,
            // logging is skipped if the host activity is null.
            11 -> {
                val fragment = owner as ShotsItemFragment
                val title = data as Ref.ObjectRef<*>
                val downloadDialog = extra as DownloadDialogBinding
                val activity = fragment.activity as MainActivity?

                activity?.logEvent("rename_while_downloading")

                val videoName = Ref.ObjectRef<String>()
                videoName.element = ""
                val renameDialogBinding =
                    MultiRoleHandler.inflate(fragment.layoutInflater)

                val renameDialog = AlertDialog.Builder(fragment.requireContext()).create().apply {
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                    window?.setBackgroundDrawable(ColorDrawable(0))
                    setView(renameDialogBinding.primaryValue as CardView)
                }

                val previousTitle = title.element as CharSequence?
                (renameDialogBinding.tertiaryValue as EditText).apply {
                    setText(previousTitle)
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231327, 0)
                    addTextChangedListener(SearchClearWatcher(videoName, renameDialogBinding))
                    setOnTouchListener(ClearTextTouchListener(renameDialogBinding, videoName, 7))
                }

                (renameDialogBinding.secondaryValue as AppCompatButton)
                    .setOnClickListener(DismissDialogListener(renameDialog, 14))

                (renameDialogBinding.quaternaryValue as AppCompatButton).setOnClickListener(
                    RenameConfirmListener(renameDialogBinding, title, downloadDialog, renameDialog, fragment, 11)
                )

                renameDialog.show()
            }

            // Opens HotVideoPlayer on a trending item, provided the device is connected. Otherwise
            // it shows a toast.
            12 -> {
                val binding = owner as ItemBinding
                val holder = data as TrendingViewHolder
                val adapter = extra as TrendingVideosAdapter

                // The context comes from the item's root layout, so no activity reference is
                // needed in this listener.
                val context = (binding.data as ConstraintLayout).context
                val root: View = binding.data

                if (AppUtils.isConnected(context)) {
                    // These static fields configure the player and must be written before
                    // `startActivity`. Otherwise the player would read values left over from a
                    // previous launch.
                    HotVideoPlayer.openedFromShots = false
                    HotVideoPlayer.startPosition = holder.bindingAdapterPosition
                    HotVideoPlayer.category = "all"
                    HotVideoPlayer.openedFromSearch = false

                    HotVideoPlayer.videoList.clear()
                    // Copies the differ's current list, so `startPosition`, taken from the same
                    // adapter, indexes the same order. Example: tapping the third row gives
                    // `startPosition` 2 in a copied list of the visible items.
                    HotVideoPlayer.videoList.addAll(adapter.differ.currentList as List<DrariVoData>)

                    root.context.startActivity(
                        Intent(
                            root.context,
                            HotVideoPlayer::class.java
                        )
                    )

                } else {
                    Toast.makeText(
                        root.context,
                        root.context.resources.getString(R.string.please_check_internet_connection),
                        Toast.LENGTH_SHORT
                    ).apply {
                        show()
                    }
                }
            }

            // Category row tap. Unlike action 0, the callback runs before `selectedPosition` is
            // updated, so it sees the old selection.
            13 -> {
                val adapter = owner as CategoryAdapter
                val category = data as Edge
                val holder = extra as CategoryViewHolder
                adapter.callbackItemClick.invoke(category)
                adapter.selectedPosition = holder.bindingAdapterPosition
                adapter.notifyDataSetChanged()
            }

            // Closes the dialog, then opens FeedbackActivity through the fragment, with the
            // activity given in `extra` as the intent's context.
            14 -> {
                val popup = owner as Dialog
                val fragment = data as BrowserFragment
                val context = extra as FragmentActivity
                popup.dismiss()
                fragment.startActivity(
                    Intent(
                        context,
                        FeedbackActivity::class.java
                    )
                )
            }

            // Same single-file music launch as action 7, but started from ProVideoPlayerActivity's
            // own context.
            15 -> {
                val popup = owner as Dialog
                val file2 = data as File
                val context = extra as ProVideoPlayerActivity
                popup.dismiss()
                MusicPlayerActivity.playlist.clear()
                MusicPlayerActivity.playlist.addAll(
                    mutableListOf(
                        file2
                    )
                )
                MusicPlayerActivity.currentIndex = 0
                context.startActivity(Intent(context, MusicPlayerActivity::class.java))
            }

            // Status grid tap. With nothing selected it opens the item; otherwise it toggles the
            // item in the fragment's selection.
            16 -> {
                val adapter = owner as MultiListAdapter
                val item = data as StatusItem
                val holder = extra as StatusViewHolder

                // `adapter.owner` must be a StartFragment. An empty selection decides whether this
                // tap opens the item or edits the selection.
                val noSelection = (adapter.owner as StartFragment).selectedItems().isEmpty()
                val items = adapter.items as ArrayList<StatusItem>
                val fragment = adapter.owner

                if (noSelection) {
                    // Images open in the fragment's viewer, the rest go through the activity's list
                    val allItems = ArrayList<StatusItem>()
                    allItems.addAll(items)
                    val imageItems = ArrayList<StatusItem>()
                    imageItems.clear()
                    // Example: items [imgA, vidB, imgC, vidD] give `imageItems` [imgA, imgC] and a
                    // `statusList` of [vidB, vidD], keeping the grid order within each kind.
                    for (status in allItems) {
                        if (status.isImage) {
                            imageItems.add(status)
                        }
                    }
                    val otherItems = ArrayList<StatusItem>()
                    otherItems.addAll(items)
                    StatusSaverActivity.statusList.clear()
                    for (status in otherItems) {
                        if (!status.isImage) {
                            StatusSaverActivity.statusList.add(status)
                        }
                    }
                    if (item.isImage) {
                        // Tapping imgC gives `viewerPosition` 1, its index among images only, not
                        // its grid index of 2.
                        fragment.viewerPosition = imageItems.indexOf(item)
                        fragment.openViewer(imageItems, true)
                    } else {
                        // Tapping vidD gives `selectedPosition` 1 within `statusList`. The
                        // callback stored in `adapter.source`, if present, then receives the grid
                        // position 3.
                        StatusSaverActivity.selectedPosition = StatusSaverActivity.statusList.indexOf(item)
                        (adapter.source as ((Int) -> Any?)?)?.invoke(holder.bindingAdapterPosition)
                    }
                } else {
                    // Membership toggles the two overlay views. `first` and `second` are shown for
                    // selected items and hidden otherwise.
                    if (fragment.selectedItems()
                            .contains(item)
                    ) {
                        fragment.selectedItems()
                            .remove(item)
                        (holder.binding.first as ImageView).visibility = View.GONE
                        (holder.binding.second as View).visibility = View.GONE
                    } else {
                        fragment.selectedItems()
                            .add(item)
                        (holder.binding.first as ImageView).visibility = View.VISIBLE
                        (holder.binding.second as View).visibility = View.VISIBLE
                    }

                    // Removing the last selected item returns to the default bar. The full redraw
                    // clears selection overlays from every row.
                    if (fragment.selectedItems().isEmpty()) {
                        fragment.setDefaultBarVisible(true)
                        fragment.setSelectionBarVisible(false)
                        (holder.binding.first as ImageView).visibility = View.GONE
                        (holder.binding.second as View).visibility = View.GONE
                        adapter.notifyDataSetChanged()
                    }
                    // Updates the count label after each toggle. Example: three selected items
                    // produce the string resource formatted with "3".
                    fragment.viewBinding().selectedCountText.text = fragment.requireContext().getString(
                        R.string.st_selected_count,
                        fragment.selectedItems().size.toString()
                    )
                }

                // Runs on both paths. The select-all button gets one image when every item is
                // selected and another otherwise, so it stays in step after opens and toggles
                // alike.
                if (fragment.selectedItems().size == items.size) {
                    (fragment.viewBinding().selectAllButton as ImageButton).setImageResource(
                        2131231316
                    )
                } else {
                    (fragment.viewBinding().selectAllButton as ImageButton).setImageResource(
                        2131232198
                    )
                }
            }

            // Rename dialog from DailymotionPlayer, with mode codes 9, 21 and 13.
            17 -> {
                val activity = owner as DailymotionPlayer
                val title = data as Ref.ObjectRef<*>
                val downloadDialog = extra as DownloadDialogBinding

                activity.logEvent("rename_while_downloading")

                val videoName = Ref.ObjectRef<String>()
                videoName.element = ""
                val renameDialogBinding =
                    MultiRoleHandler.inflate(activity.layoutInflater)

                val renameDialog = AlertDialog.Builder(activity).create().apply {
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                    window?.setBackgroundDrawable(ColorDrawable(0))
                    setView(renameDialogBinding.primaryValue as CardView)
                }

                val previousTitle = title.element as CharSequence?
                (renameDialogBinding.tertiaryValue as EditText).apply {
                    setText(previousTitle)
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231327, 0)
                    addTextChangedListener(ClearIconTextWatcher(videoName, renameDialogBinding))
                    setOnTouchListener(ClearTextTouchListener(renameDialogBinding, videoName, 9))
                }

                (renameDialogBinding.secondaryValue as AppCompatButton)
                    .setOnClickListener(DismissDialogListener(renameDialog, 21))

                (renameDialogBinding.quaternaryValue as AppCompatButton).setOnClickListener(
                    RenameConfirmListener(renameDialogBinding, title, downloadDialog, renameDialog, activity, 13)
                )

                renameDialog.show()
            }

            // Confirms the clear-history dialog. The two checkboxes choose what to clear, and the
            // radio group chooses how far back to go.
            18 -> {
                val popup = owner as AlertDialog
                val binding = data as MultiRoleHandler
                val activity = extra as HistoryActivity
                popup.dismiss()

                Log.i("datadata", "clearAllHistoryDialog: ")
                // Read after `popup.dismiss()`. The binding's views keep their state after the
                // dialog closes, so these reads still work.
                val isHistoryAndFormDataChecked = (binding.secondaryValue as CheckBox).isChecked
                val isCacheChecked = (binding.tertiaryValue as CheckBox).isChecked

                // When neither box is checked, nothing is cleared whatever radio button is chosen.
                if (isHistoryAndFormDataChecked || isCacheChecked) {
                    when ((binding.quaternaryValue as RadioGroup).checkedRadioButtonId) {
                        R.id.deleteGroupSelectRadioButton -> {

                            // Example: with the clock at 10,000,000 ms, one hour is 3,600,000 ms,
                            // so history after 6,400,000 ms is deleted.
                            val lastHour = Date(
                                System.currentTimeMillis() - TimeUnit.HOURS.toMillis(1)
                            )
                            val deleteTime = lastHour.time
                            Log.i(
                                "TAG",
                                "lastHour: delete time " + HistoryActivity.formatDate(deleteTime) +
                                        " current time: " +
                                        HistoryActivity.formatDate(System.currentTimeMillis()) + " "
                            )
                            if (isHistoryAndFormDataChecked) {
                                activity.deleteHistorySince(lastHour.time)
                            }
                            if (isCacheChecked) {
                                // `clearCache(true)` also removes disk cache files. The WebView
                                // cache is shared app-wide, so a throwaway WebView is enough to
                                // clear it.
                                WebView(activity.applicationContext).clearCache(
                                    true
                                )
                            }
                        }

                        R.id.id_7f0a020f -> {
                            // One day is 86,400,000 ms. At 100,000,000 ms, history after
                            // 13,600,000 ms is deleted.
                            val lastDay = Date(
                                System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)
                            )
                            val deleteTime = lastDay.time
                            Log.i(
                                "TAG",
                                "lastHour: delete time " + HistoryActivity.formatDate(deleteTime) +
                                        " current time: " +
                                        HistoryActivity.formatDate(System.currentTimeMillis()) + " "
                            )

                            if (isHistoryAndFormDataChecked) {
                                activity.deleteHistorySince(lastDay.time)
                            }
                            if (isCacheChecked) {
                                WebView(activity.applicationContext).clearCache(
                                    true
                                )
                            }
                        }

                        R.id.id_7f0a0626 -> {
                            // Seven days is 604,800,000 ms. At 1,000,000,000 ms, history after
                            // 395,200,000 ms is deleted.
                            val lastWeek = Date(
                                System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7)
                            )
                            val deleteTime = lastWeek.time
                            Log.i(
                                "TAG",
                                "lastHour: delete time " + HistoryActivity.formatDate(deleteTime) +
                                        " current time: " +
                                        HistoryActivity.formatDate(System.currentTimeMillis()) + " "
                            )

                            if (isHistoryAndFormDataChecked) {
                                activity.deleteHistorySince(lastWeek.time)
                            }
                            if (isCacheChecked) {
                                WebView(activity.applicationContext).clearCache(
                                    true
                                )
                            }
                        }

                        // This option uses no time cutoff. The adapter is emptied at once, and the
                        // full clear runs in ClearHistoryCoroutine.
                        R.id.id_7f0a07f2 -> {
                            if (isCacheChecked) {
                                WebView(activity.applicationContext).clearCache(
                                    true
                                )
                            }
                            if (isHistoryAndFormDataChecked) {
                                // The list and the empty state are updated on the main thread
                                // first. The user then sees the result before the background
                                // deletion finishes.
                                val historyAdapter = activity.adapter
                                historyAdapter.items = ArrayList<Any>()
                                historyAdapter.notifyDataSetChanged()
                                activity.setEmptyState(true)
                                // The coroutine runs on a scope not tied to the activity, so it
                                // keeps going even if HistoryActivity is closed.
                                CoroutineScope(Dispatchers.IO).launch { ClearHistoryCoroutine(activity)() }
                            }
                        }
                    }
                }
            }

            19 -> onLanguageDone(v)
            21 -> showRenameDialogForTiktokHelp(v)
            22 -> onVideoItemClick(v)
            23 -> confirmDeleteSelected(v)
            24 -> confirmDeleteSelectedAlt(v)

            else -> {
                // Downloaded-file row. The adapter's `host` must be a Fragment, and `flag` tells
                // whether the list is in selection mode.
                val adapter = owner as DownloadListAdapter
                val file = data as File
                val holder = extra as FileItemHolder

                val fragment = adapter.host as Fragment
                // In selection mode, `adapter.state` holds the selected files. Each tap toggles
                // this file and swaps the `third` and `fourth` icons.
                if (adapter.flag) {
                    val selected = adapter.state as ArrayList<File>
                    if (selected.contains(file)) {
                        selected.remove(file)
                        (holder.binding.third as ImageView).visibility = View.VISIBLE
                        (holder.binding.fourth as ImageView).visibility = View.GONE
                        // Deselecting the last file ends selection through the host fragment's own
                        // method. Hosts other than VaultFragment and VideoListFragment are left as
                        // they are.
                        if (selected.isEmpty()) {
                            if (fragment is VaultFragment) {
                                fragment.resetList()
                            } else if (fragment is VideoListFragment) {
                                fragment.exitSelection()
                            }
                        }
                    } else {
                        // After either toggle, the count callback stored in `adapter.source`
                        // receives the new size. Example: selecting a second file passes 2.
                        selected.add(file)
                        (holder.binding.fourth as ImageView).visibility = View.VISIBLE
                        (holder.binding.third as ImageView).visibility = View.GONE
                    }
                    (adapter.source as (Int) -> Any?).invoke(selected.size)
                } else if (file.exists()) {
                    // Opening only happens for files that still exist. A missing file's tap does
                    // nothing, and any exception below falls back to a generic chooser.
                    try {
                        // Media type 0 is opened by AppUtils.openFile. No activity means no
                        // action, but the method returns either way.
                        if (DownloadedFilesAdapter.getMediaType(file) == 0) {
                            val activity = fragment.activity
                            if (activity != null) {
                                AppUtils.openFile(activity, file)
                            }
                            return
                        }
                        val fileType = DownloadedFilesAdapter.getMediaType(file)
                        val differ = adapter.engine as AsyncListDiffer<File>
                        // Example: a list [a.mp3, b.mp4, c.mp3] and a tap on c.mp3 give
                        // `audioFiles` [a, c] and `currentIndex` 1.
                        if (fileType == 1) {
                            val audioFiles = ArrayList<File>()
                            for (entry in differ.currentList) {
                                if (entry.extension == "mp3") {
                                    audioFiles.add(entry)
                                }
                            }
                            MusicPlayerActivity.playlist.clear()
                            MusicPlayerActivity.playlist.addAll(audioFiles)
                            // The index is taken within the mp3-only list, not the full list, so
                            // it matches the playlist just set.
                            MusicPlayerActivity.currentIndex = audioFiles.indexOf(file)
                            fragment.requireContext()
                                .startActivity(Intent(fragment.requireContext(), MusicPlayerActivity::class.java))
                            return
                        }
                        // Type 2 builds the mp4-only list the same way. With [a.mp3, b.mp4],
                        // tapping b gives `videoList` [b] and index 0.
                        if (DownloadedFilesAdapter.getMediaType(file) == 2) {
                            val videoFiles = ArrayList<File>()
                            for (entry in differ.currentList) {
                                if (entry.extension == "mp4") {
                                    videoFiles.add(entry)
                                }
                            }
                            ProVideoPlayerActivity.videoList.clear()
                            ProVideoPlayerActivity.videoList.addAll(videoFiles)
                            ProVideoPlayerActivity.currentIndex = videoFiles.indexOf(file)
                            fragment.requireContext()
                                .startActivity(Intent(fragment.requireContext(), ProVideoPlayerActivity::class.java))
                            return
                        }
                        // Other types open through a system chooser using a content URI, not a
                        // file path.
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        // FileProvider turns the file into a content URI under the given
                        // authority. It throws if the path is not covered by that provider's
                        // configuration, which sends control to the fallback.
                        val uriForFile: Uri = FileProvider.getUriForFile(
                            fragment.requireContext(),
                            "com.example.allvideodownloader.downloadvideoshd.bestdownloader.fileprovider",
                            File(file.absolutePath)
                        )
                        // APK files get a wildcard type. Every other file takes its type from
                        // AppUtils.getMimeType.
                        val mimeType = if (file.extension.equals("apk", true)) {
                            "*/*"
                        } else {
                            AppUtils.getMimeType(fragment.requireContext(), file)
                        }
                        intent.setDataAndType(uriForFile, mimeType)
                        // Without this flag, the receiving app could not read the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        fragment.requireContext().startActivity(Intent.createChooser(intent, "View using"))
                        return
                    } catch (e: Exception) {
                        // Any failure falls back to a generic chooser
                        try {
                            val intent = Intent("android.intent.action.VIEW")
                            val uriForFile: Uri = FileProvider.getUriForFile(
                                fragment.requireContext(),
                                "com.example.allvideodownloader.downloadvideoshd.bestdownloader.fileprovider",
                                File(file.absolutePath)
                            )
                            intent.setDataAndType(uriForFile, "*/*")
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            fragment.requireContext().startActivity(Intent.createChooser(intent, "View using"))
                        } catch (e2: Exception) {
                            Log.e("file", "could not open file", e2)
                        }
                    }
                }
            }
        }
    }

    /**
     * Finishes the language screen. It stores tag and language preferences, applies the locale,
     * then moves to the next screen based on how this screen was opened.
     */
    private fun onLanguageDone(v: View) {
        val activity = owner as LanguageActivity
        val langCodes = data as List<String>
        val langNames = extra as List<String>

        activity.logEvent("LanguageScreenDoneButton")

        activity.sharePref.putString("VideoTags", "Entertainment,Fitness,Fashion,showbiz,Music,Nature")
        activity.sharePref.putString(
            "VideoTags",
            "Entertainment,Fitness,Fashion,showbiz,Music,Comedy,Nature,Gaming,Sports,Technology"
        )

        // Marks the video tags as chosen, whatever happened with the tag strings written above.
        activity.sharePref.putBoolean("VideoTagsSelected", true)

        // languageSelected is written only when languageScreenMode is 1. Other flag values leave
        // it as it was.
        if (AppConfig.languageScreenMode == 1) {
            activity.sharePref.putBoolean("languageSelected", true)
        }

        // Language preferences change only when a selection is pending. Otherwise the stored
        // language is kept and no locale is set here.
        if (activity.selectionPending) {
            // Example: with codes [en, fr] and names [English, French], index 1 stores "fr" and
            // "French". An out-of-range index such as 5 stores the "pd" defaults instead.
            if (activity.selectedIndex in langCodes.indices) {
                activity.sharePref.putString("language", langCodes[activity.selectedIndex])
                // The name is checked separately, so a names list shorter than the codes list
                // leaves "languageName" unchanged while still saving the code.
                if (activity.selectedIndex in langNames.indices) {
                    activity.sharePref.putString("languageName", langNames[activity.selectedIndex])
                }
                BaseActivity.setLocale(activity, langCodes[activity.selectedIndex])
            } else {
                activity.sharePref.putString("language", "pd")
                activity.sharePref.putString("languageName", "Phone Default")
                BaseActivity.setLocale(activity, "pd")
            }
        }

        if (activity.isFromSetting) {
            activity.logEvent("LanguageScreenDoneButtonFromSetting")
            if (SettingActivity.currentInstance == null) {
                SettingActivity.currentInstance = SettingActivity()
            }
            SettingActivity.currentInstance!!.finish()

            if (MainActivity.instance == null) {
                MainActivity.instance = MainActivity()
            }
            MainActivity.instance!!.finish()

            // CLEAR_TOP with NEW_TASK clears activities above an existing MainActivity in its
            // task. The language screen then finishes itself.
            val intent = Intent(activity, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            activity.startActivity(intent)
            activity.finish()
        } else {
            // First-run path. The next screen depends on the introScreenMode branches below.
            activity.logEvent("LanguageScreenDoneButtonFirstTime")
            // introScreenMode 1 shows the guide only while "showIntroScreen" is false. Flag 2
            // always shows it, and any other value goes straight to MainActivity.
            when (AppConfig.introScreenMode) {
                1 -> {
                    if (!activity.sharePref.getBoolean("showIntroScreen")) {
                        activity.startActivity(
                            Intent(activity, HowToUseActivity::class.java)
                                .putExtra("fromStart", true)
                        )
                        activity.finish()
                    } else {
                        activity.startActivity(Intent(activity, MainActivity::class.java))
                        activity.finish()
                    }
                }

                2 -> {
                    activity.startActivity(
                        Intent(activity, HowToUseActivity::class.java)
                            .putExtra("fromStart", true)
                    )
                    activity.finish()
                }

                else -> {
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                    activity.finish()
                }
            }
        }
    }

    /**
     * Rename dialog for TiktokHelpActivity. It logs its own event name and uses mode codes 10, 25
     * and 14.
     */
    private fun showRenameDialogForTiktokHelp(v: View) {
        val activity = owner as TiktokHelpActivity
        val title = data as Ref.ObjectRef<*>
        val downloadDialog = extra as DownloadDialogBinding

        activity.logEvent("rename_while_downloading_tiktokHelpScreen")

        val videoName = Ref.ObjectRef<String>()
        videoName.element = ""
        val renameDialogBinding = MultiRoleHandler.inflate(activity.layoutInflater)

        val renameDialog = AlertDialog.Builder(activity).create().apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(0))
            setView(renameDialogBinding.primaryValue as CardView)
        }

        val previousTitle = title.element as CharSequence?
        (renameDialogBinding.tertiaryValue as EditText).apply {
            setText(previousTitle)
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231327, 0)
            addTextChangedListener(SearchIconTextWatcher(videoName, renameDialogBinding))
            // The touch listener and the watcher share `videoName`, so both see the same text
            // value.
            setOnTouchListener(ClearTextTouchListener(renameDialogBinding, videoName, 10))
        }

        (renameDialogBinding.secondaryValue as AppCompatButton)
            .setOnClickListener(DismissDialogListener(renameDialog, 25))

        (renameDialogBinding.quaternaryValue as AppCompatButton).setOnClickListener(
            RenameConfirmListener(renameDialogBinding, title, downloadDialog, renameDialog, activity, 14)
        )

        renameDialog.show()
    }

    /**
     * Same selection flow as action 0, but for VideoHubRegion items bound through a different view
     * holder type.
     */
    private fun onVideoItemClick(v: View) {
        val adapter = owner as CountryListAdapter
        val holder = data as RegionViewHolder
        val item = extra as VideoHubRegion

        // Stored before the callback and the redraw, so both see the new selection.
        adapter.selectedPosition = holder.bindingAdapterPosition
        adapter.callBack.invoke(item)
        adapter.notifyDataSetChanged()
    }

    /**
     * Confirms deleting the chosen files in VaultFragment.
     */
    private fun confirmDeleteSelected(v: View) {
        val fragment = owner as VaultFragment
        val dialog = data as AlertDialog
        val list = extra as MutableList<File>

        // Deletion runs on the IO dispatcher in the fragment's lifecycleScope, so it is cancelled
        // when the fragment's lifecycle is destroyed.
        fragment.lifecycleScope.launch(Dispatchers.IO) { fragment.deleteFilesJob(list, fragment) }

        // The dialog closes at once, without waiting for the deletion to finish.
        dialog.dismiss()
    }

    /**
     * Same confirm flow for VideoListFragment, using its own deletion coroutine.
     */
    private fun confirmDeleteSelectedAlt(v: View) {
        val fragment = owner as VideoListFragment
        val dialog = data as AlertDialog
        val list = extra as MutableList<File>

        // Also launched on IO in the fragment's lifecycleScope. The dismiss below runs before any
        // files are removed.
        fragment.lifecycleScope.launch(Dispatchers.IO) { fragment.deleteListCoroutine(list) }

        dialog.dismiss()
    }
}

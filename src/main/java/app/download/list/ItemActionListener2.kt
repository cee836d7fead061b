/*
 * One click listener whose behaviour is picked by kind: it opens item menus, removes bookmarks or
 * history entries, renames downloaded files after permission checks, or deletes a media file. The
 * menu kinds (0 and 3) build a popup and attach new listeners to its entries, including a new
 * ItemActionListener2 of kind 1 or 4 for the copy entry, so one click here creates the listener
 * for the next. Every branch casts adapter, target and data to fixed types, so the caller must
 * pair each kind with matching arguments, or the cast fails at click time.
 */
package app.download.list

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.config2.FlagNotifyingListener
import app.compare.AppUtils as InterstitialHelper
import com.nabinbhandari.android.permissions.Permissions
import app.media2.FileRemover
import app.media2.MediaListFragment
import app.media4.MediaFile
import app.model.Bookmark
import app.model.DownloadedFile
import app.model.HistoryFile
import app.permission.PermissionDialogConfig
import app.popup.TrendingShortsBinding
import app.compare.AppUtils
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.BookmarkActivity
import video.downloader.fastdownloader.download.activities.MainActivity
import kotlin.math.abs

class ItemActionListener2 : View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 and 3 open a menu, 1 and 4 remove an item, 2 renames, and
     * any other value deletes a media file.
     */
    val kind: Int
    val position: Int
    val adapter: RecyclerView.Adapter<*>
    /**
     * Its meaning depends on kind: a view holder for 0 and 3, a PopupWindow for 1 and 4, a
     * DownloadedFile for 2 and a MediaFile otherwise.
     */
    val target: Any
    /**
     * The payload paired with target: a Bookmark or HistoryFile for kinds 0, 1, 3 and 4, a
     * PopupWindow for kind 2 and an AlertDialog for the delete branch.
     */
    val data: Any

    /**
     * Stores the popup as target; the menu branches use this form to build the copy listener for
     * kinds 1 and 4.
     */
    constructor(
        position: Int,
        adapter: RecyclerView.Adapter<*>,
        popupWindow: PopupWindow,
        data: Any,
        kind: Int
    ) {
        this.kind = kind
        this.position = position
        this.adapter = adapter
        this.target = popupWindow
        this.data = data
    }

    constructor(
        adapter: RecyclerView.Adapter<*>,
        holder: RecyclerView.ViewHolder,
        data: Any,
        position: Int,
        kind: Int
    ) {
        this.kind = kind
        this.adapter = adapter
        this.target = holder
        this.data = data
        this.position = position
    }

    /**
     * Takes target and data untyped; kind 2 relies on it, passing the DownloadedFile as target and
     * the PopupWindow as data.
     */
    constructor(
        adapter: RecyclerView.Adapter<*>,
        target: Any,
        position: Int,
        data: Any,
        kind: Int
    ) {
        this.kind = kind
        this.adapter = adapter
        this.target = target
        this.position = position
        this.data = data
    }

    override fun onClick(view: View?) {
        val pos = position
        val d = data
        val t = target
        val a = adapter
        when (kind) {
            // Bookmark row menu: inflates the popup, places it next to the row's menu icon and
            // gives each entry its own listener bound to this bookmark.
            0 -> {
                // Menu click: show popup for bookmark menu item
                val adapter = a as MediaListAdapter
                val holder = t as ListItemHolder
                val item = d as Bookmark

                val inflater = LayoutInflater.from(adapter.owner as Context)
                val context = adapter.owner
                val popupWindow = PopupWindow(context)
                val itemBinding = TrendingShortsBinding.inflate(inflater)

                popupWindow.isFocusable = true
                // A transparent background and WRAP_CONTENT size (-2) make the popup as large as
                // its card content; focus and outside-touch let it close when the user taps
                // elsewhere.
                popupWindow.setBackgroundDrawable(ColorDrawable(0))
                popupWindow.isOutsideTouchable = true
                popupWindow.width = -2
                popupWindow.height = -2
                popupWindow.contentView = itemBinding.root as MaterialCardView

                val menuPosition = IntArray(2)
                holder.binding.secondImage.getLocationInWindow(menuPosition)
                val yPosition = menuPosition[1]

                val screenHeight = context.resources.displayMetrics.heightPixels
                // The threshold is half the screen height. For example, on a 2000 px screen it is
                // 1000, so an icon at y=1200 counts as lower half.
                val thresholdHeight = screenHeight * 2 / 4

                // In the lower half, the popup is raised by five icon heights so it opens above
                // the icon; for a 48 px icon the y offset is -240.
                if (yPosition > thresholdHeight) {
                    val offsetY = holder.binding.secondImage.height
                    // Show popup above the menu icon
                    popupWindow.showAsDropDown(holder.binding.secondImage, 0, -abs(offsetY * 5))
                } else {
                    popupWindow.showAsDropDown(holder.binding.secondImage, 0, 0)
                }

                // share -> bookmark click listener
                (itemBinding.share as AppCompatTextView).setOnClickListener(BookmarkClickListener(adapter, item, 1))

                // copy -> ItemActionListener2 with mode 1
                (itemBinding.copy as AppCompatTextView).setOnClickListener(ItemActionListener2(
                    position, adapter, popupWindow, item, 1
                ))

                // open -> BookmarkPopupClickListener with mode 0
                (itemBinding.open as AppCompatTextView).setOnClickListener(PopupMenuClickListener(
                    adapter, item, popupWindow, 0
                ))

                // delete -> BookmarkPopupClickListener with mode 1
                (itemBinding.delete as AppCompatTextView).setOnClickListener(PopupMenuClickListener(
                    adapter, item, popupWindow, 1
                ))

                // rename -> BookmarkPopupClickListener with mode 2
                (itemBinding.rename as AppCompatTextView).setOnClickListener(PopupMenuClickListener(
                    adapter, item, popupWindow, 2
                ))
            }
            // Bookmark removal from the copy entry of the kind 0 menu.
            1 -> {
                // Bookmark removal
                val adapter = a as MediaListAdapter
                val popupWindow = t as PopupWindow
                val item = d as Bookmark

                // The bounds check stops a stale position from reaching the removal; out-of-range
                // positions skip it, but the popup still closes.
                if (pos >= 0 && pos < adapter.items.size) {
                    // launch coroutine to remove the bookmark
                    CoroutineScope(Dispatchers.IO).launch {
                        DeleteDownloadAction(adapter, item, pos).run()
                    }
                }

                // dismiss popup after starting removal
                popupWindow.dismiss()

                // show interstitial ad with "inner" slot and callback
                val act = adapter.source as BookmarkActivity?
                if (act != null) {
                    val adUnitId = act.resources.getString(R.string.interstitial_inner)
                    InterstitialHelper.showInterstitialAd(
                        act,
                        adUnitId,
                        "inner",
                        OpenPremiumAction(act, 0),
                        NO_OP_ALT,
                        true
                    )
                }
            }

            // Rename a downloaded file, but only after the storage permission (API 29 and below)
            // and the notification permission (API 33 and up) are in place.
            2 -> {
                val adapter = a as DownloadedFilesAdapter
                val item = t as DownloadedFile
                val popupWindow = d as PopupWindow
                val activity = adapter.context as MainActivity

                activity.logEvent("Downloaded_video_rename_video")

                val context = adapter.context
                val sdkInt = Build.VERSION.SDK_INT
                // On API 30 and up the storage write permission is not checked. On API 29 and
                // below, it must already be granted to reach the rename path.
                if (sdkInt > 29 ||
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {

                    // For example, an API 33 device without notification permission is asked for
                    // it, while an API 30 device goes straight to the rename dialog.
                    if (sdkInt >= 33 &&
                        ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.POST_NOTIFICATIONS
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {

                        // The callback carries the item, position and popup, so the rename can go
                        // on once the permission result arrives.
                        val action = PopupActionCallback(adapter, item, pos, popupWindow)
                        if (sdkInt >= 33) {

                            val config = PermissionDialogConfig().apply {
                                rationaleTitle = "Permission required"
                                settingsTitle = "Permission required"
                                settingsMessage = context.getString(R.string.bypass_battery_optimisations)
                            }

                            Permissions.check(
                                context,
                                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                                context.getString(R.string.bypass_battery_optimisations),
                                config,
                                FlagNotifyingListener(2, action)
                            )

                        } else {
                            action.invoke(true)
                        }
                    } else {
                        adapter.showRenameDialog(item, pos)
                        // The popup closes only after the dialog has been requested.
                        popupWindow.dismiss()
                    }

                } else {
                    // API 29 and below without write access: the storage permission is requested
                    // first, and the same callback type continues the rename.
                    val action = PopupActionCallback(adapter, item, pos, popupWindow)
                    Permissions.check(
                        context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        null,
                        FlagNotifyingListener(1, action)
                    )
                }
            }
            // History row menu, built the same way as the bookmark menu, but with history
            // listeners and kind 4 for the copy entry.
            3 -> {
                // Show popup for history item menu
                val adapter = a as MediaListAdapter
                val holder = t as SimpleItemHolder
                val item = d as HistoryFile

                val inflater = LayoutInflater.from(adapter.owner as Context)
                val context = adapter.owner
                val popupWindow = PopupWindow(context)
                val itemBinding = TrendingShortsBinding.inflate(inflater)

                popupWindow.isFocusable = true
                popupWindow.setBackgroundDrawable(ColorDrawable(0))
                popupWindow.isOutsideTouchable = true
                popupWindow.width = -2
                popupWindow.height = -2
                popupWindow.contentView = itemBinding.root as MaterialCardView

                val menuPosition = IntArray(2)
                holder.binding.secondImage.getLocationInWindow(menuPosition)
                val yPosition = menuPosition[1]

                val screenHeight = context.resources.displayMetrics.heightPixels
                val thresholdHeight = screenHeight * 2 / 4

                if (yPosition > thresholdHeight) {
                    val offsetY = holder.binding.secondImage.height
                    popupWindow.showAsDropDown(holder.binding.secondImage, 0, -abs(offsetY * 5))
                } else {
                    popupWindow.showAsDropDown(holder.binding.secondImage, 0, 0)
                }

                // share -> HistoryClickListener 1
                (itemBinding.share as AppCompatTextView).setOnClickListener(HistoryClickListener(adapter, item, 1))

                // copy -> ItemActionListener2 mode 4
                (itemBinding.copy as AppCompatTextView).setOnClickListener(ItemActionListener2(
                    position, adapter, popupWindow, item, 4
                ))

                // open -> HistoryPopupClickListener mode 0
                (itemBinding.open as AppCompatTextView).setOnClickListener(HistoryPopupClickListener(adapter, item, popupWindow, 0))

                // delete -> HistoryPopupClickListener mode 1
                (itemBinding.delete as AppCompatTextView).setOnClickListener(HistoryPopupClickListener(adapter, item, popupWindow, 1))

                // rename -> HistoryPopupClickListener mode 2
                (itemBinding.rename as AppCompatTextView).setOnClickListener(HistoryPopupClickListener(adapter, item, popupWindow, 2))
            }
            // History entry removal, matching kind 1 but with no interstitial ad afterwards.
            4 -> {
                val adapter = a as MediaListAdapter
                val popupWindow = t as PopupWindow
                val item = d as HistoryFile

                // Removal runs on the IO dispatcher in a new scope, only for an in-range position;
                // the popup is dismissed right away, without waiting for it.
                if (pos >= 0 && pos < adapter.items.size) {
                    CoroutineScope(Dispatchers.IO).launch {
                        RemoveDownloadByIdCoroutine(adapter, item, pos).run()
                    }
                }

                popupWindow.dismiss()
            }

            else -> {
                val adapter = a as MediaListAdapter
                val item = t as MediaFile
                val dialog = d as AlertDialog
                val frag = adapter.source as MediaListFragment
                // The position and item are recorded on MediaListFragment before either delete
                // path runs.
                MediaListFragment.pendingRequests = pos
                MediaListFragment.emptyItem = item
                val file = item.file
                val contentResolver: ContentResolver? = frag.requireContext().contentResolver
                val path = file.path

                // determine mime type of the file
                var mimeType = AppUtils.getMimeType(frag.requireContext(), file)
                // A null type becomes an empty string, which matches none of the prefixes below.
                // The content URI is then null, and the direct delete path is taken.
                if (mimeType == null) {
                    mimeType = ""
                }
                Log.i("extension", "getMediaStoreUri:$mimeType ")

                // The file is matched in MediaStore by its path in the _data column. The first
                // row's _id is appended to the collection URI, for example the video collection
                // URI plus /42 for id 42.
                val projection = arrayOf("_id")
                val selectionArgs = arrayOf(path)
                val contentUri: Uri? = when {
                    mimeType.startsWith("image") -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    mimeType.startsWith("video") -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    mimeType.startsWith("audio") -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> null
                }

                // look up the MediaStore entry of the file
                val mediaUri: Uri? = if (contentUri != null) {
                    // A null resolver, a null cursor or no matching row all give a null URI, which
                    // also leads to the direct delete path.
                    contentResolver?.query(contentUri, projection, "_data = ?", selectionArgs, null)?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            Uri.withAppendedPath(
                                contentUri,
                                cursor.getLong(cursor.getColumnIndexOrThrow("_id")).toString()
                            )
                        } else {
                            null
                        }
                    }
                } else {
                    null
                }
                Log.i("uri", "deleteVideo: $mediaUri")
                // On API 30 and up, with a MediaStore entry, deletion goes through the system's
                // confirmation request. The list is not changed here, so removing the row is left
                // to whatever handles the launcher result.
                if (mediaUri != null && Build.VERSION.SDK_INT >= 30) {
                    val urisToModify = listOf(mediaUri)
                    val intentSender = if (Build.VERSION.SDK_INT >= 30) {
                        MediaStore.createDeleteRequest(
                            frag.requireContext().contentResolver,
                            urisToModify
                        ).intentSender
                    } else {
                        null
                    }
                    if (intentSender != null) {
                        frag.deleteRequestLauncher.launch(
                            IntentSenderRequest.Builder(intentSender).build()
                        )
                    }
                } else {
                    // Direct deletion: the file is removed first, then the row if the position is
                    // still in range, so a stale position deletes the file but leaves the list as
                    // it is.
                    AppUtils.deleteFile(frag.requireContext(), item.file)
                    if (pos >= 0 && pos < frag.adapter.items.size) {
                        frag.adapter.items.removeAt(pos)
                        frag.adapter.notifyItemRemoved(pos)

                        // Once the last row is gone, the fragment is handed an empty list so it
                        // can update its empty state.
                        if (frag.adapter.items.isEmpty()) {
                            frag.updateList(arrayListOf())
                        }
                    }
                    // FileRemover runs on the IO dispatcher in a new scope, without waiting for
                    // the result, after the list has been updated.
                    CoroutineScope(Dispatchers.IO).launch {
                        FileRemover(item, null).invokeSuspend(Unit)
                    }
                }
                // The dialog is dismissed on both delete paths.
                dialog.dismiss()
            }
        }
    }
}

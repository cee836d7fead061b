/*
 * Drives the menu of a downloaded-files list item in two modes, fixed by which constructor built
 * the listener. In mode 0 it either inflates and anchors the item's popup menu, or, when the file
 * is missing on disk, drops the item from the list and from history. Each menu entry gets its own
 * listener. The move entry gets a mode 1 instance of this class that shares the new popup. Mode 1
 * shows a progress dialog that cannot be cancelled, hands the work to ShowFileOptionsCoroutine on
 * the IO dispatcher, and closes the menu.
 */
package app.download.list

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import app.config2.AppConfig
import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import app.country.ui.ClickDispatcher
import app.databinding.MaterialCardBinding
import app.model.BindingHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.model.DownloadedFile
import textio.FileUtils
import com.google.android.material.card.MaterialCardView
import java.io.File
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity

/**
 * Mode 0 shows the menu of a downloaded item, mode 1 moves the file to the private or public folder.
 */
class DownloadMenuClickListener private constructor(
    private val mode: Int,
    private val adapter: DownloadedFilesAdapter,
    private val target: Any,
    private val parentPath: Ref.ObjectRef<String>,
    private val file: File,
    private val downloadedFile: DownloadedFile,
    private val position: Int
) : View.OnClickListener {

    /**
     * Builds a mode 1 listener. target is the popup that the move action dismisses. parentPath is
     * a Ref, so its element is read when the click happens, not when the listener is built.
     */
    constructor(
        adapter: DownloadedFilesAdapter,
        popupWindow: PopupWindow,
        parentPath: Ref.ObjectRef<String>,
        file: File,
        downloadedFile: DownloadedFile,
        position: Int
    ) : this(1, adapter, popupWindow, parentPath, file, downloadedFile, position)

    /**
     * Builds a mode 0 listener. target is the view holder, which anchors the popup and is passed
     * on to the holder action entry.
     */
    constructor(
        file: File,
        adapter: DownloadedFilesAdapter,
        holder: DownloadViewHolder,
        parentPath: Ref.ObjectRef<String>,
        position: Int,
        downloadedFile: DownloadedFile
    ) : this(0, adapter, holder, parentPath, file, downloadedFile, position)

    /**
     * Only the two public constructors create instances, so target is always the holder in mode 0
     * and the popup in mode 1. That pairing is what makes the casts below hold.
     */
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val holder = target as DownloadViewHolder
                // Whether the file exists on disk decides between showing the menu and cleaning up
                // the history entry.
                if (file.exists()) {
                    val inflater: LayoutInflater = LayoutInflater.from(adapter.context)
                    val popupWindow2 = PopupWindow(adapter.context)
                    // The layout is inflated with no parent, so its root has no layout params. The
                    // popup's width and height are therefore set to WRAP_CONTENT explicitly below.
                    val view = inflater.inflate(R.layout.popup_downloaded_file_menu, null, false)
                    // missingId always holds the ID currently being looked up. If any lookup
                    // returns null, the chain falls through to the throw, and the message names
                    // that view. For example, a missing optionsView leaves missingId at
                    // R.id.optionsView.
                    var missingId = R.id.deleteView
                    val deleteView = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.deleteView)
                    if (deleteView != null) {
                        missingId = R.id.optionsView
                        val optionsView = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.optionsView)
                        if (optionsView != null) {
                            missingId = R.id.copyUrlView
                            val copyUrlView = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.copyUrlView)
                            if (copyUrlView != null) {
                                missingId = R.id.goToWebsiteView
                                val goToWebsiteView = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.goToWebsiteView)
                                if (goToWebsiteView != null) {
                                    missingId = R.id.moreQualitiesView
                                    val moreQualitiesView = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.moreQualitiesView)
                                    if (moreQualitiesView != null) {
                                        missingId = R.id.moveView
                                        val moveView = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.moveView)
                                        if (moveView != null) {
                                            missingId = R.id.holderActionView
                                            val holderActionView = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.holderActionView)
                                            if (holderActionView != null) {
                                                missingId = R.id.renameView
                                                val renameView = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.renameView)
                                                if (renameView != null) {
                                                    // The layout's root must be a MaterialCardView. It
                                                    // becomes the popup's content.
                                                    val cardView = view as MaterialCardView
                                                    MaterialCardBinding(
                                                        cardView,
                                                        deleteView,
                                                        optionsView,
                                                        copyUrlView,
                                                        goToWebsiteView,
                                                        moreQualitiesView,
                                                        moveView,
                                                        holderActionView,
                                                        renameView
                                                    )
                                                    // The popup is focusable and touchable outside, with
                                                    // a fully transparent background, so a touch outside
                                                    // it can close it without showing a default frame.
                                                    popupWindow2.setFocusable(true)
                                                    popupWindow2.setBackgroundDrawable(
                                                        ColorDrawable(0)
                                                    )
                                                    popupWindow2.setOutsideTouchable(true)
                                                    popupWindow2.width = ViewGroup.LayoutParams.WRAP_CONTENT
                                                    popupWindow2.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                                    popupWindow2.setContentView(cardView)
                                                    // Gets the anchor's position in window coordinates.
                                                    // Index 1 is its top y value.
                                                    val location = IntArray(2)
                                                    (holder.binding.topLeftSize as ImageView).getLocationInWindow(location)
                                                    val yOffset = location[1]
                                                    val screenHeight: Int = adapter.context.resources.displayMetrics.heightPixels
                                                    // (screenHeight * 2) / 4 is half the screen height.
                                                    // For example, 2000 px gives 1000.
                                                    val halfScreenHeight = (screenHeight * 2) / 4
                                                    val anchorHeight: Int = (holder.binding.topLeftSize as ImageView).height
                                                    val anchor = holder.binding.topLeftSize as ImageView
                                                    // When the anchor sits in the lower half, the popup
                                                    // is shifted up by eight anchor heights so it does
                                                    // not run off the bottom. For example, a 40 px
                                                    // anchor at y 1200 on a 2000 px screen gets a y
                                                    // offset of -320. Otherwise the popup drops straight
                                                    // down from the anchor.
                                                    if (yOffset > halfScreenHeight) {
                                                        popupWindow2.showAsDropDown(
                                                            anchor,
                                                            0,
                                                            -Math.abs(anchorHeight * 8)
                                                        )
                                                    } else {
                                                        popupWindow2.showAsDropDown(anchor, 0, 0)
                                                    }
                                                    // The label check ignores case. A parent path
                                                    // containing AppConfig.tiktokPrefix gets the TikTok
                                                    // photo wording; every other path gets the video
                                                    // wording.
                                                    if (parentPath.element.contains(AppConfig.tiktokPrefix, true)) {
                                                        moveView.text =
                                                            adapter.context.getString(R.string.delete_tiktok_photo)
                                                    } else {
                                                        moveView.text = adapter.context.getString(R.string.delete_video)
                                                    }
                                                    // The more-qualities entry shows only when
                                                    // getExtension returns exactly "mp4". The ==
                                                    // comparison is case-sensitive.
                                                    if (FileUtils.getExtension(file) == "mp4") {
                                                        moreQualitiesView.visibility = View.VISIBLE
                                                    } else {
                                                        moreQualitiesView.visibility = View.GONE
                                                    }
                                                    // The move entry gets a mode 1 instance built from
                                                    // the same path, file, record and position. It
                                                    // shares popupWindow2 so that it can close this
                                                    // menu.
                                                    moveView.setOnClickListener(
                                                        DownloadMenuClickListener(
                                                            adapter,
                                                            popupWindow2,
                                                            parentPath,
                                                            file,
                                                            downloadedFile,
                                                            position
                                                        )
                                                    )
                                                    // The rename entry is handed to ClickDispatcher with
                                                    // the file, the popup and 5.
                                                    renameView.setOnClickListener(
                                                        ClickDispatcher(
                                                            adapter,
                                                            file,
                                                            popupWindow2,
                                                            5
                                                        )
                                                    )
                                                    // The delete entry gets the file, its list position
                                                    // and its record, so that it can update both disk
                                                    // and list.
                                                    deleteView.setOnClickListener(
                                                        DeleteFileClickListener(
                                                            adapter,
                                                            file,
                                                            position,
                                                            downloadedFile,
                                                            popupWindow2
                                                        )
                                                    )
                                                    // The options entry is handed to ItemActionListener2
                                                    // with selector 2.
                                                    optionsView.setOnClickListener(
                                                        ItemActionListener2(
                                                            adapter,
                                                            downloadedFile,
                                                            position,
                                                            popupWindow2,
                                                            2
                                                        )
                                                    )
                                                    // The holder action entry is handed to
                                                    // ClickDispatcher with the holder rather than the
                                                    // file, and selector 6.
                                                    holderActionView.setOnClickListener(
                                                        ClickDispatcher(
                                                            adapter,
                                                            holder,
                                                            popupWindow2,
                                                            6
                                                        )
                                                    )
                                                    // The last three entries share
                                                    // DownloadActionClickListener. Modes 0, 1 and 2 map
                                                    // to copy URL, go to website and more qualities.
                                                    copyUrlView.setOnClickListener(
                                                        DownloadActionClickListener(
                                                            adapter,
                                                            downloadedFile,
                                                            popupWindow2,
                                                            0
                                                        )
                                                    )
                                                    goToWebsiteView.setOnClickListener(
                                                        DownloadActionClickListener(
                                                            adapter,
                                                            downloadedFile,
                                                            popupWindow2,
                                                            1
                                                        )
                                                    )
                                                    moreQualitiesView.setOnClickListener(
                                                        DownloadActionClickListener(
                                                            adapter,
                                                            downloadedFile,
                                                            popupWindow2,
                                                            2
                                                        )
                                                    )
                                                    // Returning here skips the throw, which only runs
                                                    // when a view lookup failed.
                                                    return
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when one of the findChildViewById calls returned null.
                    // getResourceName turns missingId into a readable resource name.
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(missingId)
                    )
                }
                // file not exists — deleting download from history
                Toast.makeText(adapter.context, adapter.context.getString(R.string.downloadhistrymissing), Toast.LENGTH_SHORT).show()
                // The bounds check keeps a stale position from removing the wrong row or throwing.
                // The row is removed before notifyItemRemoved so the adapter and the list agree.
                if (adapter.downloads.size > 0 && position >= 0 && position < adapter.downloads.size) {
                    adapter.downloads.removeAt(position)
                    adapter.notifyItemRemoved(position)
                }
                // Removing the last row switches the fragment to its empty state.
                if (adapter.downloads.isEmpty()) {
                    adapter.fragment.showEmptyState()
                }

                // History removal runs on the IO dispatcher in a new scope, after the visible list
                // has already been updated.
                CoroutineScope(Dispatchers.IO).launch {
                    RemoveDownloadCoroutine(adapter, downloadedFile).run()
                }
            }

            else -> {
                // Mode 1: target is the menu popup built in mode 0.
                val popupWindow = target as PopupWindow
                (adapter.context as MainActivity)
                    .logEvent("Downloaded_video_move_to_private_or_public")
                val dialogContext = adapter.context
                val progressBinding = BindingHolder.inflateProgress(LayoutInflater.from(dialogContext))
                val dialog = Dialog(dialogContext)
                // Neither back nor an outside touch can close the dialog. It is handed to
                // ShowFileOptionsCoroutine, the only other code here that holds it.
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
                val window = dialog.window
                if (window != null) {
                    // A transparent window background lets only the card from the progress layout
                    // show.
                    window.setBackgroundDrawable(ColorDrawable(0))
                }
                dialog.setContentView(progressBinding.root as CardView)
                // The dialog is shown before the background work is launched, so it is on screen
                // while the work runs.
                dialog.show()
                CoroutineScope(Dispatchers.IO).launch {
                    ShowFileOptionsCoroutine(parentPath, adapter, file, dialog, downloadedFile, position).show()
                }
                // The menu closes right after the launch, without waiting for the move to finish.
                popupWindow.dismiss()
            }
        }
    }
}

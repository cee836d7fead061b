/*
 * Shows the actions popup for one media row when its more button is tapped, or prunes that row
 * when its file is gone. When the file exists it inflates the menu, opens it as a focusable
 * PopupWindow anchored to the button, and gives each menu entry a listener that receives the same
 * window, so the chosen action can close it. When the file is missing it shows a toast, removes
 * the row from the adapter, and calls the fragment's setupList once no rows remain. The two
 * branches do the same work and differ only in which binding they cast to and which codes they
 * pass on.
 */
package app.download.list

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import app.databinding.PlayerGridBinding
import app.databinding.PlayerListBinding
import app.media2.MediaListFragment
import app.media4.MediaFile
import app.model.DownloadDao
import com.google.android.material.card.MaterialCardView
import textio.FileUtils
import video.downloader.fastdownloader.download.R
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Opens the per-item actions popup. Mode 0 serves the list layout (PlayerListBinding) and any
 * other mode the grid layout (PlayerGridBinding), as MediaListAdapter hands them out. The mode
 * also chooses the action codes given to the menu listeners: 0/1 and delete mode 0 for the list,
 * 2/3 and delete mode 1 for the grid.
 */
class MoreMenuClickListener(
    private val fileRef: Ref.ObjectRef<File>,
    private val adapter: MediaListAdapter,
    private val itemView: ItemViewHolder,
    private val position: Int,
    private val data: MediaFile,
    private val mode: Int
) : View.OnClickListener {

    /**
     * The whole flow runs again on every tap, so a fresh popup and fresh menu listeners are built
     * each time.
     */
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // The Ref is read at tap time, so the check uses whatever file the Ref holds then;
                // a null element throws here.
                if (fileRef.element!!.exists()) {
                    // Top Position Handle in Popup Menu
                    val popupWindow = DownloadDao.inflate(LayoutInflater.from(adapter.owner as Context))
                    // Created with adapter.owner as its context, so the popup belongs to the
                    // owning activity's window.
                    val window = PopupWindow(adapter.owner)
                    // Focusable together with outside touches allowed means a tap outside the
                    // popup or a back press closes it.
                    window.isFocusable = true
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                    window.isOutsideTouchable = true
                    window.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    window.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    // The inflated menu's root becomes the popup content, so its views are the
                    // ones given listeners further down.
                    window.contentView = popupWindow.root as MaterialCardView
                    val location = IntArray(2)
                    (itemView.binding as PlayerListBinding).button.getLocationInWindow(location)
                    // The button's y in window coordinates is compared with half the display
                    // height to decide where the menu opens.
                    val y = location[1]
                    // Multiplied before dividing, so odd heights round down; a height of 2001
                    // gives a threshold of 1000.
                    val height = adapter.owner.resources.displayMetrics.heightPixels * 2 / 4
                    val moreButton: ImageView = itemView.binding.button
                    // For a button in the lower half, for example y = 1200 against 1000, the popup
                    // is shifted up by four button heights so it stays on screen; otherwise it
                    // drops straight below.
                    if (y > height) {
                        window.showAsDropDown(
                            moreButton,
                            0,
                            -Math.abs(moreButton.getHeight() * 4)
                        )
                    } else {
                        window.showAsDropDown(
                            moreButton,
                            0,
                            0
                        )
                    }
                    // Top Position Handle in Popup Menu

                    if (FileUtils.getExtension(fileRef.element!!) == "mp3") {
                        (popupWindow.convertAudioText as AppCompatTextView).visibility = View.GONE
                    }
                    (popupWindow.playText as AppCompatTextView).setOnClickListener(
                        PlayerMenuClickListener(adapter, fileRef, window, 0)
                    )
                    (popupWindow.convertAudioText as AppCompatTextView).setOnClickListener(
                        ConvertAudioClickListener(adapter, data, window, 0)
                    )
                    (popupWindow.shareText as AppCompatTextView).setOnClickListener(
                        PlayerMenuClickListener(adapter, fileRef, window, 1)
                    )
                    (popupWindow.deleteText as AppCompatTextView).setOnClickListener(
                        DeleteVideoClickListener(
                            adapter,
                            data,
                            position,
                            window,
                            0
                        )
                    )
                } else {
                    // The row is dropped only after the toast, so the message still shows when the
                    // list becomes empty.
                    Toast.makeText(
                        adapter.owner as Context,
                        adapter.owner.getString(R.string.file_not_found),

                        Toast.LENGTH_SHORT
                    ).show()
                    // The row's current adapter position is used. Indexes outside the current list are
                    // skipped instead of throwing.
                    if (adapter.items.size > 0) {
                        val current = itemView.adapterPosition
                        if (current >= 0 && current < adapter.items.size) {
                            adapter.items.removeAt(current)
                            adapter.notifyItemRemoved(current)
                        }
                    }
                    // Hands control back to the fragment's setupList when the last row is gone.
                    if (adapter.items.isEmpty()) {
                        (adapter.source as MediaListFragment).setupList()
                    }
                }
            }
            else -> {
                // This branch mirrors the list branch above, using the grid binding, action codes
                // 2 and 3, and delete mode 1.
                if (fileRef.element!!.exists()) {
                    // Top Position Handle in Popup Menu
                    val popupWindow = DownloadDao.inflate(LayoutInflater.from(adapter.owner as Context))
                    // A separate window is built here as well, so list and grid rows never share a
                    // popup.
                    val window = PopupWindow(adapter.owner)
                    window.isFocusable = true
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                    window.isOutsideTouchable = true
                    window.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    window.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    window.contentView = popupWindow.root as MaterialCardView
                    val location = IntArray(2)
                    (itemView.binding as PlayerGridBinding).button.getLocationInWindow(location)
                    val y = location[1]
                    val height = adapter.owner.resources.displayMetrics.heightPixels * 2 / 4
                    val moreButton: ImageView = itemView.binding.button
                    // The same half-screen threshold and upward shift of four button heights as
                    // the list branch decide the grid popup's position.
                    if (y > height) {
                        window.showAsDropDown(
                            moreButton,
                            0,
                            -Math.abs(moreButton.getHeight() * 4)
                        )
                    } else {
                        window.showAsDropDown(
                            moreButton,
                            0,
                            0
                        )
                    }
                    // Top Position Handle in Popup Menu

                    if (FileUtils.getExtension(fileRef.element!!) == "mp3") {
                        (popupWindow.convertAudioText as AppCompatTextView).visibility = View.GONE
                    }
                    (popupWindow.playText as AppCompatTextView).setOnClickListener(
                        PlayerMenuClickListener(adapter, fileRef, window, 2)
                    )
                    (popupWindow.convertAudioText as AppCompatTextView).setOnClickListener(
                        ConvertAudioClickListener(adapter, data, window, 1)
                    )
                    (popupWindow.shareText as AppCompatTextView).setOnClickListener(
                        PlayerMenuClickListener(adapter, fileRef, window, 3)
                    )
                    (popupWindow.deleteText as AppCompatTextView).setOnClickListener(
                        DeleteVideoClickListener(
                            adapter,
                            data,
                            position,
                            window,
                            1
                        )
                    )
                } else {
                    Toast.makeText(
                        adapter.owner as Context,
                        adapter.owner.getString(R.string.file_not_found),

                        Toast.LENGTH_SHORT
                    ).show()
                    // The same bounds check on the row's current position as in the list branch.
                    if (adapter.items.size > 0) {
                        // Uses the row's live adapter position rather than the captured one, so
                        // earlier removals do not shift it onto the wrong item.
                        val current = itemView.adapterPosition
                        if (current >= 0 && current < adapter.items.size) {
                            adapter.items.removeAt(current)
                            adapter.notifyItemRemoved(current)
                        }
                    }
                    // As in the list branch, an emptied list calls the fragment's setupList.
                    if (adapter.items.isEmpty()) {
                        (adapter.source as MediaListFragment).setupList()
                    }
                }
            }
        }
    }

}

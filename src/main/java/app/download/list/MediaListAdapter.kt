/*
 * Feeds one RecyclerView adapter class to six different lists: bookmarks, browsing history, media
 * files, search suggestions, browser tabs and saved statuses. The constructor that is called fixes
 * viewType, owner and source for the adapter's whole life. Every overridden method then branches
 * on viewType to inflate a row layout, wrap it in a list-specific holder, and bind an element of
 * the shared items list after casting it to that list's model type. Media rows switch between grid
 * and list layouts from the source fragment's isGridView flag. Companion helpers open file-detail
 * and MP3-conversion bottom dialogs, while replaceItems and removeItems change items, report
 * emptiness through StatusUtils.onEmptyStateChanged and redraw every row.
 */
package app.download.list

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.adapters2.ItemHolder
import app.adapters2.SelectionClickListener
import app.tabs.TabItem
import app.callbacks.ConversionCallback
import app.chat.SwitchClickListener
import app.compare.AppUtils
import app.resources.AppResources
import app.media3.ScreenshotHelper
import app.country.ui.ClickDispatcher
import app.databinding.BrowserItemBinding
import app.databinding.PlayerGridBinding
import app.databinding.PlayerListBinding
import app.click.DialogDismissListener
import app.dialog.BottomDialog
import app.data.SearchBinding
import app.media2.MediaListFragment
import app.media4.MediaFile
import app.model.Bookmark
import app.model.BindingHolder
import app.model.CardBinding
import app.model.HistoryFile
import app.search.SearchController
import status.StatusItem
import app.status.StatusUtils
import app.tabs.TabStore
import textio.FileUtils

import video.downloader.fastdownloader.download.activities.BookmarkActivity
import video.downloader.fastdownloader.download.activities.HistoryActivity
import video.downloader.fastdownloader.download.activities.TabsActivity
import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import kotlin.jvm.internal.Ref
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import video.downloader.fastdownloader.download.R

/**
 * Holds one untyped item list whose element type must match viewType: Bookmark for 0, HistoryFile
 * for 1, MediaFile for 2, any object whose toString is the suggestion text for 3, TabItem for 4,
 * and StatusItem for 5. Binding a row whose item has another type throws ClassCastException at the
 * cast in onBindViewHolder.
 */
class MediaListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Selects the list this adapter serves: 0 bookmarks, 1 history, 2 media files, 3 suggestions, 4 tabs, 5 statuses
    val viewType: Int
    /**
     * The object that supplies a Context for inflating, Glide and resources; it is a Context for
     * every list except statuses, where it is the StartFragment itself and is cast to that type
     * when binding.
     */
    val owner: Any
    /**
     * The second constructor argument; onCreateViewHolder and onBindViewHolder read it only for
     * media files, where they cast it to MediaListFragment to read isGridView.
     */
    val source: Any
    /**
     * Backing rows for every list kind, read by position in onBindViewHolder and changed in place
     * by replaceItems and removeItems.
     */
    var items: MutableList<Any> = ArrayList()

    /**
     * Suggestion list (viewType 3); the activity serves as the Context for drawables and strings
     * when suggestion rows are bound.
     */
    constructor(context: FragmentActivity, controller: SearchController) : super() {
        this.viewType = 3
        this.owner = context
        this.source = controller
    }

    /**
     * Status list (viewType 5); owner is the fragment, and the status branch of onBindViewHolder
     * takes requireContext() and the current selection from it, so it must be attached while rows
     * bind.
     */
    constructor(fragment: StartFragment, callback: Any) : super() {
        this.viewType = 5
        this.owner = fragment
        this.source = callback
    }

    /**
     * Tab list (viewType 4); Kotlin picks this overload over the other two Context constructors by
     * the static type of the second argument.
     */
    constructor(context: Context, frag: TabsActivity) : super() {
        this.viewType = 4
        this.owner = context
        this.source = frag
    }

    /**
     * History list (viewType 1), chosen because the second argument is a HistoryActivity.
     */
    constructor(context: Context, activity: HistoryActivity) : super() {
        this.viewType = 1
        this.owner = context
        this.source = activity
    }

    /**
     * Bookmark list (viewType 0), chosen because the second argument is a BookmarkActivity.
     */
    constructor(context: Context, activity: BookmarkActivity) : super() {
        this.viewType = 0
        this.owner = context
        this.source = activity
    }

    /**
     * Media file list (viewType 2); the fragment becomes source, and its isGridView flag then
     * picks the row layout every time holders are created or bound.
     */
    constructor(context: FragmentActivity, frag: MediaListFragment) : super() {
        this.viewType = 2
        this.owner = context
        this.source = frag
        ArrayList<Any>()
    }

    /**
     * Opens a confirmation card for one media file; confirmButton hands the file, its position and
     * the dialog to ItemActionListener2 with tag 5, and cancelButton goes to DialogDismissListener
     * with tag 10.
     */
    fun showItemMenu(file: MediaFile, position: Int) {
        val context = owner as Context
        val dialogBinding = CardBinding.inflate(LayoutInflater.from(context))

        val dialog = AlertDialog.Builder(
            context
        ).create()
        // Both flags are cleared so neither an outside touch nor the back key closes the dialog,
        // which leaves the two buttons as the only way out.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val window: Window? = dialog.window
        if (window != null) {
            // A ColorDrawable of 0 is fully transparent, so the window draws nothing behind the
            // card view set below.
            window.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(0))
        }
        // The card is set as the view before show(), because AlertDialog takes its custom view at
        // creation time.
        dialog.setView(dialogBinding.rootView as CardView)
        (dialogBinding.cancelButton as AppCompatButton).setOnClickListener(DialogDismissListener(dialog, 10))
        (dialogBinding.confirmButton as AppCompatButton).setOnClickListener(
            ItemActionListener2(this, file, position, dialog, 5)
        )
        // Returns right after the dialog appears; the work happens later in the button listeners.
        dialog.show()
    }

    companion object {
        /**
         * Sorts a file into 0 image, 1 audio, 2 video or 3 other by the prefix of its MIME type. A
         * null file returns 3 without a lookup, and a file whose type AppUtils cannot resolve is
         * treated as video/mp4 and returns 2. For example, image/png gives 0, audio/mpeg gives 1
         * and application/pdf gives 3.
         */
        @JvmStatic
        fun getMediaType(context: Context, file: File?): Int {
            // Starts at 3 so that a null file or a MIME type outside image, audio and video falls
            // through unchanged.
            var mediaType = 3
            if (file != null) {
                // The fallback means a file with an unknown type counts as video, not as other.
                val mimeType = AppUtils.getMimeType(context, file) ?: "video/mp4"
                if (mimeType.startsWith("image")) {
                    mediaType = 0
                } else if (mimeType.startsWith("audio")) {
                    mediaType = 1
                } else if (mimeType.startsWith("video")) {
                    mediaType = 2
                }
            }
            return mediaType
        }

        /**
         * Fills a bottom sheet with details of one file. Inflates the details layout, checks that
         * every required child exists, writes name, path, date, format and size at once, then
         * starts LoadMetadataCoroutine on the main thread with detailsBinding. detailsBinding
         * groups the root card with infoText, infoText2 and sizeRow and is shared by that
         * coroutine and the show listener.
         */
        @JvmStatic
        fun showFileDetails(mediaListAdapter: MediaListAdapter, file: File) {
            val context = mediaListAdapter.owner as Context
            val inflateLayout = LayoutInflater.from(context).inflate(R.layout.dialog_file_details, null, false)

            // Lookups whose results are thrown away only make sure the view is in the layout; a
            // missing child throws NullPointerException that names the resource, before any dialog
            // is built.
            androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflateLayout, 2131361861) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + inflateLayout.resources.getResourceName(2131361861))
            val dateText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(inflateLayout, R.id.dateText)
                ?: throw NullPointerException("Missing required view with ID: " + inflateLayout.resources.getResourceName(R.id.dateText))
            androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflateLayout, 2131361863) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: " + inflateLayout.resources.getResourceName(2131361863))
            val infoText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(inflateLayout, R.id.infoText)
                ?: throw NullPointerException("Missing required view with ID: " + inflateLayout.resources.getResourceName(R.id.infoText))
            androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflateLayout, 2131361865) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: " + inflateLayout.resources.getResourceName(2131361865))
            val formatText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(inflateLayout, R.id.formatText)
                ?: throw NullPointerException("Missing required view with ID: " + inflateLayout.resources.getResourceName(R.id.formatText))
            androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflateLayout, 2131361867) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: " + inflateLayout.resources.getResourceName(2131361867))
            val pathText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(inflateLayout, R.id.pathText)
                ?: throw NullPointerException("Missing required view with ID: " + inflateLayout.resources.getResourceName(R.id.pathText))
            androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflateLayout, 2131361869) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: " + inflateLayout.resources.getResourceName(2131361869))
            val nameText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(inflateLayout, R.id.nameText)
                ?: throw NullPointerException("Missing required view with ID: " + inflateLayout.resources.getResourceName(R.id.nameText))
            androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflateLayout, 2131361871) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: " + inflateLayout.resources.getResourceName(2131361871))
            val infoText2 = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(inflateLayout, R.id.infoText2)
                ?: throw NullPointerException("Missing required view with ID: " + inflateLayout.resources.getResourceName(R.id.infoText2))
            val sizeRow = androidx.viewbinding.ViewBindings.findChildViewById<LinearLayout>(inflateLayout, R.id.sizeRow)
                ?: throw NullPointerException("Missing required view with ID: " + inflateLayout.resources.getResourceName(R.id.sizeRow))
            val sizeText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(inflateLayout, R.id.sizeText)
                ?: throw NullPointerException("Missing required view with ID: " + inflateLayout.resources.getResourceName(R.id.sizeText))
            androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflateLayout, 2131361875) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: " + inflateLayout.resources.getResourceName(2131361875))
            val dividerView = androidx.viewbinding.ViewBindings.findChildViewById<View>(inflateLayout, R.id.dividerView)
                ?: throw NullPointerException("Missing required view with ID: " + inflateLayout.resources.getResourceName(R.id.dividerView))

            // The layout root must be a CardView; it becomes the sheet content and the first field
            // of detailsBinding.
            val rootCard = inflateLayout as CardView
            // The fifth argument is null; the last number is passed through to BindingHolder as it
            // stands.
            val detailsBinding = BindingHolder(rootCard, infoText, infoText2, sizeRow, null, 9)
            // Built with the app's bottom-sheet theme; its content is replaced by the inflated
            // card right after.
            val bottomDialog = BottomDialog(context, R.style.AppBottomSheetDialogTheme)
            bottomDialog.setContentView(rootCard)

            // Bind UI elements
            nameText.text = FileUtils.getFileName(file)
            // Shows the full absolute path, not the parent folder that list rows show.
            pathText.text = file.absolutePath
            // The pattern uses the default locale: abbreviated month, day, year, then 12-hour time
            // followed by the am/pm marker. A missing file has a lastModified() of 0,
            // which formats as the epoch in local time.
            dateText.text = SimpleDateFormat("MMM dd, yyyy hh:mm aa")
                .format(Date(file.lastModified()))
                .toString()
            // Format text is whatever FileUtils.getFileExtension returns for the file.
            formatText.text = FileUtils.getFileExtension(file)
            // File.length() returns 0 for a file that does not exist, so a deleted file shows the
            // formatted size of zero bytes.
            sizeText.text = AppUtils.formatFileSize(file.length())

            // The coroutine runs on Dispatchers.Main and starts before show(), so its work may
            // finish either before or after the sheet appears. The scope is created here and not
            // kept, so nothing in this file cancels it.
            CoroutineScope(Dispatchers.Main).launch {
                with(LoadMetadataCoroutine(
                    mediaListAdapter,
                    file,
                    detailsBinding,
                )) { loadMetadata() }
            }

            // The show listener is attached before show() so that it fires for this showing; it
            // gets the same detailsBinding as the coroutine.
            bottomDialog.setOnShowListener(DialogShowListener(detailsBinding, bottomDialog, 0))

            // Show the dialog
            bottomDialog.show()
        }

        /**
         * Starts turning a media file's MP4 into MP3 and shows a bottom sheet with the progress
         * layout while it runs. The output is written to AppUtils.audioDir under the name from
         * FileUtils.getFileName followed by .mp3. Completion goes to ConversionCallback, which
         * gets the sheet, adapter, output path and source file, and progress goes to
         * ConversionProgressCallback with the same binding the sheet shows.
         */
        @JvmStatic
        fun showMp3ConvertDialog(adapter: MediaListAdapter, file: MediaFile) {

            // Inflate the dialog layout
            val context = adapter.owner as Context
            val dialogBinding =
                BindingHolder.inflateProgress(LayoutInflater.from(context))

            val bottomDialog = BottomDialog(context, R.style.AppBottomSheetDialogTheme)
            // The progress layout root must be a CardView; the same dialogBinding is handed to
            // both the progress callback and the show listener.
            bottomDialog.setContentView(dialogBinding.root as CardView)

            val mp4File = file.file
            // The output path is a string because convertMp4ToMp3 takes both paths as strings; an
            // existing file with the same name in audioDir gets the same path.
            val mp3OutputPath = File(AppUtils.audioDir, FileUtils.getFileName(mp4File) + ".mp3").toString()

            // Observe progress and status
            ScreenshotHelper.convertMp4ToMp3(
                mp4File.absolutePath,
                mp3OutputPath,
                ConversionCallback(15, bottomDialog, adapter, mp3OutputPath, file),
                ConversionProgressCallback(dialogBinding, 0)
            )
            // Conversion is started before the listener is set and before show(), so progress
            // reports can arrive before the sheet is visible.
            bottomDialog.setOnShowListener(
                DialogShowListener(
                    dialogBinding,
                    bottomDialog,
                    0,
                )
            )
            // Show the dialog
            bottomDialog.show()
        }
    }

    /**
     * Every list kind reports items.size, so the row count always equals the backing list length.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            0, 1, 2, 3, 4 -> items.size
            5 -> items.size
            else -> items.size
        }
    }

    /**
     * Returns position for bookmarks, history, suggestions and tabs, so every row has its own view
     * type and RecyclerView only reuses a holder for the same position. Media files return 0 for
     * grid and 1 for list, and statuses use the base value of 0. onCreateViewHolder reads this
     * value only in the media branch.
     */
    override fun getItemViewType(position: Int): Int {
        return when (viewType) {
            0, 1 -> {
                position
            }

            2 -> {
                // The flag is read on every call, so switching the fragment between grid and list
                // changes the type of every row after the next rebind.
                if ((source as MediaListFragment).isGridView) {
                    0
                } else {
                    1
                }
            }

            3 -> {
                position
            }

            4 -> {
                position
            }

            else -> super.getItemViewType(position)
        }
    }

    /**
     * Returns the position as the id for bookmarks, history, suggestions and tabs, and the base
     * value, RecyclerView.NO_ID, for media files and statuses. RecyclerView consults these ids
     * only when stable ids are enabled.
     */
    override fun getItemId(position: Int): Long {
        return when (viewType) {
            0 -> position.toLong()
            1 -> position.toLong()
            3 -> position.toLong()
            4 -> position.toLong()
            else -> super.getItemId(position)
        }
    }

    /**
     * Picks the holder by this.viewType, the list kind, not by the viewType argument from
     * getItemViewType; only the media branch reads the argument, to choose grid or list. Each
     * branch inflates without attaching to parent and throws NullPointerException naming the
     * resource if a required child is absent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            0 -> {
                // Bookmark and history rows build the same binding class from their own layouts
                // but wrap it in different holders, ListItemHolder and SimpleItemHolder, which
                // their bind branches cast back to.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_bookmark_browser, parent, false)
                val faviconImage = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.faviconImage)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.faviconImage))
                val urlText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.urlText)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.urlText))
                // The root is a MaterialCardView and goes into the binding twice, as root and as
                // the clickable card that onBindViewHolder sets a listener on.
                val card = view as MaterialCardView
                val menuImage = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.menuImage)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.menuImage))
                val titleText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131362949)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362949))
                ListItemHolder(this, BrowserItemBinding(card, faviconImage, urlText, card, menuImage, titleText, 0))
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_history_browser, parent, false)
                val faviconImage = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.faviconImage)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.faviconImage))
                val urlText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.urlText)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.urlText))
                val card = view as MaterialCardView
                val menuImage = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.menuImage)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.menuImage))
                val titleText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131362949)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362949))
                SimpleItemHolder(this, BrowserItemBinding(card, faviconImage, urlText, card, menuImage, titleText, 1))
            }
            2 -> {
                // Logs the requested layout type next to the current grid flag.
                Log.i("adapter", "onCreateViewHolder: $viewType   --> ${(source as MediaListFragment).isGridView}")

                ItemViewHolder(
                    this@MediaListAdapter, if (viewType == 0) {
                        val view = LayoutInflater.from(parent.context).inflate(R.layout.player_grid_item, parent, false)
                        val pathText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131361998)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131361998))
                        val infoText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131361999)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131361999))
                        val card = view as MaterialCardView
                        val badgeImage = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.badgeImage)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.badgeImage))
                        val moreImage = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.moreImage)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.moreImage))
                        val sizeText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131362003)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362003))
                        val thumbImage = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.thumbImage)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.thumbImage))
                        val dateText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131362005)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362005))
                        val titleText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131362006)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362006))
                        // The card is passed both as root and as the tap target that gets the
                        // debounced open action.
                        PlayerGridBinding(
                            card, pathText, infoText, card, badgeImage,
                            moreImage, sizeText, thumbImage, dateText, titleText
                        )
                    } else {
                        val view = LayoutInflater.from(parent.context).inflate(R.layout.player_list_item, parent, false)
                        val pathText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131362008)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362008))
                        val infoText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131362009)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362009))
                        val card = view as MaterialCardView
                        val badgeImage = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, 2131362011)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362011))
                        val moreImage = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, 2131362012)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362012))
                        val sizeText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131362013)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362013))
                        val thumbImage = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, 2131362014)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362014))
                        val dateText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131362015)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362015))
                        val titleText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131362016)
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362016))
                        PlayerListBinding(
                            card, pathText, infoText, card, badgeImage,
                            moreImage, sizeText, thumbImage, dateText, titleText
                        )
                    }
                )
            }
            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_suggestion, parent, false)
                val iconImage = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.iconImage)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iconImage))
                // The suggestion root is a RelativeLayout, passed as second so the bind step can
                // put the click listener on the whole row.
                val layout = view as RelativeLayout
                val titleText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131364177)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364177))
                val subtitleText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.subtitleText)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.subtitleText))
                // Order matters to the bind step: first is the icon, second the row, third the
                // title and fourth the subtitle, each cast back by field.
                RelativeItemHolder(this, BindingHolder(layout, iconImage, layout, titleText, subtitleText, 12))
            }
            4 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tab_browser, parent, false)
                val closeImage = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.closeImage)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.closeImage))
                val card = view as MaterialCardView
                val tabImage = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.tabImage)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tabImage))
                val titleText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131362892)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362892))
                val faviconImage = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, 2131362894)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362894))
                val extraImage = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.extraImage)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.extraImage))
                // Tab rows pack the card twice, the close and tab images, the title, favicon and
                // an extra icon that binding always hides.
                TabItemHolder(this, SearchBinding(card, closeImage, card, tabImage, titleText, faviconImage, extraImage))
            }
            else -> {
                // Any viewType other than 0 to 4 gets the status layout, so the status list relies
                // on this fallback.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_status_select, parent, false)
                val checkImage = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.checkImage)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.checkImage))
                val overlayView = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, R.id.overlayView)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.overlayView))
                val thumbnailImage = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.thumbnailImage)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.thumbnailImage))
                val typeImage = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.overlayIcon)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.overlayIcon))
                val card = view as CardView
                // Order matters to the status bind step: first is the check icon, second the
                // selection overlay, third the thumbnail and fourth the type icon.
                ItemHolder(this, BindingHolder(card, checkImage, overlayView, thumbnailImage, typeImage, 7))
            }
        }
    }

    /**
     * Casts holder and item by this.viewType, fills the row, and sets click listeners each time a
     * row is bound. Listeners capture the position given here, so they keep that number until the
     * row is bound again.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val bookmarkHolder = holder as ListItemHolder
                val bookmark = items[position] as Bookmark
                val itemBinding = bookmarkHolder.binding
                // Capitalizes only the first character with Locale.ROOT, so "example page" becomes
                // "Example page"; a null title leaves the text null.
                itemBinding.secondText.text = bookmark.websiteTitle?.replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
                }
                itemBinding.firstText.text = bookmark.url
                val adapter = bookmarkHolder.adapter
                // A blank page has no favicon, so the icon view is hidden; other rows set it back
                // to VISIBLE because a reused holder may still have it hidden.
                if (bookmark.url == "about:blank") {
                    itemBinding.firstImage.visibility = View.GONE
                } else {
                    itemBinding.firstImage.visibility = View.VISIBLE
                    // Loads the favicon as a center-cropped bitmap, using the default Glide config
                    // with a placeholder and an error drawable for a missing or failed icon.
                    Glide.with(adapter.owner as Context).asBitmap().load(bookmark.favicon).centerCrop().error(R.drawable.cropping_background)
                        .apply(AppResources.createDefaultConfig().placeholder(R.drawable.bg_lang_icon)).into(itemBinding.firstImage)
                }
                // Bookmark and history rows share ItemActionListener2 for the menu icon but pass
                // tags 0 and 3 and their own item type; the card tap goes to a list-specific
                // listener.
                itemBinding.secondImage.setOnClickListener(ItemActionListener2(adapter, bookmarkHolder, bookmark, position, 0))
                itemBinding.secondCard.setOnClickListener(BookmarkClickListener(adapter, bookmark, 0))
            }
            1 -> {
                val historyHolder = holder as SimpleItemHolder
                val historyFile = items[position] as HistoryFile
                val itemBinding = historyHolder.binding
                itemBinding.secondText.text = historyFile.websiteTitle?.replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
                }
                itemBinding.firstText.text = historyFile.Url
                val adapter = historyHolder.adapter
                if (historyFile.Url == "about:blank") {
                    itemBinding.firstImage.visibility = View.GONE
                } else {
                    itemBinding.firstImage.visibility = View.VISIBLE
                    Glide.with(adapter.owner as Context).asBitmap().load(historyFile.favicon).centerCrop().error(R.drawable.cropping_background)
                        .apply(AppResources.createDefaultConfig().placeholder(R.drawable.bg_lang_icon)).into(itemBinding.firstImage)
                }
                itemBinding.secondImage.setOnClickListener(ItemActionListener2(adapter, historyHolder, historyFile, position, 3))
                itemBinding.secondCard.setOnClickListener(HistoryClickListener(adapter, historyFile, 0))
            }
            2 -> {
                val itemViewHolder = holder as ItemViewHolder
                Log.i("adapter", "onBindViewHolder: $position   --> ${(source as MediaListFragment).isGridView}")

                // Files are read through fileRef.element throughout this branch, so everything
                // below sees the file as it is when the row is bound.
                val mediaFile = items[position] as MediaFile
                // Shared with the click handlers, which may replace the file
                val fileRef = Ref.ObjectRef<File>()
                fileRef.element = mediaFile.file
                val binding = itemViewHolder.binding
                val adapter = itemViewHolder.adapter

                // List and grid bindings are filled by separate blocks that differ in how they set
                // the badge, which loader coroutine they start and which open action they use.
                if (binding is PlayerListBinding) {
                    // Set thumbnail
                    if (FileUtils.getFileExtension(fileRef.element) == "mp3") {
                        val requestBuilder = Glide.with(adapter.owner as Context).`as`(Drawable::class.java)
                        requestBuilder.load(R.drawable.ic_audio).thumbnail(requestBuilder.clone())
                            .apply(AppResources.createDefaultConfig().placeholder(AppUtils.getAudioThumbnail()))
                            .into(binding.image)
                    } else if (FileUtils.getFileExtension(fileRef.element) == "mp4") {
                        val context = adapter.owner as Context
                        Glide.with(context).load(fileRef.element).thumbnail(Glide.with(context).load(fileRef.element).sizeMultiplier(0.4f))
                            .placeholder(AppUtils.getVideoIcon(context, fileRef.element))
                            .error(AppUtils.getVideoIcon(context, fileRef.element))
                            .into(binding.image)
                    } else {
                        val context = adapter.owner as Context
                        Glide.with(context).load(fileRef.element).thumbnail(Glide.with(context).load(fileRef.element).sizeMultiplier(0.1f))
                            .placeholder(AppUtils.getVideoIcon(context, fileRef.element))
                            .error(AppUtils.getVideoIcon(context, fileRef.element))
                            .into(binding.image)
                    }

                    // The list badge follows the MIME type, so any file that getMediaType calls
                    // video shows it, including one whose type could not be resolved. The grid
                    // block tests for the mp4 extension instead.
                    val mediaType: Int = getMediaType(adapter.owner, fileRef.element)
                    if (mediaType == 2) {
                        binding.badge.visibility = View.VISIBLE
                    } else {
                        binding.badge.visibility = View.GONE
                    }
                    // Returns 0 for a missing file, which is then formatted like any other size.
                    val fileSize = fileRef.element.length()
                    // Underscores become spaces for display only; the file itself is not renamed.
                    binding.title.text = FileUtils.getFileName(fileRef.element).replace("_", " ")
                    binding.size.text = AppUtils.formatFileSize(fileSize)
                    // Shows the folder that holds the file, not its full path.
                    val parentPath: String = fileRef.element.parent
                    binding.path.text = parentPath.trimIndent()
                    // If formatTimeAgo throws, the date is left empty instead of failing the bind;
                    // the leading space separates it from the text before it.
                    binding.date.text = try {
                        " ${AppUtils.formatTimeAgo(Date(fileRef.element.lastModified()), adapter.owner)}"
                    } catch (e: Exception) {
                        ""
                    }

                    // A new coroutine starts on the main thread every time this row binds,
                    // including rebinds after scrolling, and gets the MediaFile and holder.
                    CoroutineScope(Dispatchers.Main).launch { FileSizeLoader(mediaFile, itemViewHolder).load() }

                    // The more button gets the shared fileRef with tag 0; the grid block passes
                    // tag 1 to the same listener class.
                    binding.button.setOnClickListener(
                        MoreMenuClickListener(fileRef, itemViewHolder.adapter, itemViewHolder, position, mediaFile, 0)
                    )
                    // Taps closer together than 100 ms are dropped by the debounced listener. The
                    // list action gets fileRef itself, so it opens whatever file the ref holds
                    // when tapped.
                    AppUtils.setOnDebouncedClickListener(
                        binding.card,
                        100L,
                        ListOpenFileAction(
                            adapter,
                            fileRef,
                            position
                        )
                    )
                }
                if (binding is PlayerGridBinding) {
                    // Set thumbnail
                    if (FileUtils.getFileExtension(fileRef.element) == "mp3") {
                        val requestBuilder = Glide.with(adapter.owner as Context).`as`(Drawable::class.java)
                        requestBuilder.load(R.drawable.ic_audio).thumbnail(requestBuilder.clone())
                            .apply(AppResources.createDefaultConfig().placeholder(AppUtils.getAudioThumbnail()))
                            .into(binding.image)
                    } else if (FileUtils.getFileExtension(fileRef.element) == "mp4") {
                        val context = adapter.owner as Context
                        Glide.with(context).load(fileRef.element).thumbnail(Glide.with(context).load(fileRef.element).sizeMultiplier(0.4f))
                            .placeholder(AppUtils.getVideoIcon(context, fileRef.element))
                            .error(AppUtils.getVideoIcon(context, fileRef.element))
                            .into(binding.image)
                    } else {
                        val context = adapter.owner as Context
                        Glide.with(context).load(fileRef.element).thumbnail(Glide.with(context).load(fileRef.element).sizeMultiplier(0.1f))
                            .placeholder(AppUtils.getVideoIcon(context, fileRef.element))
                            .error(AppUtils.getVideoIcon(context, fileRef.element))
                            .into(binding.image)
                    }
                    // A grid badge appears only for the mp4 extension. For example, a .webm file
                    // that the list block would badge as video shows no badge here.
                    if (FileUtils.getFileExtension(fileRef.element) == "mp4") {
                        binding.badge.visibility = View.VISIBLE
                    } else {
                        binding.badge.visibility = View.GONE
                    }
                    val fileSize = fileRef.element.length()
                    binding.title.text = FileUtils.getFileName(fileRef.element).replace("_", " ")
                    binding.size.text = AppUtils.formatFileSize(fileSize)
                    val parentPath: String = fileRef.element.parent
                    binding.path.text = parentPath.trimIndent()
                    binding.date.text = try {
                        " ${AppUtils.formatTimeAgo(Date(fileRef.element.lastModified()), adapter.owner)}"
                    } catch (e: Exception) {
                        ""
                    }

                    // Grid rows start LoadDownloadCoroutine instead of the FileSizeLoader used by
                    // list rows.
                    CoroutineScope(Dispatchers.Main).launch { LoadDownloadCoroutine(mediaFile, itemViewHolder).run() }

                    binding.button.setOnClickListener(
                        MoreMenuClickListener(fileRef, itemViewHolder.adapter, itemViewHolder, position, mediaFile, 1)
                    )
                    // OpenFileAction gets fileRef.element, the file as it is now, so a later
                    // change to the ref is not seen by this tap handler.
                    AppUtils.setOnDebouncedClickListener(
                        binding.card,
                        100L,
                        OpenFileAction(
                            adapter,
                            fileRef.element,
                            position
                        )
                    )
                }
            }

            3 -> {
                val qItemHolder = holder as RelativeItemHolder
                // The text is trimmed once here, so the trim() calls on it further down return the
                // same string.
                val trim = items[position].toString().trim()
                // The row listener is set before the icon and text, and SwitchClickListener with
                // tag 9 receives the trimmed text.
                val binding = qItemHolder.binding
                val adapter = qItemHolder.adapter
                (binding.second as RelativeLayout).setOnClickListener(SwitchClickListener(9, adapter, trim))
                val subtitleText = binding.fourth as TextView
                val titleText = binding.third as TextView
                val iconImage = binding.first as ImageView
                // The first matching branch wins. A string that the platform URLUtil accepts as a
                // valid URL always gets the open-link entry, even when it contains a listed
                // domain. Matching is by case-insensitive substring, so any text that merely
                // contains one of the domains, even inside a longer host name, takes that entry's
                // icon and label.
                if (URLUtil.isValidUrl(trim)) {
                    iconImage.setImageDrawable(ContextCompat.getDrawable(adapter.owner as Context, 2131231569))
                    // Uses the localized open-link string as the title, with the raw text as the
                    // subtitle.
                    titleText.text = adapter.owner.getString(R.string.suggest_open_link)
                    subtitleText.text = trim.trim()

                } else if (trim.contains("google.com", ignoreCase = true)) {
                    iconImage.setImageDrawable(ContextCompat.getDrawable(adapter.owner as Context, 2131231571))
                    titleText.text = "Google"
                    subtitleText.text = trim.trim()

                } else if (trim.contains("facebook.com", ignoreCase = true)) {
                    iconImage.setImageDrawable(ContextCompat.getDrawable(adapter.owner as Context, 2131231543))
                    titleText.text = "Facebook"
                    subtitleText.text = trim.trim()

                } else if (trim.contains("instagram.com", ignoreCase = true)) {
                    iconImage.setImageDrawable(ContextCompat.getDrawable(adapter.owner as Context, 2131231670))
                    titleText.text = "Instagram"
                    subtitleText.text = trim.trim()

                } else if (trim.contains("dailymotion.com", ignoreCase = true)) {
                    iconImage.setImageDrawable(ContextCompat.getDrawable(adapter.owner as Context, 2131231386))
                    titleText.text = "Dailymotion"
                    subtitleText.text = trim.trim()

                } else if (trim.contains("vimeo.com", ignoreCase = true)) {
                    iconImage.setImageDrawable(ContextCompat.getDrawable(adapter.owner as Context, 2131232389))
                    titleText.text = "Vimeo"
                    subtitleText.text = trim.trim()

                } else if (trim.contains("tiktok.com", ignoreCase = true)) {
                    iconImage.setImageDrawable(ContextCompat.getDrawable(adapter.owner as Context, 2131232264))
                    titleText.text = "Tiktok"
                    subtitleText.text = trim.trim()

                } else if (trim.contains("twitter.com", ignoreCase = true)) {
                    iconImage.setImageDrawable(ContextCompat.getDrawable(adapter.owner as Context, 2131232373))
                    titleText.text = "Twitter"
                    subtitleText.text = trim.trim()

                } else if (trim.contains("pinterest.com", ignoreCase = true)) {
                    iconImage.setImageDrawable(ContextCompat.getDrawable(adapter.owner as Context, 2131232059))
                    titleText.text = "Pinterest"
                    subtitleText.text = trim.trim()

                } else if (trim.contains("ted.com", ignoreCase = true)) {
                    iconImage.setImageDrawable(ContextCompat.getDrawable(adapter.owner as Context, 2131232256))
                    titleText.text = "TED Talk"
                    subtitleText.text = trim.trim()

                } else if (trim.contains("tumblr.com", ignoreCase = true)) {
                    iconImage.setImageDrawable(ContextCompat.getDrawable(adapter.owner as Context, 2131231678))
                    titleText.text = "Tumblr"
                    subtitleText.text = trim.trim()

                } else if (trim.contains("utreon.com", ignoreCase = true)) {
                    iconImage.setImageDrawable(ContextCompat.getDrawable(adapter.owner as Context, 2131232381))
                    titleText.text = "Utreon"
                    subtitleText.text = trim.trim()

                } else if (trim.contains("veoh.com", ignoreCase = true)) {
                    iconImage.setImageDrawable(ContextCompat.getDrawable(adapter.owner as Context, 2131232382))
                    titleText.text = "Veoh"
                    subtitleText.text = trim.trim()

                } else if (trim.contains("9gag.com", ignoreCase = true)) {
                    iconImage.setImageDrawable(ContextCompat.getDrawable(adapter.owner as Context, 2131230882))
                    titleText.text = "9 GAG"
                    subtitleText.text = trim.trim()

                } else {
                    iconImage.setImageDrawable(ContextCompat.getDrawable(adapter.owner as Context, 2131232189))
                    titleText.text =
                        trim.trim().replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
                    subtitleText.text =
                        adapter.owner.getString(R.string.suggest_search_for) + " \"" + trim.trim() + "\""

                }
            }
            // Builds a tab row from the TabItem and its stored page info. The !! throws
            // NullPointerException when TabStore has no info for the item, so every tab in items
            // must be registered there before it binds.
            4 -> {
                val tabHolder = holder as TabItemHolder
                val item = items[position] as TabItem
                val tabPageInfo = TabStore.getItemForFragment(item)!!
                val binding = tabHolder.binding
                // The extra icon is hidden on every bind, so it never shows in this list.
                binding.extraIcon.visibility = View.GONE
                val titleText = binding.titleText
                // Uses the title with underscores turned into spaces, or the URL when the title
                // text is empty.
                if (tabPageInfo.title.toString().length > 0) {
                    titleText.text = tabPageInfo.title.toString().replace("_", " ")
                } else {
                    titleText.text = tabPageInfo.url.toString()
                }
                // The selected state lets a marquee ellipsize, if the layout sets one, scroll a
                // long title.
                titleText.isSelected = true
                val isIncognito = tabPageInfo.isIncognito
                val faviconImage = binding.faviconImage
                val adapter = tabHolder.adapter
                // Incognito tabs always show the incognito icon, as image, placeholder and error.
                // Other tabs show the blank-tab icon for about:blank, or the page favicon with the
                // usual placeholder and error drawables.
                if (!isIncognito) {
                    if (tabPageInfo.url == "about:blank") {
                        val requestBuilder = Glide.with(adapter.owner as Context).asBitmap()
                        requestBuilder.load(R.drawable.ic_tab_blank_browser).centerCrop().error(R.drawable.cropping_background)
                            .apply(AppResources.createDefaultConfig().placeholder(R.drawable.bg_lang_icon)).into(faviconImage)
                    } else {
                        Glide.with(adapter.owner as Context).asBitmap().load(tabPageInfo.favicon).centerCrop().error(R.drawable.cropping_background)
                            .apply(AppResources.createDefaultConfig().placeholder(R.drawable.bg_lang_icon)).into(faviconImage)
                    }
                } else {
                    val requestBuilder = Glide.with(adapter.owner as Context).asBitmap()
                    requestBuilder.load(R.drawable.ic_tab_incognito_browser).centerCrop().error(R.drawable.ic_tab_incognito_browser)
                        .apply(AppResources.createDefaultConfig().placeholder(R.drawable.ic_tab_incognito_browser)).into(faviconImage)
                }
                val card = binding.card
                val closeButton = binding.closeButton
                // Colors come from two tests, current tab or not and incognito or not. Each of the
                // four cases sets the card background, title color and close-button tint together,
                // so a reused holder never keeps colors from another tab.
                if (item == TabStore.currentFragment) {
                    if (!isIncognito) {
                        card.setCardBackgroundColor(ContextCompat.getColor(adapter.owner, R.color.tab_selected_accent))
                        val context = adapter.owner
                        titleText.setTextColor(ContextCompat.getColor(context, 2131100651))
                        closeButton.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, 2131100651))
                    } else {
                        card.setCardBackgroundColor(ContextCompat.getColor(adapter.owner, R.color.tab_card_incognito_current))
                        val context = adapter.owner
                        titleText.setTextColor(ContextCompat.getColor(context, 2131100651))
                        closeButton.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, 2131100651))
                    }
                } else if (!isIncognito) {
                    card.setCardBackgroundColor(ContextCompat.getColor(adapter.owner, R.color.tab_card_light))
                    val context = adapter.owner
                    titleText.setTextColor(ContextCompat.getColor(context, 2131099721))
                    closeButton.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, 2131099721))
                } else {
                    card.setCardBackgroundColor(ContextCompat.getColor(adapter.owner, R.color.tab_card_incognito))
                    val context = adapter.owner
                    titleText.setTextColor(ContextCompat.getColor(context, 2131100651))
                    closeButton.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, 2131100651))
                }

                // ThumbnailTask is launched on the main thread every time a tab row binds and gets
                // the item, adapter, page info and holder.
                CoroutineScope(Dispatchers.Main).launch {
                    ThumbnailTask(
                        item,
                        tabHolder.adapter,
                        tabPageInfo,
                        tabHolder,
                    ).run()
                }

                // Tapping the card sends the TabItem to SwitchClickListener with tag 10; the close
                // button gets the bind position and the item.
                card.setOnClickListener(SwitchClickListener(10, adapter, item))
                closeButton.setOnClickListener(ItemActionListener(position, adapter, item))
                // With exactly one tab the close button is hidden, so the last tab cannot be
                // closed from this list.
                if (adapter.items.size == 1) closeButton.visibility = View.GONE else closeButton.visibility = View.VISIBLE
            }
            else -> {
                // Reads the item at bindingAdapterPosition through the holder's adapter, the
                // holder's owner, rather than through the position argument.
                val itemHolder = holder as ItemHolder
                val mediaAdapter = itemHolder.owner
                val justStatusItem = mediaAdapter.items[itemHolder.bindingAdapterPosition] as StatusItem
                val isVideo = justStatusItem.isVideo
                val isDownloaded = justStatusItem.isDownloaded
                val itemBinding = itemHolder.binding
                val typeIcon = itemBinding.fourth as ImageView

                // Video takes precedence, so a downloaded video shows the video icon and the
                // downloaded icon appears only for non-video items.
                if (isVideo) {
                    typeIcon.visibility = View.VISIBLE
                    typeIcon.setImageResource(2131232061)
                } else if (isDownloaded) {
                    typeIcon.visibility = View.VISIBLE
                    typeIcon.setImageResource(2131231119)
                } else {
                    typeIcon.visibility = View.GONE
                }

                val realFile = justStatusItem.file
                val holderFragment = mediaAdapter.owner as StartFragment
                val thumbnail = itemBinding.third as ImageView
                // When StatusUtils.isBelowAndroid10 is true, the thumbnail comes from the file.
                // Otherwise it comes from the uri, falling back to the file when the uri is null.
                if (StatusUtils.isBelowAndroid10) {
                    val requestBuilder = Glide.with(holderFragment.requireContext()).load(realFile)
                    if (isDownloaded) {
                        thumbnail.setBackgroundColor(ContextCompat.getColor(holderFragment.requireContext(), 2131100625))
                    } else {
                        thumbnail.setBackgroundColor(ContextCompat.getColor(holderFragment.requireContext(), 2131100625))
                    }
                    requestBuilder.centerCrop().sizeMultiplier(0.05f).into(thumbnail)
                } else {
                    val realUri = justStatusItem.uri
                    if (realUri != null) {
                        val drawableRequest = Glide.with(holderFragment.requireContext()).`as`(Drawable::class.java)
                        var uriRequest = drawableRequest.load(realUri)
                        // Only a uri with the android.resource scheme goes through the thumbnail
                        // call; every other uri is loaded directly.
                        if ("android.resource" == realUri.scheme) {
                            uriRequest = drawableRequest.thumbnail(uriRequest)
                        }
                        if (isDownloaded) {
                            thumbnail.setBackgroundColor(ContextCompat.getColor(holderFragment.requireContext(), 2131100625))
                        } else {
                            thumbnail.setBackgroundColor(ContextCompat.getColor(holderFragment.requireContext(), 2131100625))
                        }
                        uriRequest.centerCrop().sizeMultiplier(0.05f).into(thumbnail)
                    } else {
                        val requestBuilder = Glide.with(holderFragment.requireContext()).load(realFile)
                        if (isDownloaded) {
                            thumbnail.setBackgroundColor(ContextCompat.getColor(holderFragment.requireContext(), 2131100625))
                        } else {
                            thumbnail.setBackgroundColor(ContextCompat.getColor(holderFragment.requireContext(), 2131100625))
                        }
                        requestBuilder.centerCrop().sizeMultiplier(0.05f).into(thumbnail)
                    }
                }
                // Tap and long-press both get the item and holder; the tap goes to ClickDispatcher
                // with tag 16 and the long-press to SelectionClickListener.
                thumbnail.setOnClickListener(ClickDispatcher(mediaAdapter, justStatusItem, itemHolder, 16))
                thumbnail.setOnLongClickListener(SelectionClickListener(mediaAdapter, justStatusItem, itemHolder, 0))

                val selectionOverlay = itemBinding.second as View
                val checkIcon = itemBinding.first as ImageView
                // Selection is matched with contains on the fragment's selectedItems(), so it
                // depends on how StatusItem defines equality. Both the check icon and the overlay
                // are set on every bind because reused holders would otherwise keep the previous
                // item's selection look.
                if (holderFragment.selectedItems().contains(justStatusItem)) {
                    checkIcon.visibility = View.VISIBLE
                    selectionOverlay.visibility = View.VISIBLE
                } else {
                    checkIcon.visibility = View.GONE
                    selectionOverlay.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Replaces the rows in place by clearing items and copying list into it, so any other holder
     * of this list instance sees the new contents. Passing items itself leaves the adapter empty,
     * because it is cleared before the copy. The empty-state callback fires for every list kind,
     * not only statuses, and every row is then redrawn.
     */
    fun replaceItems(list: List<Any>) {
        val infoList = items
        infoList.clear()
        infoList.addAll(list)
        if (infoList.isEmpty()) {
            StatusUtils.onEmptyStateChanged.invoke(true)
        } else {
            StatusUtils.onEmptyStateChanged.invoke(false)
        }
        // A full redraw with no per-item animations; every visible row is bound again.
        notifyDataSetChanged()
    }

    /**
     * Drops every element equal to a member of list, so duplicates go too; items [a, b, a] with
     * list [a] becomes [b]. The set copy only changes how membership is checked. As in
     * replaceItems, the empty-state callback fires and every row is redrawn afterwards.
     */
    fun removeItems(list: List<Any>) {
        val infoList = items
        infoList.removeAll(list.toSet())
        if (infoList.isEmpty()) {
            StatusUtils.onEmptyStateChanged.invoke(true)
        } else {
            StatusUtils.onEmptyStateChanged.invoke(false)
        }
        notifyDataSetChanged()
    }

}

/*
 * Lists downloaded files in a RecyclerView and offers dialogs for deleting or renaming one of
 * them. onCreateViewHolder builds a ShapedCardBinding from the item layout and stops with an
 * exception if a required child view is missing. onBindViewHolder fills that binding from the
 * DownloadedFile at the position: it loads a thumbnail with Glide, starts an IO coroutine for the
 * video length, and attaches listener objects that receive the adapter, the holder, the file and
 * its position. Selection state is kept in selectionMode and selectedItems: the mode swaps each
 * row's menu button for a checkbox, and a checkbox is ticked when its item is in selectedItems.
 * Both dialogs use the same setup, which cannot be cancelled and has a transparent background.
 */
package app.download.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.config2.AppConfig
import kotlinx.coroutines.Dispatchers
import app.coroutine.CoroutineLauncher
import app.databinding.ShapedCardBinding
import app.adapters.MultiRoleHandler
import app.download.ui.ClearTextTouchListener
import app.download.ui.DialogDismissListener
import app.download.ui2.DownloadingVideosFragment
import androidx.appcompat.app.AlertDialog
import app.model.CardBinding
import app.model.DownloadedFile
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.Ref
import textio.FileUtils
import java.io.File
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.R
import android.view.View

class DownloadedFilesAdapter(
    val context: Context,
    frag: DownloadingVideosFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val fragment: DownloadingVideosFragment = frag

    /**
     * Backing list read by getItemCount and onBindViewHolder; changing it needs a matching
     * RecyclerView notify call before rows reflect the change.
     */
    var downloads: MutableList<DownloadedFile> = ArrayList()
    /**
     * Items the user has ticked; onBindViewHolder uses DownloadedFile equality against this list
     * to restore each checkbox.
     */
    val selectedItems: ArrayList<DownloadedFile> = ArrayList()
    var isSelectable: Boolean = false

    /**
     * When true, each bound row hides its menu button and shows its checkbox; rows already on
     * screen change only when they are rebound.
     */
    var selectionMode: Boolean = false

    /**
     * Shows a delete confirmation; Back and outside taps are disabled, so closing is left to the
     * two button listeners.
     */
    fun showFileOptionsDialog(
        file: File,
        position: Int,
        downloadedFile: DownloadedFile
    ) {
        val binding: CardBinding =
            CardBinding.inflate(LayoutInflater.from(context))

        val dialog =
            AlertDialog.Builder(context).create()

        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        dialog.window?.let {
            // Colour 0 is fully transparent, so only the inflated view is visible rather than the
            // default dialog frame.
            it.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(0))
        }

        dialog.setView(binding.rootView)

        binding.cancelButton.setOnClickListener(
            DialogDismissListener(dialog, 8)
        )

        // The delete listener receives this adapter, the file on disk, its list position, the
        // dialog and the record.
        binding.confirmButton.setOnClickListener(
            DeleteFileClickListener(
                this,
                file,
                position,
                dialog,
                downloadedFile
            )
        )

        dialog.show()
    }

    /**
     * Shows a rename dialog prefilled with the current name; the two Ref holders carry the typed
     * and updated names between the text watcher, the clear-text touch listener and the rename
     * button's listener.
     */
    fun showRenameDialog(
        downloadedFile: DownloadedFile,
        position: Int
    ) {
        val file =
            File(downloadedFile.filePath.toString())

        // Shared with the listeners below, which read and update them
        val enteredFileName = Ref.ObjectRef<String>()
        enteredFileName.element = ""

        val updatedFileName = Ref.ObjectRef<String>()
        updatedFileName.element = ""

        val binding: MultiRoleHandler =
            MultiRoleHandler.inflate(
                LayoutInflater.from(context)
            )

        val dialog =
            AlertDialog.Builder(context).create()

        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        dialog.window?.let {
            it.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(0))
        }

        dialog.setView(binding.primaryValue as CardView)

        // Every "FAVD" occurrence is removed with case ignored, so a name such as "favdClip" is
        // shown as "Clip".
        val currentFileName =
            FileUtils.getFileName(file)
                .replace(
                    "FAVD",
                    "",
                    true
                )

        (binding.tertiaryValue as android.widget.EditText).setText(currentFileName)

        // Starts equal to the text placed in the field, because the same derivation is repeated.
        updatedFileName.element =
            FileUtils.getFileName(file)
                .replace(
                    "FAVD",
                    "",
                    true
                )

        // The rename button starts coloured with unselectedTabs, disabled and not clickable.
        val greenColor =
            androidx.core.content.ContextCompat.getColor(context, R.color.unselectedTabs)

        (binding.quaternaryValue as TextView).setTextColor(greenColor)

        (binding.tertiaryValue as android.widget.EditText).setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            2131231327,
            0
        )

        (binding.quaternaryValue as TextView).isClickable = false
        (binding.quaternaryValue as TextView).isEnabled = false

        (binding.tertiaryValue as android.widget.EditText).addTextChangedListener(
            TextFieldWatcher(
                enteredFileName,
                binding,
                updatedFileName,
                this
            )
        )

        (binding.tertiaryValue as android.widget.EditText).setOnTouchListener(
            ClearTextTouchListener(
                binding,
                enteredFileName,
                4
            )
        )

        (binding.secondaryValue as android.view.View).setOnClickListener(
            DialogDismissListener(
                dialog,
                9
            )
        )

        (binding.quaternaryValue as TextView).setOnClickListener(
            RenameClickListener(
                binding,
                this,
                enteredFileName,
                file,
                dialog,
                downloadedFile,
                position
            )
        )

        dialog.show()
    }

    override fun getItemCount(): Int {
        return downloads.size
    }

    /**
     * Ids equal positions, so an id follows a slot in the list rather than a particular file.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position reports its own view type, so RecyclerView only reuses a holder for the same
     * position; onCreateViewHolder ignores viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because onCreateViewHolder either returns a DownloadViewHolder or throws.
        val downloadHolder = holder as DownloadViewHolder

        val downloadedFile = downloads[position]

        // A path that no longer exists is replaced by an empty-path File; length() and
        // lastModified() then return 0.
        val file =
            if (
                File(downloadedFile.filePath.toString())
                    .exists()
            ) {
                File(downloadedFile.filePath.toString())
            } else {
                File("")
            }

        val isMp3 =
            FileUtils.getExtension(file) == "mp3"

        val binding =
            downloadHolder.binding

        val adapter =
            downloadHolder.adapter

        // mp3 files get a fixed drawable as their thumbnail, while other files let Glide decode
        // the file and fall back to an icon chosen by extension.
        if (isMp3) {
            Glide.with(adapter.context)
                .asDrawable()
                .load(2131231118)
                .placeholder(AppConfig.createPressSpringAnimator())
                .into(binding.bottomRightSize as ImageView)
        } else {
            Glide.with(adapter.context)
                .load(file.absolutePath)
                .placeholder(AppConfig.createPressSpringAnimator())
                .error(
                    AppConfig.getExtensionIconRes(
                        FileUtils.getExtension(file)
                    )
                )
                .into(binding.bottomRightSize as ImageView)
        }

        // The extra image is shown only for mp4, the same extension getMediaType classes as VIDEO.
        if (FileUtils.getExtension(file) == "mp4") {
            (binding.rightEdge as ImageView).setVisibility(View.VISIBLE)
        } else {
            (binding.rightEdge as ImageView).setVisibility(View.GONE)
        }

        val quality =
            binding.topRightSize as TextView

        val timeAgo =
            binding.bottomLeftTreatment as TextView

        quality.setText(
            downloadedFile.quality
        )

        val size =
            file.length()

        // A "/" is appended to the parent path, and the hidden-folder check below compares its end
        // with HIDDEN_FOLDER_NAME, ignoring case.
        val parentPath =
            file.parent + "/"

        // Wrapped in a Ref so the menu listener holds a replaceable reference to the folder path
        // instead of a plain string.
        val parentFolder = Ref.ObjectRef<String>()
        parentFolder.element = parentPath

        val showHiddenIcon =
            parentPath.endsWith(
                AppConfig.HIDDEN_FOLDER_NAME,
                true
            )

        val hiddenIcon =
            binding.bottomEdge as ImageView

        if (showHiddenIcon) {
            hiddenIcon.setVisibility(View.VISIBLE)
        } else {
            hiddenIcon.setVisibility(View.GONE)
        }

        // Underscores become spaces for display only; "my_clip" is shown as "my clip".
        val updatedFileName =
            FileUtils.getFileName(file)
                .replace(
                    "_",
                    " ",
                    false
                )

        (binding.leftEdge as TextView).setText(
            updatedFileName
        )

        (binding.topRightTreatment as TextView).setText(
            AppConfig.formatFileSize(size)
        )

        // Any exception while formatting the age blanks the field instead of failing the bind; the
        // text gets a leading space.
        try {
            timeAgo.setText(
                " ".plus(
                    AppConfig.formatTimeAgo(
                        java.util.Date(file.lastModified()),
                        adapter.context
                    )
                )
            )
        } catch (
            e: Exception
        ) {
            timeAgo.setText("")
        }

        // Duration loading runs on Dispatchers.IO in a newly created scope, so each bind starts
        // its own load.
        CoroutineLauncher.createScope(
            Dispatchers.IO
        ).launch {
            VideoDurationLoader(
                adapter,
                file,
                downloadHolder
            ).load()
        }

        val menuButton =
            binding.topLeftSize as ImageView

        menuButton.setOnClickListener(
            DownloadMenuClickListener(
                file,
                downloadHolder.adapter,
                downloadHolder,
                parentFolder,
                position,
                downloadedFile
            )
        )

        val card =
            binding.topLeftTreatment as MaterialCardView

        // Card clicks go through AppConfig's debounced listener with a 100 ms interval;
        // ItemClickAction receives the same file and position as the menu listener.
        AppConfig.setOnDebouncedClickListener(
            card,
            100L,
            ItemClickAction(
                downloadHolder.adapter,
                downloadHolder,
                file,
                position,
                downloadedFile
            )
        )

        val checkBox =
            binding.bottomLeftSize as CheckBox

        // This listener is attached before setChecked below, so restoring the state on a reused
        // row invokes it whenever the checkbox value changes.
        checkBox.setOnCheckedChangeListener(
            SelectionCheckListener(
                adapter,
                downloadedFile,
                0
            )
        )

        // A long press hands this adapter and the holder to LongClickListener.
        card
            .setOnLongClickListener(
                LongClickListener(
                    this,
                    downloadHolder,
                    0
                )
            )

        // INVISIBLE keeps the hidden control's space, so the row layout does not shift when
        // selection mode toggles.
        if (selectionMode) {
            menuButton.setVisibility(View.INVISIBLE)
            checkBox.setVisibility(View.VISIBLE)
        } else {
            menuButton.setVisibility(View.VISIBLE)
            checkBox.setVisibility(View.INVISIBLE)
        }

        checkBox.setChecked(
            selectedItems.contains(downloadedFile)
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_downloaded_file,
                    parent,
                    false
                )

        // Binds the item layout; every required child view must be present
        var missingId = 2131361843
        // missingId is updated before each lookup, so when the chain stops it holds the first view
        // not found; a layout without checkBox, for example, throws with the checkBox resource
        // name.
        if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131361843) as TextView? != null) {
            missingId = R.id.firstText
            val firstText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.firstText)
            if (firstText != null) {
                val card = view as MaterialCardView
                missingId = R.id.checkBox
                val checkBox = androidx.viewbinding.ViewBindings.findChildViewById<CheckBox>(view, R.id.checkBox)
                if (checkBox != null) {
                    missingId = R.id.firstImage
                    val firstImage = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.firstImage)
                    if (firstImage != null) {
                        missingId = 2131362733
                        val secondText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131362733)
                        if (secondText != null) {
                            missingId = 2131362734
                            val thirdText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131362734)
                            if (thirdText != null) {
                                missingId = 2131362737
                                val secondImage = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, 2131362737)
                                if (secondImage != null) {
                                    missingId = R.id.fourthText
                                    val fourthText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.fourthText)
                                    if (fourthText != null) {
                                        missingId = R.id.fifthText
                                        val fifthText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.fifthText)
                                        if (fifthText != null) {
                                            missingId = 2131363870
                                            val thirdImage = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, 2131363870)
                                            if (thirdImage != null) {
                                                missingId = R.id.fourthImage
                                                val fourthImage = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.fourthImage)
                                                if (fourthImage != null) {
                                                    // The root MaterialCardView is passed in two
                                                    // argument positions of ShapedCardBinding.
                                                    val binding =
                                                        ShapedCardBinding(
                                                            card,
                                                            firstText,
                                                            card,
                                                            checkBox,
                                                            firstImage,
                                                            secondText,
                                                            thirdText,
                                                            secondImage,
                                                            fourthText,
                                                            fifthText,
                                                            thirdImage,
                                                            fourthImage
                                                        )

                                                    return DownloadViewHolder(
                                                        this,
                                                        binding
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the missing id into a readable name for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        private const val IMAGE = 0
        private const val AUDIO = 1
        private const val VIDEO = 2
        private const val OTHER = 3

        /**
         * Classifies by exact extension strings: jpg and png are matched in lower and upper case,
         * but jpeg only in lower case, so "a.JPEG" yields OTHER (3) and "a.PNG" yields IMAGE (0).
         */
        @JvmStatic
        fun getMediaType(file: File): Int {
            return when {
                FileUtils.getExtension(file) == "jpg" || FileUtils.getExtension(file) == "JPG" ||
                FileUtils.getExtension(file) == "png" || FileUtils.getExtension(file) == "PNG" ||
                FileUtils.getExtension(file) == "jpeg" -> IMAGE
                FileUtils.getExtension(file) == "mp3" || FileUtils.getExtension(file) == "wav" ||
                FileUtils.getExtension(file) == "aac" -> AUDIO
                FileUtils.getExtension(file) == "mp4" -> VIDEO
                else -> OTHER
            }
        }
    }
}

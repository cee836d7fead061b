/*
 * Shows the files of the app's video folder in a list, with an empty-state view when there are
 * none, and supports a selection mode kept in the adapter. onCreateView builds the view holder and
 * registers the fragment as the shared instance; onViewCreated then creates the adapter and starts
 * the first load. Each load lists the folder on an IO coroutine tied to the fragment's lifecycle
 * and puts the list or the empty state on screen from the main thread. Selection state lives in
 * the adapter's flag and its list of selected files, which resetList clears.
 */
package app.vault

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.config2.AppConfig
import app.download.list.DownloadListAdapter
import app.download.ui.DialogDismissListener
import app.model.CardBinding
import video.downloader.fastdownloader.download.R
import app.model.ItemHolder
import app.country.ui.ClickDispatcher
import app.ui.layout.ItemComparator
import textio.FileUtils
import android.graphics.drawable.ColorDrawable
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VaultFragment : Fragment() {

    companion object {

        /**
         * Set in onCreateView, but the click listener may also create one on demand, so it can
         * hold a fragment whose view was never made.
         */
        var instance: VaultFragment? = null

        // Collects the folder's files, skipping temp files, directories and mp4 files.
        fun listVideoFiles(fragment: VaultFragment): ArrayList<File> {
            val list = ArrayList<File>()
            list.clear()
            try {
                val videoDir = AppConfig.getVideoDirectory(fragment.requireContext())
                val files = File(videoDir).listFiles()
                // Sorting is skipped for zero or one entry; listFiles returns null when the folder
                // cannot be read, which yields an empty list.
                if (files != null && files.size > 1) {
                    files.sortWith(ItemComparator(
                                22
                            ))
                }
                if (files != null) {
                    for (videoFile in files) {
                        if (!videoFile.name.endsWith(".temp", ignoreCase = true) && !videoFile.isDirectory) {
                            if (!FileUtils
                                    .extension(videoFile)
                                    .endsWith("mp4",
                                        ignoreCase = true)
                            ) {
                                list.add(videoFile)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
            // Any exception, such as requireContext on a detached fragment, returns whatever had
            // been added so far.
            return list
        }
    }

    lateinit var adapter: DownloadListAdapter

    /**
     * True until onViewCreated has run, since that is where the adapter is assigned.
     */
    val isAdapterNull: Boolean get() = !::adapter.isInitialized

    // True while the adapter exists and is in selection mode.
    fun isSelecting(): Boolean = ::adapter.isInitialized && adapter.downloadOverWifi

    /**
     * Leaves selection mode: the adapter is notified only if it was selecting, so its rows are
     * rebound, then the flag and the selected files are cleared and the extra view is hidden.
     */
    fun resetList() {
        if (::adapter.isInitialized && adapter.downloadOverWifi) {
            adapter.notifyDataSetChanged()
        }
        adapter.downloadOverWifi = false
        adapter.speedOrList.clear()
        (binding.extra as TextView).visibility = View.GONE
    }

    /**
     * Builds a dialog that neither the back key nor an outside tap can close; its cancel button
     * dismisses it, and its confirm button hands the fragment, the dialog and the files to the
     * click dispatcher.
     */
    fun showConfirmDialog(list: List<File>) {
        val inflate = CardBinding.inflate(LayoutInflater.from(requireContext()))
        val dialog: AlertDialog = AlertDialog.Builder(requireContext()).create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.window?.let { it.setBackgroundDrawable(ColorDrawable(0)) }
        dialog.setView(inflate.rootView)
        inflate.cancelButton.setOnClickListener(DialogDismissListener(dialog, 27))
        inflate.confirmButton.setOnClickListener(
            ClickDispatcher(
                this,
                dialog,
                list,
                23
            )
        )
        dialog.show()
    }



    lateinit var binding: ItemHolder


    fun loadFileList() {
        // The coroutine is cancelled with the fragment's lifecycle; the loader posts its own
        // results back to the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            FileListLoader(this@VaultFragment).run()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val inflate = layoutInflater.inflate(R.layout.container_download, null as ViewGroup?, false)
        // id follows the view being looked up, so the exception names the first one that is
        // missing.
        var id = R.id.extra
        val linearLayout = inflate.findViewById<LinearLayout>(R.id.extra)
        if (linearLayout != null) {
            id = R.id.session
            val recyclerView = inflate.findViewById<RecyclerView>(R.id.session)
            if (recyclerView != null) {
                id = R.id.state
                val textView = inflate.findViewById<TextView>(R.id.state)
                if (textView != null) {
                    val cardPopupBinding = ItemHolder(6, inflate as LinearLayout, linearLayout, recyclerView, textView)
                    this.binding = cardPopupBinding
                    // The shared instance is set only after all three views are found.
                    instance = this
                    return cardPopupBinding.getOwner()
                }
            }
        }
        val resourceName = inflate.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The adapter must exist before loadFileList runs, because the loader submits the files to
        // it.
        adapter = DownloadListAdapter(
            this,
            SelectionTextUpdater(this, 0),
            SelectionTextUpdater(this, 1)
        )
        (binding.session as RecyclerView).adapter = adapter
        loadFileList()
    }
}

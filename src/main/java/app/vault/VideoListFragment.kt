/*
 * Lists the mp4 videos in the app's video directory and shows either that list or an empty view.
 * onCreateView binds three required child views and stores the fragment in instance. onViewCreated
 * builds and attaches the adapter, and loadVideos then scans the directory on the IO dispatcher
 * and hands the result to the adapter on the main thread. Selection state lives in the adapter's
 * downloadOverWifi flag and speedOrList, which exitSelection resets. Deletions go through a
 * confirmation dialog.
 */
package app.vault

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.config2.AppConfig
import app.country.ui.ClickDispatcher
import app.download.list.DownloadListAdapter
import app.download.ui.DialogDismissListener
import androidx.appcompat.app.AlertDialog
import app.model.CardBinding
import video.downloader.fastdownloader.download.R
import app.model.HistoryDao
import app.ui.layout.ItemComparator
import android.graphics.drawable.ColorDrawable
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import textio.FileUtils

class VideoListFragment : Fragment() {
    lateinit var binding: HistoryDao
    lateinit var adapter: DownloadListAdapter
    companion object{
        /**
         * Holds the most recent fragment whose view was built; it is assigned only after every
         * required child view is found.
         */
        var instance: VideoListFragment? = null
        /**
         * Keeps files that are not directories, whose name does not end in .temp and whose
         * extension ends in mp4, with both checks ignoring case, so clip.MP4 stays and
         * clip.mp4.temp is dropped; two or more entries are first sorted with ItemComparator(23).
         */
        fun listVideoFiles(self: VideoListFragment): ArrayList<File> {
            val displayList = ArrayList<File>()
            displayList.clear()
            try {
                val fileList =
                    File(AppConfig.appUtils.getVideoDirectory(self.requireContext())).listFiles()
                if (fileList != null && fileList.isNotEmpty()) {
                    if (fileList.size > 1) {
                        fileList.sortWith(ItemComparator(23))
                    }
                }
                // When listFiles returns null, as for a missing or unreadable directory, this
                // throws and the catch returns the empty list; an exception inside the loop
                // returns whatever was added before it.
                for (file in fileList!!) {
                    if (!file.name.endsWith(".temp", true) && !file.isDirectory && FileUtils.extension(
                            file
                        )
                            .endsWith("mp4", true)
                    ) {
                        displayList.add(file)
                    }
                }
            } catch (ignored: Exception) {
            }
            return displayList
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = layoutInflater.inflate(R.layout.vault_options_layout, null, false)
        // Bind the required child views; the first missing one is reported by its resource name.
        var missingId = R.id.layoutSearch
        val emptyView = androidx.viewbinding.ViewBindings.findChildViewById<LinearLayout>(root, R.id.layoutSearch)
        if (emptyView != null) {
            missingId = R.id.videoList
            val videoList = androidx.viewbinding.ViewBindings.findChildViewById<RecyclerView>(root, R.id.videoList)
            if (videoList != null) {
                missingId = R.id.selectionText
                val selectionText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(root, R.id.selectionText)
                if (selectionText != null) {
                    binding = HistoryDao(root as LinearLayout, emptyView, videoList, selectionText, 6)
                    instance = this
                    return binding.root
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = DownloadListAdapter(
            this,
            AdapterCallback(this, 0),
            AdapterCallback(this, 1)
        )
        // The adapter must be attached before loadVideos runs, because its main-thread step calls
        // submitList on it.
        binding.cache.adapter = adapter
        loadVideos()
    }

    fun loadVideos() {
        // The scan runs on IO and every view change is switched back to Main, since views may only
        // be touched on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val videos = listVideoFiles(this@VideoListFragment)
                withContext(Dispatchers.Main) {
                    adapter.adapterOrHelper.submitList(videos, null)
                    with(binding){
                        // An empty result shows the empty view and hides the list, the same
                        // outcome as the failure path below.
                        if (videos.isNotEmpty()) {
                            context.visibility = LinearLayout.GONE
                            cache.visibility = View.VISIBLE
                        } else {
                            context.visibility = LinearLayout.VISIBLE
                            cache.visibility = View.GONE
                        }
                    }
                }
            } catch (ignored: Throwable) {
                // Any error while scanning or updating falls back to the empty view.
                withContext(Dispatchers.Main) {
                    with(binding){
                        context.visibility = LinearLayout.VISIBLE
                        cache.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * deleteAll true passes speedOrList; false passes every file the adapter currently shows.
     */
    fun confirmDelete(deleteAll: Boolean) {
        if (deleteAll) {
            val videos = adapter.speedOrList
            showConfirmDialog(videos)
        } else {
            val videos = adapter.adapterOrHelper.currentList
            showConfirmDialog(videos)
        }
    }

    fun showConfirmDialog(videos: List<File>){
        val confirmDeleteDialogBinding = CardBinding.inflate(LayoutInflater.from(requireContext()))
        val dialog = AlertDialog.Builder(requireContext()).create()
        // Back presses and outside taps cannot dismiss the dialog, so only its two buttons end it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val window = dialog.window
        if (window != null) {
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            window.setBackgroundDrawable(ColorDrawable(0))
        }
        dialog.setView(confirmDeleteDialogBinding.rootView)
        confirmDeleteDialogBinding.cancelButton.setOnClickListener(DialogDismissListener(dialog, 28))
        confirmDeleteDialogBinding.confirmButton.setOnClickListener(ClickDispatcher(this, dialog, videos,  24))
        dialog.show()
    }

    fun isSelecting(): Boolean {
        // Returns false instead of throwing when onViewCreated has not yet created the adapter.
        return if (::adapter.isInitialized) adapter.downloadOverWifi else false
    }

    fun exitSelection() {
        if (::adapter.isInitialized) {
            val wasInSelectionMode = adapter.downloadOverWifi
            if (wasInSelectionMode) {
                // Rows are rebound on a later layout pass, after the flag and speedOrList are
                // cleared below, so they redraw without selection.
                adapter.notifyDataSetChanged()
            }
        }
        adapter.downloadOverWifi = false
        adapter.speedOrList.clear()
        binding.extra.visibility = View.GONE
    }

}

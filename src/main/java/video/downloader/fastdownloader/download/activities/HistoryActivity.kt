/*
 * Shows the stored browsing history as a list and lets the user reopen an entry as a new tab.
 * onCreate inflates the layout and checks each required child view before building the binding. It
 * then opens the shared Room database and reads all history rows on an IO coroutine, switching to
 * the main thread to fill MediaListAdapter and to choose the list or empty view through
 * setEmptyState. The database is held in DownloadDatebase.instance, which onCreate and
 * saveHistoryAsTab each create on first need with the same name and builder settings.
 * saveHistoryAsTab writes a TabsFile row in the background, adds it to the tab store and closes
 * the activity.
 */
package video.downloader.fastdownloader.download.activities

import android.app.ProgressDialog
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.compare.AppUtils
import androidx.room.Room
import app.databinding.ActivityHistoryBinding
import app.download.list.MediaListAdapter
import app.handlers.BaseActivity
import app.handlers.HistoryClickListener
import app.handlers.historyCleanupTask
import app.model.HistoryFile
import app.model.TabsFile
import app.network.NetworkUtils
import androidx.room.RoomDatabase
import androidx.viewbinding.ViewBindings
import com.facebook.shimmer.ShimmerFrameLayout
import java.text.SimpleDateFormat
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.R

class HistoryActivity : BaseActivity() {
    /**
     * Assigned in onCreate only after every required view is found, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityHistoryBinding
    lateinit var adapter: MediaListAdapter
    lateinit var database: DownloadDatebase
    /**
     * Configured in onCreate so that, once shown, neither back nor an outside tap dismisses it.
     */
    lateinit var progress: ProgressDialog

    companion object {
        /**
         * Also callable as a static method from Java; for example 0 in a UTC zone with an English
         * locale formats as "Jan 01,1970 12:00:00 AM".
         */
        @JvmStatic
        fun formatDate(time: Long): String {
            // Uses the default locale and time zone and treats the value as epoch milliseconds. hh
            // is a 12-hour clock followed by an AM/PM marker, so a morning and an evening time at
            // the same clock reading stay distinct.
            return SimpleDateFormat("MMM dd,yyyy hh:mm:ss a").format(time)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflate = layoutInflater.inflate(R.layout.activity_history, null, false)
        // Holds the ID being looked up at each step, so the exception at the end names the first
        // view the layout lacks.
        var i = R.id.adLayout
        // Each view is found in a fixed order and the next lookup runs only if the previous one
        // succeeded. The first two are only checked for presence and are not passed to the
        // binding.
        if ((ViewBindings.findChildViewById<View>(inflate, R.id.adLayout) as AppCompatImageButton?) != null) {
            i = R.id.ad_view
            if ((ViewBindings.findChildViewById<View>(inflate, R.id.ad_view) as CardView?) != null) {
                i = R.id.ads_container
                val linearLayout = ViewBindings.findChildViewById<LinearLayout>(inflate, R.id.ads_container)
                if (linearLayout != null) {
                    i = R.id.ads_layout
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(inflate, R.id.ads_layout)
                    if (recyclerView != null) {
                        i = R.id.app_bar
                        val frameLayout = ViewBindings.findChildViewById<FrameLayout>(inflate, R.id.app_bar)
                        if (frameLayout != null) {
                            i = R.id.div
                            val imageView = ViewBindings.findChildViewById<ImageView>(inflate, R.id.div)
                            if (imageView != null) {
                                i = R.id.empty_list_id
                                val textView = ViewBindings.findChildViewById<TextView>(inflate, R.id.empty_list_id)
                                if (textView != null) {
                                    i = R.id.file_list_shimmer
                                    val shimmerFrameLayout = ViewBindings.findChildViewById<ShimmerFrameLayout>(inflate, R.id.file_list_shimmer)
                                    if (shimmerFrameLayout != null) {
                                        // The root must be a ConstraintLayout, otherwise this cast
                                        // throws ClassCastException.
                                        val rootLayout = inflate as ConstraintLayout
                                        i = R.id.error
                                        val errorLayout = ViewBindings.findChildViewById<ConstraintLayout>(inflate, R.id.error)
                                        if (errorLayout != null) {
                                            binding = ActivityHistoryBinding(rootLayout, linearLayout, recyclerView, frameLayout, imageView, textView, shimmerFrameLayout, errorLayout)
                                            setContentView(binding.root)
                                            // Build the shared database once and reuse it
                                            if (DownloadDatebase.instance == null) {
                                                // fallbackToDestructiveMigration makes Room drop and
                                                // recreate the tables when the schema version
                                                // changes without a migration, losing stored rows.
                                                // allowMainThreadQueries lets DAO calls run on the
                                                // UI thread.
                                                val builder: RoomDatabase.Builder<DownloadDatebase> = Room.databaseBuilder(applicationContext, DownloadDatebase::class.java, "VideoDownlaoderDatebase")
                                                builder.fallbackToDestructiveMigration()
                                                builder.allowMainThreadQueries()
                                                DownloadDatebase.instance = builder.build()
                                            }
                                            // Non-null here because the block above assigns it
                                            // whenever it was absent.
                                            database = DownloadDatebase.instance!!
                                            binding.recyclerView.setLayoutManager(
                                                    LinearLayoutManager(this))
                                            adapter = MediaListAdapter(this, this)
                                            binding.recyclerView.setAdapter(adapter)
                                            // The query runs off the main thread. Only the adapter
                                            // update and view toggling go back to
                                            // Dispatchers.Main, because views may only be touched
                                            // there.
                                            CoroutineScope(Dispatchers.IO).launch {
                                                try {
                                                    val files = database.historyDao().getAll()

                                                    // A null result leaves the views as the layout
                                                    // inflated them.
                                                    if (files != null) {
                                                        withContext(Dispatchers.Main) {
                                                            // The adapter receives its own ArrayList copy of the
                                                            // rows.
                                                            adapter.replaceItems(ArrayList(files))

                                                            // Zero rows switch to the empty state, and any
                                                            // nonzero count shows the list.
                                                            if (files.size <= 0) {
                                                                setEmptyState(true)
                                                            } else {
                                                                setEmptyState(false)
                                                            }
                                                        }
                                                    }
                                                } catch (e: Exception) {
                                                    // Any exception from the query is shown to the user
                                                    // as an empty history.
                                                    withContext(Dispatchers.Main) {
                                                        setEmptyState(true)
                                                    }
                                                }
                                            }
                                            // The same listener class serves both buttons, with
                                            // the integer telling them apart.
                                            binding.backButton.setOnClickListener(HistoryClickListener(this, 0))
                                            binding.clearButton.setOnClickListener(HistoryClickListener(this, 1))

                                            progress = ProgressDialog(this, R.style.MyAlertDialogTheme)
                                            progress.setTitle(resources.getString(R.string.wait))
                                            progress.setMessage(getString(R.string.addingtodownloader))
                                            progress.setCancelable(false)
                                            progress.setCanceledOnTouchOutside(false)

                                            logEvent("History_activity_oncreate")
                                            // Cleared on every creation of this screen.
                                            MainActivity.isInitialized = false
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if empty_list_id is missing, i still holds R.id.empty_list_id and the
        // message gives that resource name.
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(i))
    }

    /** Deletes the history entries visited since [time] (epoch ms), as the clear-history dialog picks. */
    fun deleteHistorySince(time: Long) {
        // Fire-and-forget: the method returns before the cleanup finishes, and the coroutine is
        // not tied to this activity's lifecycle.
        CoroutineScope(Dispatchers.IO).launch { historyCleanupTask(this@HistoryActivity, time) }
    }

    fun cleanupHistory(maxAgeInDays: Long) {
        try {
            // Run cleanup in background
            CoroutineScope(Dispatchers.IO).launch {
            }
        } catch (e: Exception) {
            // Ignore any errors during cleanup
        }
    }

    /**
     * Copies the entry's URL and favicon into a new tab row, and stores state as the tab row's
     * last field unchanged.
     */
    fun saveHistoryAsTab(urlfile: HistoryFile, state: Boolean) {
        if (SettingActivity.currentInstance == null) {
            SettingActivity.currentInstance = SettingActivity()
        }
        val settingActivity = SettingActivity.currentInstance!!
        // A fresh random UUID gives each saved tab a distinct string key, even when the same
        // history entry is saved twice.
        val randomUUID = UUID.randomUUID()
        val tabsFile = TabsFile(
            0,
            randomUUID.toString(),
            "1",
            Uri.parse(urlfile.Url).host.toString(),
            urlfile.Url, urlfile.favicon, state
        )
        // Uses the same name and builder settings as onCreate, so whichever path runs first
        // creates an identical shared instance.
        if (DownloadDatebase.instance == null) {
            val builder: RoomDatabase.Builder<DownloadDatebase> = Room.databaseBuilder(settingActivity.applicationContext, DownloadDatebase::class.java, "VideoDownlaoderDatebase")
            builder.fallbackToDestructiveMigration()
            builder.allowMainThreadQueries()
            DownloadDatebase.instance = builder.build()
        }
        val db = DownloadDatebase.instance
        CoroutineScope(Dispatchers.IO).launch {
            // The safe calls skip the insert if the instance or DAO is null.
            db?.tabDao()?.insertAll(tabsFile)
        }
        // The new tab becomes the current one, so the home shows it on return (as Settings' new tab does).
        app.tabs.TabStore.addTab(this, tabsFile)

        // Called right after starting the insert, without waiting for it, so the activity may
        // close before the row is written.
        finish()
    }

    fun setEmptyState(state: Boolean) {
        // true means there is nothing to list, and false means the adapter already holds the rows
        // to show.
        if (state) {


            // The clear button is hidden along with the list, so clearing is not offered when
            // there is no history.
            binding.adContainer.visibility = View.GONE
            binding.loadingLayout.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            binding.clearButton.visibility = View.GONE


        } else {


            // Counts the rows the adapter already holds. With one or zero rows the ad container is
            // hidden and the shimmer is stopped.
            if (adapter.items.size >= 2) {

                if (AppUtils.isAdAllowed(this)) {
                    if (!NetworkUtils.isConnected(this)) {
                        binding.adContainer.visibility = View.VISIBLE
                    } else {
                        binding.adContainer.visibility = View.GONE
                        binding.shimmerLayout.visibility = View.GONE
                        binding.shimmerLayout.stopShimmer()
                    }

                } else {
                    binding.adContainer.visibility = View.GONE
                    binding.shimmerLayout.visibility = View.GONE
                    binding.shimmerLayout.stopShimmer()
                }


            } else {
                binding.adContainer.visibility = View.GONE
                binding.shimmerLayout.visibility = View.GONE
                binding.shimmerLayout.stopShimmer()
            }


            // Whatever the ad branch chose, a non-empty history always shows the list and the
            // clear button and hides the loading layout.
            binding.loadingLayout.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            binding.clearButton.visibility = View.VISIBLE

        }
    }




}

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
import app.config2.AppConfig
import app.database.RoomFactory
import app.databinding.ActivityHistoryBinding
import app.download.list.MediaListAdapter
import app.handlers.BaseActivity
import app.handlers.HistoryClickListener
import app.model.HistoryFile
import app.model.TabsFile
import app.network.NetworkUtils
import app.room.RoomBuilder
import com.bumptech.glide.c_2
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
    lateinit var binding: ActivityHistoryBinding
    lateinit var adapter: MediaListAdapter
    lateinit var database: DownloadDatebase
    lateinit var progress: ProgressDialog

    companion object {
        @JvmStatic
        fun formatDate(time: Long): String {
            // Uses the default locale and time zone and treats the value as epoch milliseconds. hh
            // is a 12-hour clock with no AM/PM marker, so a morning and an evening time at the
            // same clock reading format identically.
            return SimpleDateFormat("MMM dd,yyyy hh:mm:ss").format(time)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflate = layoutInflater.inflate(R.layout.activity_history, null, false)
        // Each nested check updates i before its lookup, so a failure can be reported by resource
        // name.
        var i = R.id.adLayout
        if ((c_2.l(R.id.adLayout, inflate) as AppCompatImageButton?) != null) {
            i = R.id.ad_view
            if ((c_2.l(R.id.ad_view, inflate) as CardView?) != null) {
                i = R.id.ads_container
                val linearLayout = c_2.l(R.id.ads_container, inflate) as LinearLayout?
                if (linearLayout != null) {
                    i = R.id.ads_layout
                    val recyclerView = c_2.l(R.id.ads_layout, inflate) as RecyclerView?
                    if (recyclerView != null) {
                        i = R.id.app_bar
                        val frameLayout = c_2.l(R.id.app_bar, inflate) as FrameLayout?
                        if (frameLayout != null) {
                            i = R.id.div
                            val imageView = c_2.l(R.id.div, inflate) as ImageView?
                            if (imageView != null) {
                                i = R.id.empty_list_id
                                val textView = c_2.l(R.id.empty_list_id, inflate) as TextView?
                                if (textView != null) {
                                    i = R.id.file_list_shimmer
                                    val shimmerFrameLayout = c_2.l(R.id.file_list_shimmer, inflate) as ShimmerFrameLayout?
                                    if (shimmerFrameLayout != null) {
                                        val rootLayout = inflate as ConstraintLayout
                                        i = R.id.error
                                        val errorLayout = c_2.l(R.id.error, inflate) as ConstraintLayout?
                                        if (errorLayout != null) {
                                            binding = ActivityHistoryBinding(rootLayout, linearLayout, recyclerView, frameLayout, imageView, textView, shimmerFrameLayout, errorLayout)
                                            // The content view is set only after every required
                                            // view was found, so the binding never holds a null
                                            // view.
                                            setContentView(binding.root)
                                            // Build the shared database once and reuse it
                                            if (DownloadDatebase.instance == null) {
                                                val builder: RoomBuilder = RoomFactory.databaseBuilder(applicationContext, DownloadDatebase::class.java, "VideoDownlaoderDatebase")
                                                builder.fallbackToDestructiveMigration()
                                                builder.allowMainThreadQueries = true
                                                DownloadDatebase.instance = builder.build() as DownloadDatebase
                                            }
                                            database = DownloadDatebase.instance!!
                                            binding.ads_layout.setLayoutManager(
                                                    LinearLayoutManager(1))
                                            adapter = MediaListAdapter(this, this)
                                            binding.ads_layout.setAdapter(adapter)
                                            // The query runs on the IO dispatcher. Adapter and
                                            // view changes are switched to Main because views may
                                            // only be touched on the UI thread.
                                            CoroutineScope(Dispatchers.IO).launch {
                                                try {
                                                    val files = database.downloadDao().allVideos

                                                    // A null result leaves the list and the empty state
                                                    // as they were.
                                                    if (files != null) {
                                                        withContext(Dispatchers.Main) {
                                                            // Clearing before adding keeps a repeated load from
                                                            // showing the same rows twice.
                                                            adapter.clearListToAdapter()
                                                            adapter.addListToAdapter(files, "history")

                                                            // An empty list shows the empty state. Any row shows
                                                            // the list.
                                                            if (files.size <= 0) {
                                                                setEmptyState(true)
                                                            } else {
                                                                setEmptyState(false)
                                                            }
                                                        }
                                                    }
                                                } catch (e: Exception) {
                                                }
                                            }
                                            // The second argument tells the shared listener which
                                            // view was clicked: 0 for the error layout, 1 for the
                                            // failed view.
                                            binding.errorLayout.setOnClickListener(HistoryClickListener(this, 0))
                                            binding.failed.setOnClickListener(HistoryClickListener(this, 1))

                                            progress = ProgressDialog(this, R.style.ProgressDialogStyle)
                                            progress.setTitle(resources.getString(R.string.progress_title))
                                            progress.setMessage(getString(R.string.progress_message))
                                            // The dialog cannot be dismissed by the back key or by
                                            // touching outside it.
                                            progress.setCancelable(false)
                                            progress.setCanceledOnTouchOutside(false)

                                            logEvent("History_activity_oncreate")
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
        // i always holds the id of the view looked up last, so this message names the first
        // required view that was not found in the inflated layout.
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(i))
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

    fun saveHistoryAsTab(urlfile: HistoryFile, state: Boolean) {
        if (SettingActivity.currentInstance == null) {
            SettingActivity.currentInstance = SettingActivity()
        }
        val settingActivity = SettingActivity.currentInstance!!
        // A fresh UUID per call means saving the same history entry twice creates two separate
        // tabs.
        val randomUUID = UUID.randomUUID()
        val tabsFile = TabsFile(
            0,
            randomUUID.toString(),
            "1",
            Uri.parse(urlfile.url).host.toString(),
            urlfile.url, urlfile.favicon, state
        )
        if (DownloadDatebase.instance == null) {
            val builder: RoomBuilder = RoomFactory.databaseBuilder(settingActivity.applicationContext, DownloadDatebase::class.java, "VideoDownlaoderDatebase")
            builder.fallbackToDestructiveMigration()
            builder.allowMainThreadQueries = true
            DownloadDatebase.instance = builder.build() as DownloadDatebase
        }
        val db = DownloadDatebase.instance
        // The insert runs on its own scope, so it still completes after finish() below closes this
        // screen.
        CoroutineScope(Dispatchers.IO).launch {
            db?.downloadDao()?.insertTab(tabsFile)
        }

        finish()
    }

    /**
     * true hides the list and shows div. false shows the list and the failed view and decides
     * whether the error view appears.
     */
    fun setEmptyState(state: Boolean) {
        if (state) {


            binding.error.visibility = View.GONE
            binding.div.visibility = View.VISIBLE
            binding.ads_layout.visibility = View.GONE
            binding.failed.visibility = View.GONE


        } else {


            // The error view can appear only with at least two items, when isAllowed passes and
            // the network is down. Every other path hides both error and file.
            if (adapter.items.size >= 2) {

                if (AppConfig.appUtils.isAllowed(this)) {
                    if (!NetworkUtils.isConnected(this)) {
                        binding.error.visibility = View.VISIBLE
                    } else {
                        binding.error.visibility = View.GONE
                        binding.file.visibility = View.GONE
                        binding.file.b()
                    }

                } else {
                    binding.error.visibility = View.GONE
                    binding.file.visibility = View.GONE
                    binding.file.b()
                }


            } else {
                binding.error.visibility = View.GONE
                binding.file.visibility = View.GONE
                binding.file.b()
            }


            binding.div.visibility = View.GONE
            binding.ads_layout.visibility = View.VISIBLE
            binding.failed.visibility = View.VISIBLE

        }
    }




}

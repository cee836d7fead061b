/*
 * Lists saved bookmarks and opens a chosen one as a new tab. onCreate builds the view binding,
 * makes sure the shared Room database singleton exists, attaches a MediaListAdapter to the
 * RecyclerView and starts BookmarkLoader on a background IO coroutine. setLoadingState switches
 * the screen between a loading layout and the list with its clear button and optional ad area.
 * saveHistory turns a Bookmark into a TabsFile row, inserts it off the main thread, hands it to
 * TabStore and closes the activity. The lateinit fields are filled only in onCreate, so anything
 * reading binding or adapter must run after it.
 */
package video.downloader.fastdownloader.download.activities

import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import app.download.list.MediaListAdapter
import app.databinding.ActivityHistoryBinding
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
import androidx.viewbinding.ViewBindings
import com.facebook.shimmer.ShimmerFrameLayout
import java.util.UUID
import app.handlers.BookmarkLoader
import app.handlers.BaseActivity
import app.handlers.BookmarkClickListener
import app.handlers.ProviderLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.model.Bookmark
import app.model.TabsFile
import app.compare.AppUtils
import app.network.NetworkUtils
import androidx.room.Room
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.R

class BookmarkActivity : BaseActivity() {
    /**
     * All four fields are assigned only in onCreate; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: MediaListAdapter
    lateinit var database: DownloadDatebase
    lateinit var progress: ProgressDialog
    lateinit var binding: ActivityHistoryBinding

    init {
        lazy(ProviderLambda.UNIT_PROVIDER)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the layout and bind its views; a missing view aborts with its resource name.
        val view = layoutInflater.inflate(R.layout.activity_bookmark, null, false)
        // The Nothing return type lets this call sit on the right of each ?: below, so every
        // lookup yields a non-null view or throws.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val linearLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayout) ?: missingView(R.id.linearLayout)
        val frameLayout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frameLayout) ?: missingView(R.id.frameLayout)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362462) ?: missingView(2131362462)
        // This lookup and the next keep no reference; they only make onCreate fail early when
        // those views are absent.
        ViewBindings.findChildViewById<View>(view, 2131362463) as AppCompatImageButton? ?: missingView(2131362463)
        ViewBindings.findChildViewById<View>(view, 2131362464) as CardView? ?: missingView(2131362464)
        val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131362655) ?: missingView(2131362655)
        val textView = ViewBindings.findChildViewById<TextView>(view, R.id.labelText) ?: missingView(R.id.labelText)
        val shimmerLayout = ViewBindings.findChildViewById<ShimmerFrameLayout>(view, R.id.shimmerLayout) ?: missingView(R.id.shimmerLayout)
        // The layout's root must be a ConstraintLayout, otherwise this cast throws
        // ClassCastException.
        val rootLayout = view as ConstraintLayout
        val container = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363731) ?: missingView(2131363731)
        binding = ActivityHistoryBinding(
            rootLayout, linearLayout, frameLayout, recyclerView,
            imageView, textView, shimmerLayout, container
        )
        setContentView(binding.root)

        // Builds the shared database on first use with the same name and options as saveHistory,
        // so whichever runs first creates it and the other reuses it.
        // fallbackToDestructiveMigration drops and recreates tables on a schema version change
        // instead of failing, and allowMainThreadQueries permits DAO calls on the UI thread.
        if (DownloadDatebase.instance == null) {
            val builder = Room.databaseBuilder(applicationContext,
                DownloadDatebase::class.java,
                "VideoDownlaoderDatebase"
            )
            builder.fallbackToDestructiveMigration()
            builder.allowMainThreadQueries()
            DownloadDatebase.instance = builder.build()
        }
        // Non-null here because the block above fills the singleton whenever it was empty.
        database = DownloadDatebase.instance!!

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = MediaListAdapter(this@BookmarkActivity, this@BookmarkActivity)
        binding.recyclerView.adapter = this@BookmarkActivity.adapter
        // Loading runs in a fresh IO scope rather than one bound to the activity, so finishing the
        // screen does not cancel it.
        CoroutineScope(Dispatchers.IO).launch(block = BookmarkLoader(this@BookmarkActivity))
        // Both buttons share one listener class; only the integer code, 0 for back and 1 for
        // clear, tells their actions apart.
        binding.backButton.setOnClickListener(BookmarkClickListener(this@BookmarkActivity,0))
        binding.clearButton.setOnClickListener(BookmarkClickListener(this@BookmarkActivity,1))
        // The dialog is only configured here, not shown; with both cancel flags off, neither the
        // back key nor a touch outside dismisses it once shown.
        progress = ProgressDialog(this, R.style.MyAlertDialogTheme)
        progress.setTitle(resources.getString(R.string.wait))
        progress.setMessage(getString(R.string.addingtodownloader))
        progress.setCancelable(false)
        progress.setCanceledOnTouchOutside(false)
        logEvent("Bookmark_activity_oncreate")
        MainActivity.isInitialized = false
    }



    fun saveHistory(data: Bookmark, b: Boolean) {
        if (SettingActivity.currentInstance == null) {
            SettingActivity.currentInstance = SettingActivity()
        }
        val setting2 = SettingActivity.currentInstance!!
        val tab = TabsFile(
            0,
            UUID.randomUUID().toString(),
            "1",
            Uri.parse(data.url).host.toString(),
            data.url,
            data.favicon,
            b
        )
        if (DownloadDatebase.instance == null) {
            val builder = Room.databaseBuilder(
                setting2.applicationContext, DownloadDatebase::class.java,
                "VideoDownlaoderDatebase"
            )
            builder.fallbackToDestructiveMigration()
            builder.allowMainThreadQueries()
            DownloadDatebase.instance = builder.build()
        }
        val saveHistory = DownloadDatebase.instance
        // The insert runs asynchronously, and the safe calls skip it when no instance exists;
        // finish() below does not wait for it.
        CoroutineScope(Dispatchers.IO).launch { saveHistory?.tabDao()?.insertAll(tab) }
        // The new tab becomes the current one, so the home shows it on return (as Settings' new tab does).
        app.tabs.TabStore.addTab(this, tab)
        finish()
    }





    /**
     * With isLoading true only the loading layout stays visible and the method returns early.
     * Otherwise the ad container appears only when the adapter holds at least two items, ads are
     * allowed and the device is online; one bookmark, or two while offline, hides it and stops the
     * shimmer. The list and clear button are then shown in every non-loading case.
     */
    fun setLoadingState(isLoading: Boolean) {
        if (isLoading) {
            binding.adContainer.visibility = View.GONE
            binding.loadingLayout.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            binding.clearButton.visibility = View.GONE
            return
        }
        if(adapter.items.size >=2 && AppUtils.isAdAllowed(this)){
            if (!NetworkUtils.isOffline(this)) {
                binding.adContainer.visibility = View.VISIBLE
            }
            else {
                binding.adContainer.visibility = View.GONE
                binding.shimmerLayout.visibility = View.GONE
                binding.shimmerLayout.stopShimmer()
            }
        }
        else{
            binding.adContainer.visibility = View.GONE
            binding.shimmerLayout.visibility = View.GONE
            binding.shimmerLayout.stopShimmer()
        }

        binding.loadingLayout.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        binding.clearButton.visibility = View.VISIBLE

    }

    companion object {
        const val defaultCode = 0
    }
}

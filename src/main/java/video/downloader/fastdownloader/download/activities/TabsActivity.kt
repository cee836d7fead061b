/*
 * Builds the tabs screen and manages its lifecycle. onCreate inflates the layout, fails fast if a
 * required view is missing, and wraps the views in TrendingShortsBinding. It then reuses or
 * creates the shared DownloadDatebase, attaches MediaListAdapter to a two-column grid, and starts
 * TabsLoadCoroutine on the IO dispatcher. The native ad is requested only when setAdVisible turns
 * its container from hidden to visible. onDestroy cancels the load job that onCreate stored.
 */
package video.downloader.fastdownloader.download.activities

import androidx.room.Room
import androidx.room.RoomDatabase


import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import app.download.list.MediaListAdapter

import databinding.TrendingShortsBinding

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.viewbinding.ViewBindings
import com.facebook.shimmer.ShimmerFrameLayout

import app.ads.EmptyUnitCallback
import ads.NativeAdManager
import app.ads.PairIgnoreCallback

import app.handlers.BaseActivity
import app.handlers.TabsClickListener
import app.handlers.TabsLoadCoroutine

import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.Database.DownloadDatebase

class TabsActivity : BaseActivity() {
    lateinit var binding: TrendingShortsBinding
    /**
     * Points at the process-wide DownloadDatebase.instance, so every screen that reads it shares
     * one Room database.
     */
    lateinit var db: DownloadDatebase
    lateinit var adapter: MediaListAdapter
    /** Log tag of the tab switcher. */
    val tag = "TabsActivity"

    /**
     * Tag for the ad-loading log lines, kept apart from tag.
     */
    val logTag = "TabData"

    /**
     * The only handle to the loading coroutine, because its scope is not tied to the activity; it
     * is null before onCreate and after onDestroy.
     */
    private var loadJob: Job? = null


    override fun onDestroy() {
        // Cancellation is cooperative, so load stops only at its next suspension point.
        loadJob?.cancel()
        loadJob = null
        super.onDestroy()
        Runtime.getRuntime().gc()
        System.gc()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; setContentView attaches it later.
        val view = layoutInflater.inflate(R.layout.activity_tabs, null, false)
        // Every required view of the layout must be present, otherwise inflation fails
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val actionText = ViewBindings.findChildViewById<TextView>(view, R.id.actionText) ?: missingView(R.id.actionText)
        val admobContainer = ViewBindings.findChildViewById<FrameLayout>(view, 2131362255) ?: missingView(2131362255)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362321) ?: missingView(2131362321)
        // The result is discarded; the lookup only checks that the view exists, so a layout
        // without it throws here rather than later.
        ViewBindings.findChildViewById<View>(view, 2131362515) as LinearLayout? ?: missingView(2131362515)
        ViewBindings.findChildViewById<View>(view, R.id.shimmerLayout) as ShimmerFrameLayout? ?: missingView(R.id.shimmerLayout)
        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        val root = view as ConstraintLayout
        val nativeContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363746) ?: missingView(2131363746)
        val actionIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.actionIcon) ?: missingView(R.id.actionIcon)
        binding = TrendingShortsBinding(root, actionText, admobContainer, recyclerView, nativeContainer, actionIcon, 9)
        setContentView(binding.root)
        // The first screen to reach this point builds the database, and later ones reuse the
        // stored instance.
        if (DownloadDatebase.instance == null) {
            val builder: RoomDatabase.Builder<DownloadDatebase> = Room.databaseBuilder(applicationContext, DownloadDatebase::class.java, "VideoDownlaoderDatebase")
            // If the schema version changes and no migration exists, Room drops and recreates the
            // tables, which loses stored downloads.
            builder.fallbackToDestructiveMigration()
            // Without this, Room throws IllegalStateException for queries run on the UI thread.
            builder.allowMainThreadQueries()
            DownloadDatebase.instance = builder.build()
        }
        // The instance is non-null here, because the branch above assigns it whenever it was
        // missing.
        db = DownloadDatebase.instance!!
        adapter = MediaListAdapter(this, this)


        (binding.recyclerView as RecyclerView).layoutManager = GridLayoutManager(this, 2)
        (binding.recyclerView as RecyclerView).adapter = adapter
        // The adapter and grid are set up before the load starts, so results have a list to go
        // into.
        loadJob = CoroutineScope(Dispatchers.IO).launch { TabsLoadCoroutine(this@TabsActivity).load() }

        (binding.actionText as TextView).setOnClickListener(TabsClickListener(this, 0))
        (binding.menuButton as ImageView).setOnClickListener(TabsClickListener(this, 1))

        logEvent("Tabs_activity_oncreate")

        MainActivity.isInitialized=false


    }

    fun loadTabsNativeAd() {
        Log.i(logTag, "loadTabsNativeAd: Ad load")
        NativeAdManager(this).loadNativeAd(
            binding.nativeContainerTab as ConstraintLayout,
            binding.admobNativeContainerTab as FrameLayout,
            resources.getString(R.string.tabs_activity_native_ad),
            "YOUR_AD_UNIT_ID",
            "tabs",
            360,
            EmptyUnitCallback.instance,
            PairIgnoreCallback.instance
        )
    }
    /**
     * Loads an ad only when the container changes to visible: from GONE, true shows it and loads;
     * a second true keeps it visible without reloading; false sets GONE, so the next true loads
     * again.
     */
    fun setAdVisible(isVisible:Boolean){
        if (isVisible){
            if ((binding.nativeContainerTab as ConstraintLayout).visibility!=View.VISIBLE){
                (binding.nativeContainerTab as ConstraintLayout).visibility=View.VISIBLE
                loadTabsNativeAd()
            }else {
                (binding.nativeContainerTab as ConstraintLayout).visibility=View.VISIBLE
            }

        }else{
            (binding.nativeContainerTab as ConstraintLayout).visibility=View.GONE
        }
    }

    companion object {
        const val defaultFlag = 0
    }

}

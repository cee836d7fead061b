/*
 * Shows a screen of website shortcuts. onCreate inflates the layout, checks that each required
 * child view exists and builds the binding from them. It then starts database setup on the IO
 * dispatcher, requests a native ad into the binding's containers, and wires two click targets to
 * MoreWebsitesClickListener. updateWebsiteCount works on its own: through the DAO's Room database
 * it reads the WebSiteHome rows whose webSiteAdded column is 1 and stores how many there were in
 * homeWebsiteCount. When database is null, that field keeps its previous value.
 */
package video.downloader.fastdownloader.download.activities

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.ads.EmptyUnitCallback
import ads.NativeAdManager
import app.ads.PairIgnoreCallback
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as queryRoom
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.databinding.ActivityMoreWebsitesBinding
import app.handlers.BaseActivity
import app.handlers.initDatabaseCoroutine
import app.handlers.MoreWebsitesClickListener
import app.model.WebSiteHome
import com.facebook.shimmer.ShimmerFrameLayout
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.R
import java.util.ArrayList

class MoreWebsitesActivity : BaseActivity() {
    companion object {
        /**
         * Passed as the index for trendingMoviesCl's listener, next to the literal 1 used for
         * popularWebsitesCl.
         */
        const val defaultValue = 0
    }

    lateinit var binding: ActivityMoreWebsitesBinding
    /**
     * While this is null, updateWebsiteCount skips the query and leaves homeWebsiteCount as it
     * was.
     */
    var database: DownloadDatebase?=null
    /**
     * Keeps its initial 7 until updateWebsiteCount runs with a non-null DAO.
     */
    var homeWebsiteCount = 7
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bind the layout's views; the first missing one aborts with its resource name
        val view = layoutInflater.inflate(R.layout.activity_more_websites, null, false)
        // Returns Nothing, so it can sit on the right of each ?: and give every lookup a non-null
        // type.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Each lookup searches the inflated tree by id; numeric ids and R.id constants are handled
        // the same way.
        val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131361953) ?: missingView(2131361953)
        val admobContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.admobContainer) ?: missingView(R.id.admobContainer)
        val textView1 = ViewBindings.findChildViewById<TextView>(view, R.id.labelText) ?: missingView(R.id.labelText)
        // These views are required but not kept: if one is absent the screen still aborts, yet the
        // binding never receives it.
        ViewBindings.findChildViewById<android.view.View>(view, 2131362933) as CardView? ?: missingView(2131362933)
        ViewBindings.findChildViewById<android.view.View>(view, R.id.shimmerLayout) as ShimmerFrameLayout? ?: missingView(R.id.shimmerLayout)
        val nativeContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.nativeContainer) ?: missingView(R.id.nativeContainer)
        ViewBindings.findChildViewById<android.view.View>(view, 2131364068) as LinearLayout? ?: missingView(2131364068)
        val textView2 = ViewBindings.findChildViewById<TextView>(view, 2131364302) ?: missingView(2131364302)
        val textView3 = ViewBindings.findChildViewById<TextView>(view, 2131364313) ?: missingView(2131364313)
        val textView4 = ViewBindings.findChildViewById<TextView>(view, 2131364320) ?: missingView(2131364320)
        val textView5 = ViewBindings.findChildViewById<TextView>(view, 2131364321) ?: missingView(2131364321)
        val textView6 = ViewBindings.findChildViewById<TextView>(view, 2131364326) ?: missingView(2131364326)
        val textView7 = ViewBindings.findChildViewById<TextView>(view, 2131364341) ?: missingView(2131364341)
        val textView8 = ViewBindings.findChildViewById<TextView>(view, 2131364342) ?: missingView(2131364342)
        val textView9 = ViewBindings.findChildViewById<TextView>(view, 2131364343) ?: missingView(2131364343)
        val textView10 = ViewBindings.findChildViewById<TextView>(view, 2131364344) ?: missingView(2131364344)
        val textView11 = ViewBindings.findChildViewById<TextView>(view, 2131364356) ?: missingView(2131364356)
        val textView12 = ViewBindings.findChildViewById<TextView>(view, 2131364365) ?: missingView(2131364365)
        val textView13 = ViewBindings.findChildViewById<TextView>(view, 2131364370) ?: missingView(2131364370)
        val textView14 = ViewBindings.findChildViewById<TextView>(view, 2131364382) ?: missingView(2131364382)
        val textView15 = ViewBindings.findChildViewById<TextView>(view, 2131364405) ?: missingView(2131364405)
        val textView16 = ViewBindings.findChildViewById<TextView>(view, R.id.textView16) ?: missingView(R.id.textView16)
        val textView17 = ViewBindings.findChildViewById<TextView>(view, R.id.textView17) ?: missingView(R.id.textView17)
        val textView18 = ViewBindings.findChildViewById<TextView>(view, R.id.textView18) ?: missingView(R.id.textView18)
        val textView19 = ViewBindings.findChildViewById<TextView>(view, R.id.textView19) ?: missingView(R.id.textView19)
        val textView20 = ViewBindings.findChildViewById<TextView>(view, R.id.textView20) ?: missingView(R.id.textView20)
        val textView21 = ViewBindings.findChildViewById<TextView>(view, R.id.textView21) ?: missingView(R.id.textView21)
        val textView22 = ViewBindings.findChildViewById<TextView>(view, R.id.textView22) ?: missingView(R.id.textView22)
        val textView23 = ViewBindings.findChildViewById<TextView>(view, R.id.textView23) ?: missingView(R.id.textView23)
        val textView24 = ViewBindings.findChildViewById<TextView>(view, R.id.textView24) ?: missingView(R.id.textView24)
        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        val root = view as ConstraintLayout
        // Arguments are positional, so swapping two TextViews still compiles but binds the wrong
        // view to a property.
        binding = ActivityMoreWebsitesBinding(
            root, imageView, admobContainer, textView1,
            nativeContainer, textView2, textView3, textView4, textView5,
            textView6, textView7, textView8, textView9, textView10,
            textView11, textView12, textView13, textView14, textView15,
            textView16, textView17, textView18, textView19, textView20,
            textView21, textView22, textView23, textView24
        )
        setContentView(binding.root)
        // lifecycleScope cancels this work when the activity is destroyed; Dispatchers.IO keeps it
        // off the main thread.
        lifecycleScope.launch(Dispatchers.IO) { initDatabaseCoroutine() }

        val nativeAdManager = NativeAdManager(this)
        nativeAdManager.loadNativeAd(
            binding.nativeContainer,
            binding.admobNativeContainer,
            resources.getString(R.string.custom_native), "YOUR_AD_UNIT_ID",
            "more_web", 934,
            EmptyUnitCallback,
            PairIgnoreCallback
        )
        // The two listeners differ only in the index they receive.
        binding.trendingMoviesCl.setOnClickListener(MoreWebsitesClickListener(
            this, defaultValue))
        binding.popularWebsitesCl.setOnClickListener(MoreWebsitesClickListener(
            this, 1))



    }
    // Counts the websites marked as added to the home screen
    fun updateWebsiteCount() {
        // Stays null when there is no DAO, so the elvis operator at the end keeps the old count.
        var count: Int? = null
        val dao = database?.websiteHomeDao()
        if (dao != null) {
            // Room's acquire takes one argument slot for the single ? placeholder, and bindLong(1,
            // 1) fills it (indexes start at 1). Only rows flagged true are returned.
            val query = RoomSQLiteQuery.acquire("SELECT * FROM WebSiteHome WHERE webSiteAdded = ? ORDER BY uId ASC", 1)
            query.bindLong(1, 1)
            // Throws NullPointerException if the DAO exposes no database.
            val db = dao.roomDatabase!!
            // Throws if the calling thread is inside a suspending transaction.
            db.assertNotSuspendingTransaction()
            val cursor = queryRoom(db, query, false, null)
            val list = try {
                // A missing column throws inside the try block, so the finally block still closes
                // the cursor.
                val uIdIndex = getColumnIndexOrThrow(cursor, "uId")
                val webSiteIdIndex = getColumnIndexOrThrow(cursor, "webSiteId")
                val webSiteNameIndex = getColumnIndexOrThrow(cursor, "webSiteName")
                val webSiteTagIndex = getColumnIndexOrThrow(cursor, "webSiteTag")
                val webSiteAddedIndex = getColumnIndexOrThrow(cursor, "webSiteAdded")
                val items = ArrayList<WebSiteHome>(cursor.count)
                while (cursor.moveToNext()) {
                    val uId = cursor.getInt(uIdIndex)
                    val webSiteId = cursor.getInt(webSiteIdIndex)
                    // Nullable text columns map SQL NULL to Kotlin null instead of reading a
                    // string.
                    val webSiteName = if (cursor.isNull(webSiteNameIndex)) null else cursor.getString(webSiteNameIndex)
                    val webSiteTag = if (cursor.isNull(webSiteTagIndex)) null else cursor.getString(webSiteTagIndex)
                    // The flag is stored as an integer; any nonzero value becomes true.
                    val webSiteAdded = cursor.getInt(webSiteAddedIndex) != 0
                    items.add(WebSiteHome(webSiteName, webSiteTag, uId, webSiteId, webSiteAdded))
                }
                items
            } finally {
                // Closing the cursor and releasing the query back to Room's pool happens even if
                // mapping throws; the query must not be used after release.
                cursor.close()
                query.release()
            }
            // Only the size is kept: three matching rows give homeWebsiteCount = 3, and zero rows
            // give 0, not the previous value.
            count = list.size
        }
        homeWebsiteCount=count ?: homeWebsiteCount
    }
}

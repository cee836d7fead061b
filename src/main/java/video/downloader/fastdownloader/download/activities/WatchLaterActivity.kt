/*
 * Lists the user's watch-later entries in a RecyclerView and manages a multi-select mode over
 * them. onCreate verifies each required view, builds the ShapedCardBinding, makes sure the shared
 * Room database exists, attaches the adapter, shows the progress bar and starts loadWatchLaterRows
 * on the IO dispatcher. It then wires click, check-change and scroll listeners that receive this
 * activity. Selection state lives in the adapter (selectedItems, selectionMode) and in the global
 * SelectionState flag; exitSelectionMode resets all three together and hides the selection bar,
 * and onBackPressed calls it while any item is selected.
 */
package video.downloader.fastdownloader.download.activities

import androidx.room.Room
import listeners.InfiniteScrollListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.download.list.WatchLaterAdapter
import app.selection.SelectionState
import app.ui2.CheckedChangeHandler
import app.databinding.ShapedCardBinding
import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import app.handlers.BaseActivity
import app.handlers.WatchLaterClickListener
import app.handlers.loadWatchLaterRows
import app.compare.AppUtils
import app.network.NetworkUtils
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.R

class WatchLaterActivity : BaseActivity() {

    /**
     * Assigned only in onCreate; every method below reads its views by casting its fields, so
     * calling them before onCreate completes throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ShapedCardBinding
    /**
     * Created with this activity passed twice; exitSelectionMode reaches the activity back through
     * adapter.activity.
     */
    lateinit var adapter: WatchLaterAdapter
    /**
     * Points at the process-wide DownloadDatebase.instance, the same object any other code sees
     * through that field.
     */
    lateinit var database: DownloadDatebase
    /**
     * Built in onCreate as a non-cancelable dialog titled with the deleting_watch_later string;
     * nothing in this class shows or dismisses it.
     */
    lateinit var progress: ProgressDialog

    companion object {
        /**
         * Holds at most one activity; a newer WatchLaterActivity overwrites it, and onDestroy
         * nulls it only when it still refers to the one being destroyed.
         */
        var instance: WatchLaterActivity? = null
    }

    override fun onBackPressed() {
        // Back first leaves selection mode if anything is selected. With two rows checked, the
        // first back clears them and the second closes the screen. With selection mode on but
        // nothing selected, back closes the screen at once.
        if (adapter.selectedItems.isNotEmpty()) {
            exitSelectionMode()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val view: View = layoutInflater.inflate(R.layout.activity_watch_later, null, false)
        // Look up every required view; the id of the first missing one is reported below
        var missingId = 2131362134
        // This CardView is only checked for presence; every view found after it is passed to
        // ShapedCardBinding.
        if ((androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131362134) as CardView?) != null) {
            missingId = 2131362262
            val frameLayout = androidx.viewbinding.ViewBindings.findChildViewById<FrameLayout>(view, 2131362262)
            if (frameLayout != null) {
                missingId = 2131362654
                val imageView = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, 2131362654)
                if (imageView != null) {
                    missingId = R.id.labelText
                    val textView = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.labelText)
                    if (textView != null) {
                        missingId = 2131362946
                        val checkBox = androidx.viewbinding.ViewBindings.findChildViewById<CheckBox>(view, 2131362946)
                        if (checkBox != null) {
                            missingId = R.id.shimmerLayout
                            val shimmerLayout = androidx.viewbinding.ViewBindings.findChildViewById<ShimmerFrameLayout>(view, R.id.shimmerLayout)
                            if (shimmerLayout != null) {
                                val root = view as ConstraintLayout
                                missingId = R.id.firstPanel
                                val firstPanel = androidx.viewbinding.ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.firstPanel)
                                if (firstPanel != null) {
                                    missingId = R.id.secondPanel
                                    val secondPanel = androidx.viewbinding.ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.secondPanel)
                                    if (secondPanel != null) {
                                        missingId = R.id.imageButton
                                        val imageButton = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.imageButton)
                                        if (imageButton != null) {
                                            missingId = 2131364527
                                            val linearLayout = androidx.viewbinding.ViewBindings.findChildViewById<LinearLayout>(view, 2131364527)
                                            if (linearLayout != null) {
                                                missingId = 2131364528
                                                val progressBar = androidx.viewbinding.ViewBindings.findChildViewById<ProgressBar>(view, 2131364528)
                                                if (progressBar != null) {
                                                    missingId = 2131364529
                                                    val recyclerView = androidx.viewbinding.ViewBindings.findChildViewById<RecyclerView>(view, 2131364529)
                                                    if (recyclerView != null) {
                                                        // Later code reaches these views through the
                                                        // binding's own field names, as the casts show:
                                                        // bottomEdge is the RecyclerView, rightEdge the
                                                        // ProgressBar, topEdge the LinearLayout,
                                                        // bottomRightSize the ShimmerFrameLayout and
                                                        // bottomLeftSize the CheckBox.
                                                        binding = ShapedCardBinding(
                                                            root, frameLayout, imageView, textView, checkBox,
                                                            shimmerLayout, firstPanel, secondPanel, imageButton,
                                                            linearLayout, progressBar, recyclerView
                                                        )
                                                        setContentView(binding.rootView as ConstraintLayout)
                                                        instance = this
                                                        // Creates the database only when no instance exists
                                                        // yet, so later passes through this check reuse it.
                                                        // fallbackToDestructiveMigration makes Room drop and
                                                        // recreate the tables, losing saved rows, when the
                                                        // schema version changes without a migration.
                                                        // allowMainThreadQueries lets DAO calls run on the
                                                        // UI thread without Room's check throwing.
                                                        if (DownloadDatebase.instance == null) {
                                                            val builder = Room.databaseBuilder(
                                                                applicationContext,
                                                                DownloadDatebase::class.java,
                                                                "VideoDownlaoderDatebase"
                                                            )
                                                            builder.fallbackToDestructiveMigration()
                                                            builder.allowMainThreadQueries()
                                                            DownloadDatebase.instance = builder.build()
                                                        }
                                                        // Non-null here because the branch above assigns it
                                                        // whenever it was null.
                                                        database = DownloadDatebase.instance!!

                                                        (binding.bottomEdge as RecyclerView).setLayoutManager(LinearLayoutManager(this))
                                                        adapter = WatchLaterAdapter(this, this)
                                                        (binding.bottomEdge as RecyclerView).setAdapter(adapter)
                                                        (binding.rightEdge as ProgressBar).setVisibility(View.VISIBLE)
                                                        // Runs in a new CoroutineScope on Dispatchers.IO
                                                        // that is not tied to the activity, so it can still
                                                        // be running after onDestroy; it receives the
                                                        // activity itself.
                                                        CoroutineScope(Dispatchers.IO).launch { loadWatchLaterRows(this@WatchLaterActivity) }
                                                        (binding.topRightSize as TextView).setOnClickListener(WatchLaterClickListener(this, 0))
                                                        (binding.leftEdge as AppCompatImageButton).setOnClickListener(WatchLaterClickListener(this, 1))
                                                        (binding.bottomLeftSize as CheckBox).setOnCheckedChangeListener(CheckedChangeHandler(this, 4))
                                                        (binding.topLeftSize as ImageView).setOnClickListener(WatchLaterClickListener(this, 2))
                                                        // setCancelable(false) and
                                                        // setCanceledOnTouchOutside(false) keep back presses
                                                        // and outside taps from closing the dialog while it
                                                        // is showing.
                                                        progress = ProgressDialog(this, R.style.ProgressDialogTheme)
                                                        progress.setTitle(resources.getString(R.string.deleting_watch_later))
                                                        progress.setCancelable(false)
                                                        progress.setCanceledOnTouchOutside(false)
                                                        (binding.bottomEdge as RecyclerView).addOnScrollListener(InfiniteScrollListener(this, 4))
                                                        (binding.leftEdge as AppCompatImageButton).setOnClickListener(WatchLaterClickListener(this, 3))
                                                        // Resets MainActivity's static isInitialized flag
                                                        // each time this screen is created.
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
                }
            }
        }
        // Reached only when a lookup returned null; missingId then holds that view's id for the
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun exitSelectionMode() {
        // Acts only while adapter.selectionMode is true. It unchecks the select checkbox, hides
        // the selection bar, clears selectedItems, and turns off both the adapter's mode and the
        // global SelectionState flag. notifyDataSetChanged then rebinds every row in the new
        // state.
        if (adapter.selectedItems.size >= 0 && adapter.selectionMode) {
            (binding.bottomLeftSize as CheckBox).setChecked(false)
            setSelectionBarVisible(false)
            val watchLaterAdapter = adapter
            watchLaterAdapter.selectedItems.clear()
            watchLaterAdapter.selectionMode = false
            SelectionState.isSelectionMode = false
            watchLaterAdapter.activity.setSelectionBarVisible(false)
            watchLaterAdapter.notifyDataSetChanged()
        }
    }

    /**
     * With loading true, it shows the topEdge panel and hides the list, the topLeftTreatment panel
     * and the shimmer. With loading false, it hides topEdge, shows the list, and picks the
     * topLeftTreatment panel from the network and premium state.
     */
    fun setLoadingState(loading: Boolean) {
        if (loading) {
            (binding.topEdge as LinearLayout).setVisibility(View.VISIBLE)
            (binding.bottomEdge as RecyclerView).setVisibility(View.GONE)
            (binding.topLeftTreatment as ConstraintLayout).setVisibility(View.GONE)
            (binding.bottomRightSize as ShimmerFrameLayout).setVisibility(View.GONE)
            (binding.bottomRightSize as ShimmerFrameLayout).stopShimmer()
        } else {
            (binding.topEdge as LinearLayout).setVisibility(View.GONE)
            (binding.bottomEdge as RecyclerView).setVisibility(View.VISIBLE)
            // Online and not premium: the panel is shown and the shimmer is left as it is. Online
            // and premium, or offline: the panel is hidden and the shimmer is stopped and hidden.
            if (AppUtils.isNetworkAvailable(this)) {
                if (!NetworkUtils.isPremium(this)) {
                    (binding.topLeftTreatment as ConstraintLayout).setVisibility(View.VISIBLE)
                } else {
                    (binding.topLeftTreatment as ConstraintLayout).setVisibility(View.GONE)
                    (binding.bottomRightSize as ShimmerFrameLayout).setVisibility(View.GONE)
                    (binding.bottomRightSize as ShimmerFrameLayout).stopShimmer()
                }
            } else {
                (binding.topLeftTreatment as ConstraintLayout).setVisibility(View.GONE)
                (binding.bottomRightSize as ShimmerFrameLayout).setVisibility(View.GONE)
                (binding.bottomRightSize as ShimmerFrameLayout).stopShimmer()
            }
        }
    }

    /**
     * Shows or hides topRightTreatment and the topLeftSize image together, so the two always match
     * after a call.
     */
    fun setSelectionBarVisible(visible: Boolean) {
        if (visible) {
            (binding.topRightTreatment as ConstraintLayout).setVisibility(View.VISIBLE)
            (binding.topLeftSize as ImageView).setVisibility(View.VISIBLE)
        } else {
            (binding.topRightTreatment as ConstraintLayout).setVisibility(View.GONE)
            (binding.topLeftSize as ImageView).setVisibility(View.GONE)
        }
    }

    override fun onDestroy() {
        // The identity check stops an older activity that finishes after a newer one was created
        // from nulling the newer reference.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }
}

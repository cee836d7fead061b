/*
 * Shows the progress screen: it binds views by hand, opens or reuses the shared Room download
 * database, fills a list through a download adapter, loads two preview thumbnails with Glide and
 * wires three click targets. Periodic work runs on two handlers shared through the companion:
 * setPolling(true) posts the current poll runnable after 200 ms and the delay runnable after 1000
 * ms, and setPolling(false) cancels both. onViewCreated installs ProgressTicker runnables that
 * this instance records as its own, and onDestroyView cancels and clears only those, so a newer
 * fragment's tickers stay in place. Calling setPolling before onViewCreated only posts the initial
 * no-op runnables.
 */
package app.download.ui2

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.coroutine.CoroutineLauncher
import app.download.list.DownloadListAdapter
import app.compare.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import androidx.room.Room
import kotlinx.coroutines.launch
import layouts.DialogAnimationBinding
import com.google.android.material.card.MaterialCardView
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.R

class ProgressFragment : Fragment() {

    /**
     * Everything here is shared by all instances. Both handlers use the no-argument constructor,
     * so they bind to the looper of the thread that first touches the companion.
     */
    companion object {
        var instance: ProgressFragment? = null
        val handler: Handler = Handler()


        /**
         * Starts as a no-op, so posting it before onViewCreated runs nothing.
         */
        var pollRunnable: Runnable = Runnable {}
        val delayHandler: Handler = Handler()

        var delayRunnable: Runnable = Runnable {}
        var defaultCount = "0"
    }

    lateinit var binding: DialogAnimationBinding
    var database: DownloadDatebase? = null

    lateinit var adapter: DownloadListAdapter
    var lastPollTime = 0L
    var lastPollDelay = 0L
    /**
     * These remember which shared runnables this instance installed, letting onDestroyView tell
     * them apart from ones a later instance wrote into the companion.
     */
    private var ownPollRunnable: Runnable? = null
    private var ownDelayRunnable: Runnable? = null


    fun loadList() {

        Log.i("ProgressFrag", "loadRecylerview: update " + handler + "---> " + this)
        // Starts loadDownloads on a fresh IO-dispatcher scope and returns at once, so the list
        // fills asynchronously.
        CoroutineLauncher.createScope(kotlinx.coroutines.Dispatchers.IO).launch { loadDownloads(this@ProgressFragment) }

    }

    fun setPolling(enabled: Boolean) {
        Log.i("ProgressFrag", "handler " + handler + "  ==> frag:" + this)
        if (enabled) {
            try {
                // Removing first leaves at most one pending post of each runnable, so repeated
                // calls restart the 200 ms and 1000 ms countdowns instead of stacking them.
                handler.removeCallbacks(pollRunnable)
                handler.postDelayed(
                    pollRunnable,
                    200L
                )
                delayHandler.removeCallbacks(
                    delayRunnable
                )
                delayHandler.postDelayed(
                    delayRunnable,
                    1000L
                )
            } catch (e: Exception) {
                Log.i("ProgressFrag", "deletefromdatabase: $e")
                // If the removal or posting throws, both runnables are posted again without
                // removing first, so polling still starts.
                handler.postDelayed(
                    pollRunnable,
                    200L
                )
                delayHandler.postDelayed(
                    delayRunnable,
                    1000L
                )
            }
        } else {
            try {
                handler.removeCallbacks(pollRunnable)
                delayHandler.removeCallbacks(delayRunnable)
            } catch (e: Exception) {
                Log.i("ProgressFrag", "deletefromdatabase: $e")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Set before inflation and binding, so instance already points here even when a required
        // view is missing and the method throws.
        instance = this
        // Inflated with no parent, so the root's XML layout params are not resolved against a
        // container.
        val view = layoutInflater.inflate(R.layout.fragment_progress, null, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var missingId = 2131362023
        val titleText = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131362023)
        if (titleText != null) {
            missingId = 2131362733
            if ((androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131362733) as TextView?) != null) {
                missingId = 2131362740
                val recyclerView = androidx.viewbinding.ViewBindings.findChildViewById<RecyclerView>(view, 2131362740)
                if (recyclerView != null) {
                    missingId = R.id.fifthText
                    if ((androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.fifthText) as TextView?) != null) {
                        missingId = 2131363270
                        val firstImage = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, 2131363270)
                        if (firstImage != null) {
                            missingId = 2131363271
                            val secondImage = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, 2131363271)
                            if (secondImage != null) {
                                missingId = R.id.linkLayout
                                val linkLayout = androidx.viewbinding.ViewBindings.findChildViewById<LinearLayout>(view, R.id.linkLayout)
                                if (linkLayout != null) {
                                    missingId = 2131363870
                                    if ((androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131363870) as ImageView?) != null) {
                                        missingId = R.id.card1
                                        val card1 = androidx.viewbinding.ViewBindings.findChildViewById<MaterialCardView>(view, R.id.card1)
                                        if (card1 != null) {
                                            missingId = R.id.card2
                                            val card2 = androidx.viewbinding.ViewBindings.findChildViewById<MaterialCardView>(view, R.id.card2)
                                            if (card2 != null) {
                                                missingId = 2131363913
                                                val progressBar = androidx.viewbinding.ViewBindings.findChildViewById<ProgressBar>(view, 2131363913)
                                                if (progressBar != null) {
                                                    // The root must be a ConstraintLayout; any other
                                                    // root type throws ClassCastException here.
                                                    val root = view as ConstraintLayout
                                                    val bindingTmp = DialogAnimationBinding(
                                                        root, titleText, recyclerView, firstImage, secondImage,
                                                        linkLayout, card1, card2, progressBar, 6
                                                    )
                                                    binding = bindingTmp
                                                    return root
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
        // Reached only when a lookup returned null, and missingId then holds that view's id. For
        // example, with card1 present and card2 absent it holds R.id.card2, whose resource name is
        // reported.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun onDestroyView() {
        // Only this instance's tickers are cancelled, and the shared fields are reset to no-ops
        // only if they still hold them, so a later fragment that replaced them keeps its polling.
        ownPollRunnable?.let { handler.removeCallbacks(it) }
        ownDelayRunnable?.let { delayHandler.removeCallbacks(it) }
        if (pollRunnable === ownPollRunnable) pollRunnable = Runnable {}
        if (delayRunnable === ownDelayRunnable) delayRunnable = Runnable {}
        ownPollRunnable = null
        ownDelayRunnable = null
        // Cleared only when no newer fragment has taken the slot.
        if (instance === this) instance = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (context as MainActivity).logEvent("progress_frag_oncreate")
        (context as MainActivity).logScreenView("ProgressFragment")

        binding.recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val ctx = requireContext()
        // The database is built once per process and kept in the shared instance;
        // allowMainThreadQueries lets callers query it from the UI thread.
        if (DownloadDatebase.instance == null) {
            val builder = Room.databaseBuilder(
                ctx.applicationContext, DownloadDatebase::class.java, "VideoDownlaoderDatebase"
            )
            DownloadDatebase.instance = builder.allowMainThreadQueries().build()
        }
        database = DownloadDatebase.instance

        adapter = DownloadListAdapter(requireContext(), this)
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        binding.progressBar.visibility = View.VISIBLE



        // These replace the shared runnables and are recorded as owned. Index 0 becomes the 200 ms
        // poll and index 1 the 1000 ms delayed task.
        pollRunnable = ProgressTicker(this, 0).also { ownPollRunnable = it }
        delayRunnable = ProgressTicker(this, 1).also { ownDelayRunnable = it }



        // Loaded after the adapter is attached. Polling is not started here, only when
        // setPolling(true) is called.
        loadList()

        run {
            // Requests a 5%-size thumbnail first for a quick preview, center-crops, and shows an
            // animated placeholder while loading and a fixed drawable on error.
            val r = Glide.with(requireContext())
                .load("https://www.dailymotion.com/thumbnail/video/x8hjs3f?fields=thumbnail_360_url")
                .thumbnail(0.05f).centerCrop()

            // ImageScaleListener receives index 0 here and 1 for the second image, so one class
            // serves both targets.
            r.apply(RequestOptions().placeholder(AppUtils.createPressSpringAnimator()))
                .listener(ImageScaleListener(this, 0))
                .error(R.drawable.cropping_background).into(binding.firstImage)
        }

        run {
            val r = Glide.with(requireContext())
                .load("https://www.dailymotion.com/thumbnail/video/x69gnpb?fields=thumbnail_360_url")
                .thumbnail(0.05f).centerCrop()

            r.apply(RequestOptions().placeholder(AppUtils.createPressSpringAnimator()))
                .listener(ImageScaleListener(this, 1))
                .error(R.drawable.cropping_background).into(binding.secondImage)
        }

        // One listener class serves all three targets, told apart by index 0, 1 and 2.
        binding.card1.setOnClickListener(HomeClickListener(this, 0))
        binding.card2.setOnClickListener(HomeClickListener(this, 1))
        binding.optionsText.setOnClickListener(HomeClickListener(this, 2))
    }
}

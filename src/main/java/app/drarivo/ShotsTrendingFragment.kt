/*
 * Shows the trending shorts list and switches between a loading shimmer, the refreshable list and
 * a no-internet panel. loadTrendingVideos shows the shimmer and launches FetchTrendingVideos. That
 * coroutine later runs the list update or TrendingErrorUpdate on the main thread. onViewCreated
 * must assign hotVideoService before the first load, because the fetch reads the service through
 * this fragment.
 */
package app.drarivo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import databinding.TrendingShortsBinding
import video.downloader.fastdownloader.download.api.ApiClient
import app.click.ClickDispatcher
import app.compare.AppUtils
import app.dispatch.DispatchingCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.api.drarivo.RetrofitServicesForDrariVo
import video.downloader.fastdownloader.download.R

class ShotsTrendingFragment : Fragment() {
    lateinit var binding: TrendingShortsBinding
    /**
     * Assigned in onViewCreated before the first fetch, which reads it through this fragment.
     */
    lateinit var hotVideoService: RetrofitServicesForDrariVo
    lateinit var adapter: TrendingVideosAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.fragment_shots_trending, null, false)
        // Id of the first required child that is missing, reported in the exception below
        var missingId = R.id.emptyLayout
        // Five children are required; the lookups nest so that missingId holds the id of the first
        // one not found.
        val noInternet = androidx.viewbinding.ViewBindings.findChildViewById<LinearLayout>(view, R.id.emptyLayout)
        if (noInternet != null) {
            missingId = R.id.recycler
            val recycler = androidx.viewbinding.ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler)
            if (recycler != null) {
                missingId = R.id.shimmerView
                val shimmerView = androidx.viewbinding.ViewBindings.findChildViewById<ShimmerFrameLayout>(view, R.id.shimmerView)
                if (shimmerView != null) {
                    missingId = R.id.refresh
                    val refresh = androidx.viewbinding.ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.refresh)
                    if (refresh != null) {
                        missingId = R.id.retryText
                        val retryButton = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.retryText)
                        if (retryButton != null) {
                            binding = TrendingShortsBinding(view as ConstraintLayout, noInternet, recycler, shimmerView, refresh, retryButton, 11)
                            return binding.root as ConstraintLayout
                        }
                    }
                }
            }
        }
        // Reached when any lookup failed. The thrown message names that view's resource, for
        // example the shimmer id when the recycler was found but the shimmer was not.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        getActivity()?.let {
            val mainActivity = it as MainActivity
            mainActivity.logEvent("Shots_trending_frag_oncreate")
            mainActivity.logScreenView("ShotsTrendingFragment")


        }

        // Created on each view creation and before loadTrendingVideos, since the launched fetch
        // uses it right away.
        hotVideoService = ApiClient.createDrariVoService()
        adapter = TrendingVideosAdapter()

        (binding.recycler as RecyclerView).adapter = adapter
        loadTrendingVideos()

        (binding.refresh as SwipeRefreshLayout).setOnRefreshListener(DispatchingCallback(this, 14)
        )

        (binding.retryButton as TextView).setOnClickListener(
            ClickDispatcher(this, 10)
        )
    }

    fun loadTrendingVideos() {
        // Resets any earlier error state by hiding the no-internet panel and the list, so only the
        // shimmer shows until the fetch reports back.
        AppUtils.setViewVisible(binding.noInternet as LinearLayout, false)
        AppUtils.setViewVisible(binding.refresh as SwipeRefreshLayout, false)
        AppUtils.setViewVisible(binding.shimmerView as ShimmerFrameLayout, true)
        (binding.shimmerView as ShimmerFrameLayout).startShimmer()

        // lifecycleScope is tied to the fragment's lifecycle, so a pending fetch is cancelled when
        // the fragment is destroyed. Each call starts a new, independent request.
        lifecycleScope.launch(Dispatchers.IO, block = FetchTrendingVideos(this))
    }
}

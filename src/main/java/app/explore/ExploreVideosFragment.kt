package app.explore

import app.callbacks.DispatchAction
import app.callbacks.MultiActionLambda
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.compare.AppUtils
import app.databinding.HomeScreenBinding
import app.handlers.BaseActivity
import app.list.CategoryAdapter
import app.prefs.PreferenceStore
import com.bumptech.glide.Glide
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.api.ApiClient
import video.downloader.fastdownloader.download.api.ApiConstants
import video.downloader.fastdownloader.download.api.dailymotion.retrofitServices.ApiServiceDailymotion
import video.downloader.fastdownloader.download.api.trends.ApiServiceTrends
import java.util.Locale

/**
 * The explore tab: Dailymotion categories, the fun cards, TV, sports, short films, music and news
 * rows, and the search trends of the chosen region. Its loaders and handlers are the other files of
 * this package; each loader fills or hides its own section.
 */
class ExploreVideosFragment : Fragment() {

    val TAG: String = "ExploreVideosFragment"
    val logTag: String get() = TAG

    lateinit var binding: HomeScreenBinding

    /** Stored settings, read for the Dailymotion region code. */
    var prefs: PreferenceStore? = null

    lateinit var exploreCategoryAdapter: CategoryAdapter

    /** The category chips' adapter once the categories have loaded. */
    val adapter: CategoryAdapter?
        get() = if (this::exploreCategoryAdapter.isInitialized) exploreCategoryAdapter else null

    /** Dailymotion's GraphQL service, on the base URL that ApiConstants holds. */
    val dailymotionApi: ApiServiceDailymotion by lazy { ApiClient.dailymotionService() }

    /** The trends service, read from its holder on each use. */
    val dailymotionApiAlt: ApiServiceTrends get() = trendsServiceProvider()

    /** Ids of the featured categories behind each row, filled in by the row's loader. */
    val funId = Ref.ObjectRef<String>().apply { element = "" }
    val tvId = Ref.ObjectRef<String>().apply { element = "" }
    val shortsId = Ref.ObjectRef<String>().apply { element = "" }
    val sportsId = Ref.ObjectRef<Any?>()
    val musicId = Ref.ObjectRef<String?>()
    val newsId = Ref.ObjectRef<String?>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HomeScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prefs = PreferenceStore(requireContext())
        binding.ivRefresh.setOnClickListener { MultiActionLambda(13, requireActivity(), this).invoke() }
        binding.searchBar.setOnClickListener(ToolbarClickListener(requireActivity(), this, 0))
        binding.countryFlag.setOnClickListener(ToolbarClickListener(requireActivity(), this, 1))
        binding.logoImage.setOnClickListener(ToolbarClickListener(requireActivity(), this, 2))
        // Each row's "see all" opens the view-all screen of the row's category (index: 0 TV, 1 sports, 2 fun, 3 short films, 4 music, 5 news).
        listOf(binding.tvSeeAllTv to tvId, binding.tvSeeAllSports to sportsId, binding.tvSeeAllMainCategoryFun to funId, binding.tvSeeAllShort to shortsId,
            binding.tvSeeAllMusic to musicId, binding.tvSeeAllNews to newsId).forEachIndexed { i, (button, id) ->
            @Suppress("UNCHECKED_CAST") button.setOnClickListener(ViewAllClickListener(this, id as Ref.ObjectRef<String>, i))
        }
        DispatchAction(requireActivity(), this, savedRegion(), 5).invoke()
    }

    /** The region the sections were last loaded for. */
    private var shownRegion: String? = null

    /** Back from the region screen with another region picked: the tab reloads for it. */
    override fun onResume() {
        super.onResume()
        val region = savedRegion()
        if (shownRegion != null && shownRegion != region) { onCountrySelected(region, true); loadCountryFlag(region) }
    }

    /** The region chosen on the country screen; "pk" until one is chosen. */
    fun savedRegion(): String = prefs?.getString("regionDailymotionCode").orEmpty().ifEmpty { "pk" }

    /**
     * Loads every section for the region (the preferred-country header of each call). With reset,
     * the view goes back to "FOR YOU" and hidden sections show again before they reload.
     */
    fun onCountrySelected(countryCode: String, reset: Boolean) {
        shownRegion = countryCode
        if (reset) {
            for (section in listOf(binding.rvExploreCategory, binding.tvMainCategoryFun, binding.tvSeeAllMainCategoryFun,
                binding.constraintFunOne, binding.constraintFunTwo, binding.constraintFunThree, binding.categoryTv,
                binding.categorySports, binding.categoryShort, binding.categoryMusic, binding.categoryNews, binding.trends)) {
                AppUtils.setViewVisible(section, true)
            }
            showSections(true)
        }
        lifecycleScope.launch(Dispatchers.IO) { ExploreCategoryAction(this@ExploreVideosFragment, countryCode).run(this) }
        lifecycleScope.launch(Dispatchers.IO) { categoryVideosLoader(this@ExploreVideosFragment, countryCode, funId) }
        lifecycleScope.launch(Dispatchers.IO) { fetchTvSection(countryCode, tvId) }
        lifecycleScope.launch(Dispatchers.IO) { sportsDataLoader(countryCode, sportsId) }
        lifecycleScope.launch(Dispatchers.IO) { loadShortsFilmsCoroutine(countryCode, shortsId) }
        lifecycleScope.launch(Dispatchers.IO) { loadMusicCategory(this@ExploreVideosFragment, countryCode, musicId) }
        lifecycleScope.launch(Dispatchers.IO) { loadNewsCategory(this@ExploreVideosFragment, countryCode, newsId) }
        lifecycleScope.launch(Dispatchers.IO) { trendsDataLoader(countryCode, requireActivity()) }
        lifecycleScope.launch(Dispatchers.Main) { showMainContentDelayed(this@ExploreVideosFragment) }
    }

    /** Shows the flag of the region on the region button. */
    fun loadCountryFlag(countryCode: String) {
        val country = Locale("", countryCode).getDisplayCountry(Locale.ENGLISH).lowercase(Locale.ROOT).replace(' ', '-')
        Glide.with(this).load("https://cdn.countryflags.com/thumbs/$country/flag-800.png")
            .error(R.drawable.cropping_background).into(binding.countryFlag)
    }

    /**
     * A category chip was tapped: "FOR YOU" shows the sections again; any other category lists its
     * own videos in their place.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun load(categoryId: String, countryCode: String, forYou: Boolean) {
        val chips = adapter
        if (chips != null) {
            chips.selectedPosition = if (forYou) 0 else chips.differ.currentList.indexOfFirst {
                (it as video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.category.getCategory.Edge).node.id == categoryId
            }
            chips.notifyDataSetChanged()
        }
        AppUtils.setViewVisible(binding.linearEmpty, false)
        AppUtils.setViewVisible(binding.rvExploreCategoryData, false)
        if (forYou) {
            AppUtils.setViewVisible(binding.shimmerCategoryData, false)
            showSections(true)
            return
        }
        showSections(false)
        AppUtils.setViewVisible(binding.shimmerCategoryData, true)
        binding.shimmerCategoryData.startShimmer()
        lifecycleScope.launch(Dispatchers.IO) { CategoryVideosFetcher(this@ExploreVideosFragment, countryCode, categoryId).fetch() }
    }

    private fun showSections(visible: Boolean) = AppUtils.setViewVisible(binding.linearSections, visible)

    /** Opens the Dailymotion player on a video (ids are the video's and its creator's xid). */
    fun openVideoPlayer(id: String, title: String, creatorName: String, creatorId: String) {
        val activity = activity ?: return
        (activity as BaseActivity).logEvent("dailymotion_view_click")
        val intent = Intent().setClassName(activity, "video.downloader.fastdownloader.download.activities.DailymotionPlayer")
        intent.putExtra("videoid", id)
        intent.putExtra("videoName", title)
        intent.putExtra("videoChannel", creatorName)
        intent.putExtra("videoOwner", creatorId)
        intent.putExtra("isfrommovies", false)
        activity.startActivity(intent)
    }
}

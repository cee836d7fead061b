package app.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.room.Room
import app.dialog.BottomDialog
import app.dialog.ProgressDialogHolder
import app.download.list.MediaAdapter
import app.download.list.MediaListAdapter
import app.model.BindingHolder
import kotlin.jvm.internal.Ref
import app.download.list.VideoListAdapter
import app.download.list.WebsitesPagerAdapter
import app.download.list.ItemAdapter
import app.compare.AppUtils
import app.dispatch.DispatchingCallback
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import video.downloader.fastdownloader.download.api.ApiConstants
import video.downloader.fastdownloader.download.api.trends.ApiServiceTrends
import app.model.TabsFile
import app.prefs.PreferenceStore
import app.adapters.TaggedDelegate
import app.search.SearchController
import facebook.FbExtractor
import facebook.MediaScraper
import facebook.TwitterExtractor
import app.tabs.TabStore
import webdialog.DelegatingWebViewClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Timer
import java.util.UUID
import app.websites.WebsiteItem
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.trends.TrendsSearchActivity
import video.downloader.fastdownloader.download.activities.webActivities.FacebookActivity
import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity
import video.downloader.fastdownloader.download.activities.webActivities.TiktokActivity
import video.downloader.fastdownloader.download.activities.webActivities.TwitterActivity
import video.downloader.fastdownloader.download.api.pinterestApi.RetrofitServiceForPinterest
import video.downloader.fastdownloader.download.api.videoApi.RetrofitServiceForVideos
import video.downloader.fastdownloader.download.dataClasses.drarivo.DrariVoData
import video.downloader.fastdownloader.download.api.bilibili.RetrofitServiceForBiliBiliVideos
import video.downloader.fastdownloader.download.api.suggestion.RetrofitServiceForSuggestions
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

/**
 * The home tab: the site tiles and paste fields, and the in-app browser (search box, suggestions,
 * web view). MainActivity holds it as its home fragment and TabStore makes one per tab.
 */
class BrowserFragment : Fragment(), SearchController {
    lateinit var binding: FragmentBrowserBinding
    @JvmField var prefs: PreferenceStore? = null
    @JvmField var database: DownloadDatebase? = null
    lateinit var pref: PreferenceStore

    /** The web services the page handlers call, made on first use. */
    val retrofit: RetrofitServiceForSuggestions by lazy { ServiceFactory.suggestionApi() as RetrofitServiceForSuggestions }
    val biliBiliService: RetrofitServiceForBiliBiliVideos by lazy { ServiceFactory.bilibiliApi() as RetrofitServiceForBiliBiliVideos }
    val coroutineLazy: Lazy<Any?> = lazy(ServiceFactory.playeurApi)
    val lazyFeed = lazy { ServiceFactory.fileApi() as RetrofitServiceForVideos }
    val lazyStories = lazy { ServiceFactory.pinterestApi() as RetrofitServiceForPinterest }
    val dispatcherLazy: Lazy<Any?> = lazy(ServiceFactory.vimeoApi)
    val trendsLazy: Lazy<Any?> = lazy(ServiceFactory.trendingApi)

    /** The suggestion list's adapter (made by SuggestionListUpdater), the home trends and their adapter. */
    lateinit var suggestionAdapter: MediaListAdapter
    @JvmField var trendItems = ArrayList<DrariVoData>()
    lateinit var myAdapterTrending: VideoListAdapter
    /** The home websites (WebSiteHome rows chosen in More websites). */
    lateinit var websitesAdapter: ItemAdapter
    @JvmField var refreshTimer: Timer? = null
    @JvmField var paused = false
    /** The media link found on the page being shown, and whether a lookup for it is running. */
    @JvmField var videoLink = ""
    @JvmField var isFetching = false

    /** Voice search: DispatchingCallback opens or searches the spoken text. */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DispatchingCallback(this, 1))

    /** Page last asked for, the page being shown, and the title of the page being shown. */
    @JvmField var currentUrl = ""
    @JvmField var anyJson = ""
    @JvmField var currentUrl3 = ""
    @JvmField var currentUrl2 = ""
    @JvmField var currentTitle = ""
    @JvmField var lastMediaUrl = ""
    @JvmField var lastCategory = ""
    @JvmField var lastQuery = ""
    @JvmField var searchText = ""
    @JvmField var videoData: VideoApiData? = null
    @JvmField var isLoading = false
    /** inputTwo's end drawable pastes (true: the field is blank) or clears; SearchTextWatcher sets it, ActionTouchListener reads isAutoPlay. */
    @JvmField var autoPlay = false
    var isAutoPlay: Boolean
        get() = autoPlay
        set(value) { autoPlay = value }
    @JvmField var isAdLoaded = false
    @JvmField var isButtonAnimating = false
    @JvmField var isFacebookSource = false
    @JvmField var isScreenActive = false
    @JvmField var finalX = 0f
    @JvmField var finalY = 0f
    @JvmField var prefsX = 0f
    @JvmField var prefsY = 0f
    @JvmField var scrollXOffset = 0f
    @JvmField var scrollYOffset = 0f
    @JvmField var screenWidth = 0
    @JvmField var screenHeight = 0
    @JvmField var startTime = 0L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBrowserBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prefs = PreferenceStore(requireContext())
        pref = prefs!!
        val metrics = resources.displayMetrics
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        if (DownloadDatebase.instance == null) {
            DownloadDatebase.instance = Room.databaseBuilder(requireContext().applicationContext, DownloadDatebase::class.java, "VideoDownlaoderDatebase")
                .allowMainThreadQueries().build()
        }
        database = DownloadDatebase.instance
        binding.webView.webChromeClient = BrowserChromeClient(this, 0)
        binding.webView.webViewClient = DelegatingWebViewClient(this, 1)
        binding.webView.setDownloadListener(DownloadStartListener(this, 0))
        val pages = HashMap<Int, List<WebsiteItem>>()
        homeSites.chunked(8).forEachIndexed { page, sites -> pages[page] = sites }
        binding.websitesPager.adapter = WebsitesPagerAdapter(requireActivity(), pages, this)
        websitesAdapter = ItemAdapter(HomeWebsiteClickHandler(this, 0))
        binding.homeWebsites.adapter = websitesAdapter
        binding.homeWebsites.layoutManager = GridLayoutManager(requireActivity(), 4)
        binding.websitesViewAll.setOnClickListener(WebsiteClickListener(requireActivity(), this, 9))
        // Each platform card's tag is its HomeCardClickListener case.
        for (card in (binding.scrollRow.getChildAt(0) as ViewGroup).children) {
            card.setOnClickListener(HomeCardClickListener(requireActivity(), this, (card.tag as String).toInt()))
        }
        myAdapterTrending = VideoListAdapter(requireActivity(), requireActivity(), 1)
        binding.TrendingsRecyclerView.adapter = myAdapterTrending
        binding.TrendingsRecyclerView.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        binding.input.setOnEditorActionListener(SearchEditorActionListener(this, 1))
        binding.inputOne.setOnEditorActionListener(SearchEditorActionListener(this, 2))
        binding.inputTwo.setOnEditorActionListener(SearchEditorActionListener(this, 0))
        // The suggestion list's adapter exists before any text (restored or typed) asks for suggestions.
        suggestionAdapter = MediaListAdapter(requireActivity(), this)
        binding.SuggestionRecyclerView.adapter = suggestionAdapter
        binding.SuggestionRecyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(requireActivity())
        binding.inputOne.addTextChangedListener(SearchTextWatcher(this, 0))
        binding.inputTwo.addTextChangedListener(SearchTextWatcher(this, 1))
        binding.input.addTextChangedListener(SearchTextWatcher(this, 2))
        binding.iconSetting.setOnClickListener(HomeButtonClickListener(this, 0))
        binding.iconTabs.setOnClickListener(HomeButtonClickListener(this, 5))
        binding.iconBookmark.setOnClickListener(HomeButtonClickListener(this, 6))
        binding.iconSummarize.setOnClickListener(HomeButtonClickListener(this, 4))
        binding.pasteDownloadButton.setOnClickListener(HomeButtonClickListener(this, 1))
        binding.ivDownloadSearch.setOnClickListener(HomeButtonClickListener(this, 3))
        binding.inputTwo.setOnTouchListener(ActionTouchListener(this, 0))
        binding.input.setOnTouchListener(ActionTouchListener(this, 1))
        binding.containerOne.setOnTouchListener(ActionTouchListener(this, 2))
        binding.inputOne.setOnTouchListener(ActionTouchListener(this, 3))
        loadTab()
        loadTrends()
    }

    override fun onResume() {
        super.onResume()
        isScreenActive = true
        if (binding.webView.visibility != View.VISIBLE) showHomeForm(true)
        loadHomeWebsites()
        if (regionForceReload) {
            regionForceReload = false
            loadTrends()
        }
    }

    /** Shows the home form that Home theme chose (isShowAdvanceView: the advanced one, else the simple one), or neither. */
    fun showHomeForm(show: Boolean) {
        val advance = pref.getBooleanOrDefault("isShowAdvanceView", true)
        binding.scrollAdvance.visibility = if (show && advance) View.VISIBLE else View.GONE
        binding.scrollSimple.visibility = if (show && !advance) View.VISIBLE else View.GONE
    }

    /** The home websites, while Settings' websiteSetting is on: the WebSiteHome rows chosen in More websites. */
    fun loadHomeWebsites() {
        val show = pref.getBooleanOrDefault("websiteSetting", true)
        AppUtils.setViewVisible(binding.websitesSection, show)
        val dao = database?.websiteHomeDao() ?: return
        websitesAdapter.items.clear()
        if (show) websitesAdapter.items.addAll(dao.getAddedWebsites())
        websitesAdapter.notifyDataSetChanged()
    }

    /**
     * With Settings' displayTrendsSetting on: the trends of the saved trends region, handed to
     * handleTrendsResponse, and the trending videos row. With it off the strip stays hidden and nothing is asked.
     */
    fun loadTrends() {
        val act = activity ?: return
        val show = pref.getBooleanOrDefault("displayTrendsSetting", false)
        AppUtils.setViewVisible(binding.constraintTrends, show)
        AppUtils.setViewVisible(binding.shimmerViewTrenidngVideos, show)
        if (!show) return
        binding.shimmerThree.startShimmer()
        binding.shimmerViewTrenidngVideos.startShimmer()
        val region = pref.getString("regionTrendsCode").orEmpty().ifEmpty { "PK" }
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val response = (trendsLazy.value as ApiServiceTrends).getTrends(ApiConstants.trendsAuthorization, "volume", region, "24")
                withContext(Dispatchers.Main) { handleTrendsResponse(act, response, region) }
            } catch (e: Throwable) {
                withContext(Dispatchers.Main) { onTrendsLoadFailed(act, this@BrowserFragment) }
            }
        }
        lifecycleScope.launch(Dispatchers.IO) { fetchTrendingVideos(act, ApiConstants.dailymotionApiBaseUrl + "videos?limit=10") }
    }

    override fun onPause() {
        super.onPause()
        isScreenActive = false
    }

    /** Shows the web view (true) or the home tiles (false). */
    fun setWebViewVisible(visible: Boolean) {
        binding.webView.visibility = if (visible) View.VISIBLE else View.GONE
        showHomeForm(!visible)
        binding.DownloadButtonLayout.visibility = if (visible) View.VISIBLE else View.GONE
        if (!visible) {
            binding.progressBar.visibility = View.GONE
            binding.videositeSerachview.setText("")
        }
    }

    /** Keeps the page shown in this fragment's tab (TabStore and its TabsFile row) before another tab is shown. */
    fun saveTabState() {
        val item = TabStore.tabFragments.firstOrNull { it.fragment === this } ?: return
        if (anyJson == "about:blank" || !URLUtil.isValidUrl(anyJson)) return
        TabStore.updateTab(item, anyJson, currentUrl3, lastMediaUrl)
        val db = database ?: return
        CoroutineScope(Dispatchers.IO).launch { db.tabDao().updateTabLinkAndImage(anyJson, currentUrl3, lastMediaUrl, item.tag) }
    }

    /** Shows this fragment's tab: the page stored for it, or the home tiles for a new tab. */
    fun loadTab() {
        if (!::binding.isInitialized) return
        val item = TabStore.tabFragments.firstOrNull { it.fragment === this } ?: return
        val url = TabStore.getItemForFragment(item)?.url
        if (url != null && url != "about:blank" && URLUtil.isValidUrl(url)) loadUrl(url) else setWebViewVisible(false)
    }

    /** Shown when the typed text or page is one the app doesn't download from. */
    fun showInfoDialog() {
        AlertDialog.Builder(requireContext()).setMessage(R.string.info_not_supported_browser)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    fun showYoutubeRestrictionDialog() {
        AlertDialog.Builder(requireContext()).setMessage(R.string.youtube_restricted_browser)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    fun loadUrl(url: String) {
        if (!::binding.isInitialized) return
        currentUrl = url
        setWebViewVisible(true)
        binding.webView.loadUrl(url)
    }

    /** A home trend opens the trend search screen for its title. */
    fun loadUrl(query: String, volume: String, started: String) {
        startActivity(Intent(requireContext(), TrendsSearchActivity::class.java)
            .putExtra("searchQuery", query).putExtra("searchVolume", volume).putExtra("searchStarted", started))
    }

    /** A valid URL is loaded as is; any other text goes to the search engine chosen in Settings. */
    fun search(query: String) {
        if (URLUtil.isValidUrl(query.trim())) {
            loadUrl(query.trim())
            return
        }
        val engine = (prefs ?: PreferenceStore(requireContext()).also { prefs = it }).getString("searchEngineURL")
        if (engine.isNullOrEmpty()) {
            loadUrl("https://www.google.com/search?tbm=vid&q=${Uri.encode(query)}")
        } else {
            loadUrl("$engine${Uri.encode(query)}")
        }
    }

    fun onEmptyQuery() {
        setWebViewVisible(false)
    }

    /** Opens a home site tile by its title. */
    fun openWebsite(item: WebsiteItem) {
        siteUrl(item.title)?.let { loadUrl(it) }
    }

    fun updateDownloadState(found: Boolean) = updateDownloadButton(found)

    /** The Reddit page's video was read (videoData holds it) or could not be. */
    fun onRedditVideoReady() = updateDownloadButton(true)

    fun onRedditVideoFailed() = updateDownloadButton(false)

    fun updateDownloadButton(found: Boolean) {
        binding.downloadButton.isEnabled = found
        binding.downloadButton.alpha = if (found) 1f else 0.5f
        // The lookup that showed DownloadProgress has ended; the floating button's tap (ActionTouchListener
        // on containerOne) opens the quality sheet only in download mode, iconOne's tag "true". iconOne
        // stays unclickable, so the tap on it reaches containerOne.
        binding.DownloadProgress.visibility = View.GONE
        binding.iconOne.tag = found.toString()
        // On the home no page (and no page button) is shown: a pasted link's result ends its
        // spinner and is shown as the button's tap shows it.
        if (binding.webView.visibility != View.VISIBLE) {
            ProgressDialogHolder.isShowing = false
            runCatching { ProgressDialogHolder.dialog?.dismiss() }
            if (found) videoData?.let { showQualitySheet(it, searchText, searchText, false) }
        }
    }

    /** Sets the address bar's end icon from the page's state. */
    fun updateSearchIcon(view: TextView) {
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }

    /** Hands the suggestions (or an empty list, which hides them) to the list on the main thread. */
    suspend fun runListTask(list: List<Any>) {
        withContext(Dispatchers.Main) { SuggestionListUpdater(list, this@BrowserFragment).run() }
    }

    /**
     * The quality sheet of a found video: one card per quality (the first is chosen), and the
     * download button, which DownloadClickListener runs with the chosen URL and quality.
     */
    @Suppress("UNCHECKED_CAST")
    fun showQualitySheet(videoList: VideoApiData, baseurl: String, backupLink: String, isPlaylist: Boolean) {
        val act = activity ?: return
        val sheet = layoutInflater.inflate(R.layout.sheet_quality_browser, null, false)
        val dialog = BottomDialog(act, R.style.BottomSheetDialogTheme)
        dialog.setContentView(sheet)
        sheet.findViewById<TextView>(R.id.qualitySheetTitle).text = videoList.title
        val selectedQuality = Ref.ObjectRef<String>()
        val selectedUrl = Ref.ObjectRef<String>()
        val title = Ref.ObjectRef<String>().apply { element = videoList.title }
        val card = Ref.ObjectRef<Any?>()
        val name = Ref.ObjectRef<Any?>()
        val size = Ref.ObjectRef<Any?>()
        val list = sheet.findViewById<android.widget.LinearLayout>(R.id.qualitySheetList)
        videoList.video_urls.forEachIndexed { index, item ->
            val row = BindingHolder.inflateCard(layoutInflater)
            (row.third as TextView).text = item.quality.ifEmpty { item.resolution }
            (row.fourth as TextView).text = item.ext
            val click = QualityClickListener(selectedQuality as Ref.ObjectRef<Any?>, row, selectedUrl as Ref.ObjectRef<Any?>, item, card, name, size, act, 0)
            row.first!!.setOnClickListener(click)
            list.addView(row.root)
            if (index == 0) click.onClick(row.first)
        }
        sheet.findViewById<View>(R.id.qualitySheetDownload).setOnClickListener(
            DownloadClickListener(Ref.BooleanRef(), Ref.ObjectRef<String?>(), this, act, dialog, isPlaylist, MediaAdapter(), videoList, selectedUrl, title, baseurl, selectedQuality)
        )
        dialog.show()
    }

    /** Back on the home tiles: the exit dialog. */
    fun handleHomeBack() {
        HomeClickLambda(this, 0).invoke()
    }

    fun pauseWebView() {
        if (::binding.isInitialized) binding.webView.onPause()
    }

    fun resumeWebView() {
        if (::binding.isInitialized) binding.webView.onResume()
    }

    fun onDownloadsSelected() {
        paused = false
        pauseWebView()
    }

    /** Shows this tab's page again when the home tab is selected. */
    fun refresh() {
        loadTab()
    }

    fun showSwipeLoader(show: Boolean) {
        binding.webViewLoadingShimmer.visibility = if (show) View.VISIBLE else View.GONE
        if (show) binding.webViewLoadingShimmer.startShimmer() else binding.webViewLoadingShimmer.stopShimmer()
    }

    fun setLoadingState(loading: Boolean) {
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /** A link copied to the clipboard (or handed over by the quick tile) goes through the paste-to-download field. */
    fun processLink(link: String) {
        if (!::binding.isInitialized) return
        binding.inputOne.setText(link)
        HomeButtonClickListener(this, 1).onClick(binding.inputOne)
    }

    fun processTileLink(link: String) = processLink(link)

    /** Facebook, Instagram, X and TikTok open their own screens; any other platform opens its page here. */
    fun openPlatformActivity(url: String, title: String, icon: android.graphics.drawable.Drawable) {
        val screen = when (title.lowercase()) {
            "facebook" -> FacebookActivity::class.java
            "instagram" -> InstagramActivity::class.java
            "twitter" -> TwitterActivity::class.java
            "tiktok" -> TiktokActivity::class.java
            else -> return loadUrl(url)
        }
        startActivity(Intent(requireContext(), screen))
    }

    /** Opens the page in the device's browser. */
    fun loadBrowser(url: String, activity: android.app.Activity) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** Opens the link in a new tab, normal or incognito, as its own TabsFile row. */
    fun saveDownloadRecord(url: String, incognito: Boolean) {
        val tab = TabsFile(0, UUID.randomUUID().toString(), "1", Uri.parse(url).host.toString(), url, "", incognito)
        TabStore.addTab(requireContext(), tab)
        val db = database ?: return
        CoroutineScope(Dispatchers.IO).launch { db.tabDao().insertAll(tab) }
    }

    /** Link extractors the paste field and the page's download button start. */
    fun startScrape(url: String) {
        CoroutineScope(Dispatchers.IO).launch { downloadPinterestVideo(url) }
    }

    fun startScraping(fromPaste: Boolean) {
        // Its first step shows the progress dialog, so it starts on the main thread.
        CoroutineScope(Dispatchers.Main).launch { instagramLinkTask(this@BrowserFragment, fromPaste) }
    }

    /** TikTok links: the result enables the download button (TaggedDelegate's browser role). */
    fun requestTiktokLink(url: String) {
        isFetching = true
        MediaScraper.startTiktokMethodOne(url)
        MediaScraper.pendingRequest = TaggedDelegate(18, this, url)
    }

    /** X/Twitter links (both callers pass one): the page fetcher reports to VideoFetchCallback. */
    fun requestInstagramLink(url: String, isInstagram: Boolean) {
        val act = activity ?: return
        TwitterExtractor.twitterRetrofitCache = VideoFetchCallback(this, url, act)
        TwitterExtractor.fetchFromTwitterPage(act, url)
    }

    /** Facebook video pages (FacebookDownloadJob): FbExtractor looks the video up; the result enables the download button. */
    fun requestFacebookLink(url: String, title: String, name: String) {
        val act = activity ?: return
        isFetching = true
        FbExtractor.extract(act, url, "", name)
        FbExtractor.pendingListener = TaggedDelegate(18, this, url)
    }

    fun fetchVideos(url: String) {
        CoroutineScope(Dispatchers.IO).launch { VimeoExtractionCoroutine(this@BrowserFragment, url).run() }
    }

    companion object {
        @JvmStatic
        fun openPlatformActivity(fragment: BrowserFragment, url: String, title: String, icon: android.graphics.drawable.Drawable) =
            fragment.openPlatformActivity(url, title, icon)

        /** Set when the trends region changes in Settings, so the home trends load again. */
        @JvmField
        var regionForceReload = false

        /** The quick-site tiles of the home screen, eight to a page; each opens [siteUrl] of its title. */
        @JvmField
        val homeSites = listOf(
            WebsiteItem("Ted Talk", R.drawable.ic_site_ted_tak), WebsiteItem("Tumblr", R.drawable.ic_site_tumblr),
            WebsiteItem("Bilibili", R.drawable.ic_site_bilibili), WebsiteItem("Reddit", R.drawable.ic_site_reddit),
            WebsiteItem("9 Gag", R.drawable.ic_site_gag), WebsiteItem("LinkedIn", R.drawable.ic_site_linkdin),
            WebsiteItem("Pinterest", R.drawable.ic_site_pinterest), WebsiteItem("IMDb", R.drawable.ic_site_imdb),
            WebsiteItem("Likee", R.drawable.ic_site_likee), WebsiteItem("Unsplash", R.drawable.ic_site_unsplash),
            WebsiteItem("Dailymotion", R.drawable.ic_site_dailymotion), WebsiteItem("Utreon", R.drawable.ic_site_utreon),
            WebsiteItem("Vimeo", R.drawable.ic_site_vimeo), WebsiteItem("Veoh", R.drawable.ic_site_veoh),
            WebsiteItem("Pexel", R.drawable.ic_site_pexels), WebsiteItem("FB Watch", R.drawable.ic_site_facebook_watch),
        )

        /** The page each home site tile opens, by the tile's title. */
        @JvmStatic
        fun siteUrl(title: String): String? = when (title.lowercase()) {
            "ted talk" -> "https://www.ted.com/talks"
            "tumblr" -> "https://www.tumblr.com/"
            "bilibili" -> "https://www.bilibili.tv/"
            "reddit" -> "https://www.reddit.com/"
            "9 gag" -> "https://9gag.com/"
            "linkedin" -> "https://www.linkedin.com/"
            "pinterest" -> "https://www.pinterest.com/"
            "imdb" -> "https://m.imdb.com/"
            "likee" -> "https://likee.video/"
            "unsplash" -> "https://unsplash.com/"
            "dailymotion" -> "https://www.dailymotion.com/"
            "utreon" -> "https://utreon.com/"
            "vimeo" -> "https://vimeo.com/watch"
            "veoh" -> "https://www.veoh.com/"
            "pexel" -> "https://www.pexels.com/videos/"
            "fb watch" -> "https://m.facebook.com/watch/"
            "sharechat" -> "https://sharechat.com/"
            "aparat" -> "https://www.aparat.com/"
            else -> null
        }
    }
}

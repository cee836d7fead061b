/*
 * Shows the media for one category, named by the intent extras "categoryId" and "categoryHeader".
 * onCreate stores this activity in currentInstance and reads the region code from
 * "DownloaderSharedPref", defaulting to "pk". It then launches loadCategoryData on the IO
 * dispatcher to fill a MediaAdapter and requests a native ad into the two containers. onDestroy
 * clears currentInstance only if it still refers to this activity.
 */
package video.downloader.fastdownloader.download.activities.exploreVideos

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import app.ads.EmptyUnitCallback
import ads.NativeAdManager
import app.ads.PairIgnoreCallback
import app.handlers.BaseActivity
import app.download.list.MediaAdapter
import app.search.DefaultServiceLambda
import app.search.loadCategoryData
import video.downloader.fastdownloader.download.api.dailymotion.retrofitServices.ApiServiceDailymotion
import databinding.TrendingShortsBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import video.downloader.fastdownloader.download.R

class ExploreCategoryActivity : BaseActivity() {
    lateinit var binding: TrendingShortsBinding

    /**
     * The cast runs on first access, so a service of another type would fail there and not at
     * construction.
     */
    val categoryLazy = lazy { DefaultServiceLambda.DEFAULT_SERVICE() as ApiServiceDailymotion }
    companion object
    {
        @JvmField
        var currentInstance: ExploreCategoryActivity? = null
    }
    override fun onBackPressed() {
            super.onBackPressed()
            finish()

    }
    override fun onDestroy() {
        // The identity check keeps a newer instance that has already replaced this one from being
        // cleared.
        if (currentInstance === this) currentInstance = null
        super.onDestroy()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TrendingShortsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        currentInstance=this
        logEvent("dailymotion_view_all_activity_oncreate")
        logScreenView("DailymotionViewAllActivity")

        val categoryId = intent.getStringExtra("categoryId")
        val getHeader = intent.getStringExtra("categoryHeader")
        val shared = getSharedPreferences("DownloaderSharedPref", Context.MODE_PRIVATE)
        val editor = shared.edit()
        var countryName = shared.getString("regionDailymotionCode", "pk")
        // A missing key, like a stored null, falls back to "pk".
        countryName = countryName?:"pk"

        binding.header.text = getHeader
        binding.header.setOnClickListener {
            onBackPressed()
        }
        // Throws NullPointerException when the extra is missing, before any loading starts. After
        // this line categoryId is treated as non-null in the call below.
        categoryId!!
        val mediaAdapter = MediaAdapter(this)

        with(binding) {
            list.adapter = mediaAdapter
            // The coroutine runs off the main thread and is cancelled with the activity's
            // lifecycle. Inside it, `this` is the coroutine scope passed to loadCategoryData.
            lifecycleScope.launch(Dispatchers.IO) {
                loadCategoryData(this, this@ExploreCategoryActivity, countryName, categoryId, mediaAdapter)
            }
        }
        val nativeAdManager = NativeAdManager(this)
        val mediaSource="dailymotion"
        val nativeid = 937
        nativeAdManager.loadNativeAd(
            binding.nativeContainer,
            binding.admobContainer,
            getString(R.string.ownNativeAdUnit),
            "YOUR_AD_UNIT_ID",
            mediaSource,
            nativeid,
            EmptyUnitCallback.instance,
            PairIgnoreCallback.instance
        )
    }
}

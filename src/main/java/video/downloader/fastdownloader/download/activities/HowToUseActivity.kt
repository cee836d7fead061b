/*
 * Runs a swipeable how-to guide in a ViewPager2, in one of two modes picked by the "fromStart"
 * intent extra: a short first-launch intro with an optional native ad page, or a longer in-app
 * guide. onCreate binds the views, fills the page list (a null entry holds the ad page), attaches
 * the adapter and click listeners, and in first-launch mode may load a native ad. currentPage is
 * shared by nextPage, onSkipButtonClick and onBackPressed, which each set it and then move the
 * pager to it. Leaving the first-launch intro stores "showIntroScreen" as true and opens
 * MainActivity, sometimes after an interstitial. binding, saveValue and list are lateinit and set
 * only in onCreate, so the navigation methods depend on it having run.
 */
package video.downloader.fastdownloader.download.activities

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.ads.EmptyUnitCallback
import ads.NativeAdManager
import app.ads.PairIgnoreCallback
import app.callbacks.PageChangeCallback
import app.compare.AppUtils
import app.config2.AppConfig
import app.databinding.VideoPlayerBinding
import app.download.list.PlayerListAdapter
import app.handlers.BaseActivity
import app.handlers.IntroNavigationListener
import app.intro.IntroItem
import ad.applovin.loaders.NativeAdManager as AppLovinNativeAdManager
import app.network.NetworkUtils
import app.prefs.PreferenceStore
import androidx.viewbinding.ViewBindings
import com.facebook.shimmer.ShimmerFrameLayout
import video.downloader.fastdownloader.download.R

class HowToUseActivity : BaseActivity() {
    /**
     * Written only when the first-launch intro hands off to MainActivity.
     */
    lateinit var saveValue: PreferenceStore
    var dosts: Array<TextView?> = arrayOf()
    /**
     * Page index that the navigation methods keep and push into the pager with setCurrentItem,
     * starting at START_INDEX.
     */
    var currentPage = 0
    /**
     * Pager contents in display order, where a null entry reserves a page for the native ad.
     */
    lateinit var list: ArrayList<IntroItem?>
    lateinit var binding: VideoPlayerBinding

    /**
     * Read from the intent in onCreate and false when the extra is absent, so a plain launch gets
     * the in-app guide.
     */
    var fromStart = false
    /**
     * Set only in the first-launch branch of onCreate, so it stays false in guide mode.
     */
    var adLoaded = false

    companion object {
        const val START_INDEX: Int = 0
    }


    /**
     * In first-launch mode Back steps forward instead of leaving. With an ad the list is [item,
     * null, item], so presses go 0→1→2 and the next one leaves. Without an ad the list has two
     * pages, so the press on page 1 leaves.
     */
    override fun onBackPressed() {
        if (fromStart) {
            if (adLoaded) {
                if (currentPage == START_INDEX) {
                    currentPage = 1
                    (binding.overlay as ViewPager2).setCurrentItem(currentPage, true)
                } else if (currentPage == 1) {
                    currentPage = 2
                    (binding.overlay as ViewPager2).setCurrentItem(currentPage, true)
                } else if (currentPage == 2) {
                    // The flag is stored before MainActivity starts, and finish() removes this
                    // screen from the back stack.
                    saveValue.putBoolean("showIntroScreen", true)
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }

            } else {

                // Without the ad entry only indexes 0 and 1 exist, so page 1 is the last page
                // here.
                if (currentPage == START_INDEX) {
                    currentPage = 1
                    (binding.overlay as ViewPager2).setCurrentItem(currentPage, true)
                } else if (currentPage == 1) {
                    if (AppConfig.interstitialEnabled) {
                        // The same three exit steps run inside the callback, so MainActivity opens
                        // only once showIntroInterstitial calls back.
                        AppUtils.showIntroInterstitial(this) {
                            saveValue.putBoolean("showIntroScreen", true)
                            startActivity(Intent(this, MainActivity::class.java))
                            finish()
                        }
                    } else {
                        saveValue.putBoolean("showIntroScreen", true)
                        startActivity(Intent(this, MainActivity::class.java))
                        finish()
                    }
                }

            }
        } else {
            // Guide mode keeps no pager state on Back and just closes.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the layout and look up every required view; a missing one fails with its resource name
        val view = layoutInflater.inflate(R.layout.activity_how_to_use, null, false)
        // Set to each ID just before its lookup, so the exception names the first view that was
        // not found.
        var missingId = 2131362236
        // return@run ends the block with null at the first missing view, and the elvis operator
        // turns that null into the exception.
        val inflate = run {
            val adContainer = ViewBindings.findChildViewById(view, 2131362236) as FrameLayout? ?: return@run null
            missingId = R.id.firstConstraint
            val firstConstraint = ViewBindings.findChildViewById(view, R.id.firstConstraint) as ConstraintLayout? ?: return@run null
            missingId = R.id.secondConstraint
            val secondConstraint = ViewBindings.findChildViewById(view, R.id.secondConstraint) as ConstraintLayout? ?: return@run null
            missingId = 2131362598
            // Checked for presence only, and the result is not passed to the binding.
            ViewBindings.findChildViewById(view, 2131362598) as ConstraintLayout? ?: return@run null
            missingId = R.id.firstLinearLayout
            val firstLinearLayout = ViewBindings.findChildViewById(view, R.id.firstLinearLayout) as LinearLayout? ?: return@run null
            missingId = R.id.secondLinearLayout
            val secondLinearLayout = ViewBindings.findChildViewById(view, R.id.secondLinearLayout) as LinearLayout? ?: return@run null
            missingId = R.id.shimmerLayout
            val shimmerLayout = ViewBindings.findChildViewById(view, R.id.shimmerLayout) as ShimmerFrameLayout? ?: return@run null
            // The inflated root itself is the layout's ConstraintLayout and needs no lookup.
            val root = view as ConstraintLayout
            missingId = R.id.thirdConstraint
            val thirdConstraint = ViewBindings.findChildViewById(view, R.id.thirdConstraint) as ConstraintLayout? ?: return@run null
            missingId = R.id.thirdLinearLayout
            val thirdLinearLayout = ViewBindings.findChildViewById(view, R.id.thirdLinearLayout) as LinearLayout? ?: return@run null
            missingId = R.id.fourthLinearLayout
            val fourthLinearLayout = ViewBindings.findChildViewById(view, R.id.fourthLinearLayout) as LinearLayout? ?: return@run null
            missingId = 2131364075
            ViewBindings.findChildViewById(view, 2131364075) as LinearLayout? ?: return@run null
            missingId = 2131364359
            val firstTextView = ViewBindings.findChildViewById(view, 2131364359) as TextView? ?: return@run null
            missingId = 2131364377
            val secondTextView = ViewBindings.findChildViewById(view, 2131364377) as TextView? ?: return@run null
            missingId = 2131364502
            val viewPager = ViewBindings.findChildViewById(view, 2131364502) as ViewPager2? ?: return@run null
            VideoPlayerBinding(
                root, adContainer, firstConstraint, secondConstraint,
                firstLinearLayout, secondLinearLayout, shimmerLayout, thirdConstraint, thirdLinearLayout,
                fourthLinearLayout, firstTextView, secondTextView, viewPager, 2
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        // binding is assigned before setContentView, and everything below reads views through it.
        binding = inflate
        setContentView(view)
        MainActivity.isInitialized = false
        // Chooses which page list and which visible layout the rest of onCreate builds.
        fromStart = intent.getBooleanExtra("fromStart", false)
        saveValue = PreferenceStore(this@HowToUseActivity)
        list = ArrayList<IntroItem?>()
        if (fromStart) {

            // The first-launch layout is shown and the guide layout hidden, the reverse of the
            // else branch.
            AppUtils.setViewVisible(view = binding.constraintFirst, true)
            AppUtils.setViewVisible(view = binding.constraintInner, false)
            list.add(
                IntroItem(
                    "Download Favorite Videos Instantly!",
                    "Download videos effortlessly, without any interruptions just a tap away.",
                    2131231590
                )
            )

            // A null entry keeps a page for the loaded native ad
            adLoaded = AppLovinNativeAdManager.howToDownloadFullAd != null
            // The ad page goes between the two intro pages, giving three pages with an ad and two
            // without.
            if (adLoaded) {
                list.add(null)
            }

            list.add(
                IntroItem(
                    "Quick, Simple, and Trustworthy!",
                    "Copy the link or browse in-app, tap \"Download,\" and you're done.",
                    2131231591
                )
            )
            // Starts loading the home native ad while the intro is still on screen.
            NativeAdManager.preloadHomeAd(this, resources.getString(R.string.home_native_id))


            // The native ad is requested only when the config flag is on, the network is available
            // and no proxy is active. Otherwise every ad view is hidden.
            if (AppConfig.nativeAdEnabled && AppUtils.isNetworkAvailable(this) && !NetworkUtils.isProxyActive(
                    this
                )
            ) {
                // The container is made visible before the load request and receives the loaded
                // ad.
                AppUtils.setViewVisible(binding.nativeContainerHowToUse, true)
                NativeAdManager(this@HowToUseActivity).loadNativeAd(
                    binding.nativeContainerHowToUse,
                    binding.admobNativeContainerHowToUse,
                    resources.getString(R.string.how_to_native_id),
                    "YOUR_AD_UNIT_ID",
                    "how_to_down_7b",
                    942,
                    callback = EmptyUnitCallback.INSTANCE,
                    callbackBanner = PairIgnoreCallback.INSTANCE
                )
            } else {
                AppUtils.setViewVisible(binding.nativeContainerHowToUse, false)
                AppUtils.setViewVisible(binding.admobNativeContainerHowToUse, false)
                AppUtils.setViewVisible(binding.loadingAd, false)
                // Hiding the shimmer view does not stop its animation, so stopShimmer is called as
                // well.
                binding.loadingAd.stopShimmer()
            }


        } else {
            // Guide mode hides the ad container outright and never requests an ad.
            AppUtils.setViewVisible(binding.constraintInner, true)
            AppUtils.setViewVisible(binding.constraintFirst, false)
            AppUtils.setViewVisible(binding.nativeContainerHowToUse, false)
            // The guide holds twelve image pages in order: two use the how_to_open_site strings,
            // four use how_to_copy_link, five use how_to_paste_link, and one closing page has no
            // text.
            list.add(
                IntroItem(
                    getString(R.string.how_to_open_site),
                    getString(R.string.how_to_open_site_text),
                    2131232233,
                )
            )
            if (adLoaded) {
                list.add(null)
            }
            list.add(
                IntroItem(
                    getString(R.string.how_to_open_site),
                    getString(R.string.how_to_open_site_text),
                    2131232237,
                )
            )
            list.add(
                IntroItem(
                    getString(R.string.how_to_copy_link),
                    getString(R.string.how_to_copy_link_text),
                    2131232238
                )
            )

            list.add(
                IntroItem(
                    getString(R.string.how_to_copy_link),
                    getString(R.string.how_to_copy_link_text),
                    2131232239
                )
            )

            list.add(
                IntroItem(
                    getString(R.string.how_to_copy_link),
                    getString(R.string.how_to_copy_link_text),
                    2131232240
                )
            )

            list.add(
                IntroItem(
                    getString(R.string.how_to_copy_link),
                    getString(R.string.how_to_copy_link_text),
                    2131232241
                )
            )

            list.add(
                IntroItem(
                    getString(R.string.how_to_paste_link),
                    getString(R.string.how_to_paste_link_text),
                    2131232242
                )
            )

            list.add(
                IntroItem(
                    getString(R.string.how_to_paste_link),
                    getString(R.string.how_to_paste_link_text),
                    2131232243
                )
            )

            list.add(
                IntroItem(
                    getString(R.string.how_to_paste_link),
                    getString(R.string.how_to_paste_link_text),
                    2131232244
                )
            )

            list.add(
                IntroItem(
                    getString(R.string.how_to_paste_link),
                    getString(R.string.how_to_paste_link_text),
                    2131232234
                )
            )

            list.add(
                IntroItem(
                    getString(R.string.how_to_paste_link),
                    getString(R.string.how_to_paste_link_text),
                    2131232235
                )
            )

            // The last page shows only its image, with an empty title and text.
            list.add(IntroItem("", "", 2131232236))

        }


        // The adapter gets the same list object, including any null ad entry.
        val playerListAdapter = PlayerListAdapter(this, list, this)

        (binding.overlay as ViewPager2).setAdapter(playerListAdapter)
        (binding.overlay as ViewPager2).setSaveEnabled(true)
        (binding.overlay as ViewPager2).registerOnPageChangeCallback(PageChangeCallback(this, 5))

        // The footer and title get the same listener type, told apart only by the index passed,
        // START_INDEX or 1.
        binding.footer.setOnClickListener(IntroNavigationListener(this, START_INDEX))
        binding.title.setOnClickListener(IntroNavigationListener(this, 1))

        logEvent("How_to_download_activity_oncreate")

    }


    /** Moves the guide's pager one page on (its Next button, SwitchClickListener action 8). */
    fun nextPage() {
        // The shared index is updated first, so onBackPressed and onSkipButtonClick later see the
        // page shown here.
        ++currentPage
        (binding.overlay as ViewPager2).setCurrentItem(currentPage, true)
    }

    /**
     * Skipping jumps to the ad page when an ad was loaded. Otherwise it leaves: the intro hands
     * off to MainActivity, with an interstitial if enabled, and the guide just closes.
     */
    fun onSkipButtonClick() {
        logEvent("FirstHowtoDownloadSkipButtonClick")
        if (adLoaded) {
            // adLoaded is only true in first-launch mode, where index 1 is the null ad entry.
            currentPage = 1
            (binding.overlay as ViewPager2).setCurrentItem(currentPage, true)
        } else {
            if (fromStart) {
                if (AppConfig.interstitialEnabled) {
                    // MainActivity starts only from the interstitial's callback, as in
                    // onBackPressed.
                    AppUtils.showIntroInterstitial(this) {
                        saveValue.putBoolean("showIntroScreen", true)
                        startActivity(Intent(this, MainActivity::class.java))
                        finish()
                    }
                } else {
                    saveValue.putBoolean("showIntroScreen", true)
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }
            } else {
                finish()
            }

        }
    }
}

// activity_how_to_use's views under the names that the how-to code reads (VideoPlayerBinding, variant 2).
val VideoPlayerBinding.constraintFirst get() = player as ConstraintLayout
/**
 * Layout shown in guide mode and hidden in first-launch mode.
 */
val VideoPlayerBinding.constraintInner get() = progress as ConstraintLayout
/**
 * Shown only while a native ad is requested, and hidden in guide mode or when the request
 * conditions fail.
 */
val VideoPlayerBinding.nativeContainerHowToUse get() = actions as ConstraintLayout
/**
 * Passed to loadNativeAd as a second container and hidden together with the first when no ad is
 * requested.
 */
val VideoPlayerBinding.admobNativeContainerHowToUse get() = preview as FrameLayout
/**
 * Shimmer placeholder that is hidden and stopped when no native ad is requested.
 */
val VideoPlayerBinding.loadingAd get() = details as ShimmerFrameLayout

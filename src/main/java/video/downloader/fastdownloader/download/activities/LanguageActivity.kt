/*
 * Shows a language picker that marks the stored language and lists the rest, while preloading an
 * ad for whichever screen comes next and filling a native ad slot. onCreate first branches on
 * isFromSetting. From settings it shows the back button and loads a native ad directly. On first
 * run it hides back, preloads the next screen's ad according to AppConfig.introScreenMode, and
 * then shows an already loaded language ad, waits on a load listener, or hides the slot. It then
 * builds the list from parallel code and name arrays, minus the current entry, and hands clicks to
 * separate listener objects; on first run onBackPressed moves on by the same intro mode instead of
 * closing.
 */
package video.downloader.fastdownloader.download.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.ArrayAdapter
import com.applovin.mediation.MaxAd
import ad.applovin.loaders.AdCallbacks
import ad.applovin.loaders.getLanguageAdHolder
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import ads.NativeAdManager
import ad.applovin.loaders.NativeAdManager as AppLovinNativeAdManager
import ads.AdEventLogger
import ads.NativeAdCallback
import app.callbacks.DispatchTouchListener
import app.country.ui.ClickDispatcher
import app.handlers.BaseActivity
import app.handlers.ClickHandler
import app.handlers.LanguageItemClickListener
import app.compare.AppUtils
import app.network.NetworkUtils
import app.config2.AppConfig
import app.prefs.PreferenceStore
import app.ads.EmptyUnitCallback
import app.ads.PairIgnoreCallback
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.databinding.DialogAnimationBinding

class LanguageActivity : BaseActivity() {
    lateinit var binding: DialogAnimationBinding
    lateinit var sharePref: PreferenceStore
    /**
     * Read from the launching intent; true changes both how the native ad is loaded and what back
     * does.
     */
    var isFromSetting = false
    var selectedLanguage = ""
    var selectionPending = false

    companion object {
        const val NO_SELECTION = 0
    }

    /**
     * Position of the stored language in the full language_codes array; onCreate always overwrites
     * the NO_SELECTION default.
     */
    var selectedIndex = NO_SELECTION

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
         binding = DialogAnimationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sharePref=PreferenceStore(this)
        isFromSetting=intent.getBooleanExtra("isFromSetting",false)
        if (isFromSetting){
            logEvent("LanguageActivityOnCreateFromSetting")
            binding.btnBack.visibility= View.VISIBLE

        }
        else{
            logEvent("LanguageActivityOnCreateFirstTime")
            binding.btnBack.visibility= View.GONE

            // Mode 1: if the intro flag is unset the how-to screen comes next, so its interstitial
            // or native ad is preloaded; otherwise the home native ad is preloaded, matching where
            // onBackPressed sends the user.
            if (AppConfig.introScreenMode==1){
                if (!sharePref.getBoolean("showIntroScreen")){
                    if (AppConfig.useAdmobIntro){
                        val language_code = resources.getString(R.string.intro_interstitial_id)
                        AppUtils.loadIntroInterstitialAd(this,language_code)
                    }
                    else{
                        AppLovinNativeAdManager.preloadHowToDownloadAd(this)
                    }
                }
                else{
                    val placementID = resources.getString(R.string.home_native_id)
                    NativeAdManager.preloadHomeAd(
                        activity = this,
                        adUnitId = placementID
                    )

                }
            }
            else if (AppConfig.introScreenMode==2){
                // Mode 2 always leads to the how-to screen, so its ad is preloaded without
                // checking the intro flag.
                if (AppConfig.useAdmobIntro){
                    val language_code = resources.getString(R.string.intro_interstitial_id)
                    AppUtils.loadIntroInterstitialAd(this, language_code)
                }
                else{
                    AppLovinNativeAdManager.preloadHowToDownloadAd(this)
                }

            }else{
                //preload home ad
                val placementID = resources.getString(R.string.home_native_id)
                // Any other mode goes straight to the main screen, so only the home native ad is
                // preloaded.
                NativeAdManager.preloadHomeAd(
                    activity = this,
                    adUnitId = placementID
                )

            }

        }
        // The slot is filled only when online and not ad-free; otherwise the else branch hides the
        // container and the shimmer placeholder.
        if (AppConfig.isOnline(this)&&!NetworkUtils.isAdFree(this)) {
            if (isFromSetting){
                NativeAdManager(this).loadNativeAd(
                    binding.nativeContainerLangDown, binding.admobNativeContainerLangDown, AppConfig.nativeAdConfig,
                    "YOUR_NATIVE_AD_UNIT_ID","language", 725, EmptyUnitCallback, PairIgnoreCallback

                )
            }
            else{
                val adManager = NativeAdManager(this)
                // First run reuses a language ad requested earlier; the holder is a (load state,
                // ad) pair, and both being null means nothing has arrived yet.
                val (loadState, nativeAd) = NativeAdManager.getLanguageAdHolder()
                // Each ad network keeps its own in-progress flag, so the same useAdmobNative
                // switch picks both the flag here and the listener below.
                val isLoading = if (AppConfig.useAdmobNative) AdEventLogger.adShown else AppLovinNativeAdManager.languageLoading

                // Three cases: nothing yet but a load in flight, so register a listener that shows
                // the ad when it arrives or hides the slot on failure; nothing and no load, so
                // hide the slot now; otherwise show what the holder already has.
                if (loadState == null && nativeAd == null && isLoading) {
                    // Set up listener to wait for ad loading to complete
                    if (AppConfig.useAdmobNative) {

                        // The listener is one shared field, so assigning it replaces any earlier
                        // one; on load the ad is read back from the holder rather than taken from
                        // the callback argument.
                        AdEventLogger.listener = object : NativeAdCallback {
                            override fun onNativeAdLoaded(nativeAd: NativeAd) {
                                NativeAdManager.getLanguageAdHolder().second?.let { ad ->
                                    NativeAdManager.showLanguageAd(this@LanguageActivity, binding.admobNativeContainerLangDown,binding.loadingAd,ad,binding.nativeContainerLangDown)
                                }
                            }
                            override fun onAdLoadFailed2(error: String?) {
                                // On failure both the container and the shimmer placeholder are
                                // hidden and the shimmer animation is stopped.
                                AppConfig.setViewVisible(binding.nativeContainerLangDown, false)
                                AppConfig.setViewVisible(binding.loadingAd, false)
                                binding.loadingAd.stopShimmer()

                            }
                            override fun onNativeAdShown(ad: NativeAd) {
                            }
                            override fun onAdShowFailed(error: String?) {
                            }
                        }
                    }
                    else{
                        // Only onAdClicked2 and onLanguageNativeLoadFailed act here; the other
                        // callbacks have empty bodies.
                        AppLovinNativeAdManager.listener = object :
                            AdCallbacks {
                            override fun onInitError2(reason: String?) {}
                            override fun onInitError(reason: String?) {}
                            override fun onAdLoaded2(maxAd: MaxAd?) {}
                            override fun onAdHidden2(maxAd: MaxAd?) {}
                            override fun onAdDisplayFailed2(reason: String?) {}
                            override fun onAdClicked2(maxAd: MaxAd?) {
                                NativeAdManager.getLanguageAdHolder().second?.let { ad ->
                                    NativeAdManager.showLanguageAd(this@LanguageActivity, binding.admobNativeContainerLangDown,binding.loadingAd,ad,binding.nativeContainerLangDown)
                                }
                            }
                            override fun onLanguageNativeLoadFailed(error: String?) {
                                AppConfig.setViewVisible(binding.nativeContainerLangDown, false)
                                AppConfig.setViewVisible(binding.loadingAd, false)
                                binding.loadingAd.stopShimmer()

                            }
                        }
                    }
                } else if (loadState == null && nativeAd == null) {
                    AppConfig.setViewVisible(binding.nativeContainerLangDown, false)
                    AppConfig.setViewVisible(binding.loadingAd, false)
                    binding.loadingAd.stopShimmer()

                } else {
                    NativeAdManager.showLanguageAd(this@LanguageActivity, binding.admobNativeContainerLangDown,binding.loadingAd,  nativeAd,binding.nativeContainerLangDown)


                }
            }
        }
        else{

            binding.nativeContainerLangDown.visibility=View.GONE
            binding.loadingAd.visibility=View.GONE
            binding.loadingAd.stopShimmer()



        }

        // Codes and display names are parallel arrays in which position i of one matches position
        // i of the other, and the index lookups below depend on that.
        val language_code = resources.getStringArray(R.array.language_codes)
        val languageCodes = language_code.toMutableList()
        val languages = resources.getStringArray(R.array.languages)
        val englishLanguages = languages.toMutableList()

        // Retrieve language from SharedPreferences once
        val defaultLanguage = sharePref.getString("language") ?: "pd"
        // A null or blank stored value falls back to "pd", so the lookup key is never empty.
        val languageToUse = defaultLanguage.takeIf { it.trim().isNotEmpty() } ?: "pd"

        // Find the index of the language in the list
        val index = language_code.indexOf(languageToUse)
        // Example: if the stored code is at position 3, the name at position 3 goes in the
        // current-language row and position 3 is removed from both mutable lists, so the list
        // shows every other language.
        selectedIndex = index
        selectedLanguage = languages[index]
        val code = language_code[index]
        val index_am = languages[index]
        val alphabetical_lang = languageCodes[index]

        // Set the title to the selected language
        binding.currentLanguage.isChecked = true
        binding.currentLanguage.text = selectedLanguage
        // Remove the selected language from the lists to avoid duplication
        languageCodes.removeAt(selectedIndex)
        // Both lists drop the same position so they stay aligned; ClickDispatcher gets these
        // shortened lists, not the full arrays.
        englishLanguages.removeAt(selectedIndex)
        // Set up the ArrayAdapter with the available languages list
        val adapter = ArrayAdapter(
            this,
            R.layout.spinner_item,
            englishLanguages
        )
        adapter.setDropDownViewResource(R.layout.spinner_item)
        binding.languageList.adapter = adapter
        binding.languageList.choiceMode = AbsListView.CHOICE_MODE_SINGLE
        // Cleared only after the adapter and choice mode are in place.
        selectionPending = false
        // Set ListView item click listener
        binding.languageList.onItemClickListener = LanguageItemClickListener(this)

        binding.btnDone.setOnClickListener(ClickDispatcher(
            owner = this,

            languageCodes,
            englishLanguages,
            action = 19))

        //Go Back Listener
        binding.btnBack.setOnClickListener(ClickHandler(this, 1))
        binding.currentLanguage.setOnTouchListener(DispatchTouchListener(this, 14))
    }

    /**
     * On first run back does not just close the screen but continues onboarding along the same
     * intro-mode paths used for preloading in onCreate; from settings it falls back to the default
     * back handling.
     */
    override fun onBackPressed() {
        if (!isFromSetting){
            logEvent("user_back_press_from_lang_onboarding")
            if (AppConfig.languageSelectedMode==1){
                // In languageSelectedMode 1, leaving by back is recorded as a language having been
                // chosen, even though done was not pressed.
                sharePref.putBoolean("languageSelected",true)
            }
            if (AppConfig.introScreenMode==1){
                if (!sharePref.getBoolean("showIntroScreen")){
                    val intent= Intent(this,HowToUseActivity::class.java)
                    intent.putExtra("fromStart",true)
                    startActivity(intent)
                    // finish removes this screen from the back stack, so pressing back on the next
                    // screen does not return here.
                    finish()
                }
                else{
                    startActivity(Intent(this,MainActivity::class.java))
                    finish()
                }
            }
            else if (AppConfig.introScreenMode==2){
                val intent= Intent(this,HowToUseActivity::class.java)
                intent.putExtra("fromStart",true)
                startActivity(intent)
                finish()
            }
            else{
                startActivity(Intent(this,MainActivity::class.java))
                finish()
            }

        }
        else{
            super.onBackPressed()
        }


    }

    override fun onResume() {
        super.onResume()
        // Only logs an event; no state changes on resume or pause.
        logEvent("LanguageScreenOnResume")

    }

    override fun onPause() {
        super.onPause()
        logEvent("LanguageScreenOnPause")


    }



}

/*
 * Shows a premium purchase screen in one of several layouts, chosen by a screen-type counter
 * stored in AppConfig that moves forward on each visit. onCreate logs how the screen was opened,
 * installs a billing listener and sets up an edge-to-edge window. It then shows the layout for the
 * current counter value and stores the next value. The two setup methods choose which of three
 * binding containers is visible, wire the purchase and skip controls, and fill in price text from
 * billing data, with fixed fallback prices. Purchase work runs in background coroutine runnables;
 * the lifetime layout also posts a slide runnable on the main-thread handler, which onDestroy
 * removes.
 */
package video.downloader.fastdownloader.download.activities

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelProvider
import app.coroutine.CoroutineDispatchers as AppDispatchers
import app.coroutine.CoroutineLauncher
import app.databinding.SettingsBinding
import app.download.list.ImagePagerAdapter
import app.handlers.BaseActivity
import app.handlers.NoOpPageChangeListener
import app.handlers.PremiumActivityDelayedLoad
import app.handlers.PremiumActivityDelayedRefresh
import app.billing.PurchaseStore
import app.config2.AppConfig
import app.billing.BillingConfig
import callbacks.DelayedRunnable
import callbacks.DeferredActionRunnable
import app.billing.PremiumBillingListener
import app.billing.BillingPriceProvider
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.R

class PremiumActivity : BaseActivity() {
    /**
     * Drawable ids for the slider pager pages, filled only by setupLifetimeLayout.
     */
    val pageIcons = ArrayList<Int>()
    /**
     * Main-looper handler that runs slideRunnable; onDestroy removes its callbacks using the same
     * field.
     */
    val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Replaced by setupLifetimeLayout before anything is posted; onDestroy removes whichever
     * instance the field holds at that point.
     */
    var slideRunnable: Runnable = DelayedRunnable(11)
    /**
     * Set in onCreate before any setup method runs; the setup methods, click listeners and
     * onDestroy all read it.
     */
    lateinit var binding: SettingsBinding

    /**
     * Finishes through the default back handling, then plays the slide-out transition. When the
     * screen was opened with isFromSplashDeferredLink, it also starts LanguageActivity.
     */
    override fun onBackPressed() {
        @Suppress("DEPRECATION")
        super.onBackPressed()
        // Called after super so the custom transition replaces the default animation for this
        // finish.
        overridePendingTransition(R.anim.intro_slide_in_left, R.anim.intro_slide_out_right)
        if (intent.getBooleanExtra("isFromSplashDeferredLink", false)) {
            startActivity(Intent(this, LanguageActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays true while this screen exists; onDestroy sets it back to false.
        MainActivity.isInitialized = true
        binding = SettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logEvent("premium_activity_oncreate")
        // Read once here and passed into the setup methods; onBackPressed reads the same extra
        // again from the intent.
        val isFromSplashDeferredLink = intent.getBooleanExtra("isFromSplashDeferredLink", false)

        if (isFromSplashDeferredLink) {
            logEvent("premium_open_deferred_link")
        } else {
            logEvent("premium_open_normal")
        }
        // Billing preferences live in device-protected storage
        createDeviceProtectedStorageContext().getSharedPreferences("billing_preferences", MODE_PRIVATE)
        // A global listener that holds this activity; each onCreate replaces it.
        BillingConfig.listener = PremiumBillingListener(this, 9)

        // Draw behind a transparent status bar
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Needed for the statusBarColor and navigationBarColor values set below to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        val screenType = AppConfig.premiumScreenType
        // Types 1 and 3 are the two values that lead to setupWeeklyLayout, so only that layout
        // gets a black navigation bar.
        if (screenType == 1 || screenType == 3) {
            window.navigationBarColor = Color.BLACK
        }
        window.statusBarColor = Color.TRANSPARENT

        // Each visit shows the current variant and moves on to the next one
        when (AppConfig.premiumScreenType) {
            1 -> {
                setupWeeklyLayout(false, isFromSplashDeferredLink)
                // Stored after setup, so the next launch shows the next variant while this visit
                // keeps the current one.
                AppConfig.premiumScreenType = 2
            }

            else -> {
                when (AppConfig.premiumScreenType) {
                    2 -> {
                        setupLifetimeLayout(false, isFromSplashDeferredLink)
                        AppConfig.premiumScreenType = 3
                    }

                    3 -> {
                        setupWeeklyLayout(true, isFromSplashDeferredLink)
                        AppConfig.premiumScreenType = 4
                    }

                    4 -> {
                        setupLifetimeLayout(true, isFromSplashDeferredLink)
                        AppConfig.premiumScreenType = 1
                    }

                    // Variant 5 builds the weekly container inline instead of calling a setup
                    // method, then resets the counter to 1.
                    5 -> {
                        binding.weeklyLayout.visibility = View.VISIBLE
                        binding.sliderLayout.visibility = View.GONE
                        binding.offerLayout.visibility = View.GONE

                        // A new background scope is created for this call only.
                        CoroutineLauncher.createScope(AppDispatchers.background).launch { PremiumActivityDelayedLoad(this@PremiumActivity).run() }

                        binding.weeklyOptionView.setOnClickListener {
                            // Any exception thrown while starting the subscription is swallowed,
                            // so the screen stays as it is.
                            try {
                                PurchaseStore(this).subscribe(this, "jgrgzndfqu77nj2rkw", "zvatf")
                            } catch (_: Exception) {
                            }
                        }

                        // Restarts the app's launcher activity in a new, cleared task and marks it
                        // with isFromOpen. If there is no launch intent, a toast is shown instead.
                        // finishAffinity runs in both cases.
                        binding.weeklyButton.setOnClickListener { v ->
                            logEvent("premium_info_clicked")
                            val i = v.context.packageManager.getLaunchIntentForPackage(v.context.packageName)

                            i?.let {
                                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                it.putExtra("isFromOpen", true)
                                v.context.startActivity(it)
                            } ?: Toast.makeText(v.context, "Cannot open UpdateLangauge run on premium activity", Toast.LENGTH_LONG).show()
                            finishAffinity()
                        }

                        binding.weeklyLinkText.setOnClickListener {
                            logEvent("premium_privacy_clicked")
                            try {
                                val intent = Intent(Intent.ACTION_VIEW, "https://vendor.example/privacy".toUri())
                                startActivity(intent)
                            } catch (_: Exception) {
                            }
                        }

                        // The price comes from findPriceInfo(null). A null result gives "Get
                        // Weekly access at $1", and any exception sets the same fixed text.
                        try {
                            binding.weeklyPriceText.text = buildString {
                                append("Get Weekly access at ")
                                createDeviceProtectedStorageContext().getSharedPreferences("billing_preferences", MODE_PRIVATE)
                                append(BillingPriceProvider.findPriceInfo(null)?.price ?: "\$1")
                            }
                        } catch (_: Exception) {
                            binding.weeklyPriceText.text = "Get Weekly access at \$1"
                        }
                        AppConfig.premiumScreenType = 1
                    }
                }
            }
        }
    }

    /**
     * Removes the pending slide callback so it cannot run after destruction, clears the eight
     * Lottie views, and resets the MainActivity flag set in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(slideRunnable)
        binding.secondLottie.clearAnimation()
        binding.fourthLottie.clearAnimation()
        binding.sixthLottie.clearAnimation()
        binding.eighthLottie.clearAnimation()
        binding.firstLottie.clearAnimation()
        binding.thirdLottie.clearAnimation()
        binding.fifthLottie.clearAnimation()
        binding.seventhLottie.clearAnimation()
        MainActivity.isInitialized = false
    }

    /**
     * Shows the slider container and hides the other two. flag chooses lifetime or weekly pricing
     * and the Skip or Cancel label. The first button's runnable receives isFromSplashDeferredLink,
     * and the second receives flag.
     */
    fun setupLifetimeLayout(flag: Boolean, isFromSplashDeferredLink: Boolean) {
        binding.sliderLayout.visibility = View.VISIBLE
        binding.weeklyLayout.visibility = View.GONE
        binding.offerLayout.visibility = View.GONE

        // Cleared first so a repeated call still gives exactly four pages.
        pageIcons.clear()
        pageIcons.add(R.drawable.ic_premium_v1_dot)
        pageIcons.add(R.drawable.ic_premium_v1_time)
        pageIcons.add(R.drawable.ic_premium_v1_download)
        pageIcons.add(R.drawable.ic_premium_v1_ads)

        // If findActivity returns null, a toast is shown and nothing is launched. The catch only
        // sees exceptions thrown while creating or launching the coroutine, not those thrown
        // inside run(). In that case, when opened from the deferred link, it goes to
        // LanguageActivity.
        binding.sliderOptionView.setOnClickListener {
            logEvent("premium_price_1_clicked")
            val activity = findActivity()
            if (activity == null) {
                ToastUtil.showToast(this, "Something went wrong!! Please try again.")
                return@setOnClickListener
            }
            try {
                CoroutineLauncher.createScope(AppDispatchers.background).launch { PremiumActivityCalls(this@PremiumActivity, isFromSplashDeferredLink, activity).run() }
            } catch (e: Exception) {
                if (isFromSplashDeferredLink) {
                    ViewModelProvider(this)[ActivityActions::class.java].launchLanguageActivity(activity)
                }
            }
        }

        // Same pattern as sliderOptionView, but both the runnable and the fallback to
        // LanguageActivity depend on flag instead of the deferred-link extra.
        binding.sliderButton.setOnClickListener {
            logEvent("premium_price_2_clicked")
            val activity = findActivity()
            if (activity == null) {
                ToastUtil.showToast(this, "Something went wrong!! Please try again.")
                return@setOnClickListener
            }
            try {
                CoroutineLauncher.createScope(AppDispatchers.background).launch { PremiumActivityCalls_1(this@PremiumActivity, flag, activity).run() }
            } catch (e: Exception) {
                if (flag) {
                    ViewModelProvider(this)[ActivityActions::class.java].launchLanguageActivity(activity)
                }
            }
        }

        // Same relaunch intent as weeklyButton, but with no null branch, no toast and no
        // finishAffinity.
        binding.sliderSkipText.setOnClickListener {
            logEvent("premium_info_clicked")
            startActivity(packageManager.getLaunchIntentForPackage(packageName)!!.apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    putExtra("isFromOpen", true)
                })
        }

        // With flag set, the text uses the in-app product price, or "$3" when it is null.
        // Otherwise it uses the weekly price, or "$1", followed by " per week.". An exception
        // gives "Best offer $1 per week.".
        if (flag) {
            binding.sliderSkipText.text = getString(R.string.skip)

            try {
                binding.sliderPriceText.text = buildString {
                    append("Lifetime premium for just ")
                    append(PurchaseStore(this@PremiumActivity).getInAppProductInfo()?.price ?: "\$3")
                }
            } catch (_: Exception) {
                binding.sliderPriceText.text = "Lifetime premium for just \$3"
            }
        } else {
            binding.sliderSkipText.text = getString(R.string.cancel)
            try {
                binding.sliderPriceText.text = buildString {
                    append("Get premium for just ")
                    createDeviceProtectedStorageContext().getSharedPreferences("billing_preferences", MODE_PRIVATE)
                    append(BillingPriceProvider.findPriceInfo(null)?.price ?: "\$1")
                    append(" per week.")
                }

            } catch (_: Exception) {
                binding.sliderPriceText.text = "Best offer \$1 per week."
            }
        }

        // The adapter gets the pageIcons list filled just above.
        val adapter = ImagePagerAdapter(pageIcons)
        binding.sliderPager.adapter = adapter

        binding.sliderPager.addOnPageChangeListener(NoOpPageChangeListener())

        try {
            // Stored in the field before posting so onDestroy can remove this instance; it first
            // runs 2000 ms after setup.
            slideRunnable = DeferredActionRunnable(this, 22)
            handler.postDelayed(slideRunnable, 2000)
        } catch (_: Exception) {
        }
    }

    /**
     * Despite its name, this shows offerLayout. It mirrors setupLifetimeLayout: offerOptionView
     * receives isFromSplashDeferredLink and offerButton receives flag. The logged price event
     * names are swapped relative to the slider buttons.
     */
    fun setupWeeklyLayout(flag: Boolean, isFromSplashDeferredLink: Boolean) {
        binding.offerLayout.visibility = View.VISIBLE
        binding.weeklyLayout.visibility = View.GONE
        binding.sliderLayout.visibility = View.GONE

        binding.offerOptionView.setOnClickListener {
            logEvent("premium_price_2_clicked")
            val activity = findActivity()
            if (activity == null) {
                ToastUtil.showToast(this, "Something went wrong!! Please try again.")
                return@setOnClickListener
            }

            try {
                CoroutineLauncher.createScope(AppDispatchers.background).launch { PremiumActivityCalls_2(this@PremiumActivity, isFromSplashDeferredLink, activity).run() }
            } catch (e: Exception) {
                if (isFromSplashDeferredLink) {
                    ViewModelProvider(this)[ActivityActions::class.java].launchLanguageActivity(
                        activity
                    )
                }
            }
        }

        // Starts right away during setup, not on a click, in its own background scope.
        CoroutineLauncher.createScope(AppDispatchers.background).launch { PremiumActivityDelayedRefresh(this@PremiumActivity).run() }

        binding.offerButton.setOnClickListener {
            logEvent("premium_price_1_clicked")
            val activity = findActivity()
            if (activity == null) {
                ToastUtil.showToast(this, "Something went wrong!! Please try again.")
                return@setOnClickListener
            }

            try {
                CoroutineLauncher.createScope(AppDispatchers.background).launch { PremiumActivityCalls_3(this@PremiumActivity, flag, activity).run() }
            } catch (e: Exception) {
                if (flag) {
                    ViewModelProvider(this)[ActivityActions::class.java].launchLanguageActivity(
                        activity
                    )
                }
            }
        }

        // Relaunches the launcher activity the same way as sliderSkipText.
        binding.offerSkipText.setOnClickListener {
            logEvent("premium_info_clicked")
            startActivity(packageManager.getLaunchIntentForPackage(packageName)!!.apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    putExtra("isFromOpen", true)
                })
        }

        // Uses the same price sources and fallbacks as the slider layout, written into
        // offerPriceText.
        if (flag) {
            binding.offerSkipText.text = getString(R.string.skip)
            try {
                binding.offerPriceText.text = buildString {
                    append("Lifetime premium for just ")
                    append(PurchaseStore(this@PremiumActivity).getInAppProductInfo()?.price ?: "\$3")
                }
            } catch (_: Exception) {
                binding.offerPriceText.text = "Lifetime premium for just \$3"
            }
        } else {
            binding.offerSkipText.text = getString(R.string.cancel)
            try {

                binding.offerPriceText.text = buildString {
                    append("Get premium for just ")
                    createDeviceProtectedStorageContext().getSharedPreferences("billing_preferences", MODE_PRIVATE)

                    append(BillingPriceProvider.findPriceInfo(null)?.price ?: "\$1")

                    append(" per week.")
                }
            } catch (e: Exception) {
                binding.offerPriceText.text = "Best offer \$1 per week."
            }
        }
    }
}

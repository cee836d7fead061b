/*
 * Prepares the application process at startup: gives non-main processes their own WebView data
 * directory, records the application context and resets the shared callback registry. It then runs
 * initialize unless Guard reports a restriction. initialize fires several background tasks on
 * Dispatchers.IO without waiting for them. It then sets up, in order, Firebase, billing, the
 * shared networking client, AppsFlyer purchase observing, WorkManager and FileDownloader, seeds
 * default sites once, and copies resource strings into AppConfig. Only the AppsFlyer and
 * WorkManager blocks catch their own exceptions. Anything else thrown in initialize reaches
 * onCreate's catch, which logs it and skips the remaining steps.
 */
package video.downloader.fastdownloader.download.activities

import app.compare.AppUtils
import android.app.Application
import android.content.SharedPreferences
import android.os.Build
import app.status.StatusPrefs
import android.webkit.WebView
import androidx.work.WorkManager
import app.billing.BillingConfig
import app.billing.PurchaseStore
import com.appsflyer.AppsFlyerLib
import com.appsflyer.api.PurchaseClient
import com.appsflyer.api.Store
import app.config2.AppConfig
import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import app.dispatch.DispatchingCallback
import guard.Guard
import app.handlers.AdsInitTask
import com.google.firebase.FirebaseApp
import app.ui.wrap.MultiCaseLambda
import listeners.SimpleCompleteListener
import app.json.AdLogger
import navigation.NavigationHelper
import registry.Holder
import com.liulishuo.filedownloader.FileDownloader
import app.handlers.addNewTabCoroutine
import kotlinx.coroutines.launch
import app.handlers.DailymotionTokenFetcher
import app.handlers.DefaultSitesSeeder
import app.handlers.AppLaunchTaskI
import video.downloader.fastdownloader.download.R
import work.ActivityHolder
import wrapper.CallbackWrapper
import com.androidnetworking.AndroidNetworking
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File
import java.util.concurrent.TimeUnit

class App : Application() {

    override fun onCreate() {
        super.onCreate()

        // Secondary processes get their own WebView data directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Application.getProcessName exists only from API 28, hence the version check. In the
            // main process it equals packageName, so only other processes get a suffix.
            if (packageName != Application.getProcessName()) {
                WebView.setDataDirectorySuffix(Application.getProcessName())
            }
        }


        ActivityHolder.context = applicationContext

        val callbackSource = MultiCaseLambda(this, 4)
        val registry = Holder.registry
        // The callback swap and the clearing of all four cached fields happen under the registry's
        // lock. Code that synchronizes on the same object therefore sees either the old state or
        // the fully reset one, never a mix.
        synchronized(registry) {
            registry.callback = CallbackWrapper(callbackSource, 6)
            registry.cachedResult = null
            registry.cachedError = null
            registry.cachedRequest = null
            registry.cachedSource = null
        }
        try {
            ActivityHolder.context = applicationContext
            // When this returns true, onCreate stops here and initialize never runs. workManager
            // then stays uninitialized, and reading App.workManager throws
            // UninitializedPropertyAccessException.
            if (Guard.isRestricted(this)) {
                ActivityHolder.context = applicationContext
                return
            }

            // ExceptionInInitializerError is an Error, not an Exception, so it needs its own
            // catch. In either case the failure is logged, the steps after the throwing one are
            // skipped, and startup continues.
            initialize()

        } catch (error: ExceptionInInitializerError) {
            AdLogger.log("App initialization failed: " + error)
        } catch (error: Exception) {
            AdLogger.log("App initialization failed: " + error)
        }
    }

    fun initialize() {
        val dispatcher = Dispatchers.IO
        // These launches are not awaited. Their work runs on IO threads alongside the rest of
        // initialize and may finish after onCreate returns.
        CoroutineLauncher.scope(dispatcher).launch { addNewTabCoroutine(this@App) }

        CoroutineLauncher.launch(
            CoroutineLauncher.scope(dispatcher),
            null,
            null,
            AdsInitTask(this, null),
            3
        )

        CoroutineLauncher.scope(dispatcher).launch { DailymotionTokenFetcher(this@App).fetch() }

        FirebaseApp.initializeApp(this)

        NavigationHelper.register(DispatchingCallback(this, 7))

        // Mode 0 is MODE_PRIVATE.
        StatusPrefs.sharedPreferences = getSharedPreferences("VIDEO_DOWNLOADER_MEDIA_STATUS_SAVER", 0)

        val billingHandler = PurchaseStore(this)

        val subscriptionProducts = mutableListOf("subs_vid")
        BillingConfig.subsProductIds.value.addAll(subscriptionProducts)

        val inAppProducts = mutableListOf("pro_downloader")
        BillingConfig.inAppProductIds.value.addAll(inAppProducts)

        // Billing Client Setup
        if (BillingConfig.billingClient == null) {
            // connect runs only while no billing client exists, so a later call to initialize
            // reuses the existing one. PurchaseStore is still constructed every time.
            AdLogger.log("Setup new billing client")
            billingHandler.connect()
        }

        // Shared client with a 10 MB disk cache and 60 s timeouts
        val cacheDir = File(applicationContext.getCacheDir(), "cache_an")

        // 10485760 bytes is 10 × 1024 × 1024. The cache lives in cache_an under the app's cache
        // directory, which Android may clear.
        val baseClient = OkHttpClient.Builder().cache(Cache(cacheDir, 10485760))
        baseClient.connectTimeout(60, TimeUnit.SECONDS)
        baseClient.readTimeout(60, TimeUnit.SECONDS)
        baseClient.writeTimeout(60, TimeUnit.SECONDS)

        // A new client replaces the shared one on every call to initialize(); Fast Android
        // Networking's request queue and image loader are set up with it.
        AndroidNetworking.initialize(applicationContext, baseClient.build())

        // Observe Subscriptions
        try {
            // init must run before start. If either throws, the empty catch also skips
            // startPurchaseObserving, and nothing is logged.
            val appsFlyer = AppsFlyerLib.getInstance()
            appsFlyer.init("YOUR_APPSFLYER_DEV_KEY", null, this)
                .start(this, "YOUR_APPSFLYER_DEV_KEY", AppUtils)

            startPurchaseObserving()
        } catch (error: Exception) {
        }



        // WorkManager Initialization
        try {
            // If getInstance throws, workManager stays uninitialized and later reads throw.
            // FileDownloader's setup and the app-open ad setup are skipped too.
            workManager = WorkManager.getInstance(applicationContext)
            FileDownloader.setup(applicationContext)
            MultiCaseLambda(this, 7).invoke()
        } catch (exception: Exception) {
        }

        val laterDispatcher = Dispatchers.IO
        // This task is launched only after the WorkManager block, so it sees workManager assigned
        // unless that block failed.
        CoroutineLauncher.launch(
            CoroutineLauncher.scope(laterDispatcher),
            null,
            null,
            AppLaunchTaskI(this, null),
            3
        )

        val sharedPreferences: SharedPreferences = applicationContext.getSharedPreferences(
            "DownloaderSharedPref",
            MODE_PRIVATE
        )
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        // On first run getBoolean returns the default false, so the flag is set and seeding is
        // launched; every later start reads true and skips it. The flag is saved before seeding
        // begins, so a seeding run that fails or is cut short is not retried.
        if (!sharedPreferences.getBoolean("firstTimeAddHomeWebsites", false)) {
            editor.putBoolean("firstTimeAddHomeWebsites", true)
            editor.apply()
            // Inside launch, this is the CoroutineScope, which is passed to the seeder together
            // with the App.
            CoroutineLauncher.scope(laterDispatcher).launch { DefaultSitesSeeder(this, this@App).seed() }
        }

        // Shared texts
        AppConfig.fbDownloaderText = getResources().getString(R.string.free_downloader_fb)
        getResources().getString(R.string.admob_app_id)
        AppConfig.whatsappSplashText = getResources().getString(R.string.text_whatsapp_splashscreen)
    }

    fun startPurchaseObserving() {
        // Runs only after AppsFlyer init and start succeed. Each call builds a new PurchaseClient
        // for the Google store with sandbox off, logging both subscription and in-app purchases,
        // and starts observing transactions at once.
        PurchaseClient.Builder(applicationContext, Store.GOOGLE)
            .logSubscriptions(true)
            .autoLogInApps(true)
            .setSandbox(false)
            .setSubscriptionPurchaseEventDataSource(SimpleCompleteListener(11))
            .setInAppPurchaseEventDataSource(SimpleCompleteListener(12))
            .build()
            .startObservingTransactions()
    }

    companion object {
        @JvmStatic
        lateinit var workManager: WorkManager
    }
}

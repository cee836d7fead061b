package video.downloader.fastdownloader.download

import app.chat.summarize.ApiServiceProvider
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (README): runs the app from its launcher twice (a first run, then a second one with what the
 * first saved), follows each activity that a screen starts, writes a PNG of each screen to target/screens/ and
 * prints its visible texts. A screen that waits for the user gets Back, which moves onboarding on. -Dlink=URL hands
 * the link to MainActivity as shared text.
 * A screen with a Done button (the language pick) gets a click on it first, as a user confirms the shown choice.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRunner {
    private val dir = File("target/screens").apply { mkdirs() }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("App: ${app.javaClass.name}")
        // The explore tab and the trends screens call these web APIs through local stand-ins.
        video.downloader.fastdownloader.download.api.ApiConstants.dailymotionBaseUrl = standin.DailymotionGraphqlServer().baseUrl()
        video.downloader.fastdownloader.download.api.ApiConstants.trendsBaseUrl = standin.TrendsServer().baseUrl()
        // The Shots tab and hot videos (short-video backend), trending and movies (Dailymotion's REST API).
        video.downloader.fastdownloader.download.api.ApiConstants.drariVoBaseUrl = standin.ShortVideoServer().baseUrl()
        video.downloader.fastdownloader.download.api.ApiConstants.dailymotionApiBaseUrl = standin.DailymotionServer().baseUrl()
        // The AI captions screen (chat completions) and the web summarize chat.
        video.downloader.fastdownloader.download.activities.generateAi.api.CommonAiApi.BASE_URL = standin.ChatCompletionsServer().baseUrl() + "v1/"
        ApiServiceProvider.BASE_URL = standin.SummarizerServer().baseUrl()
        // The device has a WebView provider, so the splash routes on past the no-WebView screen.
        org.robolectric.shadows.ShadowWebView.setCurrentWebViewPackage(
            android.content.pm.PackageInfo().apply { packageName = "com.google.android.webview" })
        // The main screen binds FileDownloader's download service; Robolectric needs its binder handed in.
        val service = com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService::class.java
        shadowOf(app).setComponentNameAndServiceForBindService(android.content.ComponentName(app, service),
            Robolectric.setupService(service).onBind(Intent(app, service)))
        for (run in 1..2) {
            var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: return println("No launcher activity in the manifest")
            println("=== run $run")
            for (step in 1..8) {
                intent = visit(run, step, intent!!) ?: break
            }
        }
    }

    private fun visit(run: Int, step: Int, intent: Intent): Intent? {
        val name = intent.component?.className ?: return null.also { println("--- leaves the app: ${intent.action}") }
        val link = System.getProperty("link")
        if (name.endsWith(".MainActivity") && !link.isNullOrBlank()) {
            intent.setAction(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        }
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup()
        val activity = controller.get()
        if (activity is video.downloader.fastdownloader.download.activities.MainActivity && !link.isNullOrBlank()) {
            shadowOf(Looper.getMainLooper()).idle()
            println("--- shared link: the home tab loads ${shadowOf(activity.homeFragment.binding.webView).lastLoadedUrl}")
        }
        val next = waitForNext(activity, 40) ?: run {
            snapshot(activity, "run$run-$step-${activity.javaClass.simpleName}")
            // The user confirms what a screen shows with its Done button (the language pick), else presses Back.
            val done = ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, "Done", View.FIND_VIEWS_WITH_TEXT) }
            done.firstOrNull { it.isShown }?.performClick()
            var started: Intent? = waitForNext(activity, 10)
            for (press in 1..12) {
                if (started != null || activity.isFinishing) break
                activity.onBackPressed()
                started = waitForNext(activity, 10)
            }
            return started.also { controller.pause().stop().destroy() }
        }
        snapshot(activity, "run$run-$step-${activity.javaClass.simpleName}")
        controller.pause().stop().destroy()
        return next
    }

    /** Lets the screen's timers run, one second of clock at a time, until it starts another activity. */
    private fun waitForNext(activity: Activity, seconds: Int): Intent? {
        repeat(seconds) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(20)
            shadowOf(activity).nextStartedActivity?.let { return it }
        }
        return null
    }

    private fun snapshot(activity: Activity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("--- $name (target/screens/$name.png)")
        texts(root).forEach { println("  $it") }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}

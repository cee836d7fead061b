/*
 * Each test drives one smaller screen: premium variants chosen through the static
 * AppConfig.premiumScreenType, the home-theme chooser, feedback mail, the privacy page, the
 * website picker backed by the Room WebSiteHome table, and settings. Most assertions read shadow
 * state such as toasts, started intents, result codes, dialogs and WebView loads. Where a screen
 * works in the background, the test loops idle-and-sleep a bounded number of times and stops as
 * soon as the awaited effect appears. Static fields such as premiumScreenType and
 * DownloadDatebase.instance are set directly and are not restored afterwards.
 */
package video.downloader.fastdownloader.download.activities

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.room.Room
import app.config2.AppConfig
import video.downloader.fastdownloader.download.Database.DownloadDatebase
import app.network.NetworkUtils
import app.prefs.PreferenceStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import video.downloader.fastdownloader.download.R
import testsupport.goOnline

@RunWith(RobolectricTestRunner::class)
class PremiumScreensTest {
    // The variant's fallback price shows, and a purchase tap ends unpaid with the screen's message.
    @Test
    fun premiumShowsFallbackPriceAndStaysUnpaid() {
        // Setup changes premiumScreenType from 2 to 3, as asserted below, while the activity picks
        // which layout to show.
        AppConfig.premiumScreenType = 2
        val activity = Robolectric.buildActivity(PremiumActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.binding.sliderLayout.visibility)
        assertEquals("Get premium for just \$1 per week.", activity.binding.sliderPriceText.text.toString())
        assertEquals(3, AppConfig.premiumScreenType)
        activity.binding.sliderButton.performClick()
        // Up to 100 rounds of idling plus a 20 ms sleep, about two seconds, waiting for the
        // purchase attempt's toast.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ShadowToast.getTextOfLatestToast() != null) break
            Thread.sleep(20)
        }
        assertEquals("Something went wrong!! Please try again.", ShadowToast.getTextOfLatestToast())
        // The failed purchase leaves the user without premium.
        assertFalse(NetworkUtils.isPremium(activity))
    }

    // On the weekly variant the intro's first dot, once played, hands on to its own second dot.
    @Test
    fun premiumIntroFirstDotPlaysTheSecond() {
        AppConfig.premiumScreenType = 5
        val activity = Robolectric.buildActivity(PremiumActivity::class.java).setup().get()
        val first = activity.binding.lottieFirst
        // Polls up to 200 times until the second dot is hidden, which is its state while the first
        // dot plays.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.binding.lottieSecond.visibility == View.GONE) break
            Thread.sleep(20)
        }
        assertEquals(View.GONE, activity.binding.lottieSecond.visibility)
        // Reaches LottieAnimationView's private lottieDrawable through reflection, so endAnimation
        // can end the first dot at once instead of waiting for playback.
        val drawable = com.airbnb.lottie.LottieAnimationView::class.java.getDeclaredField("lottieDrawable")
        (drawable.apply { isAccessible = true }.get(first) as com.airbnb.lottie.LottieDrawable).endAnimation()
        assertEquals(View.VISIBLE, activity.binding.lottieSecond.visibility)
    }

    // The home-theme screen stores and hands back the chosen home (2 advanced, 1 simple).
    @Test
    fun homeThemeReturnsChoice() {
        // Starts from the simple home, so the choice made below is a change.
        PreferenceStore(RuntimeEnvironment.getApplication()).putBoolean("isShowAdvanceView", false)
        val controller = Robolectric.buildActivity(HomeThemeActivity::class.java).setup()
        val activity = controller.get()
        (activity.binding.player as View).performClick()
        val actions = activity.binding.actions as ImageView
        // Sends only an ACTION_UP at (0,0). The assertions show that the release alone is enough
        // to finish the screen.
        actions.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        assertTrue(activity.isFinishing)
        // The result code carries the chosen home, and the preference is now true for the advanced
        // view.
        assertEquals(2, shadowOf(activity).resultCode)
        assertTrue(activity.savevalues.getBoolean("isShowAdvanceView"))
    }

    // A checked issue and a tap on send open a mail chooser to the feedback address.
    @Test
    fun feedbackSendsMail() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        (activity.binding.optionBox1 as CheckBox).performClick()
        // The submit button is clickable here, after a box has been checked.
        assertTrue((activity.binding.submitButton as Button).isClickable)
        (activity.binding.submitButton as Button).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        // The chooser wraps the actual mail intent in EXTRA_INTENT.
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // Decoded so the newline, the dash and the checked option's label can be matched as plain
        // text.
        val uri = Uri.decode(mail.data.toString())
        assertTrue(uri.startsWith("mailto:feedback@mail.example?subject="))
        assertTrue(uri.contains("\n-" + (activity.binding.optionBox1 as CheckBox).text))
    }

    // The privacy screen loads the policy page.
    @Test
    fun privacyPolicyLoadsPage() {
        goOnline()
        val activity = Robolectric.buildActivity(PrivacyPolicyActivity::class.java).setup().get()
        assertEquals("https://policy.example/privacy", shadowOf(activity.binding.fourth as WebView).lastLoadedUrl)
    }

    // A tap on a website row puts it on home or takes it off, keeping at least 7.
    @Test
    fun moreWebsitesTogglesHomeSites() {
        // Builds a Room database under the app's database name and installs it as the static
        // instance. Main-thread queries are allowed so the test can read it synchronously.
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), DownloadDatebase::class.java, "VideoDownlaoderDatebase")
            .allowMainThreadQueries().build()
        DownloadDatebase.instance = db
        // App's first-run seeding of the 23 default sites runs in the background: let it end, then start from none
        for (i in 0 until 250) {
            // Polls up to 250 times at 20 ms, about five seconds, for the 23 seeded rows, then
            // deletes them all. This way seeding cannot add rows after the test's own inserts.
            if (db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM WebSiteHome").use { it.moveToFirst(); it.getInt(0) } >= 23) break
            Thread.sleep(20)
        }
        db.openHelper.writableDatabase.execSQL("DELETE FROM WebSiteHome")
        // Inserts nine sites: ids 1 to 7 are on home (webSiteAdded 1) and 8 and 9 are off, so
        // homeWebsiteCount starts at exactly the minimum of 7.
        for (id in 1..9) {
            db.openHelper.writableDatabase.execSQL(
                "INSERT INTO WebSiteHome (webSiteId, webSiteName, webSiteTag, webSiteAdded) VALUES (?, ?, ?, ?)",
                arrayOf<Any?>(id, "site$id", "tag$id", if (id <= 7) 1 else 0))
        }
        val activity = Robolectric.buildActivity(MoreWebsitesActivity::class.java).setup().get()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            // The Pinterest row gets its click listener only once the screen has loaded its data,
            // so the listener serves as the ready signal.
            if (activity.binding.tvPinterest.hasOnClickListeners()) break
            Thread.sleep(20)
        }
        fun added(id: Int) = db.openHelper.readableDatabase
            .query("SELECT webSiteAdded FROM WebSiteHome WHERE webSiteId = ?", arrayOf<Any?>(id)).use { it.moveToFirst(); it.getInt(0) }
        assertEquals(7, activity.homeWebsiteCount)
        // At 7, the tap that would remove Facebook (id 1) is refused with a toast. After Pinterest
        // (id 9) is added the count is 8, so the same tap then removes Facebook and the count
        // returns to 7.
        activity.binding.tvFacebook.performClick()
        assertEquals("Select at least 7", ShadowToast.getTextOfLatestToast())
        assertEquals(1, added(1))
        activity.binding.tvPinterest.performClick()
        assertEquals(1, added(9))
        assertEquals(8, activity.homeWebsiteCount)
        activity.binding.tvFacebook.performClick()
        assertEquals(0, added(1))
        assertEquals(7, activity.homeWebsiteCount)
    }

    // Settings rows store their options, which the screen reads back when opened again; the Pro row opens the premium screen.
    @Test
    fun settingsStoreAndReadBackOptions() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        (activity.binding.value2 as View).performClick()
        // The value2 row turns the downloadOverWifi preference on.
        assertTrue(activity.getPrefs().getBoolean("downloadOverWifi"))
        (activity.binding.footerView as View).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Picks Bing in the search engine dialog and confirms. The preference stores the search
        // URL, while the screen shows the engine's name.
        dialog.findViewById<RadioButton>(R.id.bing).isChecked = true
        dialog.findViewById<View>(R.id.yesButton).performClick()
        assertEquals("https://www.bing.com/videos/search?q=", activity.getPrefs().getString("searchEngineURL"))
        (activity.binding.content as View).performClick()
        assertEquals(PremiumActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // A second instance reads the saved preferences, showing that both the engine name and the
        // switch state persist.
        val again = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertEquals("Bing", (again.binding.nameInput as TextView).text.toString())
        assertTrue((again.binding.value2 as CompoundButton).isChecked)
    }
}

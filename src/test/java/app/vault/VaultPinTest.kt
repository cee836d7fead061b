/*
 * Walks the PIN flow through three activities: SetupAuthenticationActivity takes digits as clicks
 * on the keypad's text views, the intent it starts is handed to SecurityQuestionActivity, and that
 * screen's submit stores the PIN in PreferenceStore under privatePassword. A second
 * SetupAuthenticationActivity then shows its login layout and checks typed PINs against the stored
 * one. type returns the next started intent, or null when the digits started no screen.
 */
package app.vault

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.prefs.PreferenceStore
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import video.downloader.fastdownloader.download.activities.privateVault.PrivateVaultActivity
import video.downloader.fastdownloader.download.activities.privateVault.SecurityQuestionActivity
import video.downloader.fastdownloader.download.activities.privateVault.SetupAuthenticationActivity

// A 4-digit PIN typed twice on the keypad and a security answer save the PIN and open the vault;
// on the lock screen a wrong PIN is refused and the right one opens the vault.
@RunWith(RobolectricTestRunner::class)
class VaultPinTest {
    private fun type(activity: SetupAuthenticationActivity, pin: String): Intent? {
        // Each character clicks the keypad view whose text is that digit, so "1234" is four
        // clicks.
        pin.forEach { d -> keyFor(activity.binding.keypad.root, d.toString()).performClick() }
        // Advances 100 ms of main looper time so any delayed handling of the last digit runs
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return shadowOf(activity).nextStartedActivity
    }

    private fun keyFor(root: View, digit: String): View {
        val found = ArrayList<View>()
        // FIND_VIEWS_WITH_TEXT matches text that contains the digit, ignoring case, so the
        // exact-text check below drops partial matches; first() throws if no key matches.
        root.findViewsWithText(found, digit, View.FIND_VIEWS_WITH_TEXT)
        return found.first { (it as TextView).text == digit }
    }

    @Test
    fun pinIsSetThenWrongPinRefusedAndRightPinOpensVault() {
        val setup = Robolectric.buildActivity(SetupAuthenticationActivity::class.java).setup().get()
        setup.binding.nextButton.performClick()
        // The first entry only records the PIN and starts nothing; the repeated entry must match
        // for the flow to move on.
        assertNull(type(setup, "1234"))
        val confirmed = type(setup, "1234")!!
        assertEquals(SecurityQuestionActivity::class.java.name, confirmed.component!!.className)

        val question = Robolectric.buildActivity(SecurityQuestionActivity::class.java, confirmed).setup().get()
        (question.binding.answerInput as EditText).setText("Rex")
        (question.binding.submitButton as View).performClick()
        assertEquals(PrivateVaultActivity::class.java.name, shadowOf(question).nextStartedActivity.component!!.className)
        assertEquals("1234", PreferenceStore(question).getString("privatePassword"))

        val lock = Robolectric.buildActivity(SetupAuthenticationActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, lock.binding.loginLayout.visibility)
        // A wrong PIN starts no screen and makes the error text visible instead.
        assertNull(type(lock, "9999"))
        assertEquals(View.VISIBLE, lock.binding.errorText.visibility)
        assertEquals(PrivateVaultActivity::class.java.name, type(lock, "1234")!!.component!!.className)
    }
}

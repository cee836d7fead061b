/*
 * Shows AnimationDialogFragment in a plain FragmentActivity and clicks its button four times,
 * checking which animation views are visible after each click. The first three clicks move the
 * dialog to step 3 while it stays added. The fourth dismisses it, which takes effect only once the
 * main looper is drained.
 */
package app.onboarding

import android.view.View
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The step dialog: the button moves through the animation pairs and closes after the last one. */
@RunWith(RobolectricTestRunner::class)
class StartOnboardingDialogTest {
    @Test
    fun buttonStepsThroughTheAnimationsThenCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = AnimationDialogFragment()
        dialog.show(activity.supportFragmentManager, "intro")
        // The dialog's view and binding exist only after the show transaction has run on the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle()
        val binding = dialog.binding
        assertEquals(View.VISIBLE, binding.animation1.visibility)
        assertEquals(View.GONE, binding.animation3.visibility)

        binding.button.performClick()
        assertEquals(View.GONE, binding.animation1.visibility)
        assertEquals(View.VISIBLE, binding.animation3.visibility)
        assertEquals(View.VISIBLE, binding.animation4.visibility)
        binding.button.performClick()
        assertEquals(View.VISIBLE, binding.animation5.visibility)
        binding.button.performClick()
        assertEquals(View.VISIBLE, binding.animation6.visibility)
        assertEquals(3, dialog.step)
        assertTrue(dialog.isAdded)

        binding.button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
    }
}

package testsupport

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper's due work until the condition holds; background work gets up to 30 s. */
fun waitFor(done: () -> Boolean) {
    for (i in 0 until 1200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(25)
    }
    throw AssertionError("timed out")
}

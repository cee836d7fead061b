/*
 * Checks the notification permission through the permissions library twice. In the first round the
 * permission is not held, and the system prompt's result is driven by hand as a denial. In the
 * second round the shadow application grants the permission first. Both rounds report through a
 * FlagNotifyingListener whose lambda adds each Boolean to one shared list, and the list is cleared
 * between rounds.
 */
package app.compare

import android.content.Intent
import android.content.pm.PackageManager
import app.config2.FlagNotifyingListener
import app.permission.PermissionDialogConfig
import com.nabinbhandari.android.permissions.Permissions
import com.nabinbhandari.android.permissions.PermissionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionRequestTest {
    private val permission = "android.permission.POST_NOTIFICATIONS"

    @Test
    fun notificationPermissionAnswerReachesTheDownload() {
        val context = RuntimeEnvironment.getApplication()
        // A list rather than a single flag, so that every delivery of the answer is kept and can
        // be checked.
        val answers = ArrayList<Boolean>()
        val config = PermissionDialogConfig().apply { title = "Permission required"; buttonText = "Retry" }
        Permissions.check(context, arrayOf(permission), "Retry", config, FlagNotifyingListener(2) { answers.add(it as Boolean); Unit })
        // Not held: the system is asked, and a refusal reaches the callback only as false (the
        // handler's hooks may each send it).
        val request = shadowOf(context).nextStartedActivity
        // Replays the started request intent into a real PermissionsActivity, so that its result
        // handler can be called directly.
        val activity = Robolectric.buildActivity(PermissionsActivity::class.java, Intent(request)).create().get()
        activity.onRequestPermissionsResult(6739, arrayOf(permission), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(answers.isNotEmpty() && answers.none { it })
        answers.clear()

        shadowOf(context).grantPermissions(permission)
        Permissions.check(context, arrayOf(permission), "Retry", config, FlagNotifyingListener(2) { answers.add(it as Boolean); Unit })
        // Exactly one true, and it has arrived by the time check returns.
        assertEquals(listOf(true), answers)
    }
}

/*
 * Restarts the shared progress dialog against the stored activity whenever this suspend call runs.
 */
package app.home

import androidx.fragment.app.FragmentActivity
import app.dialog.ProgressDialogHolder

class ActivityRefreshCoroutine(
    private val activity: FragmentActivity
) {

    suspend operator fun invoke() {

        ProgressDialogHolder.restart(activity)

    }
}

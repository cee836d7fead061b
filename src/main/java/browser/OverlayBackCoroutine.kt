package browser

import android.view.View
import app.home.BrowserFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Back on the home tab while its overlay is showing: closes the overlay, so a later Back reaches
 * the home screen's own handling.
 */
class OverlayBackCoroutine(private val fragment: BrowserFragment) {
    suspend fun invoke(scope: CoroutineScope) {
        fragment.binding.overlayLayout.visibility = View.GONE
    }
}

package app.selection

import android.content.Intent
import androidx.fragment.app.Fragment
import app.prefs.PreferenceStore
import app.search.VideoHubRegion

/**
 * Receives the short link that AppUtils.shareDeepLink builds for a video and shares it as text
 * (kind 5: the Shots player's share button, ClickDispatcher case 6, [owner] is its fragment);
 * kind 1 takes the region picked in the explore region picker.
 */
class SelectionCallback(val owner: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(link: Any?): Any? {
        if (kind == 1) {
            // Kind 1: the explore region picker (CountryWiseVideoActivity); the chosen region is
            // saved as the Dailymotion preferred country and the picker closes.
            val picker = owner as android.app.Activity
            PreferenceStore(picker).putString("regionDailymotionCode", (link as VideoHubRegion).code)
            picker.finish()
            return Unit
        }
        val fragment = owner as Fragment
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, "\nHey my friend see this amazing video.\n\n " + link)
        fragment.startActivity(Intent.createChooser(intent, "Share video"))
        return Unit
    }
}

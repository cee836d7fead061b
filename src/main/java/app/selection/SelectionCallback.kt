package app.selection

import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Receives the short link that AppUtils.shareDeepLink builds for a video and shares it as text
 * (kind 5: the Shots player's share button, ClickDispatcher case 6, [owner] is its fragment).
 */
class SelectionCallback(val owner: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(link: Any?): Any? {
        val fragment = owner as Fragment
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, "\nHey my friend see this amazing video.\n\n " + link)
        fragment.startActivity(Intent.createChooser(intent, "Share video"))
        return Unit
    }
}

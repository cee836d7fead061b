/*
 * Opens DrariVoDetailActivity from the fragment when invoked; the Boolean argument is ignored.
 */
package app.drarivo

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import video.downloader.fastdownloader.download.activities.DrariVoDetailActivity

class DrariVoDetailLauncher(
    private val fragment: ShotsItemFragment,
    private val context: FragmentActivity,
    private val kind: Int
) : (Boolean) -> Unit {
    override fun invoke(inFeed: Boolean) {
        // Every branch builds the same explicit intent, so the kind value given at construction
        // does not change what opens.
        when (kind) {
            0 -> {
                // The intent is started through the fragment, which throws if it is not attached
                // to a host.
                val intent = Intent(context, DrariVoDetailActivity::class.java)
                fragment.startActivity(intent)
            }
            1 -> {
                val intent = Intent(context, DrariVoDetailActivity::class.java)
                fragment.startActivity(intent)
            }
            else -> {
                val intent = Intent(context, DrariVoDetailActivity::class.java)
                fragment.startActivity(intent)
            }
        }
    }
}

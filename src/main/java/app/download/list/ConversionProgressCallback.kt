package app.download.list

import android.widget.TextView
import app.model.BindingHolder

/**
 * The conversion's status messages (ScreenshotHelper.convertMp4ToMp3's status, called on the IO
 * thread) shown in the progress sheet's message text, posted to the view's thread.
 */
class ConversionProgressCallback(private val binding: BindingHolder, val kind: Int) : (String) -> Unit {
    override fun invoke(status: String) {
        binding.root.post { (binding.first as TextView).text = status }
    }
}

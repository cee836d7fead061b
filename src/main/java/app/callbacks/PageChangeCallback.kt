package app.callbacks

import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.handlers.HowToUseListCoroutine
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.activities.HowToUseActivity
import video.downloader.fastdownloader.download.statussaver.fragment.ViewFragment

/**
 * Page-change callback of a pager; kind tells whose. Kind 5 is the how-to pager: each selected
 * page rebuilds its indicator dots and containers (HowToUseListCoroutine). Kind 6 is the status
 * viewer's pager: the download button shows whether the selected status is saved.
 */
class PageChangeCallback(private val target: Any, private val kind: Int) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        when (kind) {
            5 -> {
                val activity = target as HowToUseActivity
                activity.lifecycleScope.launch { HowToUseListCoroutine(activity, position)() }
            }
            6 -> (target as ViewFragment).updateStatusButton(position)
        }
    }
}

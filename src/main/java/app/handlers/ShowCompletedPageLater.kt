package app.handlers

import androidx.viewpager.widget.ViewPager
import app.download.ui2.DownloadedFragment
import kotlinx.coroutines.delay

suspend fun showCompletedPageLater()
{
    // Waits two seconds before touching the pager.
    delay(2000L)
    if(DownloadedFragment.instance==null)
    {
        // Without a shared instance there is no pager to move.
        return
    }
    val shared=DownloadedFragment.instance!!
    // The pager moves to page 1 only when pendingPage is 0.
    if(DownloadedFragment.pendingPage==0)
    {
        (shared.binding.subtitleText as ViewPager).currentItem=1
    }
}

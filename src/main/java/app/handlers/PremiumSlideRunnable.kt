package app.handlers

import video.downloader.fastdownloader.download.activities.PremiumActivity

/** Moves the premium slider to its next page every 2 s, back to the first after the last. */
class PremiumSlideRunnable(private val page: PremiumActivity) : Runnable {
    override fun run() {
        page.handler.postDelayed(page.slideRunnable, 2000)
        val pager = page.binding.sliderPager
        if (pager.currentItem == page.pageIcons.size - 1) {
            pager.setCurrentItem(0, true)
        } else {
            pager.setCurrentItem(pager.currentItem + 1, true)
        }
    }
}

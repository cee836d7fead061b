package app.media

import facebook.ResolutionComparator
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

object VideoUrlUtils {
    /**
     * Orders scraped links highest resolution first, as the quality sheet lists them. A resolution
     * that is not a number throws.
     */
    @JvmStatic
    fun prepareVideoUrls(links: MutableList<VideoUrls>) {
        if (links.size > 1) links.sortWith(ResolutionComparator(0))
        links.reverse()
    }
}

package adapters

import app.search.VideoHubRegion
import java.util.Locale

/**
 * The regions the explore screens offer for Dailymotion's preferred country: every ISO country with
 * its English name and lower-case code ("pk"), sorted by name.
 */
object RegionProvider {

    fun getRegions(): List<VideoHubRegion> = Locale.getISOCountries()
        .map { VideoHubRegion(Locale("", it).getDisplayCountry(Locale.ENGLISH), it.lowercase(Locale.ROOT)) }
        .sortedBy { it.name }
}

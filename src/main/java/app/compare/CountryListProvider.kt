package app.compare

import app.click.TrendsRegionModel
import java.util.Locale

/**
 * The countries the trends screens offer: every ISO country with its English name, sorted by name.
 * Codes are lower-case ("pk"); callers upper-case them where the trends API wants that.
 */
object CountryListProvider {

    fun getCountries(): List<TrendsRegionModel> = Locale.getISOCountries()
        .map { TrendsRegionModel(Locale("", it).getDisplayCountry(Locale.ENGLISH), it.lowercase(Locale.ROOT)) }
        .sortedBy { it.name }
}

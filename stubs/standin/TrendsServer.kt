package standin

import com.sun.net.httpserver.HttpExchange
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Stand-in for the search-trends backend that the app calls with `GET trends/?sort&geo_location&hours`
 * (its address isn't in the app): a local HTTP server (LocalServer) that lists the trending searches of the asked
 * country within the asked hours, ordered by the asked sort ("recency" puts the latest first, any
 * other value the largest volume first). A request without an Authorization header gets 401.
 */
class TrendsServer : LocalServer() {

    private val topics = listOf(
        "weather", "football", "cricket", "election", "stock market", "new phone", "movie trailer",
        "concert", "holiday", "recipe", "marathon", "space launch", "festival", "exam results"
    )
    override fun handle(ex: HttpExchange) {
        val params = query(ex)
        val (code, json) = when {
            !ex.requestURI.path.startsWith("/trends") -> 404 to """{"error":"not found"}"""
            ex.requestHeaders.getFirst("Authorization").isNullOrEmpty() -> 401 to """{"error":"unauthorized"}"""
            params["geo_location"].isNullOrEmpty() -> 400 to """{"error":"geo_location required"}"""
            else -> 200 to trends(params["geo_location"]!!.uppercase(Locale.ROOT), params["hours"]?.toIntOrNull() ?: 24, params["sort"].orEmpty())
        }
        sendJson(ex, code, json)
    }

    private fun trends(country: String, hours: Int, sort: String): String {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val now = System.currentTimeMillis()
        // Which topics trend, how long ago each began and its volume follow from the country; a
        // wider window lists more of them.
        val seed = country.hashCode() and 0x7fffffff
        val count = minOf(topics.size, 4 + hours / 12)
        val items = (0 until count).map { i ->
            val topic = topics[(seed + i * 5) % topics.size]
            val hoursAgo = (seed / (i + 1)) % maxOf(hours, 1)
            val volume = 1000 * (1 + (seed + i * 37) % 200)
            Triple("$topic $country", hoursAgo, volume)
        }.let { list -> if (sort == "recency") list.sortedBy { it.second } else list.sortedByDescending { it.third } }
        return items.joinToString(",", "[", "]") { (title, hoursAgo, volume) ->
            """{"CountryCode":"$country","Duration":$hours,"Sort":"$sort","Started":"${format.format(Date(now - hoursAgo * 3_600_000L))}","Status":"active","Title":"$title","Trend_Breakdown":["${title.substringBefore(' ')}"],"Volume":"${volume / 1000}K+"}"""
        }
    }
}

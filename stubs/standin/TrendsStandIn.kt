package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Stand-in for the search-trends backend that the app calls with `GET trends/?sort&geo_location&hours`
 * (its address isn't in the app): a local HTTP server that lists the trending searches of the asked
 * country within the asked hours, ordered by the asked sort ("recency" puts the latest first, any
 * other value the largest volume first). A request without an Authorization header gets 401.
 */
object TrendsStandIn {

    private val TOPICS = listOf(
        "weather", "football", "cricket", "election", "stock market", "new phone", "movie trailer",
        "concert", "holiday", "recipe", "marathon", "space launch", "festival", "exam results"
    )
    private var server: HttpServer? = null

    /** Starts the server on 127.0.0.1 (once) and returns its base URL, ending in "/". */
    @Synchronized
    fun start(): String {
        val s = server ?: HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).also {
            it.createContext("/trends") { ex -> handle(ex) }
            it.start()
            server = it
        }
        return "http://127.0.0.1:${s.address.port}/"
    }

    private fun handle(ex: HttpExchange) {
        val params = ex.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }.associate {
            val (k, v) = it.split("=", limit = 2)
            k to URLDecoder.decode(v, "UTF-8")
        }
        val (code, json) = when {
            ex.requestHeaders.getFirst("Authorization").isNullOrEmpty() -> 401 to """{"error":"unauthorized"}"""
            params["geo_location"].isNullOrEmpty() -> 400 to """{"error":"geo_location required"}"""
            else -> 200 to trends(params["geo_location"]!!.uppercase(Locale.ROOT), params["hours"]?.toIntOrNull() ?: 24, params["sort"].orEmpty())
        }
        val bytes = json.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun trends(country: String, hours: Int, sort: String): String {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val now = System.currentTimeMillis()
        // Which topics trend, how long ago each began and its volume follow from the country; a
        // wider window lists more of them.
        val seed = country.hashCode() and 0x7fffffff
        val count = minOf(TOPICS.size, 4 + hours / 12)
        val items = (0 until count).map { i ->
            val topic = TOPICS[(seed + i * 5) % TOPICS.size]
            val hoursAgo = (seed / (i + 1)) % maxOf(hours, 1)
            val volume = 1000 * (1 + (seed + i * 37) % 200)
            Triple("$topic $country", hoursAgo, volume)
        }.let { list -> if (sort == "recency") list.sortedBy { it.second } else list.sortedByDescending { it.third } }
        return items.joinToString(",", "[", "]") { (title, hoursAgo, volume) ->
            """{"CountryCode":"$country","Duration":$hours,"Sort":"$sort","Started":"${format.format(Date(now - hoursAgo * 3_600_000L))}","Status":"active","Title":"$title","Trend_Breakdown":["${title.substringBefore(' ')}"],"Volume":"${volume / 1000}K+"}"""
        }
    }
}

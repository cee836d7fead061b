/*
 * Each request runs through handle, which reads the whole body, routes it by path to token or
 * graphql, and turns any exception thrown there into a 400 naming the exception's class. The set
 * of issued tokens is the only state shared between requests: token adds to it and graphql checks
 * the bearer against it, both under its lock. graphql then picks the operation by the name the
 * query text contains. Ids come from String.hashCode of keys built from the request, so a repeated
 * request gets the same ids, while dates follow the clock.
 */
package standin

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Stand-in for Dailymotion's GraphQL API (graphql.api.dailymotion.com), which can't be reached
 * here: a local HTTP server (LocalServer) that answers the app's queries from the request. `POST /oauth/token`
 * hands out a client-credentials token; `POST /` reads the query's operation name, its variables
 * and the x-dm-preferred-country header, and lists content categories, featured categories,
 * the videos of a category (page and count from the variables), search results and search
 * suggestions for the typed text. Calls without a token issued here get 401.
 */
class DailymotionGraphqlServer : LocalServer() {

    /** Content categories: slug and display name. */
    private val categories = listOf(
        "news" to "NEWS", "sport" to "SPORTS", "music" to "MUSIC", "tv" to "TV",
        "shortfilms" to "MOVIES", "fun" to "ENTERTAINMENT", "animals" to "ANIMALS", "tech" to "TECH"
    )
    private val tokens = mutableSetOf<String>()

    override fun handle(ex: HttpExchange) {
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val (code, json) = try {
            when {
                ex.requestURI.path.endsWith("oauth/token") -> token(body)
                ex.requestMethod == "POST" && ex.requestURI.path == "/" -> graphql(ex, body)
                else -> 404 to """{"error":"not found"}"""
            }
        } catch (e: Exception) {
            400 to """{"error":"${e.javaClass.simpleName}"}"""
        }
        sendJson(ex, code, json)
    }

    private fun token(body: String): Pair<Int, String> {
        val form = body.split("&").filter { it.contains("=") }.associate {
            val (k, v) = it.split("=", limit = 2)
            k to URLDecoder.decode(v, "UTF-8")
        }
        // Only grant_type and client_id are checked, and client_secret is never read, so any
        // client id gets a token; the OAuth 2.0 client-credentials grant requires the client to
        // authenticate.
        if (form["grant_type"] != "client_credentials" || form["client_id"].isNullOrEmpty()) {
            return 400 to """{"error":"invalid_grant"}"""
        }
        val token = "dm" + Integer.toHexString((form["client_id"] + tokens.size).hashCode())
        synchronized(tokens) { tokens.add(token) }
        return 200 to """{"access_token":"$token","expires_in":36000,"scope":"","token_type":"Bearer"}"""
    }

    private fun graphql(ex: HttpExchange, body: String): Pair<Int, String> {
        val auth = ex.requestHeaders.getFirst("authorization").orEmpty()
        if (!auth.startsWith("Bearer ") || synchronized(tokens) { auth.removePrefix("Bearer ") !in tokens }) {
            return 401 to """{"error":"invalid_token"}"""
        }
        val country = ex.requestHeaders.getFirst("x-dm-preferred-country").orEmpty().ifEmpty { "us" }
        val request = JsonParser.parseString(body).asJsonObject
        val query = request.get("query").asString
        val vars = request.get("variables")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val data = when {
            "CATEGORIES_QUERY" in query -> """{"categories":{"__typename":"CategoryConnection","edges":[${
                categories.joinToString(",") { (slug, name) ->
                    """{"__typename":"CategoryEdge","node":{"__typename":"ContentCategory","id":"${id(slug)}","name":"$name","slug":"$slug"}}"""
                }}]}}"""
            "FEATURE_CATEGORY_QUERY" in query -> """{"conversations":{"__typename":"ConversationConnection","edges":[${
                categories.take(first(query, 10)).joinToString(",") { (slug, name) ->
                    """{"__typename":"ConversationEdge","node":{"__typename":"Conversation","story":{"__typename":"ContentCategory","id":"${id(slug)}","name":"$name","slug":"$slug"}}}"""
                }}]}}"""
            "CATEGORY_VIDEOS_QUERY" in query -> categoryVideos(
                vars.get("categoryId")?.asString.orEmpty(), vars.get("page")?.asInt ?: 1, vars.get("nodes")?.asInt ?: 10, country
            )
            "AUTOCOMPLETE_QUERY" in query -> {
                val text = vars.get("query")?.asString.orEmpty().trim()
                val words = if (text.isEmpty()) emptyList() else
                    listOf(text, "$text ${country.uppercase(Locale.ROOT)}") + categories.map { "$text ${it.second.lowercase(Locale.ROOT)}" }
                """{"search":{"__typename":"Search","id":"search","suggestedVideos":{"__typename":"SuggestionConnection","edges":[${
                    words.take(6).joinToString(",") { """{"__typename":"SuggestionEdge","node":{"__typename":"Suggestion","id":"${id(it)}","name":"$it"}}""" }
                }]}}}"""
            }
            "SEARCH_QUERY" in query -> search(vars, country)
            else -> return 400 to """{"errors":[{"message":"unknown operation"}]}"""
        }
        return 200 to """{"data":$data}"""
    }

    private fun categoryVideos(categoryId: String, page: Int, nodes: Int, country: String): String {
        // An empty id is the "for you" mix of every category; an unknown id has no videos.
        val names = if (categoryId.isEmpty()) categories.map { it.second }
            else categories.filter { id(it.first) == categoryId }.map { it.second }
        val total = if (names.isEmpty()) 0 else nodes * 3
        val edges = if (names.isEmpty() || page > 3) emptyList() else (0 until nodes).map { i ->
            val n = (page - 1) * nodes + i + 1
            val name = names[i % names.size]
            video("${name.lowercase(Locale.ROOT)}$country$n", "$name video $n (${country.uppercase(Locale.ROOT)})", n)
        }
        return """{"conversations":{"totalCount":$total,"pageInfo":{"__typename":"PageInfo","hasNextPage":${page < 3 && total > 0},"nextPage":${page + 1}},"edges":[${
            edges.joinToString(",") { """{"__typename":"ConversationEdge","node":{"__typename":"Conversation","id":"c${it.first}","story":${it.second}}}""" }
        }]}}"""
    }

    private fun search(vars: JsonObject, country: String): String {
        val text = vars.get("query")?.asString.orEmpty().trim()
        val limit = vars.get("limit")?.asInt ?: 20
        val page = vars.get("page")?.asInt ?: 1
        // Results are made from the typed words; no text, or a page past the third, finds nothing.
        val count = if (text.isEmpty() || page > 3) 0 else minOf(limit, 12)
        val edges = (1..count).map { i ->
            val n = (page - 1) * count + i
            val xid = "s" + Integer.toHexString("$text$country$n".hashCode())
            """{"__typename":"VideoEdge","node":{"__typename":"Video","aspectRatio":1.77,"createdAt":"${date(n)}","creator":${creator(n)},"duration":${60 * n},"id":"$xid","thumbnail":{"__typename":"Thumbnail","id":"t$xid","url":"${baseUrl()}thumbnails/$xid.jpg"},"title":"$text result $n","xid":"$xid"}}"""
        }
        return """{"search":{"__typename":"Search","id":"search","videos":{"__typename":"VideoConnection","edges":[${edges.joinToString(",")}],"metadata":{"__typename":"SearchMetadata","algorithm":{"__typename":"Algorithm","uuid":"${id(text)}"},"id":"m"},"pageInfo":{"__typename":"PageInfo","hasNextPage":${page < 3 && count > 0},"nextPage":${page + 1}}}}}"""
    }

    private fun video(key: String, title: String, n: Int): Pair<String, String> {
        val xid = "x" + Integer.toHexString(key.hashCode())
        return xid to """{"__typename":"Video","id":"$xid","xid":"$xid","title":"$title","createDate":"${date(n)}","duration":${60 * n},"aspectRatio":1.77,"thumbnail":{"__typename":"Thumbnail","id":"t$xid","url":"${baseUrl()}thumbnails/$xid.jpg"},"creator":${creator(n)},"categories":{"__typename":"CategoryConnection","edges":[]}}"""
    }

    private fun creator(n: Int) =
        """{"__typename":"Channel","id":"ch$n","xid":"ch$n","name":"channel$n","displayName":"Channel $n","account":"channel$n","accountType":"partner","avatar":{"__typename":"Image","id":"a$n","url":"${baseUrl()}avatars/ch$n.jpg"}}"""

    /** Creation time: n hours before now, in ISO form. */
    private fun date(n: Int): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(System.currentTimeMillis() - n * 3_600_000L))

    private fun id(key: String) = "k" + Integer.toHexString(key.hashCode())

    private fun first(query: String, fallback: Int) =
        Regex("first:\\s*(\\d+)").find(query)?.groupValues?.get(1)?.toInt() ?: fallback
}

package standin

import com.sun.net.httpserver.HttpExchange
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder
import java.util.Locale

/**
 * Stand-in for the web summarizer backend that `app/chat/summarize/ApiServiceProvider` calls (its address
 * isn't in the app): a local HTTP server (LocalServer) that answers `POST chat/` (a new chat about the form's
 * url) and `PUT chat/{id}/` (a further question in that chat) in the API's shape. It reads the page at the
 * url, and answers a "summarize" query with the page's two most telling sentences, any other query with the
 * sentence that shares most words with it. A request without an Authorization header gets 401, an unknown
 * chat 404, a page it can't read 422.
 */
class SummarizerServer : LocalServer() {

    private val chats = mutableMapOf<Int, String>()

    override fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trim('/').split('/')
        val form = ex.requestBody.readBytes().toString(Charsets.UTF_8).split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        val url = form["url"].orEmpty()
        val query = form["query"].orEmpty()
        val uuid = form["uuid"].orEmpty()
        if (ex.requestHeaders.getFirst("Authorization").isNullOrEmpty()) return sendJson(ex, 401, """{"message":"unauthorized"}""")
        val id = when {
            path.size == 1 && path[0] == "chat" && ex.requestMethod == "POST" -> chats.size + 1
            path.size == 2 && path[0] == "chat" && ex.requestMethod == "PUT" -> path[1].toIntOrNull()?.takeIf { it in chats }
                ?: return sendJson(ex, 404, """{"message":"chat not found"}""")
            else -> return sendJson(ex, 404, """{"message":"not found"}""")
        }
        val text = chats[id] ?: (pageText(url) ?: return sendJson(ex, 422, """{"message":"page could not be read"}"""))
        chats[id] = text
        sendJson(
            ex, 200,
            """{"chat_answer":${quote(answer(text, query))},"message":"success","query":${quote(query)},"user_chat_id":$id,"uuid":${quote(uuid)}}"""
        )
    }

    private fun pageText(url: String): String? = try {
        val connection = URL(url).openConnection() as HttpURLConnection
        val html = connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        html.replace(Regex("(?is)<(script|style)[^>]*>.*?</\\1>"), " ").replace(Regex("(?i)</(h[1-6]|p|li|div|title)>"), ". ").replace(Regex("<[^>]+>"), " ")
            .replace("&nbsp;", " ").replace("&amp;", "&").replace(Regex("\\s+"), " ").replace(Regex("(\\s*\\.)+\\s*\\."), ".").trim().takeIf { it.isNotEmpty() }
    } catch (e: Exception) {
        null
    }

    private fun words(text: String) = text.lowercase(Locale.ROOT).split(Regex("[^\\p{L}\\p{N}]+")).filter { it.length > 3 }

    private fun answer(text: String, query: String): String {
        val sentences = text.split(Regex("(?<=[.!?])\\s+")).map { it.trim() }.filter { it.split(' ').size > 3 }
        if (query.contains("summar", ignoreCase = true)) {
            val frequency = words(text).groupingBy { it }.eachCount()
            val best = sentences.sortedByDescending { s -> words(s).sumOf { frequency[it] ?: 0 } }.take(2).toSet()
            return sentences.filter { it in best }.joinToString(" ")
        }
        val asked = words(query).toSet()
        val match = sentences.maxByOrNull { s -> words(s).count { it in asked } }
        return if (match == null || words(match).none { it in asked }) "The page says nothing about \"$query\"." else match
    }
}

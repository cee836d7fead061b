package standin

import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.util.Locale

/**
 * Stand-in for the chat-completions backend that `CommonAiApi` calls (`POST v1/chat/completions`, model
 * vicuna-7b-v1.5), which can't be had here: a local HTTP server (LocalServer) that answers in the API's
 * shape. The reply is written from the last user message: a "Write a short and <tone> caption|hashtags
 * about <text>" prompt gets a caption in that tone, or hashtags, made of the words of <text>; any other
 * prompt gets its own words back. A reply longer than max_tokens words is cut and ends with "length".
 */
class ChatCompletionsServer : LocalServer() {

    private val prompt = Regex("""Write a short and (.+?) (caption|hashtags) about (.*?)\.?$""", RegexOption.DOT_MATCHES_ALL)
    private var count = 0

    override fun handle(ex: HttpExchange) {
        if (ex.requestMethod != "POST" || !ex.requestURI.path.endsWith("/chat/completions")) {
            sendJson(ex, 404, """{"error":{"message":"not found"}}""")
            return
        }
        val body = JsonParser.parseString(ex.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonObject
        val messages = body.getAsJsonArray("messages")
        if (messages == null || messages.size() == 0) {
            sendJson(ex, 400, """{"error":{"message":"messages required"}}""")
            return
        }
        val question = messages.last().asJsonObject.get("content").asString
        val words = reply(question).split(' ').filter { it.isNotEmpty() }
        val limit = body.get("max_tokens")?.asInt ?: 16
        val answer = words.take(limit).joinToString(" ")
        val finish = if (words.size > limit) "length" else "stop"
        val model = body.get("model")?.asString ?: "vicuna-7b-v1.5"
        val promptTokens = question.split(Regex("\\s+")).size
        count++
        sendJson(
            ex, 200,
            """{"id":"chatcmpl-$count","object":"chat.completion","created":${System.currentTimeMillis() / 1000},"model":${quote(model)},""" +
                """"choices":[{"index":0,"message":{"role":"assistant","content":${quote(answer)}},"finish_reason":"$finish"}],""" +
                """"usage":{"prompt_tokens":$promptTokens,"completion_tokens":${minOf(words.size, limit)},"total_tokens":${promptTokens + minOf(words.size, limit)}}}"""
        )
    }

    private fun reply(question: String): String {
        val match = prompt.find(question.trim()) ?: return question
        val (tone, kind, about) = match.destructured
        val words = about.split(Regex("[^\\p{L}\\p{N}]+")).filter { it.length > 2 }
        return if (kind == "hashtags") {
            (words.map { "#" + it.lowercase(Locale.ROOT) } + ("#" + tone.lowercase(Locale.ROOT).replace(" ", ""))).distinct().joinToString(" ")
        } else {
            val topic = about.trim().replaceFirstChar { it.uppercase() }
            "$topic, told in a ${tone.lowercase(Locale.ROOT)} way: " + words.joinToString(", ") { it.lowercase(Locale.ROOT) } + "."
        }
    }
}

package standin;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Google's search suggestions (ApiConstants.suggestionsBaseUrl). GET
 * complete/search?client=chrome&q=TEXT&alt=json answers in the chrome client's form [TEXT, [suggestions]]:
 * the text itself, then the text with each of a few words it doesn't hold yet appended.
 */
public class SuggestServer extends LocalServer {
    static final String[] WORDS = {"video", "download", "music", "trailer", "live"};

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/complete/search")) {
            sendJson(exchange, 404, "[]");
            return;
        }
        Map<String, String> params = query(exchange);
        String text = params.getOrDefault("q", "").trim();
        Set<String> suggestions = new LinkedHashSet<>();
        if (!text.isEmpty()) {
            suggestions.add(text);
            for (String word : WORDS) {
                if (!text.toLowerCase().contains(word)) suggestions.add(text + " " + word);
            }
        }
        StringBuilder json = new StringBuilder("[").append(quote(text)).append(",[");
        int i = 0;
        for (String s : suggestions) json.append(i++ == 0 ? "" : ",").append(quote(s));
        sendJson(exchange, 200, json.append("]]").toString());
    }
}

package standin;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the short-video backend (Shots, hot videos), whose address the app doesn't hold.
 * GET gettrendingvideos/N and getvideosbycategory/CATEGORY/N answer N videos (of that category) in
 * the DrariVo form {success, data:[{id,url,name,thumbnail,category,likes,downloads,created_at,
 * updated_at}]}, most liked first; a request without an x-access-token header gets 401. Each video's
 * url and thumbnail point back at this server (media/ID.mp4, thumb/ID.jpg), which serves bytes made
 * from the id.
 */
public class ShortVideoServer extends LocalServer {
    static final String[] CATEGORIES = {"funny", "music", "dance", "sports", "food", "travel", "gaming", "news"};

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().replaceAll("^/+", "").split("/");
        if (parts[0].equals("media") || parts[0].equals("thumb")) {
            byte[] body = ("standin " + parts[0] + " " + parts[parts.length - 1] + "\n").repeat(64).getBytes(StandardCharsets.UTF_8);
            send(exchange, 200, parts[0].equals("media") ? "video/mp4" : "image/jpeg", body);
            return;
        }
        String token = exchange.getRequestHeaders().getFirst("x-access-token");
        if (token == null || token.isEmpty()) {
            sendJson(exchange, 401, "{\"success\":\"false\",\"data\":[]}");
            return;
        }
        String category;
        String count;
        if (parts[0].equals("gettrendingvideos") && parts.length == 2) {
            category = null;
            count = parts[1];
        } else if (parts[0].equals("getvideosbycategory") && parts.length == 3) {
            category = parts[1];
            count = parts[2];
        } else {
            sendJson(exchange, 404, "{\"success\":\"false\",\"data\":[]}");
            return;
        }
        int n = Math.max(0, Integer.parseInt(count));
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < n; i++) {
            String cat = category != null ? category : CATEGORIES[i % CATEGORIES.length];
            String id = cat + "-" + (i + 1);
            long likes = (long) (n - i) * 1000 + 7;
            if (i > 0) data.append(',');
            data.append("{\"id\":").append(quote(id))
                .append(",\"url\":").append(quote(baseUrl() + "media/" + id + ".mp4"))
                .append(",\"name\":").append(quote(cat + " video " + (i + 1)))
                .append(",\"thumbnail\":").append(quote(baseUrl() + "thumb/" + id + ".jpg"))
                .append(",\"category\":").append(quote(cat))
                .append(",\"likes\":").append(quote(String.valueOf(likes)))
                .append(",\"downloads\":").append(quote(String.valueOf(likes / 10)))
                .append(",\"created_at\":\"2024-01-01\",\"updated_at\":\"2024-01-01\"}");
        }
        sendJson(exchange, 200, "{\"success\":\"true\",\"data\":[" + data + "]}");
    }
}

/*
 * Each request rebuilds the catalog from its search, channel and index, keeps videos longer than
 * longer_than, sorts them, then cuts the page; nothing persists between requests.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Dailymotion's REST API (api.dailymotion.com), which can't be reached here. GET
 * videos?search=&channel=&sort=&limit=&page=&longer_than= answers one page of videos matching the
 * request, as {page, limit, explicit, total, has_more, list:[{id,title,channel,owner}]}: titles carry
 * the search words, the channel is the one asked for, sort recent/trending/visited orders by upload
 * time or views, longer_than drops shorter videos.
 */
public class DailymotionServer extends LocalServer {
    static final int CATALOG_SIZE = 240;

    static final class Video {
        String id, title, channel, owner;
        long created, views;
        int minutes;
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.equals("/videos")) {
            sendJson(exchange, 404, "{\"error\":{\"code\":404,\"message\":\"not found\"}}");
            return;
        }
        Map<String, String> q = query(exchange);
        String search = q.getOrDefault("search", "").trim();
        String channel = q.getOrDefault("channel", "");
        int limit = Math.min(100, Math.max(1, intParam(q, "limit", 10)));
        int page = Math.max(1, intParam(q, "page", 1));
        int longerThan = intParam(q, "longer_than", 0);
        List<Video> matches = new ArrayList<>();
        for (int i = 0; i < CATALOG_SIZE; i++) {
            Video v = new Video();
            v.channel = channel.isEmpty() ? new String[]{"news", "music", "sport", "fun", "auto"}[i % 5] : channel;
            v.id = "x" + Integer.toString(Math.abs((search + "|" + v.channel + "|" + i).hashCode()), 36);
            v.title = (search.isEmpty() ? v.channel : search) + " video " + (i + 1);
            v.owner = "owner" + (i % 7);
            v.created = 1_700_000_000L - i * 3600L;
            v.views = (i * 7919L) % 100_000;
            v.minutes = 1 + (i * 13) % 120;
            if (v.minutes > longerThan) matches.add(v);
        }
        String sort = q.getOrDefault("sort", "recent");
        if (sort.equals("trending") || sort.equals("visited")) {
            matches.sort(Comparator.comparingLong((Video v) -> v.views).reversed());
        } else {
            matches.sort(Comparator.comparingLong((Video v) -> v.created).reversed());
        }
        int from = Math.min(matches.size(), (page - 1) * limit);
        int to = Math.min(matches.size(), from + limit);
        StringBuilder list = new StringBuilder();
        for (Video v : matches.subList(from, to)) {
            if (list.length() > 0) list.append(',');
            // The fields parameter is never read, so items always carry these four keys, which is
            // Dailymotion's default set, while the real API returns whatever fields a request
            // names.
            list.append("{\"id\":").append(quote(v.id)).append(",\"title\":").append(quote(v.title))
                .append(",\"channel\":").append(quote(v.channel)).append(",\"owner\":").append(quote(v.owner)).append('}');
        }
        sendJson(exchange, 200, "{\"page\":" + page + ",\"limit\":" + limit + ",\"explicit\":false,\"total\":" + matches.size()
            + ",\"has_more\":" + (to < matches.size()) + ",\"list\":[" + list + "]}");
    }
}

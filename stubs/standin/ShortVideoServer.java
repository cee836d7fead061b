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
 * from the id: the media is a small MP4 (one 64x64 H.263 track of three one-second samples) that a player can prepare.
 */
public class ShortVideoServer extends LocalServer {
    static final String[] CATEGORIES = {"funny", "music", "dance", "sports", "food", "travel", "gaming", "news"};

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().replaceAll("^/+", "").split("/");
        if (parts[0].equals("media") || parts[0].equals("thumb")) {
            byte[] body = ("standin " + parts[0] + " " + parts[parts.length - 1] + "\n").repeat(64).getBytes(StandardCharsets.UTF_8);
            send(exchange, 200, parts[0].equals("media") ? "video/mp4" : "image/jpeg", parts[0].equals("media") ? mp4(body) : body);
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

    // The MP4 boxes: ftyp, moov (one video track whose three samples lie in one chunk) and mdat, each sample being the id's bytes.
    static byte[] mp4(byte[] sample) {
        byte[] ftyp = box("ftyp", "isom".getBytes(), i32(512), "isommp41".getBytes());
        return box(null, ftyp, moov(sample.length, ftyp.length + moov(sample.length, 0).length + 8), box("mdat", sample, sample, sample));
    }

    private static byte[] moov(int sampleSize, int offset) {
        byte[] v0 = i32(0);
        byte[] matrix = box(null, i32(0x10000), new byte[12], i32(0x10000), new byte[12], i32(0x40000000));
        return box("moov", box("mvhd", v0, i32(0), i32(0), i32(1000), i32(3000), i32(0x10000), new byte[] {1, 0}, new byte[10], matrix, new byte[24], i32(2)),
            box("trak", box("tkhd", i32(3), i32(0), i32(0), i32(1), i32(0), i32(3000), new byte[16], matrix, i32(64 << 16), i32(64 << 16)),
                box("mdia", box("mdhd", v0, i32(0), i32(0), i32(1000), i32(3000), i32(0x55c40000)),
                    box("hdlr", v0, i32(0), "vide".getBytes(), new byte[13]),
                    box("minf", box("stbl",
                        box("stsd", v0, i32(1), box("H263", new byte[6], new byte[] {0, 1}, new byte[16], new byte[] {0, 64, 0, 64},
                            i32(0x480000), i32(0x480000), i32(0), new byte[] {0, 1}, new byte[32], new byte[] {0, 0x18, -1, -1})),
                        box("stts", v0, i32(1), i32(3), i32(1000)), box("stsc", v0, i32(1), i32(1), i32(3), i32(1)),
                        box("stsz", v0, i32(sampleSize), i32(3)), box("stco", v0, i32(1), i32(offset)))))));
    }

    // A box of the type holding the parts (a null type joins the parts alone).
    private static byte[] box(String type, byte[]... parts) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] part : parts) out.writeBytes(part);
        if (type == null) return out.toByteArray();
        return java.nio.ByteBuffer.allocate(8 + out.size()).putInt(8 + out.size()).put(type.getBytes()).put(out.toByteArray()).array();
    }

    private static byte[] i32(int value) {
        return java.nio.ByteBuffer.allocate(4).putInt(value).array();
    }
}

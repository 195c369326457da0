// Stand-in for the app's three backends, which cannot be had here: an Xtream-style panel
// (player_api.php), a Firebase Realtime Database read through its REST form (GET /firebase/<node>.json)
// and the matches API (GET /matches-api/matches?date=yyyy-MM-dd). It also serves the M3U
// playlists, a generated WAV tone that stands for every media stream, and silent MP3 segments for HLS.
// Run: java stubs/StubServer.java [port]   (8765 by default, the port of the app's settings)
// Its answers come from stubs/data; ${BASE} in a file becomes this server's address.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class StubServer {
    static final Path DATA = Path.of(System.getProperty("stub.data", "stubs/data"));
    static String base;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        base = "http://127.0.0.1:" + port;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        System.out.println("Stub server on " + base);
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI()
                + " User-Agent: " + exchange.getRequestHeaders().getFirst("User-Agent"));
        try {
            if (path.equals("/player_api.php")) {
                if (!loggedIn(query.get("username"), query.get("password"))) {
                    send(exchange, 401, "application/json", "{\"user_info\":{\"auth\":0}}");
                } else {
                    sendFile(exchange, "xtream/" + query.get("action") + ".json", "application/json", Map.of());
                }
            } else if (path.startsWith("/firebase/") && path.endsWith(".json")) {
                // A node that the database does not hold reads as null.
                Path node = DATA.resolve("firebase/" + path.substring("/firebase/".length()));
                // This branch ignores the request method and the query. A PUT, PATCH, POST or
                // DELETE is answered like a GET and nothing is stored, unlike the Firebase REST
                // API, where those methods write or remove data. Query parameters such as orderBy,
                // limitToFirst or shallow do not filter or shorten the answer here, as they do in
                // Firebase.
                send(exchange, 200, "application/json", Files.exists(node) ? fill(node, Map.of()) : "null");
            } else if (path.equals("/matches-api/matches")) {
                LocalDate date = LocalDate.parse(query.get("date"));
                Path day = DATA.resolve("matches/" + ChronoUnit.DAYS.between(LocalDate.now(), date) + ".json");
                send(exchange, 200, "application/json", Files.exists(day) ? fill(day, Map.of("${DATE}", date.toString())) : "[]");
            } else if (path.startsWith("/playlists/")) {
                sendFile(exchange, path.substring(1), "audio/x-mpegurl", Map.of());
            } else if (path.startsWith("/media/") || path.startsWith("/movie/") && loggedIn(path.split("/")[2], path.split("/")[3])) {
                boolean mp3 = path.endsWith(".mp3");
                exchange.getResponseHeaders().set("Content-Type", mp3 ? "audio/mpeg" : "audio/wav");
                byte[] tone = mp3 ? silence(10) : tone(30);
                exchange.sendResponseHeaders(200, tone.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(tone);
                }
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e));
        }
    }

    static boolean loggedIn(String user, String password) throws IOException {
        Properties users = new Properties();
        try (InputStream in = Files.newInputStream(DATA.resolve("xtream/users.properties"))) {
            users.load(in);
        }
        return user != null && password != null && password.equals(users.getProperty(user));
    }

    static void sendFile(HttpExchange exchange, String name, String type, Map<String, String> values) throws IOException {
        Path file = DATA.resolve(name).normalize();
        if (file.startsWith(DATA) && Files.isRegularFile(file)) send(exchange, 200, type, fill(file, values));
        else send(exchange, 404, "text/plain", "not found");
    }

    static String fill(Path file, Map<String, String> values) throws IOException {
        String text = Files.readString(file).replace("${BASE}", base);
        for (Map.Entry<String, String> value : values.entrySet()) text = text.replace(value.getKey(), value.getValue());
        return text;
    }

    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null) return values;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    // Silence as MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, mono), the segments of the HLS playlists.
    static byte[] silence(int seconds) {
        int frames = seconds * 44100 / 1152, size = 144 * 128000 / 44100;
        ByteBuffer mp3 = ByteBuffer.allocate(frames * size);
        for (int i = 0; i < frames; i++) mp3.position(i * size).put(new byte[] {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, (byte) 0xC0});
        return mp3.array();
    }

    // A 440 Hz tone as 8 kHz, 16-bit mono PCM in a WAV file.
    static byte[] tone(int seconds) {
        int rate = 8000, samples = rate * seconds;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) wav.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        return wav.array();
    }
}

package stubs;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the content hosts that playlists point at (IPTV playlist, XMLTV guide, VOD / series / event JSON,
 * logos and posters, media files and streams): a static file server over stubs/content on 127.0.0.1.
 * Text files (.m3u, .json, .xml) are written at serve time by render(); "name.gz" is the gzip form of "name"
 * when only "name" exists; byte ranges are served (the DASH stream asks for them).
 */
public final class ContentServer {

    private static final Pattern PLACEHOLDER = Pattern.compile("\\{\\{(xmltv|epoch):(-?\\d+)\\}\\}");
    private static final DateTimeFormatter XMLTV = DateTimeFormatter.ofPattern("yyyyMMddHHmmss '+0000'").withZone(ZoneOffset.UTC);
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
    private static final Map<String, String> TYPES = Map.ofEntries(
            Map.entry("m3u", "audio/x-mpegurl"), Map.entry("m3u8", "application/vnd.apple.mpegurl"),
            Map.entry("json", "application/json; charset=utf-8"), Map.entry("xml", "application/xml; charset=utf-8"),
            Map.entry("gz", "application/gzip"), Map.entry("png", "image/png"), Map.entry("mp4", "video/mp4"),
            Map.entry("ts", "video/mp2t"), Map.entry("mpd", "application/dash+xml"));

    /** The headers of the last request for each path and query ("/media/clip.mp4"), as a client sent them. */
    public static final Map<String, Headers> lastRequests = new ConcurrentHashMap<>();

    private final Path root;
    public final String baseUrl;

    public ContentServer(Path root, int port) throws IOException {
        this.root = root;
        HttpServer server = HttpServer.create(new InetSocketAddress(StandIns.loopback(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(StandIns.EXECUTOR);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * {{CONTENT}} becomes this server's base URL; {{xmltv:N}} the current half hour plus N minutes as an XMLTV
     * time (UTC), so a guide covers the time of any run; {{epoch:N}} now plus N minutes in Unix seconds.
     */
    static String render(String text, String contentUrl) {
        Instant now = Instant.now();
        Instant halfHour = now.truncatedTo(ChronoUnit.HOURS).plus(now.atZone(ZoneOffset.UTC).getMinute() / 30 * 30, ChronoUnit.MINUTES);
        Matcher matcher = PLACEHOLDER.matcher(text.replace("{{CONTENT}}", contentUrl));
        StringBuilder out = new StringBuilder();
        while (matcher.find()) {
            long minutes = Long.parseLong(matcher.group(2));
            String value = matcher.group(1).equals("xmltv")
                    ? XMLTV.format(halfHour.plus(minutes, ChronoUnit.MINUTES))
                    : Long.toString(now.plus(minutes, ChronoUnit.MINUTES).getEpochSecond());
            matcher.appendReplacement(out, value);
        }
        return matcher.appendTail(out).toString();
    }

    private void serve(HttpExchange exchange) throws IOException {
        lastRequests.put(exchange.getRequestURI().toString(), exchange.getRequestHeaders());
        String method = exchange.getRequestMethod();
        if (!method.equals("GET") && !method.equals("HEAD")) {
            StandIns.send(exchange, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        boolean gzip = false;
        if (!Files.exists(file) && file.toString().endsWith(".gz")) {
            file = file.resolveSibling(file.getFileName().toString().replaceAll("\\.gz$", ""));
            gzip = true;
        }
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            StandIns.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getFileName().toString();
        String extension = name.substring(name.lastIndexOf('.') + 1);
        byte[] body = Files.readAllBytes(file);
        if (extension.equals("m3u") || extension.equals("json") || extension.equals("xml")) {
            body = render(new String(body, StandardCharsets.UTF_8), baseUrl).getBytes(StandardCharsets.UTF_8);
        }
        if (gzip) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
                out.write(body);
            }
            body = zipped.toByteArray();
            extension = "gz";
        }
        String type = TYPES.getOrDefault(extension, "application/octet-stream");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher matcher = range == null ? null : RANGE.matcher(range.trim());
        if (matcher == null || !matcher.matches() || matcher.group(1).isEmpty() && matcher.group(2).isEmpty()) {
            StandIns.send(exchange, 200, type, body);
            return;
        }
        // bytes=a-b, bytes=a- or the suffix form bytes=-n
        long first = matcher.group(1).isEmpty() ? Math.max(0, body.length - Long.parseLong(matcher.group(2))) : Long.parseLong(matcher.group(1));
        long last = matcher.group(1).isEmpty() || matcher.group(2).isEmpty() ? body.length - 1 : Math.min(Long.parseLong(matcher.group(2)), body.length - 1);
        if (first > last) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
            StandIns.send(exchange, 416, "text/plain", new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Range", "bytes " + first + "-" + last + "/" + body.length);
        StandIns.send(exchange, 206, type, Arrays.copyOfRange(body, (int) first, (int) last + 1));
    }
}

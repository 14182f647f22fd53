package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts the stand-ins of stubs/ for a test or for the start (AppLaunch), once per JVM, and sets the settings
 * that point the app at them. The app's code does not change for them.
 * <ul>
 * <li>the "AndroidKeyStore" JCA provider (FakeAndroidKeyStore), registered;</li>
 * <li>ContentServer (stubs/content) and ServiceStandIn (stubs/service) on 127.0.0.1, on ephemeral ports unless
 *     the system properties stubs.content.port / stubs.service.port fix them;</li>
 * <li>TmdbStandIn, https on 127.0.0.1:443 (stubs/hosts and stubs/tls/truststore.p12 lead the JVM to it);</li>
 * <li>system properties: keys.base_url = the service's base URL (stubs/keys.c answers ApiKeys from it),
 *     stubs.content_url = the content server's base URL, stubs.config_url = the service's config URL (what a
 *     successful activation would store as playlists_url).</li>
 * </ul>
 * The data folder is the system property stubs.dir (the pom sets it; default "stubs").
 */
public final class StandIns {

    /** Serves every stand-in's requests, on daemon threads. */
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "stand-in");
        thread.setDaemon(true);
        return thread;
    });

    public static String serviceUrl;
    public static String contentUrl;
    public static String configUrl;

    private StandIns() {
    }

    /**
     * Idempotent. A JVM-wide marker (stubs.started) keeps a second Robolectric sandbox from starting the servers
     * again; it then only reads their URLs and registers its own key store provider.
     */
    public static synchronized void start() throws IOException, GeneralSecurityException {
        FakeAndroidKeyStore.install();
        // the device's HttpURLConnection sends every header a client sets (a player's Origin too); the JDK's holds
        // some back unless told, when its class first loads
        System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
        if (System.getProperty("stubs.started") == null) {
            Path dir = Paths.get(System.getProperty("stubs.dir", "stubs")).toAbsolutePath().normalize();
            ContentServer content = new ContentServer(dir.resolve("content"), Integer.getInteger("stubs.content.port", 0));
            ServiceStandIn service = new ServiceStandIn(dir.resolve("service"), content.baseUrl, Integer.getInteger("stubs.service.port", 0));
            new TmdbStandIn(dir.resolve("tmdb"), dir.resolve("content/images"), dir.resolve("tls/tmdb-server.p12"));
            System.setProperty("keys.base_url", service.baseUrl);
            System.setProperty("stubs.config_url", service.baseUrl + "config.php");
            System.setProperty("stubs.content_url", content.baseUrl);
            System.setProperty("stubs.started", "true");
        }
        serviceUrl = System.getProperty("keys.base_url");
        configUrl = System.getProperty("stubs.config_url");
        contentUrl = System.getProperty("stubs.content_url");
    }

    static InetAddress loopback() throws UnknownHostException {
        return InetAddress.getByAddress("localhost", new byte[] {127, 0, 0, 1});
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head) exchange.getResponseBody().write(body);
        exchange.close();
    }

    static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }
}

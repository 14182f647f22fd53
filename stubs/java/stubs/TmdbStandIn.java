package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for TMDB, which TmdbClient calls by host name: https on 127.0.0.1:443 for api.themoviedb.org and
 * image.tmdb.org (stubs/hosts maps both names here; stubs/tls/tmdb-server.p12 holds the certificate for both
 * names, stubs/tls/truststore.p12 makes the JVM trust it; password "standin").
 * <ul>
 * <li>GET /3/search/movie?query=..&amp;year=..&amp;language=..: searches stubs/tmdb/movies.json. A film matches
 *     when every word of the query begins a word of its title or original title, and its release year equals
 *     year when one is given; results by popularity, in TMDB's response shape; "overview" is the film's overview
 *     in the asked language (default en-US), "" when it has none, as TMDB answers an untranslated film.</li>
 * <li>GET /t/p/&lt;size&gt;/&lt;file&gt;: the placeholder image stubs/content/images/&lt;file&gt;.</li>
 * </ul>
 */
public final class TmdbStandIn {

    private static final char[] PASSWORD = "standin".toCharArray();

    private final JsonArray films;
    private final Path images;

    public TmdbStandIn(Path dir, Path images, Path keyStore) throws IOException, GeneralSecurityException {
        this.films = JsonParser.parseString(Files.readString(dir.resolve("movies.json"))).getAsJsonArray();
        this.images = images;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        // the first TLS provider: under Robolectric that is Conscrypt, before which the JDK's own TLS cannot
        // start (its EC groups fail in Conscrypt's AlgorithmParameters)
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server;
        try {
            // where the hosts file sends TMDB's name (127.0.0.1 in stubs/hosts; another loopback address lets two
            // test runs on one machine each have their own)
            InetAddress address = InetAddress.getByName("api.themoviedb.org");
            if (!address.isLoopbackAddress()) throw new IOException("TMDB stand-in: api.themoviedb.org is not mapped to loopback");
            server = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        } catch (BindException e) {
            throw new IOException("TMDB stand-in: cannot listen on port 443 (taken, or not root)", e);
        }
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/3/search/movie", this::search);
        server.createContext("/t/p/", this::image);
        server.setExecutor(StandIns.EXECUTOR);
        server.start();
    }

    private void search(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        List<String> wanted = words(query.getOrDefault("query", ""));
        String year = query.getOrDefault("year", "");
        String language = query.getOrDefault("language", "en-US");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : films) {
            JsonObject film = element.getAsJsonObject();
            List<String> title = words(film.get("title").getAsString() + " " + film.get("original_title").getAsString());
            boolean matches = !wanted.isEmpty()
                    && wanted.stream().allMatch(word -> title.stream().anyMatch(t -> t.startsWith(word)))
                    && (year.isEmpty() || film.get("release_date").getAsString().startsWith(year));
            if (matches) {
                JsonObject result = film.deepCopy();
                JsonObject overviews = result.remove("overviews").getAsJsonObject();
                result.addProperty("overview", overviews.has(language) ? overviews.get(language).getAsString() : "");
                found.add(result);
            }
        }
        found.sort(Comparator.comparingDouble((JsonObject film) -> film.get("popularity").getAsDouble()).reversed());
        JsonArray results = new JsonArray();
        found.forEach(results::add);
        JsonObject answer = new JsonObject();
        answer.addProperty("page", 1);
        answer.add("results", results);
        answer.addProperty("total_pages", 1);
        answer.addProperty("total_results", found.size());
        StandIns.sendJson(exchange, 200, answer.toString());
    }

    private void image(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path file = images.resolve(path.substring(path.lastIndexOf('/') + 1));
        if (path.endsWith("/") || !Files.isRegularFile(file)) {
            StandIns.sendJson(exchange, 404, "{\"status_code\":34,\"status_message\":\"The resource you requested could not be found.\"}");
            return;
        }
        StandIns.send(exchange, 200, "image/png", Files.readAllBytes(file));
    }

    private static List<String> words(String text) {
        String plain = text.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
        return plain.isEmpty() ? List.of() : Arrays.asList(plain.split(" "));
    }
}

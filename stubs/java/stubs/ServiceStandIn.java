package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the maker's account service (every call of app.network.ApiService, at the paths that
 * stubs/keys.c answers under keys.base_url), on 127.0.0.1:
 * <ul>
 * <li>POST verify.php, the licence check: refuses every code (403 and a JSON "message"), as the real service
 *     refuses a code it does not know;</li>
 * <li>POST flag_device.php, the violation report: recorded in {@link #REPORTS} and on stderr; allows nothing;</li>
 * <li>POST reset_device.php: answers as a reset that went through;</li>
 * <li>POST get_account_info.php, GET promo.php: stubs/service/account.json, promo.json; account info without a
 *     code is refused (404 and a JSON "message");</li>
 * <li>GET config.php: the playlist sources of stubs/service/sources.json as the "payload" string that
 *     EncryptedPayload reads, in plain form (com.bumptech.glide.d.v decodes nothing).</li>
 * </ul>
 * Data files are written through ContentServer.render, so their URLs point at the content server.
 */
public final class ServiceStandIn {

    /** The bodies of the violation reports received, oldest first. */
    public static final List<String> REPORTS = new CopyOnWriteArrayList<>();

    private final Path dir;
    private final String contentUrl;
    public final String baseUrl;

    public ServiceStandIn(Path dir, String contentUrl, int port) throws IOException {
        this.dir = dir;
        this.contentUrl = contentUrl;
        HttpServer server = HttpServer.create(new InetSocketAddress(StandIns.loopback(), port), 0);
        server.createContext("/verify.php", exchange -> answer(exchange, "POST", 403, refusal()));
        server.createContext("/flag_device.php", this::flag);
        server.createContext("/reset_device.php", exchange -> answer(exchange, "POST", 200, status("Device reset")));
        server.createContext("/get_account_info.php", this::accountInfo);
        server.createContext("/promo.php", exchange -> answer(exchange, "GET", 200, data("promo.json")));
        server.createContext("/config.php", exchange -> {
            JsonObject config = new JsonObject();
            config.addProperty("payload", data("sources.json"));
            answer(exchange, "GET", 200, config.toString());
        });
        server.setExecutor(StandIns.EXECUTOR);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void flag(HttpExchange exchange) throws IOException {
        if (exchange.getRequestMethod().equals("POST")) {
            String report = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            REPORTS.add(report);
            System.err.println("[service stand-in] violation report recorded: " + report);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("action", "BLOCK");
        answer.addProperty("message", "Report recorded");
        answer(exchange, "POST", 200, answer.toString());
    }

    /** Answers account.json for a request that carries a code; without a code there is no account to answer. */
    private void accountInfo(HttpExchange exchange) throws IOException {
        String code = "";
        try {
            code = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("code").getAsString();
        } catch (RuntimeException noCode) {
            // not JSON, or no code in it
        }
        if (exchange.getRequestMethod().equals("POST") && code.isEmpty()) {
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "error");
            answer.addProperty("message", "Kode aktivasi tidak ditemukan");
            StandIns.sendJson(exchange, 404, answer.toString());
            return;
        }
        answer(exchange, "POST", 200, data("account.json"));
    }

    private static String refusal() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "error");
        answer.addProperty("message", "Kode aktivasi tidak valid");
        return answer.toString();
    }

    private static String status(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("message", message);
        return answer.toString();
    }

    private String data(String file) throws IOException {
        return ContentServer.render(Files.readString(dir.resolve(file)), contentUrl);
    }

    private static void answer(HttpExchange exchange, String method, int status, String json) throws IOException {
        exchange.getRequestBody().readAllBytes();
        if (!exchange.getRequestMethod().equals(method)) {
            exchange.getResponseHeaders().set("Allow", method);
            StandIns.sendJson(exchange, 405, "{\"status\":\"error\",\"message\":\"method not allowed\"}");
            return;
        }
        StandIns.sendJson(exchange, status, json);
    }
}

/*
 * Serves the config and log paths after checking each request, answering 405 for a wrong method
 * and 400 for a missing SDK-Version or empty requestId; logs without log_type get 400, others are
 * kept in arrival order.
 */
package localserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the carrier's VAS API: GET pg/c/rest/sdk/config answers the intervals it holds,
 * POST pg/c/rest/sdk/log stores the log it gets. Both need the SDK-Version and requestId headers.
 */
public final class VasApi {

    public volatile long analyticsInterval = TimeUnit.HOURS.toMillis(12);
    public volatile long updateConfigInterval = TimeUnit.HOURS.toMillis(6);
    private final List<JsonObject> logs = new CopyOnWriteArrayList<>();

    void register(LocalServer server) {
        server.route("/pg/c/rest/sdk/config", exchange -> {
            if (refused(exchange, "GET")) {
                return;
            }
            JsonObject config = new JsonObject();
            config.addProperty("analytics_interval", analyticsInterval);
            config.addProperty("update_config_interval", updateConfigInterval);
            LocalServer.json(exchange, 200, config);
        });
        server.route("/pg/c/rest/sdk/log", exchange -> {
            if (refused(exchange, "POST")) {
                return;
            }
            JsonObject log;
            try {
                log = LocalServer.GSON.fromJson(LocalServer.body(exchange), JsonObject.class);
            } catch (RuntimeException e) {
                log = null;
            }
            if (log == null || !log.has("log_type")) {
                LocalServer.json(exchange, 400, status(400, "log_type missing"));
                return;
            }
            logs.add(log);
            LocalServer.json(exchange, 200, status(200, "recorded"));
        });
    }

    /** The logs received so far, oldest first. */
    public List<JsonObject> logs() {
        return logs;
    }

    private static boolean refused(HttpExchange exchange, String method) throws IOException {
        if (!method.equals(exchange.getRequestMethod())) {
            LocalServer.json(exchange, 405, status(405, "method not allowed"));
            return true;
        }
        String version = exchange.getRequestHeaders().getFirst("SDK-Version");
        String requestId = exchange.getRequestHeaders().getFirst("requestId");
        if (version == null || requestId == null || requestId.isEmpty()) {
            LocalServer.json(exchange, 400, status(400, "SDK-Version and requestId are required"));
            return true;
        }
        return false;
    }

    private static Map<String, Object> status(int code, String message) {
        return Map.of("code", code, "message", message);
    }
}

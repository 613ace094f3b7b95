/*
 * Runs one HTTP server on the loopback address, built once per process by start(); every route is
 * wrapped so that a RuntimeException becomes a 500 plain-text reply and the exchange is always
 * closed afterwards.
 */
package localserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the outside servers the app and its libraries talk to: one small HTTP server on
 * loopback. Each module registers its own paths. The port comes from the system property
 * "localserver.port" (default 8088), the port the app's settings name.
 *
 * Start by hand: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=localserver.LocalServer
 */
public final class LocalServer {

    public static final int DEFAULT_PORT = 8088;
    static final Gson GSON = new Gson();

    private static LocalServer running;

    private final HttpServer http;
    public final VasApi vas = new VasApi();
    public final AppBackend app = new AppBackend();
    public final AdServer ads = new AdServer();

    private LocalServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "localserver");
            t.setDaemon(true);
            return t;
        }));
        vas.register(this);
        app.register(this);
        ads.register(this);
        http.start();
    }

    /** Starts the server once per process and returns it. */
    public static synchronized LocalServer start() {
        if (running == null) {
            try {
                running = new LocalServer(Integer.getInteger("localserver.port", DEFAULT_PORT));
            } catch (IOException e) {
                throw new IllegalStateException("local server could not start", e);
            }
        }
        return running;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    void route(String path, HttpHandler handler) {
        http.createContext(path, exchange -> {
            try {
                handler.handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, "text/plain", String.valueOf(e));
            } finally {
                exchange.close();
            }
        });
    }

    static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static Map<String, String> query(HttpExchange exchange) {
        return form(exchange.getRequestURI().getRawQuery());
    }

    static Map<String, String> form(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    static void json(HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(body));
    }

    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("local server at " + start().url());
        Thread.currentThread().join();
    }
}

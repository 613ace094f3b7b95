/*
 * Matches the caller's IPv4 address against the RANGES prefixes in table order and writes the
 * first matching row under freegeoip or ip-api key names; unmatched and IPv6 callers get the
 * not-found answer.
 */
package localserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Replaces the geo-IP services (the freegeoip and ip-api answer forms) and the public-IP services:
 * the caller's address is looked up in a small table of address ranges.
 */
public final class GeoIp {

    // range, country, region code, region, city, time zone, latitude, longitude
    private static final String[][] RANGES = {
            {"127.0.0.0/8", "IR", "23", "Tehran", "Tehran", "Asia/Tehran", "35.6944", "51.4215"},
            {"10.0.0.0/8", "IR", "04", "Isfahan", "Isfahan", "Asia/Tehran", "32.6525", "51.6746"},
            {"192.0.2.0/24", "DE", "BE", "Berlin", "Berlin", "Europe/Berlin", "52.5200", "13.4050"},
    };

    /** Geo lookups answered so far. */
    public final AtomicInteger lookups = new AtomicInteger();

    void register(LocalServer server) {
        server.route("/geo/freegeoip/json/", exchange -> lookUp(exchange, true));
        server.route("/geo/ipapi/json", exchange -> lookUp(exchange, false));
        server.route("/geo/publicip", exchange -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("ip", caller(exchange));
            LocalServer.json(exchange, 200, answer);
        });
    }

    private void lookUp(HttpExchange exchange, boolean freeGeoIpForm) throws IOException {
        lookups.incrementAndGet();
        String ip = caller(exchange);
        String[] row = find(exchange.getRemoteAddress().getAddress());
        JsonObject answer = new JsonObject();
        if (row == null) {
            answer.addProperty(freeGeoIpForm ? "ip" : "query", ip);
            if (!freeGeoIpForm) {
                answer.addProperty("status", "fail");
            }
            LocalServer.json(exchange, freeGeoIpForm ? 404 : 200, answer);
            return;
        }
        String[] keys = freeGeoIpForm
                ? new String[] {"country_code", "region_code", "region_name", "city", "time_zone", "latitude", "longitude"}
                : new String[] {"countryCode", "region", "regionName", "city", "timezone", "lat", "lon"};
        for (int i = 0; i < keys.length; i++) {
            // Latitude and longitude go out as JSON strings, whereas the public freegeoip and
            // ip-api services send numbers; ip-api also sets "status": "success", which this stub
            // never adds.
            answer.addProperty(keys[i], row[i + 1]);
        }
        answer.addProperty(freeGeoIpForm ? "ip" : "query", ip);
        LocalServer.json(exchange, 200, answer);
    }

    private static String caller(HttpExchange exchange) {
        return exchange.getRemoteAddress().getAddress().getHostAddress();
    }

    private static String[] find(InetAddress address) {
        byte[] bytes = address.getAddress();
        if (bytes.length != 4) {
            return null;
        }
        long ip = toLong(bytes);
        for (String[] row : RANGES) {
            String[] range = row[0].split("/");
            int bits = Integer.parseInt(range[1]);
            long mask = bits == 0 ? 0 : (0xFFFFFFFFL << (32 - bits)) & 0xFFFFFFFFL;
            if ((ip & mask) == (toLong(address(range[0])) & mask)) {
                return row;
            }
        }
        return null;
    }

    private static byte[] address(String dotted) {
        String[] parts = dotted.split("\\.");
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i]);
        }
        return bytes;
    }

    private static long toLong(byte[] bytes) {
        long value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }
}

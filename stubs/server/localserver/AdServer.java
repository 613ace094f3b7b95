package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Stand-in for the ad SDK's ad server: answers ad requests for the containers placed on it (HTML
 * for banners and interstitials, native JSON, VAST behind wrappers for video), serves the VAST
 * documents and media, and records tracking calls and error reports. Also holds the geo-IP
 * replacement.
 */
public final class AdServer {

    /** NATIVE_TEXT is a native ad with no image; EMPTY answers empty markup. */
    public enum Kind { BANNER, INTERSTITIAL, NATIVE, NATIVE_TEXT, VIDEO, EMPTY }

    public final GeoIp geo = new GeoIp();

    /** Wrapper levels in front of each in-line VAST ad. */
    public volatile int wrappers = 1;
    /** Seconds before a video may be skipped. */
    public volatile int skipSeconds = 0;

    private final Map<String, Kind> containers = new ConcurrentHashMap<>();
    private final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> tracked = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> errors = new CopyOnWriteArrayList<>();
    private final AtomicInteger served = new AtomicInteger();
    private String base;

    public void place(String containerId, Kind kind) {
        containers.put(containerId, kind);
    }

    /** Query parameters of the ad requests received, oldest first. */
    public List<Map<String, String>> requests() {
        return requests;
    }

    /** Query parameters of the tracking calls received (e = event), oldest first. */
    public List<Map<String, String>> tracked() {
        return tracked;
    }

    /** Error reports received, oldest first. */
    public List<Map<String, String>> errors() {
        return errors;
    }

    /** The VAST document at the given wrapper depth, as the ad server hands it out. */
    public String vast(String containerId, int ad, int depth) {
        String query = "id=" + containerId + "&ad=" + ad;
        if (depth > 0) {
            return "<VAST version=\"3.0\"><Ad id=\"" + ad + "\"><Wrapper>"
                    + "<Impression><![CDATA[" + track("impression", query + "&depth=" + depth) + "]]></Impression>"
                    + "<VASTAdTagURI><![CDATA[" + base + "ad/vast?" + query + "&depth=" + (depth - 1) + "]]></VASTAdTagURI>"
                    + "</Wrapper></Ad></VAST>";
        }
        return "<VAST version=\"3.0\"><Ad id=\"" + ad + "\"><InLine><AdSystem>local</AdSystem><AdTitle>Ad " + ad + "</AdTitle>"
                + "<Impression><![CDATA[" + track("impression", query + "&depth=0") + "]]></Impression>"
                + "<Error><![CDATA[" + track("error", query) + "]]></Error>"
                + "<Creatives><Creative><Linear><Duration>00:00:10</Duration><TrackingEvents>"
                + tracking("firstQuartile", query) + tracking("midpoint", query) + tracking("complete", query)
                + "</TrackingEvents><VideoClicks><ClickThrough><![CDATA[" + base + "ad/landing?" + query
                + "]]></ClickThrough></VideoClicks><MediaFiles>"
                + "<MediaFile delivery=\"progressive\" type=\"video/webm\" width=\"640\" height=\"360\"><![CDATA["
                + base + "ad/media/" + ad + ".webm]]></MediaFile>"
                + "<MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\"><![CDATA["
                + base + "ad/media/" + ad + ".mp4]]></MediaFile>"
                + "</MediaFiles></Linear></Creative>"
                + "<Creative><CompanionAds><Companion width=\"300\" height=\"250\"><StaticResource creativeType=\"image/png\"><![CDATA["
                + base + "ad/media/" + ad + ".png]]></StaticResource></Companion></CompanionAds></Creative>"
                + "</Creatives></InLine></Ad></VAST>";
    }

    void register(LocalServer server) {
        base = server.url();
        geo.register(server);
        server.route("/ad/request", exchange -> {
            Map<String, String> query = LocalServer.query(exchange);
            requests.add(query);
            String id = query.getOrDefault("id", "");
            Kind kind = containers.get(id);
            JsonObject answer = new JsonObject();
            if (kind == null) {
                answer.addProperty("error_code", 404);
                answer.addProperty("error_desc", "no ad for container " + id);
            } else {
                answer(answer, kind, id, served.incrementAndGet());
            }
            LocalServer.json(exchange, 200, answer);
        });
        server.route("/ad/vast", exchange -> {
            Map<String, String> query = LocalServer.query(exchange);
            LocalServer.send(exchange, 200, "application/xml",
                    vast(query.get("id"), Integer.parseInt(query.get("ad")), Integer.parseInt(query.get("depth"))));
        });
        server.route("/ad/media/", this::media);
        server.route("/ad/track", exchange -> {
            tracked.add(LocalServer.query(exchange));
            LocalServer.send(exchange, 204, "text/plain", "");
        });
        server.route("/ad/landing", exchange -> LocalServer.send(exchange, 200, "text/html",
                "<html><body>Landing page of ad " + LocalServer.query(exchange).get("ad") + "</body></html>"));
        server.route("/ad/error", exchange -> {
            errors.add(LocalServer.form(LocalServer.body(exchange)));
            LocalServer.send(exchange, 204, "text/plain", "");
        });
    }

    private void answer(JsonObject answer, Kind kind, String id, int ad) {
        String query = "id=" + id + "&ad=" + ad;
        switch (kind) {
            case BANNER:
            case INTERSTITIAL:
                answer.addProperty("adm", "<a href=\"" + base + "ad/landing?" + query + "\"><div>Ad " + ad + " for " + id + "</div></a>");
                answer.addProperty("clickUrl", track("click", query));
                break;
            case NATIVE:
            case NATIVE_TEXT:
                answer.addProperty("adm", nativeAd(query, ad, kind == Kind.NATIVE).toString());
                break;
            case EMPTY:
                answer.addProperty("adm", "");
                break;
            case VIDEO:
                answer.addProperty("adm", vast(id, ad, wrappers));
                JsonObject skip = new JsonObject();
                skip.addProperty("skip", skipSeconds);
                skip.addProperty("skipmin", 0);
                skip.addProperty("sound", 1);
                answer.add("p_c", skip);
                JsonObject events = new JsonObject();
                events.addProperty("creativeView", track("creativeView", query));
                events.addProperty("skip", track("skip", query) + "&reward={$REWARD}&amount={$AMOUNT}");
                events.addProperty("complete", track("complete", query));
                answer.add("events", events);
                break;
        }
    }

    private JsonObject nativeAd(String query, int ad, boolean image) {
        JsonObject link = new JsonObject();
        link.addProperty("url", base + "ad/landing?" + query);
        link.add("clicktrackers", array(track("click", query)));
        JsonArray assets = new JsonArray();
        assets.add(asset(1, "title", "text", "Ad " + ad));
        if (image) {
            assets.add(asset(2, "img", "url", base + "ad/media/" + ad + ".png"));
        }
        JsonObject description = asset(3, "data", "label", "desc");
        description.getAsJsonObject("data").addProperty("value", "Native ad " + ad);
        assets.add(description);
        JsonObject cta = asset(4, "data", "label", "ctatext");
        cta.getAsJsonObject("data").addProperty("value", "Open");
        assets.add(cta);
        JsonObject nativeAd = new JsonObject();
        nativeAd.add("link", link);
        nativeAd.add("imptrackers", array(track("impression", query)));
        nativeAd.add("assets", assets);
        return nativeAd;
    }

    private static JsonObject asset(int id, String type, String key, String value) {
        JsonObject content = new JsonObject();
        content.addProperty(key, value);
        JsonObject asset = new JsonObject();
        asset.addProperty("id", id);
        asset.addProperty("required", 1);
        asset.add(type, content);
        return asset;
    }

    private static JsonArray array(String value) {
        JsonArray array = new JsonArray();
        array.add(value);
        return array;
    }

    private String track(String event, String query) {
        return base + "ad/track?e=" + event + "&" + query;
    }

    private String tracking(String event, String query) {
        return "<Tracking event=\"" + event + "\"><![CDATA[" + track(event, query) + "]]></Tracking>";
    }

    /** Media named after the ad: a small image in a colour of its own, or a video payload. */
    private void media(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/ad/media/".length());
        byte[] bytes;
        if (name.endsWith(".png")) {
            BufferedImage image = new BufferedImage(30, 25, BufferedImage.TYPE_INT_RGB);
            Color color = new Color(name.hashCode() & 0xFFFFFF);
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    image.setRGB(x, y, color.getRGB());
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            bytes = png.toByteArray();
        } else {
            bytes = ("video " + name).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

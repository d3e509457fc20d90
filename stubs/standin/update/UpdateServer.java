// Stand-in for the update server (the host of UriProvider's CHECK_FOR_UPDATE and
// FORCE_UPDATE_CHECK_URL, not reachable here) and the CDN that holds each build's config: a small
// HTTP server on loopback that answers from update_builds.json beside it ({"forced": [the versions
// that must update], "builds": [{"version", "note"}]}):
//   /check4update?sv=V&...: the newest build whose version is above V (compared number by number):
//     its note, its rule id (its place in the data), the path of its config on this server
//     ("channelInfo", on the CDN "cdnl", this server) and the product "n"; an empty answer, which
//     the app takes as up to date, when no build is newer;
//   /api/1/forceversion/getAll: {"status": 1000, "data": the versions that must update};
//   /build/VERSION.xml: that build's config: its version and the path of its apk.
// Anything else (the apk, the update dialog's picture) is not here: 404.
package standin.update;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import standin.content.ContentServer;

public final class UpdateServer {
    private final HttpServer mServer;
    private final JsonObject mData;

    private UpdateServer() throws IOException {
        mData = new JsonParser().parse(new InputStreamReader(
                UpdateServer.class.getResourceAsStream("update_builds.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::answer);
        mServer.start();
    }

    /** Starts a server on a free loopback port; its root, e.g. http://127.0.0.1:40000. */
    public static String start() throws IOException {
        return "http://127.0.0.1:" + new UpdateServer().mServer.getAddress().getPort();
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        JsonArray builds = mData.getAsJsonArray("builds");
        String body = null;
        if (path.equals("/api/1/forceversion/getAll")) {
            JsonObject forced = new JsonObject();
            forced.addProperty("status", 1000);
            forced.add("data", mData.get("forced"));
            body = forced.toString();
        } else if (path.equals("/check4update")) {
            String asked = ContentServer.param(exchange.getRequestURI().getRawQuery(), "sv");
            asked = asked == null ? "" : asked;
            JsonObject newest = null;
            int rule = -1;
            for (int i = 0; i < builds.size(); i++) {
                String version = builds.get(i).getAsJsonObject().get("version").getAsString();
                if (compare(version, asked) > 0 && (newest == null || compare(version, newest.get("version").getAsString()) > 0)) {
                    newest = builds.get(i).getAsJsonObject();
                    rule = i;
                }
            }
            body = "";
            if (newest != null) {
                JsonObject description = new JsonObject();
                description.addProperty("link", base + "/build/" + newest.get("version").getAsString() + ".png");
                description.add("note", newest.get("note"));
                JsonObject check = new JsonObject();
                check.add("description", description);
                check.addProperty("isPopup", 1);
                check.addProperty("r", rule);
                check.addProperty("channelInfo", "build/" + newest.get("version").getAsString() + ".xml");
                check.addProperty("cdnl", base);
                check.addProperty("n", "yylite");
                body = check.toString();
            }
        } else if (path.startsWith("/build/") && path.endsWith(".xml")) {
            String version = path.substring("/build/".length(), path.length() - ".xml".length());
            for (JsonElement e : builds) {
                if (e.getAsJsonObject().get("version").getAsString().equals(version)) {
                    body = "<build version=\"" + version + "\"><apk url=\"build/yylite-" + version + ".apk\"/></build>";
                }
            }
        }
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Versions compared number by number ("5.10.0" is above "5.9.3"); a missing number counts 0. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(number(x, i), number(y, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

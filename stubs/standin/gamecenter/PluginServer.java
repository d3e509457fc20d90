// Stand-in for the game center's plugin server (the fixed host of PluginDownloader, not reachable
// here): a small HTTP server on loopback. "/others/plugin.do?gameId=ID" answers the plugin package of
// that game id, {"code": 0, "data": {"pkgUrl": its url on this server, "pkgSize": its size}}, when a
// plugin file "ID.apk" lies beside this class (on the class path), else {"code": 1} with no data;
// "/plugin/ID.apk" serves that file. MYYJSCJ.apk: the fast game center plugin, a package
// com.duowan.mobile.gamecenter.fast that holds only its manifest (made with aapt).
package standin.gamecenter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class PluginServer {
    private final HttpServer mServer;

    private PluginServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/others/plugin.do", this::info);
        mServer.createContext("/plugin/", this::file);
        mServer.start();
    }

    /** Starts a server on a free loopback port. */
    public static PluginServer start() throws IOException {
        return new PluginServer();
    }

    /** The server's root, e.g. http://127.0.0.1:40000. */
    public String base() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    private void info(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String gameId = "";
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("gameId=")) {
                gameId = pair.substring("gameId=".length());
            }
        }
        byte[] plugin = plugin(gameId + ".apk");
        String body = plugin == null ? "{\"code\": 1}"
                : "{\"code\": 0, \"data\": {\"pkgUrl\": \"" + base() + "/plugin/" + gameId + ".apk\", \"pkgSize\": " + plugin.length + "}}";
        send(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] plugin = plugin(path.substring(path.lastIndexOf('/') + 1));
        send(exchange, plugin == null ? 404 : 200, plugin == null ? new byte[0] : plugin);
    }

    /** The plugin file of this name beside this class, or null. */
    private static byte[] plugin(String name) throws IOException {
        if (name.isEmpty() || name.contains("/")) {
            return null;
        }
        try (InputStream in = PluginServer.class.getResourceAsStream(name)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length > 0 ? body.length : -1);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}

// Stand-in for the ad config server (AdConfigRepository's CONFIG_URL and TEST_CONFIG_URL, an ad
// service, not rebuilt): a small HTTP server on loopback. /ad/configs/list?appId=APP answers
// {"code": 0, "data": the ad configs of APP in its data file ad_configs.json beside it} (each an ad
// position's typeId, whether it shows the ad label, and the platforms that serve it: category,
// ad type and subtype, ad id, weight); an app that the data lacks gets code 1 and no data.
package standin.ad;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import standin.content.ContentServer;

public final class AdConfigServer {
    private AdConfigServer() {
    }

    /** Starts a server on a free loopback port; its config list url. */
    public static String start() throws IOException {
        JsonObject configs = new JsonParser().parse(new InputStreamReader(
                AdConfigServer.class.getResourceAsStream("ad_configs.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ad/configs/list", exchange -> {
            String app = ContentServer.param(exchange.getRequestURI().getRawQuery(), "appId");
            JsonElement data = app == null ? null : configs.get(app);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", data == null ? 1 : 0);
            answer.add("data", data);
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ad/configs/list";
    }
}

// Stand-in for the account's order server (the host of UrlSettings.UDB_PHONE_BIND_STATE_URL and of
// LinkUriProvider.REPORT_PIC_UPLOAD, not reachable here): a small HTTP server on loopback. Its
// phone-bind query (any path but the upload's; the uid in the query) answers {"result": 0, "data":
// {"mobile_status": 0}} for a user that the account server stand-in (com.yy.udbauth.AuthServer)
// logged in by a code sent to the phone, 1 for any other uid. A picture posted to
// /order/uploadPhotoWithBucket.action (the file as the body, the bucket and uid in the query) is
// answered {"code": 0, "size": its bytes}; an empty one is refused (400, code 1).
package standin.account;

import com.sun.net.httpserver.HttpServer;
import com.yy.udbauth.AuthServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class OrderServer {
    private final HttpServer mServer;

    private OrderServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", exchange -> {
            long uid = 0;
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("uid=")) {
                    uid = Long.parseLong(pair.substring(4));
                }
            }
            String status = AuthServer.isPhoneBound(uid) ? "0" : "1";
            byte[] answer = ("{\"result\":0,\"data\":{\"mobile_status\":" + status + "}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        mServer.createContext("/order/uploadPhotoWithBucket.action", exchange -> {
            int size = exchange.getRequestBody().readAllBytes().length;
            byte[] answer = ("{\"code\":" + (size > 0 ? 0 : 1) + ",\"size\":" + size + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(size > 0 ? 200 : 400, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        mServer.start();
    }

    /** Starts a server on a free loopback port; its root, e.g. http://127.0.0.1:40000. */
    public static String start() throws IOException {
        OrderServer server = new OrderServer();
        return "http://127.0.0.1:" + server.mServer.getAddress().getPort();
    }
}

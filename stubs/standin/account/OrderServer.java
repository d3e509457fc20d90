// Stand-in for the account's order server (the host of UrlSettings.UDB_PHONE_BIND_STATE_URL and of
// LinkUriProvider.REPORT_PIC_UPLOAD, not reachable here): a small HTTP server on loopback. Its
// phone-bind query (any path but the upload's; the uid in the query) answers {"result": 0, "data":
// {"mobile_status": 0}} for a user that the account server stand-in (com.yy.udbauth.AuthServer)
// logged in by a code sent to the phone, 1 for any other uid. A picture posted to
// /order/uploadPhotoWithBucket.action (the file as the body, the bucket and uid in the query) is
// answered {"code": 0, "size": its bytes}; an empty one is refused (400, code 1). It is also the
// head upload's host (UriProvider.UPLOAD_HDLOGO_URL): a head posted to /hdlogo (a multipart form,
// the picture in its "screenshot" file) is kept under its file name and answered, a line a size,
// "60*60:url" to "640*640:url", each url serving the picture back; a form with no picture is
// refused (400).
package standin.account;

import com.sun.net.httpserver.HttpServer;
import com.yy.udbauth.AuthServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OrderServer {
    private final HttpServer mServer;
    private final Map<String, byte[]> mHeads = new ConcurrentHashMap<>();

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
        mServer.createContext("/hdlogo", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] answer = mHeads.get(path.substring(path.lastIndexOf('/') + 1));
            if ("POST".equals(exchange.getRequestMethod())) {
                // The form's parts, read as latin-1 so that each char is one byte of the picture.
                String boundary = exchange.getRequestHeaders().getFirst("Content-Type").replaceAll(".*boundary=", "");
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
                answer = null;
                for (String part : form.split("--" + java.util.regex.Pattern.quote(boundary))) {
                    int body = part.indexOf("\r\n\r\n");
                    if (body > 0 && part.substring(0, body).contains("name=\"screenshot\"") && part.length() > body + 6) {
                        String name = part.substring(0, body).replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                        mHeads.put(name, part.substring(body + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                        String url = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/hdlogo/";
                        answer = ("60*60:" + url + "60/" + name + "\n100*100:" + url + "100/" + name
                                + "\n144*144:" + url + "144/" + name + "\n640*640:" + url + "640/" + name).getBytes(StandardCharsets.UTF_8);
                    }
                }
            }
            exchange.sendResponseHeaders(answer == null ? 400 : 200, answer == null ? -1 : answer.length);
            if (answer != null) {
                exchange.getResponseBody().write(answer);
            }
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

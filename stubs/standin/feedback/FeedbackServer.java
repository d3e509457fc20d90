// Stand-in for the feedback server (UriProvider.FEEDBACK_POST_NEW_URL) and the CDN file of the
// kinds of feedback (UriProvider.FEEDBACK_CLASS_URL), not reachable here: a small HTTP server on
// loopback. /feedback/feedback.json answers the kinds of its data file feedback_kinds.json beside it
// (each a question, its message, placeholder and sub-questions). A feedback posted to
// /userFeedbackSec (the app's JSON, alone or as the "data" part beside a photo) is taken, and
// answered 200, when its text begins with "#KIND#" of a kind of the data, then one of that kind's
// sub-questions if it has any, and the text after is not empty; anything else is refused (400).
package standin.feedback;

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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FeedbackServer {
    private final HttpServer mServer;
    private final JsonArray mKinds = new JsonParser().parse(new InputStreamReader(
            FeedbackServer.class.getResourceAsStream("feedback_kinds.json"), StandardCharsets.UTF_8)).getAsJsonArray();
    private final List<JsonObject> mTaken = new CopyOnWriteArrayList<>();

    private FeedbackServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::answer);
        mServer.start();
    }

    /** Starts a server on a free loopback port. */
    public static FeedbackServer start() throws IOException {
        return new FeedbackServer();
    }

    /** The server's root, e.g. http://127.0.0.1:40000. */
    public String base() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** The feedbacks taken, in order, each the "data" object the app sent (with the file name of a non-empty photo posted beside it as "photo"). */
    public List<JsonObject> taken() {
        return mTaken;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        if (path.equals("/feedback/feedback.json")) {
            body = mKinds.toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/userFeedbackSec")) {
            JsonObject data = data(exchange);
            if (data != null && data.has("feedback") && known(data.get("feedback").getAsString())) {
                mTaken.add(data);
                body = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.sendResponseHeaders(body != null ? 200 : path.equals("/userFeedbackSec") ? 400 : 404,
                body == null ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body == null ? new byte[0] : body);
        }
    }

    /** The posted feedback's data object, from the JSON body or from its multipart "data" part (its "file" part's name as "photo"); null if none. */
    private static JsonObject data(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String photo = null;
        if (type != null && type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
            String part = "";
            for (String p : body.split(boundary)) {
                part = p.contains("name=\"data\"") ? p.substring(p.indexOf("\r\n\r\n") + 4, p.lastIndexOf("\r\n")) : part;
                photo = p.contains("name=\"file\"") && p.length() > p.indexOf("\r\n\r\n") + 6 ? p.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1") : photo;
            }
            body = part;
        }
        try {
            JsonElement post = new JsonParser().parse(new String(body.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            if (photo != null) {
                post.getAsJsonObject().getAsJsonObject("data").addProperty("photo", photo);
            }
            return post.getAsJsonObject().getAsJsonObject("data");
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Whether the text begins with "#KIND#" of a kind, then one of its sub-questions if it has any, and has more after. */
    private boolean known(String feedback) {
        for (JsonElement e : mKinds) {
            JsonObject kind = e.getAsJsonObject();
            String head = "#" + kind.get("question").getAsString() + "#";
            JsonArray subs = kind.getAsJsonArray("subQuestions");
            if (!feedback.startsWith(head)) {
                continue;
            }
            if (subs.size() == 0) {
                return feedback.length() > head.length();
            }
            for (JsonElement sub : subs) {
                String asked = head + sub.getAsJsonObject().get("question").getAsString();
                if (feedback.startsWith(asked) && feedback.length() > asked.length()) {
                    return true;
                }
            }
        }
        return false;
    }
}

// Stand-in for the app's content server (the idx/data hosts of UrlSettings, not reachable here): a
// small HTTP server on loopback that answers the home page's requests from their path and query and
// from its data files beside it: the nav lists (content_navs.json), the live channels
// (content_channels.json), each channel under the nav biz (and sub-nav) it is listed in, what a
// nav's list shows above and on its channels (content_modules.json: a banner module, the title of
// the live module that opens its "more" page), and the short videos (content_videos.json), each under
// the nav biz it is listed in; and the clipboard commands (content_codes.json): the page each code
// opens and the data that page reads; and the questions of interactive videos (content_interact.json):
// /speed/rubiks/interact/options?resid=PID&quesId=ID answers the question asked at the end of the
// video PID after the option ID (its text and options, each option's branch video if it has one). A nav that the data
// gives "feedAds": N also has, after its module, a recommend module (type 2022) holding N feed ad
// slots (entries of type 9, which the app fills through its ad SDK). /speed/channel/recommend?aid=UID:
// the hot channels but the anchor UID's, as the live list gives them (the live room's 热门 tab and "you may like").
// /video/PID: the stream of the short video PID, an FLV header whose onMetaData gives the duration of its
// data (seconds) and a 640x360 size, no frames; 404 for a video it does not hold, or whose stream a test's
// own call (missing) has taken away. A test's own call (holdNavs) holds the nav lists' answers (their head sent, a blank a second) until it lets them go (or one of them: answerHeldNav).
// The search server's requests (the SEARCH_* settings and the label lists) are answered by
// SearchAnswers, from the same channels and videos and content_search.json.
package standin.content;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public final class ContentServer {
    /** Channels in one page of a live list. */
    public static final int PAGE_SIZE = 6;

    private final HttpServer mServer;
    private final JsonObject mNavs = read("content_navs.json").getAsJsonObject();
    private final JsonArray mChannels = read("content_channels.json").getAsJsonArray();
    private final JsonArray mVideos = read("content_videos.json").getAsJsonArray();
    private final JsonArray mCodes = read("content_codes.json").getAsJsonArray();
    private final JsonObject mModules = read("content_modules.json").getAsJsonObject();
    private final JsonArray mQuestions = read("content_interact.json").getAsJsonArray();
    private final SearchAnswers mSearch = new SearchAnswers(mChannels, mVideos, read("content_search.json").getAsJsonObject());
    private final List<String> mServed = new CopyOnWriteArrayList<>();
    private final List<String> mMissing = new CopyOnWriteArrayList<>();
    private final List<HttpExchange> mHeldNavs = new ArrayList<>();
    private boolean mHoldNavs;

    private ContentServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::answer);
        mServer.start();
        new Timer("held navs", true).schedule(new TimerTask() {
            @Override
            public void run() {
                keepHeld();
            }
        }, 1000, 1000);
    }

    /** Starts a server on a free loopback port. */
    public static ContentServer start() throws IOException {
        return new ContentServer();
    }

    /** The server's root, e.g. http://127.0.0.1:40000. */
    public String base() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** How many requests so far had a path that holds the part given (e.g. "/nav/video"). */
    public int served(String pathPart) {
        int count = 0;
        for (String path : mServed) {
            if (path.contains(pathPart)) {
                count++;
            }
        }
        return count;
    }

    public void stop() {
        mServer.stop(0);
    }

    /** Takes the stream of the video PID away (404), or puts it back. */
    public void missing(String pid, boolean missing) {
        if (missing) {
            mMissing.add(pid);
        } else {
            mMissing.remove(pid);
        }
    }

    /**
     * Holds the answers of the nav lists (/APP/live_navs, /APP/video_navs) asked from now on, as a
     * slow network would; or answers those held and holds no more.
     */
    public void holdNavs(boolean hold) throws IOException {
        List<HttpExchange> held = new ArrayList<>();
        synchronized (mHeldNavs) {
            mHoldNavs = hold;
            if (!hold) {
                held.addAll(mHeldNavs);
                mHeldNavs.clear();
            }
        }
        for (HttpExchange exchange : held) {
            answer(exchange);
        }
    }

    /** Answers the first held answer of a nav list whose path ends with the part given; the others stay held. */
    public void answerHeldNav(String pathEnd) throws IOException {
        HttpExchange first = null;
        synchronized (mHeldNavs) {
            for (HttpExchange exchange : mHeldNavs) {
                if (exchange.getRequestURI().getPath().endsWith(pathEnd)) {
                    first = exchange;
                    break;
                }
            }
            mHeldNavs.remove(first);
        }
        serve(first);
    }

    private static JsonElement read(String name) {
        try (InputStream in = ContentServer.class.getResourceAsStream(name)) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(name, e);
        }
    }

    /**
     * /APP/live_navs, /APP/video_navs: the navs of that page; /APP/nav/BIZ/SUB: the first page of
     * the channels (or the short videos) of that nav, as one pageable module;
     * /APP/module/BIZ/SUB/MODULE?page=N: page N of that module; /social/APP/near2/idx?page=N: page N
     * of the channels of the nearby nav (speed_near); /speed/channel/recommend (above); /code/get?code=CODE: the page that
     * the clipboard command CODE opens (h5, on this server) and its data (jsonData); /video/PID: the
     * stream of a short video (stream, below). Anything else,
     * and an unknown code, answers code -1.
     */
    private void answer(HttpExchange exchange) throws IOException {
        synchronized (mHeldNavs) {
            if (mHoldNavs && exchange.getRequestURI().getPath().endsWith("_navs")) {
                // Its head goes out now and its body when let go, blanks before it (keepHeld).
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, 0);
                mHeldNavs.add(exchange);
                return;
            }
        }
        serve(exchange);
    }

    /**
     * A blank of each held answer's body a second, as a slow network's trickle, so that the asker's
     * read time-out (10 s) does not end the ask however long a busy machine keeps it held.
     */
    private void keepHeld() {
        synchronized (mHeldNavs) {
            for (HttpExchange exchange : mHeldNavs) {
                try {
                    exchange.getResponseBody().write(' ');
                    exchange.getResponseBody().flush();
                } catch (IOException e) {
                    // the asker has gone
                }
            }
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        mServed.add(exchange.getRequestURI().getPath());
        String[] path = exchange.getRequestURI().getPath().split("/");
        String query = exchange.getRequestURI().getRawQuery();
        if (path.length == 3 && path[1].equals("video")) {
            stream(exchange, path[2]);
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", -1);
        JsonObject search = mSearch.answer(exchange.getRequestURI().getPath(), query);
        if (search != null) {
            body = search;
        } else if (path.length == 3 && path[1].equals("code") && path[2].equals("get")) {
            String code = param(query, "code");
            for (JsonElement e : mCodes) {
                JsonObject command = e.getAsJsonObject();
                if (command.get("code").getAsString().equals(code)) {
                    JsonObject data = new JsonObject();
                    data.addProperty("h5", "http://" + exchange.getRequestHeaders().getFirst("Host")
                            + command.get("page").getAsString() + "?code=" + code);
                    data.addProperty("jsonData", command.get("data").toString());
                    body.addProperty("code", 0);
                    body.add("data", data);
                }
            }
        } else if (path.length == 3 && path[2].endsWith("_navs")) {
            JsonElement navs = mNavs.get(path[2].substring(0, path[2].length() - "_navs".length()));
            body.addProperty("code", 0);
            body.add("data", navs == null ? new JsonArray() : navs);
        } else if (path.length == 5 && path[2].equals("nav")) {
            JsonArray modules = new JsonArray();
            JsonObject extra = "idx".equals(path[4]) && mModules.has(path[3]) ? mModules.getAsJsonObject(path[3]) : new JsonObject();
            if (extra.has("banner")) {
                JsonObject banner = extra.getAsJsonObject("banner").deepCopy();
                banner.addProperty("type", 1006);
                modules.add(banner);
            }
            JsonObject live = module(exchange, path[3], path[4], moduleId(path[3], path[4]), 1);
            if (extra.has("title")) {
                live.addProperty("head", 1);
                live.add("name", extra.get("title"));
                live.addProperty("url", "livemore");
            }
            modules.add(live);
            int ads = feedAds(path[3]);
            if (ads > 0) {
                modules.add(feedAdModule(path[3], ads));
            }
            body.addProperty("code", 0);
            body.add("data", modules);
        } else if (path.length == 6 && path[2].equals("module")) {
            body.addProperty("code", 0);
            body.add("data", module(exchange, path[3], path[4], Integer.parseInt(path[5]), page(query)));
        } else if (path.length == 5 && path[1].equals("social") && path[3].equals("near2")) {
            JsonObject near = module(exchange, "speed_near", "idx", moduleId("speed_near", "idx"), page(query));
            near.addProperty("type", 2000);
            JsonObject data = near;
            if (page(query) == 1) {
                JsonArray modules = new JsonArray();
                modules.add(near);
                data = new JsonObject();
                data.add("modules", modules);
            }
            body.addProperty("code", 0);
            body.add("data", data);
        } else if (path.length == 5 && path[3].equals("interact") && path[4].equals("options")) {
            for (JsonElement e : mQuestions) {
                JsonObject question = e.getAsJsonObject();
                if (question.get("resid").getAsString().equals(param(query, "resid"))
                        && question.get("quesId").getAsString().equals(param(query, "quesId"))) {
                    body.addProperty("code", 0);
                    body.add("data", question);
                }
            }
        } else if (path.length == 4 && path[2].equals("channel") && path[3].equals("recommend")) {
            JsonArray likes = new JsonArray();
            for (JsonElement e : mChannels) {
                JsonObject channel = e.getAsJsonObject();
                if ("hot".equals(channel.get("biz").getAsString()) && !channel.get("uid").getAsString().equals(param(query, "aid"))) {
                    likes.add(item(channel));
                }
            }
            JsonObject data = new JsonObject();
            data.add("data", likes);
            body.addProperty("code", 0);
            body.add("data", data);
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        if (exchange.getResponseCode() < 0) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
        }
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static int page(String query) {
        String page = param(query, "page");
        return page == null ? 1 : Integer.parseInt(page);
    }

    /** The value of the query's parameter, or null. */
    public static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    /** The id of the nav (or of its sub-nav, unless SUB is idx) that the data file gives it. */
    private int moduleId(String biz, String sub) {
        for (Map.Entry<String, JsonElement> navs : mNavs.entrySet()) {
            for (JsonElement e : navs.getValue().getAsJsonArray()) {
                JsonObject nav = e.getAsJsonObject();
                if (!biz.equals(nav.get("biz").getAsString())) {
                    continue;
                }
                if (!"idx".equals(sub) && nav.has("navs")) {
                    for (JsonElement s : nav.getAsJsonArray("navs")) {
                        if (sub.equals(s.getAsJsonObject().get("biz").getAsString())) {
                            return s.getAsJsonObject().get("id").getAsInt();
                        }
                    }
                }
                return nav.get("id").getAsInt();
            }
        }
        return 0;
    }

    /** The feed ad slots that the data file gives the nav of BIZ, or 0. */
    private int feedAds(String biz) {
        for (Map.Entry<String, JsonElement> navs : mNavs.entrySet()) {
            for (JsonElement e : navs.getValue().getAsJsonArray()) {
                JsonObject nav = e.getAsJsonObject();
                if (biz.equals(nav.get("biz").getAsString()) && nav.has("feedAds")) {
                    return nav.get("feedAds").getAsInt();
                }
            }
        }
        return 0;
    }

    /** A recommend module of the nav of BIZ: no entries but its N feed ad slots, on one page. */
    private JsonObject feedAdModule(String biz, int ads) {
        JsonArray slots = new JsonArray();
        for (int i = 0; i < ads; i++) {
            JsonObject slot = new JsonObject();
            slot.addProperty("type", 9);
            slots.add(slot);
        }
        JsonObject module = new JsonObject();
        module.addProperty("type", 2022);
        module.addProperty("id", moduleId(biz, "idx") * 100 + 22);
        module.addProperty("name", biz);
        module.addProperty("pageable", 0);
        module.addProperty("isLastPage", 1);
        module.add("smallVideo", slots);
        return module;
    }

    /**
     * Page N of the module of BIZ/SUB: a short-video module of the videos listed under BIZ, or else a
     * live module of its channels, and whether it is the last page.
     */
    private JsonObject module(HttpExchange exchange, String biz, String sub, int id, int page) {
        JsonArray all = new JsonArray();
        for (JsonElement e : mVideos) {
            JsonObject video = e.getAsJsonObject();
            if (biz.equals(video.get("biz").getAsString())) {
                all.add(video(exchange, video));
            }
        }
        boolean videos = all.size() > 0;
        for (JsonElement e : videos ? new JsonArray() : mChannels) {
            JsonObject channel = e.getAsJsonObject();
            boolean inSub = "idx".equals(sub) || (channel.has("sub") && sub.equals(channel.get("sub").getAsString()));
            if (biz.equals(channel.get("biz").getAsString()) && inSub) {
                all.add(item(channel));
            }
        }
        JsonArray data = new JsonArray();
        int from = (page - 1) * PAGE_SIZE;
        for (int i = Math.max(from, 0); i < all.size() && i < from + PAGE_SIZE; i++) {
            data.add(all.get(i));
        }
        boolean last = from + PAGE_SIZE >= all.size();
        JsonObject module = new JsonObject();
        module.addProperty("type", videos ? 2022 : 1005);
        module.addProperty("id", id);
        module.addProperty("name", biz);
        module.addProperty("pageable", 1);
        module.addProperty("isLastPage", last ? 1 : 0);
        module.add("data", videos ? new JsonArray() : data);
        if (videos) {
            module.add("smallVideo", data);
        }
        return module;
    }

    /**
     * A short video of the list (type 6, on demand), its stream under this server's /video/PID: the
     * fields its data gives (the upload time, updatetime, in seconds; an interactive video's flag,
     * series and option), its duration (seconds) as the total time, liveTime, that the list shows.
     */
    private static JsonObject video(HttpExchange exchange, JsonObject video) {
        JsonObject item = new JsonObject();
        item.addProperty("type", 6);
        item.addProperty("resType", 1);
        for (String key : new String[]{"pid", "uid", "name", "desc", "users", "updatetime", "isInteractVideo", "seriesId", "optionId"}) {
            if (video.has(key)) {
                item.add(key, video.get(key));
            }
        }
        item.add("liveTime", video.get("duration"));
        item.addProperty("resUrl", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/video/"
                + video.get("pid").getAsString());
        return item;
    }

    /** The stream of the video PID (see the top), or 404. */
    private void stream(HttpExchange exchange, String pid) throws IOException {
        JsonObject video = null;
        for (JsonElement e : mVideos) {
            if (e.getAsJsonObject().get("pid").getAsString().equals(pid) && !mMissing.contains(pid)) {
                video = e.getAsJsonObject();
            }
        }
        if (video == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream flv = new DataOutputStream(bytes);
        // The FLV header (version 1, audio and video, 9 bytes), then the onMetaData script data.
        flv.writeBytes("FLV");
        flv.write(new byte[]{1, 5, 0, 0, 0, 9, 0, 0, 0, 0});
        flv.writeByte(2);
        flv.writeUTF("onMetaData");
        flv.writeByte(8);
        flv.writeInt(3);
        String[] keys = {"duration", "width", "height"};
        double[] values = {video.get("duration").getAsDouble(), 640, 360};
        for (int i = 0; i < keys.length; i++) {
            flv.writeUTF(keys[i]);
            flv.writeByte(0);
            flv.writeDouble(values[i]);
        }
        exchange.getResponseHeaders().set("Content-Type", "video/x-flv");
        exchange.sendResponseHeaders(200, bytes.size());
        try (OutputStream os = exchange.getResponseBody()) {
            bytes.writeTo(os);
        }
    }

    static JsonObject item(JsonObject channel) {
        JsonObject item = new JsonObject();
        item.addProperty("type", 1);
        item.addProperty("biz", channel.get("biz").getAsString());
        for (String key : new String[]{"uid", "sid", "ssid", "users"}) {
            item.add(key, channel.get(key));
        }
        item.add("name", channel.get("name"));
        item.add("desc", channel.get("name"));
        if (channel.has("speedTpl")) {
            item.add("speedTpl", channel.get("speedTpl"));
        }
        return item;
    }
}

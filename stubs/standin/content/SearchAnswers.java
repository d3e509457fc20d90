// The search server's side of the content server's stand-in (the hosts of UriProvider's SEARCH_*
// settings): it answers the search page's requests from the content's channels (each channel's
// anchor is its uid and name), its short videos, and the games and labels of content_search.json
// (each a name and the sids of the channels that play that game or bear that label):
//   /search/hot and /speed/rubiks/search/hot: the hot words, the games' and labels' names ranked by
//     the users of their channels (the first the home page's default hint);
//   /tab: the result tabs of the data ("tabs"), with tabs=N only the first N;
//   /associate_search?typ=-2&q=Q: the suggestions for what is typed: the games and labels whose name
//     holds Q (125, type 1 a game, 2 a label), the anchors' names that hold it (-2), and for a number
//     the anchor of that uid (126) and the channel of that sid (2);
//   /homepage_search?typ=T&q=Q&start=S&rows=R (and typ -23 on /associate_search): the results of tab
//     T from S, at most R: all (-1: the channel of sid Q, the anchors, the games and labels, the live
//     channels and the short videos that match Q), anchors (1), live channels (120), short videos
//     (117), collections (118, none), the channels of the games that match Q (-23);
//   /APP/tag/LABEL/PAGE: the live list of the channels that bear LABEL, as a home list module.
// A channel matches Q when its anchor's name holds Q, its sid is Q, or one of its games or labels
// holds Q; a word that matches nothing gets sections with no docs.
package standin.content;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class SearchAnswers {
    private final JsonArray mChannels;
    private final JsonArray mVideos;
    private final JsonObject mData;

    SearchAnswers(JsonArray channels, JsonArray videos, JsonObject data) {
        mChannels = channels;
        mVideos = videos;
        mData = data;
    }

    /** The answer to a search request of this path and query, or null when the path is no search's. */
    JsonObject answer(String path, String query) {
        String q = ContentServer.param(query, "q");
        String typ = ContentServer.param(query, "typ");
        JsonObject body = new JsonObject();
        if (path.equals("/search/hot") || path.equals("/speed/rubiks/search/hot")) {
            List<String> hotWords = hotWords();
            JsonArray words = new JsonArray();
            for (String word : hotWords) {
                JsonObject hot = new JsonObject();
                hot.addProperty("name", word);
                hot.addProperty("type", path.startsWith("/search") ? "1" : "0");
                words.add(hot);
            }
            JsonObject hint = new JsonObject();
            hint.addProperty("defaultWord", hotWords.isEmpty() ? "" : hotWords.get(0));
            hint.add("hotWords", words);
            body.addProperty("code", 0);
            body.add("data", path.startsWith("/search") ? words : hint);
            return body;
        }
        String[] parts = path.split("/");
        if (parts.length == 5 && parts[2].equals("tag")) {
            return labelPage(parts[3], Integer.parseInt(parts[4]));
        }
        JsonObject response = new JsonObject();
        if (path.equals("/tab")) {
            JsonObject tab = new JsonObject();
            JsonArray tabs = mData.getAsJsonArray("tabs").deepCopy();
            String count = ContentServer.param(query, "tabs");
            while (count != null && tabs.size() > Integer.parseInt(count)) {
                tabs.remove(tabs.size() - 1);
            }
            tab.add("data", tabs);
            response.add("tab", tab);
        } else if (path.equals("/associate_search") && "-2".equals(typ)) {
            response.add("125", tags(q));
            response.add("-2", section(names(q), 0, 10));
            response.add("126", section(numbered(q, false), 0, 1));
            response.add("2", section(numbered(q, true), 0, 1));
        } else if (path.equals("/homepage_search") || path.equals("/associate_search")) {
            int start = Integer.parseInt(ContentServer.param(query, "start"));
            int rows = Integer.parseInt(ContentServer.param(query, "rows"));
            if ("-1".equals(typ)) {
                response.add("2", section(numbered(q, true), 0, 1));
                response.add("126", section(numbered(q, false), 0, 1));
                response.add("1", section(anchors(q), 0, rows));
                response.add("125", tags(q));
                response.add("-9", section(live(q), 0, rows));
                response.add("117", section(videos(q), 0, rows));
            } else if ("1".equals(typ)) {
                response.add("1", section(anchors(q), start, rows));
            } else if ("120".equals(typ)) {
                response.add("120", section(live(q), start, rows));
            } else if ("117".equals(typ)) {
                response.add("117", section(videos(q), start, rows));
            } else if ("-23".equals(typ)) {
                response.add("-23", section(games(q), start, rows));
            } else {
                response.add(typ, section(new JsonArray(), start, rows));
            }
        } else {
            return null;
        }
        response.addProperty("searchKey", q);
        response.addProperty("searchType", typ == null ? 0 : Integer.parseInt(typ));
        JsonObject header = new JsonObject();
        header.addProperty("status", 0);
        body.add("responseHeader", header);
        body.add("response", response);
        return body;
    }

    /** The games' and labels' names, those whose channels have the most users first. */
    private List<String> hotWords() {
        List<JsonObject> groups = new ArrayList<>();
        for (String kind : new String[]{"games", "labels"}) {
            for (JsonElement e : mData.getAsJsonArray(kind)) {
                groups.add(e.getAsJsonObject());
            }
        }
        groups.sort((a, b) -> Long.compare(users(b), users(a)));
        List<String> words = new ArrayList<>();
        for (JsonObject group : groups) {
            words.add(group.get("name").getAsString());
        }
        return words;
    }

    private long users(JsonObject group) {
        long users = 0;
        for (JsonElement sid : group.getAsJsonArray("sids")) {
            JsonObject channel = channel(sid.getAsLong());
            users += channel == null ? 0 : channel.get("users").getAsLong();
        }
        return users;
    }

    private JsonObject channel(long sid) {
        for (JsonElement e : mChannels) {
            if (e.getAsJsonObject().get("sid").getAsLong() == sid) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** {"numFound", "start", "docs"}: the docs from start, at most rows of them. */
    private static JsonObject section(JsonArray all, int start, int rows) {
        JsonArray docs = new JsonArray();
        for (int i = start; i < all.size() && i < start + rows; i++) {
            docs.add(all.get(i));
        }
        JsonObject section = new JsonObject();
        section.addProperty("numFound", all.size());
        section.addProperty("start", start);
        section.add("docs", docs);
        return section;
    }

    private static boolean holds(String name, String q) {
        return q != null && !q.isEmpty() && name.toLowerCase().contains(q.toLowerCase());
    }

    /** Whether the channel's anchor, its sid, or one of its games or labels matches q. */
    private boolean matches(JsonObject channel, String q) {
        if (holds(channel.get("name").getAsString(), q) || channel.get("sid").getAsString().equals(q)) {
            return true;
        }
        for (JsonObject group : groups(q)) {
            if (group.getAsJsonArray("sids").contains(channel.get("sid"))) {
                return true;
            }
        }
        return false;
    }

    /** The games (type 1) and labels (type 2) whose name holds q. */
    private List<JsonObject> groups(String q) {
        List<JsonObject> found = new ArrayList<>();
        for (int type = 1; type <= 2; type++) {
            for (JsonElement e : mData.getAsJsonArray(type == 1 ? "games" : "labels")) {
                if (holds(e.getAsJsonObject().get("name").getAsString(), q)) {
                    JsonObject group = e.getAsJsonObject().deepCopy();
                    group.addProperty("type", type);
                    found.add(group);
                }
            }
        }
        return found;
    }

    /**
     * A doc of the type (none for 0) with the values of from that the keys name: "key" copies
     * from's key, "key=fromKey" copies fromKey under key; keys that from lacks are left out.
     */
    private static JsonObject doc(int type, JsonObject from, String... keys) {
        JsonObject doc = new JsonObject();
        if (type != 0) {
            doc.addProperty("type", type);
        }
        for (String key : keys) {
            String[] names = key.split("=");
            if (from.has(names[names.length - 1])) {
                doc.add(names[0], from.get(names[names.length - 1]));
            }
        }
        return doc;
    }

    /** The game and label tags of q (section 125): each its word and type. */
    private JsonObject tags(String q) {
        JsonArray docs = new JsonArray();
        for (JsonObject group : groups(q)) {
            docs.add(doc(0, group, "word=name", "type"));
        }
        JsonObject tags = section(docs, 0, docs.size());
        tags.addProperty("filteWord", q);
        return tags;
    }

    private JsonArray names(String q) {
        JsonArray names = new JsonArray();
        for (JsonElement e : anchors(q)) {
            names.add(doc(0, e.getAsJsonObject(), "key=name"));
        }
        return names;
    }

    /** The anchors whose name holds q or whose uid is q (type 1; the uid is his YY number here). */
    private JsonArray anchors(String q) {
        JsonArray anchors = new JsonArray();
        for (JsonElement e : mChannels) {
            JsonObject channel = e.getAsJsonObject();
            if (holds(channel.get("name").getAsString(), q) || channel.get("uid").getAsString().equals(q)) {
                JsonObject anchor = doc(1, channel, "uid", "name", "sid", "ssid", "yyid=uid");
                anchor.addProperty("liveOn", 1);
                anchors.add(anchor);
            }
        }
        return anchors;
    }

    /** The anchor whose YY number (his uid here) is q (section 126), and the channel whose sid is q (type 2). */
    private JsonArray numbered(String q, boolean channel) {
        JsonArray found = new JsonArray();
        for (JsonElement e : mChannels) {
            JsonObject c = e.getAsJsonObject();
            if (c.get(channel ? "sid" : "uid").getAsString().equals(q)) {
                found.add(channel ? doc(2, c, "entCid=sid", "entScid=sid", "ssid", "name", "ownerid=uid") : doc(0, c, "uid", "yyid=uid"));
            }
        }
        return found;
    }

    /** The live channels that match q (type 120). */
    private JsonArray live(String q) {
        JsonArray live = new JsonArray();
        for (JsonElement e : mChannels) {
            if (matches(e.getAsJsonObject(), q)) {
                live.add(doc(120, e.getAsJsonObject(), "uid", "sid", "ssid", "speedTpl", "channelName=name",
                        "ownerName=name", "watchCount=users"));
            }
        }
        return live;
    }

    /** The channels of the games whose name holds q, for the game page. */
    private JsonArray games(String q) {
        JsonArray found = new JsonArray();
        for (JsonObject group : groups(q)) {
            for (JsonElement sid : group.getAsJsonArray("sids")) {
                JsonObject channel = channel(sid.getAsLong());
                if (group.get("type").getAsInt() == 1 && channel != null) {
                    found.add(doc(0, channel, "uid", "sid", "ssid", "name", "speedTpl", "stageName=name", "subscribe=users"));
                }
            }
        }
        return found;
    }

    /** The short videos whose title or anchor holds q (type 117). */
    private JsonArray videos(String q) {
        JsonArray found = new JsonArray();
        for (JsonElement e : mVideos) {
            JsonObject video = e.getAsJsonObject();
            if (holds(video.get("desc").getAsString(), q) || holds(video.get("name").getAsString(), q)) {
                found.add(doc(117, video, "uid", "resid=pid", "name=desc", "ownerName=name", "watchCount=users"));
            }
        }
        return found;
    }

    /** Page N of the live list of the channels that bear the label, as a home list module. */
    private JsonObject labelPage(String label, int page) {
        JsonArray all = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray("labels")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(label)) {
                for (JsonElement sid : e.getAsJsonObject().getAsJsonArray("sids")) {
                    all.add(ContentServer.item(channel(sid.getAsLong())));
                }
            }
        }
        int from = (page - 1) * ContentServer.PAGE_SIZE;
        JsonObject module = section(all, from, ContentServer.PAGE_SIZE);
        module.addProperty("type", 1005);
        module.addProperty("name", label);
        module.addProperty("pageable", 1);
        module.addProperty("isLastPage", from + ContentServer.PAGE_SIZE >= all.size() ? 1 : 0);
        module.add("data", module.remove("docs"));
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.add("data", module);
        return body;
    }
}

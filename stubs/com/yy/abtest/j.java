// Stand-in for the A/B test SDK's entry (com.yy.abtest.j). Layer configs are the json objects of the
// asset "abtest.json" ({layerId: {...}}) or those put with put(); experiment values are their "action".
package com.yy.abtest;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class j {
    private static final Impl INSTANCE = new Impl();

    public static Impl a() { return INSTANCE; }

    public static class Impl {
    private final h config = new h();
    private final Map<String, JSONObject> layers = new ConcurrentHashMap<>();
    private final Set<String> reported = ConcurrentHashMap.newKeySet();
    private Context context;

    public h a() { return config; }

    /** Starts the SDK: reads the layer configs the app ships. */
    public void a(Context context, String appKey, String appId) {
        this.context = context;
        config.a();
        try (InputStream in = context.getAssets().open("abtest.json")) {
            byte[] buf = in.readAllBytes();
            JSONObject all = new JSONObject(new String(buf, "UTF-8"));
            Iterator<String> keys = all.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                JSONObject layer = all.optJSONObject(k);
                if (layer != null) layers.put(k, layer);
            }
        } catch (Exception ignored) {
            // no shipped configs
        }
    }

    public void put(String layerId, JSONObject layerConfig) { layers.put(layerId, layerConfig); }

    /** The config of a layer, or null. */
    public JSONObject a(String layerId) { return layerId == null ? null : layers.get(layerId); }

    /** Reports that the user saw the layer; true the first time. */
    public boolean b(String layerId) { return layerId != null && reported.add(layerId); }

    /** The experiment value ("action" of its config), "" if none. */
    public String c(String key) {
        JSONObject o = a(key);
        return o == null ? "" : o.optString("action", "");
    }

    void clearFetched() { reported.clear(); }
    }
}

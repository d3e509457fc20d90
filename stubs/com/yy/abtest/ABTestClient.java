// Stand-in for the A/B test SDK's entry (obfuscated as com.yy.abtest.j). The experiments are its data file
// "abtest.json" beside this class ({"experiments": {layerId: {"groups": [config, ...]}}}, copied to
// the class path by the build). A layer's config for the app's user is the config of the group the
// user falls in: by the app id, the layer and the uid the app hands over; its experiment value is
// its "action".
package com.yy.abtest;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ABTestClient {
    private static final Impl INSTANCE = new Impl();

    public static Impl getInstance() { return INSTANCE; }

    public static class Impl {
    private final ABTestConfig config = new ABTestConfig();
    private final Set<String> reported = ConcurrentHashMap.newKeySet();
    private volatile JSONObject experiments = new JSONObject();
    private volatile String appId = "";

    public ABTestConfig getConfig() { return config; }

    /** Starts the SDK for the app: reads the experiments. */
    public void init(Context context, String appKey, String appId) {
        this.appId = appId == null ? "" : appId;
        config.apply();
        try (InputStream in = ABTestClient.class.getResourceAsStream("abtest.json")) {
            JSONObject all = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
            JSONObject list = all.optJSONObject("experiments");
            experiments = list == null ? new JSONObject() : list;
        } catch (Exception e) {
            experiments = new JSONObject();
        }
    }

    /** The config of a layer for the app's user, or null when no experiment runs on the layer. */
    public JSONObject getLayerConfig(String layerId) {
        JSONObject experiment = layerId == null ? null : experiments.optJSONObject(layerId);
        JSONArray groups = experiment == null ? null : experiment.optJSONArray("groups");
        if (groups == null || groups.length() == 0) {
            return null;
        }
        String app = config.appId != 0 ? String.valueOf(config.appId) : appId;
        int group = Math.floorMod((app + "/" + layerId + "/" + config.uid).hashCode(), groups.length());
        return groups.optJSONObject(group);
    }

    /** Reports that the user saw the layer; true the first time. */
    public boolean reportLayer(String layerId) { return layerId != null && reported.add(layerId); }

    /** The experiment value ("action" of its config), "" if none. */
    public String getExperimentValue(String key) {
        JSONObject o = getLayerConfig(key);
        return o == null ? "" : o.optString("action", "");
    }

    void clearFetched() { reported.clear(); }
    }
}

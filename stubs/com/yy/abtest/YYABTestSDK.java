// Stand-in for the A/B test SDK facade (com.yy.abtest.YYABTestSDK): the old experiment api getExperiments()
// and the layer api getLayers(), both over the configs of ABTestClient.
package com.yy.abtest;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class YYABTestSDK {
    private static final Experiments EXPERIMENTS = new Experiments();
    private static final Layers LAYERS = new Layers();

    public static Experiments getExperiments() { return EXPERIMENTS; }

    public static Layers getLayers() { return LAYERS; }

    public static class Experiments {
        private final Map<String, List<ExperimentListener>> listeners = new ConcurrentHashMap<>();

        public String getExperiment(String experimentId) {
            String v = ABTestClient.getInstance().getExperimentValue(experimentId);
            return v.isEmpty() ? null : v;
        }

        public void addExperimentListener(String experimentId, ExperimentListener listener) {
            listeners.computeIfAbsent(experimentId, k -> new CopyOnWriteArrayList<>()).add(listener);
            String v = getExperiment(experimentId);
            if (v != null) listener.onExperimentValue(experimentId, v);
        }
    }

    public static class Layers {
        public JSONObject getLayerConfig(String layerId) {
            JSONObject o = ABTestClient.getInstance().getLayerConfig(layerId);
            return o == null ? new JSONObject() : o;
        }

        /** Hands the layer config to callback (at once: the configs are local). */
        public void subscribeLayer(String layerId, LayerConfigCallback callback, long timeThresholdMs) {
            callback.onLayerConfig(layerId, getLayerConfig(layerId));
        }

        public void prepareLayer(String layerId) { ABTestClient.getInstance().reportLayer(layerId); }
    }
}

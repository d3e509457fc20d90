// Stand-in for the media engine's factory (com.yy.MediaEngineFactory): the one media engine of the process, which
// keeps the parameters the app sets on it, per app id (key -> value).
package com.yy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MediaEngineFactory {
    private static final MediaEngineFactory INSTANCE = new MediaEngineFactory();
    private final MediaEngine engine = new MediaEngine();

    public static MediaEngineFactory instance() { return INSTANCE; }

    public static MediaEngineFactory getInstance() { return INSTANCE; }

    public MediaEngine getMediaEngine() { return engine; }

    public MediaEngine getEngine() { return engine; }

    public static final class MediaEngine {
        private final Map<Integer, Map<Integer, Integer>> parameters = new ConcurrentHashMap<>();

        /** Adds the parameters of the app id; later values replace earlier ones. */
        public void setParameters(int appId, Map<Integer, Integer> values) {
            if (values == null) return;
            Map<Integer, Integer> current = parameters.get(appId);
            if (current == null) {
                current = new ConcurrentHashMap<>();
                parameters.put(appId, current);
            }
            current.putAll(values);
        }

        /** The same as setParameters, under the name the live kit uses. */
        public void setConfigs(int appId, Map<Integer, Integer> values) { setParameters(appId, values); }

        /** A parameter of the app id, or null when not set. */
        public Integer getParameter(int appId, int key) {
            Map<Integer, Integer> current = parameters.get(appId);
            return current == null ? null : current.get(key);
        }

        public Map<Integer, Integer> parametersOf(int appId) {
            Map<Integer, Integer> current = parameters.get(appId);
            return current == null ? new HashMap<Integer, Integer>() : new HashMap<>(current);
        }
    }
}

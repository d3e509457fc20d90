// Stand-in for the media engine's factory (com.yy.MediaEngineFactory): the one media engine of the process, which
// takes the parameters the app sets on it, per app id (key -> value).
package com.yy;

import java.util.Map;

public final class MediaEngineFactory {
    private static final MediaEngineFactory INSTANCE = new MediaEngineFactory();
    private final MediaEngine engine = new MediaEngine();

    public static MediaEngineFactory instance() { return INSTANCE; }

    public static MediaEngineFactory getInstance() { return INSTANCE; }

    public MediaEngine getMediaEngine() { return engine; }

    public MediaEngine getEngine() { return engine; }

    public static final class MediaEngine {
        /** Takes the parameters of the app id (key -> value); none of them changes what the stand-ins do. */
        public void setParameters(int appId, Map<Integer, Integer> values) {
        }

        /** The same as setParameters, under the name the live kit uses. */
        public void setConfigs(int appId, Map<Integer, Integer> values) { setParameters(appId, values); }
    }
}

package com.duowan.mobile.mediaproxy;

import java.util.HashMap;
import java.util.Map;

/**
 * What the app hands the media engine when it subscribes: the live groups and the live streams to receive,
 * each by name with its options (option key -> value, e.g. VideoMediaLib.VideoOptions.LIVE_GROUP_FLAG).
 */
public class MediaInvoke {

    /** A live group to subscribe to. */
    public static class LiveGroupInfo {
        public final String name;
        public final Map<Integer, Integer> options;

        public LiveGroupInfo(String name, Map<Integer, Integer> options) {
            this.name = name;
            this.options = options != null ? options : new HashMap<Integer, Integer>();
        }

        @Override
        public String toString() {
            return "LiveGroupInfo{name=" + name + ", options=" + options + '}';
        }
    }

    /** A live stream to subscribe to. */
    public static class LiveStreamInfo {
        public final String streamName;
        public final Map<Integer, Integer> options;

        public LiveStreamInfo(String streamName, Map<Integer, Integer> options) {
            this.streamName = streamName;
            this.options = options != null ? options : new HashMap<Integer, Integer>();
        }

        @Override
        public String toString() {
            return "LiveStreamInfo{streamName=" + streamName + ", options=" + options + '}';
        }
    }
}

/*
 * Adapts ThunderApiTypes for its subclasses. Five callbacks are final: onLeaveRoom,
 * onSpeakersVolume, onLocalVideoStats, onLocalAudioStats and onRemoteVideoStats. Each forwards a
 * fresh copy of its values to an overload that takes this class's subtype, so a subclass overrides
 * the overload instead. Copies are built by package-private constructors that set each field by
 * hand, so a field missing from one of them arrives as 0 or null. Null input depends on the
 * callback: leave and speaker volume replace null with empty values, while the stats callbacks
 * pass null on.
 */
package tv.athena.live.thunderapi;

/**
 * The live kit's engine event handler in the form its dispatcher overrides: the stats callbacks
 * carry this class's own value types (each one a ThunderApiTypes value with the names the
 * dispatcher reads), and every ThunderApiTypes stats callback arrives here copied into them.
 */
public abstract class ThunderEventHandler extends ThunderApiTypes {

    public static class MediaInfo extends ThunderApiTypes.MediaInfo {
        public MediaInfo() {
        }

        /**
         * Package-private, so copies are made only within this package. The public no-argument
         * constructor leaves temp at 0.
         */
        MediaInfo(ThunderApiTypes.MediaInfo src) {
            temp = src.temp;
        }
    }

    public static class MediaTrackInfo extends ThunderApiTypes.MediaTrackInfo {
        public MediaTrackInfo() {
        }

        /**
         * The uid reference is shared with the source; pts and volume are copied as values.
         */
        MediaTrackInfo(ThunderApiTypes.MediaTrackInfo src) {
            pts = src.pts;
            uid = src.uid;
            volume = src.volume;
        }
    }

    public static class LocalVideoStats extends ThunderApiTypes.LocalVideoStats {
        /** The encoder in use (encodedType) and the configured bitrate (configBitRate). */
        public int encoderType;
        public int configBitrate;

        public LocalVideoStats() {
        }

        LocalVideoStats(ThunderApiTypes.LocalVideoStats src) {
            sentBitrate = src.sentBitrate;
            sentFrameRate = src.sentFrameRate;
            renderOutputFrameRate = src.renderOutputFrameRate;
            targetBitRate = src.targetBitRate;
            targetFrameRate = src.targetFrameRate;
            qualityAdaptIndication = src.qualityAdaptIndication;
            encoderOutputFrameRate = src.encoderOutputFrameRate;
            encodedBitrate = src.encodedBitrate;
            encodedFrameWidth = src.encodedFrameWidth;
            encodedFrameHeight = src.encodedFrameHeight;
            encodedFrameCount = src.encodedFrameCount;
            encodedType = src.encodedType;
            // encoderType repeats encodedType, and configBitrate (set at 708) repeats
            // configBitRate, so on a copy both spellings read the same number. On an instance
            // built without arguments, they stay independent.
            encoderType = src.encodedType;
            codecType = src.codecType;
            configBitRate = src.configBitRate;
            configBitrate = src.configBitRate;
            configFrameRate = src.configFrameRate;
            configWidth = src.configWidth;
            configHeight = src.configHeight;
        }
    }

    public static class LocalAudioStats extends ThunderApiTypes.LocalAudioStats {
        public LocalAudioStats() {
        }

        LocalAudioStats(ThunderApiTypes.LocalAudioStats src) {
            encodedBitrate = src.encodedBitrate;
            numChannels = src.numChannels;
            sendSampleRate = src.sendSampleRate;
            sendBitrate = src.sendBitrate;
            enableVad = src.enableVad;
        }
    }

    /** Statistics of a remote stream as its video side reports them. */
    public static class StreamStats extends ThunderApiTypes.StreamStats {
        public StreamStats() {
        }

        StreamStats(ThunderApiTypes.StreamStats src) {
            delay = src.delay;
            width = src.width;
            height = src.height;
            receivedBitrate = src.receivedBitrate;
            decoderOutputFrameRate = src.decoderOutputFrameRate;
            rendererOutputFrameRate = src.rendererOutputFrameRate;
            packetLossRate = src.packetLossRate;
            rxStreamType = src.rxStreamType;
            totalFrozenTime = src.totalFrozenTime;
            frozenRate = src.frozenRate;
            decoderType = src.decoderType;
            decoderInfo = src.decoderInfo;
        }
    }

    /**
     * Adds no fields, so it has StreamStats' fields and its getFps and getBitrate.
     */
    public static class RemoteVideoStats extends StreamStats {
        public RemoteVideoStats() {
        }

        RemoteVideoStats(ThunderApiTypes.StreamStats src) {
            super(src);
        }
    }

    @Override
    public final void onLeaveRoom(ThunderApiTypes.MediaInfo status) {
        // A null status becomes an empty MediaInfo with temp 0, so the overload never receives
        // null from here.
        onLeaveRoom(status == null ? new MediaInfo() : new MediaInfo(status));
    }

    public void onLeaveRoom(MediaInfo status) {
    }

    @Override
    public final void onSpeakersVolume(ThunderApiTypes.MediaTrackInfo[] speakers, int totalVolume) {
        // Example: speakers [a, null] give copies of length 2, with copies[1] an empty
        // MediaTrackInfo (pts 0, uid null, volume 0). A null array gives an empty array.
        int n = speakers == null ? 0 : speakers.length;
        MediaTrackInfo[] copies = new MediaTrackInfo[n];
        for (int i = 0; i < n; i++) {
            copies[i] = speakers[i] == null ? new MediaTrackInfo() : new MediaTrackInfo(speakers[i]);
        }
        onSpeakersVolume(copies, totalVolume);
    }

    public void onSpeakersVolume(MediaTrackInfo[] speakers, int totalVolume) {
    }

    @Override
    public final void onLocalVideoStats(ThunderApiTypes.LocalVideoStats stats) {
        // A null stats object passes through as null, so overrides of the overload must handle
        // null; onLocalAudioStats does the same.
        onLocalVideoStats(stats == null ? null : new LocalVideoStats(stats));
    }

    public void onLocalVideoStats(LocalVideoStats stats) {
    }

    @Override
    public final void onLocalAudioStats(ThunderApiTypes.LocalAudioStats stats) {
        onLocalAudioStats(stats == null ? null : new LocalAudioStats(stats));
    }

    public void onLocalAudioStats(LocalAudioStats stats) {
    }

    /** A remote stream's stats arrive both as video stats and as stream stats. */
    @Override
    public final void onRemoteVideoStats(String uid, ThunderApiTypes.StreamStats stats) {
        // Two separate copies are made, video first, so changing one in an override does not
        // affect the other. When stats is null, both calls receive null.
        onRemoteVideoStats(uid, stats == null ? null : new RemoteVideoStats(stats));
        onStreamStats(uid, stats == null ? null : new StreamStats(stats));
    }

    public void onRemoteVideoStats(String uid, RemoteVideoStats stats) {
    }

    public void onStreamStats(String uid, StreamStats stats) {
    }
}

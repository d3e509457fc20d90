/*
 * Immutable pair of heartbeat periods in seconds, one for video and one for audio-only;
 * SystemConfigManager falls back to 5 and 30 when none are configured.
 */
package tv.athena.live.streambase.config.system;

public class HeartbeatInterval {
    public final long videoSec;
    public final long audioOnlySec;

    public HeartbeatInterval(long videoSec, long audioOnlySec) {
        this.videoSec = videoSec;
        this.audioOnlySec = audioOnlySec;
    }

    @Override
    public String toString() {
        return "HeartbeatIntervalSec{" +
                "video = " + videoSec + "s, " +
                "audioOnly = " + audioOnlySec + "s" +
                '}';
    }
}

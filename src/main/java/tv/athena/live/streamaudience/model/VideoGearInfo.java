/*
 * Immutable gear descriptor whose identity is gear, seq and name. codeRate is left out of equals
 * and hashCode, so the same gear reported with another code rate is the same key in maps such as
 * LiveInfo.streamsForCurrentProperties.
 */
package tv.athena.live.streamaudience.model;

/**
 * A gear (clarity step) of a video stream: gear number, its name, its order and the code rate.
 */
public class VideoGearInfo {
    public final int gear;
    public final String name;
    public final int seq;
    public final int codeRate;

    public VideoGearInfo(int gear, String name, int seq, int codeRate) {
        this.gear = gear;
        this.name = name;
        this.seq = seq;
        this.codeRate = codeRate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VideoGearInfo)) return false;
        VideoGearInfo that = (VideoGearInfo) o;
        return gear == that.gear && seq == that.seq && (name == null ? that.name == null : name.equals(that.name));
    }

    @Override
    public int hashCode() {
        // Example: gear 2, seq 1 and a null name give 31 * (31 * 2 + 1) = 1953.
        return 31 * (31 * gear + seq) + (name == null ? 0 : name.hashCode());
    }

    @Override
    public String toString() {
        return "VideoGearInfo{gear=" + gear + ", name='" + name + "', seq=" + seq + ", codeRate=" + codeRate + '}';
    }
}

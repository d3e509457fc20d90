package tv.athena.live.streamaudience.model;

/**
 * Where a stream is on the real-time (thunder) engine: its room and the uid that publishes it.
 */
public class ThunderInfo {
    public final String thunderRoom;
    public final String thunderUid;
    /** The room again, under the name the thunder player reads. */
    public final String roomId;
    /** The publishing uid again, under the name the thunder player reads. */
    public final String uid;

    public ThunderInfo(String primary, String secondary) {
        this.thunderRoom = primary;
        this.thunderUid = secondary;
        this.roomId = primary;
        this.uid = secondary;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ThunderInfo)) return false;
        ThunderInfo t = (ThunderInfo) o;
        return java.util.Objects.equals(thunderRoom, t.thunderRoom) && java.util.Objects.equals(thunderUid, t.thunderUid);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(thunderRoom, thunderUid);
    }

    @Override
    public String toString() {
        return "ThunderInfo{room=" + thunderRoom + ", uid=" + thunderUid + '}';
    }
}

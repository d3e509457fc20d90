/*
 * Holds the visibility rules from a stream query together with the local user id. StreamsMonitor
 * stores them and passes them to its stream broadcast handler, and toString formats the rule array
 * through ProtoUtils for logging.
 */
package tv.athena.live.streamaudience.audience.monitor;

import tv.athena.live.streambase.protocol.nano.StreamProto;
import tv.athena.live.streambase.device.ProtoUtils;

public class AcceptanceRules {

    public final StreamProto.VisibilityRule[] visibilityRules;
    public final long selfUid;

    public AcceptanceRules(StreamProto.VisibilityRule[] visibilityRules, long selfUid) {
        this.visibilityRules = visibilityRules;
        this.selfUid = selfUid;
    }


    /**
     * Builds rules that carry only the user id, with visibilityRules left null.
     */
    public static AcceptanceRules forSelfUid(long selfUid) {
        return new AcceptanceRules(null, selfUid);
    }

    @Override
    public String toString() {
        return "AcceptanceRules{" +
                "visibilityRules=" + ProtoUtils.arrayToString(visibilityRules) +
                ", selfUID=" + selfUid +
                '}';
    }
}

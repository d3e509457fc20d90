package tv.athena.live.streambase.model;

/**
 * 业务+场景区分
 *
 */
public class AppIdSet {
    /**
     * Both ids are fixed at construction. equals is not overridden, so equality is by reference.
     */
    public final int entId;
    public final int sceneId;
    /** The business app id, the same value as entId. */
    public final int appId;

    /**
     * 默认的构造函数
     */
    public AppIdSet(int entId, int sceneId) {
        this.entId = entId;
        this.sceneId = sceneId;
        this.appId = entId;
    }

    @Override
    public String toString() {
        return "AppIDSet{" +
                "ent=" + entId +
                ", sceneId=" + sceneId +
                '}';
    }
}

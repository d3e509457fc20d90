package tv.athena.live.streambase.model;

/**
 * LinkMicroInfo在第一个频道的状态
 *
 */
public final class LinkState {
    /**
     * STATE_UNKNOWN
     */
    public static final int STATE_UNKNOWN = -1;
    /**
     * STATE_1
     */
    public static final int STATE_1 = 1;
    /**
     * STATE_2
     */
    public static final int STATE_2 = 2;
    /**
     * STATE_3
     */
    public static final int STATE_3 = 3;
    /**
     * STATE_5
     */
    public static final int STATE_5 = 5;
}

package tv.athena.live.streamaudience.audience.play.playermessage;

/**
 * A pooled message delivered to {@link PlayerMessageCenter.MessageListener}s.
 */
@SuppressWarnings("WeakerAccess")
public class PlayerMessage {

    /**
     * If true, listeners are called directly and the message is recycled afterwards.
     * Otherwise each listener is called through the main handler after the requested delay.
     */
    public boolean sync = true;

    /**
     * player event message code.
     */
    public int what;

    public Object obj;

    /**
     * Links free messages in the pool; null while a message is in use.
     */
    private PlayerMessage next;

    private static final Object POOL_LOCK = new Object();
    private static PlayerMessage sPool;
    private static final int MAX_POOL_SIZE = 50;
    private static int sPoolSize = 0;

    /**
     * Pops the pool head, or allocates a new message when the pool is empty.
     */
    public static PlayerMessage obtain() {

        if (sPool != null) {
            synchronized (POOL_LOCK) {
                if (sPool != null) {
                    PlayerMessage ret = sPool;
                    sPool = ret.next;
                    ret.next = null;
                    sPoolSize--;
                    return ret;
                }
            }
        }

        return new PlayerMessage();
    }

    public static PlayerMessage obtain(int what, Object obj) {
        PlayerMessage ret = PlayerMessage.obtain();
        ret.what = what;
        ret.obj = obj;
        return ret;
    }

    /**
     * Clears what and obj but leaves sync as it was, so a reused message keeps its last sync
     * value. Once 50 messages are pooled, extra ones are left to the garbage collector.
     */
    public void recycle() {
        what = 0;
        obj = null;

        synchronized (POOL_LOCK) {
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }

    @Override
    public String toString() {
        // sPoolSize is the shared pool count, not a property of this message.
        return "PlayerMessage{" +
                "what=" + what +
                ", sync=" + sync +
                ", sPoolSize=" + sPoolSize +
                '}';
    }
}

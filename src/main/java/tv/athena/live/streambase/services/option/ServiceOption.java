package tv.athena.live.streambase.services.option;

/**
 * How long a service request waits for its answer, and whether it is sent again when none came.
 */
public interface ServiceOption {
    /** The wait for an answer, in milliseconds. */
    long getTimeoutMs();

    /**
     * Asked once each time the wait ran out: true sends the request again (and uses up one
     * retry), false gives up with a timeout.
     */
    boolean canRetry();
}

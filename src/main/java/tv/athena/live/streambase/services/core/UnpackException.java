package tv.athena.live.streambase.services.core;

/**
 * A packet ended, or held something else, where a value was read.
 */
public class UnpackException extends RuntimeException {
    public UnpackException() {
        super();
    }

    public UnpackException(String message) {
        super(message);
    }
}

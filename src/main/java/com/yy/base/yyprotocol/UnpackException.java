package com.yy.base.yyprotocol;

/**
 * Thrown when a message ends before all its fields could be read, or a field is malformed.
 */
public class UnpackException extends RuntimeException {
    public UnpackException() {
        super();
    }

    public UnpackException(String message) {
        super(message);
    }

    public UnpackException(Throwable cause) {
        super(cause);
    }
}

package com.yy.appbase;

/**
 * An error that a core module (database, login, protocol) hands to its callers: where it came from,
 * a numeric code, a message and the throwable behind it, if any.
 */
public class CoreError {

    public enum Domain {
        Unknown,
        Db,
        Auth
    }

    public Domain domain = Domain.Unknown;
    public int code;
    public String message = "";
    public Throwable throwable;

    public CoreError() {
    }

    public CoreError(Domain domain, int code, String message) {
        this(domain, code, message, null);
    }

    public CoreError(Domain domain, int code, String message, Throwable throwable) {
        this.domain = domain;
        this.code = code;
        this.message = message;
        this.throwable = throwable;
    }

    @Override
    public String toString() {
        return "CoreError{domain=" + domain + ", code=" + code + ", message='" + message + "'"
                + (throwable != null ? ", throwable=" + throwable : "") + "}";
    }
}

package com.yy.sdk.crashreport;

/**
 * The host's logger as the crash reporter's set-up takes it (short names): a verbose, b debug,
 * c info, d warn, e error.
 */
public interface f {
    void a(String tag, String message);

    void a(String tag, String message, Throwable throwable);

    void a(String tag, Throwable throwable);

    void b(String tag, String message);

    void b(String tag, String message, Throwable throwable);

    void c(String tag, String message);

    void c(String tag, String message, Throwable throwable);

    void d(String tag, String message);

    void d(String tag, String message, Throwable throwable);

    void e(String tag, String message);

    void e(String tag, String message, Throwable throwable);
}

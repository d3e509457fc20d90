package com.yy.base.logger;

/**
 * The output behind MLog: one method per level, taking the caller (a tag string or an object whose
 * class names the tag), a format template and its arguments.
 */
public interface ILogger {
    void v(String tag, String message, Object... args);

    void v(Object tag, String message, Object... args);

    void d(String tag, String message, Object... args);

    void d(Object tag, String message, Object... args);

    void i(String tag, String message, Object... args);

    void i(Object tag, String message, Object... args);

    void w(String tag, String message, Object... args);

    void w(Object tag, String message, Object... args);

    void e(String tag, String message, Object... args);

    void e(Object tag, String message, Object... args);

    void e(String tag, Throwable throwable, String message, Object... args);

    void e(Object tag, Throwable throwable, String message, Object... args);

    void flush();

    void stop();
}

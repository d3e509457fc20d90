// Stand-in for the A/B test SDK's logger interface (obfuscated as com.yy.abtest.i).
package com.yy.abtest;

public interface SdkLogger {
    void warn(String tag, String msg);

    void info(String tag, String msg);

    void error(String tag, String msg);

    void error(String tag, String msg, Throwable err);

    void verbose(String tag, String msg);

    void debug(String tag, String msg);
}

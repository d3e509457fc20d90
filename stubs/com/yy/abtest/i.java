// Stand-in for the A/B test SDK's logger interface (com.yy.abtest.i).
package com.yy.abtest;

public interface i {
    void a(String tag, String msg);

    void b(String tag, String msg);

    void c(String tag, String msg);

    void a(String tag, String msg, Throwable err);

    void d(String tag, String msg);

    void e(String tag, String msg);
}

// Stand-in for the A/B test SDK's experiment listener (com.yy.abtest.f).
package com.yy.abtest;

public interface f {
    void a(String experimentId, String value);
}

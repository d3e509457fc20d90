// Stand-in for the A/B test SDK's http client interface (obfuscated as com.yy.abtest.http.c).
package com.yy.abtest.http;

public interface HttpClient {
    /** Gets the body of url, or null on failure. */
    String get(String url);
}

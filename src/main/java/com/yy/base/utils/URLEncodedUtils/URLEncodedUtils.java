/*
 * Takes the raw, still percent-encoded query of a uri, splits it on '&', cuts each part at its
 * first '=', and decodes the name and value separately.
 */
package com.yy.base.utils.URLEncodedUtils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits a url query into decoded name=value pairs, in order.
 */
public final class URLEncodedUtils {

    private URLEncodedUtils() {
    }

    public static List<NameValuePair> parse(URI uri, String encoding) {
        List<NameValuePair> result = new ArrayList<>();
        // The raw query is used so that an encoded %26 or %3D inside a value is not treated as a
        // separator.
        String query = uri == null ? null : uri.getRawQuery();
        if (query == null || query.length() == 0) {
            return result;
        }
        for (String part : query.split("&")) {
            // Empty parts, such as the one between the two '&' in "a=1&&b=2", are skipped.
            if (part.length() == 0) {
                continue;
            }
            int eq = part.indexOf('=');
            String name = eq >= 0 ? part.substring(0, eq) : part;
            // For example, "k=a=b" gives name "k" and value "a=b", while a bare "k" gives value
            // null.
            String value = eq >= 0 ? part.substring(eq + 1) : null;
            result.add(new NameValuePair(decode(name, encoding), value == null ? null : decode(value, encoding)));
        }
        return result;
    }

    private static String decode(String s, String encoding) {
        try {
            return URLDecoder.decode(s, encoding == null ? "UTF-8" : encoding);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A bad escape such as "%zz", or an unknown charset, leaves the text undecoded instead
            // of failing the whole parse.
            return s;
        }
    }
}

// Stand-in for the repackaged protobuf-lite runtime (com.yy.protobuf, obfuscated names beside plain ones)
// that the report SDK's ReportProtoc is generated against; the wire format is done by the served
// protobuf-javanano.
package com.yy.protobuf;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The plain name of {@link b_2}. */
public final class ByteString extends b_2 {
    public static final ByteString EMPTY = new ByteString(new byte[0]);

    ByteString(byte[] bytes) {
        super(bytes);
    }

    public static ByteString copyFromUtf8(String text) {
        return new ByteString(text.getBytes(StandardCharsets.UTF_8));
    }

    public static ByteString copyFrom(byte[] data) {
        return new ByteString(Arrays.copyOf(data, data.length));
    }
}

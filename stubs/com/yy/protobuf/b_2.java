// Stand-in for the repackaged protobuf-lite runtime (com.yy.protobuf, obfuscated names beside plain ones)
// that the report SDK's ReportProtoc is generated against; the wire format is done by the served
// protobuf-javanano.
package com.yy.protobuf;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** ByteString: immutable bytes. Every instance is a {@link ByteString}. */
public abstract class b_2 {
    final byte[] bytes;

    b_2(byte[] bytes) {
        this.bytes = bytes;
    }

    /** copyFromUtf8 */
    public static b_2 a(String text) {
        return ByteString.copyFromUtf8(text);
    }

    public int size() {
        return bytes.length;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(bytes, bytes.length);
    }

    /** toStringUtf8 */
    public String e() {
        return toStringUtf8();
    }

    public String toStringUtf8() {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof b_2 && Arrays.equals(bytes, ((b_2) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}

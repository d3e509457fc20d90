// Stand-in for the repackaged protobuf-lite runtime (com.yy.protobuf, obfuscated names beside plain ones)
// that the report SDK's ReportProtoc is generated against; the wire format is done by the served
// protobuf-javanano.
package com.yy.protobuf;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;

/** CodedInputStream over a byte array. Every instance is a {@link CodedInputStream}. */
public abstract class c {
    final CodedInputByteBufferNano in;

    c(byte[] data) {
        in = CodedInputByteBufferNano.newInstance(data);
    }

    /** readTag: 0 at the end. */
    public int a() throws IOException {
        return in.readTag();
    }

    /** readMessage: merges the length-delimited message into the builder. */
    public void a(MessageLite.Builder builder, d registry) throws IOException {
        int length = in.readRawVarint32();
        int oldLimit = in.pushLimit(length);
        builder.b(this, registry);
        in.checkLastTagWas(0);
        in.popLimit(oldLimit);
    }

    /** readBytes */
    public b_2 l() throws IOException {
        return new ByteString(in.readBytes());
    }

    /** skipField: false for an end-group tag. */
    public boolean b(int tag) throws IOException {
        return in.skipField(tag);
    }
}

// Stand-in for the repackaged protobuf-lite runtime (com.yy.protobuf, obfuscated names beside plain ones)
// that the report SDK's ReportProtoc is generated against; the wire format is done by the served
// protobuf-javanano.
package com.yy.protobuf;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;
import java.io.InputStream;

/** CodedInputStream over a byte array. */
public final class CodedInputStream {
    final CodedInputByteBufferNano in;

    private CodedInputStream(byte[] data) {
        in = CodedInputByteBufferNano.newInstance(data);
    }

    public static CodedInputStream newInstance(byte[] data) {
        return new CodedInputStream(data);
    }

    public static CodedInputStream newInstance(InputStream input) throws IOException {
        return new CodedInputStream(input.readAllBytes());
    }

    /** 0 at the end. */
    public int readTag() throws IOException {
        return in.readTag();
    }

    public ByteString readBytes() throws IOException {
        return new ByteString(in.readBytes());
    }

    /** Merges the length-delimited message into the builder. */
    public void readMessage(MessageLite.Builder builder, ExtensionRegistryLite registry) throws IOException {
        int length = in.readRawVarint32();
        int oldLimit = in.pushLimit(length);
        builder.b(this, registry);
        in.checkLastTagWas(0);
        in.popLimit(oldLimit);
    }

    /** False for an end-group tag. */
    public boolean skipField(int tag) throws IOException {
        return in.skipField(tag);
    }
}

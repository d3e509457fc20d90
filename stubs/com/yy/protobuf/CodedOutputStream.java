// Stand-in for the repackaged protobuf-lite runtime (com.yy.protobuf, obfuscated names beside plain ones)
// that the report SDK's ReportProtoc is generated against; the wire format is done by the served
// protobuf-javanano.
package com.yy.protobuf;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

/** Writes a message into a byte array of its serialized size. */
public final class CodedOutputStream {
    private static final int WIRETYPE_LENGTH_DELIMITED = 2;

    private final CodedOutputByteBufferNano out;

    private CodedOutputStream(byte[] buffer) {
        out = CodedOutputByteBufferNano.newInstance(buffer);
    }

    public static CodedOutputStream newInstance(byte[] buffer) {
        return new CodedOutputStream(buffer);
    }

    public void writeMessage(int field, MessageLite message) throws IOException {
        out.writeTag(field, WIRETYPE_LENGTH_DELIMITED);
        out.writeRawVarint32(message.getSerializedSize());
        message.writeTo(this);
    }

    public void writeBytes(int field, b_2 value) throws IOException {
        out.writeBytes(field, value.bytes);
    }

    public static int computeMessageSize(int field, MessageLite message) {
        int size = message.getSerializedSize();
        return CodedOutputByteBufferNano.computeTagSize(field) + CodedOutputByteBufferNano.computeRawVarint32Size(size) + size;
    }

    public static int computeBytesSize(int field, b_2 value) {
        return CodedOutputByteBufferNano.computeBytesSize(field, value.bytes);
    }

    public void checkNoSpaceLeft() {
        out.checkNoSpaceLeft();
    }
}

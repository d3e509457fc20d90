// Stand-in for the repackaged protobuf-lite runtime (com.yy.protobuf, obfuscated names beside plain ones)
// that the report SDK's ReportProtoc is generated against; the wire format is done by the served
// protobuf-javanano.
package com.yy.protobuf;

import java.io.IOException;
import java.io.InputStream;

/** The plain name of {@link c}. */
public final class CodedInputStream extends c {
    private CodedInputStream(byte[] data) {
        super(data);
    }

    public static CodedInputStream newInstance(byte[] data) {
        return new CodedInputStream(data);
    }

    public static CodedInputStream newInstance(InputStream input) throws IOException {
        return new CodedInputStream(input.readAllBytes());
    }

    public int readTag() throws IOException {
        return a();
    }

    public ByteString readBytes() throws IOException {
        return (ByteString) l();
    }

    public void readMessage(MessageLite.Builder builder, ExtensionRegistryLite registry) throws IOException {
        a(builder, registry);
    }
}

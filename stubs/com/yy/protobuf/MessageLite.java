// Stand-in for the repackaged protobuf-lite runtime (com.yy.protobuf, obfuscated names beside plain ones)
// that the report SDK's ReportProtoc is generated against; the wire format is done by the served
// protobuf-javanano.
package com.yy.protobuf;

import java.io.IOException;

public interface MessageLite extends MessageLiteOrBuilder {
    void writeTo(CodedOutputStream output) throws IOException;

    int getSerializedSize();

    byte[] toByteArray();

    Builder newBuilderForType();

    Builder toBuilder();

    interface Builder extends MessageLiteOrBuilder {
        /** build */
        MessageLite j();

        /** buildPartial */
        MessageLite k();

        /** clone */
        Builder b();

        /** clear */
        Builder f();

        /** mergeFrom(input, registry) */
        Builder b(CodedInputStream input, ExtensionRegistryLite registry) throws IOException;
    }
}

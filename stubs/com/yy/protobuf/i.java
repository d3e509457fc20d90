// Stand-in for the repackaged protobuf-lite runtime (com.yy.protobuf, obfuscated names beside plain ones)
// that the report SDK's ReportProtoc is generated against; the wire format is done by the served
// protobuf-javanano.
package com.yy.protobuf;

import java.io.IOException;

/** MessageLite; {@link a_2} is its Builder. */
public interface i extends j {
    void writeTo(CodedOutputStream output) throws IOException;

    int getSerializedSize();

    byte[] toByteArray();

    a_2 newBuilderForType();

    a_2 toBuilder();

    interface a_2 extends j {
        /** build */
        i j();

        /** buildPartial */
        i k();

        /** clone */
        a_2 b();

        /** clear */
        a_2 f();

        /** mergeFrom(input, registry) */
        a_2 b(c input, d registry) throws IOException;
    }
}

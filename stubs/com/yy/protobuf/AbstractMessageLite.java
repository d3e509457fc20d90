// Stand-in for the repackaged protobuf-lite runtime (com.yy.protobuf, obfuscated names beside plain ones)
// that the report SDK's ReportProtoc is generated against; the wire format is done by the served
// protobuf-javanano.
package com.yy.protobuf;

/** The plain name of {@link a_2}. */
public abstract class AbstractMessageLite extends a_2 {
    public abstract static class Builder extends com.yy.protobuf.a_2.a_3 {
    }
}

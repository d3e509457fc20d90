// Stand-in for the repackaged protobuf-lite runtime (com.yy.protobuf, obfuscated names beside plain ones)
// that the report SDK's ReportProtoc is generated against; the wire format is done by the served
// protobuf-javanano.
package com.yy.protobuf;

/** The report messages declare no extensions, so it holds nothing. */
public class ExtensionRegistryLite {
    private static final ExtensionRegistryLite EMPTY = new ExtensionRegistryLite();

    public static ExtensionRegistryLite getEmptyRegistry() {
        return EMPTY;
    }
}

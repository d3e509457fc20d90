// Stand-in for the repackaged protobuf-lite runtime (com.yy.protobuf, obfuscated names beside plain ones)
// that the report SDK's ReportProtoc is generated against; the wire format is done by the served
// protobuf-javanano.
package com.yy.protobuf;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.io.Serializable;

/** The base of the generated messages; {@link a_2} (plain name {@link Builder}) of their builders. */
public abstract class GeneratedMessageLite extends AbstractMessageLite implements MessageLite, Serializable {

    protected GeneratedMessageLite() {
    }

    protected GeneratedMessageLite(GeneratedMessageLite.a_2 builder) {
    }

    protected Object writeReplace() throws ObjectStreamException {
        return this;
    }

    public abstract static class a_2 extends AbstractMessageLite.Builder implements MessageLite.Builder {

        protected a_2() {
        }

        /** mergeFrom(message) */
        public abstract GeneratedMessageLite.a_2 a(GeneratedMessageLite message);

        /** clear */
        public GeneratedMessageLite.a_2 c() {
            return this;
        }

        /** clone */
        public abstract GeneratedMessageLite.a_2 d();

        /** getDefaultInstanceForType */
        public abstract GeneratedMessageLite e();

        /** parseUnknownField: skips it; false at an end-group tag. */
        protected boolean a(CodedInputStream input, ExtensionRegistryLite registry, int tag) throws IOException {
            return input.skipField(tag);
        }
    }

    public abstract static class Builder extends GeneratedMessageLite.a_2 {
    }
}

// Stand-in for the repackaged protobuf-lite runtime (com.yy.protobuf, obfuscated names beside plain ones)
// that the report SDK's ReportProtoc is generated against; the wire format is done by the served
// protobuf-javanano.
package com.yy.protobuf;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

/** AbstractMessageLite; {@link a_3} is its Builder. */
public abstract class a_2 implements MessageLite {

    @Override
    public byte[] toByteArray() {
        byte[] result = new byte[getSerializedSize()];
        CodedOutputStream output = CodedOutputStream.newInstance(result);
        try {
            writeTo(output);
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException", e);
        }
        output.checkNoSpaceLeft();
        return result;
    }

    public ByteString toByteString() {
        return new ByteString(toByteArray());
    }

    public abstract static class a_3 implements MessageLite.Builder {

        /** clone */
        public abstract a_3 a();

        /** mergeFrom(input, registry): every builder overrides it. */
        public abstract a_3 a(CodedInputStream input, ExtensionRegistryLite registry) throws IOException;

        @Override
        public MessageLite.Builder b(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            return a(input, registry);
        }

        public a_3 a(CodedInputStream input) throws IOException {
            return a(input, ExtensionRegistryLite.getEmptyRegistry());
        }

        public a_3 a(b_2 data) throws InvalidProtocolBufferException {
            return a(data, ExtensionRegistryLite.getEmptyRegistry());
        }

        public a_3 a(b_2 data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            return a(data.bytes, registry);
        }

        public a_3 a(byte[] data) throws InvalidProtocolBufferException {
            return a(data, ExtensionRegistryLite.getEmptyRegistry());
        }

        public a_3 a(byte[] data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            try {
                CodedInputStream input = CodedInputStream.newInstance(data);
                a(input, registry);
                input.in.checkLastTagWas(0);
                return this;
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(String.valueOf(e.getMessage()));
            }
        }

        public a_3 a(InputStream input) throws IOException {
            return a(input, ExtensionRegistryLite.getEmptyRegistry());
        }

        public a_3 a(InputStream input, ExtensionRegistryLite registry) throws IOException {
            return a(CodedInputStream.newInstance(input), registry);
        }

        /** mergeDelimitedFrom: false when the stream is at its end. */
        public boolean b(InputStream input) throws IOException {
            return b(input, ExtensionRegistryLite.getEmptyRegistry());
        }

        public boolean b(InputStream input, ExtensionRegistryLite registry) throws IOException {
            int first = input.read();
            if (first == -1) {
                return false;
            }
            int size = first & 0x7f;
            for (int shift = 7; (first & 0x80) != 0; shift += 7) {
                first = input.read();
                if (first == -1) {
                    throw new InvalidProtocolBufferException("truncated length");
                }
                size |= (first & 0x7f) << shift;
            }
            byte[] data = new byte[size];
            int read = 0;
            while (read < size) {
                int n = input.read(data, read, size - read);
                if (n < 0) {
                    throw new InvalidProtocolBufferException("truncated message");
                }
                read += n;
            }
            a(data, registry);
            return true;
        }

        public a_3 mergeFrom(ByteString data) throws InvalidProtocolBufferException {
            return a(data);
        }

        public a_3 mergeFrom(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            return a(data, registry);
        }

        public a_3 mergeFrom(byte[] data) throws InvalidProtocolBufferException {
            return a(data);
        }

        public a_3 mergeFrom(byte[] data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            return a(data, registry);
        }

        public a_3 mergeFrom(InputStream input) throws IOException {
            return a(input);
        }

        public a_3 mergeFrom(InputStream input, ExtensionRegistryLite registry) throws IOException {
            return a(input, registry);
        }

        public a_3 mergeFrom(CodedInputStream input) throws IOException {
            return a(input);
        }

        public a_3 mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            return a(input, registry);
        }

        public boolean mergeDelimitedFrom(InputStream input) throws IOException {
            return b(input);
        }

        public boolean mergeDelimitedFrom(InputStream input, ExtensionRegistryLite registry) throws IOException {
            return b(input, registry);
        }

        /** addAll: adds the values to the list, refusing nulls. */
        @SuppressWarnings("unchecked")
        protected static void a(Iterable<?> values, Collection<?> list) {
            for (Object value : values) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ((Collection<Object>) list).add(value);
            }
        }

        /** newUninitializedMessageException */
        protected static UninitializedMessageException a(MessageLite message) {
            return new UninitializedMessageException(message);
        }
    }
}

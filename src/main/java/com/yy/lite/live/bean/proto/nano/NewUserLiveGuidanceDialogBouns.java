/*
 * Defines a request and response pair for a bonus lookup, encoded in the nano protobuf wire format
 * on top of EntMessageNano. The request has no fields of its own, so its mergeFrom only skips
 * whatever it receives. The response carries code, message and bouns. In both classes the
 * constructor calls clear, writeTo and computeSerializedSize test the same default-value
 * conditions, and mergeFrom reads tags until the input ends. getMinType and getMaxType pass the
 * class's min and max constants to Uint32.toUInt.
 */
package com.yy.lite.live.bean.proto.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.base.yyprotocol.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface NewUserLiveGuidanceDialogBouns {

    public static final class GetBounsReq extends EntMessageNano {
        public static final int min = 1113;
        public static final int max = 7134;
        public static final int none = 0;
        private static volatile GetBounsReq[] _emptyArray;

        public static GetBounsReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetBounsReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Every constructed instance starts from clear, so the size cache starts out marked as not
         * computed.
         */
        public GetBounsReq() {
            clear();
        }

        public GetBounsReq clear() {
            // A cachedSize of -1 marks the serialized size as not computed, so the next size query
            // recalculates it rather than reusing a stale value.
            cachedSize = -1;
            return this;
        }


        @Override
        public GetBounsReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag is the field number shifted left three bits plus the wire type; readTag
                // returns 0 at the end of the input, which ends the loop.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Every non-zero tag is skipped here because the request declares no fields;
                // parseUnknownField returns false on an end-group tag, which also stops parsing.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }

        @Override
        public String toString() {
            String s = super.toString();
            if (null == s || s.isEmpty()){
                return "GetBounsReq";
            }
            return s;
        }
    }

    public static final class GetBounsResp extends EntMessageNano {
        public static final int min = 1114;
        public static final int max = 7134;
        public static final int none = 0;
        private static volatile GetBounsResp[] _emptyArray;

        /**
         * Field 1, written only when non-zero, so a value of 0 cannot be told apart from an absent
         * field.
         */
        public int code;
        /**
         * Must not be null, because writeTo and computeSerializedSize call equals on it; clear
         * sets it to the empty string.
         */
        public String message;
        /**
         * Field 3, sent as an int32 varint and omitted when 0.
         */
        public int bouns;

        public static GetBounsResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetBounsResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetBounsResp() {
            clear();
        }

        public GetBounsResp clear() {
            code = 0;
            // The empty string is the default that writeTo skips, so a freshly cleared response
            // adds none of its own bytes to whatever the superclass writes.
            message = "";
            bouns = 0;
            cachedSize = -1;
            return this;
        }


        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // These skip conditions must stay identical to the ones in computeSerializedSize, or
            // the size computed for a length prefix would not match the bytes actually written.
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (bouns != 0) {
                output.writeInt32(3, bouns);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the superclass size so that anything written by super.writeTo is counted
            // as well.
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }
            if (bouns != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, bouns);
            }
            return size;
        }

        @Override
        public GetBounsResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Example: tag 24 is (3 << 3) | 0, field 3 as a varint, and tag 18 is (2 << 3) |
                // 2, field 2 as length-delimited.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Java matches case labels by value, so this default placed before the
                    // numbered cases still handles only tags that no case names.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // If a field appears more than once in the input, the last value read
                    // overwrites the earlier ones.
                    case 8: {
                        code = input.readInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
                        break;
                    }
                    case 24: {
                        bouns = input.readInt32();
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }

        @Override
        public String toString() {
            String s = super.toString();
            // When the superclass gives null or an empty string, the simple class name is returned
            // instead.
            if (null == s || s.isEmpty()){
                return "GetBounsResp";
            }
            return s;
        }
    }
}

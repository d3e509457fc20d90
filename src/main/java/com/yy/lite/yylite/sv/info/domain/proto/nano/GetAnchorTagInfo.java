/*
 * Defines three nano protobuf messages for fetching an anchor's tag: a request carrying a uid, a
 * response carrying a result code and an optional nested AnchorTagInfo, and the tag record itself.
 * Each message follows the same cycle. clear resets fields to their defaults, writeTo and
 * computeSerializedSize emit only non-default fields under matching conditions, and mergeFrom
 * reads tags until the input ends. The request and response also report a min/max pair through
 * getMinType and getMaxType.
 */
package com.yy.lite.yylite.sv.info.domain.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.base.yyprotocol.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

/**
 * Acts only as a namespace; classes nested in an interface are implicitly public and static.
 */
public interface GetAnchorTagInfo {

    /**
     * Tag record with uid as field 1, tag id as field 2, name as field 3 and icon as field 4. The
     * two strings must stay non-null, because writeTo and computeSerializedSize call equals on
     * them.
     */
    final class AnchorTagInfo extends EntMessageNano {
        /**
         * Zero-length array created lazily and shared by every caller of emptyArray. It is
         * volatile so a thread that sees it non-null also sees the fully constructed array.
         */
        private static volatile AnchorTagInfo[] _emptyArray;
        public long uid;
        public int anchorTagId;
        public String anchorTagName;
        public String anchorTagIcon;

        /**
         * Double-checked locking. The unsynchronized check avoids taking the shared nano lock once
         * the array exists, and the second check inside the lock stops two racing threads from
         * both creating it.
         */
        public static AnchorTagInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AnchorTagInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AnchorTagInfo() {
            clear();
        }

        /**
         * Resets every field to its proto default and returns this for chaining. The constructor
         * calls it, so a new instance never starts with null strings.
         */
        public AnchorTagInfo clear() {
            uid = 0L;
            anchorTagId = 0;
            anchorTagName = "";
            anchorTagIcon = "";
            // -1 marks the serialized size as not yet computed, so the next size query recomputes
            // it instead of reusing a stale value.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields equal to their default are skipped. A uid of 0 or an empty name is therefore
            // absent on the wire and reads back as the same default.
            if (uid != 0) {
                output.writeInt64(1, uid);
            }
            if (anchorTagId != 0) {
                output.writeInt32(2, anchorTagId);
            }
            if (!anchorTagName.equals("")) {
                output.writeString(3, anchorTagName);
            }
            if (!anchorTagIcon.equals("")) {
                output.writeString(4, anchorTagIcon);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // These conditions must mirror writeTo exactly. If they diverged, the length prefix
            // written when this message is nested, as in GetAnchorTagInfoResp, would not match the
            // bytes actually written.
            int size = super.computeSerializedSize();
            if (uid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            if (anchorTagId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, anchorTagId);
            }
            if (!anchorTagName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, anchorTagName);
            }
            if (!anchorTagIcon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, anchorTagIcon);
            }
            return size;
        }

        @Override
        public AnchorTagInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag packs the field number and wire type as (field << 3) | type. readTag
                // returns 0 at the end of input, which ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Unrecognised tags are skipped by parseUnknownField. A false return, such as
                    // for an end-group tag, stops parsing and returns what was read so far.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 8 = (1 << 3) | 0, a varint for field 1. A repeated occurrence simply
                    // overwrites the earlier value.
                    case 8: {
                        uid = input.readInt64();
                        break;
                    }
                    case 16: {
                        anchorTagId = input.readInt32();
                        break;
                    }
                    // 26 = (3 << 3) | 2, a length-delimited string for field 3; 34 below is the
                    // same for field 4.
                    case 26: {
                        anchorTagName = input.readString();
                        break;
                    }
                    case 34: {
                        anchorTagIcon = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return str == null || str.isEmpty() ? "AnchorTagInfo" : str;
        }
    }

    /**
     * Request message whose only field is the uid to look up, as field 1.
     */
    final class GetAnchorTagInfoReq extends EntMessageNano {
        private static volatile GetAnchorTagInfoReq[] _emptyArray;
        public long uid;
        /**
         * min and max are exposed through getMinType and getMaxType. The request uses min 1, while
         * the response below uses min 2 with the same max.
         */
        public static final int none = 0;
        public static final int min = 1;
        public static final int max = 7203;

        public static GetAnchorTagInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetAnchorTagInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetAnchorTagInfoReq() {
            clear();
        }

        public GetAnchorTagInfoReq clear() {
            uid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A uid of 0 is omitted, so a cleared request adds no bytes of its own.
            if (uid != 0) {
                output.writeInt64(1, uid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (uid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            return size;
        }

        @Override
        public GetAnchorTagInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Same loop as AnchorTagInfo.mergeFrom, but only tag 8 (field 1, varint) is kept and
            // every other field is skipped.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        uid = input.readInt64();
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
            String str = super.toString();
            return str == null || str.isEmpty() ? "GetAnchorTagInfoReq" : str;
        }
    }

    /**
     * Response with an int result code as field 1 and an optional nested AnchorTagInfo as field 2.
     * A null anchorTagInfo means no record was sent.
     */
    final class GetAnchorTagInfoResp extends EntMessageNano {
        private static volatile GetAnchorTagInfoResp[] _emptyArray;
        public static final int none = 0;
        public static final int min = 2;
        public static final int max = 7203;
        public int result;
        public AnchorTagInfo anchorTagInfo;

        public static GetAnchorTagInfoResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetAnchorTagInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetAnchorTagInfoResp() {
            clear();
        }

        public GetAnchorTagInfoResp clear() {
            result = 0;
            // Set to null rather than a fresh instance, so writeTo omits field 2 until a caller
            // assigns a record.
            anchorTagInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (result != 0) {
                output.writeInt32(1, result);
            }
            if (anchorTagInfo != null) {
                output.writeMessage(2, anchorTagInfo);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (result != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, result);
            }
            if (anchorTagInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, anchorTagInfo);
            }
            return size;
        }

        @Override
        public GetAnchorTagInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        result = input.readInt32();
                        break;
                    }
                    // 18 = (2 << 3) | 2, the embedded message. An existing instance is reused, so
                    // repeated occurrences merge into one record instead of replacing it, as
                    // protobuf merge rules require.
                    case 18: {
                        if (anchorTagInfo == null) {
                            anchorTagInfo = new AnchorTagInfo();
                        }
                        input.readMessage(anchorTagInfo);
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
            String str = super.toString();
            return str == null || str.isEmpty() ? "GetAnchorTagInfoResp" : str;
        }
    }
}

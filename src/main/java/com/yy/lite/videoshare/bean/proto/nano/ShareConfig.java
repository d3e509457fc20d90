/*
 * Defines four protobuf-nano messages: a video share request and response and a live share request
 * and response, each nested in one interface. Every class keeps its data in public fields. clear()
 * resets them to defaults. writeTo() encodes only non-default fields by field number, and
 * computeSerializedSize() adds up the same fields under the same conditions, so the two must be
 * changed together. mergeFrom() reads tags until the input ends and fills the matching fields.
 * getMinType() and getMaxType() wrap each class's min and max constants as Uint32.
 */
package com.yy.lite.videoshare.bean.proto.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.base.yyprotocol.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

/**
 * The interface only groups the message classes. Classes nested in an interface are implicitly
 * public and static, so callers write new ShareConfig.ShareLiveReq() without any outer instance.
 */
public interface ShareConfig {

    /**
     * Carries a video id as field 1 and an up id as field 2, and reports min type 175.
     */
    final class ShareVideoReq extends EntMessageNano {

        /**
         * Declared volatile so that a reference published by emptyArray() under the lock is seen
         * fully built by threads that read it without the lock.
         */
        private static volatile ShareVideoReq[] _emptyArray;
        public static final int none = 0;
        /**
         * The min values 175 to 178 differ for each class in this interface, while all four share
         * max 7202; they reach callers only through getMinType() and getMaxType().
         */
        public static final int min = 175;
        public static final int max = 7202;

        public String videoId;

        public long upId;

        /**
         * Returns one shared zero-length array per class. The unlocked null check skips locking
         * once the array exists. The second check inside the lock stops two racing threads from
         * each creating an array.
         */
        public static ShareVideoReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ShareVideoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Calling clear() here gives the String fields "" instead of null, which writeTo() and
         * computeSerializedSize() depend on because they call equals() on those fields.
         */
        public ShareVideoReq() {
            clear();
        }

        /**
         * Returns this so a reset can be chained, for example new
         * ShareVideoReq().clear().mergeFrom(in). Setting cachedSize to -1 drops any size stored
         * for the old field values.
         */
        public ShareVideoReq clear() {
            videoId = "";
            upId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // A field equal to its default is not written, so a receiver cannot tell "" from an
            // absent videoId. videoId must not be null: equals() would throw NullPointerException
            // here.
            if (!this.videoId.equals("")) {
                output.writeString(1, this.videoId);
            }
            if (upId != 0L) {
                output.writeInt64(2, upId);
            }
            // Writes whatever the base class contributes after this message's own fields, which go
            // in ascending field number.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must test exactly what writeTo() tests, or the computed size will not match the
            // bytes written. For example, with videoId "abc" and upId 1: the string costs 1 tag
            // byte, 1 length byte and 3 data bytes, which is 5; the int64 costs 1 tag byte and 1
            // varint byte, which is 2; the total is 7 plus the base size.
            int size = super.computeSerializedSize();
            if (!this.videoId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.videoId);
            }
            if (upId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, upId);
            }
            return size;
        }

        @Override
        public ShareVideoReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Fields are not cleared first. Any field missing from the input keeps its current
            // value, and a field that appears twice ends up with the last value read. A tag of 0
            // means the input is exhausted.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    // A tag is (field number << 3) | wire type. Here 10 = (1 << 3) | 2, a
                    // length-delimited field 1, and 16 = (2 << 3) | 0, a varint field 2.
                    case 10:
                        videoId = input.readString();
                        break;
                    case 16:
                        upId = input.readInt64();
                        break;
                    // Any other tag is skipped, including a known field number with an unexpected
                    // wire type. parseUnknownField returning false stops parsing and returns the
                    // message as read so far.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.
                    toUInt(max);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.
                    toUInt(min);
        }

        @Override
        public String toString() {
            // Falls back to the class name when the base class yields null or an empty string, so
            // the result is never empty.
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "ShareVideoReq";
            }
            return result;
        }

    }

    /**
     * Carries a result code and message, a title and description, and echoes the video id and up
     * id as fields 5 and 6; min type 176.
     */
    final class ShareVideoResp extends EntMessageNano {

        private static volatile ShareVideoResp[] _emptyArray;
        public static final int none = 0;
        public static final int min = 176;
        public static final int max = 7202;

        /**
         * Encoded as int32 field 1. A negative code is sign-extended to a 10-byte varint.
         */
        public int code;

        public String message;

        public String title;

        public String desc;

        public String videoId;

        public long upId;

        public static ShareVideoResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ShareVideoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ShareVideoResp() {
            clear();
        }

        public ShareVideoResp clear() {
            code = 0;
            message = "";
            title = "";
            desc = "";
            videoId = "";
            upId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Fields go out in ascending field number from 1 to 6, the same order
            // computeSerializedSize() follows.
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (!this.title.equals("")) {
                output.writeString(3, this.title);
            }
            if (!this.desc.equals("")) {
                output.writeString(4, this.desc);
            }
            if (!this.videoId.equals("")) {
                output.writeString(5, this.videoId);
            }
            if (upId != 0L) {
                output.writeInt64(6, upId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // For code 0 nothing is added. For code 5 this adds 2 bytes. For code -1 it adds 11
            // bytes: 1 tag byte plus the 10-byte sign-extended varint.
            if (code != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.message);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.title);
            }
            if (!this.desc.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.desc);
            }
            if (!this.videoId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5, this.videoId);
            }
            if (upId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(6, upId);
            }
            return size;
        }

        @Override
        public ShareVideoResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    // Tags follow field numbers 1 to 6: 8 = (1 << 3) | 0, 18 = (2 << 3) | 2, 26,
                    // 34 and 42 are strings for fields 3 to 5, and 48 = (6 << 3) | 0.
                    case 8:
                        code = input.readInt32();
                        break;
                    case 18:
                        message = input.readString();
                        break;
                    case 26:
                        title = input.readString();
                        break;
                    case 34:
                        desc = input.readString();
                        break;
                    case 42:
                        videoId = input.readString();
                        break;
                    case 48:
                        upId = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.
                    toUInt(max);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.
                    toUInt(min);
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "ShareVideoResp";
            }
            return result;
        }

    }

    /**
     * Identifies a live session by anchorUid, topSid and subSid as int64 fields 1 to 3; min type
     * 177.
     */
    final class ShareLiveReq extends EntMessageNano {

        private static volatile ShareLiveReq[] _emptyArray;
        public static final int none = 0;
        public static final int min = 177;
        public static final int max = 7202;

        public long anchorUid;

        public long topSid;

        public long subSid;

        public static ShareLiveReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ShareLiveReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ShareLiveReq() {
            clear();
        }

        /**
         * All three ids reset to 0, which is also the value writeTo() treats as absent.
         */
        public ShareLiveReq clear() {
            anchorUid = 0L;
            topSid = 0L;
            subSid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // A zero id is never written, so a message with all three ids 0 encodes to only the
            // base class's bytes.
            if (anchorUid != 0L) {
                output.writeInt64(1, anchorUid);
            }
            if (topSid != 0L) {
                output.writeInt64(2, topSid);
            }
            if (subSid != 0L) {
                output.writeInt64(3, subSid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Each non-zero id costs 1 tag byte plus its varint length. For example, topSid 300
            // takes 1 + 2 = 3 bytes, and any negative id takes 1 + 10 = 11.
            int size = super.computeSerializedSize();
            if (anchorUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, anchorUid);
            }
            if (topSid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, topSid);
            }
            if (subSid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, subSid);
            }
            return size;
        }

        @Override
        public ShareLiveReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    // 8, 16 and 24 are (1 << 3), (2 << 3) and (3 << 3) with wire type 0, the
                    // varint encoding used for int64.
                    case 8:
                        anchorUid = input.readInt64();
                        break;
                    case 16:
                        topSid = input.readInt64();
                        break;
                    case 24:
                        subSid = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.
                    toUInt(max);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.
                    toUInt(min);
        }

        @Override
        public String toString() {
            // Gives "ShareLiveReq" when the base class produces no text.
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "ShareLiveReq";
            }
            return result;
        }

    }

    /**
     * Combines the response fields code, message, title and desc with the three live-session ids
     * as fields 5 to 7; min type 178.
     */
    final class ShareLiveResp extends EntMessageNano {

        private static volatile ShareLiveResp[] _emptyArray;
        public static final int none = 0;
        public static final int min = 178;
        public static final int max = 7202;

        public int code;

        public String message;

        public String title;

        public String desc;

        public long anchorUid;

        public long topSid;

        public long subSid;

        public static ShareLiveResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ShareLiveResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ShareLiveResp() {
            clear();
        }

        /**
         * Resets the four response fields and the three ids together so a reused instance carries
         * nothing from an earlier parse.
         */
        public ShareLiveResp clear() {
            code = 0;
            message = "";
            title = "";
            desc = "";
            anchorUid = 0L;
            topSid = 0L;
            subSid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            // message, title and desc must all be non-null before writing, because each is
            // compared with "" through equals().
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (!this.title.equals("")) {
                output.writeString(3, this.title);
            }
            if (!this.desc.equals("")) {
                output.writeString(4, this.desc);
            }
            if (anchorUid != 0L) {
                output.writeInt64(5, anchorUid);
            }
            if (topSid != 0L) {
                output.writeInt64(6, topSid);
            }
            if (subSid != 0L) {
                output.writeInt64(7, subSid);
            }
            // Base-class content is appended after field 7.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.message);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.title);
            }
            if (!this.desc.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.desc);
            }
            // The id sizes mirror the checks in writeTo(). For example, anchorUid 1 adds 2 bytes,
            // and a zero id adds nothing.
            if (anchorUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(5, anchorUid);
            }
            if (topSid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(6, topSid);
            }
            if (subSid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(7, subSid);
            }
            return size;
        }

        @Override
        public ShareLiveResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 8:
                        code = input.readInt32();
                        break;
                    case 18:
                        message = input.readString();
                        break;
                    case 26:
                        title = input.readString();
                        break;
                    case 34:
                        desc = input.readString();
                        break;
                    // 40, 48 and 56 are (5 << 3), (6 << 3) and (7 << 3) with wire type 0. The same
                    // ids use different field numbers here than in ShareLiveReq, so tags cannot be
                    // shared between the two classes.
                    case 40:
                        anchorUid = input.readInt64();
                        break;
                    case 48:
                        topSid = input.readInt64();
                        break;
                    case 56:
                        subSid = input.readInt64();
                        break;
                    default:
                        // Stops at a tag parseUnknownField reports it cannot skip. Fields read
                        // before that point remain set.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.
                    toUInt(max);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.
                    toUInt(min);
        }

        @Override
        public String toString() {
            // Gives "ShareLiveResp" when the base class returns null or an empty string.
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                result = "ShareLiveResp";
            }
            return result;
        }

    }

}

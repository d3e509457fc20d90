/*
 * Defines six protobuf-nano messages as three Req/Resp pairs, each extending EntMessageNano. Every
 * message writes only its non-default fields in writeTo, computes its size in
 * computeSerializedSize under the same conditions, and parses in mergeFrom, which reads tags until
 * the input ends and skips unknown fields. getMaxType and getMinType return the class's max and
 * min constants as Uint32. All six share max 7134, and each has its own min. Every constructor
 * calls clear, so a new message starts with default fields and no cached size.
 */
package com.yy.lite.game.bean.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.base.yyprotocol.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

/**
 * Declares no methods and serves only to group the nested message classes.
 */
public interface InComeGameModel {
    public static final class GetFininsTimesReq extends EntMessageNano {
        /**
         * Must equal the value getMaxType returns; it is the same in all six messages here.
         */
        public static final int max = 7134;
        public static final int min = 1085;
        /**
         * Volatile, so a thread that sees a non-null reference also sees the finished array under
         * the double-checked locking in emptyArray.
         */
        private static volatile GetFininsTimesReq[] _emptyArray;
        public static final int none = 0;
        public long uid;

        /**
         * Returns one shared zero-length array, created on the first call. The lock is taken only
         * while the field is still null, and the second null check stops two racing threads from
         * each creating an array.
         */
        public static GetFininsTimesReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetFininsTimesReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetFininsTimesReq() {
            clear();
        }

        /**
         * Resets uid to 0 and sets cachedSize to -1, which marks the cached serialized size as not
         * computed. Returns this, so calls can be chained.
         */
        public GetFininsTimesReq clear() {
            uid = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A zero uid is the default and is not written, so a reader sees 0 either way.
            // Example: uid 5 is written as tag byte 8 followed by varint 5, two bytes in all.
            if (uid != 0) {
                output.writeInt64(1, uid);
            }
            // The superclass writes its own output after this message's fields.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must use the same skip conditions as writeTo, or the computed size will not match
            // the bytes written. For uid 5 this adds 2. A negative uid is encoded as a 10-byte
            // varint, so it adds 11.
            int size = super.computeSerializedSize();
            if (uid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            return size;
        }

        @Override
        public GetFininsTimesReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of the input, and case 0 then ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 with varint wire type (1 << 3 | 0). If the field appears
                    // twice, the last value wins. A field absent from the input keeps whatever the
                    // object already held, so clear a reused object first.
                    case 8:
                        uid = input.readInt64();
                        break;
                    default:
                        // An unknown tag is skipped and parsing goes on; when parseUnknownField
                        // returns false, mergeFrom returns with the fields read so far.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            // Same value as the max constant; keep the two in step if either changes.
            return Uint32.toUInt(7134);
        }

        @Override
        public Uint32 getMinType() {
            // Same value as the min constant, 1085 for this class.
            return Uint32.toUInt(1085);
        }

        @Override
        public String toString() {
            // Falls back to the class name when the superclass gives null or an empty string.
            String basicData = super.toString();
            if (basicData == null || basicData.isEmpty()) {
                return "GetFininsTimesReq";
            }
            return basicData;
        }
    }

    public static final class GetFininsTimesResp extends EntMessageNano {
        public static final int max = 7134;
        /**
         * One more than the request's min; no two classes here share a min.
         */
        public static final int min = 1086;
        private static volatile GetFininsTimesResp[] _emptyArray;
        public long finishTimes;
        public static final int none = 0;

        public static GetFininsTimesResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetFininsTimesResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetFininsTimesResp() {
            clear();
        }

        /**
         * Resets finishTimes and marks the cached size as not computed, as GetFininsTimesReq.clear
         * does.
         */
        public GetFininsTimesResp clear() {
            finishTimes = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A finishTimes of 0 is omitted, so on the wire a response with zero looks the same as
            // one without the field.
            if (finishTimes != 0) {
                output.writeInt64(1, finishTimes);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors the condition in writeTo, so the size matches the bytes written.
            if (finishTimes != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, finishTimes);
            }
            return size;
        }

        @Override
        public GetFininsTimesResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1, varint, read as a signed 64-bit value to match writeInt64.
                    case 8:
                        finishTimes = input.readInt64();
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(7134);
        }

        @Override
        public Uint32 getMinType() {
            // Matches the min constant, 1086.
            return Uint32.toUInt(1086);
        }

        @Override
        public String toString() {
            // Uses the class name only when the superclass text is null or empty.
            String basicData = super.toString();
            if (basicData == null || basicData.isEmpty()) {
                return "GetFininsTimesResp";
            }
            return basicData;
        }
    }

    public static final class ReportReq extends EntMessageNano {
        public static final int max = 7134;
        public static final int min = 1083;
        private static volatile ReportReq[] _emptyArray;
        public String appVersion;
        public String hdid;
        public static final int none = 0;
        public long uid;

        public static ReportReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReportReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReportReq() {
            clear();
        }

        /**
         * Strings are reset to "" rather than null because writeTo and computeSerializedSize call
         * equals on them; a string field set to null throws NullPointerException when the message
         * is written or sized.
         */
        public ReportReq clear() {
            uid = 0;
            hdid = "";
            appVersion = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (uid != 0) {
                output.writeInt64(1, uid);
            }
            // Empty strings are skipped, like zero numbers. Example: hdid "abc" is written as tag
            // byte 18, length 3 and the three bytes, five bytes in all.
            if (!hdid.equals("")) {
                output.writeString(2, hdid);
            }
            if (!appVersion.equals("")) {
                output.writeString(3, appVersion);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Each field adds only when writeTo would write it; the last one returns early with
            // its size added, which gives the same total.
            int size = super.computeSerializedSize();
            if (uid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            if (!hdid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, hdid);
            }
            if (!appVersion.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(3, appVersion);
            }
            return size;
        }

        @Override
        public ReportReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        uid = input.readInt64();
                        break;
                    // Tag 18 is field 2 with length-delimited wire type (2 << 3 | 2).
                    case 18:
                        hdid = input.readString();
                        break;
                    // Tag 26 is field 3, also length-delimited (3 << 3 | 2).
                    case 26:
                        appVersion = input.readString();
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(7134);
        }

        @Override
        public Uint32 getMinType() {
            // Matches the min constant, 1083.
            return Uint32.toUInt(1083);
        }

        @Override
        public String toString() {
            String basicData = super.toString();
            if (basicData == null || basicData.isEmpty()) {
                return "ReportReq";
            }
            return basicData;
        }
    }

    public static final class ReportResp extends EntMessageNano {
        public static final int max = 7134;
        public static final int min = 1084;
        private static volatile ReportResp[] _emptyArray;
        public long code;
        public long demoTime;
        public String message;
        public static final int none = 0;
        public long goldBonus;

        public static ReportResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReportResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReportResp() {
            clear();
        }

        /**
         * Resets the two numbers and the goldBonus counter to 0 and message to "", then marks the
         * cached size as not computed.
         */
        public ReportResp clear() {
            code = 0;
            message = "";
            demoTime = 0;
            goldBonus = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields 1 to 4 are written in number order, each only when it is non-zero or
            // non-empty.
            if (code != 0) {
                output.writeInt64(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (demoTime != 0) {
                output.writeInt64(3, demoTime);
            }
            if (goldBonus != 0) {
                output.writeInt64(4, goldBonus);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Each condition mirrors writeTo; goldBonus, the last field, returns early with its
            // size added.
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, code);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }
            if (demoTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, demoTime);
            }
            if (goldBonus != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(4, goldBonus);
            }
            return size;
        }

        @Override
        public ReportResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        code = input.readInt64();
                        break;
                    case 18:
                        message = input.readString();
                        break;
                    // Tag 24 is field 3, varint (3 << 3 | 0).
                    case 24:
                        demoTime = input.readInt64();
                        break;
                    // Tag 32 is field 4, varint (4 << 3 | 0).
                    case 32:
                        goldBonus = input.readInt64();
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(7134);
        }

        @Override
        public Uint32 getMinType() {
            // Matches the min constant, 1084.
            return Uint32.toUInt(1084);
        }

        @Override
        public String toString() {
            String basicData = super.toString();
            if (basicData == null || basicData.isEmpty()) {
                return "ReportResp";
            }
            return basicData;
        }
    }

    /**
     * Has the same fields, field numbers and tags as ReportReq; only the min value differs, so
     * bytes written by one parse the same way into the other.
     */
    public static final class GetConfigsReq extends EntMessageNano {
        public static final int max = 7134;
        public static final int min = 1081;
        private static volatile GetConfigsReq[] _emptyArray;
        public String appVersion;
        public String hdid;
        public static final int none = 0;
        public long uid;

        public static GetConfigsReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetConfigsReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetConfigsReq() {
            clear();
        }

        /**
         * Resets to defaults as ReportReq.clear does; a string later set to null breaks writeTo
         * and computeSerializedSize in the same way.
         */
        public GetConfigsReq clear() {
            uid = 0;
            hdid = "";
            appVersion = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (uid != 0) {
                output.writeInt64(1, uid);
            }
            if (!hdid.equals("")) {
                output.writeString(2, hdid);
            }
            if (!appVersion.equals("")) {
                output.writeString(3, appVersion);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (uid != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            if (!hdid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, hdid);
            }
            if (!appVersion.equals("")) {
                // The last string field returns early with its size added, matching the order in
                // writeTo.
                return size + CodedOutputByteBufferNano.computeStringSize(3, appVersion);
            }
            return size;
        }

        @Override
        public GetConfigsReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        uid = input.readInt64();
                        break;
                    case 18:
                        hdid = input.readString();
                        break;
                    // Tags 8, 18 and 26 map to fields 1, 2 and 3, the same as in ReportReq.
                    case 26:
                        appVersion = input.readString();
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(7134);
        }

        @Override
        public Uint32 getMinType() {
            // Matches the min constant, 1081.
            return Uint32.toUInt(1081);
        }

        @Override
        public String toString() {
            String basicData = super.toString();
            if (basicData == null || basicData.isEmpty()) {
                return "GetConfigsReq";
            }
            return basicData;
        }
    }

    public static final class GetConfigsResp extends EntMessageNano {
        public static final int max = 7134;
        public static final int min = 1082;
        private static volatile GetConfigsResp[] _emptyArray;
        public long demoTime;
        public long goldBonus;
        public long status;
        public String subtitle;
        public String title;
        public static final int none = 0;

        public static GetConfigsResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetConfigsResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public GetConfigsResp() {
            clear();
        }

        /**
         * Resets the three numbers to 0 and both strings to "", then marks the cached size as not
         * computed.
         */
        public GetConfigsResp clear() {
            demoTime = 0;
            goldBonus = 0;
            title = "";
            subtitle = "";
            status = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // demoTime is field 1 here, while in ReportResp it is field 3; goldBonus is field 2
            // here and field 4 there, so the two messages do not share a layout.
            if (demoTime != 0) {
                output.writeInt64(1, demoTime);
            }
            if (goldBonus != 0) {
                output.writeInt64(2, goldBonus);
            }
            if (!title.equals("")) {
                output.writeString(3, title);
            }
            if (!subtitle.equals("")) {
                output.writeString(4, subtitle);
            }
            if (status != 0) {
                output.writeInt64(5, status);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (demoTime != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, demoTime);
            }
            if (goldBonus != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, goldBonus);
            }
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, title);
            }
            if (!subtitle.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, subtitle);
            }
            // status, the last field, returns early with its size added, giving the same total as
            // writeTo's output.
            if (status != 0) {
                return size + CodedOutputByteBufferNano.computeInt64Size(5, status);
            }
            return size;
        }

        @Override
        public GetConfigsResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        demoTime = input.readInt64();
                        break;
                    // Tag 16 is field 2, varint (2 << 3 | 0).
                    case 16:
                        goldBonus = input.readInt64();
                        break;
                    case 26:
                        title = input.readString();
                        break;
                    // Tag 34 is field 4, length-delimited (4 << 3 | 2).
                    case 34:
                        subtitle = input.readString();
                        break;
                    // Tag 40 is field 5, varint (5 << 3 | 0).
                    case 40:
                        status = input.readInt64();
                        break;
                    default:
                        // Unknown fields are skipped; a false result ends parsing and keeps what
                        // was read.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(7134);
        }

        @Override
        public Uint32 getMinType() {
            // Matches the min constant, 1082.
            return Uint32.toUInt(1082);
        }

        @Override
        public String toString() {
            // Returns the class name only if the superclass gives null or an empty string.
            String basicData = super.toString();
            if (basicData == null || basicData.isEmpty()) {
                return "GetConfigsResp";
            }
            return basicData;
        }
    }
}

/*
 * Defines the wire messages for a report request and its reply, encoded with the protobuf nano
 * runtime on top of EntMessageNano. Each message resets its fields through clear() in its
 * constructor. writeTo writes only fields that differ from their defaults, in field-number order,
 * and computeSerializedSize adds up the same fields under the same conditions. mergeFrom reads
 * tags in a loop until the input ends. The request carries an id, a type, two strings and a
 * string-to-string map; the reply carries a result code and a message. Each class returns a fixed
 * type pair from getMinType and getMaxType that matches its min and max constants.
 */
package com.yy.lite.interaction.bean.proto.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.WireFormatNano;
import com.garvato.core.ent.protos.EntMessageNano;

import java.util.Map;

/**
 * 举报
 */
public interface ZkReport {
    /* =============
       BIZ CMD
       =============

        <CMD 1051-7210>举报被举报人请求
        <CMD 1052-7210>举报被举报人返回
    */
    /**
     * <CMD 1051-7210>举报被举报人请求
     */
    final class ZkReportReq extends EntMessageNano {

        public static final int none = 0;
        /**
         * Must stay equal to the value getMinType returns as a Uint32; change both together.
         */
        public static final int min = 1051;
        /**
         * Must stay equal to the value getMaxType returns; the reply class uses the same upper
         * value.
         */
        public static final int max = 7210;

        /**
         * 被举报人id
         */
        public long reportId;
        /**
         * 举报枚举类型
         */
        public int reportType;
        /**
         * 快照地址
         */
        public String snapshot;
        /**
         * 举报原因描述
         */
        public String reason;
        /**
         * 扩展信息
         */
        public Map<String, String> extendInfo;


        /**
         * Returns one shared zero-length array, built lazily with double-checked locking on the
         * library's lazy-init lock. The volatile field below lets the unsynchronized first check
         * see a fully built array.
         */
        public static ZkReportReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ZkReportReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        private static volatile ZkReportReq[] _emptyArray;


        /**
         * Starts from the cleared state, so the strings are "" rather than null when writeTo and
         * computeSerializedSize call equals on them.
         */
        public ZkReportReq() {
            clear();
        }

        /**
         * Resets every field to its protobuf default and returns this for chaining. cachedSize -1
         * makes the next size query recompute instead of reusing a stale length. extendInfo goes
         * back to null, not an empty map, so field 5 is not written.
         */
        public ZkReportReq clear() {
            reportId = 0L;
            reportType = 0;
            snapshot = "";
            reason = "";
            extendInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Fields at their default (0 or "") are skipped, so a reader that finds nothing gets
            // the same values that clear() sets.
            if (this.reportId != 0L) {
                // Field 1 goes out as a varint; reportId 300 costs 1 tag byte plus 2 varint bytes.
                output.writeInt64(1, this.reportId);
            }
            if (this.reportType != 0) {
                // An int32 is sign-extended to 64 bits as a varint, so a negative reportType such
                // as -1 takes 10 payload bytes plus the tag.
                output.writeInt32(2, this.reportType);
            }
            if (!this.snapshot.equals("")) {
                output.writeString(3, this.snapshot);
            }
            if (!this.reason.equals("")) {
                output.writeString(4, this.reason);
            }
            if (this.extendInfo != null) {
                // Writes each map entry as a nested record under field 5. The two 9s are the
                // library's string type code for key and value, matching Map<String, String>.
                InternalNano.serializeMapField(output, this.extendInfo, 5,
                        9, 9);
            }
            // Base-class output goes last. computeSerializedSize includes the base class's share
            // too, and both methods must cover the same bytes, or a length prefix taken from the
            // size will not match.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must test exactly the same conditions as writeTo, or any enclosing length-delimited
            // record is misframed. Example: snapshot "abc" adds 1 tag + 1 length + 3 bytes = 5.
            int size = super.computeSerializedSize();
            if (this.reportId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.reportId);
            }
            if (this.reportType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.reportType);
            }
            if (!this.snapshot.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.snapshot);
            }
            if (!this.reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.reason);
            }
            if (this.extendInfo != null) {
                size += InternalNano.computeMapFieldSize(this.extendInfo,
                        5, 9, 9);
            }
            return size;
        }

        @Override
        public ZkReportReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Fetched once per call and reused for every map entry; mergeMapEntry uses it to build
            // the map while extendInfo is still null.
            MapFactories.MapFactory mapEntry = MapFactories.getMapFactory();
            while (true) {
                // A tag is (field number << 3) | wire type: 8 is field 1 varint, 26 is field 3
                // length-delimited and 42 is field 5 length-delimited. A tag of 0 means the input
                // has ended.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown fields are skipped. parseUnknownField returns false on an
                        // end-group tag, which ends this message. Although default is listed
                        // first, Java takes it only when no case matches.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        // mergeFrom never clears first, so fields absent from the input keep their
                        // current values, and a repeated scalar is overwritten by its last
                        // occurrence.
                        this.reportId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.reportType = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.snapshot = input.readString();
                        break;
                    }
                    case 34: {
                        this.reason = input.readString();
                        break;
                    }
                    case 42: {
                        // Reads one entry (key tag 10, value tag 18, both strings) and puts it
                        // into the map, so the map grows by one pair per tag-42 record; null is
                        // the default value argument.
                        this.extendInfo = InternalNano.mergeMapEntry(
                                input, this.extendInfo,
                                mapEntry, 9, 9,
                                null, 10, 18);
                        break;
                    }
                }
            }
        }


        @Override
        public com.yy.base.yyprotocol.Uint32 getMaxType() {
            return com.yy.base.yyprotocol.Uint32.toUInt(7210);
        }

        @Override
        public com.yy.base.yyprotocol.Uint32 getMinType() {
            return com.yy.base.yyprotocol.Uint32.toUInt(1051);
        }

        @Override
        public String toString() {
            String name = super.toString();
            // Falls back to the class name when the base toString yields null or an empty string.
            return name == null || name.isEmpty() ? "ZkReportReq" : name;
        }
    }
    /**
     * <CMD 1052-7210>举报被举报人返回
     */
    final class ZkReportResp extends EntMessageNano {

        public static final int none = 0;
        /**
         * One above the request's min; getMinType must return the same value.
         */
        public static final int min = 1052;
        public static final int max = 7210;

        /**
         * 结果，0为成功，其它为直接透传
         */
        public int code;
        /**
         * 描述
         */
        public String message;


        public static ZkReportResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ZkReportResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        private static volatile ZkReportResp[] _emptyArray;


        public ZkReportResp() {
            clear();
        }

        /**
         * code 0 and message "" are the defaults that writeTo omits; cachedSize -1 forces a fresh
         * size.
         */
        public ZkReportResp clear() {
            code = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // A code of 0 is not written, so a reader sees 0 for both an omitted code and an
            // explicit 0.
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            return size;
        }

        @Override
        public ZkReportResp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Tag 8 is field 1 as a varint and 18 is field 2 as length-delimited; anything else
            // goes to parseUnknownField.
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
                        this.code = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                }
            }
        }


        @Override
        public com.yy.base.yyprotocol.Uint32 getMaxType() {
            return com.yy.base.yyprotocol.Uint32.toUInt(7210);
        }

        @Override
        public com.yy.base.yyprotocol.Uint32 getMinType() {
            // Mirrors the min constant of 1052.
            return com.yy.base.yyprotocol.Uint32.toUInt(1052);
        }

        @Override
        public String toString() {
            String name = super.toString();
            return name == null || name.isEmpty() ? "ZkReportResp" : name;
        }
    }
}

/*
 * Defines a request and reply pair encoded with the protobuf nano runtime over EntMessageNano. The
 * request carries three int64 ids, two strings, two int32 values and a string-to-string map as
 * fields 1 to 8; the reply carries a result code and a message. Each class resets to defaults in
 * its constructor, writes only fields that differ from their defaults in field-number order, and
 * computes its size under the same conditions. Parsing loops over tags until the input ends and
 * skips unknown ones. getMinType and getMaxType return the same numbers as each class's min and
 * max constants.
 */
package com.yy.lite.live.bean.proto.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.WireFormatNano;
import com.garvato.core.ent.protos.EntMessageNano;

import java.util.Map;

/**
 * 直播监听
 */
public interface LiveWatchReport {
    /* =============
       BIZ CMD
       =============

        <CMD 1055-7210>客户端组合请求
        <CMD 1056-7210>客户端组合返回
    */


    /**
     * <CMD 1055-7210>客户端组合请求
     */
    final class LiveWatchListenerReq extends EntMessageNano {

        public static final int none = 0;
        /**
         * Kept equal to the value getMinType returns.
         */
        public static final int min = 1055;
        /**
         * Kept equal to the value getMaxType returns; the reply uses the same upper value.
         */
        public static final int max = 7210;

        /**
         * Field 1, an int64 varint; 0 is not written, so an explicit 0 and a missing field read
         * back the same.
         */
        public long sid;
        /**
         * 场次
         */
        public long ssid;
        /**
         * 用户id
         */
        public long uid;
        /**
         * 房间id
         */
        public String tmpId;
        /**
         * 业务
         */
        public String biz;
        /**
         * 时间间隔
         */
        public int interval;
        /**
         * 时间段
         */
        public int allTime;
        /**
         * 扩展信息
         */
        public Map<String, String> extendInfo;


        /**
         * Returns one shared zero-length array, built lazily under double-checked locking; the
         * volatile field makes the unsynchronized check see a fully built array.
         */
        public static LiveWatchListenerReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveWatchListenerReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        private static volatile LiveWatchListenerReq[] _emptyArray;


        public LiveWatchListenerReq() {
            clear();
        }

        /**
         * Strings reset to "" and not null, because writeTo and computeSerializedSize call equals
         * on them. extendInfo resets to null, which means no field 8. cachedSize -1 forces a fresh
         * size.
         */
        public LiveWatchListenerReq clear() {
            sid = 0L;
            ssid = 0L;
            uid = 0L;
            tmpId = "";
            biz = "";
            interval = 0;
            allTime = 0;
            extendInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Each long is written only when non-zero. sid 1 costs 2 bytes (tag 8, then 1), while
            // a negative id takes 10 varint bytes plus the tag.
            if (this.sid != 0L) {
                output.writeInt64(1, this.sid);
            }
            if (this.ssid != 0L) {
                output.writeInt64(2, this.ssid);
            }
            if (this.uid != 0L) {
                output.writeInt64(3, this.uid);
            }
            // tmpId and biz are fields 4 and 5, length-delimited; "" is skipped.
            if (!this.tmpId.equals("")) {
                output.writeString(4, this.tmpId);
            }
            if (!this.biz.equals("")) {
                output.writeString(5, this.biz);
            }
            // interval and allTime are fields 6 and 7 as int32 varints; a negative value is
            // sign-extended to 10 bytes.
            if (this.interval != 0) {
                output.writeInt32(6, this.interval);
            }
            if (this.allTime != 0) {
                output.writeInt32(7, this.allTime);
            }
            if (this.extendInfo != null) {
                // Map field 8; each entry is a nested record whose key and value use string type
                // code 9.
                InternalNano.serializeMapField(output, this.extendInfo, 8,
                        9, 9);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must test the same conditions as writeTo. Example: interval 60 adds 1 tag + 1 byte =
            // 2, and allTime 300 adds 1 tag + 2 bytes = 3.
            int size = super.computeSerializedSize();
            if (this.sid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.sid);
            }
            if (this.ssid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, this.ssid);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, this.uid);
            }
            if (!this.tmpId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.tmpId);
            }
            if (!this.biz.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.biz);
            }
            if (this.interval != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(6, this.interval);
            }
            if (this.allTime != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(7, this.allTime);
            }
            if (this.extendInfo != null) {
                size += InternalNano.computeMapFieldSize(this.extendInfo,
                        8, 9, 9);
            }
            return size;
        }

        @Override
        public LiveWatchListenerReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Fetched once and reused for every map entry in this parse; it builds the map when
            // extendInfo is still null.
            MapFactories.MapFactory mapEntry = MapFactories.getMapFactory();
            while (true) {
                // Tags 8, 16 and 24 are fields 1 to 3 as varints; 34 and 42 are fields 4 and 5 as
                // strings; 48 and 56 are fields 6 and 7 as varints; 66 is (8 << 3) | 2, a map
                // entry. 0 ends the input.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown tags are skipped; false comes back on an end-group tag and ends
                        // this message. Java reaches default only when no case matches, wherever
                        // it is listed.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        // Fields are not cleared before merging, so a field missing from the input
                        // keeps its value and a repeated field keeps its last occurrence.
                        this.sid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.ssid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.uid = input.readInt64();
                        break;
                    }
                    case 34: {
                        this.tmpId = input.readString();
                        break;
                    }
                    case 42: {
                        this.biz = input.readString();
                        break;
                    }
                    case 48: {
                        this.interval = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.allTime = input.readInt32();
                        break;
                    }
                    case 66: {
                        // Adds one string key/value pair per tag-66 record (key tag 10, value tag
                        // 18) to the existing or newly created map.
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
            return com.yy.base.yyprotocol.Uint32.toUInt(1055);
        }

        @Override
        public String toString() {
            String name = super.toString();
            // Falls back to the class name when the base toString yields null or an empty string.
            return name == null || name.isEmpty() ? "LiveWatchListenerReq" : name;
        }
    }
    /**
     * <CMD 1056-7210>客户端组合返回
     */
    final class LiveWatchListenerResp extends EntMessageNano {

        public static final int none = 0;
        /**
         * One above the request's min; getMinType must return the same value.
         */
        public static final int min = 1056;
        public static final int max = 7210;

        /**
         * 结果，0为成功，其它为直接透传
         */
        public int code;
        /**
         * 描述
         */
        public String message;


        public static LiveWatchListenerResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveWatchListenerResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        private static volatile LiveWatchListenerResp[] _emptyArray;


        public LiveWatchListenerResp() {
            clear();
        }

        /**
         * code 0 and message "" are the defaults that writeTo omits; cachedSize -1 forces a fresh
         * size.
         */
        public LiveWatchListenerResp clear() {
            code = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // A code of 0 is never written, so a reader cannot tell it from an omitted code. A
            // negative code takes 10 varint bytes.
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
            // Mirrors writeTo's conditions; message "ok" adds 1 tag + 1 length + 2 bytes = 4.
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
        public LiveWatchListenerResp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Tag 8 is field 1 as a varint and 18 is field 2 as length-delimited; other tags are
            // skipped.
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
            // Mirrors the min constant of 1056.
            return com.yy.base.yyprotocol.Uint32.toUInt(1056);
        }

        @Override
        public String toString() {
            String name = super.toString();
            return name == null || name.isEmpty() ? "LiveWatchListenerResp" : name;
        }
    }
}

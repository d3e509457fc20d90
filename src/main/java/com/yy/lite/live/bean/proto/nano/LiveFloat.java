/*
 * Defines a configuration entry and a request/reply pair that carries a list of such entries, all
 * encoded with the protobuf nano runtime over EntMessageNano. ConfigsReq declares no fields, so
 * its own writing and sizing come only from the base class. ConfigsResp holds a code, a message
 * and a repeated Config embedded as field 3. Config holds a string, an int and a string-to-string
 * map, and has no type range of its own. Every class clears to defaults in its constructor, writes
 * only non-default fields, sizes itself under the same conditions as it writes, and parses tags in
 * a loop until the input ends.
 */
package com.yy.lite.live.bean.proto.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.WireFormatNano;
import com.garvato.core.ent.protos.EntMessageNano;

import java.util.Map;

/**
 * 回传配置
 */
public interface LiveFloat {
    /* =============
       INNER DATA
       =============

    */
    final class Config extends EntMessageNano {

        
        /**
         * 跳转链接
         */
        public String skipLink;
        /**
         * 浮窗类型
         */
        public int liveFloatType;
        /**
         * 扩展信息
         */
        public Map<String, String> extendInfo;


        /**
         * Supplies the shared zero-length array that ConfigsResp.clear() installs as its default
         * list, so a fresh response holds an empty array there rather than null. The array is
         * built once under double-checked locking.
         */
        public static Config[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Config[0];
                    }
                }
            }
            return _emptyArray;
        }
        private static volatile Config[] _emptyArray;


        public Config() {
            clear();
        }

        /**
         * extendInfo resets to null, which writeTo treats as absent. cachedSize -1 forces the next
         * size query to recompute.
         */
        public Config clear() {
            skipLink = "";
            liveFloatType = 0;
            extendInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // skipLink "" is omitted, so a reader ends up with the same "" that clear() sets.
            if (!this.skipLink.equals("")) {
                output.writeString(1, this.skipLink);
            }
            // A liveFloatType of 0 is omitted; a negative value takes 10 varint bytes because an
            // int32 is sign-extended.
            if (this.liveFloatType != 0) {
                output.writeInt32(2, this.liveFloatType);
            }
            if (this.extendInfo != null) {
                // Map field 3; each entry is a nested record with a string key and a string value
                // (type code 9).
                InternalNano.serializeMapField(output, this.extendInfo, 3,
                        9, 9);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Uses the same conditions as writeTo. ConfigsResp relies on this size when it
            // prefixes each embedded Config with its length, so a mismatch would misframe the
            // whole list.
            int size = super.computeSerializedSize();
            if (!this.skipLink.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.skipLink);
            }
            if (this.liveFloatType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.liveFloatType);
            }
            if (this.extendInfo != null) {
                size += InternalNano.computeMapFieldSize(this.extendInfo,
                        3, 9, 9);
            }
            return size;
        }

        @Override
        public Config mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Fetched once per call and shared by every map entry in this parse; it creates the
            // map when extendInfo is still null.
            MapFactories.MapFactory mapEntry = MapFactories.getMapFactory();
            while (true) {
                // Here 10 is field 1 length-delimited, 16 is field 2 varint and 26 is a field-3
                // map entry; 0 ends the input.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown tags are skipped; false comes back on an end-group tag and ends
                        // this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.skipLink = input.readString();
                        break;
                    }
                    case 16: {
                        this.liveFloatType = input.readInt32();
                        break;
                    }
                    case 26: {
                        // Each tag-26 record adds one key/value pair to the map, and an existing
                        // map is kept and extended rather than replaced.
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
        public String toString() {
            String name = super.toString();
            // Falls back to the class name when the base toString yields null or an empty string.
            return name == null || name.isEmpty() ? "Config" : name;
        }
    }
    /* =============
       BIZ CMD
       =============

        <CMD 1115-7134>下行配置获取请求
        <CMD 1116-7134>下行配置获取返回
    */
    /**
     * <CMD 1115-7134>下行配置获取请求
     */
    final class ConfigsReq extends EntMessageNano {

        public static final int none = 0;
        /**
         * Kept equal to the value getMinType returns.
         */
        public static final int min = 1115;
        /**
         * Kept equal to the value getMaxType returns; the reply class shares this upper value.
         */
        public static final int max = 7134;


        public static ConfigsReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConfigsReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        private static volatile ConfigsReq[] _emptyArray;


        public ConfigsReq() {
            clear();
        }

        /**
         * With no declared fields, the only state to reset is the cached size.
         */
        public ConfigsReq clear() {
            cachedSize = -1;
            return this;
        }

        /**
         * With no declared fields, every tag other than 0 goes to parseUnknownField and is
         * skipped, so parsing only consumes the input.
         */
        @Override
        public ConfigsReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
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
                }
            }
        }


        @Override
        public com.yy.base.yyprotocol.Uint32 getMaxType() {
            // Mirrors max; the reply returns the same upper value.
            return com.yy.base.yyprotocol.Uint32.toUInt(7134);
        }

        @Override
        public com.yy.base.yyprotocol.Uint32 getMinType() {
            return com.yy.base.yyprotocol.Uint32.toUInt(1115);
        }

        @Override
        public String toString() {
            String name = super.toString();
            return name == null || name.isEmpty() ? "ConfigsReq" : name;
        }
    }
    /**
     * <CMD 1116-7134>下行配置获取返回
     */
    final class ConfigsResp extends EntMessageNano {

        public static final int none = 0;
        /**
         * One above the request's min; getMinType returns the same value.
         */
        public static final int min = 1116;
        public static final int max = 7134;

        /**
         * 结果，0为成功，其它为直接透传
         */
        public int code;
        /**
         * 描述
         */
        public String message;
        /**
         * 配置
         */
        public Config[] config;


        public static ConfigsResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConfigsResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        private static volatile ConfigsResp[] _emptyArray;


        public ConfigsResp() {
            clear();
        }

        /**
         * config starts as the shared empty array, not null, so the loops in writeTo and
         * computeSerializedSize see length 0 and write nothing for field 3.
         */
        public ConfigsResp clear() {
            code = 0;
            message = "";
            config = Config.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            // message "" is omitted; a message "ok" costs 1 tag + 1 length + 2 bytes = 4.
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            // Each non-null Config becomes its own field-3 record, in array order. Null slots are
            // skipped and an empty array writes nothing.
            if (this.config != null && this.config.length > 0) {
                for (int i = 0; i < this.config.length; i++) {
                    Config element = this.config[i];
                    if (element != null) {
                        // writeMessage writes the element's serialized size first and then its
                        // bytes, so the size Config computes must match what it writes.
                        output.writeMessage(3, element);
                    }
                }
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
            // Skips null elements exactly as writeTo does, so the byte count matches the records
            // that are actually written.
            if (this.config != null && this.config.length > 0) {
                for (int i = 0; i < this.config.length; i++) {
                    Config element = this.config[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ConfigsResp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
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
                    case 26: {
                        // Counts how many field-3 records follow back to back, starting with the
                        // current one, so the array is grown once instead of once per element.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                input, 26);
                        // Existing elements are kept: each group of records is appended to config
                        // rather than replacing it.
                        int i = this.config == null ? 0 : this.config.length;
                        // Example: 2 existing configs and 3 consecutive records give a 5-slot
                        // array. Slots 0-1 are copied, slots 2-3 are read in the loop and slot 4
                        // after it.
                        Config[] newArray = new Config[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.config, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Config();
                            input.readMessage(newArray[i]);
                            // Consumes the repeated tag 26 that separates consecutive records;
                            // getRepeatedFieldArrayLength has already counted it.
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new Config();
                        // The last record is read without consuming a tag, so the outer loop's
                        // readTag sees whatever follows the group.
                        input.readMessage(newArray[i]);
                        this.config = newArray;
                        break;
                    }
                }
            }
        }


        @Override
        public com.yy.base.yyprotocol.Uint32 getMaxType() {
            // Mirrors the max constant of 7134.
            return com.yy.base.yyprotocol.Uint32.toUInt(7134);
        }

        @Override
        public com.yy.base.yyprotocol.Uint32 getMinType() {
            // Mirrors the min constant of 1116.
            return com.yy.base.yyprotocol.Uint32.toUInt(1116);
        }

        @Override
        public String toString() {
            String name = super.toString();
            return name == null || name.isEmpty() ? "ConfigsResp" : name;
        }
    }
}

/*
 * Defines protobuf-nano messages for a list of dialog configurations and a show report. Config
 * describes one dialog through integer fields, two strings and a string-to-string map; ConfigsReq
 * is an empty request, and ConfigsResp returns a code, a message and a repeated list of Config.
 * ReportShowReq sends one bizType, and ReportShowResp returns a code and a message. Every message
 * starts cleared, writes only non-default fields, and decodes tag by tag until the input ends. The
 * request/response pairs share max 7134, use min numbers 1119 to 1122, and nest Config as field 3
 * of ConfigsResp.
 */
package com.yy.lite.task.api.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.base.yyprotocol.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;
import java.util.Map;

public interface StartDialog {
    public static final class Config extends EntMessageNano {
        /**
         * Lazily created shared zero-length array. ConfigsResp.clear uses it as the default for
         * its config list, so a cleared response never holds null there.
         */
        private static volatile Config[] _emptyArray;
        public int backCancelable;
        public int bizType;
        public int delaySeconds;
        public int dialogType;
        /**
         * Null until a map entry is decoded or a map is assigned. writeTo and
         * computeSerializedSize skip the field while it is null; an empty non-null map passes that
         * check but adds no entries.
         */
        public Map<String, String> extendInfo;
        public String skipLink;
        public String tabIds;
        public int touchCancelable;

        /**
         * Double-checked creation under InternalNano.LAZY_INIT_LOCK. After the first call, every
         * caller receives the same instance.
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

        public Config() {
            clear();
        }

        /**
         * Strings reset to empty rather than null, which writeTo relies on when it calls equals on
         * tabIds and skipLink. The map resets to null, so entries from an earlier decode are
         * dropped.
         */
        public Config clear() {
            this.dialogType = 0;
            this.bizType = 0;
            this.tabIds = "";
            this.delaySeconds = 0;
            this.backCancelable = 0;
            this.touchCancelable = 0;
            this.extendInfo = null;
            this.skipLink = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Emits fields in number order 1 to 8 and omits zeros and empty strings. The map is
         * written as field 7, one record per pair, with key and value both of type 9, which is the
         * library's string type code.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.dialogType != 0) {
                output.writeInt32(1, this.dialogType);
            }
            if (this.bizType != 0) {
                output.writeInt32(2, this.bizType);
            }
            if (!this.tabIds.equals("")) {
                output.writeString(3, this.tabIds);
            }
            if (this.delaySeconds != 0) {
                output.writeInt32(4, this.delaySeconds);
            }
            if (this.backCancelable != 0) {
                output.writeInt32(5, this.backCancelable);
            }
            if (this.touchCancelable != 0) {
                output.writeInt32(6, this.touchCancelable);
            }
            Map<String, String> map = this.extendInfo;
            if (map != null) {
                InternalNano.serializeMapField(output, map, 7, 9, 9);
            }
            if (!this.skipLink.equals("")) {
                output.writeString(8, this.skipLink);
            }
            super.writeTo(output);
        }

        /**
         * Must count exactly what writeTo emits, under the same conditions. ConfigsResp uses this
         * size as the length prefix for each embedded Config.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.dialogType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.dialogType);
            }
            if (this.bizType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.bizType);
            }
            if (!this.tabIds.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.tabIds);
            }
            if (this.delaySeconds != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.delaySeconds);
            }
            if (this.backCancelable != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.backCancelable);
            }
            if (this.touchCancelable != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.touchCancelable);
            }
            Map<String, String> map = this.extendInfo;
            if (map != null) {
                size += InternalNano.computeMapFieldSize(map, 7, 9, 9);
            }
            if (!this.skipLink.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(8, this.skipLink);
            }
            return size;
        }

        /**
         * The map factory is fetched once per call and reused for every map entry read. Tags are
         * number*8+wire type: 8 to 48 in steps of 8 are varint fields 1 to 6, 26 and 66 are string
         * fields 3 and 8, and 58 is one length-delimited map entry of field 7.
         */
        @Override
        public Config mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory extendInfoEntry = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.dialogType = input.readInt32();
                } else if (tag == 16) {
                    this.bizType = input.readInt32();
                } else if (tag == 26) {
                    this.tabIds = input.readString();
                } else if (tag == 32) {
                    this.delaySeconds = input.readInt32();
                } else if (tag == 40) {
                    this.backCancelable = input.readInt32();
                } else if (tag == 48) {
                    this.touchCancelable = input.readInt32();
                } else if (tag == 58) {
                    // Each tag-58 record is one entry. mergeMapEntry reads key tag 10 and value
                    // tag 18 (fields 1 and 2, length-delimited) as strings, creates the map if it
                    // is null, and stores the pair, so a repeated key keeps the later value.
                    this.extendInfo = InternalNano.mergeMapEntry(input, this.extendInfo, extendInfoEntry, 9, 9, null, 10, 18);
                } else if (tag == 66) {
                    this.skipLink = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                return "Config";
            }
            return ret;
        }
    }

    public static final class ConfigsReq extends EntMessageNano {
        private static volatile ConfigsReq[] _emptyArray;
        /**
         * The max and min constants repeat the literals returned by getMaxType and getMinType, so
         * both must change together.
         */
        public static final int max = 7134;
        public static final int min = 1119;
        public static final int none = 0;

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

        public ConfigsReq() {
            clear();
        }

        public ConfigsReq clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Has no fields, so every tag is skipped until tag 0 or an end-group tag.
         */
        @Override
        public ConfigsReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            do {
                tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
            } while (WireFormatNano.parseUnknownField(input, tag));
            return this;
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(7134);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(1119);
        }

        @Override
        public String toString() {
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                return "ConfigsReq";
            }
            return ret;
        }
    }

    public static final class ConfigsResp extends EntMessageNano {
        private static volatile ConfigsResp[] _emptyArray;
        public static final int max = 7134;
        public static final int min = 1120;
        public static final int none = 0;
        public int code;
        /**
         * Reset to the shared empty array by clear. writeTo and computeSerializedSize also
         * tolerate null here and skip null elements.
         */
        public Config[] config;
        public String message;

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

        public ConfigsResp() {
            clear();
        }

        public ConfigsResp clear() {
            this.code = 0;
            this.message = "";
            this.config = Config.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the repeated list as one field-3 record per non-null element, in array order.
         * Null entries are skipped without a placeholder, so they do not survive a round trip.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            Config[] configArr = this.config;
            if (configArr != null && configArr.length > 0) {
                int i = 0;
                while (true) {
                    Config[] configArr2 = this.config;
                    if (i >= configArr2.length) {
                        break;
                    }
                    Config element = configArr2[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                    i++;
                }
            }
            super.writeTo(output);
        }

        /**
         * Adds one computeMessageSize per non-null element, which matches the loop in writeTo.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            Config[] configArr = this.config;
            if (configArr != null && configArr.length > 0) {
                int i = 0;
                while (true) {
                    Config[] configArr2 = this.config;
                    if (i >= configArr2.length) {
                        break;
                    }
                    Config element = configArr2[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                    i++;
                }
            }
            return size;
        }

        /**
         * Tag 8 is the varint code, 18 the string message, and 26 one Config of repeated field 3.
         * Further 26 records are appended after the configs already held rather than replacing
         * them.
         */
        @Override
        public ConfigsResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.code = input.readInt32();
                } else if (tag == 18) {
                    this.message = input.readString();
                } else if (tag == 26) {
                    // Grow the array to hold every consecutive config entry in the input.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    // getRepeatedFieldArrayLength counts the run of consecutive tag-26 records,
                    // starting with the one just read, without moving past them. Example: with 2
                    // configs already held and 3 records in a row, arrayLength is 3 and the new
                    // array has 5 slots, the first 2 copied from the old array.
                    Config[] newArray = new Config[(arrayLength + (this.config == null ? 0 : this.config.length))];
                    if (this.config != null) {
                        System.arraycopy(this.config, 0, newArray, 0, this.config.length);
                    }
                    // Continuing that example, i starts at 2. The loop fills slots 2 and 3, each
                    // followed by readTag to consume the next record's tag 26. Slot 4 is then read
                    // without readTag, so the outer loop reads whatever tag follows the run.
                    int i = this.config == null ? 0 : this.config.length;
                    while (i < newArray.length - 1) {
                        newArray[i] = new Config();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new Config();
                    input.readMessage(newArray[i]);
                    // The field is replaced only after every record in the run has been read, so
                    // an IOException midway leaves the previous array in place.
                    this.config = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(7134);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(1120);
        }

        @Override
        public String toString() {
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                return "ConfigsResp";
            }
            return ret;
        }
    }

    public static final class ReportShowReq extends EntMessageNano {
        private static volatile ReportShowReq[] _emptyArray;
        /**
         * Sent as varint field 1 and left out of the encoding when it is 0.
         */
        public int bizType;
        public static final int max = 7134;
        public static final int min = 1121;
        public static final int none = 0;

        public static ReportShowReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReportShowReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReportShowReq() {
            clear();
        }

        public ReportShowReq clear() {
            this.bizType = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.bizType != 0) {
                output.writeInt32(1, this.bizType);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.bizType != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(1, this.bizType);
            }
            return size;
        }

        /**
         * Tag 8 is field 1 as a varint; any other tag is skipped as unknown until the end or an
         * end-group tag.
         */
        @Override
        public ReportShowReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.bizType = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(7134);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(1121);
        }

        @Override
        public String toString() {
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                return "ReportShowReq";
            }
            return ret;
        }
    }

    public static final class ReportShowResp extends EntMessageNano {
        private static volatile ReportShowResp[] _emptyArray;
        public static final int max = 7134;
        public static final int min = 1122;
        public static final int none = 0;
        public int code;
        public String message;

        public static ReportShowResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReportShowResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ReportShowResp() {
            clear();
        }

        public ReportShowResp clear() {
            this.code = 0;
            this.message = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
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
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            return size;
        }

        /**
         * Tag 8 is the varint code and 18 the length-delimited message string; other tags are
         * skipped.
         */
        @Override
        public ReportShowResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.code = input.readInt32();
                } else if (tag == 18) {
                    this.message = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Returns 7134, the same max number used by every request and response type in this file.
         */
        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(7134);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(1122);
        }

        /**
         * Falls back to the bare type name when the base class returns null or an empty string.
         */
        @Override
        public String toString() {
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                return "ReportShowResp";
            }
            return ret;
        }
    }
}

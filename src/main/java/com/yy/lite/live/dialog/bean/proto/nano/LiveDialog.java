/*
 * Defines the messages for fetching a live dialog configuration and for reporting that a dialog
 * was shown, encoded in the nano protobuf wire format on top of EntMessageNano. ConfigsReq has no
 * fields. ConfigsResp carries a result code, a text message and an optional nested Config, which
 * holds a link string, a dialog type and a string-to-string map. ReportShowReq sends a dialog
 * type, and ReportShowResp returns a code and a message. Each class follows the same cycle: the
 * constructor calls clear, writeTo and computeSerializedSize skip default-valued fields under
 * matching conditions, and mergeFrom consumes tags until the input ends.
 */
package com.yy.lite.live.dialog.bean.proto.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.base.yyprotocol.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;
import java.util.Map;

public interface LiveDialog {

    public static final class ConfigsReq extends EntMessageNano {
        public static final int min = 1111;
        public static final int max = 7134;
        public static final int none = 0;
        private static volatile ConfigsReq[] _emptyArray;

        public static ConfigsReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Double-checked on a volatile field, locked on the same InternalNano.LAZY_INIT_LOCK object as the
                // other messages. Only one zero-length array is ever published and shared.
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
            // Resetting cachedSize to -1 forces the next size query to recompute instead of
            // reusing a stale value.
            cachedSize = -1;
            return this;
        }


        @Override
        public ConfigsReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 once the input is exhausted, which is the normal exit from
                // this loop.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // With no declared fields, every tag is passed to parseUnknownField, which skips
                // the field's data and returns false only on an end-group tag, which stops
                // parsing.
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
                return "ConfigsReq";
            }
            return s;
        }
    }

    public static final class ConfigsResp extends EntMessageNano {
        public static final int min = 1112;
        public static final int max = 7134;
        public static final int none = 0;
        private static volatile ConfigsResp[] _emptyArray;

        public int code;
        public String message;
        /**
         * Null means absent: writeTo and computeSerializedSize leave field 3 out entirely, and
         * mergeFrom creates the object only when field 3 arrives.
         */
        public Config config;

        public static ConfigsResp[] emptyArray() {
            // Lazily initializes the empty array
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
            code = 0;
            message = "";
            // Dropping the nested Config here, rather than clearing it in place, means a later
            // merge allocates a fresh Config.
            config = null;
            cachedSize = -1;
            return this;
        }


        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The code, message and config checks here must match those in computeSerializedSize
            // exactly, since the computed size can frame these bytes.
            if (code != 0) {
                output.writeInt32(1, code);
            }
            // message must be non-null here; clear and the decoder only ever assign non-null
            // strings to it.
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (config != null) {
                // writeMessage writes the tag, then the nested message's length, then its bytes.
                output.writeMessage(3, config);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }
            if (config != null) {
                // computeMessageSize counts the tag, the length prefix and the nested message's
                // own computed size.
                size += CodedOutputByteBufferNano.computeMessageSize(3, config);
            }
            return size;
        }

        @Override
        public ConfigsResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // The tags are field number times 8 plus wire type: 8 is field 1 as a varint, 18
                // is field 2 length-delimited, and 26 is field 3 length-delimited.
                switch (tag) {
                    case 0:
                        return this;
                    // This default is listed first but still applies only to tags that match no
                    // other case, because switch matches by value.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        code = input.readInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
                        break;
                    }
                    case 26: {
                        // An existing Config is reused, so if field 3 arrives twice, the second
                        // payload is merged into the first instead of replacing it.
                        if (config == null) {
                            config = new Config();
                        }
                        // readMessage reads the length prefix, limits input to that many bytes
                        // while Config.mergeFrom runs, then restores the outer limit.
                        input.readMessage(config);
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
            if (null == s || s.isEmpty()){
                return "ConfigsResp";
            }
            return s;
        }
    }

    public static final class Config extends EntMessageNano {
        private static volatile Config[] _emptyArray;

        /**
         * The initializers are repeated by clear, which the constructor calls, so both paths leave
         * the same defaults.
         */
        public String skipLink = "";
        public int liveDialogType;
        /**
         * Null means no map was sent or set; the decoder builds the map through mergeMapEntry when
         * the first entry arrives.
         */
        public Map<String, String> extendInfo = null;

        public static Config[] emptyArray() {
            // Lazily initializes the empty array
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

        public Config clear() {
            skipLink = "";
            liveDialogType = 0;
            extendInfo = null;
            cachedSize = -1;
            return this;
        }


        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!skipLink.equals("")) {
                output.writeString(1, skipLink);
            }
            if (liveDialogType != 0) {
                output.writeInt32(2, liveDialogType);
            }
            if (extendInfo != null) {
                // Field 3 is written as one length-delimited entry per map pair; both 9 arguments
                // name the string type for key and value.
                InternalNano.serializeMapField(output, extendInfo, 3, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!skipLink.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, skipLink);
            }
            if (liveDialogType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, liveDialogType);
            }
            if (extendInfo != null) {
                // Passes the same field number and key and value types as serializeMapField, so
                // the computed size matches what writeTo emits.
                size += InternalNano.computeMapFieldSize(extendInfo, 3, 9, 9);
            }
            return size;
        }

        @Override
        public Config mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // The factory is fetched once per merge and then used by every map entry parsed in
            // this call.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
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
                    // Tag 10 is field 1 length-delimited (1 << 3 | 2), and tag 16 is field 2 as a
                    // varint (2 << 3 | 0).
                    case 10: {
                        skipLink = input.readString();
                        break;
                    }
                    case 16: {
                        liveDialogType = input.readInt32();
                        break;
                    }
                    case 26: {
                        // Each tag 26 holds one entry: key under tag 10 and value under tag 18,
                        // both strings, with null as the default value; the returned map replaces
                        // the field, so entries accumulate across repeated tags.
                        extendInfo = InternalNano.mergeMapEntry(input, extendInfo,
                                mapFactory, 9, 9, null, 10, 18);
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String s = super.toString();
            if (null == s || s.isEmpty()){
                return "Config";
            }
            return s;
        }
    }
    public static final class ReportShowReq extends EntMessageNano {
        public static final int min = 1117;
        public static final int max = 7134;
        public static final int none = 0;
        private static volatile ReportShowReq[] _emptyArray;

        /**
         * Field 1, omitted from the output when 0, so a zero dialog type is never sent.
         */
        public int liveDialogType;

        public static ReportShowReq[] emptyArray() {
            // Lazily initializes the empty array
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
            // After this reset, writeTo adds nothing of its own until liveDialogType is set to a
            // non-zero value.
            liveDialogType = 0;
            cachedSize = -1;
            return this;
        }


        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Must use the same zero test as computeSerializedSize so the computed size and the
            // written bytes agree.
            if (liveDialogType != 0) {
                output.writeInt32(1, liveDialogType);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // The superclass contribution is counted first so that bytes written by super.writeTo
            // are included.
            int size = super.computeSerializedSize();
            if (liveDialogType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, liveDialogType);
            }
            return size;
        }

        @Override
        public ReportShowReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Input ends with tag 0; tag 8 carries the dialog type, and any other tag is
                // skipped.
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
                        // A repeated field 1 leaves the last value read.
                        liveDialogType = input.readInt32();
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
            if (null == s || s.isEmpty()){
                return "ReportShowReq";
            }
            return s;
        }
    }
    public static final class ReportShowResp extends EntMessageNano {
        public static final int min = 1118;
        public static final int max = 7134;
        public static final int none = 0;
        private static volatile ReportShowResp[] _emptyArray;

        public static ReportShowResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReportShowResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * code is field 1 and message is field 2; both are omitted on output when they hold their
         * defaults of 0 and the empty string.
         */
        public int code;
        public String message;

        public ReportShowResp() {
            clear();
        }

        public ReportShowResp clear() {
            code = 0;
            // The empty string, not null, keeps the equals calls in writeTo and
            // computeSerializedSize valid.
            message = "";
            cachedSize = -1;
            return this;
        }


        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            // An empty message is left out, which a decoder cannot tell apart from a message that
            // was never set.
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }
            return size;
        }

        @Override
        public ReportShowResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tag 8 reads code and tag 18 reads message; tag 0 ends the loop, and any other
                // tag is skipped by the default branch.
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
                        code = input.readInt32();
                        break;
                    }
                    case 18: {
                        message = input.readString();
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
            // Falls back to the simple class name whenever the superclass string is null or empty.
            String s = super.toString();
            if (null == s || s.isEmpty()){
                return "ReportShowResp";
            }
            return s;
        }
    }
}

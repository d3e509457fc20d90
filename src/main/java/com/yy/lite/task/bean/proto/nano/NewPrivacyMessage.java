/*
 * Defines one protobuf-nano message inside an interface: an int at field 1, a string at field 2
 * and a string-to-string map at field 3. Each is written only when it differs from what clear()
 * sets. computeSerializedSize and writeTo test the same conditions in the same order, so the size
 * cached by the base class matches the bytes written. mergeFrom reads tags until the input ends.
 * getMaxType and getMinType return the same numbers as the max and min constants.
 */
package com.yy.lite.task.bean.proto.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.base.yyprotocol.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;
import java.util.Map;

/**
 * 新版隐私设置模块
 */
public interface NewPrivacyMessage {



    /**
     * 新版隐私设置模块
     *
     */
    public final static class PriviteBox extends  EntMessageNano{

        private static volatile PriviteBox[] _emptyArray;
        /**
         * Hands out one shared zero-length array, built on first use under the library's lazy-init
         * lock; the volatile field plus the second null check stop two threads from each
         * publishing their own instance.
         */
        public static PriviteBox[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PriviteBox[0];
                    }
                }
            }
            return _emptyArray;
        }
        /**
         * getMaxType and getMinType repeat these numbers as literals, so changing one place
         * without the other makes them disagree.
         */
        public static final int max = 7314;
        public static final int min = 1120;
        public static final int none = 0;

        public int code;
        public String message;
        public Map<String, String> extendInfo;

        public PriviteBox() {
            clear();
        }

        public PriviteBox clear() {
            code = 0;
            message = "";
            extendInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            // message must not be null here or equals throws; clear() sets it to the empty string,
            // which counts as absent and is not written.
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (extendInfo != null) {
                // Type code 9 is string for both key and value; a null map writes nothing, and an
                // empty map writes no entries either.
                InternalNano.serializeMapField(output, extendInfo, 3, 9, 9);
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
            if (extendInfo != null) {
                size += InternalNano.computeMapFieldSize(extendInfo, 3, 9, 9);
            }
            return size;
        }

        @Override
        public PriviteBox mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 8:
                        code = input.readInt32();
                        break;
                    case 18:
                        message = input.readString();
                        break;
                    case 26:
                        // Tag 26 is field 3, length-delimited; each occurrence holds one entry,
                        // key under tag 10 and value under tag 18, added to extendInfo, with the
                        // factory supplying a map while it is still null.
                        extendInfo = InternalNano.mergeMapEntry(input, extendInfo, mapFactory, 9, 9, null, 10, 18);
                        break;
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(7314);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(1120);
        }

        @Override
        public String toString() {
            String desc = super.toString();
            if (desc == null || desc.isEmpty()) {
                desc = "PriviteBox";
            }
            return desc;
        }
    }


}

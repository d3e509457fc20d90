/*
 * Defines three protobuf-nano messages: a gift description (Data), an empty request (ReportReq),
 * and a response (ReportResp) that carries a code, a message and one embedded Data. Each message
 * starts cleared, encodes only fields that differ from their defaults, and decodes tag by tag
 * until the input ends. The request and response share the max number 7134 and take min numbers
 * 1123 and 1124, which getMaxType and getMinType return as Uint32. ReportResp reads and writes its
 * Data through the nested-message calls, so Data's own size and write logic run inside the
 * response's.
 */
package com.yy.lite.task.api.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.base.yyprotocol.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface LiveGuideGift {
    public static final class Data extends EntMessageNano {
        /**
         * Shared zero-length array handed out by emptyArray. It is volatile so that a value stored
         * inside the lock is visible to readers that check it outside the lock.
         */
        private static volatile Data[] _emptyArray;
        public String giftName;
        public int giftNum;
        public int giftType;
        public int gold;
        public int styleType;

        /**
         * Double-checked lazy creation under the library-wide InternalNano.LAZY_INIT_LOCK: the
         * first caller allocates the array, and later callers get the same instance without
         * locking.
         */
        public static Data[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Data[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The constructor relies on clear() to set every field, so a new Data holds an empty
         * giftName rather than null, and writeTo can call equals on it.
         */
        public Data() {
            clear();
        }

        public Data clear() {
            this.styleType = 0;
            this.giftType = 0;
            this.giftName = "";
            this.giftNum = 0;
            this.gold = 0;
            // A value of -1 marks the cached size as unknown, so the next size query recomputes it
            // instead of reusing a value from before the reset.
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in number order 1 to 5 and skips any field equal to its default (0 or the
         * empty string), so a freshly cleared Data adds nothing beyond what the base class writes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.styleType != 0) {
                output.writeInt32(1, this.styleType);
            }
            if (this.giftType != 0) {
                output.writeInt32(2, this.giftType);
            }
            if (!this.giftName.equals("")) {
                output.writeString(3, this.giftName);
            }
            if (this.giftNum != 0) {
                output.writeInt32(4, this.giftNum);
            }
            if (this.gold != 0) {
                output.writeInt32(5, this.gold);
            }
            super.writeTo(output);
        }

        /**
         * Must mirror writeTo field for field, under the same conditions. Otherwise the length
         * prefix that an embedding ReportResp writes for this Data would not match the bytes that
         * follow it.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.styleType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.styleType);
            }
            if (this.giftType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.giftType);
            }
            if (!this.giftName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.giftName);
            }
            if (this.giftNum != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.giftNum);
            }
            if (this.gold != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(5, this.gold);
            }
            return size;
        }

        /**
         * Each tag combines field number and wire type as number*8+type: 8, 16, 32 and 40 are
         * varint fields 1, 2, 4 and 5, and 26 is field 3 as a length-delimited string. Tag 0 means
         * the input is exhausted, and a field seen twice keeps its later value.
         */
        @Override
        public Data mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.styleType = input.readInt32();
                } else if (tag == 16) {
                    this.giftType = input.readInt32();
                } else if (tag == 26) {
                    this.giftName = input.readString();
                } else if (tag == 32) {
                    this.giftNum = input.readInt32();
                } else if (tag == 40) {
                    this.gold = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Falls back to the bare type name when the base class yields null or an empty string.
         */
        @Override
        public String toString() {
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                return "Data";
            }
            return ret;
        }
    }

    public static final class ReportReq extends EntMessageNano {
        private static volatile ReportReq[] _emptyArray;
        /**
         * max and min repeat the literals that getMaxType and getMinType return, so changing one
         * without the other makes them disagree.
         */
        public static final int max = 7134;
        public static final int min = 1123;
        public static final int none = 0;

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

        public ReportReq clear() {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Has no fields of its own, so every tag is skipped as unknown until the input ends (tag
         * 0) or an end-group tag stops the loop.
         */
        @Override
        public ReportReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            return Uint32.toUInt(1123);
        }

        @Override
        public String toString() {
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                return "ReportReq";
            }
            return ret;
        }
    }

    public static final class ReportResp extends EntMessageNano {
        private static volatile ReportResp[] _emptyArray;
        public static final int max = 7134;
        public static final int min = 1124;
        public static final int none = 0;
        public int code;
        /**
         * Null until it is set or decoded. While it is null, writeTo and computeSerializedSize
         * leave out field 3 entirely.
         */
        public Data data;
        public String message;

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

        public ReportResp clear() {
            this.code = 0;
            this.message = "";
            this.data = null;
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
            if (this.data != null) {
                output.writeMessage(3, this.data);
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
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (this.data != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(3, this.data);
            }
            return size;
        }

        /**
         * Tag 8 is the varint code, 18 the string message, and 26 the embedded Data. When data
         * already exists, the incoming bytes merge into it rather than replacing it, so two
         * field-3 records combine field by field.
         */
        @Override
        public ReportResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    if (this.data == null) {
                        this.data = new Data();
                    }
                    input.readMessage(this.data);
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
            return Uint32.toUInt(1124);
        }

        @Override
        public String toString() {
            String ret = super.toString();
            if (ret == null || ret.isEmpty()) {
                return "ReportResp";
            }
            return ret;
        }
    }
}

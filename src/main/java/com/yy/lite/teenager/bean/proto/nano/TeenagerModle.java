/*
 * Defines six protobuf-nano message classes inside one interface, forming three request/response
 * pairs that extend EntMessageNano. In each class with fields, writeTo emits only the fields that
 * differ from what clear() gives them, and computeSerializedSize adds up bytes for exactly those
 * fields so the base class's cached size matches the output. mergeFrom reads tags until end of
 * input, assigning known fields and skipping the rest. All six report 7203 from getMaxType, while
 * getMinType gives 3 to 8, each request one below its paired response. String fields must stay
 * non-null, since writeTo and computeSerializedSize call equals on them.
 */
package com.yy.lite.teenager.bean.proto.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.base.yyprotocol.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

/**
 * 青少年模式
 *
 */
public interface TeenagerModle {



    /*青少年模式*/
    public final static class GetPageInfoReq extends  EntMessageNano{

        private static volatile GetPageInfoReq[] _emptyArray;
        /**
         * Double-checked lazy creation: the volatile field and the repeated null check under the
         * shared lock mean every caller gets the same zero-length instance, even when first calls
         * race.
         */
        public static GetPageInfoReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetPageInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        /**
         * Every class in this interface uses 7203 as max; min differs per class, and getMaxType
         * and getMinType repeat these numbers as literals rather than reading the constants.
         */
        public static final int max = 7203;
        public static final int min = 7;
        public static final int none = 0;


        public GetPageInfoReq() {
            clear();
        }

        /**
         * With no fields to reset, clearing only invalidates the cached size; the class overrides
         * neither writeTo nor computeSerializedSize, so its bytes are whatever EntMessageNano
         * produces.
         */
        public GetPageInfoReq clear() {
            cachedSize = -1;
            return this;
        }

        /**
         * Since no field cases exist, every nonzero tag reaches default and is skipped, so any
         * payload parses into the same empty message.
         */
        @Override
        public GetPageInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while (true) {
                tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // parseUnknownField skips the field's bytes and returns false only for an
                        // end-group tag, which ends parsing as if the input had run out.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            // Same number as max, wrapped as a Uint32 for the base class.
            return Uint32.toUInt(7203);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(7);
        }

        @Override
        public String toString() {
            String desc = super.toString();
            if (desc == null || desc.isEmpty()) {
                desc = "GetPageInfoReq";
            }
            return desc;
        }
    }



    /**
     * Carries an int at field 1 and seven strings at fields 2 to 8; none of the strings may be
     * null when writing or sizing.
     */
    public final static class GetPageInfoResp extends  EntMessageNano{

        private static volatile GetPageInfoResp[] _emptyArray;
        public static GetPageInfoResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetPageInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        public static final int max = 7203;
        public static final int min = 8;
        public static final int none = 0;

        public int code;
        public String message;
        public String homePageInfo;
        public String openAndClose1;
        public String openAndClose2;
        public String openAndClose3;
        public String timeOutInfo;
        public String noUseTimeInfo;

        public GetPageInfoResp() {
            clear();
        }

        /**
         * Resets every field to its proto default; writeTo treats these defaults as absent, so a
         * freshly cleared message writes only what the base class adds.
         */
        public GetPageInfoResp clear() {
            code = 0;
            message = "";
            homePageInfo = "";
            openAndClose1 = "";
            openAndClose2 = "";
            openAndClose3 = "";
            timeOutInfo = "";
            noUseTimeInfo = "";
            // -1 marks the cached serialized size as unknown so the next size query recomputes it
            // after the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An int32 goes out as tag byte 8 then a varint: code 5 takes 2 bytes, while a
            // negative code is sign-extended to a 10-byte varint.
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (!homePageInfo.equals("")) {
                output.writeString(3, homePageInfo);
            }
            if (!openAndClose1.equals("")) {
                output.writeString(4, openAndClose1);
            }
            if (!openAndClose2.equals("")) {
                output.writeString(5, openAndClose2);
            }
            if (!openAndClose3.equals("")) {
                output.writeString(6, openAndClose3);
            }
            if (!timeOutInfo.equals("")) {
                output.writeString(7, timeOutInfo);
            }
            if (!noUseTimeInfo.equals("")) {
                output.writeString(8, noUseTimeInfo);
            }
            // The base class writes after field 8, so whatever it emits follows this class's
            // fields.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must check the same conditions as writeTo, field by field; if they drifted apart,
            // the cached size would not match the bytes written. A string costs tag + length
            // varint + UTF-8 bytes, e.g. message "ok" is 1 + 1 + 2 = 4.
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }
            if (!homePageInfo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, homePageInfo);
            }
            if (!openAndClose1.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, openAndClose1);
            }
            if (!openAndClose2.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, openAndClose2);
            }
            if (!openAndClose3.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, openAndClose3);
            }
            if (!timeOutInfo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, timeOutInfo);
            }
            if (!noUseTimeInfo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, noUseTimeInfo);
            }
            return size;
        }

        /**
         * Fields are assigned on top of current values, not reset first: a field absent from the
         * input keeps what it had, so call clear() before reusing an instance for a new parse.
         */
        @Override
        public GetPageInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag is field number times 8 plus wire type: 8 is field 1 as varint, and 18,
                // 26, 34, 42, 50, 58, 66 are fields 2 to 8 as length-delimited (field × 8 + 2).
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at end of input, which is the normal exit from the loop.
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
                        homePageInfo = input.readString();
                        break;
                    case 34:
                        openAndClose1 = input.readString();
                        break;
                    case 42:
                        openAndClose2 = input.readString();
                        break;
                    case 50:
                        openAndClose3 = input.readString();
                        break;
                    case 58:
                        timeOutInfo = input.readString();
                        break;
                    case 66:
                        noUseTimeInfo = input.readString();
                        break;
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(7203);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(8);
        }

        @Override
        public String toString() {
            String desc = super.toString();
            if (desc == null || desc.isEmpty()) {
                desc = "GetPageInfoResp";
            }
            return desc;
        }


    }



    /**
     * Carries a 64-bit integer at field 1, strings at fields 2 and 3 and an int at field 4.
     */
    public final static class UpdateTeenagerReq extends  EntMessageNano{

        private static volatile UpdateTeenagerReq[] _emptyArray;
        public static UpdateTeenagerReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateTeenagerReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        public static final int max = 7203;
        public static final int min = 5;
        public static final int none = 0;

        public long uid;
        public String hdid;
        public String password;
        public int status;

        public UpdateTeenagerReq() {
            clear();
        }

        /**
         * Defaults here are also the values writeTo omits, so a parsed copy of a cleared message
         * compares field-for-field equal to it.
         */
        public UpdateTeenagerReq clear() {
            uid = 0L;
            hdid = "";
            password = "";
            status = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A uid of 0 is the default and is not written, so after a round trip zero and unset
            // look the same; the same holds for status 0.
            if (uid != 0L) {
                // int64 is written as a plain varint: small positive values stay short, while
                // negative values always take 10 bytes.
                output.writeInt64(1, uid);
            }
            if (!hdid.equals("")) {
                output.writeString(2, hdid);
            }
            if (!password.equals("")) {
                output.writeString(3, password);
            }
            if (status != 0) {
                output.writeInt32(4, status);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo's four checks in the same order; e.g. uid 1, hdid "a", empty
            // password and status 0 sum to 2 + 3 = 5 bytes plus whatever the base class adds.
            int size = super.computeSerializedSize();
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            if (!hdid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, hdid);
            }
            if (!password.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, password);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, status);
            }
            return size;
        }

        @Override
        public UpdateTeenagerReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Fields with numbers other than 1 to 4, or with an unexpected wire type,
                        // end up here and are skipped.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8:
                        uid = input.readInt64();
                        break;
                    case 18:
                        hdid = input.readString();
                        break;
                    case 26:
                        password = input.readString();
                        break;
                    // 32 is field 4 as varint (4 × 8 + 0).
                    case 32:
                        status = input.readInt32();
                        break;
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(7203);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(5);
        }

        @Override
        public String toString() {
            String desc = super.toString();
            if (desc == null || desc.isEmpty()) {
                desc = "UpdateTeenagerReq";
            }
            return desc;
        }


    }



    /**
     * Carries only an int at field 1 and a string at field 2, the same layout as the first two
     * fields of GetPageInfoResp and GetTeenagerResp.
     */
    public final static class UpdateTeenagerResp extends  EntMessageNano{

        private static volatile UpdateTeenagerResp[] _emptyArray;
        public static UpdateTeenagerResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateTeenagerResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        public static final int max = 7203;
        public static final int min = 6;
        public static final int none = 0;

        public int code;
        public String message;

        public UpdateTeenagerResp() {
            clear();
        }

        public UpdateTeenagerResp clear() {
            code = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // code 0 is not written, so a reader sees 0 whether the sender set it or left it
            // unset.
            if (code != 0) {
                output.writeInt32(1, code);
            }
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

        /**
         * When a field appears twice in the input, the later value overwrites the earlier one.
         */
        @Override
        public UpdateTeenagerResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(7203);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(6);
        }

        @Override
        public String toString() {
            String desc = super.toString();
            if (desc == null || desc.isEmpty()) {
                desc = "UpdateTeenagerResp";
            }
            return desc;
        }

    }



    /**
     * Carries a 64-bit integer at field 1 and a string at field 2, the same numbers and wire types
     * as the first two fields of UpdateTeenagerReq.
     */
    public final static class GetTeenagerReq extends  EntMessageNano{

        private static volatile GetTeenagerReq[] _emptyArray;
        public static GetTeenagerReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetTeenagerReq[0];
                    }
                }
            }
            return _emptyArray;
        }
        public static final int max = 7203;
        public static final int min = 3;
        public static final int none = 0;

        public long uid;
        public String hdid;

        public GetTeenagerReq() {
            clear();
        }

        public GetTeenagerReq clear() {
            uid = 0L;
            hdid = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Zero uid and empty hdid are omitted, so an all-default request adds no bytes of its
            // own.
            if (uid != 0L) {
                output.writeInt64(1, uid);
            }
            if (!hdid.equals("")) {
                output.writeString(2, hdid);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            }
            if (!hdid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, hdid);
            }
            return size;
        }

        @Override
        public GetTeenagerReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown fields are skipped rather than kept, so re-serializing a parsed
                        // message drops them.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8:
                        uid = input.readInt64();
                        break;
                    case 18:
                        hdid = input.readString();
                        break;
                }
            }
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(7203);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(3);
        }

        @Override
        public String toString() {
            String desc = super.toString();
            if (desc == null || desc.isEmpty()) {
                desc = "GetTeenagerReq";
            }
            return desc;
        }


    }




    /**
     * Holds the int/string pair at fields 1 and 2, then uid, hdid, password and status at fields 3
     * to 6, numbered two higher than in UpdateTeenagerReq; copying values between the two must go
     * by name, not field number.
     */
    public final static class GetTeenagerResp extends  EntMessageNano{

        private static volatile GetTeenagerResp[] _emptyArray;
        public static GetTeenagerResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetTeenagerResp[0];
                    }
                }
            }
            return _emptyArray;
        }
        public static final int max = 7203;
        public static final int min = 4;
        public static final int none = 0;

        public int code;
        public String message;
        public long uid;
        public String hdid;
        public String password;
        public int status;

        public GetTeenagerResp() {
            clear();
        }

        public GetTeenagerResp clear() {
            code = 0;
            message = "";
            uid = 0L;
            hdid = "";
            password = "";
            status = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes in field-number order from 1 to 6, with each default value left out.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (!message.equals("")) {
                output.writeString(2, message);
            }
            if (uid != 0L) {
                output.writeInt64(3, uid);
            }
            if (!hdid.equals("")) {
                output.writeString(4, hdid);
            }
            if (!password.equals("")) {
                output.writeString(5, password);
            }
            if (status != 0) {
                output.writeInt32(6, status);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must keep step with writeTo: adding a field to one without the other makes the
            // cached size wrong.
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, uid);
            }
            if (!hdid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, hdid);
            }
            if (!password.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, password);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, status);
            }
            return size;
        }

        @Override
        public GetTeenagerResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // 24 is field 3 as varint (3 × 8 + 0); 34 and 42 are fields 4 and 5
                    // length-delimited; 48 is field 6 as varint.
                    case 24:
                        uid = input.readInt64();
                        break;
                    case 34:
                        hdid = input.readString();
                        break;
                    case 42:
                        password = input.readString();
                        break;
                    case 48:
                        status = input.readInt32();
                        break;
                }
            }
        }


        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(7203);
        }

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(4);
        }

        @Override
        public String toString() {
            // When the base class gives null or an empty string, the class name is returned so
            // logs always show something readable.
            String desc = super.toString();
            if (desc == null || desc.isEmpty()) {
                desc = "GetTeenagerResp";
            }
            return desc;
        }

    }




}

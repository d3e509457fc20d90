/*
 * Defines the request and response messages of a video-share callback exchange as protobuf-nano
 * classes built on EntMessageNano. Each message follows the same cycle. The constructor calls
 * clear() to set every field to its default. writeTo and computeSerializedSize emit or count only
 * fields that differ from that default. mergeFrom reads tags until the input ends, so a default
 * value is absent on the wire and reads back as the default. getMinType and getMaxType expose each
 * class's min and max constants as Uint32 values.
 */
package com.yy.ent.mobile.task.common.domain.lite.shortvideo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.base.yyprotocol.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface VideoShareCallBack {
   
    public final static class VideoShareCallBackReq extends EntMessageNano {
        private static volatile VideoShareCallBackReq[] _emptyArray; 
        /**
         * Returns one shared zero-length array, created lazily with double-checked locking on
         * InternalNano.LAZY_INIT_LOCK; the volatile field makes the assigned array visible to
         * other threads.
         */
        public static VideoShareCallBackReq[] emptyArray() { 
            if (_emptyArray == null) { 
                synchronized ( InternalNano.LAZY_INIT_LOCK) { 
                    if (_emptyArray == null) { 
                        _emptyArray = new VideoShareCallBackReq[0]; 
                    } 
                } 
            } 
            return _emptyArray; 
        } 
        
        public int shareType; 

        /**
          * usage: 分享来源
          */
        public String fromSource; 

        public VideoShareCallBackReq() { 
             clear();
        } 

        /**
         * Resets both fields to the values writeTo treats as absent and returns this for chaining;
         * setting cachedSize to -1 discards any size computed for the old contents.
         */
        public VideoShareCallBackReq clear() { 
            shareType = 0;
            fromSource = "";
            cachedSize = -1;
            return this;
        } 

        @Override 
        public void writeTo(CodedOutputByteBufferNano output) throws IOException { 
            // Zero and empty-string fields are skipped, so writeTo must apply exactly the same
            // tests as computeSerializedSize or the declared length will not match the bytes
            // written; fromSource must be non-null, since equals is called on it.
            if (this.shareType != 0) {
                output.writeInt32(1, this.shareType);
            }
            if (!this.fromSource.equals("") ) { 
                output.writeString(2, this.fromSource);
            } 
             
            super.writeTo(output);
        } 

        @Override 
        protected int computeSerializedSize() { 
            int size = super.computeSerializedSize();
            if (this.shareType != 0) {
                // For shareType 5 this adds 2 bytes, one tag byte and one varint byte; a negative
                // int32 is sign-extended to a 10-byte varint, giving 11.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.shareType);
            }

            if (!this.fromSource.equals("") ) { 
                size += CodedOutputByteBufferNano.computeStringSize(2, this.fromSource);
            } 

            return size;
        } 

        @Override 
        public VideoShareCallBackReq mergeFrom(CodedInputByteBufferNano input) throws IOException { 
            while (true) { 
                // readTag returns 0 once the input is exhausted, which ends the loop with the
                // fields read so far; a field seen twice keeps its last value.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default: { 
                        // Tags this class does not know are passed over; parseUnknownField returns
                        // false only for an end-group tag, which also ends the parse.
                        if (!WireFormatNano.parseUnknownField(input, tag)) { 
                            return this; 
                        } 

                        break;
                    } 

                    // field 1, varint
                    case 8: { 
                        // Tag 8 is (1 << 3) | 0 and tag 18 below is (2 << 3) | 2: the field number
                        // shifted left three bits plus the wire type.
                        this.shareType = input.readInt32();
                        break; 
                    } 

                    // field 2, length-delimited
                    case 18: { 
                        this.fromSource = input.readString();
                        break; 
                    } 

                } 
            } 
        } 

        @Override
        public Uint32 getMinType() {
            // Wraps the int constant min as an unsigned Uint32; getMaxType does the same with max.
            return Uint32.toUInt(min);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }
        

        public static final int none = 0;
        public static final int min = 1045;
        public static final int max = 7134;
        

        @Override
        public String toString() {
            // Falls back to the class name only when the superclass gives null or an empty string.
            final String superStr = super.toString();
            if (superStr == null || superStr.isEmpty()) {
                return "VideoShareCallBackReq";
            } else {
                return superStr;
            }
        }

    } 

    public final static class VideoShareCallBackResp extends EntMessageNano {
        private static volatile VideoShareCallBackResp[] _emptyArray; 
        public static VideoShareCallBackResp[] emptyArray() { 
            if (_emptyArray == null) { 
                synchronized ( InternalNano.LAZY_INIT_LOCK) { 
                    if (_emptyArray == null) { 
                        _emptyArray = new VideoShareCallBackResp[0]; 
                    } 
                } 
            } 
            return _emptyArray; 
        } 
        
        public int gold; 

        public int status; 

        public int first; 

        public VideoShareCallBackResp() { 
             clear();
        } 

        /**
         * Zeroes gold, status and first together, matching the defaults that writeTo omits.
         */
        public VideoShareCallBackResp clear() { 
            gold = 0;
            status = 0;
            first = 0;
            cachedSize = -1;
            return this;
        } 

        @Override 
        public void writeTo(CodedOutputByteBufferNano output) throws IOException { 
            // Fields are written in field-number order 1, 2, 3, each only when non-zero; a
            // response with all three at zero serializes to only what super.writeTo adds.
            if (this.gold != 0) {
                output.writeInt32(1, this.gold);
            }
            if (this.status != 0) {
                output.writeInt32(2, this.status);
            }
            if (this.first != 0) {
                output.writeInt32(3, this.first);
            }
             
            super.writeTo(output);
        } 

        @Override 
        protected int computeSerializedSize() { 
            int size = super.computeSerializedSize();
            if (this.gold != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.gold);
            }

            if (this.status != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.status);
            }

            if (this.first != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.first);
            }

            return size;
        } 

        @Override 
        public VideoShareCallBackResp mergeFrom(CodedInputByteBufferNano input) throws IOException { 
            while (true) { 
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    default: { 
                        if (!WireFormatNano.parseUnknownField(input, tag)) { 
                            return this; 
                        } 

                        break;
                    } 

                    // field 1, varint
                    case 8: { 
                        // Tags 8, 16 and 24 are fields 1, 2 and 3 with varint wire type 0; any
                        // other tag falls to the default branch and is skipped.
                        this.gold = input.readInt32();
                        break; 
                    } 

                    // field 2, varint
                    case 16: { 
                        this.status = input.readInt32();
                        break; 
                    } 

                    // field 3, varint
                    case 24: { 
                        this.first = input.readInt32();
                        break; 
                    } 

                } 
            } 
        } 

        @Override
        public Uint32 getMinType() {
            return Uint32.toUInt(min);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }
        

        public static final int none = 0;
        public static final int min = 1046;
        public static final int max = 7134;
        

        @Override
        public String toString() {
            final String superStr = super.toString();
            if (superStr == null || superStr.isEmpty()) {
                return "VideoShareCallBackResp";
            } else {
                return superStr;
            }
        }

    } 
}

/*
 * Defines a query request and response pair as protobuf-nano messages on EntMessageNano. The
 * request carries no fields: it overrides neither writeTo nor computeSerializedSize, and its
 * mergeFrom reads and skips every tag. The response carries a single int gold that is written only
 * when non-zero and reads back as 0 when absent. Both classes report their own min constant and
 * the same max constant through getMinType and getMaxType.
 */
package com.yy.ent.mobile.task.common.domain.lite.shortvideo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.base.yyprotocol.Uint32;
import com.garvato.core.ent.protos.EntMessageNano;

import java.io.IOException;

public interface VideoShareQuery {
   
    public final static class VideoShareQueryReq extends EntMessageNano {
        private static volatile VideoShareQueryReq[] _emptyArray; 
        /**
         * Lazily creates one shared empty array under InternalNano.LAZY_INIT_LOCK, checking the
         * volatile field again inside the lock so two racing callers still get the same instance.
         */
        public static VideoShareQueryReq[] emptyArray() { 
            if (_emptyArray == null) { 
                synchronized ( InternalNano.LAZY_INIT_LOCK) { 
                    if (_emptyArray == null) { 
                        _emptyArray = new VideoShareQueryReq[0]; 
                    } 
                } 
            } 
            return _emptyArray; 
        } 
    
        public VideoShareQueryReq() { 
             clear();
        } 

        /**
         * With no fields to reset, clear only marks the cached serialized size as stale.
         */
        public VideoShareQueryReq clear() { 
            cachedSize = -1;
            return this;
        } 

        @Override 
        public VideoShareQueryReq mergeFrom(CodedInputByteBufferNano input) throws IOException { 
            while (true) { 
                // Every tag, known or not, goes to parseUnknownField; the loop stops at tag 0, the
                // end of input, or when that call returns false for an end-group tag.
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
        public static final int min = 1049;
        public static final int max = 7134;
        

        @Override
        public String toString() {
            // Uses the superclass text unless it is null or empty, in which case the plain class
            // name is returned.
            final String superStr = super.toString();
            if (superStr == null || superStr.isEmpty()) {
                return "VideoShareQueryReq";
            } else {
                return superStr;
            }
        }

    } 

    public final static class VideoShareQueryResp extends EntMessageNano {
        private static volatile VideoShareQueryResp[] _emptyArray; 
        public static VideoShareQueryResp[] emptyArray() { 
            if (_emptyArray == null) { 
                synchronized ( InternalNano.LAZY_INIT_LOCK) { 
                    if (_emptyArray == null) { 
                        _emptyArray = new VideoShareQueryResp[0]; 
                    } 
                } 
            } 
            return _emptyArray; 
        } 
        
        public int gold; 

        public VideoShareQueryResp() { 
             clear();
        } 

        /**
         * Resets gold to 0, the value writeTo leaves out, and marks the cached size as stale.
         */
        public VideoShareQueryResp clear() { 
            gold = 0;
            cachedSize = -1;
            return this;
        } 

        @Override 
        public void writeTo(CodedOutputByteBufferNano output) throws IOException { 
            // A zero gold writes nothing, so the receiver cannot tell an explicit 0 from a missing
            // field.
            if (this.gold != 0) {
                output.writeInt32(1, this.gold);
            }
             
            super.writeTo(output);
        } 

        @Override 
        protected int computeSerializedSize() { 
            int size = super.computeSerializedSize();
            // Must count exactly what writeTo writes. For gold 300 that is 1 tag byte plus 2
            // varint bytes, since 300 needs 9 bits at 7 per byte, so 3 in total.
            if (this.gold != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.gold);
            }

            return size;
        } 

        @Override 
        public VideoShareQueryResp mergeFrom(CodedInputByteBufferNano input) throws IOException { 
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
                        // Tag 8 is field 1 with varint wire type; repeated occurrences overwrite
                        // each other, so the last one wins.
                        this.gold = input.readInt32();
                        break; 
                    } 

                } 
            } 
        } 

        @Override
        public Uint32 getMinType() {
            // Returns min as an unsigned value; in both classes of this file, max is the same
            // constant.
            return Uint32.toUInt(min);
        }

        @Override
        public Uint32 getMaxType() {
            return Uint32.toUInt(max);
        }
        

        public static final int none = 0;
        public static final int min = 1050;
        public static final int max = 7134;
        

        @Override
        public String toString() {
            final String superStr = super.toString();
            if (superStr == null || superStr.isEmpty()) {
                return "VideoShareQueryResp";
            } else {
                return superStr;
            }
        }

    } 
}

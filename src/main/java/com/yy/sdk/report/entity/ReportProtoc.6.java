package com.yy.sdk.report.entity;

import com.yy.protobuf.CodedOutputStream;
import com.yy.protobuf.GeneratedMessageLite;
import com.yy.protobuf.Internal;
import com.yy.protobuf.j;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Container for the report message types. SessionData is serialized by checking each field's
 * presence bit in turn.
 */
public final class ReportProtoc {

    /**
     * Read view of a key/value entry. Each hasX reports whether that field was set, independent of
     * whether its getter returns an empty string.
     */
    public interface KeyValueOrBuilder extends j {
        String getKey();

        String getValue();

        boolean hasKey();

        boolean hasValue();
    }

    /**
     * Report session record with optional string fields numbered 1 to 30 and a repeated KeyValue
     * field numbered 31. Each string field holds either a String or a ByteString and is converted
     * lazily in whichever direction the caller asks for.
     */
    public static final class SessionData extends GeneratedMessageLite implements ReportProtoc.SessionDataOrBuilder {
        private Object act_;
        private Object appkey_;
        private Object ati_;
        /**
         * Presence bits: bit (n - 1) marks field number n as set. For example, ive is field 20 and
         * uses 1 << 19 = 524288. Bits 0 to 29 are used; ext_ has no bit because an empty list
         * already means absent.
         */
        private int bitField0_;
        private Object bve_;
        private Object cha_;
        private Object channelDesc_;
        private Object dty_;
        private List<KeyValue> ext_;
        private Object gam_;
        private Object gse_;
        private Object ive_;
        private Object lla_;
        private Object machine_;
        private Object mid_;
        private Object netType_;
        private Object os_;
        private Object pas_;
        private Object platform_;
        private Object pro_;
        private Object refDesc_;
        private Object ref_;
        private Object rsoDesc_;
        private Object rso_;
        private Object sco_;
        private Object sdkVer_;
        private Object sessionId_;
        private Object sessionType_;
        private Object sre_;
        private Object udbid_;
        private Object uve_;
        private Object yyuid_;
        /**
         * Tri-state cache: -1 means not yet computed, and 1 means true.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * -1 means not yet computed. Nothing shown here resets it, so fields and bits must not
         * change once the size has been read.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Encodes the String form as UTF-8 once and stores the ByteString back into the field.
         * Later calls and writeTo reuse it instead of re-encoding.
         */
        private com.yy.protobuf.ByteString getRefDescBytes() {
            Object refDesc_ = this.refDesc_;
            if (refDesc_ instanceof String) {
                com.yy.protobuf.ByteString bytes = com.yy.protobuf.ByteString.copyFromUtf8((String) refDesc_);
                this.refDesc_ = bytes;
                return bytes;
            }
            return (com.yy.protobuf.ByteString) refDesc_;
        }

        @Override
        public boolean hasIve() {
            // ive is field 20, so its presence bit is 1 << 19 = 524288.
            return (this.bitField0_ & 524288) == 524288;
        }

        @Override
        public String getIve() {
            // The String form is returned directly; only the ByteString form needs decoding.
            Object ive_ = this.ive_;
            if (ive_ instanceof String) {
                return (String) ive_;
            }
            com.yy.protobuf.ByteString bytes = (com.yy.protobuf.ByteString) ive_;
            String s = bytes.toStringUtf8();
            // The decoded String is cached only for valid UTF-8. Invalid bytes stay as a
            // ByteString so a later write sends the original bytes unchanged, but each call then
            // decodes again.
            if (Internal.isValidUtf8(bytes)) {
                this.ive_ = s;
            }
            return s;
        }

        /**
         * Reverse of getIve. After this call the field holds bytes, and the next getIve decodes it
         * again.
         */
        private com.yy.protobuf.ByteString getIveBytes() {
            Object ive_ = this.ive_;
            if (ive_ instanceof String) {
                com.yy.protobuf.ByteString bytes = com.yy.protobuf.ByteString.copyFromUtf8((String) ive_);
                this.ive_ = bytes;
                return bytes;
            }
            return (com.yy.protobuf.ByteString) ive_;
        }

        @Override
        public boolean hasUve() {
            return (this.bitField0_ & 1048576) == 1048576;
        }

        @Override
        public String getUve() {
            Object uve_ = this.uve_;
            if (uve_ instanceof String) {
                return (String) uve_;
            }
            com.yy.protobuf.ByteString bytes = (com.yy.protobuf.ByteString) uve_;
            String s = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.uve_ = s;
            }
            return s;
        }

        private com.yy.protobuf.ByteString getUveBytes() {
            Object uve_ = this.uve_;
            if (uve_ instanceof String) {
                com.yy.protobuf.ByteString bytes = com.yy.protobuf.ByteString.copyFromUtf8((String) uve_);
                this.uve_ = bytes;
                return bytes;
            }
            return (com.yy.protobuf.ByteString) uve_;
        }

        @Override
        public boolean hasBve() {
            return (this.bitField0_ & 2097152) == 2097152;
        }

        @Override
        public String getBve() {
            Object bve_ = this.bve_;
            if (bve_ instanceof String) {
                return (String) bve_;
            }
            com.yy.protobuf.ByteString bytes = (com.yy.protobuf.ByteString) bve_;
            String s = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.bve_ = s;
            }
            return s;
        }

        private com.yy.protobuf.ByteString getBveBytes() {
            Object bve_ = this.bve_;
            if (bve_ instanceof String) {
                com.yy.protobuf.ByteString bytes = com.yy.protobuf.ByteString.copyFromUtf8((String) bve_);
                this.bve_ = bytes;
                return bytes;
            }
            return (com.yy.protobuf.ByteString) bve_;
        }

        @Override
        public boolean hasLla() {
            return (this.bitField0_ & 4194304) == 4194304;
        }

        @Override
        public String getLla() {
            Object lla_ = this.lla_;
            if (lla_ instanceof String) {
                return (String) lla_;
            }
            com.yy.protobuf.ByteString bytes = (com.yy.protobuf.ByteString) lla_;
            String s = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.lla_ = s;
            }
            return s;
        }

        private com.yy.protobuf.ByteString getLlaBytes() {
            Object lla_ = this.lla_;
            if (lla_ instanceof String) {
                com.yy.protobuf.ByteString bytes = com.yy.protobuf.ByteString.copyFromUtf8((String) lla_);
                this.lla_ = bytes;
                return bytes;
            }
            return (com.yy.protobuf.ByteString) lla_;
        }

        @Override
        public boolean hasOs() {
            // os is field 24: 1 << 23 = 8388608.
            return (this.bitField0_ & 8388608) == 8388608;
        }

        @Override
        public String getOs() {
            Object os_ = this.os_;
            if (os_ instanceof String) {
                return (String) os_;
            }
            com.yy.protobuf.ByteString bytes = (com.yy.protobuf.ByteString) os_;
            String s = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.os_ = s;
            }
            return s;
        }

        private com.yy.protobuf.ByteString getOsBytes() {
            Object os_ = this.os_;
            if (os_ instanceof String) {
                com.yy.protobuf.ByteString bytes = com.yy.protobuf.ByteString.copyFromUtf8((String) os_);
                this.os_ = bytes;
                return bytes;
            }
            return (com.yy.protobuf.ByteString) os_;
        }

        @Override
        public boolean hasSco() {
            return (this.bitField0_ & 16777216) == 16777216;
        }

        @Override
        public String getSco() {
            Object sco_ = this.sco_;
            if (sco_ instanceof String) {
                return (String) sco_;
            }
            com.yy.protobuf.ByteString bytes = (com.yy.protobuf.ByteString) sco_;
            String s = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.sco_ = s;
            }
            return s;
        }

        private com.yy.protobuf.ByteString getScoBytes() {
            Object sco_ = this.sco_;
            if (sco_ instanceof String) {
                com.yy.protobuf.ByteString bytes = com.yy.protobuf.ByteString.copyFromUtf8((String) sco_);
                this.sco_ = bytes;
                return bytes;
            }
            return (com.yy.protobuf.ByteString) sco_;
        }

        @Override
        public boolean hasSre() {
            return (this.bitField0_ & 33554432) == 33554432;
        }

        @Override
        public String getSre() {
            Object sre_ = this.sre_;
            if (sre_ instanceof String) {
                return (String) sre_;
            }
            com.yy.protobuf.ByteString bytes = (com.yy.protobuf.ByteString) sre_;
            String s = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.sre_ = s;
            }
            return s;
        }

        private com.yy.protobuf.ByteString getSreBytes() {
            Object sre_ = this.sre_;
            if (sre_ instanceof String) {
                com.yy.protobuf.ByteString bytes = com.yy.protobuf.ByteString.copyFromUtf8((String) sre_);
                this.sre_ = bytes;
                return bytes;
            }
            return (com.yy.protobuf.ByteString) sre_;
        }

        @Override
        public boolean hasMachine() {
            return (this.bitField0_ & 67108864) == 67108864;
        }

        @Override
        public String getMachine() {
            Object machine_ = this.machine_;
            if (machine_ instanceof String) {
                return (String) machine_;
            }
            com.yy.protobuf.ByteString bytes = (com.yy.protobuf.ByteString) machine_;
            String s = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.machine_ = s;
            }
            return s;
        }

        private com.yy.protobuf.ByteString getMachineBytes() {
            Object machine_ = this.machine_;
            if (machine_ instanceof String) {
                com.yy.protobuf.ByteString bytes = com.yy.protobuf.ByteString.copyFromUtf8((String) machine_);
                this.machine_ = bytes;
                return bytes;
            }
            return (com.yy.protobuf.ByteString) machine_;
        }

        @Override
        public boolean hasNetType() {
            return (this.bitField0_ & 134217728) == 134217728;
        }

        @Override
        public String getNetType() {
            Object netType_ = this.netType_;
            if (netType_ instanceof String) {
                return (String) netType_;
            }
            com.yy.protobuf.ByteString bytes = (com.yy.protobuf.ByteString) netType_;
            String s = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.netType_ = s;
            }
            return s;
        }

        private com.yy.protobuf.ByteString getNetTypeBytes() {
            Object netType_ = this.netType_;
            if (netType_ instanceof String) {
                com.yy.protobuf.ByteString bytes = com.yy.protobuf.ByteString.copyFromUtf8((String) netType_);
                this.netType_ = bytes;
                return bytes;
            }
            return (com.yy.protobuf.ByteString) netType_;
        }

        @Override
        public boolean hasSdkVer() {
            return (this.bitField0_ & 268435456) == 268435456;
        }

        @Override
        public String getSdkVer() {
            Object sdkVer_ = this.sdkVer_;
            if (sdkVer_ instanceof String) {
                return (String) sdkVer_;
            }
            com.yy.protobuf.ByteString bytes = (com.yy.protobuf.ByteString) sdkVer_;
            String s = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.sdkVer_ = s;
            }
            return s;
        }

        private com.yy.protobuf.ByteString getSdkVerBytes() {
            Object sdkVer_ = this.sdkVer_;
            if (sdkVer_ instanceof String) {
                com.yy.protobuf.ByteString bytes = com.yy.protobuf.ByteString.copyFromUtf8((String) sdkVer_);
                this.sdkVer_ = bytes;
                return bytes;
            }
            return (com.yy.protobuf.ByteString) sdkVer_;
        }

        @Override
        public boolean hasAti() {
            // ati is field 30 and uses the highest presence bit in use, 1 << 29 = 536870912.
            return (this.bitField0_ & 536870912) == 536870912;
        }

        @Override
        public String getAti() {
            Object ati_ = this.ati_;
            if (ati_ instanceof String) {
                return (String) ati_;
            }
            com.yy.protobuf.ByteString bytes = (com.yy.protobuf.ByteString) ati_;
            String s = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.ati_ = s;
            }
            return s;
        }

        private com.yy.protobuf.ByteString getAtiBytes() {
            Object ati_ = this.ati_;
            if (ati_ instanceof String) {
                com.yy.protobuf.ByteString bytes = com.yy.protobuf.ByteString.copyFromUtf8((String) ati_);
                this.ati_ = bytes;
                return bytes;
            }
            return (com.yy.protobuf.ByteString) ati_;
        }

        @Override
        public List<KeyValue> getExtList() {
            // Returns the internal list itself with no copy. When no entries were added it is the
            // immutable Collections.emptyList, so callers must not modify it.
            return this.ext_;
        }

        public List<? extends ReportProtoc.KeyValueOrBuilder> getExtOrBuilderList() {
            return this.ext_;
        }

        @Override
        public int getExtCount() {
            // Zero when no ext entries are present.
            return this.ext_.size();
        }

        @Override
        public KeyValue getExt(int index) {
            // Index must be in 0 to getExtCount() - 1; List.get throws IndexOutOfBoundsException
            // otherwise.
            return this.ext_.get(index);
        }

        public ReportProtoc.KeyValueOrBuilder getExtOrBuilder(int index) {
            return this.ext_.get(index);
        }

        /**
         * Defaults every string to "" and ext_ to an empty list, so getters never return null even
         * when a field is unset. Presence bits are not touched here, so hasX stays false until a
         * field is set.
         */
        private void initFields() {
            this.act_ = "";
            this.sessionId_ = "";
            this.dty_ = "";
            this.sessionType_ = "";
            this.mid_ = "";
            this.pas_ = "";
            this.yyuid_ = "";
            this.udbid_ = "";
            this.appkey_ = "";
            this.platform_ = "";
            this.pro_ = "";
            this.gam_ = "";
            this.gse_ = "";
            this.rso_ = "";
            this.rsoDesc_ = "";
            this.cha_ = "";
            this.channelDesc_ = "";
            this.ref_ = "";
            this.refDesc_ = "";
            this.ive_ = "";
            this.uve_ = "";
            this.bve_ = "";
            this.lla_ = "";
            this.os_ = "";
            this.sco_ = "";
            this.sre_ = "";
            this.machine_ = "";
            this.netType_ = "";
            this.sdkVer_ = "";
            this.ati_ = "";
            this.ext_ = Collections.emptyList();
        }

        /**
         * No field is required, so the answer is always true. It is cached as 1 so later calls
         * skip the check.
         */
        @Override
        public final boolean isInitialized() {
            byte memoizedIsInitialized = this.memoizedIsInitialized;
            if (memoizedIsInitialized != -1) {
                return memoizedIsInitialized == 1;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            // Called first so the size is memoized before writing. Computing it also runs each
            // getXBytes, which caches the ByteString form, so the writes below reuse those bytes.
            getSerializedSize();
            // Fields go out in ascending field number. A field is written only when its bit is
            // set, even when its value is "". An unset field is omitted entirely.
            if ((this.bitField0_ & 1) == 1) {
                codedOutputStream.writeBytes(1, getActBytes());
            }
            if ((this.bitField0_ & 2) == 2) {
                codedOutputStream.writeBytes(2, getSessionIdBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                codedOutputStream.writeBytes(3, getDtyBytes());
            }
            if ((this.bitField0_ & 8) == 8) {
                codedOutputStream.writeBytes(4, getSessionTypeBytes());
            }
            if ((this.bitField0_ & 16) == 16) {
                codedOutputStream.writeBytes(5, getMidBytes());
            }
            if ((this.bitField0_ & 32) == 32) {
                codedOutputStream.writeBytes(6, getPasBytes());
            }
            if ((this.bitField0_ & 64) == 64) {
                codedOutputStream.writeBytes(7, getYyuidBytes());
            }
            if ((this.bitField0_ & 128) == 128) {
                codedOutputStream.writeBytes(8, getUdbidBytes());
            }
            if ((this.bitField0_ & 256) == 256) {
                codedOutputStream.writeBytes(9, getAppkeyBytes());
            }
            if ((this.bitField0_ & 512) == 512) {
                codedOutputStream.writeBytes(10, getPlatformBytes());
            }
            if ((this.bitField0_ & 1024) == 1024) {
                codedOutputStream.writeBytes(11, getProBytes());
            }
            if ((this.bitField0_ & 2048) == 2048) {
                codedOutputStream.writeBytes(12, getGamBytes());
            }
            if ((this.bitField0_ & 4096) == 4096) {
                codedOutputStream.writeBytes(13, getGseBytes());
            }
            if ((this.bitField0_ & 8192) == 8192) {
                codedOutputStream.writeBytes(14, getRsoBytes());
            }
            if ((this.bitField0_ & 16384) == 16384) {
                codedOutputStream.writeBytes(15, getRsoDescBytes());
            }
            if ((this.bitField0_ & 32768) == 32768) {
                codedOutputStream.writeBytes(16, getChaBytes());
            }
            if ((this.bitField0_ & 65536) == 65536) {
                codedOutputStream.writeBytes(17, getChannelDescBytes());
            }
            if ((this.bitField0_ & 131072) == 131072) {
                codedOutputStream.writeBytes(18, getRefBytes());
            }
            if ((this.bitField0_ & 262144) == 262144) {
                codedOutputStream.writeBytes(19, getRefDescBytes());
            }
            if ((this.bitField0_ & 524288) == 524288) {
                codedOutputStream.writeBytes(20, getIveBytes());
            }
            if ((this.bitField0_ & 1048576) == 1048576) {
                codedOutputStream.writeBytes(21, getUveBytes());
            }
            if ((this.bitField0_ & 2097152) == 2097152) {
                codedOutputStream.writeBytes(22, getBveBytes());
            }
            if ((this.bitField0_ & 4194304) == 4194304) {
                codedOutputStream.writeBytes(23, getLlaBytes());
            }
            if ((this.bitField0_ & 8388608) == 8388608) {
                codedOutputStream.writeBytes(24, getOsBytes());
            }
            if ((this.bitField0_ & 16777216) == 16777216) {
                codedOutputStream.writeBytes(25, getScoBytes());
            }
            if ((this.bitField0_ & 33554432) == 33554432) {
                codedOutputStream.writeBytes(26, getSreBytes());
            }
            if ((this.bitField0_ & 67108864) == 67108864) {
                codedOutputStream.writeBytes(27, getMachineBytes());
            }
            if ((this.bitField0_ & 134217728) == 134217728) {
                codedOutputStream.writeBytes(28, getNetTypeBytes());
            }
            if ((this.bitField0_ & 268435456) == 268435456) {
                codedOutputStream.writeBytes(29, getSdkVerBytes());
            }
            if ((this.bitField0_ & 536870912) == 536870912) {
                codedOutputStream.writeBytes(30, getAtiBytes());
            }
            // The repeated field is written last, one entry per list element in list order. An
            // empty list writes nothing.
            for (int i = 0; i < this.ext_.size(); i++) {
                codedOutputStream.c(31, this.ext_.get(i));
            }
        }

        /**
         * Must test exactly the same bits and fields as writeTo; otherwise the memoized size
         * disagrees with the bytes actually written.
         */
        @Override
        public int getSerializedSize() {
            int size;
            // A cached value is returned as is, with no check that fields changed since it was
            // computed.
            int memoizedSerializedSize = this.memoizedSerializedSize;
            if (memoizedSerializedSize != -1) {
                return memoizedSerializedSize;
            }
            // The first present field starts the running total. If field 1 is unset, the total
            // starts at 0.
            if ((this.bitField0_ & 1) == 1) {
                size = 0 + CodedOutputStream.computeBytesSize(1, getActBytes());
            } else {
                size = 0;
            }
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, getSessionIdBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                size += CodedOutputStream.computeBytesSize(3, getDtyBytes());
            }
            if ((this.bitField0_ & 8) == 8) {
                size += CodedOutputStream.computeBytesSize(4, getSessionTypeBytes());
            }
            if ((this.bitField0_ & 16) == 16) {
                size += CodedOutputStream.computeBytesSize(5, getMidBytes());
            }
            if ((this.bitField0_ & 32) == 32) {
                size += CodedOutputStream.computeBytesSize(6, getPasBytes());
            }
            if ((this.bitField0_ & 64) == 64) {
                size += CodedOutputStream.computeBytesSize(7, getYyuidBytes());
            }
            if ((this.bitField0_ & 128) == 128) {
                size += CodedOutputStream.computeBytesSize(8, getUdbidBytes());
            }
            if ((this.bitField0_ & 256) == 256) {
                size += CodedOutputStream.computeBytesSize(9, getAppkeyBytes());
            }
            if ((this.bitField0_ & 512) == 512) {
                size += CodedOutputStream.computeBytesSize(10, getPlatformBytes());
            }
            if ((this.bitField0_ & 1024) == 1024) {
                size += CodedOutputStream.computeBytesSize(11, getProBytes());
            }
            if ((this.bitField0_ & 2048) == 2048) {
                size += CodedOutputStream.computeBytesSize(12, getGamBytes());
            }
            if ((this.bitField0_ & 4096) == 4096) {
                size += CodedOutputStream.computeBytesSize(13, getGseBytes());
            }
            if ((this.bitField0_ & 8192) == 8192) {
                size += CodedOutputStream.computeBytesSize(14, getRsoBytes());
            }
            if ((this.bitField0_ & 16384) == 16384) {
                size += CodedOutputStream.computeBytesSize(15, getRsoDescBytes());
            }
            if ((this.bitField0_ & 32768) == 32768) {
                size += CodedOutputStream.computeBytesSize(16, getChaBytes());
            }
            if ((this.bitField0_ & 65536) == 65536) {
                size += CodedOutputStream.computeBytesSize(17, getChannelDescBytes());
            }
            if ((this.bitField0_ & 131072) == 131072) {
                size += CodedOutputStream.computeBytesSize(18, getRefBytes());
            }
            if ((this.bitField0_ & 262144) == 262144) {
                size += CodedOutputStream.computeBytesSize(19, getRefDescBytes());
            }
            if ((this.bitField0_ & 524288) == 524288) {
                size += CodedOutputStream.computeBytesSize(20, getIveBytes());
            }
            if ((this.bitField0_ & 1048576) == 1048576) {
                size += CodedOutputStream.computeBytesSize(21, getUveBytes());
            }
            if ((this.bitField0_ & 2097152) == 2097152) {
                size += CodedOutputStream.computeBytesSize(22, getBveBytes());
            }
            if ((this.bitField0_ & 4194304) == 4194304) {
                size += CodedOutputStream.computeBytesSize(23, getLlaBytes());
            }
            if ((this.bitField0_ & 8388608) == 8388608) {
                size += CodedOutputStream.computeBytesSize(24, getOsBytes());
            }
            if ((this.bitField0_ & 16777216) == 16777216) {
                size += CodedOutputStream.computeBytesSize(25, getScoBytes());
            }
            if ((this.bitField0_ & 33554432) == 33554432) {
                size += CodedOutputStream.computeBytesSize(26, getSreBytes());
            }
            if ((this.bitField0_ & 67108864) == 67108864) {
                size += CodedOutputStream.computeBytesSize(27, getMachineBytes());
            }
            if ((this.bitField0_ & 134217728) == 134217728) {
                size += CodedOutputStream.computeBytesSize(28, getNetTypeBytes());
            }
            if ((this.bitField0_ & 268435456) == 268435456) {
                size += CodedOutputStream.computeBytesSize(29, getSdkVerBytes());
            }
            if ((this.bitField0_ & 536870912) == 536870912) {
                size += CodedOutputStream.computeBytesSize(30, getAtiBytes());
            }
            // Adds the encoded size of each ext entry under field 31. An empty list adds nothing.
            for (int i = 0; i < this.ext_.size(); i++) {
                size += CodedOutputStream.g(31, this.ext_.get(i));
            }
            // Stored so writeTo and later callers reuse this value instead of walking every field
            // again.
            this.memoizedSerializedSize = size;
            return size;
        }
    }
}

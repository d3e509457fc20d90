package com.yy.sdk.report.entity;

import com.yy.protobuf.ByteString;
import com.yy.protobuf.CodedInputStream;
import com.yy.protobuf.CodedOutputStream;
import com.yy.protobuf.ExtensionRegistryLite;
import com.yy.protobuf.GeneratedMessageLite;
import com.yy.protobuf.Internal;
import com.yy.protobuf.InvalidProtocolBufferException;
import com.yy.protobuf.MessageLiteOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Holder for the report protocol types; only the nested types hold state.
 */
public final class ReportProtoc {

    /**
     * Read-only view of a list of SessionMessage entries; getSessionMessage(index) covers indexes
     * 0 to getSessionMessageCount() - 1.
     */
    public interface SessionMessageListOrBuilder extends MessageLiteOrBuilder {

        SessionMessage getSessionMessage(int index);

        int getSessionMessageCount();

        List<SessionMessage> getSessionMessageList();
    }

    /**
     * Read-only view of one key/value pair. hasKey and hasValue tell an unset field apart from one
     * set to a value equal to the default.
     */
    public interface KeyValueOrBuilder extends MessageLiteOrBuilder {

        String getKey();

        String getValue();

        boolean hasKey();

        boolean hasValue();
    }

    //事件
    public static final class Event extends GeneratedMessageLite implements EventOrBuilder {
        /**
         * Each string field holds either a String or a ByteString. The getters convert between the
         * two and store the result back, so a field's type can change on any read.
         */
        private Object act_;
        private Object ati_;
        /**
         * Presence bits: field number n uses bit 1 << (n - 1). For example, dur is field 7 and
         * uses 0x40, and contentid is field 13 and uses 0x1000.
         */
        private int bitField0_;
        private Object content_;
        private Object contentid_;
        private Object dty_;
        private Object dur_;
        private Object eidDesc_;
        private Object eid_;
        private List<KeyValue> ext_;
        private Object gam_;
        private Object gse_;
        private Object num_;
        private Object pro_;
        private Object sessionId_;

        /**
         * Returns the UTF-8 bytes of eidDesc. A String value is encoded once and replaced by the
         * bytes, so later writes do no re-encoding.
         */
        private ByteString getEidDescBytes() {
            java.lang.Object ref = eidDesc_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            eidDesc_ = b;
            return b;
        }

        /**
         * <code>optional string dur = 7;</code>
         */
        @Override
        public boolean hasDur() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        /**
         * <code>optional string dur = 7;</code>
         */
        @Override
        public String getDur() {
            // Returns the field as text. If it holds bytes, they are decoded as UTF-8.
            java.lang.Object ref = dur_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                // The decoded String replaces the bytes only when they are valid UTF-8. Otherwise
                // the field keeps the original bytes, so re-serializing does not turn malformed
                // sequences into replacement characters, and every call decodes again.
                if (Internal.isValidUtf8(bs)) {
                    dur_ = s;
                }
                return s;
            }
        }

        /**
         * <code>optional string dur = 7;</code>
         */
        private ByteString getDurBytes() {
            // Returns the field as bytes. A String value is encoded once and stored back as a
            // ByteString for later writes and size calculations.
            java.lang.Object ref = dur_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                dur_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }


        /**
         * <code>optional string num = 8;</code>
         */
        @Override
        public boolean hasNum() {
            // Bit 0x80 belongs to field 8. It must match the bit tested for num in writeTo and
            // getSerializedSize.
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }

        /**
         * <code>optional string num = 8;</code>
         */
        @Override
        public String getNum() {
            java.lang.Object ref = num_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    num_ = s;
                }
                return s;
            }
        }

        /**
         * <code>optional string num = 8;</code>
         */
        private ByteString getNumBytes() {
            java.lang.Object ref = num_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                num_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }


        /**
         * <code>optional string ati = 9;</code>
         */
        @Override
        public boolean hasAti() {
            // Bit 0x100 belongs to field 9.
            return ((bitField0_ & 0x00000100) == 0x00000100);
        }

        /**
         * <code>optional string ati = 9;</code>
         */
        @Override
        public String getAti() {
            java.lang.Object ref = ati_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    ati_ = s;
                }
                return s;
            }
        }

        /**
         * <code>optional string ati = 9;</code>
         */
        private ByteString getAtiBytes() {
            java.lang.Object ref = ati_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                ati_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }


        /**
         * <code>optional string gam = 10;</code>
         */
        @Override
        public boolean hasGam() {
            // Bit 0x200 belongs to field 10.
            return ((bitField0_ & 0x00000200) == 0x00000200);
        }

        /**
         * <code>optional string gam = 10;</code>
         */
        @Override
        public String getGam() {
            java.lang.Object ref = gam_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    gam_ = s;
                }
                return s;
            }
        }

        /**
         * <code>optional string gam = 10;</code>
         */
        private ByteString getGamBytes() {
            java.lang.Object ref = gam_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                gam_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }


        /**
         * <code>optional string gse = 11;</code>
         */
        @Override
        public boolean hasGse() {
            // Bit 0x400 belongs to field 11.
            return ((bitField0_ & 0x00000400) == 0x00000400);
        }

        /**
         * <code>optional string gse = 11;</code>
         */
        @Override
        public String getGse() {
            java.lang.Object ref = gse_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    gse_ = s;
                }
                return s;
            }
        }

        /**
         * <code>optional string gse = 11;</code>
         */
        private ByteString getGseBytes() {
            java.lang.Object ref = gse_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                gse_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }


        /**
         * <code>optional string content = 12;</code>
         */
        @Override
        public boolean hasContent() {
            // Bit 0x800 belongs to field 12.
            return ((bitField0_ & 0x00000800) == 0x00000800);
        }

        /**
         * <code>optional string content = 12;</code>
         */
        @Override
        public String getContent() {
            java.lang.Object ref = content_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    content_ = s;
                }
                return s;
            }
        }

        /**
         * <code>optional string content = 12;</code>
         */
        private ByteString getContentBytes() {
            java.lang.Object ref = content_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                content_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }


        /**
         * <code>optional string contentid = 13;</code>
         */
        @Override
        public boolean hasContentid() {
            // Bit 0x1000 belongs to field 13.
            return ((bitField0_ & 0x00001000) == 0x00001000);
        }

        /**
         * <code>optional string contentid = 13;</code>
         */
        @Override
        public String getContentid() {
            java.lang.Object ref = contentid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    contentid_ = s;
                }
                return s;
            }
        }

        /**
         * <code>optional string contentid = 13;</code>
         */
        private ByteString getContentidBytes() {
            java.lang.Object ref = contentid_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                contentid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }


        /**
         * <code>repeated KeyValue ext = 14;</code>
         */
        @Override
        public List<KeyValue> getExtList() {
            // Returns the internal list itself, not a copy. After initFields it is the immutable
            // empty list.
            return ext_;
        }

        /**
         * <code>repeated KeyValue ext = 14;</code>
         */
        public List<? extends KeyValueOrBuilder>
        getExtOrBuilderList() {
            // Returns the same list as getExtList. Every KeyValue is also a KeyValueOrBuilder.
            return ext_;
        }

        /**
         * <code>repeated KeyValue ext = 14;</code>
         */
        @Override
        public int getExtCount() {
            return ext_.size();
        }

        /**
         * <code>repeated KeyValue ext = 14;</code>
         */
        @Override
        public KeyValue getExt(int index) {
            // Throws IndexOutOfBoundsException unless 0 <= index < getExtCount().
            return ext_.get(index);
        }

        /**
         * <code>repeated KeyValue ext = 14;</code>
         */
        public KeyValueOrBuilder getExtOrBuilder(
                int index) {
            return ext_.get(index);
        }

        /**
         * Sets every string field to "" and ext to an immutable empty list, so getters never
         * return null for a field that was never set. Presence is tracked only by bitField0_, not
         * by these values.
         */
        private void initFields() {
            act_ = "";
            sessionId_ = "";
            dty_ = "";
            pro_ = "";
            eid_ = "";
            eidDesc_ = "";
            dur_ = "";
            num_ = "";
            ati_ = "";
            gam_ = "";
            gse_ = "";
            content_ = "";
            contentid_ = "";
            ext_ = java.util.Collections.emptyList();
        }

        /**
         * -1 means not yet computed, 1 means initialized, and 0 would mean not initialized.
         */
        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            // The cached answer is returned once it has been computed.
            if (isInitialized != -1) return isInitialized == 1;

            // This message has no required fields to check, so the result is always true.
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Runs and memoizes the size calculation before any bytes are written. The returned
            // value is not used here.
            getSerializedSize();
            // Fields are written in ascending field number, each only when its presence bit is
            // set. An unset field takes no bytes, even though its getter returns "".
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, getActBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getSessionIdBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(3, getDtyBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeBytes(4, getProBytes());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeBytes(5, getEidBytes());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeBytes(6, getEidDescBytes());
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeBytes(7, getDurBytes());
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                output.writeBytes(8, getNumBytes());
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                output.writeBytes(9, getAtiBytes());
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                output.writeBytes(10, getGamBytes());
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                output.writeBytes(11, getGseBytes());
            }
            if (((bitField0_ & 0x00000800) == 0x00000800)) {
                output.writeBytes(12, getContentBytes());
            }
            if (((bitField0_ & 0x00001000) == 0x00001000)) {
                output.writeBytes(13, getContentidBytes());
            }
            // Every ext entry is written under field 14, in list order. An empty list writes
            // nothing.
            for (int i = 0; i < ext_.size(); i++) {
                output.c(14, ext_.get(i));
            }
        }

        /**
         * -1 means not yet computed. The value is never reset after the first call, so it reflects
         * the fields as they were then.
         */
        private int memoizedSerializedSize = -1;

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            // Each condition here must match the same test in writeTo. Otherwise the memoized size
            // disagrees with the bytes actually written.
            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeBytesSize(1, getActBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBytesSize(2, getSessionIdBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeBytesSize(3, getDtyBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeBytesSize(4, getProBytes());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeBytesSize(5, getEidBytes());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream
                        .computeBytesSize(6, getEidDescBytes());
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += CodedOutputStream
                        .computeBytesSize(7, getDurBytes());
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                size += CodedOutputStream
                        .computeBytesSize(8, getNumBytes());
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                size += CodedOutputStream
                        .computeBytesSize(9, getAtiBytes());
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                size += CodedOutputStream
                        .computeBytesSize(10, getGamBytes());
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                size += CodedOutputStream
                        .computeBytesSize(11, getGseBytes());
            }
            if (((bitField0_ & 0x00000800) == 0x00000800)) {
                size += CodedOutputStream
                        .computeBytesSize(12, getContentBytes());
            }
            if (((bitField0_ & 0x00001000) == 0x00001000)) {
                size += CodedOutputStream
                        .computeBytesSize(13, getContentidBytes());
            }
            // Each ext entry adds its own size under field 14.
            for (int i = 0; i < ext_.size(); i++) {
                size += CodedOutputStream
                        .g(14, ext_.get(i));
            }
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected java.lang.Object writeReplace()
                throws java.io.ObjectStreamException {
            // Delegates Java serialization to the superclass.
            return super.writeReplace();
        }

        /**
         * Each parseFrom builds a new message from a fresh builder. Malformed input throws rather
         * than returning a partial message.
         */
        public static Event parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static Event parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry)
                    .buildParsed();
        }

        public static Event parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data).buildParsed();
        }

        public static Event parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return newBuilder().mergeFrom(data, extensionRegistry)
                    .buildParsed();
        }

        public static Event parseFrom(InputStream input)
                throws IOException {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static Event parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return newBuilder().mergeFrom(input, extensionRegistry)
                    .buildParsed();
        }

        /**
         * Reads one length-prefixed message from the stream. It returns null instead of a message
         * when mergeDelimitedFrom reports false.
         */
        public static Event parseDelimitedFrom(InputStream input)
                throws IOException {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(input)) {
                return builder.buildParsed();
            } else {
                return null;
            }
        }

        /**
         * Same as above, with an extension registry passed to the merge.
         */
        public static Event parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            Builder builder = newBuilder();
            if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
                return builder.buildParsed();
            } else {
                return null;
            }
        }

        /**
         * Reads from an already positioned CodedInputStream, starting at its current position.
         */
        public static Event parseFrom(CodedInputStream input)
                throws IOException {
            return newBuilder().mergeFrom(input).buildParsed();
        }

        public static Event parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return newBuilder().mergeFrom(input, extensionRegistry)
                    .buildParsed();
        }

        public static Builder newBuilder() {
            return Builder.createBuilder();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Starts a builder holding a merged copy of the prototype's set fields. Afterwards,
         * changes to the builder do not go through this method again.
         */
        public static Builder newBuilder(Event prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            // Returns a builder pre-filled from this message, which is the way to derive a
            // modified Event.
            return newBuilder(this);
        }
    }

    /**
     * Read access to Event. Each string field pairs a has method, which tests its presence bit,
     * with a getter that returns "" when the field is unset.
     */
    public interface EventOrBuilder extends MessageLiteOrBuilder {

        /**
         * <code>optional string act = 1;</code>
         */
        boolean hasAct();

        /**
         * <code>optional string act = 1;</code>
         */
        String getAct();

        /**
         * <code>optional string sessionId = 2;</code>
         */
        boolean hasSessionId();

        /**
         * <code>optional string sessionId = 2;</code>
         */
        String getSessionId();

        /**
         * <code>optional string dty = 3;</code>
         */
        boolean hasDty();

        /**
         * <code>optional string dty = 3;</code>
         */
        String getDty();

        /**
         * <code>optional string pro = 4;</code>
         */
        boolean hasPro();

        /**
         * <code>optional string pro = 4;</code>
         */
        String getPro();

        /**
         * <code>optional string eid = 5;</code>
         */
        boolean hasEid();

        /**
         * <code>optional string eid = 5;</code>
         */
        String getEid();

        /**
         * <code>optional string eidDesc = 6;</code>
         */
        boolean hasEidDesc();

        /**
         * <code>optional string eidDesc = 6;</code>
         */
        String getEidDesc();

        /**
         * <code>optional string dur = 7;</code>
         */
        boolean hasDur();

        /**
         * <code>optional string dur = 7;</code>
         */
        String getDur();

        /**
         * <code>optional string num = 8;</code>
         */
        boolean hasNum();

        /**
         * <code>optional string num = 8;</code>
         */
        String getNum();

        /**
         * <code>optional string ati = 9;</code>
         */
        boolean hasAti();

        /**
         * <code>optional string ati = 9;</code>
         */
        String getAti();

        /**
         * <code>optional string gam = 10;</code>
         */
        boolean hasGam();

        /**
         * <code>optional string gam = 10;</code>
         */
        String getGam();

        /**
         * <code>optional string gse = 11;</code>
         */
        boolean hasGse();

        /**
         * <code>optional string gse = 11;</code>
         */
        String getGse();

        /**
         * <code>optional string content = 12;</code>
         */
        boolean hasContent();

        /**
         * <code>optional string content = 12;</code>
         */
        String getContent();

        /**
         * <code>optional string contentid = 13;</code>
         */
        boolean hasContentid();

        /**
         * <code>optional string contentid = 13;</code>
         */
        String getContentid();

        /**
         * <code>repeated KeyValue ext = 14;</code>
         */
        List<KeyValue>
        getExtList();

        /**
         * <code>repeated KeyValue ext = 14;</code>
         */
        KeyValue getExt(int index);

        /**
         * <code>repeated KeyValue ext = 14;</code>
         */
        int getExtCount();
    }

}

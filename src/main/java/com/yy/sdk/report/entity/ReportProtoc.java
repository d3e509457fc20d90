package com.yy.sdk.report.entity;

import com.yy.protobuf.AbstractMessageLite;
import com.yy.protobuf.ByteString;
import com.yy.protobuf.CodedInputStream;
import com.yy.protobuf.CodedOutputStream;
import com.yy.protobuf.ExtensionRegistryLite;
import com.yy.protobuf.GeneratedMessageLite;
import com.yy.protobuf.InvalidProtocolBufferException;
import com.yy.protobuf.MessageLite;
import com.yy.protobuf.MessageLiteOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReportProtoc {
    /**
     * Holds nested message types only and is never instantiated.
     */
    private ReportProtoc() {
    }

    /**
     * This file declares no extensions, so nothing is registered.
     */
    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistry) {
    }

    public interface EventOrBuilder extends MessageLiteOrBuilder {
        String getAct();

        String getAti();

        String getContent();

        String getContentid();

        String getDty();

        String getDur();

        String getEid();

        String getEidDesc();

        KeyValue getExt(int index);

        int getExtCount();

        List<KeyValue> getExtList();

        String getGam();

        String getGse();

        String getNum();

        String getPro();

        String getSessionId();

        boolean hasAct();

        boolean hasAti();

        boolean hasContent();

        boolean hasContentid();

        boolean hasDty();

        boolean hasDur();

        boolean hasEid();

        boolean hasEidDesc();

        boolean hasGam();

        boolean hasGse();

        boolean hasNum();

        boolean hasPro();

        boolean hasSessionId();
    }

    public interface KeyValueOrBuilder extends MessageLiteOrBuilder {
        String getKey();

        String getValue();

        boolean hasKey();

        boolean hasValue();
    }

    public interface ReportOrBuilder extends MessageLiteOrBuilder {
        SessionMessage getSessionMessage(int index);

        int getSessionMessageCount();

        List<SessionMessage> getSessionMessageList();
    }

    public interface SessionMessageOrBuilder extends MessageLiteOrBuilder {
        Event getEvent(int index);

        int getEventCount();

        List<Event> getEventList();

        SessionData getSessionData();

        boolean hasSessionData();
    }

    public static final class DataPackage extends GeneratedMessageLite implements ReportOrBuilder {
        private static final DataPackage defaultInstance = new DataPackage(true);
        public static final int SESSIONMESSAGE_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        private List<SessionMessage> sessionMessage_;
        /**
         * -1 means unknown, 1 means initialized and 0 means not initialized. This message has no
         * required fields, so the first call always stores 1.
         */
        private byte memoizedIsInitialized = (byte) -1;
        /**
         * -1 means not yet computed. The message cannot change after it is built, so the first
         * computed size stays valid.
         */
        private int memoizedSerializedSize = -1;

        private DataPackage(DataPackageBuilder builder) {
            super(builder);
        }

        /**
         * Used only for the default instance. It skips the builder, and the static block below
         * gives it an empty list.
         */
        private DataPackage(boolean z) {
        }

        static {
            defaultInstance.initFields();
        }

        public static DataPackage getDefaultInstance() {
            return defaultInstance;
        }

        public DataPackage getDefaultInstanceForType() {
            return defaultInstance;
        }

        public List<SessionMessage> getSessionMessageList() {
            // Returns the stored list itself without copying. Lists set by buildPartial are either
            // Collections.emptyList(), an unmodifiable wrapper, or a list adopted from another
            // built message.
            return this.sessionMessage_;
        }

        public List<? extends SessionMessageOrBuilder> getSessionMessageOrBuilderList() {
            return this.sessionMessage_;
        }

        public int getSessionMessageCount() {
            return this.sessionMessage_.size();
        }

        public SessionMessage getSessionMessage(int index) {
            return this.sessionMessage_.get(index);
        }

        public SessionMessageOrBuilder getSessionMessageOrBuilder(int index) {
            return this.sessionMessage_.get(index);
        }

        private void initFields() {
            this.sessionMessage_ = Collections.emptyList();
        }

        public final boolean isInitialized() {
            byte cached = this.memoizedIsInitialized;
            if (cached != (byte) -1) {
                return cached == (byte) 1;
            } else {
                this.memoizedIsInitialized = (byte) 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            // Fills the memoized size before any field is written. For an empty list the size is 0
            // and nothing is written.
            getSerializedSize();
            for (int index = 0; index < this.sessionMessage_.size(); index++) {
                codedOutputStream.c(1, this.sessionMessage_.get(index));
            }
        }

        public int getSerializedSize() {
            int cached = this.memoizedSerializedSize;
            if (cached != -1) {
                return cached;
            }
            int size = 0;
            for (int index = 0; index < this.sessionMessage_.size(); index++) {
                size += CodedOutputStream.g(1, this.sessionMessage_.get(index));
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static DataPackage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return ((DataPackageBuilder) newBuilder().a(data)).buildParsed();
        }

        public static DataPackage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return ((DataPackageBuilder) newBuilder().a(data, extensionRegistry)).buildParsed();
        }

        public static DataPackage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return ((DataPackageBuilder) newBuilder().a(data)).buildParsed();
        }

        public static DataPackage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return ((DataPackageBuilder) newBuilder().a(data, extensionRegistry)).buildParsed();
        }

        public static DataPackage parseFrom(InputStream inputStream) throws IOException {
            return ((DataPackageBuilder) newBuilder().a(inputStream)).buildParsed();
        }

        public static DataPackage parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return ((DataPackageBuilder) newBuilder().a(inputStream, extensionRegistry)).buildParsed();
        }

        public static DataPackage parseDelimitedFrom(InputStream inputStream) throws IOException {
            DataPackageBuilder newBuilder = newBuilder();
            // Returns null instead of a message when b reports that nothing was read.
            if (newBuilder.b(inputStream)) {
                return newBuilder.buildParsed();
            }
            return null;
        }

        public static DataPackage parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            DataPackageBuilder newBuilder = newBuilder();
            if (newBuilder.b(inputStream, extensionRegistry)) {
                return newBuilder.buildParsed();
            }
            return null;
        }

        public static DataPackage parseFrom(CodedInputStream input) throws IOException {
            return ((DataPackageBuilder) newBuilder().a(input)).buildParsed();
        }

        public static DataPackage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return newBuilder().mergeFromStream(input, extensionRegistry).buildParsed();
        }

        public static DataPackageBuilder newBuilder() {
            return DataPackageBuilder.create();
        }

        public DataPackageBuilder newBuilderForType() {
            return newBuilder();
        }

        public static DataPackageBuilder newBuilder(DataPackage dataPackage) {
            return newBuilder().mergeFrom(dataPackage);
        }

        public DataPackageBuilder toBuilder() {
            return newBuilder(this);
        }

        public static final class DataPackageBuilder extends GeneratedMessageLite.Builder implements ReportOrBuilder {
            // Bit 0 is set while sessionMessage_ is a private mutable copy.
            private int bitField0_;
            private List<SessionMessage> sessionMessage_ = Collections.emptyList();

            private DataPackageBuilder() {
                initFields();
            }

            private static DataPackageBuilder create() {
                return new DataPackageBuilder();
            }

            public DataPackageBuilder clearBuilder() {
                super.c();
                this.sessionMessage_ = Collections.emptyList();
                // -2 is every bit except bit 0, so this only drops the mutable-copy flag.
                this.bitField0_ &= -2;
                return this;
            }

            public DataPackageBuilder cloneBuilder() {
                // buildPartial freezes the current list, so this builder and the clone share it
                // until either one is edited. Each of them copies on its own next change.
                return create().mergeFrom(buildPartial());
            }

            public DataPackage getDefaultDataPackage() {
                return DataPackage.getDefaultInstance();
            }

            public DataPackage build() {
                DataPackage dataPackage = buildPartial();
                if (!dataPackage.isInitialized()) {
                    throw a((MessageLite) dataPackage);
                }
                return dataPackage;
            }

            /**
             * Same as build, except that a missing-field failure is raised as
             * InvalidProtocolBufferException, which the parse methods declare.
             */
            private DataPackage buildParsed() throws InvalidProtocolBufferException {
                DataPackage dataPackage = buildPartial();
                if (!dataPackage.isInitialized()) {
                    throw a((MessageLite) dataPackage).asInvalidProtocolBufferException();
                }
                return dataPackage;
            }

            public DataPackage buildPartial() {
                DataPackage dataPackage = new DataPackage(this);
                // Freezing the list and clearing bit 0 hands it to the message without a copy. The
                // next edit on this builder then goes through ensureSessionMessageIsMutable, which
                // copies it first, so a built message never sees later changes.
                if ((this.bitField0_ & 1) == 1) {
                    this.sessionMessage_ = Collections.unmodifiableList(this.sessionMessage_);
                    this.bitField0_ &= -2;
                }
                dataPackage.sessionMessage_ = this.sessionMessage_;
                return dataPackage;
            }

            public DataPackageBuilder mergeFrom(DataPackage other) {
                // Identity check against the default instance: merging it adds nothing, so the
                // merge returns early.
                if (other == DataPackage.getDefaultInstance()) {
                    return this;
                }
                if (!other.sessionMessage_.isEmpty()) {
                    // When this builder holds nothing yet, it adopts the other message's list
                    // without copying. Clearing bit 0 makes the first later edit copy it rather
                    // than write into the other message's unmodifiable list.
                    if (this.sessionMessage_.isEmpty()) {
                        this.sessionMessage_ = other.sessionMessage_;
                        this.bitField0_ &= -2;
                    } else {
                        ensureSessionMessageIsMutable();
                        this.sessionMessage_.addAll(other.sessionMessage_);
                    }
                }
                return this;
            }

            public DataPackageBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                while (true) {
                    int tag = input.a();
                    // Tag 0 marks the end of the input. What was read so far stays merged into
                    // this builder.
                    if (tag == 0) {
                        return this;
                    }
                    // Tag 10 is field 1 (sessionMessage), length-delimited; anything else is an unknown field.
                    if (tag != 10) {
                        // When this call returns false, parsing stops here and keeps the entries
                        // already added.
                        if (!a(input, extensionRegistry, tag)) {
                            return this;
                        }
                        continue;
                    }
                    SessionMessage.Builder newBuilder = SessionMessage.newBuilder();
                    input.a(newBuilder, extensionRegistry);
                    // buildPartial is used so that a nested message is added without a per-entry
                    // initialization check. The check happens once, in buildParsed.
                    addSessionMessage(newBuilder.buildPartial());
                }
            }

            /**
             * Copy-on-write: copies the shared or unmodifiable list into a fresh ArrayList once,
             * then sets bit 0 so that later edits skip the copy.
             */
            private void ensureSessionMessageIsMutable() {
                if ((this.bitField0_ & 1) != 1) {
                    this.sessionMessage_ = new ArrayList<>(this.sessionMessage_);
                    this.bitField0_ |= 1;
                }
            }

            public List<SessionMessage> getSessionMessageList() {
                // The caller gets a read-only view, so the list cannot be changed behind the bit 0
                // flag.
                return Collections.unmodifiableList(this.sessionMessage_);
            }

            public int getSessionMessageCount() {
                return this.sessionMessage_.size();
            }

            public SessionMessage getSessionMessage(int index) {
                return this.sessionMessage_.get(index);
            }

            public DataPackageBuilder setSessionMessage(int index, SessionMessage sessionMessage) {
                if (sessionMessage == null) {
                    throw new NullPointerException();
                }
                ensureSessionMessageIsMutable();
                this.sessionMessage_.set(index, sessionMessage);
                return this;
            }

            /**
             * The builder is built with build(), so an uninitialized nested message throws here
             * instead of being stored.
             */
            public DataPackageBuilder setSessionMessage(int index, SessionMessage.Builder builder) {
                ensureSessionMessageIsMutable();
                this.sessionMessage_.set(index, builder.build());
                return this;
            }

            public DataPackageBuilder addSessionMessage(SessionMessage sessionMessage) {
                if (sessionMessage == null) {
                    throw new NullPointerException();
                }
                ensureSessionMessageIsMutable();
                this.sessionMessage_.add(sessionMessage);
                return this;
            }

            public DataPackageBuilder addSessionMessage(int index, SessionMessage sessionMessage) {
                if (sessionMessage == null) {
                    throw new NullPointerException();
                }
                ensureSessionMessageIsMutable();
                this.sessionMessage_.add(index, sessionMessage);
                return this;
            }

            public DataPackageBuilder addSessionMessage(SessionMessage.Builder builder) {
                ensureSessionMessageIsMutable();
                this.sessionMessage_.add(builder.build());
                return this;
            }

            public DataPackageBuilder addSessionMessage(int index, SessionMessage.Builder builder) {
                ensureSessionMessageIsMutable();
                this.sessionMessage_.add(index, builder.build());
                return this;
            }

            /**
             * Makes the list mutable first, so the bulk add never writes into a shared or
             * unmodifiable list.
             */
            public DataPackageBuilder addAllSessionMessage(Iterable<? extends SessionMessage> iterable) {
                ensureSessionMessageIsMutable();
                GeneratedMessageLite.Builder.a(iterable, this.sessionMessage_);
                return this;
            }

            public DataPackageBuilder clearSessionMessage() {
                this.sessionMessage_ = Collections.emptyList();
                this.bitField0_ &= -2;
                return this;
            }

            /**
             * Makes the list mutable before removing. An index out of range throws the list's
             * IndexOutOfBoundsException.
             */
            public DataPackageBuilder removeSessionMessage(int index) {
                ensureSessionMessageIsMutable();
                this.sessionMessage_.remove(index);
                return this;
            }

            private void initFields() {
            }

            /**
             * No field is required, so a builder is always ready to build.
             */
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public GeneratedMessageLite.Builder a(GeneratedMessageLite message) {
                return mergeFrom((DataPackage) message);
            }

            @Override
            public AbstractMessageLite.Builder a() {
                return cloneBuilder();
            }

            @Override
            public AbstractMessageLite.Builder a(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return mergeFromStream(input, extensionRegistry);
            }

            @Override
            public MessageLite.Builder b(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return mergeFromStream(input, extensionRegistry);
            }

            @Override
            public GeneratedMessageLite e() {
                return getDefaultDataPackage();
            }

            @Override
            public MessageLite getDefaultInstanceForType() {
                return getDefaultDataPackage();
            }

            @Override
            public MessageLite j() {
                return build();
            }

            @Override
            public MessageLite k() {
                return buildPartial();
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return cloneBuilder();
            }

            @Override
            public MessageLite.Builder b() {
                return cloneBuilder();
            }

            @Override
            public MessageLite.Builder f() {
                return clearBuilder();
            }

            @Override
            public GeneratedMessageLite.Builder c() {
                return clearBuilder();
            }

            @Override
            public GeneratedMessageLite.Builder d() {
                return cloneBuilder();
            }
        }
    }
}

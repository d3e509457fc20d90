/*
 * Defines the report messages as protocol-buffer-lite types that nest as a tree. DataPackage holds
 * repeated SessionMessage entries, and each SessionMessage holds one optional SessionData and
 * repeated Event entries; SessionData and Event both carry repeated KeyValue pairs. Each type is
 * immutable once built and has a nested builder: parsing reads tags from a CodedInputStream into
 * the builder, and buildPartial hands the builder's values and presence bits to a new message.
 * Presence of each optional field is one bit of an int mask. String fields are stored as either a
 * String or encoded bytes, and getters switch the form lazily. Messages memoize their serialized
 * size, and writeTo computes it before writing.
 */
package com.yy.sdk.report.entity;

import com.yy.protobuf.AbstractMessageLite;
import com.yy.protobuf.ByteString;
import com.yy.protobuf.CodedInputStream;
import com.yy.protobuf.CodedOutputStream;
import com.yy.protobuf.ExtensionRegistryLite;
import com.yy.protobuf.GeneratedMessageLite;
import com.yy.protobuf.Internal;
import com.yy.protobuf.InvalidProtocolBufferException;
import com.yy.protobuf.MessageLite;
import com.yy.protobuf.MessageLiteOrBuilder;
import com.yy.protobuf.b_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds only nested message types and static members; the private constructor keeps it from being
 * instantiated.
 */
public final class ReportProtoc {
    private ReportProtoc() {
    }

    /**
     * Has an empty body, so the given registry is left exactly as it was passed in.
     */
    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistry) {
    }

    /**
     * Read-only view shared by Event and Event.EventBuilder, so code that only reads can accept
     * either. Each hasX reports whether that optional string was set or parsed; getX returns the
     * empty-string default when it was not, so hasX is the only way to tell an unset field from
     * one set to "".
     */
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

    /**
     * Read view common to KeyValue and KeyValueBuilder over the two optional strings; hasKey and
     * hasValue separate unset fields from fields set to "".
     */
    public interface KeyValueOrBuilder extends MessageLiteOrBuilder {
        String getKey();

        String getValue();

        boolean hasKey();

        boolean hasValue();
    }

    /**
     * Implemented by DataPackage and its builder; exposes the repeated SessionMessage list that
     * makes up one report.
     */
    public interface ReportOrBuilder extends MessageLiteOrBuilder {
        SessionMessage getSessionMessage(int index);

        int getSessionMessageCount();

        List<SessionMessage> getSessionMessageList();
    }

    /**
     * Common read view of SessionMessage and its Builder: one optional SessionData plus the
     * repeated Event list.
     */
    public interface SessionMessageOrBuilder extends MessageLiteOrBuilder {
        Event getEvent(int index);

        int getEventCount();

        List<Event> getEventList();

        SessionData getSessionData();

        boolean hasSessionData();
    }

    /**
     * Top-level message whose only field is repeated field 1, a list of SessionMessage written as
     * length-delimited submessages in list order.
     */
    public static final class DataPackage extends GeneratedMessageLite implements ReportOrBuilder {
        /**
         * Shared empty instance built without a builder; the static block below gives it an empty
         * list. Merge methods compare against it by identity to skip work.
         */
        private static final DataPackage defaultInstance = new DataPackage(true);
        public static final int SESSIONMESSAGE_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        /**
         * Assigned by buildPartial, which always passes a read-only list (the shared empty list,
         * an unmodifiable wrapper, or a list taken from another built message), so later builder
         * edits cannot reach it.
         */
        private List<SessionMessage> sessionMessage_;
        /**
         * -1 means not yet checked and 1 means initialized; isInitialized fills it on its first
         * call.
         */
        private byte memoizedIsInitialized = (byte) -1;
        /**
         * -1 until getSerializedSize first runs; afterwards it holds the encoded byte count.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Called only from buildPartial, which assigns sessionMessage_ right after construction.
         */
        private DataPackage(DataPackageBuilder builder) {
            super(builder);
        }

        /**
         * Builds the default instance without a builder; the flag is ignored and the list stays
         * null until the static block calls initFields.
         */
        private DataPackage(boolean z) {
        }

        static {
            // Fills the default instance's list, so its getters and merge checks see an empty list
            // rather than null.
            defaultInstance.initFields();
        }

        public static DataPackage getDefaultInstance() {
            return defaultInstance;
        }

        public DataPackage getDefaultInstanceForType() {
            return defaultInstance;
        }

        public List<SessionMessage> getSessionMessageList() {
            return this.sessionMessage_;
        }

        /**
         * Returns the same list typed through the OrBuilder interface; no copy is made.
         */
        public List<? extends SessionMessageOrBuilder> getSessionMessageOrBuilderList() {
            return this.sessionMessage_;
        }

        public int getSessionMessageCount() {
            return this.sessionMessage_.size();
        }

        /**
         * An index outside 0 to count-1 throws IndexOutOfBoundsException from List.get.
         */
        public SessionMessage getSessionMessage(int index) {
            return this.sessionMessage_.get(index);
        }

        public SessionMessageOrBuilder getSessionMessageOrBuilder(int index) {
            return this.sessionMessage_.get(index);
        }

        /**
         * Run only for the default instance; built instances receive their list from the builder.
         */
        private void initFields() {
            this.sessionMessage_ = Collections.emptyList();
        }

        /**
         * No field is required, so the first call stores 1 and returns true; the cached byte
         * spares later calls the check.
         */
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
            // Computing the size first fills this message's cache and, through computeMessageSize,
            // each child's, so the length prefixes writeMessage needs are ready.
            getSerializedSize();
            // Every entry uses field number 1, so three session messages give three records with
            // tag 10 (1 << 3 | 2), in list order.
            for (int index = 0; index < this.sessionMessage_.size(); index++) {
                codedOutputStream.writeMessage(1, this.sessionMessage_.get(index));
            }
        }

        /**
         * Sums tag, length prefix and body of every SessionMessage; an empty list gives 0. The
         * result is cached because the list cannot change once built.
         */
        public int getSerializedSize() {
            int cached = this.memoizedSerializedSize;
            if (cached != -1) {
                return cached;
            }
            int size = 0;
            for (int index = 0; index < this.sessionMessage_.size(); index++) {
                size += CodedOutputStream.computeMessageSize(1, this.sessionMessage_.get(index));
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        /**
         * Hands Java serialization to the superclass's replacement object.
         */
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Feeds the bytes to a fresh builder through the inherited a(ByteString), then
         * buildParsed, which reports an uninitialized result as InvalidProtocolBufferException.
         */
        public static DataPackage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return ((DataPackageBuilder) newBuilder().a(data)).buildParsed();
        }

        /**
         * Same as the overload above, with the extension registry passed on to the builder.
         */
        public static DataPackage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return ((DataPackageBuilder) newBuilder().a(data, extensionRegistry)).buildParsed();
        }

        /**
         * Byte-array overload of the same parse path.
         */
        public static DataPackage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return ((DataPackageBuilder) newBuilder().a(data)).buildParsed();
        }

        public static DataPackage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return ((DataPackageBuilder) newBuilder().a(data, extensionRegistry)).buildParsed();
        }

        /**
         * Reads from a plain InputStream through the inherited a(InputStream) before building.
         */
        public static DataPackage parseFrom(InputStream inputStream) throws IOException {
            return ((DataPackageBuilder) newBuilder().a(inputStream)).buildParsed();
        }

        public static DataPackage parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            return ((DataPackageBuilder) newBuilder().a(inputStream, extensionRegistry)).buildParsed();
        }

        /**
         * Returns null instead of a message when the inherited b(inputStream) returns false;
         * otherwise builds the parsed result.
         */
        public static DataPackage parseDelimitedFrom(InputStream inputStream) throws IOException {
            DataPackageBuilder newBuilder = newBuilder();
            if (newBuilder.b(inputStream)) {
                return newBuilder.buildParsed();
            }
            return null;
        }

        /**
         * Registry-taking variant of the delimited parse, with the same null result when b returns
         * false.
         */
        public static DataPackage parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            DataPackageBuilder newBuilder = newBuilder();
            if (newBuilder.b(inputStream, extensionRegistry)) {
                return newBuilder.buildParsed();
            }
            return null;
        }

        /**
         * CodedInputStream overload routed through the inherited a(CodedInputStream).
         */
        public static DataPackage parseFrom(CodedInputStream input) throws IOException {
            return ((DataPackageBuilder) newBuilder().a(input)).buildParsed();
        }

        /**
         * Calls mergeFromStream directly, which reads tags until tag 0 or until the inherited
         * a(input, registry, tag) returns false.
         */
        public static DataPackage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return newBuilder().mergeFromStream(input, extensionRegistry).buildParsed();
        }

        /**
         * Each call gives an independent builder that starts with an empty list.
         */
        public static DataPackageBuilder newBuilder() {
            return DataPackageBuilder.create();
        }

        public DataPackageBuilder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Starts from the given message's list; mergeFrom shares that list instead of copying, so
         * the first edit in the new builder makes the copy.
         */
        public static DataPackageBuilder newBuilder(DataPackage dataPackage) {
            return newBuilder().mergeFrom(dataPackage);
        }

        /**
         * Returns a new builder seeded with this message; this message itself is not changed by
         * edits to it.
         */
        public DataPackageBuilder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Mutable counterpart of DataPackage. Its list is shared with other messages until the
         * first edit and frozen again by buildPartial, so a built message never sees later builder
         * changes.
         */
        public static final class DataPackageBuilder extends GeneratedMessageLite.Builder implements ReportOrBuilder {
            // Bit 0 is set while sessionMessage_ is a private mutable copy.
            private int bitField0_;
            /**
             * Starts as the shared empty list; ensureSessionMessageIsMutable swaps in an ArrayList
             * before any change.
             */
            private List<SessionMessage> sessionMessage_ = Collections.emptyList();

            /**
             * initFields is empty, so construction leaves the list empty and bit 0 clear.
             */
            private DataPackageBuilder() {
                initFields();
            }

            private static DataPackageBuilder create() {
                return new DataPackageBuilder();
            }

            /**
             * Calls the superclass's c() and then drops the list and the private-copy bit; -2 is
             * ~1, so the mask clears only bit 0.
             */
            public DataPackageBuilder clearBuilder() {
                super.c();
                this.sessionMessage_ = Collections.emptyList();
                this.bitField0_ &= -2;
                return this;
            }

            public DataPackageBuilder cloneBuilder() {
                // Builds a partial message, which freezes this builder's list, and merges it into
                // a new builder; both builders then share the frozen list until either one edits.
                return create().mergeFrom(buildPartial());
            }

            public DataPackage getDefaultDataPackage() {
                return DataPackage.getDefaultInstance();
            }

            /**
             * Throws what the inherited a(MessageLite) returns when the result is not initialized;
             * with no required fields the check passes, so build returns the same as buildPartial.
             */
            public DataPackage build() {
                DataPackage dataPackage = buildPartial();
                if (!dataPackage.isInitialized()) {
                    throw a((MessageLite) dataPackage);
                }
                return dataPackage;
            }

            /**
             * Used by the static parse methods; makes the same check as build but throws the
             * checked InvalidProtocolBufferException.
             */
            private DataPackage buildParsed() throws InvalidProtocolBufferException {
                DataPackage dataPackage = buildPartial();
                if (!dataPackage.isInitialized()) {
                    throw a((MessageLite) dataPackage).asInvalidProtocolBufferException();
                }
                return dataPackage;
            }

            /**
             * If bit 0 shows a private ArrayList, wraps it read-only and clears the bit, so the
             * next edit copies it; the message and the builder then hold the same list object.
             */
            public DataPackage buildPartial() {
                DataPackage dataPackage = new DataPackage(this);
                if ((this.bitField0_ & 1) == 1) {
                    this.sessionMessage_ = Collections.unmodifiableList(this.sessionMessage_);
                    this.bitField0_ &= -2;
                }
                dataPackage.sessionMessage_ = this.sessionMessage_;
                return dataPackage;
            }

            /**
             * Appends the other message's entries after this builder's; passing the default
             * instance returns at once.
             */
            public DataPackageBuilder mergeFrom(DataPackage other) {
                if (other == DataPackage.getDefaultInstance()) {
                    return this;
                }
                if (!other.sessionMessage_.isEmpty()) {
                    // Taking the other list by reference is enough because it is read-only;
                    // clearing bit 0 makes the next edit copy it first.
                    if (this.sessionMessage_.isEmpty()) {
                        this.sessionMessage_ = other.sessionMessage_;
                        this.bitField0_ &= -2;
                    } else {
                        // With 2 entries here and 3 in other, the builder ends with 5, its own
                        // first.
                        ensureSessionMessageIsMutable();
                        this.sessionMessage_.addAll(other.sessionMessage_);
                    }
                }
                return this;
            }

            public DataPackageBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                // Reads one tag at a time until readTag returns 0; other tags go to the inherited
                // a(input, extensionRegistry, tag), and a false result returns the builder as read
                // so far.
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    // Tag 10 is field 1 (sessionMessage), length-delimited; anything else is an unknown field.
                    if (tag != 10) {
                        if (!a(input, extensionRegistry, tag)) {
                            return this;
                        }
                        continue;
                    }
                    // A fresh builder per record means each tag-10 record becomes its own
                    // SessionMessage; buildPartial skips the initialization check for the nested
                    // message.
                    SessionMessage.Builder newBuilder = SessionMessage.newBuilder();
                    input.readMessage(newBuilder, extensionRegistry);
                    addSessionMessage(newBuilder.buildPartial());
                }
            }

            /**
             * Copies the current list, shared or empty, into a new ArrayList once; bit 0 then
             * marks the copy as private, so later calls skip copying.
             */
            private void ensureSessionMessageIsMutable() {
                if ((this.bitField0_ & 1) != 1) {
                    this.sessionMessage_ = new ArrayList<>(this.sessionMessage_);
                    this.bitField0_ |= 1;
                }
            }

            /**
             * Callers get a read-only view; changes go through the set, add and remove methods
             * below.
             */
            public List<SessionMessage> getSessionMessageList() {
                return Collections.unmodifiableList(this.sessionMessage_);
            }

            public int getSessionMessageCount() {
                return this.sessionMessage_.size();
            }

            public SessionMessage getSessionMessage(int index) {
                return this.sessionMessage_.get(index);
            }

            /**
             * Rejects null before touching the list; an index outside 0 to size-1 throws from
             * List.set after the private copy has been made.
             */
            public DataPackageBuilder setSessionMessage(int index, SessionMessage sessionMessage) {
                if (sessionMessage == null) {
                    throw new NullPointerException();
                }
                ensureSessionMessageIsMutable();
                this.sessionMessage_.set(index, sessionMessage);
                return this;
            }

            /**
             * Calls build() on the given builder, so its state is captured at this call and later
             * changes to that builder are not seen.
             */
            public DataPackageBuilder setSessionMessage(int index, SessionMessage.Builder builder) {
                ensureSessionMessageIsMutable();
                this.sessionMessage_.set(index, builder.build());
                return this;
            }

            /**
             * Rejects null, then appends to the private copy.
             */
            public DataPackageBuilder addSessionMessage(SessionMessage sessionMessage) {
                if (sessionMessage == null) {
                    throw new NullPointerException();
                }
                ensureSessionMessageIsMutable();
                this.sessionMessage_.add(sessionMessage);
                return this;
            }

            /**
             * Inserts at index and shifts later entries right; index may equal the size to append.
             */
            public DataPackageBuilder addSessionMessage(int index, SessionMessage sessionMessage) {
                if (sessionMessage == null) {
                    throw new NullPointerException();
                }
                ensureSessionMessageIsMutable();
                this.sessionMessage_.add(index, sessionMessage);
                return this;
            }

            /**
             * Appends the result of builder.build(), a snapshot taken at this call.
             */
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
             * Makes the list private, then passes the iterable and the list to the inherited
             * static GeneratedMessageLite.Builder.a.
             */
            public DataPackageBuilder addAllSessionMessage(Iterable<? extends SessionMessage> iterable) {
                ensureSessionMessageIsMutable();
                GeneratedMessageLite.Builder.a(iterable, this.sessionMessage_);
                return this;
            }

            /**
             * Swaps in the shared empty list instead of clearing in place, so a list already held
             * by a built message stays intact.
             */
            public DataPackageBuilder clearSessionMessage() {
                this.sessionMessage_ = Collections.emptyList();
                this.bitField0_ &= -2;
                return this;
            }

            /**
             * Copies first, so removing an entry never alters a list a built message holds.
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

            /**
             * The short-named overrides from here to the end of the class map the inherited
             * builder methods onto the typed ones: merging, cloning, parsing, clearing, building
             * and default lookup.
             */
            @Override
            public GeneratedMessageLite.Builder a(GeneratedMessageLite message) {
                // Casts its argument, so a message of another type throws ClassCastException.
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

            /**
             * b(CodedInputStream, ...) parses the same way as a(...); both call mergeFromStream.
             */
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

            /**
             * j() returns the checked build(), while k() returns the unchecked buildPartial().
             */
            @Override
            public MessageLite j() {
                return build();
            }

            @Override
            public MessageLite k() {
                return buildPartial();
            }

            /**
             * Returns a builder copy instead of calling Object.clone, so
             * CloneNotSupportedException does not arise here.
             */
            @Override
            public Object clone() throws CloneNotSupportedException {
                return cloneBuilder();
            }

            @Override
            public MessageLite.Builder b() {
                return cloneBuilder();
            }

            /**
             * f() and c() both clear; clearBuilder calls super.c(), the superclass version, not
             * this override, so there is no recursion.
             */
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

  public interface SessionMessageListOrBuilder
      extends MessageLiteOrBuilder {

    SessionMessage getSessionMessage(int index);

    int getSessionMessageCount();

    List<SessionMessage> getSessionMessageList();
  }

  /**
   * Read view shared by SessionData and its builder: thirty optional strings, each with a hasX
   * presence test, plus the repeated ext list of KeyValue pairs.
   */
  public interface SessionDataOrBuilder
      extends MessageLiteOrBuilder {

    boolean hasAppkey();

    String getAppkey();

    boolean hasYyuid();

    String getYyuid();

    boolean hasUdbid();

    String getUdbid();

    boolean hasMid();

    String getMid();

    boolean hasDty();

    String getDty();

    boolean hasMachine();

    String getMachine();

    boolean hasOs();

    String getOs();

    boolean hasBve();

    String getBve();

    boolean hasUve();

    String getUve();

    boolean hasIve();

    String getIve();

    boolean hasNetType();

    String getNetType();

    boolean hasSessionId();

    String getSessionId();

    boolean hasAti();

    String getAti();

    boolean hasSdkVer();

    String getSdkVer();

    boolean hasGam();

    String getGam();

    boolean hasPro();

    String getPro();

    boolean hasRef();

    String getRef();

    boolean hasPlatform();

    String getPlatform();

    boolean hasRsoDesc();

    String getRsoDesc();

    boolean hasCha();

    String getCha();

    boolean hasChannelDesc();

    String getChannelDesc();

    boolean hasRso();

    String getRso();

    boolean hasLla();

    String getLla();

    boolean hasGse();

    String getGse();

    boolean hasAct();

    String getAct();

    boolean hasSessionType();

    String getSessionType();

    boolean hasSco();

    String getSco();

    boolean hasSre();

    String getSre();

    boolean hasPas();

    String getPas();

    boolean hasRefDesc();

    String getRefDesc();

    java.util.List<KeyValue> 
        getExtList();
    KeyValue getExt(int index);

    int getExtCount();
  }

  /**
   * Session attributes as fields 1 to 30, all length-delimited strings, plus field 31, a repeated
   * KeyValue list. Presence bit n of bitField0_ belongs to field n+1; for example field 20 (ive)
   * uses 1 << 19 = 524288.
   */
  public static final class SessionData extends
      GeneratedMessageLite implements SessionDataOrBuilder {
        /**
         * Called from SessionDataBuilder.buildPartial, which fills every field and the presence
         * mask right after.
         */
        private SessionData(SessionData.SessionDataBuilder builder) {
            super(builder);
        }

        /**
         * Used only for the default instance; strings stay null until the static block runs
         * initFields.
         */
        private SessionData(boolean noInit) {
        }

        private static final long serialVersionUID = 0L;
        /**
         * Shared empty instance; clear methods in the builder read its "" values as defaults, and
         * mergeFrom skips it by identity.
         */
        private static final SessionData defaultInstance = new SessionData(true);

        static {
            defaultInstance.initFields();
        }

        public static SessionData getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public SessionData getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Field numbers match the write order in writeTo and the parser's tags: tag = number * 8 +
         * 2, so ACT (1) is read as tag 10 and EXT (31) as tag 250.
         */
        public static final int ACT_FIELD_NUMBER = 1;
        public static final int SESSION_ID_FIELD_NUMBER = 2;
        public static final int DTY_FIELD_NUMBER = 3;
        public static final int SESSION_TYPE_FIELD_NUMBER = 4;
        public static final int MID_FIELD_NUMBER = 5;
        public static final int PAS_FIELD_NUMBER = 6;
        public static final int YYUID_FIELD_NUMBER = 7;
        public static final int UDBID_FIELD_NUMBER = 8;
        public static final int APPKEY_FIELD_NUMBER = 9;
        public static final int PLATFORM_FIELD_NUMBER = 10;
        public static final int PRO_FIELD_NUMBER = 11;
        public static final int GAM_FIELD_NUMBER = 12;
        public static final int GSE_FIELD_NUMBER = 13;
        public static final int RSO_FIELD_NUMBER = 14;
        public static final int RSO_DESC_FIELD_NUMBER = 15;
        public static final int CHA_FIELD_NUMBER = 16;
        public static final int CHANNEL_DESC_FIELD_NUMBER = 17;
        public static final int REF_FIELD_NUMBER = 18;
        public static final int REF_DESC_FIELD_NUMBER = 19;
        public static final int IVE_FIELD_NUMBER = 20;
        public static final int UVE_FIELD_NUMBER = 21;
        public static final int BVE_FIELD_NUMBER = 22;
        public static final int LLA_FIELD_NUMBER = 23;
        public static final int OS_FIELD_NUMBER = 24;
        public static final int SCO_FIELD_NUMBER = 25;
        public static final int SRE_FIELD_NUMBER = 26;
        public static final int MACHINE_FIELD_NUMBER = 27;
        public static final int NET_TYPE_FIELD_NUMBER = 28;
        public static final int SDK_VER_FIELD_NUMBER = 29;
        public static final int ATI_FIELD_NUMBER = 30;
        public static final int EXT_FIELD_NUMBER = 31;
        /**
         * Presence bits 0 to 29, one per string field in field-number order; assigned by the
         * builder's buildPartial.
         */
        private int bitField0_;
        /**
         * Field 1; holds a String or its ByteString form, and the two getters below swap the form
         * in place.
         */
        private Object act_;

        @Override
        public boolean hasAct() {
            // Bit 0 set means field 1 was set or parsed, even when its value is "".
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        // Each field holds either a String or its UTF-8 bytes; the decoded
        // String is cached only when the bytes are valid UTF-8.
        @Override
        public String getAct() {
            Object ref = act_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                // Bytes that fail the check stay stored as bytes, so writeTo emits exactly the
                // bytes that were read.
                if (Internal.isValidUtf8(bs)) {
                    act_ = s;
                }
                return s;
            }
        }

        // Converts a cached String back to bytes and keeps the bytes.
        private com.yy.protobuf.ByteString getActBytes() {
            Object ref = act_;
            if (ref instanceof String) {
                // writeTo and getSerializedSize both call this; storing the bytes lets the second
                // call reuse them instead of encoding again.
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                act_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        /**
         * Field 2, presence bit 1; same String-or-bytes storage as act_.
         */
        private Object sessionId_;

        @Override
        public boolean hasSessionId() {
            // Bit 1 (value 2) marks field 2 as set.
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        @Override
        public String getSessionId() {
            Object ref = sessionId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                // A valid decoding replaces the bytes, so later getSessionId calls return the
                // cached String without decoding.
                if (Internal.isValidUtf8(bs)) {
                    sessionId_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getSessionIdBytes() {
            Object ref = sessionId_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                sessionId_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object dty_;

        @Override
        public boolean hasDty() {
            // Bit 2 (value 4) belongs to field 3, dty.
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        @Override
        public String getDty() {
            Object ref = dty_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    dty_ = s;
                }
                return s;
            }
        }

        /**
         * Encodes a stored String once and keeps the result for writing field 3.
         */
        private com.yy.protobuf.ByteString getDtyBytes() {
            Object ref = dty_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                dty_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object sessionType_;

        @Override
        public boolean hasSessionType() {
            // Bit 3 (value 8) belongs to field 4, sessionType.
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        @Override
        public String getSessionType() {
            Object ref = sessionType_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    sessionType_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getSessionTypeBytes() {
            Object ref = sessionType_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                sessionType_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object mid_;

        @Override
        public boolean hasMid() {
            // Bit 4 (value 16) belongs to field 5, mid.
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        @Override
        public String getMid() {
            Object ref = mid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    mid_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getMidBytes() {
            Object ref = mid_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                mid_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object pas_;

        @Override
        public boolean hasPas() {
            // Bit 5 (value 32) belongs to field 6, pas.
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        @Override
        public String getPas() {
            Object ref = pas_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    pas_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getPasBytes() {
            Object ref = pas_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                pas_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object yyuid_;

        @Override
        public boolean hasYyuid() {
            // Bit 6 (value 64) belongs to field 7, yyuid.
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        @Override
        public String getYyuid() {
            Object ref = yyuid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    yyuid_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getYyuidBytes() {
            Object ref = yyuid_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                yyuid_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object udbid_;

        @Override
        public boolean hasUdbid() {
            // Bit 7 (value 128) belongs to field 8, udbid.
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }

        @Override
        public String getUdbid() {
            Object ref = udbid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    udbid_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getUdbidBytes() {
            Object ref = udbid_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                udbid_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object appkey_;

        @Override
        public boolean hasAppkey() {
            // Bit 8 (value 256) belongs to field 9, appkey.
            return ((bitField0_ & 0x00000100) == 0x00000100);
        }

        @Override
        public String getAppkey() {
            Object ref = appkey_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    appkey_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getAppkeyBytes() {
            Object ref = appkey_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                appkey_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object platform_;

        @Override
        public boolean hasPlatform() {
            // Bit 9 (value 512) belongs to field 10, platform.
            return ((bitField0_ & 0x00000200) == 0x00000200);
        }

        @Override
        public String getPlatform() {
            Object ref = platform_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    platform_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getPlatformBytes() {
            Object ref = platform_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                platform_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object pro_;

        @Override
        public boolean hasPro() {
            // Bit 10 (value 1024) belongs to field 11, pro.
            return ((bitField0_ & 0x00000400) == 0x00000400);
        }

        @Override
        public String getPro() {
            Object ref = pro_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    pro_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getProBytes() {
            Object ref = pro_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                pro_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object gam_;

        @Override
        public boolean hasGam() {
            // Bit 11 (value 2048) belongs to field 12, gam.
            return ((bitField0_ & 0x00000800) == 0x00000800);
        }

        @Override
        public String getGam() {
            Object ref = gam_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    gam_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getGamBytes() {
            Object ref = gam_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                gam_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object gse_;

        @Override
        public boolean hasGse() {
            // Bit 12 (value 4096) belongs to field 13, gse.
            return ((bitField0_ & 0x00001000) == 0x00001000);
        }

        @Override
        public String getGse() {
            Object ref = gse_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    gse_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getGseBytes() {
            Object ref = gse_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                gse_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object rso_;

        @Override
        public boolean hasRso() {
            // The literal 0x000002000 has an extra leading zero but equals 0x2000 = 8192, bit 13,
            // for field 14 (rso).
            return ((bitField0_ & 0x00002000) == 0x000002000);
        }

        @Override
        public String getRso() {
            Object ref = rso_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    rso_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getRsoBytes() {
            Object ref = rso_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                rso_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object rsoDesc_;

        @Override
        public boolean hasRsoDesc() {
            // Bit 14 (value 16384) belongs to field 15, rsoDesc.
            return ((bitField0_ & 0x00004000) == 0x00004000);
        }

        @Override
        public String getRsoDesc() {
            Object ref = rsoDesc_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    rsoDesc_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getRsoDescBytes() {
            Object ref = rsoDesc_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                rsoDesc_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object cha_;

        @Override
        public boolean hasCha() {
            // Bit 15 (value 32768) belongs to field 16, cha, the first field whose tag (130) takes
            // two varint bytes.
            return ((bitField0_ & 0x00008000) == 0x00008000);
        }

        @Override
        public String getCha() {
            Object ref = cha_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    cha_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getChaBytes() {
            Object ref = cha_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                cha_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object channelDesc_;

        @Override
        public boolean hasChannelDesc() {
            // Bit 16 (value 65536) belongs to field 17, channelDesc.
            return ((bitField0_ & 0x00010000) == 0x00010000);
        }

        @Override
        public String getChannelDesc() {
            Object ref = channelDesc_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    channelDesc_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getChannelDescBytes() {
            Object ref = channelDesc_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                channelDesc_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object ref_;

        @Override
        public boolean hasRef() {
            // Bit 17 (value 131072) belongs to field 18, ref.
            return ((bitField0_ & 0x00020000) == 0x00020000);
        }

        @Override
        public String getRef() {
            Object ref = ref_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    ref_ = s;
                }
                return s;
            }
        }

        private com.yy.protobuf.ByteString getRefBytes() {
            Object ref = ref_;
            if (ref instanceof String) {
                com.yy.protobuf.ByteString b = com.yy.protobuf.ByteString.copyFromUtf8((String) ref);
                ref_ = b;
                return b;
            } else {
                return (com.yy.protobuf.ByteString) ref;
            }
        }

        private Object refDesc_;

        @Override
        public boolean hasRefDesc() {
            // Bit 18 (value 262144) belongs to field 19, refDesc.
            return ((bitField0_ & 0x00040000) == 0x00040000);
        }

        @Override
        public String getRefDesc() {
            Object ref = refDesc_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.yy.protobuf.ByteString bs = (com.yy.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                if (Internal.isValidUtf8(bs)) {
                    refDesc_ = s;
                }
                return s;
            }
        }

        /**
         * Fields 20 to 30 use the same String-or-bytes storage; their has, get and byte-getter
         * methods follow below.
         */
        private Object ive_;

        private Object uve_;

        private Object bve_;

        private Object lla_;

        private Object os_;

        private Object sco_;

        private Object sre_;

        private Object machine_;

        private Object netType_;

        private Object sdkVer_;

        private Object ati_;

        /**
         * Repeated field 31; buildPartial assigns a read-only list, the same way DataPackage
         * receives its list.
         */
        private List<KeyValue> ext_;

        /**
         * -1 until isInitialized first runs, then 1.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * -1 until getSerializedSize first runs; it is not reset afterwards.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Byte getter for field 19; keeps the encoded form once made.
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
            // 524288 is 1 << 19, the bit for field 20 (ive).
            return (this.bitField0_ & 524288) == 524288;
        }

        @Override
        public String getIve() {
            Object ive_ = this.ive_;
            if (ive_ instanceof String) {
                return (String) ive_;
            }
            com.yy.protobuf.ByteString bytes = (com.yy.protobuf.ByteString) ive_;
            String s = bytes.toStringUtf8();
            if (Internal.isValidUtf8(bytes)) {
                this.ive_ = s;
            }
            return s;
        }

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
            // 1048576 is 1 << 20, the bit for field 21 (uve).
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
            // 2097152 is 1 << 21, the bit for field 22 (bve).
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
            // 4194304 is 1 << 22, the bit for field 23 (lla).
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
            // 8388608 is 1 << 23, the bit for field 24 (os).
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
            // 16777216 is 1 << 24, the bit for field 25 (sco).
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
            // 33554432 is 1 << 25, the bit for field 26 (sre).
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
            // 67108864 is 1 << 26, the bit for field 27 (machine).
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
            // 134217728 is 1 << 27, the bit for field 28 (netType).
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
            // 268435456 is 1 << 28, the bit for field 29 (sdkVer).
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
            // 536870912 is 1 << 29, the bit for field 30 (ati), the highest presence bit in the
            // message.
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
            // Returns the stored list itself; it is read-only, so callers cannot change the
            // message through it.
            return this.ext_;
        }

        public List<? extends ReportProtoc.KeyValueOrBuilder> getExtOrBuilderList() {
            return this.ext_;
        }

        @Override
        public int getExtCount() {
            // No presence bit exists for ext; an empty list means nothing was set.
            return this.ext_.size();
        }

        @Override
        public KeyValue getExt(int index) {
            return this.ext_.get(index);
        }

        public ReportProtoc.KeyValueOrBuilder getExtOrBuilder(int index) {
            return this.ext_.get(index);
        }

        /**
         * Run only for the default instance; every string starts as "" and ext as the empty list,
         * which is what getters report for unset fields.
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

        @Override
        public final boolean isInitialized() {
            // No field is required, so this only caches the answer true.
            byte memoizedIsInitialized = this.memoizedIsInitialized;
            if (memoizedIsInitialized != -1) {
                return memoizedIsInitialized == 1;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            // Fills the size caches first, as in DataPackage.writeTo, so nested KeyValue lengths
            // are ready.
            getSerializedSize();
            // Fields are written only when their bit is set, in number order 1 to 30; a field set
            // to "" still produces a tag and a zero length.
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
            // Ext entries go last, one field-31 record per KeyValue in list order.
            for (int i = 0; i < this.ext_.size(); i++) {
                codedOutputStream.writeMessage(31, this.ext_.get(i));
            }
        }

        @Override
        public int getSerializedSize() {
            int size;
            int memoizedSerializedSize = this.memoizedSerializedSize;
            if (memoizedSerializedSize != -1) {
                return memoizedSerializedSize;
            }
            // The first term starts the sum, so size is 0 here when field 1 is unset; if it holds
            // "ab" the term is 1 tag byte + 1 length byte + 2 data bytes = 4.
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
            // From field 16 on the tag (16 * 8 + 2 = 130) needs two varint bytes, so each field
            // from here costs one byte more than fields 1 to 15 with the same text.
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
            // Each ext entry adds its tag (two bytes for field 31), a length prefix and the
            // KeyValue's own size.
            for (int i = 0; i < this.ext_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(31, this.ext_.get(i));
            }
            // Cached for the message's lifetime; nothing resets memoizedSerializedSize after
            // construction.
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * The parse overloads mirror DataPackage's: feed a fresh builder through an inherited a or
         * b method, then buildParsed.
         */
        public static SessionData parseFrom(com.yy.protobuf.b_2 data) throws InvalidProtocolBufferException {
            return ((SessionDataBuilder) newBuilder().a(data)).buildParsed();
        }

        public static SessionData parseFrom(com.yy.protobuf.b_2 data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return ((SessionDataBuilder) newBuilder().a(data, extensionRegistry)).buildParsed();
        }

        public static SessionData parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return ((SessionDataBuilder) newBuilder().a(data)).buildParsed();
        }

        public static SessionData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return ((SessionDataBuilder) newBuilder().a(data, extensionRegistry)).buildParsed();
        }

        public static SessionData parseFrom(InputStream input) throws IOException {
            return ((SessionDataBuilder) newBuilder().a(input)).buildParsed();
        }

        public static SessionData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return ((SessionDataBuilder) newBuilder().a(input, extensionRegistry)).buildParsed();
        }

        /**
         * Returns null when the inherited b(input) returns false.
         */
        public static SessionData parseDelimitedFrom(InputStream input) throws IOException {
            SessionDataBuilder builder = newBuilder();
            if (builder.b(input)) {
                return builder.buildParsed();
            }
            return null;
        }

        public static SessionData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            SessionDataBuilder builder = newBuilder();
            if (builder.b(input, extensionRegistry)) {
                return builder.buildParsed();
            }
            return null;
        }

        public static SessionData parseFrom(CodedInputStream input) throws IOException {
            return ((SessionDataBuilder) newBuilder().a(input)).buildParsed();
        }

        public static SessionData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Calls the builder's tag switch, mergeFrom(CodedInputStream, ExtensionRegistryLite),
            // directly.
            return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
        }

        /**
         * Each call yields an independent builder with every string "" and no presence bits.
         */
        public static SessionDataBuilder newBuilder() {
            return SessionDataBuilder.create();
        }

        @Override
        public SessionDataBuilder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies each field the prototype has set through the setters, so presence bits carry
         * over; the ext list is shared until first edited.
         */
        public static SessionDataBuilder newBuilder(SessionData prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public SessionDataBuilder toBuilder() {
            // Starts a new builder from this message; edits to it leave this message unchanged.
            return newBuilder(this);
        }

        /**
         * Mutable counterpart of SessionData. Its string getters convert stored bytes to a String
         * through e() and keep it without any UTF-8 check. Bit 30 (0x40000000) of bitField0_ marks
         * ext_ as a private copy rather than a presence bit.
         */
        public static final class SessionDataBuilder extends GeneratedMessageLite.a_2 implements SessionDataOrBuilder {
            /**
             * Bits 0 to 29 record which strings are set, bit 30 that ext_ is a private ArrayList;
             * buildPartial copies only bits 0 to 29 to the message.
             */
            private int bitField0_;
            private Object brand_ = "";

            /**
             * Field 3, bit 2 (value 4); holds a String or the bytes read from input.
             */
            private Object dty_ = "";
            @Override
            public String getDty() {
                // The first call replaces stored bytes with their decoded String, so later calls
                // return that same String.
                Object ref = dty_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    dty_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object sessionType_ = "";
            @Override
            public boolean hasSessionType() {
                // Bit 3 (value 8) marks field 4, sessionType, as set.
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }
            @Override
            public String getSessionType() {
                // Converts stored bytes once and keeps the String, as getDty does.
                Object ref = sessionType_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    sessionType_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object mid_ = "";
            @Override
            public boolean hasMid() {
                // Bit 4 (value 16) marks field 5, mid, as set.
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }
            @Override
            public String getMid() {
                Object ref = mid_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    mid_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object pas_ = "";
            @Override
            public boolean hasPas() {
                // Bit 5 (value 32) marks field 6, pas, as set.
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }
            @Override
            public String getPas() {
                Object ref = pas_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    pas_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object yyuid_ = "";
            @Override
            public boolean hasYyuid() {
                // Bit 6 (value 64) marks field 7, yyuid, as set.
                return ((bitField0_ & 0x00000040) == 0x00000040);
            }
            @Override
            public String getYyuid() {
                Object ref = yyuid_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    yyuid_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object udbid_ = "";
            @Override
            public boolean hasUdbid() {
                // Bit 7 (value 128) marks field 8, udbid, as set.
                return ((bitField0_ & 0x00000080) == 0x00000080);
            }
            @Override
            public String getUdbid() {
                Object ref = udbid_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    udbid_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object appkey_ = "";
            @Override
            public boolean hasAppkey() {
                // Bit 8 (value 256) marks field 9, appkey, as set.
                return ((bitField0_ & 0x00000100) == 0x00000100);
            }
            @Override
            public String getAppkey() {
                Object ref = appkey_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    appkey_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object platform_ = "";
            @Override
            public boolean hasPlatform() {
                // Bit 9 (value 512) marks field 10, platform, as set.
                return ((bitField0_ & 0x00000200) == 0x00000200);
            }
            @Override
            public String getPlatform() {
                Object ref = platform_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    platform_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object pro_ = "";
            @Override
            public boolean hasPro() {
                // Bit 10 (value 1024) marks field 11, pro, as set.
                return ((bitField0_ & 0x00000400) == 0x00000400);
            }
            @Override
            public String getPro() {
                Object ref = pro_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    pro_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object gam_ = "";
            @Override
            public boolean hasGam() {
                // Bit 11 (value 2048) marks field 12, gam, as set.
                return ((bitField0_ & 0x00000800) == 0x00000800);
            }
            @Override
            public String getGam() {
                Object ref = gam_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    gam_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object gse_ = "";
            @Override
            public boolean hasGse() {
                // Bit 12 (value 4096) marks field 13, gse, as set.
                return ((bitField0_ & 0x00001000) == 0x00001000);
            }
            @Override
            public String getGse() {
                Object ref = gse_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    gse_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object rso_ = "";
            @Override
            public boolean hasRso() {
                // Bit 13 (value 8192) marks field 14, rso, as set.
                return ((bitField0_ & 0x00002000) == 0x00002000);
            }
            @Override
            public String getRso() {
                Object ref = rso_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    rso_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object rsoDesc_ = "";
            @Override
            public boolean hasRsoDesc() {
                // Bit 14 (value 16384) marks field 15, rsoDesc, as set.
                return ((bitField0_ & 0x00004000) == 0x00004000);
            }

            @Override
            public String getRsoDesc() {
                Object ref = rsoDesc_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    rsoDesc_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object cha_ = "";
            @Override
            public boolean hasCha() {
                // Bit 15 (value 32768) marks field 16, cha, as set.
                return ((bitField0_ & 0x00008000) == 0x00008000);
            }
            @Override
            public String getCha() {
                Object ref = cha_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    cha_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object channelDesc_ = "";
            @Override
            public boolean hasChannelDesc() {
                // Bit 16 (value 65536) marks field 17, channelDesc, as set.
                return ((bitField0_ & 0x00010000) == 0x00010000);
            }
            @Override
            public String getChannelDesc() {
                Object ref = channelDesc_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    channelDesc_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object ref_ = "";
            @Override
            public boolean hasRef() {
                // Bit 17 (value 131072) marks field 18, ref, as set.
                return ((bitField0_ & 0x00020000) == 0x00020000);
            }

            @Override
            public String getRef() {
                Object ref = ref_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    ref_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object refDesc_ = "";
            @Override
            public boolean hasRefDesc() {
                // Bit 18 (value 262144) marks field 19, refDesc, as set.
                return ((bitField0_ & 0x00040000) == 0x00040000);
            }
            @Override
            public String getRefDesc() {
                Object ref = refDesc_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    refDesc_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object ive_ = "";
            @Override
            public boolean hasIve() {
                // Bit 19 (0x80000) marks field 20, ive, as set.
                return ((bitField0_ & 0x00080000) == 0x00080000);
            }
            @Override
            public String getIve() {
                Object ref = ive_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    ive_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object uve_ = "";
            @Override
            public boolean hasUve() {
                // Bit 20 (0x100000) marks field 21, uve, as set.
                return ((bitField0_ & 0x00100000) == 0x00100000);
            }
            @Override
            public String getUve() {
                Object ref = uve_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    uve_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object bve_ = "";
            @Override
            public boolean hasBve() {
                // Bit 21 (0x200000) marks field 22, bve, as set.
                return ((bitField0_ & 0x00200000) == 0x00200000);
            }

            @Override
            public String getBve() {
                Object ref = bve_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    bve_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object lla_ = "";
            @Override
            public boolean hasLla() {
                // Bit 22 (0x400000) marks field 23, lla, as set.
                return ((bitField0_ & 0x00400000) == 0x00400000);
            }

            @Override
            public String getLla() {
                Object ref = lla_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    lla_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object os_ = "";
            @Override
            public boolean hasOs() {
                // Bit 23 (0x800000) marks field 24, os, as set.
                return ((bitField0_ & 0x00800000) == 0x00800000);
            }
            @Override
            public String getOs() {
                Object ref = os_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    os_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object sco_ = "";
            @Override
            public boolean hasSco() {
                // Bit 24 (0x1000000) marks field 25, sco, as set.
                return ((bitField0_ & 0x01000000) == 0x01000000);
            }
            @Override
            public String getSco() {
                Object ref = sco_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    sco_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            private Object sre_ = "";
            @Override
            public boolean hasSre() {
                // Bit 25 (0x2000000) marks field 26, sre, as set.
                return ((bitField0_ & 0x02000000) == 0x02000000);
            }

            @Override
            public String getSre() {
                Object ref = sre_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    sre_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Rejects null, since clearDty expresses an absent value; bit 2 is set even for "", so
             * the field is then written with zero length.
             */
            public SessionDataBuilder setDty(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                dty_ = value;

                return this;
            }
            /**
             * Clears bit 2 and restores the default instance's "", so field 3 is skipped on write.
             */
            public SessionDataBuilder clearDty() {
                bitField0_ = (bitField0_ & ~0x00000004);
                dty_ = SessionData.getDefaultInstance().getDty();

                return this;
            }
            /**
             * Package-private; stores bytes as given without a null check, and getDty converts
             * them on first read.
             */
            void setDtyBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00000004;
                dty_ = value;

            }


            /**
             * Null throws before any state changes; any other value, "" included, sets bit 3.
             */
            public SessionDataBuilder setSessionType(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                sessionType_ = value;

                return this;
            }

            /**
             * ~0x8 clears only bit 3; the value goes back to the default instance's "".
             */
            public SessionDataBuilder clearSessionType() {
                bitField0_ = (bitField0_ & ~0x00000008);
                sessionType_ = SessionData.getDefaultInstance().getSessionType();

                return this;
            }

            /**
             * Stores the bytes untouched and sets bit 3; no check is made on them.
             */
            void setSessionTypeBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00000008;
                sessionType_ = value;

            }

            /**
             * Sets bit 4 and stores the String, replacing any bytes that were parsed earlier.
             */
            public SessionDataBuilder setMid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                mid_ = value;

                return this;
            }
            /**
             * Drops bit 4 and restores "" from the default instance.
             */
            public SessionDataBuilder clearMid() {
                bitField0_ = (bitField0_ & ~0x00000010);
                mid_ = SessionData.getDefaultInstance().getMid();

                return this;
            }

            /**
             * Byte form of setMid; conversion waits for getMid.
             */
            void setMidBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00000010;
                mid_ = value;

            }

            /**
             * Sets bit 5; null throws NullPointerException and leaves the builder unchanged.
             */
            public SessionDataBuilder setPas(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000020;
                pas_ = value;

                return this;
            }
            /**
             * Drops bit 5 and restores "".
             */
            public SessionDataBuilder clearPas() {
                bitField0_ = (bitField0_ & ~0x00000020);
                pas_ = SessionData.getDefaultInstance().getPas();

                return this;
            }
            /**
             * Byte form of setPas, stored without conversion.
             */
            void setPasBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00000020;
                pas_ = value;

            }
            /**
             * Sets bit 6 for field 7; null is rejected.
             */
            public SessionDataBuilder setYyuid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000040;
                yyuid_ = value;

                return this;
            }
            /**
             * Drops bit 6 and restores "".
             */
            public SessionDataBuilder clearYyuid() {
                bitField0_ = (bitField0_ & ~0x00000040);
                yyuid_ = SessionData.getDefaultInstance().getYyuid();

                return this;
            }
            /**
             * Byte form of setYyuid, stored without conversion.
             */
            void setYyuidBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00000040;
                yyuid_ = value;

            }
            /**
             * Sets bit 7 for field 8; null is rejected.
             */
            public SessionDataBuilder setUdbid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000080;
                udbid_ = value;

                return this;
            }
            /**
             * Drops bit 7 and restores "".
             */
            public SessionDataBuilder clearUdbid() {
                bitField0_ = (bitField0_ & ~0x00000080);
                udbid_ = SessionData.getDefaultInstance().getUdbid();

                return this;
            }
            /**
             * Byte form of setUdbid, stored without conversion.
             */
            void setUdbidBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00000080;
                udbid_ = value;

            }
            /**
             * Sets bit 8 for field 9; null is rejected.
             */
            public SessionDataBuilder setAppkey(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000100;
                appkey_ = value;

                return this;
            }
            /**
             * Drops bit 8 and restores "".
             */
            public SessionDataBuilder clearAppkey() {
                bitField0_ = (bitField0_ & ~0x00000100);
                appkey_ = SessionData.getDefaultInstance().getAppkey();

                return this;
            }
            /**
             * Byte form of setAppkey, stored without conversion.
             */
            void setAppkeyBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00000100;
                appkey_ = value;

            }
            /**
             * Sets bit 9 for field 10; null is rejected.
             */
            public SessionDataBuilder setPlatform(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000200;
                platform_ = value;

                return this;
            }
            /**
             * Drops bit 9 and restores "".
             */
            public SessionDataBuilder clearPlatform() {
                bitField0_ = (bitField0_ & ~0x00000200);
                platform_ = SessionData.getDefaultInstance().getPlatform();

                return this;
            }
            /**
             * Byte form of setPlatform, stored without conversion.
             */
            void setPlatformBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00000200;
                platform_ = value;

            }
            /**
             * Sets bit 10 for field 11; null is rejected.
             */
            public SessionDataBuilder setPro(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000400;
                pro_ = value;

                return this;
            }
            /**
             * Drops bit 10 and restores "".
             */
            public SessionDataBuilder clearPro() {
                bitField0_ = (bitField0_ & ~0x00000400);
                pro_ = SessionData.getDefaultInstance().getPro();

                return this;
            }
            /**
             * Byte form of setPro, stored without conversion.
             */
            void setProBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00000400;
                pro_ = value;

            }
            /**
             * Sets bit 11 for field 12; null is rejected.
             */
            public SessionDataBuilder setGam(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000800;
                gam_ = value;

                return this;
            }
            /**
             * Drops bit 11 and restores "".
             */
            public SessionDataBuilder clearGam() {
                bitField0_ = (bitField0_ & ~0x00000800);
                gam_ = SessionData.getDefaultInstance().getGam();

                return this;
            }
            /**
             * Byte form of setGam, stored without conversion.
             */
            void setGamBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00000800;
                gam_ = value;

            }
            /**
             * Sets bit 12 for field 13; null is rejected.
             */
            public SessionDataBuilder setGse(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00001000;
                gse_ = value;

                return this;
            }
            /**
             * Drops bit 12 and restores "".
             */
            public SessionDataBuilder clearGse() {
                bitField0_ = (bitField0_ & ~0x00001000);
                gse_ = SessionData.getDefaultInstance().getGse();

                return this;
            }
            /**
             * Byte form of setGse, stored without conversion.
             */
            void setGseBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00001000;
                gse_ = value;

            }
            /**
             * Sets bit 13 for field 14; null is rejected.
             */
            public SessionDataBuilder setRso(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00002000;
                rso_ = value;

                return this;
            }
            /**
             * Drops bit 13 and restores "".
             */
            public SessionDataBuilder clearRso() {
                bitField0_ = (bitField0_ & ~0x00002000);
                rso_ = SessionData.getDefaultInstance().getRso();

                return this;
            }
            /**
             * Byte form of setRso, stored without conversion.
             */
            void setRsoBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00002000;
                rso_ = value;

            }
            /**
             * Sets bit 14 for field 15; null is rejected.
             */
            public SessionDataBuilder setRsoDesc(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00004000;
                rsoDesc_ = value;

                return this;
            }
            /**
             * Drops bit 14 and restores "".
             */
            public SessionDataBuilder clearRsoDesc() {
                bitField0_ = (bitField0_ & ~0x00004000);
                rsoDesc_ = SessionData.getDefaultInstance().getRsoDesc();

                return this;
            }
            /**
             * Byte form of setRsoDesc, stored without conversion.
             */
            void setRsoDescBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00004000;
                rsoDesc_ = value;

            }
            /**
             * Sets bit 15 for field 16; null is rejected.
             */
            public SessionDataBuilder setCha(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00008000;
                cha_ = value;

                return this;
            }
            /**
             * Drops bit 15 and restores "".
             */
            public SessionDataBuilder clearCha() {
                bitField0_ = (bitField0_ & ~0x00008000);
                cha_ = SessionData.getDefaultInstance().getCha();

                return this;
            }
            /**
             * Byte form of setCha, stored without conversion.
             */
            void setChaBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00008000;
                cha_ = value;

            }
            /**
             * Sets bit 16 for field 17; null is rejected.
             */
            public SessionDataBuilder setChannelDesc(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00010000;
                channelDesc_ = value;

                return this;
            }
            /**
             * Drops bit 16 and restores "".
             */
            public SessionDataBuilder clearChannelDesc() {
                bitField0_ = (bitField0_ & ~0x00010000);
                channelDesc_ = SessionData.getDefaultInstance().getChannelDesc();

                return this;
            }
            /**
             * Byte form of setChannelDesc, stored without conversion.
             */
            void setChannelDescBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00010000;
                channelDesc_ = value;

            }
            /**
             * Sets bit 17 for field 18; null is rejected.
             */
            public SessionDataBuilder setRef(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00020000;
                ref_ = value;

                return this;
            }
            /**
             * Drops bit 17 and restores "".
             */
            public SessionDataBuilder clearRef() {
                bitField0_ = (bitField0_ & ~0x00020000);
                ref_ = SessionData.getDefaultInstance().getRef();

                return this;
            }
            /**
             * Byte form of setRef, stored without conversion.
             */
            void setRefBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00020000;
                ref_ = value;

            }
            /**
             * Sets bit 18 for field 19; null is rejected.
             */
            public SessionDataBuilder setRefDesc(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00040000;
                refDesc_ = value;

                return this;
            }
            /**
             * Drops bit 18 and restores "".
             */
            public SessionDataBuilder clearRefDesc() {
                bitField0_ = (bitField0_ & ~0x00040000);
                refDesc_ = SessionData.getDefaultInstance().getRefDesc();

                return this;
            }
            /**
             * Byte form of setRefDesc, stored without conversion.
             */
            void setRefDescBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00040000;
                refDesc_ = value;

            }
            /**
             * Sets bit 19 for field 20; null is rejected.
             */
            public SessionDataBuilder setIve(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00080000;
                ive_ = value;

                return this;
            }
            /**
             * Drops bit 19 and restores "".
             */
            public SessionDataBuilder clearIve() {
                bitField0_ = (bitField0_ & ~0x00080000);
                ive_ = SessionData.getDefaultInstance().getIve();

                return this;
            }
            /**
             * Byte form of setIve, stored without conversion.
             */
            void setIveBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00080000;
                ive_ = value;

            }
            /**
             * Sets bit 20 for field 21; null is rejected.
             */
            public SessionDataBuilder setUve(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00100000;
                uve_ = value;

                return this;
            }
            /**
             * Drops bit 20 and restores "".
             */
            public SessionDataBuilder clearUve() {
                bitField0_ = (bitField0_ & ~0x00100000);
                uve_ = SessionData.getDefaultInstance().getUve();

                return this;
            }
            /**
             * Byte form of setUve, stored without conversion.
             */
            void setUveBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00100000;
                uve_ = value;

            }
            /**
             * Sets bit 21 for field 22; null is rejected.
             */
            public SessionDataBuilder setBve(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00200000;
                bve_ = value;

                return this;
            }
            /**
             * Drops bit 21 and restores "".
             */
            public SessionDataBuilder clearBve() {
                bitField0_ = (bitField0_ & ~0x00200000);
                bve_ = SessionData.getDefaultInstance().getBve();

                return this;
            }
            /**
             * Byte form of setBve, stored without conversion.
             */
            void setBveBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00200000;
                bve_ = value;

            }
            /**
             * Sets bit 22 for field 23; null is rejected.
             */
            public SessionDataBuilder setLla(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00400000;
                lla_ = value;

                return this;
            }
            /**
             * Drops bit 22 and restores "".
             */
            public SessionDataBuilder clearLla() {
                bitField0_ = (bitField0_ & ~0x00400000);
                lla_ = SessionData.getDefaultInstance().getLla();

                return this;
            }
            /**
             * Byte form of setLla, stored without conversion.
             */
            void setLlaBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00400000;
                lla_ = value;

            }
            /**
             * Sets bit 23 for field 24; null is rejected.
             */
            public SessionDataBuilder setOs(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00800000;
                os_ = value;

                return this;
            }
            /**
             * Drops bit 23 and restores "".
             */
            public SessionDataBuilder clearOs() {
                bitField0_ = (bitField0_ & ~0x00800000);
                os_ = SessionData.getDefaultInstance().getOs();

                return this;
            }
            /**
             * Byte form of setOs, stored without conversion.
             */
            void setOsBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x00800000;
                os_ = value;

            }
            /**
             * Sets bit 24 for field 25; null is rejected.
             */
            public SessionDataBuilder setSco(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x01000000;
                sco_ = value;

                return this;
            }
            /**
             * Drops bit 24 and restores "".
             */
            public SessionDataBuilder clearSco() {
                bitField0_ = (bitField0_ & ~0x01000000);
                sco_ = SessionData.getDefaultInstance().getSco();

                return this;
            }
            /**
             * Byte form of setSco, stored without conversion.
             */
            void setScoBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x01000000;
                sco_ = value;

            }
            /**
             * Sets bit 25 for field 26; null is rejected.
             */
            public SessionDataBuilder setSre(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x02000000;
                sre_ = value;

                return this;
            }
            /**
             * Drops bit 25 and restores "".
             */
            public SessionDataBuilder clearSre() {
                bitField0_ = (bitField0_ & ~0x02000000);
                sre_ = SessionData.getDefaultInstance().getSre();

                return this;
            }
            /**
             * Byte form of setSre, stored without conversion.
             */
            void setSreBytes(com.yy.protobuf.ByteString value) {
                bitField0_ |= 0x02000000;
                sre_ = value;

            }
            @Override
            public boolean hasMachine() {
                // Bit 26 (0x4000000) marks field 27, machine, as set.
                return ((bitField0_ & 0x04000000) == 0x04000000);
            }
            @Override
            public String getMachine() {
                // Converts stored bytes once through toStringUtf8 and keeps the String.
                Object ref = machine_;
                if (!(ref instanceof String)) {
                    com.yy.protobuf.ByteString bs =
                            (com.yy.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    machine_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * Sets bit 26 for field 27; null is rejected.
             */
            public SessionDataBuilder setMachine(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x04000000;
                machine_ = value;

                return this;
            }
            /**
             * Drops bit 26 and restores "".
             */
            public SessionDataBuilder clearMachine() {
                bitField0_ = (bitField0_ & ~0x04000000);
                machine_ = SessionData.getDefaultInstance().getMachine();

                return this;
            }
            /**
             * Field initializers run before the constructor body, so these fields start as "" or
             * an empty list even though they are declared after the methods that use them.
             */
            private Object machine_ = "";
            private Object stringValue27_ = "";
            private Object stringValue28_ = "";
            private Object stringValue29_ = "";
            private List<KeyValue> keyValue_ = Collections.emptyList();
            private Object act_ = "";
            private Object ati_ = "";
            /**
             * Repeated field 31; stays a shared read-only list until ensureExtIsMutable copies it
             * and sets bit 30.
             */
            private List<KeyValue> ext_ = Collections.emptyList();
            private Object netType_ = "";
            private Object sdkVer_ = "";
            private Object sessionId_ = "";

            // Overrides of the protobuf library's builder methods, delegating to the typed versions below.
            @Override
            public GeneratedMessageLite.a_2 a(GeneratedMessageLite message) {
                // Casts its argument, so a message of another type throws ClassCastException.
                return mergeFrom((SessionData) message);
            }

            @Override
            public com.yy.protobuf.a_2.a_3 a() {
                return cloneBuilder();
            }

            @Override
            public com.yy.protobuf.a_2.a_3 a(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Both stream-reading overrides, a(...) here and b(...) below, call the tag switch
                // in mergeFrom.
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public MessageLite.Builder b() {
                return cloneBuilder();
            }

            @Override
            public MessageLite.Builder b(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public GeneratedMessageLite.a_2 c() {
                // c() and f() both clear; clear() itself calls super.c(), the superclass version,
                // so there is no recursion.
                return clear();
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return cloneBuilder();
            }

            @Override
            public GeneratedMessageLite.a_2 d() {
                return cloneBuilder();
            }

            @Override
            public GeneratedMessageLite e() {
                return getDefaultSessionData();
            }

            @Override
            public MessageLite.Builder f() {
                return clear();
            }

            @Override
            public MessageLite getDefaultInstanceForType() {
                return getDefaultSessionData();
            }

            @Override
            public MessageLite j() {
                // j() returns the checked build(), k() the unchecked buildPartial().
                return build();
            }

            @Override
            public MessageLite k() {
                return buildPartial();
            }

            private SessionDataBuilder() {
                // maybeForceBuilderInitialization has an empty body, so the field initializers
                // alone set the starting state.
                maybeForceBuilderInitialization();
            }

            private static SessionDataBuilder create() {
                return new SessionDataBuilder();
            }

            public SessionDataBuilder clear() {
                // Resets every string to "" and clears its bit in turn; each mask is the
                // complement of one bit, e.g. -3 is ~2 for bit 1.
                super.c();
                this.act_ = "";
                this.bitField0_ &= -2;
                this.sessionId_ = "";
                this.bitField0_ &= -3;
                this.dty_ = "";
                this.bitField0_ &= -5;
                this.sessionType_ = "";
                this.bitField0_ &= -9;
                this.mid_ = "";
                this.bitField0_ &= -17;
                this.pas_ = "";
                this.bitField0_ &= -33;
                this.yyuid_ = "";
                this.bitField0_ &= -65;
                this.udbid_ = "";
                this.bitField0_ &= -129;
                this.appkey_ = "";
                this.bitField0_ &= -257;
                this.platform_ = "";
                this.bitField0_ &= -513;
                this.pro_ = "";
                this.bitField0_ &= -1025;
                this.gam_ = "";
                this.bitField0_ &= -2049;
                this.gse_ = "";
                this.bitField0_ &= -4097;
                this.rso_ = "";
                this.bitField0_ &= -8193;
                this.rsoDesc_ = "";
                this.bitField0_ &= -16385;
                this.cha_ = "";
                this.bitField0_ &= -32769;
                this.channelDesc_ = "";
                this.bitField0_ &= -65537;
                this.ref_ = "";
                this.bitField0_ &= -131073;
                this.refDesc_ = "";
                this.bitField0_ &= -262145;
                this.ive_ = "";
                this.bitField0_ &= -524289;
                this.uve_ = "";
                this.bitField0_ &= -1048577;
                this.bve_ = "";
                this.bitField0_ &= -2097153;
                this.lla_ = "";
                this.bitField0_ &= -4194305;
                this.os_ = "";
                this.bitField0_ &= -8388609;
                this.sco_ = "";
                this.bitField0_ &= -16777217;
                this.sre_ = "";
                this.bitField0_ &= -33554433;
                this.machine_ = "";
                this.bitField0_ &= -67108865;
                this.netType_ = "";
                this.bitField0_ &= -134217729;
                this.sdkVer_ = "";
                this.bitField0_ &= -268435457;
                this.ati_ = "";
                this.bitField0_ &= -536870913;
                this.ext_ = Collections.emptyList();
                // -1073741825 is ~0x40000000, which drops the private-copy mark so the next ext
                // edit copies the fresh empty list.
                this.bitField0_ &= -1073741825;
                return this;
            }

            public SessionDataBuilder cloneBuilder() {
                // buildPartial freezes this builder's ext list, so the copy and this builder share
                // it until either edits.
                return create().mergeFrom(buildPartial());
            }

            public SessionData getDefaultSessionData() {
                return SessionData.getDefaultInstance();
            }

            public SessionData build() {
                // With no required fields the check passes, so build returns the buildPartial
                // result; otherwise the inherited a(MessageLite) supplies the exception.
                SessionData result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw a((MessageLite) result);
            }

            private SessionData buildParsed() throws InvalidProtocolBufferException {
                // Parsing path version of build, throwing the checked
                // InvalidProtocolBufferException instead.
                SessionData result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw a((MessageLite) result).asInvalidProtocolBufferException();
            }

            public SessionData buildPartial() {
                // Copies all thirty value references and rebuilds the presence mask bit by bit,
                // leaving bit 30 out; with bits 0 and 2 set in the builder the message gets 5.
                SessionData result = new SessionData(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                // Values are copied whether or not their bit is set; an unset field's value is
                // simply never written, since writeTo checks the bit.
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                result.act_ = this.act_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.sessionId_ = this.sessionId_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.dty_ = this.dty_;
                if ((from_bitField0_ & 8) == 8) {
                    to_bitField0_ |= 8;
                }
                result.sessionType_ = this.sessionType_;
                if ((from_bitField0_ & 16) == 16) {
                    to_bitField0_ |= 16;
                }
                result.mid_ = this.mid_;
                if ((from_bitField0_ & 32) == 32) {
                    to_bitField0_ |= 32;
                }
                result.pas_ = this.pas_;
                if ((from_bitField0_ & 64) == 64) {
                    to_bitField0_ |= 64;
                }
                result.yyuid_ = this.yyuid_;
                if ((from_bitField0_ & 128) == 128) {
                    to_bitField0_ |= 128;
                }
                result.udbid_ = this.udbid_;
                if ((from_bitField0_ & 256) == 256) {
                    to_bitField0_ |= 256;
                }
                result.appkey_ = this.appkey_;
                if ((from_bitField0_ & 512) == 512) {
                    to_bitField0_ |= 512;
                }
                result.platform_ = this.platform_;
                if ((from_bitField0_ & 1024) == 1024) {
                    to_bitField0_ |= 1024;
                }
                result.pro_ = this.pro_;
                if ((from_bitField0_ & 2048) == 2048) {
                    to_bitField0_ |= 2048;
                }
                result.gam_ = this.gam_;
                if ((from_bitField0_ & 4096) == 4096) {
                    to_bitField0_ |= 4096;
                }
                result.gse_ = this.gse_;
                if ((from_bitField0_ & 8192) == 8192) {
                    to_bitField0_ |= 8192;
                }
                result.rso_ = this.rso_;
                if ((from_bitField0_ & 16384) == 16384) {
                    to_bitField0_ |= 16384;
                }
                result.rsoDesc_ = this.rsoDesc_;
                if ((from_bitField0_ & 32768) == 32768) {
                    to_bitField0_ |= 32768;
                }
                result.cha_ = this.cha_;
                if ((from_bitField0_ & 65536) == 65536) {
                    to_bitField0_ |= 65536;
                }
                result.channelDesc_ = this.channelDesc_;
                if ((from_bitField0_ & 131072) == 131072) {
                    to_bitField0_ |= 131072;
                }
                result.ref_ = this.ref_;
                if ((from_bitField0_ & 262144) == 262144) {
                    to_bitField0_ |= 262144;
                }
                result.refDesc_ = this.refDesc_;
                if ((from_bitField0_ & 524288) == 524288) {
                    to_bitField0_ |= 524288;
                }
                result.ive_ = this.ive_;
                if ((from_bitField0_ & 1048576) == 1048576) {
                    to_bitField0_ |= 1048576;
                }
                result.uve_ = this.uve_;
                if ((from_bitField0_ & 2097152) == 2097152) {
                    to_bitField0_ |= 2097152;
                }
                result.bve_ = this.bve_;
                if ((from_bitField0_ & 4194304) == 4194304) {
                    to_bitField0_ |= 4194304;
                }
                result.lla_ = this.lla_;
                if ((from_bitField0_ & 8388608) == 8388608) {
                    to_bitField0_ |= 8388608;
                }
                result.os_ = this.os_;
                if ((from_bitField0_ & 16777216) == 16777216) {
                    to_bitField0_ |= 16777216;
                }
                result.sco_ = this.sco_;
                if ((from_bitField0_ & 33554432) == 33554432) {
                    to_bitField0_ |= 33554432;
                }
                result.sre_ = this.sre_;
                if ((from_bitField0_ & 67108864) == 67108864) {
                    to_bitField0_ |= 67108864;
                }
                result.machine_ = this.machine_;
                if ((from_bitField0_ & 134217728) == 134217728) {
                    to_bitField0_ |= 134217728;
                }
                result.netType_ = this.netType_;
                if ((from_bitField0_ & 268435456) == 268435456) {
                    to_bitField0_ |= 268435456;
                }
                result.sdkVer_ = this.sdkVer_;
                if ((from_bitField0_ & 536870912) == 536870912) {
                    to_bitField0_ |= 536870912;
                }
                result.ati_ = this.ati_;
                // If the builder owns a private ext copy, it is frozen and the bit cleared, so the
                // message and builder share an unmodifiable list until the next edit copies it.
                if ((this.bitField0_ & 1073741824) == 1073741824) {
                    this.ext_ = Collections.unmodifiableList(this.ext_);
                    this.bitField0_ &= -1073741825;
                }
                result.ext_ = this.ext_;
                // to_bitField0_ holds only bits 0 to 29, so the message never carries the
                // builder's private-copy mark.
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public SessionDataBuilder mergeFrom(SessionData other) {
                // Merging the default instance adds nothing, so it returns at once by identity
                // check.
                if (other == SessionData.getDefaultInstance()) {
                    return this;
                }
                // Only fields the other message has set are copied, overwriting this builder's
                // values; unset fields keep their current values. Each getX on other may cache a
                // decoded String in that message first.
                if (other.hasAct()) {
                    setAct(other.getAct());
                }
                if (other.hasSessionId()) {
                    setSessionId(other.getSessionId());
                }
                if (other.hasDty()) {
                    setDty(other.getDty());
                }
                if (other.hasSessionType()) {
                    setSessionType(other.getSessionType());
                }
                if (other.hasMid()) {
                    setMid(other.getMid());
                }
                if (other.hasPas()) {
                    setPas(other.getPas());
                }
                if (other.hasYyuid()) {
                    setYyuid(other.getYyuid());
                }
                if (other.hasUdbid()) {
                    setUdbid(other.getUdbid());
                }
                if (other.hasAppkey()) {
                    setAppkey(other.getAppkey());
                }
                if (other.hasPlatform()) {
                    setPlatform(other.getPlatform());
                }
                if (other.hasPro()) {
                    setPro(other.getPro());
                }
                if (other.hasGam()) {
                    setGam(other.getGam());
                }
                if (other.hasGse()) {
                    setGse(other.getGse());
                }
                if (other.hasRso()) {
                    setRso(other.getRso());
                }
                if (other.hasRsoDesc()) {
                    setRsoDesc(other.getRsoDesc());
                }
                if (other.hasCha()) {
                    setCha(other.getCha());
                }
                if (other.hasChannelDesc()) {
                    setChannelDesc(other.getChannelDesc());
                }
                if (other.hasRef()) {
                    setRef(other.getRef());
                }
                if (other.hasRefDesc()) {
                    setRefDesc(other.getRefDesc());
                }
                if (other.hasIve()) {
                    setIve(other.getIve());
                }
                if (other.hasUve()) {
                    setUve(other.getUve());
                }
                if (other.hasBve()) {
                    setBve(other.getBve());
                }
                if (other.hasLla()) {
                    setLla(other.getLla());
                }
                if (other.hasOs()) {
                    setOs(other.getOs());
                }
                if (other.hasSco()) {
                    setSco(other.getSco());
                }
                if (other.hasSre()) {
                    setSre(other.getSre());
                }
                if (other.hasMachine()) {
                    setMachine(other.getMachine());
                }
                if (other.hasNetType()) {
                    setNetType(other.getNetType());
                }
                if (other.hasSdkVer()) {
                    setSdkVer(other.getSdkVer());
                }
                if (other.hasAti()) {
                    setAti(other.getAti());
                }
                if (!other.ext_.isEmpty()) {
                    // An empty list here takes the other read-only list by reference and clears
                    // bit 30; otherwise the entries are appended after the existing ones.
                    if (this.ext_.isEmpty()) {
                        this.ext_ = other.ext_;
                        this.bitField0_ &= -1073741825;
                    } else {
                        ensureExtIsMutable();
                        this.ext_.addAll(other.ext_);
                    }
                }
                return this;
            }

            // Each tag is the field number shifted left by three, combined with the wire type.
            public SessionDataBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Each string case sets the presence bit and stores the raw bytes from readBytes,
                // so a field repeated on the wire keeps its last value. Reading ends at tag 0, or
                // when the inherited a(input, extensionRegistry, tag) returns false for an
                // unlisted tag.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tag 10 = 1 << 3 | 2, field 1 (act).
                        case 10:
                            this.bitField0_ |= 1;
                            this.act_ = input.readBytes();
                            break;
                        // Tag 18 = 2 << 3 | 2, field 2 (sessionId).
                        case 18:
                            this.bitField0_ |= 2;
                            this.sessionId_ = input.readBytes();
                            break;
                        case 26:
                            this.bitField0_ |= 4;
                            this.dty_ = input.readBytes();
                            break;
                        case 34:
                            this.bitField0_ |= 8;
                            this.sessionType_ = input.readBytes();
                            break;
                        case 42:
                            this.bitField0_ |= 16;
                            this.mid_ = input.readBytes();
                            break;
                        case 50:
                            this.bitField0_ |= 32;
                            this.pas_ = input.readBytes();
                            break;
                        case 58:
                            this.bitField0_ |= 64;
                            this.yyuid_ = input.readBytes();
                            break;
                        case 66:
                            this.bitField0_ |= 128;
                            this.udbid_ = input.readBytes();
                            break;
                        case 74:
                            this.bitField0_ |= 256;
                            this.appkey_ = input.readBytes();
                            break;
                        case 82:
                            this.bitField0_ |= 512;
                            this.platform_ = input.readBytes();
                            break;
                        case 90:
                            this.bitField0_ |= 1024;
                            this.pro_ = input.readBytes();
                            break;
                        case 98:
                            this.bitField0_ |= 2048;
                            this.gam_ = input.readBytes();
                            break;
                        case 106:
                            this.bitField0_ |= 4096;
                            this.gse_ = input.readBytes();
                            break;
                        case 114:
                            this.bitField0_ |= 8192;
                            this.rso_ = input.readBytes();
                            break;
                        case 122:
                            this.bitField0_ |= 16384;
                            this.rsoDesc_ = input.readBytes();
                            break;
                        // Tag 130 = 16 << 3 | 2, the first tag in this switch that takes two
                        // varint bytes.
                        case 130:
                            this.bitField0_ |= 32768;
                            this.cha_ = input.readBytes();
                            break;
                        case 138:
                            this.bitField0_ |= 65536;
                            this.channelDesc_ = input.readBytes();
                            break;
                        case 146:
                            this.bitField0_ |= 131072;
                            this.ref_ = input.readBytes();
                            break;
                        case 154:
                            this.bitField0_ |= 262144;
                            this.refDesc_ = input.readBytes();
                            break;
                        case 162:
                            this.bitField0_ |= 524288;
                            this.ive_ = input.readBytes();
                            break;
                        case 170:
                            this.bitField0_ |= 1048576;
                            this.uve_ = input.readBytes();
                            break;
                        case 178:
                            this.bitField0_ |= 2097152;
                            this.bve_ = input.readBytes();
                            break;
                        case 186:
                            this.bitField0_ |= 4194304;
                            this.lla_ = input.readBytes();
                            break;
                        case 194:
                            this.bitField0_ |= 8388608;
                            this.os_ = input.readBytes();
                            break;
                        case 202:
                            this.bitField0_ |= 16777216;
                            this.sco_ = input.readBytes();
                            break;
                        case 210:
                            this.bitField0_ |= 33554432;
                            this.sre_ = input.readBytes();
                            break;
                        case 218:
                            this.bitField0_ |= 67108864;
                            this.machine_ = input.readBytes();
                            break;
                        case 226:
                            this.bitField0_ |= 134217728;
                            this.netType_ = input.readBytes();
                            break;
                        case 234:
                            this.bitField0_ |= 268435456;
                            this.sdkVer_ = input.readBytes();
                            break;
                        // Tag 242 = 30 << 3 | 2, field 30 (ati), the last string field.
                        case 242:
                            this.bitField0_ |= 536870912;
                            this.ati_ = input.readBytes();
                            break;
                        // Tag 250 = 31 << 3 | 2; each record parses one nested KeyValue with its
                        // own builder and appends it, keeping wire order.
                        case 250:
                            KeyValue.KeyValueBuilder subBuilder = KeyValue.newBuilder();
                            input.readMessage(subBuilder, extensionRegistry);
                            addExt(subBuilder.buildPartial());
                            break;
                        default:
                            // A true result from the inherited a(...) continues the loop; false
                            // returns the builder as read so far.
                            if (a(input, extensionRegistry, tag)) {
                                break;
                            } else {
                                return this;
                            }
                    }
                }
            }

            @Override
            public boolean hasAct() {
                // Bit 0 marks field 1, act, as set.
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public String getAct() {
                // Converts stored bytes through e() and keeps the resulting String, with no UTF-8
                // check.
                Object ref = this.act_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((com.yy.protobuf.b_2) ref).e();
                this.act_ = s;
                return s;
            }

            /**
             * Rejects null; sets bit 0 even for "".
             */
            public SessionDataBuilder setAct(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 1;
                this.act_ = value;
                return this;
            }

            /**
             * Drops bit 0 and restores the default instance's "".
             */
            public SessionDataBuilder clearAct() {
                this.bitField0_ &= -2;
                this.act_ = SessionData.getDefaultInstance().getAct();
                return this;
            }

            /**
             * Byte-taking overload, stored as given; getAct converts it on first read.
             */
            void setAct(com.yy.protobuf.b_2 value) {
                this.bitField0_ |= 1;
                this.act_ = value;
            }

            @Override
            public boolean hasSessionId() {
                // Bit 1 marks field 2, sessionId, as set.
                return (this.bitField0_ & 2) == 2;
            }

            @Override
            public String getSessionId() {
                // Same one-time conversion as getAct, through e().
                Object ref = this.sessionId_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((com.yy.protobuf.b_2) ref).e();
                this.sessionId_ = s;
                return s;
            }

            /**
             * Rejects null; sets bit 1 even for "".
             */
            public SessionDataBuilder setSessionId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 2;
                this.sessionId_ = value;
                return this;
            }

            /**
             * Drops bit 1 and restores "".
             */
            public SessionDataBuilder clearSessionId() {
                this.bitField0_ &= -3;
                this.sessionId_ = SessionData.getDefaultInstance().getSessionId();
                return this;
            }

            /**
             * Byte-taking overload, stored without conversion.
             */
            void setSessionId(com.yy.protobuf.b_2 value) {
                this.bitField0_ |= 2;
                this.sessionId_ = value;
            }

            @Override
            public boolean hasDty() {
                // Bit 2 marks field 3, dty, as set.
                return (this.bitField0_ & 4) == 4;
            }

      // String fields named after their presence bit in bitField0_.
      private Object stringBit0 = "";
      private Object stringBit2 = "";
      private Object stringBit10 = "";
      private Object stringBit17 = "";
      private Object stringBit26 = "";

      void setStringBit26Bytes(com.yy.protobuf.b_2 value) {
        bitField0_ |= 0x04000000;
        stringBit26 = value;
        
      }

      public boolean hasNetType() {
        // Bit 27 (0x08000000) marks field 28, netType, as set.
        return ((bitField0_ & 0x08000000) == 0x08000000);
      }
      public String getNetType() {
        // netType_ holds either a String or a b_2. The first read replaces a b_2 with its String
        // from e(), so later reads skip the conversion.
        Object ref = netType_;
        if (!(ref instanceof String)) {
          String s = ((com.yy.protobuf.b_2) ref).e();
          netType_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Rejects null; sets bit 27 even for "".
       */
      public SessionDataBuilder setNetType(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x08000000;
        netType_ = value;
        
        return this;
      }
      /**
       * Drops bit 27 and restores "".
       */
      public SessionDataBuilder clearNetType() {
        bitField0_ = (bitField0_ & ~0x08000000);
        netType_ = SessionData.getDefaultInstance().getNetType();
        
        return this;
      }
      /**
       * Byte form of setNetType, stored without conversion.
       */
      void setNetTypeBytes(com.yy.protobuf.b_2 value) {
        bitField0_ |= 0x08000000;
        netType_ = value;
        
      }

      public boolean hasSdkVer() {
        // Bit 28 (0x10000000) marks field 29, sdkVer, as set.
        return ((bitField0_ & 0x10000000) == 0x10000000);
      }
      public String getSdkVer() {
        // Converts stored bytes once through e() and keeps the String.
        Object ref = sdkVer_;
        if (!(ref instanceof String)) {
          String s = ((com.yy.protobuf.b_2) ref).e();
          sdkVer_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Presence for sdkVer_ is bit 0x10000000 (1 << 28). An empty string still counts as set.
       */
      public SessionDataBuilder setSdkVer(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x10000000;
        sdkVer_ = value;
        
        return this;
      }
      /**
       * Drops bit 28 and restores "".
       */
      public SessionDataBuilder clearSdkVer() {
        bitField0_ = (bitField0_ & ~0x10000000);
        sdkVer_ = SessionData.getDefaultInstance().getSdkVer();
        
        return this;
      }
      /**
       * Byte form of setSdkVer, stored without conversion.
       */
      void setSdkVerBytes(com.yy.protobuf.b_2 value) {
        bitField0_ |= 0x10000000;
        sdkVer_ = value;
        
      }

      public boolean hasAti() {
        // Bit 29 (0x20000000) marks field 30, ati, as set.
        return ((bitField0_ & 0x20000000) == 0x20000000);
      }
      public String getAti() {
        // Converts stored bytes once through e() and keeps the String.
        Object ref = ati_;
        if (!(ref instanceof String)) {
          String s = ((com.yy.protobuf.b_2) ref).e();
          ati_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Presence for ati_ is bit 0x20000000 (1 << 29). An empty string still counts as set.
       */
      public SessionDataBuilder setAti(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x20000000;
        ati_ = value;
        
        return this;
      }
      /**
       * Drops bit 29 and restores "".
       */
      public SessionDataBuilder clearAti() {
        bitField0_ = (bitField0_ & ~0x20000000);
        ati_ = SessionData.getDefaultInstance().getAti();
        
        return this;
      }
      /**
       * Byte form of setAti, stored without conversion.
       */
      void setAtiBytes(com.yy.protobuf.b_2 value) {
        bitField0_ |= 0x20000000;
        ati_ = value;
        
      }
      /**
       * Copies ext_ into a new ArrayList once and sets bit 30, so a list shared with a built
       * message or taken from another message is never changed in place.
       */
      private void ensureExtIsMutable() {
        if (!((bitField0_ & 0x40000000) == 0x40000000)) {
          ext_ = new ArrayList<KeyValue>(ext_);
          bitField0_ |= 0x40000000;
         }
      }

      /**
       * Read-only view; edits go through setExt, addExt, insertExt, removeExt and clearExt.
       */
      public List<KeyValue> getExtList() {
        return Collections.unmodifiableList(ext_);
      }
      public int getExtCount() {
        return ext_.size();
      }
      public KeyValue getExt(int index) {
        return ext_.get(index);
      }
      /**
       * Rejects null before the copy; an index outside 0 to size-1 throws from List.set.
       */
      public SessionDataBuilder setExt(
          int index, KeyValue value) {
        if (value == null) {
    throw new NullPointerException();
  }
  ensureExtIsMutable();
        ext_.set(index, value);
        
        return this;
      }
      /**
       * Stores builderForValue.build(), a snapshot taken at this call.
       */
      public SessionDataBuilder setExt(
          int index, KeyValue.KeyValueBuilder builderForValue) {
        ensureExtIsMutable();
        ext_.set(index, builderForValue.build());
        
        return this;
      }
      /**
       * Also called by the stream parser for every tag-250 record.
       */
      public SessionDataBuilder addExt(KeyValue value) {
        if (value == null) {
    throw new NullPointerException();
  }
  ensureExtIsMutable();
        ext_.add(value);
        
        return this;
      }
      /**
       * Inserts at index and shifts later entries right; index may equal the size to append.
       */
      public SessionDataBuilder insertExt(
          int index, KeyValue value) {
        if (value == null) {
    throw new NullPointerException();
  }
  ensureExtIsMutable();
        ext_.add(index, value);
        
        return this;
      }
      public SessionDataBuilder addExt(
          KeyValue.KeyValueBuilder builderForValue) {
        ensureExtIsMutable();
        ext_.add(builderForValue.build());
        
        return this;
      }
      public SessionDataBuilder insertExt(
          int index, KeyValue.KeyValueBuilder builderForValue) {
        ensureExtIsMutable();
        ext_.add(index, builderForValue.build());
        
        return this;
      }
      /**
       * Makes the list private, then passes values and the list to the inherited static
       * GeneratedMessageLite.a_2.a.
       */
      public SessionDataBuilder addAllExt(
          Iterable<? extends KeyValue> values) {
        ensureExtIsMutable();
        GeneratedMessageLite.a_2.a(
            values, ext_);
        return this;
      }
      /**
       * Swaps in the shared empty list, so a list a built message holds stays intact.
       */
      public SessionDataBuilder clearExt() {
        ext_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x40000000);
        
        return this;
      }
      /**
       * Copies first, so removal never alters a shared list.
       */
      public SessionDataBuilder removeExt(int index) {
        ensureExtIsMutable();
        ext_.remove(index);
        
        return this;
      }

      private void maybeForceBuilderInitialization() {}

      @Override
      public final boolean isInitialized() {
        // No field is required, so a builder is always ready to build.
        return true;
      }
        }
  }

  /**
   * Two optional strings, key as field 1 and value as field 2; used as the repeated ext entries of
   * SessionData (field 31) and Event (field 14).
   */
  public static final class KeyValue extends
      GeneratedMessageLite implements KeyValueOrBuilder {
    // Use KeyValue.newBuilder() to construct.
    private KeyValue(KeyValueBuilder builder) {
      // Called from KeyValueBuilder.buildPartial, which assigns both values and the presence mask
      // right after.
      super(builder);
    }
    /**
     * Used only for the default instance, created in the static block at the end of the class.
     */
    private KeyValue(boolean noInit) {}
    
    /**
     * Assigned in that static block, which also runs initFields so both strings are "".
     */
    private static final KeyValue defaultInstance;
    public static KeyValue getDefaultInstance() {
      return defaultInstance;
    }
    
    public KeyValue getDefaultInstanceForType() {
      return defaultInstance;
    }
    /**
     * Bit 0 marks key as set and bit 1 marks value.
     */
    private int bitField0_;
    private byte memoizedIsInitialized = -1;

    public static final int KEY_FIELD_NUMBER = 1;
    /**
     * Holds a String or b_2; getKey and getKeyBytes switch the stored form.
     */
    private Object key_;
    public boolean hasKey() {
      // Bit 0 set means field 1 was set or parsed, even when it holds "".
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public String getKey() {
      Object ref = key_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.yy.protobuf.b_2 bs = 
            (com.yy.protobuf.b_2) ref;
        String s = bs.e();
        // The decoded String replaces the stored b_2 only when Internal.isValidUtf8(bs) returns true.
        // Otherwise every call decodes again and the b_2 is kept for writing.
        if (Internal.isValidUtf8(bs)) {
          key_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes a stored String through b_2.a and keeps the result, so writeTo and getSerializedSize
     * reuse it.
     */
    private com.yy.protobuf.b_2 getKeyBytes() {
      Object ref = key_;
      if (ref instanceof String) {
        com.yy.protobuf.b_2 b = 
            com.yy.protobuf.b_2.a((String) ref);
        key_ = b;
        return b;
      } else {
        return (com.yy.protobuf.b_2) ref;
      }
    }

    public static final int VALUE_FIELD_NUMBER = 2;
    /**
     * Field 2; same String-or-b_2 storage as key_.
     */
    private Object value_;
    public boolean hasValue() {
      // Bit 1 marks field 2 as set.
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public String getValue() {
      Object ref = value_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.yy.protobuf.b_2 bs = 
            (com.yy.protobuf.b_2) ref;
        String s = bs.e();
        // A stored b_2 that fails the check stays as it is, so writes emit the original bytes and
        // each getValue call converts again.
        if (Internal.isValidUtf8(bs)) {
          value_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes a stored String once and keeps the result for writing field 2.
     */
    private com.yy.protobuf.b_2 getValueBytes() {
      Object ref = value_;
      if (ref instanceof String) {
        com.yy.protobuf.b_2 b = 
            com.yy.protobuf.b_2.a((String) ref);
        value_ = b;
        return b;
      } else {
        return (com.yy.protobuf.b_2) ref;
      }
    }

    /**
     * Run only for the default instance.
     */
    private void initFields() {
      key_ = "";
      value_ = "";
    }
    public final boolean isInitialized() {
      // No field is required, so this only caches the answer true.
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fills the size cache first; an unset key or value writes nothing, and key "k" alone writes
      // tag 10, length 1 and one byte.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getKeyBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getValueBytes());
      }
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      // For key "k" and value "vv" the size is (1 + 1 + 1) + (1 + 1 + 2) = 7, cached after the
      // first call.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream.computeBytesSize(1, getKeyBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream.computeBytesSize(2, getValueBytes());
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws ObjectStreamException {
      // Hands Java serialization to the superclass's replacement object.
      return super.writeReplace();
    }

    /**
     * The parse overloads feed a fresh builder through an inherited a or b method and then
     * buildParsed, which reports uninitialized results as InvalidProtocolBufferException.
     */
    public static KeyValue parseFrom(
        com.yy.protobuf.b_2 data)
        throws InvalidProtocolBufferException {
      return ((KeyValueBuilder) newBuilder().a(data)).buildParsed();
    }
    public static KeyValue parseFrom(
        com.yy.protobuf.b_2 data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return ((KeyValueBuilder) newBuilder().a(data, extensionRegistry))
               .buildParsed();
    }
    public static KeyValue parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return ((KeyValueBuilder) newBuilder().a(data)).buildParsed();
    }
    public static KeyValue parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return ((KeyValueBuilder) newBuilder().a(data, extensionRegistry))
               .buildParsed();
    }
    public static KeyValue parseFrom(InputStream input)
        throws IOException {
      return ((KeyValueBuilder) newBuilder().a(input))
               .buildParsed();
    }
    public static KeyValue parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return ((KeyValueBuilder) newBuilder().a(input, extensionRegistry))
               .buildParsed();
    }
    /**
     * Returns null when the inherited b(input) returns false.
     */
    public static KeyValue parseDelimitedFrom(InputStream input)
        throws IOException {
      KeyValueBuilder builder = newBuilder();
      if (builder.b(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static KeyValue parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      KeyValueBuilder builder = newBuilder();
      if (builder.b(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static KeyValue parseFrom(
        CodedInputStream input)
        throws IOException {
      return ((KeyValueBuilder) newBuilder().a(input))
               .buildParsed();
    }
    public static KeyValue parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // Calls mergeFromStream directly with the registry.
      return newBuilder().mergeFromStream(input, extensionRegistry)
               .buildParsed();
    }

    /**
     * Each call yields an independent builder with both fields "" and unset.
     */
    public static KeyValueBuilder newBuilder() { return KeyValueBuilder.create(); }
    public KeyValueBuilder newBuilderForType() { return newBuilder(); }
    public static KeyValueBuilder newBuilder(KeyValue prototype) {
      // Copies only the fields the prototype has set, so its presence bits carry over.
      return newBuilder().mergeFrom(prototype);
    }
    public KeyValueBuilder toBuilder() { return newBuilder(this); }

    /**
     * Mutable counterpart of KeyValue; its getters convert stored b_2 values to a String through
     * e() and keep it without a UTF-8 check.
     */
    public static final class KeyValueBuilder extends
        GeneratedMessageLite.a_2
        implements KeyValueOrBuilder {

      @Override
      public GeneratedMessageLite.a_2 a(GeneratedMessageLite lite) {
        // Casts its argument, so another message type throws ClassCastException.
        return mergeFrom((KeyValue) lite);
      }

      @Override
      public com.yy.protobuf.a_2.a_3 a() {
        return cloneBuilder();
      }

      @Override
      public com.yy.protobuf.a_2.a_3 a(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        // Both stream overrides, a(...) here and b(...) below, call mergeFromStream.
        return mergeFromStream(input, extensionRegistry);
      }

      @Override
      public MessageLite.Builder b() {
        return cloneBuilder();
      }

      @Override
      public MessageLite.Builder b(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return mergeFromStream(input, extensionRegistry);
      }

      @Override
      public GeneratedMessageLite.a_2 c() {
        // c() and f() both clear; clear() calls super.c(), the superclass version, so there is no
        // recursion.
        return clear();
      }

      @Override
      public Object clone() throws CloneNotSupportedException {
        return cloneBuilder();
      }

      @Override
      public GeneratedMessageLite.a_2 d() {
        return cloneBuilder();
      }

      @Override
      public GeneratedMessageLite e() {
        return getDefaultKeyValue();
      }

      @Override
      public MessageLite.Builder f() {
        return clear();
      }

      @Override
      public MessageLite getDefaultInstanceForType() {
        return getDefaultKeyValue();
      }

      @Override
      public MessageLite j() {
        // j() returns the checked build(), k() the unchecked buildPartial().
        return build();
      }

      @Override
      public MessageLite k() {
        return buildPartial();
      }

      // Construct using ReportProtoc.KeyValue.newBuilder()
      private KeyValueBuilder() {
        // maybeForceBuilderInitialization is empty, so the field initializers set the starting
        // state.
        maybeForceBuilderInitialization();
      }

      private static KeyValueBuilder create() {
        return new KeyValueBuilder();
      }

      public KeyValueBuilder clear() {
        // ~0x1 and ~0x2 drop the two presence bits after both strings are reset to "".
        super.c();
        key_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        value_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      public KeyValueBuilder cloneBuilder() {
        // Builds a message from the current state and merges it into a new builder, so the copy
        // keeps the same presence bits.
        return create().mergeFrom(buildPartial());
      }

      public KeyValue getDefaultKeyValue() {
        return KeyValue.getDefaultInstance();
      }

      public KeyValue build() {
        // With no required fields the check passes; otherwise the inherited a(MessageLite)
        // supplies the exception.
        KeyValue result = buildPartial();
        if (!result.isInitialized()) {
          throw a((MessageLite) result);
        }
        return result;
      }

      private KeyValue buildParsed()
          throws InvalidProtocolBufferException {
        KeyValue result = buildPartial();
        if (!result.isInitialized()) {
          throw a(
            (MessageLite) result).asInvalidProtocolBufferException();
        }
        return result;
      }

      public KeyValue buildPartial() {
        // Only bits 0 and 1 are used, so the copied mask equals bitField0_; both values are passed
        // by reference.
        KeyValue result = new KeyValue(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.key_ = key_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.value_ = value_;
        result.bitField0_ = to_bitField0_;
        return result;
      }

      public KeyValueBuilder mergeFrom(KeyValue other) {
        // Merging the default instance is a no-op; otherwise only set fields overwrite this
        // builder's values.
        if (other == KeyValue.getDefaultInstance()) return this;
        if (other.hasKey()) {
          setKey(other.getKey());
        }
        if (other.hasValue()) {
          setValue(other.getValue());
        }
        return this;
      }

      public KeyValueBuilder mergeFromStream(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        // Reads until tag 0; tag 10 fills key and tag 18 fills value, each keeping its last
        // occurrence.
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              
              return this;
            default: {
              // Unlisted tags go to the inherited a(input, extensionRegistry, tag); false returns
              // the builder as read so far.
              if (!a(input, extensionRegistry, tag)) {
                
                return this;
              }
              break;
            }
            case 10: {
              bitField0_ |= 0x00000001;
              // The raw b_2 from input.readBytes() is stored as is. It becomes a String only when getKey()
              // is first called.
              key_ = input.readBytes();
              break;
            }
            // Tag 18 = 2 << 3 | 2, the value field.
            case 18: {
              bitField0_ |= 0x00000002;
              value_ = input.readBytes();
              break;
            }
          }
        }
      }

      /**
       * Bit 0 marks key as set and bit 1 marks value.
       */
      private int bitField0_;

      /**
       * Holds a String set by setKey or the raw b_2 from parsing.
       */
      private Object key_ = "";
      public boolean hasKey() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public String getKey() {
        // Converts stored bytes through e() once and keeps the String, so later calls return it
        // directly.
        Object ref = key_;
        if (!(ref instanceof String)) {
          String s = ((com.yy.protobuf.b_2) ref).e();
          key_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Rejects null; sets bit 0 even for "".
       */
      public KeyValueBuilder setKey(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        key_ = value;
        
        return this;
      }
      /**
       * Drops bit 0 and restores the default instance's key.
       */
      public KeyValueBuilder clearKey() {
        bitField0_ = (bitField0_ & ~0x00000001);
        key_ = getDefaultInstance().getKey();
        
        return this;
      }
      /**
       * Stores bytes as given; getKey converts them on first read.
       */
      void setKeyBytes(com.yy.protobuf.b_2 value) {
        bitField0_ |= 0x00000001;
        key_ = value;
        
      }

      /**
       * Holds a String set by setValue or the raw b_2 from parsing.
       */
      private Object value_ = "";
      public boolean hasValue() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public String getValue() {
        // Converts stored bytes through e() once and keeps the String.
        Object ref = value_;
        if (!(ref instanceof String)) {
          String s = ((com.yy.protobuf.b_2) ref).e();
          value_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Rejects null; sets bit 1 even for "".
       */
      public KeyValueBuilder setValue(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        value_ = value;
        
        return this;
      }
      /**
       * Drops bit 1 and restores the default instance's value.
       */
      public KeyValueBuilder clearValue() {
        bitField0_ = (bitField0_ & ~0x00000002);
        value_ = getDefaultInstance().getValue();
        
        return this;
      }
      /**
       * Stores bytes as given; getValue converts them on first read.
       */
      void setValueBytes(com.yy.protobuf.b_2 value) {
        bitField0_ |= 0x00000002;
        value_ = value;
        
      }

      private void maybeForceBuilderInitialization() {}

      @Override
      public final boolean isInitialized() {
        // No field is required, so a builder is always ready to build.
        return true;
      }
    }

    static {
      // Runs after the class's other static fields, creating the default instance and setting both
      // strings to "".
      defaultInstance = new KeyValue(true);
      defaultInstance.initFields();
    }
  }

    /**
     * Pairs one optional SessionData (field 1) with a repeated Event list (field 2); bit 0 of
     * bitField0_ marks the SessionData as set.
     */
    public static final class SessionMessage extends GeneratedMessageLite implements SessionMessageOrBuilder {
        /**
         * Tag for events is 2 << 3 | 2 = 18; for SessionData it is 1 << 3 | 2 = 10.
         */
        public static final int EVENT_FIELD_NUMBER = 2;
        public static final int SESSIONDATA_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        /**
         * Shared empty instance; its fields are filled by the static block at the end of the
         * class.
         */
        private static final SessionMessage defaultInstance = new SessionMessage(true);
        private int bitField0_;
        private List<Event> event_;
        /**
         * Holds the default SessionData when unset; hasSessionData, not a null check, tells
         * whether one was set.
         */
        private SessionData sessionData_;

        private SessionMessage(Builder builder) {
            // Called from Builder.buildPartial, which assigns the fields right after.
            super(builder);
        }

        private SessionMessage(boolean noInit) {
        }

        public static SessionMessage getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public SessionMessage getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public boolean hasSessionData() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public SessionData getSessionData() {
            // Returns the stored SessionData; when none was set this is the value buildPartial
            // passed on, the default SessionData for a builder that never set one.
            return this.sessionData_;
        }

        @Override
        public List<Event> getEventList() {
            // Returns the stored read-only list; no copy is made.
            return this.event_;
        }

        public List<? extends EventOrBuilder> getEventOrBuilderList() {
            return this.event_;
        }

        @Override
        public int getEventCount() {
            return this.event_.size();
        }

        @Override
        public Event getEvent(int index) {
            // An index outside 0 to count-1 throws from List.get.
            return this.event_.get(index);
        }

        public EventOrBuilder getEventOrBuilder(int index) {
            return this.event_.get(index);
        }

        private void initFields() {
            // Run only for the default instance, which needs SessionData's default instance, so
            // SessionData is initialized first if needed.
            this.sessionData_ = SessionData.getDefaultInstance();
            this.event_ = Collections.emptyList();
        }

        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            // No field is required, so this only caches the answer true.
            byte initialized = this.memoizedIsInitialized;
            if (initialized != -1) {
                return initialized == 1;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            // Fills size caches through the whole tree first, then writes SessionData as field 1,
            // only when bit 0 is set, followed by each event as field 2.
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                codedOutputStream.writeMessage(1, this.sessionData_);
            }
            for (int i = 0; i < this.event_.size(); i++) {
                codedOutputStream.writeMessage(2, this.event_.get(i));
            }
        }

        private int memoizedSerializedSize = -1;

        @Override
        public int getSerializedSize() {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            // Starts at 0 so a message without SessionData counts only its events.
            int size = 0;
            if ((this.bitField0_ & 1) == 1) {
                // Counts the SessionData's tag, length prefix and body.
                size = 0 + CodedOutputStream.computeMessageSize(1, this.sessionData_);
            }
            for (int i = 0; i < this.event_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(2, this.event_.get(i));
            }
            // Cached for the message's lifetime; nothing resets it after construction.
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * The parse overloads feed a fresh Builder through an inherited a or b method and then
         * buildParsed.
         */
        public static SessionMessage parseFrom(b_2 data) throws InvalidProtocolBufferException {
            return ((Builder) newBuilder().a(data)).buildParsed();
        }

        public static SessionMessage parseFrom(b_2 data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            return ((Builder) newBuilder().a(data, registry)).buildParsed();
        }

        public static SessionMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return ((Builder) newBuilder().a(data)).buildParsed();
        }

        public static SessionMessage parseFrom(byte[] data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            return ((Builder) newBuilder().a(data, registry)).buildParsed();
        }

        public static SessionMessage parseFrom(InputStream inputStream) throws IOException {
            return ((Builder) newBuilder().a(inputStream)).buildParsed();
        }

        public static SessionMessage parseFrom(InputStream inputStream, ExtensionRegistryLite registry) throws IOException {
            return ((Builder) newBuilder().a(inputStream, registry)).buildParsed();
        }

        /**
         * Returns null when the inherited b(inputStream) returns false.
         */
        public static SessionMessage parseDelimitedFrom(InputStream inputStream) throws IOException {
            Builder builder = newBuilder();
            if (builder.b(inputStream)) {
                return builder.buildParsed();
            }
            return null;
        }

        public static SessionMessage parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite registry) throws IOException {
            Builder builder = newBuilder();
            if (builder.b(inputStream, registry)) {
                return builder.buildParsed();
            }
            return null;
        }

        public static SessionMessage parseFrom(CodedInputStream input) throws IOException {
            return ((Builder) newBuilder().a(input)).buildParsed();
        }

        public static SessionMessage parseFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            // Calls mergeFromStream directly with the registry.
            return newBuilder().mergeFromStream(input, registry).buildParsed();
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(SessionMessage sessionMessage) {
            // Seeds a new builder from the given message; its events list is shared until first
            // edited.
            return newBuilder().mergeFrom(sessionMessage);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Builder for SessionMessage; bit 0 of bitField0 marks SessionData as set, bit 1 marks
         * event as a private ArrayList.
         */
        public static final class Builder extends GeneratedMessageLite.a_2 implements SessionMessageOrBuilder {
            private int bitField0;
            private List<Event> event = Collections.emptyList();
            /**
             * Starts as the default SessionData, so reads before any set see empty fields.
             */
            private SessionData sessionData = SessionData.getDefaultInstance();

            @Override
            public GeneratedMessageLite.a_2 a(GeneratedMessageLite lite) {
                // Casts its argument, so another message type throws ClassCastException.
                return mergeFrom((SessionMessage) lite);
            }

            @Override
            public com.yy.protobuf.a_2.a_3 a() {
                return cloneBuilder();
            }

            @Override
            public com.yy.protobuf.a_2.a_3 a(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
                // Both stream overrides, a(...) here and b(...) below, call mergeFromStream.
                return mergeFromStream(input, registry);
            }

            @Override
            public MessageLite.Builder b() {
                return cloneBuilder();
            }

            @Override
            public MessageLite.Builder b(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
                return mergeFromStream(input, registry);
            }

            @Override
            public GeneratedMessageLite.a_2 c() {
                // c() and f() both clear; clear() calls super.c(), the superclass version, so
                // there is no recursion.
                return clear();
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return cloneBuilder();
            }

            @Override
            public GeneratedMessageLite.a_2 d() {
                return cloneBuilder();
            }

            @Override
            public GeneratedMessageLite e() {
                return getDefaultMessage();
            }

            @Override
            public MessageLite.Builder f() {
                return clear();
            }

            @Override
            public MessageLite getDefaultInstanceForType() {
                return getDefaultMessage();
            }

            @Override
            public MessageLite j() {
                // j() returns the checked build(), k() the unchecked buildPartial().
                return build();
            }

            @Override
            public MessageLite k() {
                return buildPartial();
            }

            private Builder() {
                // maybeForceBuilderInitialization is empty, so the field initializers set the
                // starting state.
                maybeForceBuilderInitialization();
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                // -2 clears the SessionData bit and -3 the private-list bit, after both fields are
                // reset.
                super.c();
                this.sessionData = SessionData.getDefaultInstance();
                this.bitField0 &= -2;
                this.event = Collections.emptyList();
                this.bitField0 &= -3;
                return this;
            }

            public Builder cloneBuilder() {
                // buildPartial freezes this builder's event list, so both builders share it until
                // either one edits.
                return create().mergeFrom(buildPartial());
            }

            public SessionMessage getDefaultMessage() {
                return SessionMessage.getDefaultInstance();
            }

            public SessionMessage build() {
                // With no required fields the check passes; otherwise the inherited a(MessageLite)
                // supplies the exception.
                SessionMessage result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw a((MessageLite) result);
            }

            private SessionMessage buildParsed() throws InvalidProtocolBufferException {
                // Parsing path version of build, throwing the checked
                // InvalidProtocolBufferException.
                SessionMessage result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw a((MessageLite) result).asInvalidProtocolBufferException();
            }

            public SessionMessage buildPartial() {
                SessionMessage sessionMessage = new SessionMessage(this);
                int fromBits = this.bitField0;
                // Passes only bit 0 to the message: 1 when SessionData was set, otherwise 0; bit 1
                // belongs to the builder alone.
                int toBits = (fromBits & 1) != 1 ? 0 : 1;
                sessionMessage.sessionData_ = this.sessionData;
                // Tests fromBits, read before this block, so clearing bit 1 here cannot change
                // toBits.
                if ((fromBits & 2) == 2) {
                    this.event = Collections.unmodifiableList(this.event);
                    this.bitField0 &= -3;
                }
                sessionMessage.event_ = this.event;
                sessionMessage.bitField0_ = toBits;
                return sessionMessage;
            }

            public Builder mergeFrom(SessionMessage sessionMessage) {
                // Merging the default instance adds nothing, so it returns at once by identity
                // check.
                if (sessionMessage == SessionMessage.getDefaultInstance()) {
                    return this;
                }
                // SessionData is merged field by field into any current one rather than replaced.
                if (sessionMessage.hasSessionData()) {
                    mergeSessionData(sessionMessage.getSessionData());
                }
                // An empty event list here takes the other read-only list by reference; otherwise
                // the other's events are appended after these.
                if (!sessionMessage.event_.isEmpty()) {
                    if (this.event.isEmpty()) {
                        this.event = sessionMessage.event_;
                        this.bitField0 &= -3;
                    } else {
                        ensureEventIsMutable();
                        this.event.addAll(sessionMessage.event_);
                    }
                }
                return this;
            }

            public Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
                // Tag 10 is field 1 (SessionData) and tag 18 is field 2 (one Event per record);
                // reading stops at tag 0 or when the inherited a(input, registry, tag) returns
                // false for another tag.
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag != 10) {
                        if (tag != 18) {
                            if (!a(input, registry, tag)) {
                                return this;
                            }
                        } else {
                            // Each tag-18 record becomes its own Event through a fresh builder,
                            // appended in wire order.
                            Event.EventBuilder eventBuilder = Event.newBuilder();
                            input.readMessage(eventBuilder, registry);
                            addEvent(eventBuilder.buildPartial());
                        }
                    } else {
                        SessionData.SessionDataBuilder sessionDataBuilder = SessionData.newBuilder();
                        // Seeding the sub-builder with the current SessionData makes a second
                        // field-1 record merge into the first: fields set in the later record win
                        // and the rest are kept.
                        if (hasSessionData()) {
                            sessionDataBuilder.mergeFrom(getSessionData());
                        }
                        input.readMessage(sessionDataBuilder, registry);
                        setSessionData(sessionDataBuilder.buildPartial());
                    }
                }
            }

            @Override
            public boolean hasSessionData() {
                return (this.bitField0 & 1) == 1;
            }

            @Override
            public SessionData getSessionData() {
                return this.sessionData;
            }

            /**
             * Null throws NullPointerException without changing the builder.
             */
            public Builder setSessionData(SessionData value) {
                if (value != null) {
                    this.sessionData = value;
                    this.bitField0 |= 1;
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Calls build() on the given builder, so its state is captured at this call.
             */
            public Builder setSessionData(SessionData.SessionDataBuilder builder) {
                this.sessionData = builder.build();
                this.bitField0 |= 1;
                return this;
            }

            public Builder mergeSessionData(SessionData value) {
                // Replaces when nothing is set yet or the current value is the default instance;
                // otherwise builds a merged copy. Example: current act "a" and mid "m" merged with
                // value act "b" gives act "b" and mid "m".
                if ((this.bitField0 & 1) != 1 || this.sessionData == SessionData.getDefaultInstance()) {
                    this.sessionData = value;
                } else {
                    this.sessionData = SessionData.newBuilder(this.sessionData).mergeFrom(value).buildPartial();
                }
                this.bitField0 |= 1;
                return this;
            }

            public Builder clearSessionData() {
                // Restores the default SessionData and drops bit 0, so field 1 is not written.
                this.sessionData = SessionData.getDefaultInstance();
                this.bitField0 &= -2;
                return this;
            }

            /**
             * Copies the current list, shared or empty, into a new ArrayList once and sets bit 1,
             * so later calls skip copying.
             */
            private void ensureEventIsMutable() {
                if ((this.bitField0 & 2) != 2) {
                    this.event = new ArrayList<>(this.event);
                    this.bitField0 |= 2;
                }
            }

            @Override
            public List<Event> getEventList() {
                // Read-only view; edits go through the set, add and remove methods.
                return Collections.unmodifiableList(this.event);
            }

            @Override
            public int getEventCount() {
                return this.event.size();
            }

            @Override
            public Event getEvent(int index) {
                return this.event.get(index);
            }

            /**
             * Null throws; otherwise the list is made private before List.set, which throws for an
             * index outside 0 to size-1.
             */
            public Builder setEvent(int index, Event value) {
                if (value != null) {
                    ensureEventIsMutable();
                    this.event.set(index, value);
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Stores builder.build(), a snapshot taken at this call.
             */
            public Builder setEvent(int index, Event.EventBuilder builder) {
                ensureEventIsMutable();
                this.event.set(index, builder.build());
                return this;
            }

            /**
             * Also called by the stream parser for every tag-18 record.
             */
            public Builder addEvent(Event value) {
                if (value != null) {
                    ensureEventIsMutable();
                    this.event.add(value);
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Inserts at index and shifts later entries right; index may equal the size to append.
             */
            public Builder addEvent(int index, Event value) {
                if (value != null) {
                    ensureEventIsMutable();
                    this.event.add(index, value);
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder addEvent(Event.EventBuilder builder) {
                ensureEventIsMutable();
                this.event.add(builder.build());
                return this;
            }

            public Builder addEvent(int index, Event.EventBuilder builder) {
                ensureEventIsMutable();
                this.event.add(index, builder.build());
                return this;
            }

            /**
             * Makes the list private, then passes the iterable and the list to the inherited
             * static GeneratedMessageLite.a_2.a.
             */
            public Builder addAllEvent(Iterable<? extends Event> iterable) {
                ensureEventIsMutable();
                GeneratedMessageLite.a_2.a(iterable, this.event);
                return this;
            }

            /**
             * Swaps in the shared empty list, so a list a built message holds stays intact.
             */
            public Builder clearEvent() {
                this.event = Collections.emptyList();
                this.bitField0 &= -3;
                return this;
            }

            /**
             * Copies first, so removal never alters a shared list.
             */
            public Builder removeEvent(int index) {
                ensureEventIsMutable();
                this.event.remove(index);
                return this;
            }

            private void maybeForceBuilderInitialization() {
            }

            @Override
            public final boolean isInitialized() {
                // No field is required, so a builder is always ready to build.
                return true;
            }
        }

        static {
            // Runs after defaultInstance is created, giving it the default SessionData and an
            // empty event list.
            defaultInstance.initFields();
        }
    }

    /**
     * Event record with thirteen optional strings (fields 1 to 13, presence bits 0 to 12) and a
     * repeated KeyValue ext list as field 14.
     */
    public static final class Event extends GeneratedMessageLite implements EventOrBuilder {
        /**
         * Each string field holds a String or encoded bytes; its getter and byte getter switch the
         * stored form in place.
         */
        private Object act_;
        private Object ati_;
        /**
         * Presence bits 0 to 12 in field-number order; assigned by EventBuilder.buildPartial.
         */
        private int bitField0_;
        private Object content_;
        private Object contentid_;
        private Object dty_;
        private Object dur_;
        private Object eidDesc_;
        private Object eid_;
        /**
         * Repeated field 14; assigned a read-only list by buildPartial.
         */
        private List<KeyValue> ext_;
        private Object gam_;
        private Object gse_;
        private Object num_;
        private Object pro_;
        private Object sessionId_;

        private ByteString getEidDescBytes() {
            java.lang.Object ref = eidDesc_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            // Encodes a stored String once and keeps the ByteString, so writeTo and
            // getSerializedSize reuse it for field 6.
            ByteString b = ByteString.copyFromUtf8((String) ref);
            eidDesc_ = b;
            return b;
        }

        /**
         * <code>optional string dur = 7;</code>
         */
        @Override
        public boolean hasDur() {
            // 0x40 is bit 6, set when field 7 was set or parsed.
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        /**
         * <code>optional string dur = 7;</code>
         */
        @Override
        public String getDur() {
            java.lang.Object ref = dur_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                // Bytes that fail the check stay stored, so writeTo emits them unchanged while
                // each getDur call converts again.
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
            // 0x80 is bit 7, set when field 8 was set or parsed.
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
            // 0x100 is bit 8, set when field 9 was set or parsed.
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
            // 0x200 is bit 9, set when field 10 was set or parsed.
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
            // 0x400 is bit 10, set when field 11 was set or parsed.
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
            // 0x800 is bit 11, set when field 12 was set or parsed.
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
            // 0x1000 is bit 12, the highest presence bit, for field 13.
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
            // Returns the stored read-only list; no copy is made.
            return ext_;
        }

        /**
         * <code>repeated KeyValue ext = 14;</code>
         */
        public List<? extends KeyValueOrBuilder>
        getExtOrBuilderList() {
            return ext_;
        }

        /**
         * <code>repeated KeyValue ext = 14;</code>
         */
        @Override
        public int getExtCount() {
            // There is no presence bit for ext; an empty list means nothing was set.
            return ext_.size();
        }

        /**
         * <code>repeated KeyValue ext = 14;</code>
         */
        @Override
        public KeyValue getExt(int index) {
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
         * Run only for the default instance; all strings start as "" and ext as the empty list.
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

        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            // No field is required, so this only caches the answer true.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Fills size caches first, then writes fields 1 to 13 in number order for each set
            // bit, followed by the ext entries.
            getSerializedSize();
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
            // Each KeyValue becomes one field-14 record, tag 114, in list order.
            for (int i = 0; i < ext_.size(); i++) {
                output.writeMessage(14, ext_.get(i));
            }
        }

        private int memoizedSerializedSize = -1;

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            // For an Event with only act "x" set, the size is 1 tag byte + 1 length byte + 1 data
            // byte = 3.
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
            // Adds tag, length prefix and body for each ext entry.
            for (int i = 0; i < ext_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(14, ext_.get(i));
            }
            // Cached for the message's lifetime; nothing resets it after construction.
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected java.lang.Object writeReplace()
                throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * The parse overloads feed a fresh EventBuilder through an inherited mergeFrom method and
         * then buildParsed.
         */
        public static Event parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return ((EventBuilder) newBuilder().mergeFrom(data)).buildParsed();
        }

        public static Event parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return ((EventBuilder) newBuilder().mergeFrom(data, extensionRegistry))
                    .buildParsed();
        }

        public static Event parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return ((EventBuilder) newBuilder().mergeFrom(data)).buildParsed();
        }

        public static Event parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return ((EventBuilder) newBuilder().mergeFrom(data, extensionRegistry))
                    .buildParsed();
        }

        public static Event parseFrom(InputStream input)
                throws IOException {
            return ((EventBuilder) newBuilder().mergeFrom(input)).buildParsed();
        }

        public static Event parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return ((EventBuilder) newBuilder().mergeFrom(input, extensionRegistry))
                    .buildParsed();
        }

        public static Event parseDelimitedFrom(InputStream input)
                throws IOException {
            EventBuilder builder = newBuilder();
            // Returns null when the inherited mergeDelimitedFrom returns false.
            if (builder.mergeDelimitedFrom(input)) {
                return builder.buildParsed();
            } else {
                return null;
            }
        }

        public static Event parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            EventBuilder builder = newBuilder();
            if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
                return builder.buildParsed();
            } else {
                return null;
            }
        }

        public static Event parseFrom(CodedInputStream input)
                throws IOException {
            return ((EventBuilder) newBuilder().mergeFrom(input)).buildParsed();
        }

        public static Event parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return ((EventBuilder) newBuilder().mergeFrom(input, extensionRegistry))
                    .buildParsed();
        }

        public static EventBuilder newBuilder() {
            return EventBuilder.create();
        }

        @Override
        public EventBuilder newBuilderForType() {
            return newBuilder();
        }

        public static EventBuilder newBuilder(Event prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public EventBuilder toBuilder() {
            return newBuilder(this);
        }
        /**
         * Tag for each number is number * 8 + 2: DTY (3) is read as tag 26 and EXT (14) as tag
         * 114.
         */
        public static final int ACT_FIELD_NUMBER = 1;
        public static final int ATI_FIELD_NUMBER = 9;
        public static final int CONTENTID_FIELD_NUMBER = 13;
        public static final int CONTENT_FIELD_NUMBER = 12;
        public static final int DTY_FIELD_NUMBER = 3;
        public static final int DUR_FIELD_NUMBER = 7;
        public static final int EXT_FIELD_NUMBER = 14;
        public static final int EID_DESC_FIELD_NUMBER = 6;

        public static final int GAM_FIELD_NUMBER = 10;
        public static final int GSE_FIELD_NUMBER = 11;
        public static final int NUM_FIELD_NUMBER = 8;
        public static final int PRO_FIELD_NUMBER = 4;
        public static final int SESSION_ID_FIELD_NUMBER = 2;
        public static final int EID_FIELD_NUMBER = 5;
        private static final long serialVersionUID = 0;
        /**
         * Shared empty instance; the static block below gives it "" strings and an empty ext list.
         */
        private static final Event defaultInstance = new Event(true);

        static {
            defaultInstance.initFields();
        }

        private Event(EventBuilder builder) {
            // Called from EventBuilder.buildPartial, which assigns every field and the presence
            // mask right after.
            super(builder);
        }

        /**
         * Used only for the default instance; fields stay null until initFields runs.
         */
        private Event(boolean noInit) {
        }

        public static Event getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public Event getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public boolean hasAct() {
            // Bit 0 marks field 1, act, as set.
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public String getAct() {
            // A String is returned directly. Otherwise the bytes are turned into text through e(),
            // and the String is stored in place only when Internal.isValidUtf8(data) is true. If it is
            // false, the field keeps its b_2 form and every call converts again.
            Object obj = this.act_;
            if (obj instanceof String) {
                return (String) obj;
            }
            b_2 data = (b_2) obj;
            String value = data.e();
            if (Internal.isValidUtf8(data)) {
                this.act_ = value;
            }
            return value;
        }

        /**
         * Encodes a stored String through b_2.a and keeps the result, so a second write reuses it.
         */
        private b_2 getActBytes() {
            Object obj = this.act_;
            if (obj instanceof String) {
                b_2 bytes = b_2.a((String) obj);
                this.act_ = bytes;
                return bytes;
            }
            return (b_2) obj;
        }

        @Override
        public boolean hasSessionId() {
            // Bit 1 marks field 2, sessionId, as set.
            return (this.bitField0_ & 2) == 2;
        }

        @Override
        public String getSessionId() {
            Object obj = this.sessionId_;
            if (obj instanceof String) {
                return (String) obj;
            }
            b_2 data = (b_2) obj;
            String value = data.e();
            // A check that fails keeps the bytes, so every later getSessionId call converts again.
            if (Internal.isValidUtf8(data)) {
                this.sessionId_ = value;
            }
            return value;
        }

        /**
         * Encodes a stored String once and keeps it for writing field 2.
         */
        private b_2 getSessionIdBytes() {
            Object obj = this.sessionId_;
            if (obj instanceof String) {
                b_2 bytes = b_2.a((String) obj);
                this.sessionId_ = bytes;
                return bytes;
            }
            return (b_2) obj;
        }

        @Override
        public boolean hasDty() {
            // Bit 2 marks field 3, dty, as set.
            return (this.bitField0_ & 4) == 4;
        }

        @Override
        public String getDty() {
            Object obj = this.dty_;
            if (obj instanceof String) {
                return (String) obj;
            }
            b_2 data = (b_2) obj;
            String value = data.e();
            if (Internal.isValidUtf8(data)) {
                this.dty_ = value;
            }
            return value;
        }

        /**
         * Encodes a stored String once and keeps it for writing field 3.
         */
        private b_2 getDtyBytes() {
            Object obj = this.dty_;
            if (obj instanceof String) {
                b_2 bytes = b_2.a((String) obj);
                this.dty_ = bytes;
                return bytes;
            }
            return (b_2) obj;
        }

        @Override
        public boolean hasPro() {
            // Bit 3 marks field 4, pro, as set.
            return (this.bitField0_ & 8) == 8;
        }

        @Override
        public String getPro() {
            Object obj = this.pro_;
            if (obj instanceof String) {
                return (String) obj;
            }
            b_2 data = (b_2) obj;
            String value = data.e();
            if (Internal.isValidUtf8(data)) {
                this.pro_ = value;
            }
            return value;
        }

        /**
         * Encodes a stored String once and keeps it for writing field 4.
         */
        private b_2 getProBytes() {
            Object obj = this.pro_;
            if (obj instanceof String) {
                b_2 bytes = b_2.a((String) obj);
                this.pro_ = bytes;
                return bytes;
            }
            return (b_2) obj;
        }

        @Override
        public boolean hasEid() {
            // Bit 4 (value 16) marks field 5, eid, as set.
            return (this.bitField0_ & 16) == 16;
        }

        @Override
        public String getEid() {
            Object obj = this.eid_;
            if (obj instanceof String) {
                return (String) obj;
            }
            b_2 data = (b_2) obj;
            String value = data.e();
            if (Internal.isValidUtf8(data)) {
                this.eid_ = value;
            }
            return value;
        }

        /**
         * Encodes a stored String once and keeps it for writing field 5.
         */
        private b_2 getEidBytes() {
            Object obj = this.eid_;
            if (obj instanceof String) {
                b_2 bytes = b_2.a((String) obj);
                this.eid_ = bytes;
                return bytes;
            }
            return (b_2) obj;
        }

        @Override
        public boolean hasEidDesc() {
            // Bit 5 (value 32) marks field 6, eidDesc, as set.
            return (this.bitField0_ & 32) == 32;
        }

        @Override
        public String getEidDesc() {
            // Returns a stored String directly; bytes are converted through e() and replaced only
            // when they pass the UTF-8 check.
            Object obj = this.eidDesc_;
            if (obj instanceof String) {
                return (String) obj;
            }
            b_2 data = (b_2) obj;
            String value = data.e();
            if (Internal.isValidUtf8(data)) {
                this.eidDesc_ = value;
            }
            return value;
        }


        /**
         * Builder for Event; bits 0 to 12 of bitField0 mark set strings and bit 13 (8192) marks
         * ext as a private ArrayList. Its getters convert stored bytes to a String without a UTF-8
         * check.
         */
        public static final class EventBuilder extends GeneratedMessageLite.a_2 implements EventOrBuilder {
            private int bitField0;
            private Object act = "";
            private Object sessionId = "";
            private Object dty = "";
            private Object pro = "";
            private Object eid = "";
            private Object eidDesc = "";
            private Object dur = "";
            private Object num = "";
            private Object ati = "";
            private Object gam = "";
            private Object gse = "";
            private Object content = "";
            private Object contentid = "";
            /**
             * Starts as the shared empty list; ensureExtMutable copies it before any change.
             */
            private List<KeyValue> ext = Collections.emptyList();

            @Override
            public GeneratedMessageLite.a_2 a(GeneratedMessageLite lite) {
                // Casts its argument, so another message type throws ClassCastException.
                return mergeFrom((Event) lite);
            }

            @Override
            public com.yy.protobuf.a_2.a_3 a() {
                // The cloning overrides, a(), b(), clone() and d(), all return copy().
                return copy();
            }

            @Override
            public com.yy.protobuf.a_2.a_3 a(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                // Both stream overrides, a(...) here and b(...) below, call mergeFromStream.
                return mergeFromStream(input, extensionRegistry);
            }

            @Override
            public MessageLite.Builder b() {
                return copy();
            }

            @Override
            public MessageLite.Builder b(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return mergeFromStream(input, extensionRegistry);
            }

            @Override
            public GeneratedMessageLite.a_2 c() {
                // c() and f() both clear; clear() calls super.c(), the superclass version, so
                // there is no recursion.
                return clear();
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return copy();
            }

            @Override
            public GeneratedMessageLite.a_2 d() {
                return copy();
            }

            @Override
            public GeneratedMessageLite e() {
                return getDefaultEvent();
            }

            @Override
            public MessageLite.Builder f() {
                return clear();
            }

            @Override
            public MessageLite getDefaultInstanceForType() {
                return getDefaultEvent();
            }

            @Override
            public MessageLite j() {
                // j() returns the checked build(), k() the unchecked buildPartial().
                return build();
            }

            @Override
            public MessageLite k() {
                return buildPartial();
            }

            private EventBuilder() {
                // init() is empty, so the field initializers set the starting state.
                init();
            }

            private static EventBuilder create() {
                return new EventBuilder();
            }

            public EventBuilder clear() {
                // Resets each string to "" and clears its bit with the complement mask, e.g. -5 is
                // ~4 for bit 2.
                super.c();
                this.act = "";
                this.bitField0 &= -2;
                this.sessionId = "";
                this.bitField0 &= -3;
                this.dty = "";
                this.bitField0 &= -5;
                this.pro = "";
                this.bitField0 &= -9;
                this.eid = "";
                this.bitField0 &= -17;
                this.eidDesc = "";
                this.bitField0 &= -33;
                this.dur = "";
                this.bitField0 &= -65;
                this.num = "";
                this.bitField0 &= -129;
                this.ati = "";
                this.bitField0 &= -257;
                this.gam = "";
                this.bitField0 &= -513;
                this.gse = "";
                this.bitField0 &= -1025;
                this.content = "";
                this.bitField0 &= -2049;
                this.contentid = "";
                this.bitField0 &= -4097;
                this.ext = Collections.emptyList();
                // -8193 is ~8192, which drops the private-copy mark so the next ext edit copies
                // the fresh empty list.
                this.bitField0 &= -8193;
                return this;
            }

            public EventBuilder copy() {
                // buildPartial freezes this builder's ext list, so the copy and this builder share
                // it until either edits.
                return create().mergeFrom(buildPartial());
            }

            public Event getDefaultEvent() {
                return Event.getDefaultInstance();
            }

            /**
             * This throws the unchecked exception from the inherited a(MessageLite) when the result reports
             * itself uninitialized. buildParsed does the same check but throws
             * InvalidProtocolBufferException, for callers in the parsing path.
             */
            public Event build() {
                Event result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw a((MessageLite) result);
            }

            private Event buildParsed() throws InvalidProtocolBufferException {
                // Parsing path version of build, throwing the checked
                // InvalidProtocolBufferException.
                Event result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw a((MessageLite) result).asInvalidProtocolBufferException();
            }

            public Event buildPartial() {
                // Copies all thirteen value references and rebuilds bits 0 to 12; with bits 0 and
                // 4 set the message gets 17.
                Event result = new Event(this);
                int from_bitField0_ = this.bitField0;
                int to_bitField0_ = 0;
                // Values are copied whether or not their bit is set; an unset field is never
                // written, since writeTo checks the bit.
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ = 0 | 1;
                }
                result.act_ = this.act;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.sessionId_ = this.sessionId;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.dty_ = this.dty;
                if ((from_bitField0_ & 8) == 8) {
                    to_bitField0_ |= 8;
                }
                result.pro_ = this.pro;
                if ((from_bitField0_ & 16) == 16) {
                    to_bitField0_ |= 16;
                }
                result.eid_ = this.eid;
                if ((from_bitField0_ & 32) == 32) {
                    to_bitField0_ |= 32;
                }
                result.eidDesc_ = this.eidDesc;
                if ((from_bitField0_ & 64) == 64) {
                    to_bitField0_ |= 64;
                }
                result.dur_ = this.dur;
                if ((from_bitField0_ & 128) == 128) {
                    to_bitField0_ |= 128;
                }
                result.num_ = this.num;
                if ((from_bitField0_ & 256) == 256) {
                    to_bitField0_ |= 256;
                }
                result.ati_ = this.ati;
                if ((from_bitField0_ & 512) == 512) {
                    to_bitField0_ |= 512;
                }
                result.gam_ = this.gam;
                if ((from_bitField0_ & 1024) == 1024) {
                    to_bitField0_ |= 1024;
                }
                result.gse_ = this.gse;
                if ((from_bitField0_ & 2048) == 2048) {
                    to_bitField0_ |= 2048;
                }
                result.content_ = this.content;
                if ((from_bitField0_ & 4096) == 4096) {
                    to_bitField0_ |= 4096;
                }
                result.contentid_ = this.contentid;
                // If the builder owns a private ext copy it is frozen and bit 13 cleared, so the
                // message and builder share an unmodifiable list until the next edit copies it.
                if ((this.bitField0 & 8192) == 8192) {
                    this.ext = Collections.unmodifiableList(this.ext);
                    this.bitField0 &= -8193;
                }
                result.ext_ = this.ext;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public EventBuilder mergeFrom(Event other) {
                // Merging the default instance adds nothing, so it returns at once by identity
                // check.
                if (other == Event.getDefaultInstance()) {
                    return this;
                }
                // Only fields the other event has set overwrite this builder's values; the rest
                // are kept.
                if (other.hasAct()) {
                    setAct(other.getAct());
                }
                if (other.hasSessionId()) {
                    setSessionId(other.getSessionId());
                }
                if (other.hasDty()) {
                    setDty(other.getDty());
                }
                if (other.hasPro()) {
                    setPro(other.getPro());
                }
                if (other.hasEid()) {
                    setEid(other.getEid());
                }
                if (other.hasEidDesc()) {
                    setEidDesc(other.getEidDesc());
                }
                if (other.hasDur()) {
                    setDur(other.getDur());
                }
                if (other.hasNum()) {
                    setNum(other.getNum());
                }
                if (other.hasAti()) {
                    setAti(other.getAti());
                }
                if (other.hasGam()) {
                    setGam(other.getGam());
                }
                if (other.hasGse()) {
                    setGse(other.getGse());
                }
                if (other.hasContent()) {
                    setContent(other.getContent());
                }
                if (other.hasContentid()) {
                    setContentid(other.getContentid());
                }
                // An empty list here takes the other read-only list by reference and clears bit
                // 13; otherwise the entries are appended.
                if (!other.ext_.isEmpty()) {
                    if (this.ext.isEmpty()) {
                        this.ext = other.ext_;
                        this.bitField0 &= -8193;
                    } else {
                        ensureExtMutable();
                        this.ext.addAll(other.ext_);
                    }
                }
                return this;
            }

            // Each tag is (field number << 3) | 2, the length-delimited wire type.
            public EventBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                // Stops at tag 0; a field seen twice keeps its last value, since each case
                // overwrites the stored bytes.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Tag 10 = 1 << 3 | 2, field 1 (act).
                        case 10:
                            this.bitField0 |= 1;
                            // The raw value from input.readBytes() is stored as is. It is turned into a
                            // String only when getAct is first called.
                            this.act = input.readBytes();
                            break;
                        case 18:
                            this.bitField0 |= 2;
                            this.sessionId = input.readBytes();
                            break;
                        case 26:
                            this.bitField0 |= 4;
                            this.dty = input.readBytes();
                            break;
                        case 34:
                            this.bitField0 |= 8;
                            this.pro = input.readBytes();
                            break;
                        case 42:
                            this.bitField0 |= 16;
                            this.eid = input.readBytes();
                            break;
                        case 50:
                            this.bitField0 |= 32;
                            this.eidDesc = input.readBytes();
                            break;
                        case 58:
                            this.bitField0 |= 64;
                            this.dur = input.readBytes();
                            break;
                        case 66:
                            this.bitField0 |= 128;
                            this.num = input.readBytes();
                            break;
                        case 74:
                            this.bitField0 |= 256;
                            this.ati = input.readBytes();
                            break;
                        case 82:
                            this.bitField0 |= 512;
                            this.gam = input.readBytes();
                            break;
                        case 90:
                            this.bitField0 |= 1024;
                            this.gse = input.readBytes();
                            break;
                        case 98:
                            this.bitField0 |= 2048;
                            this.content = input.readBytes();
                            break;
                        // Tag 106 = 13 << 3 | 2, field 13 (contentid), the last string field.
                        case 106:
                            this.bitField0 |= 4096;
                            this.contentid = input.readBytes();
                            break;
                        // Tag 114 = 14 << 3 | 2; each record parses one KeyValue with its own
                        // builder and appends it through addExt.
                        case 114:
                            KeyValue.KeyValueBuilder subBuilder = KeyValue.newBuilder();
                            input.readMessage(subBuilder, extensionRegistry);
                            addExt(subBuilder.buildPartial());
                            break;
                        default:
                            // A true result from the inherited a(...) continues the loop; false
                            // returns the builder as read so far.
                            if (a(input, extensionRegistry, tag)) {
                                break;
                            } else {
                                return this;
                            }
                    }
                }
            }

            @Override
            public boolean hasAct() {
                return (this.bitField0 & 1) == 1;
            }

            @Override
            public String getAct() {
                // Converts stored bytes through e() and keeps the String, with no UTF-8 check.
                Object ref = this.act;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((com.yy.protobuf.b_2) ref).e();
                this.act = s;
                return s;
            }

            /**
             * Rejects null; sets bit 0 even for "".
             */
            public EventBuilder setAct(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 1;
                this.act = value;
                return this;
            }

            /**
             * Drops bit 0 and restores the default instance's "".
             */
            public EventBuilder clearAct() {
                this.bitField0 &= -2;
                this.act = Event.getDefaultInstance().getAct();
                return this;
            }

            /**
             * Byte-taking overload, stored as given; getAct converts it on first read.
             */
            void setAct(com.yy.protobuf.b_2 value) {
                this.bitField0 |= 1;
                this.act = value;
            }

            @Override
            public boolean hasSessionId() {
                return (this.bitField0 & 2) == 2;
            }

            @Override
            public String getSessionId() {
                Object ref = this.sessionId;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((com.yy.protobuf.b_2) ref).e();
                this.sessionId = s;
                return s;
            }

            /**
             * Rejects null; sets bit 1 even for "".
             */
            public EventBuilder setSessionId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 2;
                this.sessionId = value;
                return this;
            }

            /**
             * Drops bit 1 and restores "".
             */
            public EventBuilder clearSessionId() {
                this.bitField0 &= -3;
                this.sessionId = Event.getDefaultInstance().getSessionId();
                return this;
            }

            void setSessionId(com.yy.protobuf.b_2 value) {
                this.bitField0 |= 2;
                this.sessionId = value;
            }

            @Override
            public boolean hasDty() {
                return (this.bitField0 & 4) == 4;
            }

            @Override
            public String getDty() {
                Object ref = this.dty;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((com.yy.protobuf.b_2) ref).e();
                this.dty = s;
                return s;
            }

            /**
             * Rejects null; sets bit 2 for field 3.
             */
            public EventBuilder setDty(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 4;
                this.dty = value;
                return this;
            }

            /**
             * Drops bit 2 and restores "".
             */
            public EventBuilder clearDty() {
                this.bitField0 &= -5;
                this.dty = Event.getDefaultInstance().getDty();
                return this;
            }

            void setDty(com.yy.protobuf.b_2 value) {
                this.bitField0 |= 4;
                this.dty = value;
            }

            @Override
            public boolean hasPro() {
                return (this.bitField0 & 8) == 8;
            }

            @Override
            public String getPro() {
                Object ref = this.pro;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((com.yy.protobuf.b_2) ref).e();
                this.pro = s;
                return s;
            }

            /**
             * Rejects null; sets bit 3 for field 4.
             */
            public EventBuilder setPro(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 8;
                this.pro = value;
                return this;
            }

            /**
             * Drops bit 3 and restores "".
             */
            public EventBuilder clearPro() {
                this.bitField0 &= -9;
                this.pro = Event.getDefaultInstance().getPro();
                return this;
            }

            void setPro(com.yy.protobuf.b_2 value) {
                this.bitField0 |= 8;
                this.pro = value;
            }

            @Override
            public boolean hasEid() {
                return (this.bitField0 & 16) == 16;
            }

            @Override
            public String getEid() {
                Object ref = this.eid;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((com.yy.protobuf.b_2) ref).e();
                this.eid = s;
                return s;
            }

            /**
             * Rejects null; sets bit 4 (16) for field 5.
             */
            public EventBuilder setEid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 16;
                this.eid = value;
                return this;
            }

            /**
             * Drops bit 4 and restores "".
             */
            public EventBuilder clearEid() {
                this.bitField0 &= -17;
                this.eid = Event.getDefaultInstance().getEid();
                return this;
            }

            void setEid(com.yy.protobuf.b_2 value) {
                this.bitField0 |= 16;
                this.eid = value;
            }

            @Override
            public boolean hasEidDesc() {
                return (this.bitField0 & 32) == 32;
            }

            @Override
            public String getEidDesc() {
                Object ref = this.eidDesc;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((com.yy.protobuf.b_2) ref).e();
                this.eidDesc = s;
                return s;
            }

            /**
             * Rejects null; sets bit 5 (32) for field 6.
             */
            public EventBuilder setEidDesc(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 32;
                this.eidDesc = value;
                return this;
            }

            /**
             * Drops bit 5 and restores "".
             */
            public EventBuilder clearEidDesc() {
                this.bitField0 &= -33;
                this.eidDesc = Event.getDefaultInstance().getEidDesc();
                return this;
            }

            void setEidDesc(com.yy.protobuf.b_2 value) {
                this.bitField0 |= 32;
                this.eidDesc = value;
            }

            @Override
            public boolean hasDur() {
                return (this.bitField0 & 64) == 64;
            }

            @Override
            public String getDur() {
                Object ref = this.dur;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((com.yy.protobuf.b_2) ref).e();
                this.dur = s;
                return s;
            }

            /**
             * Rejects null; sets bit 6 (64) for field 7.
             */
            public EventBuilder setDur(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 64;
                this.dur = value;
                return this;
            }

            /**
             * Drops bit 6 and restores "".
             */
            public EventBuilder clearDur() {
                this.bitField0 &= -65;
                this.dur = Event.getDefaultInstance().getDur();
                return this;
            }

            void setDur(com.yy.protobuf.b_2 value) {
                this.bitField0 |= 64;
                this.dur = value;
            }

            @Override
            public boolean hasNum() {
                return (this.bitField0 & 128) == 128;
            }

            @Override
            public String getNum() {
                Object ref = this.num;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((com.yy.protobuf.b_2) ref).e();
                this.num = s;
                return s;
            }

            /**
             * Rejects null; sets bit 7 (128) for field 8.
             */
            public EventBuilder setNum(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 128;
                this.num = value;
                return this;
            }

            /**
             * Drops bit 7 and restores "".
             */
            public EventBuilder clearNum() {
                this.bitField0 &= -129;
                this.num = Event.getDefaultInstance().getNum();
                return this;
            }

            void setNum(com.yy.protobuf.b_2 value) {
                this.bitField0 |= 128;
                this.num = value;
            }

            @Override
            public boolean hasAti() {
                return (this.bitField0 & 256) == 256;
            }

            @Override
            public String getAti() {
                Object ref = this.ati;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((com.yy.protobuf.b_2) ref).e();
                this.ati = s;
                return s;
            }

            /**
             * Rejects null; sets bit 8 (256) for field 9.
             */
            public EventBuilder setAti(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 256;
                this.ati = value;
                return this;
            }

            /**
             * Drops bit 8 and restores "".
             */
            public EventBuilder clearAti() {
                this.bitField0 &= -257;
                this.ati = Event.getDefaultInstance().getAti();
                return this;
            }

            void setAti(com.yy.protobuf.b_2 value) {
                this.bitField0 |= 256;
                this.ati = value;
            }

            @Override
            public boolean hasGam() {
                return (this.bitField0 & 512) == 512;
            }

            @Override
            public String getGam() {
                Object ref = this.gam;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((com.yy.protobuf.b_2) ref).e();
                this.gam = s;
                return s;
            }

            /**
             * Rejects null; sets bit 9 (512) for field 10.
             */
            public EventBuilder setGam(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 512;
                this.gam = value;
                return this;
            }

            /**
             * Drops bit 9 and restores "".
             */
            public EventBuilder clearGam() {
                this.bitField0 &= -513;
                this.gam = Event.getDefaultInstance().getGam();
                return this;
            }

            void setGam(com.yy.protobuf.b_2 value) {
                this.bitField0 |= 512;
                this.gam = value;
            }

            @Override
            public boolean hasGse() {
                return (this.bitField0 & 1024) == 1024;
            }

            @Override
            public String getGse() {
                Object ref = this.gse;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((com.yy.protobuf.b_2) ref).e();
                this.gse = s;
                return s;
            }

            /**
             * Rejects null; sets bit 10 (1024) for field 11.
             */
            public EventBuilder setGse(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 1024;
                this.gse = value;
                return this;
            }

            /**
             * Drops bit 10 and restores "".
             */
            public EventBuilder clearGse() {
                this.bitField0 &= -1025;
                this.gse = Event.getDefaultInstance().getGse();
                return this;
            }

            void setGse(com.yy.protobuf.b_2 value) {
                this.bitField0 |= 1024;
                this.gse = value;
            }

            @Override
            public boolean hasContent() {
                return (this.bitField0 & 2048) == 2048;
            }

            @Override
            public String getContent() {
                Object ref = this.content;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((com.yy.protobuf.b_2) ref).e();
                this.content = s;
                return s;
            }

            /**
             * Rejects null; sets bit 11 (2048) for field 12.
             */
            public EventBuilder setContent(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 2048;
                this.content = value;
                return this;
            }

            /**
             * Drops bit 11 and restores "".
             */
            public EventBuilder clearContent() {
                this.bitField0 &= -2049;
                this.content = Event.getDefaultInstance().getContent();
                return this;
            }

            void setContent(com.yy.protobuf.b_2 value) {
                this.bitField0 |= 2048;
                this.content = value;
            }

            @Override
            public boolean hasContentid() {
                return (this.bitField0 & 4096) == 4096;
            }

            @Override
            public String getContentid() {
                Object ref = this.contentid;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((com.yy.protobuf.b_2) ref).e();
                this.contentid = s;
                return s;
            }

            /**
             * Rejects null; sets bit 12 (4096) for field 13.
             */
            public EventBuilder setContentid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 4096;
                this.contentid = value;
                return this;
            }

            /**
             * Drops bit 12 and restores "".
             */
            public EventBuilder clearContentid() {
                this.bitField0 &= -4097;
                this.contentid = Event.getDefaultInstance().getContentid();
                return this;
            }

            void setContentid(com.yy.protobuf.b_2 value) {
                this.bitField0 |= 4096;
                this.contentid = value;
            }

            /**
             * Copies ext, shared or empty, into a new ArrayList once and sets bit 13, so a list a
             * built message holds is never changed in place.
             */
            private void ensureExtMutable() {
                if ((this.bitField0 & 8192) != 8192) {
                    this.ext = new ArrayList<>(this.ext);
                    this.bitField0 |= 8192;
                }
            }

            @Override
            public List<KeyValue> getExtList() {
                // Read-only view; edits go through setExt, addExt, removeExt and clearExt.
                return Collections.unmodifiableList(this.ext);
            }

            @Override
            public int getExtCount() {
                return this.ext.size();
            }

            @Override
            public KeyValue getExt(int index) {
                return this.ext.get(index);
            }

            /**
             * Rejects null before the copy; an index outside 0 to size-1 throws from List.set.
             */
            public EventBuilder setExt(int index, KeyValue value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureExtMutable();
                this.ext.set(index, value);
                return this;
            }

            /**
             * Stores builderForValue.build(), a snapshot taken at this call.
             */
            public EventBuilder setExt(int index, KeyValue.KeyValueBuilder builderForValue) {
                ensureExtMutable();
                this.ext.set(index, builderForValue.build());
                return this;
            }

            /**
             * Also called by the stream parser for every tag-114 record.
             */
            public EventBuilder addExt(KeyValue value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureExtMutable();
                this.ext.add(value);
                return this;
            }

            /**
             * Inserts at index and shifts later entries right; index may equal the size to append.
             */
            public EventBuilder addExt(int index, KeyValue value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureExtMutable();
                this.ext.add(index, value);
                return this;
            }

            public EventBuilder addExt(KeyValue.KeyValueBuilder builderForValue) {
                ensureExtMutable();
                this.ext.add(builderForValue.build());
                return this;
            }

            public EventBuilder addExt(int index, KeyValue.KeyValueBuilder builderForValue) {
                ensureExtMutable();
                this.ext.add(index, builderForValue.build());
                return this;
            }

            /**
             * Makes the list private, then passes values and the list to the inherited static
             * GeneratedMessageLite.a_2.a.
             */
            public EventBuilder addAllExt(Iterable<? extends KeyValue> values) {
                ensureExtMutable();
                GeneratedMessageLite.a_2.a(values, this.ext);
                return this;
            }

            /**
             * Swaps in the shared empty list, so a list a built message holds stays intact.
             */
            public EventBuilder clearExt() {
                this.ext = Collections.emptyList();
                this.bitField0 &= -8193;
                return this;
            }

            /**
             * Copies first, so removal never alters a shared list.
             */
            public EventBuilder removeExt(int index) {
                ensureExtMutable();
                this.ext.remove(index);
                return this;
            }

            private void init() {
            }

            @Override
            public final boolean isInitialized() {
                // No field is required, so a builder is always ready to build.
                return true;
            }
        }
    }
}

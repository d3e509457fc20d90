package com.yy.sdk.report.entity;

import com.yy.protobuf.CodedOutputStream;
import com.yy.protobuf.GeneratedMessageLite;
import com.yy.protobuf.InvalidProtocolBufferException;
import com.yy.protobuf.b_2;
import com.yy.protobuf.c;
import com.yy.protobuf.d;
import com.yy.protobuf.f;
import com.yy.protobuf.i;
import com.yy.protobuf.j;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReportProtoc {
    /**
     * Read access to the repeated session messages.
     */
    public interface ReportOrBuilder extends j {
        SessionMessage getSessionMessage(int index);

        int getSessionMessageCount();

        List<SessionMessage> getSessionMessageList();
    }

    public interface EventOrBuilder extends j {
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

    public interface KeyValueOrBuilder extends j {
        String getKey();

        String getValue();

        boolean hasKey();

        boolean hasValue();
    }

    /**
     * Read access shared by the message and its builder, so callers can read either one the same
     * way.
     */
    public interface SessionMessageOrBuilder extends j {
        Event getEvent(int index);

        int getEventCount();

        List<Event> getEventList();

        SessionData getSessionData();

        boolean hasSessionData();
    }

    /**
     * A built message is not changed after build: bitField0_ bit 1 records whether session data
     * was set, and the events are held in a list that is never edited in place.
     */
    public static final class SessionMessage extends GeneratedMessageLite implements SessionMessageOrBuilder {
        public static final int EVENT_FIELD_NUMBER = 2;
        public static final int SESSIONDATA_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        private static final SessionMessage defaultInstance = new SessionMessage(true);
        private int bitField0_;
        private List<Event> event_;
        private SessionData sessionData_;

        private SessionMessage(Builder builder) {
            super(builder);
        }

        /**
         * Used only for the default instance. Its fields stay null until the static block calls
         * initFields.
         */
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
            return this.sessionData_;
        }

        @Override
        public List<Event> getEventList() {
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
            return this.event_.get(index);
        }

        public EventOrBuilder getEventOrBuilder(int index) {
            return this.event_.get(index);
        }

        private void initFields() {
            // Defaults, not null, so getters on the default instance return an empty session data
            // and an empty list.
            this.sessionData_ = SessionData.getDefaultInstance();
            this.event_ = Collections.emptyList();
        }

        private byte memoizedIsInitialized = -1;

        /**
         * No field is required, so this is always true. The byte only caches that result, with -1
         * for unknown.
         */
        @Override
        public final boolean isInitialized() {
            byte initialized = this.memoizedIsInitialized;
            if (initialized != -1) {
                return initialized == 1;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            // The size is computed and cached before any bytes are written. The return value is
            // not used here.
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                codedOutputStream.c(1, this.sessionData_);
            }
            for (int i = 0; i < this.event_.size(); i++) {
                codedOutputStream.c(2, this.event_.get(i));
            }
        }

        private int memoizedSerializedSize = -1;

        /**
         * -1 means not yet computed. The cache stays valid because a built message is never
         * changed. Fields that are absent or empty add nothing, so the default instance has size
         * 0.
         */
        @Override
        public int getSerializedSize() {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size = 0 + CodedOutputStream.g(1, this.sessionData_);
            }
            for (int i = 0; i < this.event_.size(); i++) {
                size += CodedOutputStream.g(2, this.event_.get(i));
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static SessionMessage parseFrom(b_2 data) throws InvalidProtocolBufferException {
            return ((Builder) newBuilder().a(data)).buildParsed();
        }

        public static SessionMessage parseFrom(b_2 data, d registry) throws InvalidProtocolBufferException {
            return ((Builder) newBuilder().a(data, registry)).buildParsed();
        }

        public static SessionMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return ((Builder) newBuilder().a(data)).buildParsed();
        }

        public static SessionMessage parseFrom(byte[] data, d registry) throws InvalidProtocolBufferException {
            return ((Builder) newBuilder().a(data, registry)).buildParsed();
        }

        public static SessionMessage parseFrom(InputStream inputStream) throws IOException {
            return ((Builder) newBuilder().a(inputStream)).buildParsed();
        }

        public static SessionMessage parseFrom(InputStream inputStream, d registry) throws IOException {
            return ((Builder) newBuilder().a(inputStream, registry)).buildParsed();
        }

        public static SessionMessage parseDelimitedFrom(InputStream inputStream) throws IOException {
            Builder builder = newBuilder();
            if (builder.b(inputStream)) {
                return builder.buildParsed();
            }
            // A false result from b gives null rather than an exception, so callers must check for
            // null.
            return null;
        }

        public static SessionMessage parseDelimitedFrom(InputStream inputStream, d registry) throws IOException {
            Builder builder = newBuilder();
            if (builder.b(inputStream, registry)) {
                return builder.buildParsed();
            }
            return null;
        }

        public static SessionMessage parseFrom(c input) throws IOException {
            return ((Builder) newBuilder().a(input)).buildParsed();
        }

        public static SessionMessage parseFrom(c input, d registry) throws IOException {
            // Unlike the other overloads, this one goes straight to mergeFromStream. The result is
            // the same builder, so no cast is needed.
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
            return newBuilder().mergeFrom(sessionMessage);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        public static final class Builder extends GeneratedMessageLite.a_2 implements SessionMessageOrBuilder {
            private int bitField0;
            private List<Event> event = Collections.emptyList();
            private SessionData sessionData = SessionData.getDefaultInstance();

            /**
             * These overrides only forward inherited calls to the named builder methods and add no
             * logic of their own.
             */
            @Override
            public GeneratedMessageLite.a_2 a(GeneratedMessageLite lite) {
                return mergeFrom((SessionMessage) lite);
            }

            @Override
            public com.yy.protobuf.a_2.a_3 a() {
                return cloneBuilder();
            }

            @Override
            public com.yy.protobuf.a_2.a_3 a(c input, d registry) throws IOException {
                return mergeFromStream(input, registry);
            }

            @Override
            public i.a_2 b() {
                return cloneBuilder();
            }

            @Override
            public i.a_2 b(c input, d registry) throws IOException {
                return mergeFromStream(input, registry);
            }

            @Override
            public GeneratedMessageLite.a_2 c() {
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
            public i.a_2 f() {
                return clear();
            }

            @Override
            public i getDefaultInstanceForType() {
                return getDefaultMessage();
            }

            @Override
            public i j() {
                return build();
            }

            @Override
            public i k() {
                return buildPartial();
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                super.c();
                this.sessionData = SessionData.getDefaultInstance();
                // -2 is ~1 and clears only the session data bit. The -3 below is ~2 and marks the
                // event list as no longer privately owned.
                this.bitField0 &= -2;
                this.event = Collections.emptyList();
                this.bitField0 &= -3;
                return this;
            }

            public Builder cloneBuilder() {
                // buildPartial also freezes this builder's event list, so both builders share it
                // until either one edits and makes its own copy.
                return create().mergeFrom(buildPartial());
            }

            public SessionMessage getDefaultMessage() {
                return SessionMessage.getDefaultInstance();
            }

            public SessionMessage build() {
                SessionMessage result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw a((i) result);
            }

            /**
             * Same as build, but the failure comes as InvalidProtocolBufferException, as parse
             * callers expect. Since isInitialized is always true, it does not throw here.
             */
            private SessionMessage buildParsed() throws InvalidProtocolBufferException {
                SessionMessage result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw a((i) result).asInvalidProtocolBufferException();
            }

            /**
             * The built message gets only bit 1 (session data present) from the builder; bit 2 in
             * the builder marks the event list as a private ArrayList, not field presence. When
             * that bit is set, the list is wrapped unmodifiable and the bit cleared, so the
             * message and builder share one frozen list. The next builder edit then copies it
             * again through ensureEventIsMutable, and the built message never changes afterwards.
             */
            public SessionMessage buildPartial() {
                SessionMessage sessionMessage = new SessionMessage(this);
                int fromBits = this.bitField0;
                // Example: builder bits 3 (session data set, list mutable) give message bits 1.
                int toBits = (fromBits & 1) != 1 ? 0 : 1;
                sessionMessage.sessionData_ = this.sessionData;
                if ((fromBits & 2) == 2) {
                    this.event = Collections.unmodifiableList(this.event);
                    this.bitField0 &= -3;
                }
                sessionMessage.event_ = this.event;
                sessionMessage.bitField0_ = toBits;
                return sessionMessage;
            }

            public Builder mergeFrom(SessionMessage sessionMessage) {
                // Merging the shared default instance is a no-op, skipping all field checks.
                if (sessionMessage == SessionMessage.getDefaultInstance()) {
                    return this;
                }
                if (sessionMessage.hasSessionData()) {
                    mergeSessionData(sessionMessage.getSessionData());
                }
                // When this builder has no events, it adopts the other message's list instead of
                // copying it, and clears bit 2 so a later add copies before writing. An empty
                // source list leaves this builder untouched.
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

            public Builder mergeFromStream(c input, d registry) throws IOException {
                while (true) {
                    int tag = input.a();
                    // Tag 0 ends the loop and keeps everything read so far.
                    if (tag == 0) {
                        return this;
                    }
                    // Tags follow the protobuf wire format, (field number << 3) | wire type. 10 is
                    // field 1 and 18 is field 2, both length-delimited (type 2). Any other tag
                    // goes to a(input, registry, tag), and a false result stops reading.
                    if (tag != 10) {
                        if (tag != 18) {
                            if (!a(input, registry, tag)) {
                                return this;
                            }
                        } else {
                            Event.Builder eventBuilder = Event.newBuilder();
                            input.a(eventBuilder, registry);
                            // Each field 2 occurrence appends one event, keeping the order of the
                            // input.
                            addEvent(eventBuilder.buildPartial());
                        }
                    } else {
                        // A repeated field 1 is merged into the session data already read, not
                        // replaced by it, so later occurrences only override the fields they
                        // carry.
                        SessionData.Builder sessionDataBuilder = SessionData.newBuilder();
                        if (hasSessionData()) {
                            sessionDataBuilder.mergeFrom(getSessionData());
                        }
                        input.a(sessionDataBuilder, registry);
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

            public Builder setSessionData(SessionData value) {
                if (value != null) {
                    this.sessionData = value;
                    this.bitField0 |= 1;
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Unlike the value overload, this one has no null check of its own. It builds the
             * builder right away, so later edits to that builder do not reach this field.
             */
            public Builder setSessionData(SessionData.Builder builder) {
                this.sessionData = builder.build();
                this.bitField0 |= 1;
                return this;
            }

            public Builder mergeSessionData(SessionData value) {
                // An unset or default session data is replaced by value as is. Otherwise the two
                // are merged field by field into a new instance, and presence is set either way.
                if ((this.bitField0 & 1) != 1 || this.sessionData == SessionData.getDefaultInstance()) {
                    this.sessionData = value;
                } else {
                    this.sessionData = SessionData.newBuilder(this.sessionData).mergeFrom(value).buildPartial();
                }
                this.bitField0 |= 1;
                return this;
            }

            public Builder clearSessionData() {
                this.sessionData = SessionData.getDefaultInstance();
                this.bitField0 &= -2;
                return this;
            }

            private void ensureEventIsMutable() {
                // Copies at most once per freeze. Every in-place edit of the list must call this
                // first, or it would write into a list shared with a built message or another
                // builder.
                if ((this.bitField0 & 2) != 2) {
                    this.event = new ArrayList<>(this.event);
                    this.bitField0 |= 2;
                }
            }

            @Override
            public List<Event> getEventList() {
                // The view blocks callers from changing the list without going through
                // ensureEventIsMutable.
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

            public Builder setEvent(int index, Event value) {
                if (value != null) {
                    ensureEventIsMutable();
                    this.event.set(index, value);
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setEvent(int index, Event.Builder builder) {
                ensureEventIsMutable();
                this.event.set(index, builder.build());
                return this;
            }

            public Builder addEvent(Event value) {
                if (value != null) {
                    ensureEventIsMutable();
                    this.event.add(value);
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder addEvent(int index, Event value) {
                if (value != null) {
                    ensureEventIsMutable();
                    this.event.add(index, value);
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder addEvent(Event.Builder builder) {
                ensureEventIsMutable();
                this.event.add(builder.build());
                return this;
            }

            public Builder addEvent(int index, Event.Builder builder) {
                ensureEventIsMutable();
                this.event.add(index, builder.build());
                return this;
            }

            public Builder addAllEvent(Iterable<? extends Event> iterable) {
                ensureEventIsMutable();
                // The list is made mutable before the inherited helper adds the items, since it
                // writes into this.event directly.
                GeneratedMessageLite.a_2.a(iterable, this.event);
                return this;
            }

            public Builder clearEvent() {
                this.event = Collections.emptyList();
                this.bitField0 &= -3;
                return this;
            }

            public Builder removeEvent(int index) {
                ensureEventIsMutable();
                this.event.remove(index);
                return this;
            }

            private void maybeForceBuilderInitialization() {
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }
        }

        static {
            // The default instance is built with the no-init constructor and filled only here. Its
            // field initializer runs first, so defaultInstance is never null at this point.
            defaultInstance.initFields();
        }
    }

    /**
     * Bits in bitField0_ follow the field numbers for the fields shown: field n uses bit 1 << (n -
     * 1). Act (1) is 1, sessionId (2) is 2, dty (3) is 4, pro (4) is 8, eid (5) is 16 and eidDesc
     * (6) is 32.
     */
    public static final class Event extends GeneratedMessageLite implements EventOrBuilder {
        public static final int ACT_FIELD_NUMBER = 1;
        public static final int ATI_FIELD_NUMBER = 9;
        public static final int CONTENTID_FIELD_NUMBER = 13;
        public static final int CONTENT_FIELD_NUMBER = 12;
        public static final int DTY_FIELD_NUMBER = 3;
        public static final int DUR_FIELD_NUMBER = 7;
        /**
         * Field 14 is the repeated ext list. It has no presence bit and is counted by getExtCount.
         */
        public static final int EXT_FIELD_NUMBER = 14;
        public static final int EID_DESC_FIELD_NUMBER = 6;

        public static final int GAM_FIELD_NUMBER = 10;
        public static final int GSE_FIELD_NUMBER = 11;
        public static final int NUM_FIELD_NUMBER = 8;
        public static final int PRO_FIELD_NUMBER = 4;
        public static final int SESSION_ID_FIELD_NUMBER = 2;
        public static final int EID_FIELD_NUMBER = 5;
        private static final long serialVersionUID = 0;
        private static final Event defaultInstance = new Event(true);
        /**
         * Each text field holds either a String or a b_2. The getters below switch it between the
         * two forms and store the result in place.
         */
        private Object act_;
        private Object ati_;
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
         * The same -1 "not computed" caches as in SessionMessage.
         */
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        static {
            // Runs after defaultInstance is assigned above, because static initializers run in
            // source order.
            defaultInstance.initFields();
        }

        private Event(Builder builder) {
            super(builder);
        }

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
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public String getAct() {
            // A String is returned directly. Otherwise the bytes are turned into text through e(),
            // and the String is stored in place only when f.a(data) is true. If it is false, the
            // field keeps its b_2 form and every call converts again.
            Object obj = this.act_;
            if (obj instanceof String) {
                return (String) obj;
            }
            b_2 data = (b_2) obj;
            String value = data.e();
            if (f.a(data)) {
                this.act_ = value;
            }
            return value;
        }

        /**
         * The opposite step: a stored String is replaced by its b_2 form, so the next getAct
         * converts again.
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
            if (f.a(data)) {
                this.sessionId_ = value;
            }
            return value;
        }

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
            if (f.a(data)) {
                this.dty_ = value;
            }
            return value;
        }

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
            if (f.a(data)) {
                this.pro_ = value;
            }
            return value;
        }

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
            if (f.a(data)) {
                this.eid_ = value;
            }
            return value;
        }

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
            return (this.bitField0_ & 32) == 32;
        }

        @Override
        public String getEidDesc() {
            Object obj = this.eidDesc_;
            if (obj instanceof String) {
                return (String) obj;
            }
            b_2 data = (b_2) obj;
            String value = data.e();
            if (f.a(data)) {
                this.eidDesc_ = value;
            }
            return value;
        }
    }
}

package com.yy.sdk.report.entity;
import com.yy.protobuf.GeneratedMessageLite;
import com.yy.protobuf.InvalidProtocolBufferException;
import com.yy.protobuf.i;
import com.yy.protobuf.j;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This is a holder for the report message types and their read interfaces. It has no instance
 * state.
 */
public final class ReportProtoc {

    /**
     * This is the read side of a session message: its events in order, plus optional session data
     * guarded by hasSessionData.
     */
    public interface SessionMessageOrBuilder extends j {

        Event getEvent(int i);

        int getEventCount();

        List<Event> getEventList();

        SessionData getSessionData();

        boolean hasSessionData();
    }

    /**
     * A report is an ordered list of session messages.
     */
    public interface ReportOrBuilder extends j {

        SessionMessage getSessionMessage(int i);

        int getSessionMessageCount();

        List<SessionMessage> getSessionMessageList();
    }

    /**
     * Every getter here has a matching has-method, except ext. ext is repeated and reports its
     * size through getExtCount.
     */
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

    /**
     * A key/value pair used as an Event extra. Each side has its own has-method.
     */
    public interface KeyValueOrBuilder extends j {

        String getKey();

        String getValue();

        boolean hasKey();

        boolean hasValue();
    }

    /**
     * This is an immutable report event: thirteen optional string fields plus a repeated list of
     * KeyValue extras. New instances come from EventBuilder.
     */
    public static final class Event extends GeneratedMessageLite implements EventOrBuilder {
        private Object act_;
        private Object ati_;
        /**
         * The has-bits come from the builder at build time. Each bit is set only if the field was
         * set, merged or parsed.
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
         * This builder is mutable and not synchronized. Its ext list may be shared with Events it
         * has built, so every write goes through ensureExtMutable.
         */
        public static final class EventBuilder extends GeneratedMessageLite.a_2 implements EventOrBuilder {
            /**
             * Bits 1 through 4096 are has-bits for the thirteen string fields in declaration
             * order. Bit 8192 means ext is a list this builder may change in place.
             */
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
             * This starts as the shared immutable empty list. It is replaced by a private
             * ArrayList only on the first write.
             */
            private List<KeyValue> ext = Collections.emptyList();

            /**
             * This narrows the argument to Event and merges it. Passing any other message type
             * throws ClassCastException.
             */
            @Override
            public GeneratedMessageLite.a_2 a(GeneratedMessageLite lite) {
                return mergeFrom((Event) lite);
            }

            @Override
            public com.yy.protobuf.a_2.a_3 a() {
                return copy();
            }

            @Override
            public com.yy.protobuf.a_2.a_3 a(com.yy.protobuf.c input, com.yy.protobuf.d extensionRegistry) throws IOException {
                return mergeFromStream(input, extensionRegistry);
            }

            @Override
            public i.a_2 b() {
                return copy();
            }

            @Override
            public i.a_2 b(com.yy.protobuf.c input, com.yy.protobuf.d extensionRegistry) throws IOException {
                return mergeFromStream(input, extensionRegistry);
            }

            @Override
            public GeneratedMessageLite.a_2 c() {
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
            public i.a_2 f() {
                return clear();
            }

            @Override
            public i getDefaultInstanceForType() {
                return getDefaultEvent();
            }

            @Override
            public i j() {
                return build();
            }

            @Override
            public i k() {
                return buildPartial();
            }

            /**
             * The constructor is private, so instances come from create() or the copy path.
             */
            private EventBuilder() {
                init();
            }

            private static EventBuilder create() {
                return new EventBuilder();
            }

            public EventBuilder clear() {
                // The inherited reset runs first, then every field returns to "" with its has-bit
                // cleared. Unlike clearAct and the other clear methods, this does not read the
                // default instance.
                super.c();
                this.act = "";
                // Each mask is the complement of one has-bit. For example, -2 is ~1 and clears bit
                // 1, and -4097 is ~4096. The last mask, -8193, drops ext ownership, so the shared
                // empty list is never written to directly.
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
                this.bitField0 &= -8193;
                return this;
            }

            /**
             * This builds a partial Event and merges it into a fresh builder. As a side effect,
             * this builder's ext list is frozen and shared (see buildPartial), so its next ext
             * edit makes a copy.
             */
            public EventBuilder copy() {
                return create().mergeFrom(buildPartial());
            }

            public Event getDefaultEvent() {
                return Event.getDefaultInstance();
            }

            /**
             * This throws the unchecked exception from the inherited a(i) when the result reports
             * itself uninitialized. buildParsed does the same check but throws
             * InvalidProtocolBufferException, for callers in the parsing path.
             */
            public Event build() {
                Event result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw a((i) result);
            }

            /**
             * The parsing-path variant of build. A failed initialization check is converted to
             * InvalidProtocolBufferException, so stream readers see one checked type.
             */
            private Event buildParsed() throws InvalidProtocolBufferException {
                Event result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw a((i) result).asInvalidProtocolBufferException();
            }

            /**
             * No initialization check is done. String fields are passed on in whatever form they
             * hold, String or b_2, and ext is shared rather than copied.
             */
            public Event buildPartial() {
                Event result = new Event(this);
                // The Event's bitField0_ gets only the thirteen string has-bits, one for one (1,
                // 2, 4, up to 4096). The ext ownership bit 8192 never reaches the message.
                int from_bitField0_ = this.bitField0;
                int to_bitField0_ = 0;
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
                // Bit 8192 is not a has-bit. It marks that this builder owns a private ArrayList
                // for ext. Here the list is frozen and handed to the message, and the bit is
                // cleared, so the next edit to ext copies it first and the built Event never sees
                // later changes.
                if ((this.bitField0 & 8192) == 8192) {
                    this.ext = Collections.unmodifiableList(this.ext);
                    this.bitField0 &= -8193;
                }
                result.ext_ = this.ext;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public EventBuilder mergeFrom(Event other) {
                // This is an identity check against the shared default instance: nothing in it can
                // change the builder. Any other message is merged field by field. Only fields
                // whose has-bit is set overwrite this builder's values, so unset fields in other
                // never clear existing data.
                if (other == Event.getDefaultInstance()) {
                    return this;
                }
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
                // An empty ext in the other message leaves this builder's list untouched. Repeated
                // entries are appended, not replaced.
                if (!other.ext_.isEmpty()) {
                    if (this.ext.isEmpty()) {
                        // While this builder's list is empty, it takes the other message's list by
                        // reference instead of copying it. Clearing bit 8192 marks the list as not
                        // owned, so any later add, set or remove copies it before writing.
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
            public EventBuilder mergeFromStream(com.yy.protobuf.c input, com.yy.protobuf.d extensionRegistry) throws IOException {
                while (true) {
                    // Tag 0 means the input has no more fields. Any tag not listed goes to the
                    // inherited handler. When that handler returns false, parsing stops and the
                    // fields read so far are kept.
                    int tag = input.a();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            this.bitField0 |= 1;
                            // The raw value from input.l() is stored as is. It is turned into a
                            // String only when getAct is first called.
                            this.act = input.l();
                            break;
                        case 18:
                            this.bitField0 |= 2;
                            this.sessionId = input.l();
                            break;
                        case 26:
                            this.bitField0 |= 4;
                            this.dty = input.l();
                            break;
                        case 34:
                            this.bitField0 |= 8;
                            this.pro = input.l();
                            break;
                        case 42:
                            this.bitField0 |= 16;
                            this.eid = input.l();
                            break;
                        case 50:
                            this.bitField0 |= 32;
                            this.eidDesc = input.l();
                            break;
                        case 58:
                            this.bitField0 |= 64;
                            this.dur = input.l();
                            break;
                        case 66:
                            this.bitField0 |= 128;
                            this.num = input.l();
                            break;
                        case 74:
                            this.bitField0 |= 256;
                            this.ati = input.l();
                            break;
                        case 82:
                            this.bitField0 |= 512;
                            this.gam = input.l();
                            break;
                        case 90:
                            this.bitField0 |= 1024;
                            this.gse = input.l();
                            break;
                        case 98:
                            this.bitField0 |= 2048;
                            this.content = input.l();
                            break;
                        case 106:
                            this.bitField0 |= 4096;
                            this.contentid = input.l();
                            break;
                        // Field 14 gives (14 << 3) | 2 = 114. Each occurrence adds one KeyValue,
                        // so a repeated key is kept as a separate entry. Entries are built with
                        // buildPartial and go through the same null check as addExt.
                        case 114:
                            KeyValue.KeyValueBuilder subBuilder = KeyValue.newBuilder();
                            input.a(subBuilder, extensionRegistry);
                            addExt(subBuilder.buildPartial());
                            break;
                        default:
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
                // Each string field holds either a String or a com.yy.protobuf.b_2. The first get
                // replaces a b_2 with the String from its e(), so later calls return the cached
                // String. The has-bit is left as it was.
                Object ref = this.act;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((com.yy.protobuf.b_2) ref).e();
                this.act = s;
                return s;
            }

            /**
             * A null value is rejected before the has-bit is set, so a failed call leaves the
             * builder unchanged. An empty string is accepted and marks the field as present.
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
             * This clears the has-bit and resets the value to what the default instance returns,
             * so after this call hasAct is false.
             */
            public EventBuilder clearAct() {
                this.bitField0 &= -2;
                this.act = Event.getDefaultInstance().getAct();
                return this;
            }

            /**
             * This package-private overload accepts the b_2 form directly and has no null check,
             * unlike setAct(String). A null stored here would fail later, when getAct casts and
             * calls e().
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

            public EventBuilder setSessionId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 2;
                this.sessionId = value;
                return this;
            }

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

            public EventBuilder setDty(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 4;
                this.dty = value;
                return this;
            }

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

            public EventBuilder setPro(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 8;
                this.pro = value;
                return this;
            }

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

            public EventBuilder setEid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 16;
                this.eid = value;
                return this;
            }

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

            public EventBuilder setEidDesc(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 32;
                this.eidDesc = value;
                return this;
            }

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

            public EventBuilder setDur(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 64;
                this.dur = value;
                return this;
            }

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

            public EventBuilder setNum(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 128;
                this.num = value;
                return this;
            }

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

            public EventBuilder setAti(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 256;
                this.ati = value;
                return this;
            }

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

            public EventBuilder setGam(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 512;
                this.gam = value;
                return this;
            }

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

            public EventBuilder setGse(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 1024;
                this.gse = value;
                return this;
            }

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

            public EventBuilder setContent(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 2048;
                this.content = value;
                return this;
            }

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

            public EventBuilder setContentid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0 |= 4096;
                this.contentid = value;
                return this;
            }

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
             * This is the copy-on-write guard for ext. Any list not created here may be shared:
             * the empty singleton, a list adopted in mergeFrom, or one already given to a built
             * Event. Such a list is replaced by an ArrayList copy before the first write. Once bit
             * 8192 is set, later calls do nothing.
             */
            private void ensureExtMutable() {
                if ((this.bitField0 & 8192) != 8192) {
                    this.ext = new ArrayList<>(this.ext);
                    this.bitField0 |= 8192;
                }
            }

            /**
             * This returns a read-only view, so callers cannot bypass ensureExtMutable. The view
             * reflects later edits only until the next copy-on-write replaces the list.
             */
            @Override
            public List<KeyValue> getExtList() {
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
             * A null value is rejected before the list is touched. An index outside 0..size-1
             * makes List.set throw IndexOutOfBoundsException after the list may already have been
             * copied.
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
             * The value is built with build(), so the KeyValue builder's own build checks apply
             * here, unlike the partial build used when parsing.
             */
            public EventBuilder setExt(int index, KeyValue.KeyValueBuilder builderForValue) {
                ensureExtMutable();
                this.ext.set(index, builderForValue.build());
                return this;
            }

            public EventBuilder addExt(KeyValue value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureExtMutable();
                this.ext.add(value);
                return this;
            }

            /**
             * The index may range from 0 to size inclusive, where size appends. A value outside
             * that range throws IndexOutOfBoundsException from List.add.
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
             * The list is made mutable before the values are appended in the order the iterable
             * gives.
             */
            public EventBuilder addAllExt(Iterable<? extends KeyValue> values) {
                ensureExtMutable();
                GeneratedMessageLite.a_2.a(values, this.ext);
                return this;
            }

            /**
             * This goes back to the shared immutable empty list and drops ownership, so the next
             * add allocates a new ArrayList rather than writing to the singleton.
             */
            public EventBuilder clearExt() {
                this.ext = Collections.emptyList();
                this.bitField0 &= -8193;
                return this;
            }

            /**
             * The list is copied first if shared, so removing an entry never changes a list held
             * by a built Event. An out-of-range index throws from List.remove.
             */
            public EventBuilder removeExt(int index) {
                ensureExtMutable();
                this.ext.remove(index);
                return this;
            }

            private void init() {
            }

            /**
             * The builder always reports itself initialized, so no field is required at this
             * level.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }
        }
    }
}

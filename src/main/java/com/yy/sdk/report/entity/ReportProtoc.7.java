package com.yy.sdk.report.entity;

import com.yy.protobuf.GeneratedMessageLite;
import com.yy.protobuf.InvalidProtocolBufferException;
import com.yy.protobuf.i;
import com.yy.protobuf.j;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.Collections;
import java.util.List;

public final class ReportProtoc {

    /**
     * Read view over a list of SessionMessage entries. Count and index access follow the usual
     * List rules, so an index outside 0 to count - 1 is not valid.
     */
    public interface SessionMessageListOrBuilder extends j {
        SessionMessage getSessionMessage(int index);

        int getSessionMessageCount();

        List<SessionMessage> getSessionMessageList();
    }

    public interface SessionMessageOrBuilder extends j {
        Event getEvent(int index);

        int getEventCount();

        List<Event> getEventList();

        SessionData getSessionData();

        boolean hasSessionData();
    }

    /**
     * Read view of an event. Each has method tells an absent field apart from one set to an empty
     * string, which the matching get cannot do.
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
     * Read view of one key/value pair. Used as the repeated ext entry in events and session data.
     */
    public interface KeyValueOrBuilder extends j {
        String getKey();

        String getValue();

        boolean hasKey();

        boolean hasValue();
    }

    public static final class SessionData extends GeneratedMessageLite implements SessionDataOrBuilder {
        /**
         * String fields are typed Object because each holds either a decoded String or the raw b_2
         * read from input.
         */
        private Object act_;
        private Object appkey_;
        private Object ati_;
        /**
         * Bits 0 to 29 are has-bits for the 30 string fields, in field-number order from act to
         * ati. The message never uses bit 30.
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

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static SessionData parseFrom(com.yy.protobuf.b_2 data) throws InvalidProtocolBufferException {
            return ((SessionDataBuilder) newBuilder().a(data)).buildParsed();
        }

        public static SessionData parseFrom(com.yy.protobuf.b_2 data, com.yy.protobuf.d extensionRegistry)
                throws InvalidProtocolBufferException {
            return ((SessionDataBuilder) newBuilder().a(data, extensionRegistry)).buildParsed();
        }

        public static SessionData parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return ((SessionDataBuilder) newBuilder().a(data)).buildParsed();
        }

        public static SessionData parseFrom(byte[] data, com.yy.protobuf.d extensionRegistry)
                throws InvalidProtocolBufferException {
            return ((SessionDataBuilder) newBuilder().a(data, extensionRegistry)).buildParsed();
        }

        public static SessionData parseFrom(InputStream input) throws IOException {
            return ((SessionDataBuilder) newBuilder().a(input)).buildParsed();
        }

        public static SessionData parseFrom(InputStream input, com.yy.protobuf.d extensionRegistry) throws IOException {
            return ((SessionDataBuilder) newBuilder().a(input, extensionRegistry)).buildParsed();
        }

        public static SessionData parseDelimitedFrom(InputStream input) throws IOException {
            SessionDataBuilder builder = newBuilder();
            // A false result from b means no message was read, and null is returned instead of
            // throwing. Callers reading a stream of delimited messages must check for null.
            if (builder.b(input)) {
                return builder.buildParsed();
            }
            return null;
        }

        public static SessionData parseDelimitedFrom(InputStream input, com.yy.protobuf.d extensionRegistry)
                throws IOException {
            SessionDataBuilder builder = newBuilder();
            if (builder.b(input, extensionRegistry)) {
                return builder.buildParsed();
            }
            return null;
        }

        public static SessionData parseFrom(com.yy.protobuf.c input) throws IOException {
            return ((SessionDataBuilder) newBuilder().a(input)).buildParsed();
        }

        public static SessionData parseFrom(com.yy.protobuf.c input, com.yy.protobuf.d extensionRegistry)
                throws IOException {
            // This overload calls the typed mergeFrom directly. The result is the same as the
            // other parseFrom overloads, which go through the library's a(...) and cast.
            return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
        }

        public static SessionDataBuilder newBuilder() {
            return SessionDataBuilder.create();
        }

        @Override
        public SessionDataBuilder newBuilderForType() {
            return newBuilder();
        }

        /**
         * The new builder starts from a merge of the prototype, so only fields set on the
         * prototype become set on the builder.
         */
        public static SessionDataBuilder newBuilder(SessionData prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public SessionDataBuilder toBuilder() {
            return newBuilder(this);
        }

        /**
         * The builder is mutable and not synchronized. Messages built from it share field objects
         * with it, which stays correct only because ext_ is frozen before sharing and strings are
         * immutable.
         */
        public static final class SessionDataBuilder extends GeneratedMessageLite.a_2 implements SessionDataOrBuilder {
            /**
             * A new builder starts with every string empty, every has-bit clear and the shared
             * empty ext list, so it matches the default instance.
             */
            private Object act_ = "";
            private Object appkey_ = "";
            private Object ati_ = "";
            private int bitField0_;
            private Object bve_ = "";
            private Object cha_ = "";
            private Object channelDesc_ = "";
            private Object dty_ = "";
            /**
             * The shared empty list must never be appended to directly. Bit 30 stays clear until a
             * private mutable copy exists.
             */
            private List<KeyValue> ext_ = Collections.emptyList();
            private Object gam_ = "";
            private Object gse_ = "";
            private Object ive_ = "";
            private Object lla_ = "";
            private Object machine_ = "";
            private Object mid_ = "";
            private Object netType_ = "";
            private Object os_ = "";
            private Object pas_ = "";
            private Object platform_ = "";
            private Object pro_ = "";
            private Object refDesc_ = "";
            private Object ref_ = "";
            private Object rsoDesc_ = "";
            private Object rso_ = "";
            private Object sco_ = "";
            private Object sdkVer_ = "";
            private Object sessionId_ = "";
            private Object sessionType_ = "";
            private Object sre_ = "";
            private Object udbid_ = "";
            private Object uve_ = "";
            private Object yyuid_ = "";

            // Overrides of the protobuf library's builder methods, delegating to the typed versions below.
            @Override
            public GeneratedMessageLite.a_2 a(GeneratedMessageLite message) {
                return mergeFrom((SessionData) message);
            }

            @Override
            public com.yy.protobuf.a_2.a_3 a() {
                return cloneBuilder();
            }

            @Override
            public com.yy.protobuf.a_2.a_3 a(com.yy.protobuf.c input, com.yy.protobuf.d extensionRegistry)
                    throws IOException {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public i.a_2 b() {
                return cloneBuilder();
            }

            @Override
            public i.a_2 b(com.yy.protobuf.c input, com.yy.protobuf.d extensionRegistry) throws IOException {
                return mergeFrom(input, extensionRegistry);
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
                return getDefaultSessionData();
            }

            @Override
            public i.a_2 f() {
                return clear();
            }

            @Override
            public i getDefaultInstanceForType() {
                return getDefaultSessionData();
            }

            @Override
            public i j() {
                return build();
            }

            @Override
            public i k() {
                return buildPartial();
            }

            private SessionDataBuilder() {
                maybeForceBuilderInitialization();
            }

            private static SessionDataBuilder create() {
                return new SessionDataBuilder();
            }

            public SessionDataBuilder clear() {
                // The base class state is reset before the fields, so after clear every has-bit is
                // 0 and every string is empty.
                super.c();
                this.act_ = "";
                // Each mask is the complement of one field's bit, for example -2 = ~1 for act, -5
                // = ~4 for dty, and -1073741825 = ~(1 << 30) for ext. Each clears exactly that
                // bit.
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
                // The ext list is replaced by the shared empty list, and bit 30 is cleared with it
                // so the next append copies instead of writing into the shared list.
                this.ext_ = Collections.emptyList();
                this.bitField0_ &= -1073741825;
                return this;
            }

            /**
             * Cloning goes through buildPartial, which freezes ext_. The clone and the original
             * then share that unmodifiable list until one of them appends, so neither sees the
             * other's later changes.
             */
            public SessionDataBuilder cloneBuilder() {
                return create().mergeFrom(buildPartial());
            }

            public SessionData getDefaultSessionData() {
                return SessionData.getDefaultInstance();
            }

            /**
             * Only a result that passes isInitialized is returned. Otherwise the exception from
             * a(...) is thrown and the partial result is discarded.
             */
            public SessionData build() {
                SessionData result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw a((i) result);
            }

            /**
             * This is the parse path. An uninitialized result is turned into
             * InvalidProtocolBufferException so parse callers see a checked parse failure instead
             * of the unchecked error that build throws.
             */
            private SessionData buildParsed() throws InvalidProtocolBufferException {
                SessionData result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw a((i) result).asInvalidProtocolBufferException();
            }

            /**
             * Field values are copied whether or not their has-bit is set. The result's has-bits
             * are rebuilt from the builder's bits 0 to 29, so an unset field carries its default
             * value with has false.
             */
            public SessionData buildPartial() {
                SessionData result = new SessionData(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    // Since to_bitField0_ starts at 0, this simply sets bit 0 for act.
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
                // Bit 30 (1073741824) marks that the builder owns a mutable ext_ list. Freezing
                // the list here and clearing the bit means the built message and this builder now
                // share one unmodifiable list. Any later add on the builder must copy it first, so
                // the message never changes after it is built.
                if ((this.bitField0_ & 1073741824) == 1073741824) {
                    this.ext_ = Collections.unmodifiableList(this.ext_);
                    this.bitField0_ &= -1073741825;
                }
                result.ext_ = this.ext_;
                // Only the has-bits of bits 0 to 29 are handed to the message. Bit 30 is
                // builder-side list ownership, not presence, so the repeated ext field has no
                // has-bit.
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public SessionDataBuilder mergeFrom(SessionData other) {
                // Merging the shared default instance could add nothing, so it returns at once.
                // Any other message is merged field by field.
                if (other == SessionData.getDefaultInstance()) {
                    return this;
                }
                // Only fields whose has-bit is set in other are copied. An explicitly set empty
                // string still overwrites this builder's value, while an unset field leaves it
                // alone.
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
                    // An empty builder list adopts other's list object instead of copying it.
                    // Clearing bit 30 records that the list is borrowed, so ensureExtIsMutable
                    // runs before any append and other's list is never changed through this
                    // builder.
                    if (this.ext_.isEmpty()) {
                        this.ext_ = other.ext_;
                        this.bitField0_ &= -1073741825;
                    } else {
                        ensureExtIsMutable();
                        // Appending keeps existing entries first and other's entries after them,
                        // so repeated ext values accumulate in merge order rather than being
                        // replaced.
                        this.ext_.addAll(other.ext_);
                    }
                }
                return this;
            }

            // Each tag is the field number shifted left by three, combined with the wire type.
            public SessionDataBuilder mergeFrom(com.yy.protobuf.c input, com.yy.protobuf.d extensionRegistry)
                    throws IOException {
                // Worked tags: act is field 1 with wire type 2, so 1 << 3 | 2 = 10. ext is field
                // 31, so 31 << 3 | 2 = 250. Field numbers 1 to 31 map in order onto bits 0 to 30
                // of bitField0_.
                while (true) {
                    int tag = input.a();
                    switch (tag) {
                        // A tag of 0 is never a valid field key, so reading it means the input is
                        // exhausted and the merge ends normally.
                        case 0:
                            return this;
                        case 10:
                            // A field that appears more than once in the input overwrites the
                            // earlier value, so the last occurrence wins. The has-bit is set even
                            // when the encoded string is empty.
                            this.bitField0_ |= 1;
                            // The raw value is stored as read and stays undecoded until a getter
                            // asks for it as a String.
                            this.act_ = input.l();
                            break;
                        case 18:
                            this.bitField0_ |= 2;
                            this.sessionId_ = input.l();
                            break;
                        case 26:
                            this.bitField0_ |= 4;
                            this.dty_ = input.l();
                            break;
                        case 34:
                            this.bitField0_ |= 8;
                            this.sessionType_ = input.l();
                            break;
                        case 42:
                            this.bitField0_ |= 16;
                            this.mid_ = input.l();
                            break;
                        case 50:
                            this.bitField0_ |= 32;
                            this.pas_ = input.l();
                            break;
                        case 58:
                            this.bitField0_ |= 64;
                            this.yyuid_ = input.l();
                            break;
                        case 66:
                            this.bitField0_ |= 128;
                            this.udbid_ = input.l();
                            break;
                        case 74:
                            this.bitField0_ |= 256;
                            this.appkey_ = input.l();
                            break;
                        case 82:
                            this.bitField0_ |= 512;
                            this.platform_ = input.l();
                            break;
                        case 90:
                            this.bitField0_ |= 1024;
                            this.pro_ = input.l();
                            break;
                        case 98:
                            this.bitField0_ |= 2048;
                            this.gam_ = input.l();
                            break;
                        case 106:
                            this.bitField0_ |= 4096;
                            this.gse_ = input.l();
                            break;
                        case 114:
                            this.bitField0_ |= 8192;
                            this.rso_ = input.l();
                            break;
                        case 122:
                            this.bitField0_ |= 16384;
                            this.rsoDesc_ = input.l();
                            break;
                        case 130:
                            this.bitField0_ |= 32768;
                            this.cha_ = input.l();
                            break;
                        case 138:
                            this.bitField0_ |= 65536;
                            this.channelDesc_ = input.l();
                            break;
                        case 146:
                            this.bitField0_ |= 131072;
                            this.ref_ = input.l();
                            break;
                        case 154:
                            this.bitField0_ |= 262144;
                            this.refDesc_ = input.l();
                            break;
                        case 162:
                            this.bitField0_ |= 524288;
                            this.ive_ = input.l();
                            break;
                        case 170:
                            this.bitField0_ |= 1048576;
                            this.uve_ = input.l();
                            break;
                        case 178:
                            this.bitField0_ |= 2097152;
                            this.bve_ = input.l();
                            break;
                        case 186:
                            this.bitField0_ |= 4194304;
                            this.lla_ = input.l();
                            break;
                        case 194:
                            this.bitField0_ |= 8388608;
                            this.os_ = input.l();
                            break;
                        case 202:
                            this.bitField0_ |= 16777216;
                            this.sco_ = input.l();
                            break;
                        case 210:
                            this.bitField0_ |= 33554432;
                            this.sre_ = input.l();
                            break;
                        case 218:
                            this.bitField0_ |= 67108864;
                            this.machine_ = input.l();
                            break;
                        case 226:
                            this.bitField0_ |= 134217728;
                            this.netType_ = input.l();
                            break;
                        case 234:
                            this.bitField0_ |= 268435456;
                            this.sdkVer_ = input.l();
                            break;
                        case 242:
                            this.bitField0_ |= 536870912;
                            this.ati_ = input.l();
                            break;
                        case 250:
                            // Each ext entry is parsed into its own KeyValue builder and appended.
                            // buildPartial skips the initialization check, so an incomplete entry
                            // is still kept.
                            KeyValue.KeyValueBuilder subBuilder = KeyValue.newBuilder();
                            input.a(subBuilder, extensionRegistry);
                            addExt(subBuilder.buildPartial());
                            break;
                        default:
                            // Unknown tags go to the library's skip helper. A false result stops
                            // the loop and returns what has been merged so far without throwing.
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
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public String getAct() {
                Object ref = this.act_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                // The field holds either a String or the raw b_2 read from input. The first call
                // converts it and caches the String back into the field, so later calls return the
                // same object without converting again.
                String s = ((com.yy.protobuf.b_2) ref).e();
                this.act_ = s;
                return s;
            }

            public SessionDataBuilder setAct(String value) {
                // Null is rejected up front, so a String-valued field never holds null.
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 1;
                this.act_ = value;
                return this;
            }

            public SessionDataBuilder clearAct() {
                this.bitField0_ &= -2;
                // Clearing restores the default instance's value as well as dropping the has-bit,
                // so get and has stay consistent.
                this.act_ = SessionData.getDefaultInstance().getAct();
                return this;
            }

            /**
             * This package-private setter stores raw bytes without a null check and without
             * decoding. Conversion is deferred to getAct.
             */
            void setAct(com.yy.protobuf.b_2 value) {
                this.bitField0_ |= 1;
                this.act_ = value;
            }

            @Override
            public boolean hasSessionId() {
                return (this.bitField0_ & 2) == 2;
            }

            @Override
            public String getSessionId() {
                Object ref = this.sessionId_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((com.yy.protobuf.b_2) ref).e();
                this.sessionId_ = s;
                return s;
            }

            public SessionDataBuilder setSessionId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 2;
                this.sessionId_ = value;
                return this;
            }

            public SessionDataBuilder clearSessionId() {
                this.bitField0_ &= -3;
                this.sessionId_ = SessionData.getDefaultInstance().getSessionId();
                return this;
            }

            void setSessionId(com.yy.protobuf.b_2 value) {
                this.bitField0_ |= 2;
                this.sessionId_ = value;
            }

            @Override
            public boolean hasDty() {
                // Bit 2 is dty, the third field in field-number order.
                return (this.bitField0_ & 4) == 4;
            }
        }
    }
}

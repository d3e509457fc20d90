package com.yy.sdk.report.entity;

import com.yy.protobuf.CodedOutputStream;
import com.yy.protobuf.GeneratedMessageLite;
import com.yy.protobuf.InvalidProtocolBufferException;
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

  public interface SessionMessageListOrBuilder
      extends j {

    SessionMessage getSessionMessage(int index);

    int getSessionMessageCount();

    List<SessionMessage> getSessionMessageList();
  }

  public interface SessionMessageOrBuilder
      extends j {

    boolean hasSessionData();

    SessionData getSessionData();

    java.util.List<Event> 
        getEventList();
    Event getEvent(int index);

    int getEventCount();
  }

  public interface SessionDataOrBuilder
      extends j {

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

  public static final class SessionData extends
      GeneratedMessageLite implements SessionDataOrBuilder {

    public static final class SessionDataBuilder extends
        GeneratedMessageLite.a_2
        implements SessionDataOrBuilder {

      private int bitField0_;

      // String fields named after their presence bit in bitField0_.
      private Object stringBit0 = "";
      private Object stringBit2 = "";
      private Object stringBit10 = "";
      private Object stringBit17 = "";
      private Object stringBit26 = "";

      /**
       * Sets presence bit 0x04000000 (1 << 26) and stores the b_2 unchanged. The field keeps
       * holding either a String or a b_2.
       */
      void setStringBit26Bytes(com.yy.protobuf.b_2 value) {
        bitField0_ |= 0x04000000;
        stringBit26 = value;
        
      }

      private Object netType = "";
      public boolean hasNetType() {
        return ((bitField0_ & 0x08000000) == 0x08000000);
      }
      public String getNetType() {
        // netType holds either a String or a b_2. The first read replaces a b_2 with its String
        // from e(), so later reads skip the conversion.
        Object ref = netType;
        if (!(ref instanceof String)) {
          String s = ((com.yy.protobuf.b_2) ref).e();
          netType = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * null is rejected, but an empty string still sets bit 0x08000000 (1 << 27), so hasNetType()
       * returns true for "".
       */
      public SessionDataBuilder setNetType(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x08000000;
        netType = value;
        
        return this;
      }
      /**
       * Clearing drops the presence bit and restores the default instance's value, so getNetType()
       * afterwards returns the same as on a fresh builder.
       */
      public SessionDataBuilder clearNetType() {
        bitField0_ = (bitField0_ & ~0x08000000);
        netType = SessionData.getDefaultInstance().getNetType();
        
        return this;
      }
      /**
       * Stores the b_2 unchanged. getNetType() turns it into a String on first read.
       */
      void setNetTypeBytes(com.yy.protobuf.b_2 value) {
        bitField0_ |= 0x08000000;
        netType = value;
        
      }

      private Object sdkVer = "";
      public boolean hasSdkVer() {
        return ((bitField0_ & 0x10000000) == 0x10000000);
      }
      public String getSdkVer() {
        Object ref = sdkVer;
        if (!(ref instanceof String)) {
          String s = ((com.yy.protobuf.b_2) ref).e();
          sdkVer = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Presence for sdkVer is bit 0x10000000 (1 << 28). An empty string still counts as set.
       */
      public SessionDataBuilder setSdkVer(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x10000000;
        sdkVer = value;
        
        return this;
      }
      public SessionDataBuilder clearSdkVer() {
        bitField0_ = (bitField0_ & ~0x10000000);
        sdkVer = SessionData.getDefaultInstance().getSdkVer();
        
        return this;
      }
      void setSdkVerBytes(com.yy.protobuf.b_2 value) {
        bitField0_ |= 0x10000000;
        sdkVer = value;
        
      }

      private Object ati = "";
      public boolean hasAti() {
        return ((bitField0_ & 0x20000000) == 0x20000000);
      }
      public String getAti() {
        Object ref = ati;
        if (!(ref instanceof String)) {
          String s = ((com.yy.protobuf.b_2) ref).e();
          ati = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Presence for ati is bit 0x20000000 (1 << 29). An empty string still counts as set.
       */
      public SessionDataBuilder setAti(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x20000000;
        ati = value;
        
        return this;
      }
      public SessionDataBuilder clearAti() {
        bitField0_ = (bitField0_ & ~0x20000000);
        ati = SessionData.getDefaultInstance().getAti();
        
        return this;
      }
      void setAtiBytes(com.yy.protobuf.b_2 value) {
        bitField0_ |= 0x20000000;
        ati = value;
        
      }

      private List<KeyValue> ext_ =
        Collections.emptyList();
      /**
       * ext_ starts as the shared immutable empty list. Bit 0x40000000 (1 << 30) records that this
       * builder owns a private ArrayList copy. The copy is made on the first write, so nothing
       * held elsewhere is changed.
       */
      private void ensureExtIsMutable() {
        if (!((bitField0_ & 0x40000000) == 0x40000000)) {
          ext_ = new ArrayList<KeyValue>(ext_);
          bitField0_ |= 0x40000000;
         }
      }

      /**
       * Callers cannot modify the list through this view; all changes go through the builder
       * methods.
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
       * index must already exist in the list. On an empty list any index throws
       * IndexOutOfBoundsException.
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
       * builderForValue.build() runs at once, so later changes to that builder do not reach the
       * stored element. A null builderForValue throws NullPointerException on that call.
       */
      public SessionDataBuilder setExt(
          int index, KeyValue.KeyValueBuilder builderForValue) {
        ensureExtIsMutable();
        ext_.set(index, builderForValue.build());
        
        return this;
      }
      public SessionDataBuilder addExt(KeyValue value) {
        if (value == null) {
    throw new NullPointerException();
  }
  ensureExtIsMutable();
        ext_.add(value);
        
        return this;
      }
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
      public SessionDataBuilder addAllExt(
          Iterable<? extends KeyValue> values) {
        ensureExtIsMutable();
        // The ownership check runs first so the values are appended to this builder's own list.
        GeneratedMessageLite.a_2.a(
            values, ext_);
        return this;
      }
      public SessionDataBuilder clearExt() {
        // Dropping back to the shared empty list together with its ownership bit means the next
        // write makes a fresh copy.
        ext_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x40000000);
        
        return this;
      }
      /**
       * After ensureExtIsMutable() ext_ is an ArrayList, so an out-of-range index throws
       * IndexOutOfBoundsException.
       */
      public SessionDataBuilder removeExt(int index) {
        ensureExtIsMutable();
        ext_.remove(index);
        
        return this;
      }

      private void maybeForceBuilderInitialization() {}

      /**
       * No field of this builder is required, so this is always true.
       */
      @Override
      public final boolean isInitialized() {
        return true;
      }

    }

  }

  public interface EventOrBuilder extends j {

    boolean hasEid();

    String getEid();

    boolean hasAti();

    String getAti();

    boolean hasDty();

    String getDty();

    boolean hasContentid();

    String getContentid();

    boolean hasContent();

    String getContent();

    boolean hasNum();

    String getNum();

    boolean hasDur();

    String getDur();

    boolean hasGam();

    String getGam();

    boolean hasPro();

    String getPro();

    boolean hasEidDesc();

    String getEidDesc();

    boolean hasGse();

    String getGse();

    boolean hasAct();

    String getAct();

    boolean hasSessionId();

    String getSessionId();

    java.util.List<KeyValue> 
        getExtList();
    KeyValue getExt(int index);

    int getExtCount();
  }

  public static final class KeyValue extends
      GeneratedMessageLite implements KeyValueOrBuilder {
    // Use KeyValue.newBuilder() to construct.
    private KeyValue(KeyValueBuilder builder) {
      super(builder);
    }
    /**
     * Used only to create defaultInstance. The fields stay null until initFields() runs.
     */
    private KeyValue(boolean noInit) {}
    
    private static final KeyValue defaultInstance;
    public static KeyValue getDefaultInstance() {
      return defaultInstance;
    }
    
    public KeyValue getDefaultInstanceForType() {
      return defaultInstance;
    }
    private int bitField0_;
    private byte memoizedIsInitialized = -1;

    public static final int KEY_FIELD_NUMBER = 1;
    private Object key_;
    public boolean hasKey() {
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
        // The decoded String replaces the stored b_2 only when f.a(bs) returns true. Otherwise
        // every call decodes again and the b_2 is kept for writing.
        if (f.a(bs)) {
          key_ = s;
        }
        return s;
      }
    }
    private com.yy.protobuf.b_2 getKeyBytes() {
      Object ref = key_;
      if (ref instanceof String) {
        // The String is swapped for its b_2 form and cached so that getSerializedSize() and
        // writeTo() do not convert it twice. After this swap, getKey() goes back to the decoding
        // path.
        com.yy.protobuf.b_2 b = 
            com.yy.protobuf.b_2.a((String) ref);
        key_ = b;
        return b;
      } else {
        return (com.yy.protobuf.b_2) ref;
      }
    }

    public static final int VALUE_FIELD_NUMBER = 2;
    private Object value_;
    public boolean hasValue() {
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
        if (f.a(bs)) {
          value_ = s;
        }
        return s;
      }
    }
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

    private void initFields() {
      key_ = "";
      value_ = "";
    }
    public final boolean isInitialized() {
      // -1 means not yet checked and 1 means initialized. This message has no required fields, so
      // the result is always true, and build() and buildParsed() never throw on that check.
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Calling this first fills memoizedSerializedSize before any bytes are written. Fields go
      // out in field-number order, and only those whose presence bit is set.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.a(1, getKeyBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.a(2, getValueBytes());
      }
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      // A value of -1 means the size has not been computed yet. The cache stays valid because a
      // built KeyValue is never changed. With neither bit set, the size is 0.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream.c(1, getKeyBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream.c(2, getValueBytes());
      }
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws ObjectStreamException {
      return super.writeReplace();
    }

    public static KeyValue parseFrom(
        com.yy.protobuf.b_2 data)
        throws InvalidProtocolBufferException {
      return ((KeyValueBuilder) newBuilder().a(data)).buildParsed();
    }
    public static KeyValue parseFrom(
        com.yy.protobuf.b_2 data,
        com.yy.protobuf.d extensionRegistry)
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
        com.yy.protobuf.d extensionRegistry)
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
        com.yy.protobuf.d extensionRegistry)
        throws IOException {
      return ((KeyValueBuilder) newBuilder().a(input, extensionRegistry))
               .buildParsed();
    }
    public static KeyValue parseDelimitedFrom(InputStream input)
        throws IOException {
      KeyValueBuilder builder = newBuilder();
      // Returns null when b(input) returns false, so callers of the delimited form must check for
      // null.
      if (builder.b(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static KeyValue parseDelimitedFrom(
        InputStream input,
        com.yy.protobuf.d extensionRegistry)
        throws IOException {
      KeyValueBuilder builder = newBuilder();
      if (builder.b(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static KeyValue parseFrom(
        com.yy.protobuf.c input)
        throws IOException {
      return ((KeyValueBuilder) newBuilder().a(input))
               .buildParsed();
    }
    public static KeyValue parseFrom(
        com.yy.protobuf.c input,
        com.yy.protobuf.d extensionRegistry)
        throws IOException {
      return newBuilder().mergeFromStream(input, extensionRegistry)
               .buildParsed();
    }

    public static KeyValueBuilder newBuilder() { return KeyValueBuilder.create(); }
    public KeyValueBuilder newBuilderForType() { return newBuilder(); }
    public static KeyValueBuilder newBuilder(KeyValue prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public KeyValueBuilder toBuilder() { return newBuilder(this); }

    public static final class KeyValueBuilder extends
        GeneratedMessageLite.a_2
        implements KeyValueOrBuilder {

      @Override
      public GeneratedMessageLite.a_2 a(GeneratedMessageLite lite) {
        return mergeFrom((KeyValue) lite);
      }

      @Override
      public com.yy.protobuf.a_2.a_3 a() {
        return cloneBuilder();
      }

      @Override
      public com.yy.protobuf.a_2.a_3 a(
          com.yy.protobuf.c input,
          com.yy.protobuf.d extensionRegistry)
          throws IOException {
        return mergeFromStream(input, extensionRegistry);
      }

      @Override
      public i.a_2 b() {
        return cloneBuilder();
      }

      @Override
      public i.a_2 b(
          com.yy.protobuf.c input,
          com.yy.protobuf.d extensionRegistry)
          throws IOException {
        return mergeFromStream(input, extensionRegistry);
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
        return getDefaultKeyValue();
      }

      @Override
      public i.a_2 f() {
        return clear();
      }

      @Override
      public i getDefaultInstanceForType() {
        return getDefaultKeyValue();
      }

      @Override
      public i j() {
        return build();
      }

      @Override
      public i k() {
        return buildPartial();
      }

      // Construct using ReportProtoc.KeyValue.newBuilder()
      private KeyValueBuilder() {
        maybeForceBuilderInitialization();
      }

      private static KeyValueBuilder create() {
        return new KeyValueBuilder();
      }

      public KeyValueBuilder clear() {
        // The superclass state is cleared first, then both fields go back to "" and their presence
        // bits are dropped.
        super.c();
        key_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        value_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      public KeyValueBuilder cloneBuilder() {
        // The copy goes through buildPartial() and mergeFrom(), so only fields with their presence
        // bit set are carried into the new builder.
        return create().mergeFrom(buildPartial());
      }

      public KeyValue getDefaultKeyValue() {
        return KeyValue.getDefaultInstance();
      }

      public KeyValue build() {
        KeyValue result = buildPartial();
        if (!result.isInitialized()) {
          throw a((i) result);
        }
        return result;
      }

      private KeyValue buildParsed()
          throws InvalidProtocolBufferException {
        KeyValue result = buildPartial();
        if (!result.isInitialized()) {
          throw a(
            (i) result).asInvalidProtocolBufferException();
        }
        return result;
      }

      public KeyValue buildPartial() {
        KeyValue result = new KeyValue(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        // key_ and value_ are copied whatever their bits say, but only bits that are set carry
        // over into the result. The builder can still be used afterwards, and the built message
        // shares the same String or b_2 objects with it.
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
        // Merging the shared default instance changes nothing. Otherwise only fields that other
        // marks present overwrite this builder, so unset fields in other never clear values here.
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
          com.yy.protobuf.c input,
          com.yy.protobuf.d extensionRegistry)
          throws IOException {
        while (true) {
          int tag = input.a();
          switch (tag) {
            // A tag of 0 ends the loop and returns the builder with whatever has been read so far.
            case 0:
              
              return this;
            default: {
              // Any other tag is passed to a(input, extensionRegistry, tag), and parsing stops as
              // soon as that call returns false.
              if (!a(input, extensionRegistry, tag)) {
                
                return this;
              }
              // Tag 10 is field 1 with wire type 2 ((1 << 3) | 2) and tag 18 is field 2 with wire
              // type 2 ((2 << 3) | 2). If a field appears twice in the input, the later value
              // replaces the earlier one.
              break;
            }
            case 10: {
              bitField0_ |= 0x00000001;
              // The raw b_2 from input.l() is stored as is. It becomes a String only when getKey()
              // is first called.
              key_ = input.l();
              break;
            }
            case 18: {
              bitField0_ |= 0x00000002;
              value_ = input.l();
              break;
            }
          }
        }
      }

      private int bitField0_;

      private Object key_ = "";
      public boolean hasKey() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public String getKey() {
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
       * A null value throws before bitField0_ changes, so a failed call leaves the builder as it
       * was.
       */
      public KeyValueBuilder setKey(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        key_ = value;
        
        return this;
      }
      public KeyValueBuilder clearKey() {
        bitField0_ = (bitField0_ & ~0x00000001);
        key_ = getDefaultInstance().getKey();
        
        return this;
      }
      /**
       * The b_2 is kept as given and becomes a String on the next getKey().
       */
      void setKeyBytes(com.yy.protobuf.b_2 value) {
        bitField0_ |= 0x00000001;
        key_ = value;
        
      }

      private Object value_ = "";
      public boolean hasValue() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public String getValue() {
        Object ref = value_;
        if (!(ref instanceof String)) {
          String s = ((com.yy.protobuf.b_2) ref).e();
          value_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public KeyValueBuilder setValue(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        value_ = value;
        
        return this;
      }
      public KeyValueBuilder clearValue() {
        bitField0_ = (bitField0_ & ~0x00000002);
        value_ = getDefaultInstance().getValue();
        
        return this;
      }
      void setValueBytes(com.yy.protobuf.b_2 value) {
        bitField0_ |= 0x00000002;
        value_ = value;
        
      }

      private void maybeForceBuilderInitialization() {}

      @Override
      public final boolean isInitialized() {
        return true;
      }

    }

    static {
      // The noInit constructor leaves key_ and value_ null until initFields() sets them to "".
      // bitField0_ stays 0, so hasKey() and hasValue() are false on the default instance.
      // clearKey() and clearValue() read their reset values from it.
      defaultInstance = new KeyValue(true);
      defaultInstance.initFields();
    }
    
  }

  public interface KeyValueOrBuilder
      extends j {

    boolean hasKey();

    String getKey();

    boolean hasValue();

    String getValue();
  }
}

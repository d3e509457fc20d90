/*
 * Holds one name/value pair in the form TokenBuilder writes: UTF-8 name bytes with their length,
 * the value bytes, and a typeCode that init sets to the value's byte length. Each constructor
 * turns its value into big-endian bytes of fixed width (1, 2, 4 or 8), into the raw array, or into
 * UTF-8 bytes, then hands them to init, which checks the name length and fills the fields.
 */
package com.vallavo.sc.sysop.sctoken2.model;

import com.vallavo.sc.sysop.sctoken2.exception.SCTokenException;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import lombok.Getter;
import lombok.Setter;

import org.joou.UByte;
import org.joou.UInteger;
import org.joou.ULong;
import org.joou.UShort;

public class Attribute {
  @Getter
  @Setter
  private short nameLength;
  @Getter
  @Setter
  private byte[] name;
  @Getter
  @Setter
  private short typeCode;
  @Getter
  @Setter
  private byte[] value;
  /**
   * Bytes the pair takes when written as an entry: 2 + name + 2 + value; for key "uid" with an int
   * value that is 3 + 4 + 4 = 11.
   */
  @Getter
  @Setter
  private short totalLength;

  public static void main(String[] args) {
    System.out.println(2);
  }

  public Attribute(String key, byte value) throws SCTokenException {
    init(key, (short) 1, new byte[]{value});
  }

  public Attribute(String key, byte[] value) throws SCTokenException {
    init(key, (short) value.length, value);
  }


  public Attribute(String key, short value) throws SCTokenException {
    ByteBuffer buffer = ByteBuffer.allocate(2);
    buffer.order(ByteOrder.BIG_ENDIAN);
    buffer.putShort(value);
    init(key, (short) 2, buffer.array());
    ((Buffer) buffer).clear();
  }

  public Attribute(String key, int value) throws SCTokenException {
    ByteBuffer buffer = ByteBuffer.allocate(4);
    buffer.order(ByteOrder.BIG_ENDIAN);
    buffer.putInt(value);
    init(key, (short) 4, buffer.array());
    ((Buffer) buffer).clear();
  }

  public Attribute(String key, long value) throws SCTokenException {
    ByteBuffer buffer = ByteBuffer.allocate(8);
    buffer.order(ByteOrder.BIG_ENDIAN);
    buffer.putLong(value);
    init(key, (short) 8, buffer.array());
    ((Buffer) buffer).clear();
  }

  /**
   * The unsigned constructors write through byteValue, shortValue, intValue or longValue, giving
   * the same widths as the signed constructors.
   */
  public Attribute(String key, UByte value) throws SCTokenException {
    ByteBuffer buffer = ByteBuffer.allocate(1);
    buffer.order(ByteOrder.BIG_ENDIAN);
    buffer.put(value.byteValue());
    init(key, (short) 1, buffer.array());
    ((Buffer) buffer).clear();
  }

  public Attribute(String key, UShort value) throws SCTokenException {
    ByteBuffer buffer = ByteBuffer.allocate(2);
    buffer.order(ByteOrder.BIG_ENDIAN);
    buffer.putShort(value.shortValue());
    init(key, (short) 2, buffer.array());
    ((Buffer) buffer).clear();
  }

  public Attribute(String key, UInteger value) throws SCTokenException {
    ByteBuffer buffer = ByteBuffer.allocate(4);
    buffer.order(ByteOrder.BIG_ENDIAN);
    buffer.putInt(value.intValue());
    init(key, (short) 4, buffer.array());
    ((Buffer) buffer).clear();
  }

  public Attribute(String key, ULong value) throws SCTokenException {
    ByteBuffer buffer = ByteBuffer.allocate(8);
    buffer.order(ByteOrder.BIG_ENDIAN);
    buffer.putLong(value.longValue());
    init(key, (short) 8, buffer.array());
    ((Buffer) buffer).clear();
  }

  /**
   * The length is the UTF-8 byte count, not the character count, so non-ASCII text takes more than
   * one byte per character.
   */
  public Attribute(String key, String value) throws SCTokenException {
    try {
      byte[] bytes = value.getBytes("UTF-8");
      init(key, (short) bytes.length, bytes);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
  }

  /**
   * Every constructor passes the value's byte length as the second argument, and it is stored as
   * typeCode, which TokenParser reads back as the value length. Names longer than 255 UTF-8 bytes
   * throw SCTokenException and end construction.
   */
  private void init(String name, short nameLength, byte[] value) throws SCTokenException {
    try {
      this.name = name.getBytes("UTF-8");
      int bytes = name.getBytes("UTF-8").length;
      if (bytes > 255) throw new SCTokenException(name + "属性值长度超过255");
      this.nameLength = (short) bytes;
      this.typeCode = nameLength;
      this.value = value;
      this.totalLength = (short) (this.nameLength + this.typeCode + 4);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
  }
}

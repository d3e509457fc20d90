/*
 * Serializes a token into one big-endian byte array signed with HMAC-SHA1 keyed by the secret.
 * toBytes sizes the buffer with headerLength, then writes the fixed fields, the domain, the
 * entries and the extensions in the order TokenParser reads them, and appends the 20-byte MAC. The
 * size comes from the extra counts given to setEntries and setExtensions rather than from
 * measuring the lists, so those counts must match the lists before toBytes runs.
 */
package com.vallavo.sc.sysop.sctoken2.codec;

import com.vallavo.sc.sysop.sctoken2.Token;
import com.vallavo.sc.sysop.sctoken2.model.Attribute;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import lombok.Getter;

public class TokenBuilder {
  @Getter
  private List<Attribute> entries = new ArrayList<>();
  private Token token;
  private String secret;

  /**
   * For an exact fit this must equal the sum of 4 + name length + value length over the entries,
   * which is each Attribute's totalLength.
   */
  private short entriesExtra = 0;

  /**
   * Needs the same per-item sum as the entries; headerLength then takes off two bytes per
   * extension, because extensions are written without a typeCode.
   */
  private short extensionsExtra = 0;

  @Getter
  private List<Attribute> extensions = new ArrayList<>();

  public TokenBuilder(Token token, String secret) {
    this.token = token;
    this.secret = secret;
  }

  /**
   * Keeps the given list itself, so later changes to it show up in toBytes while the extra count
   * stays as passed.
   */
  public void setEntries(List<Attribute> entries, short entriesExtra) {
    this.entries = entries;
    this.entriesExtra = entriesExtra;
  }

  public void setExtensions(List<Attribute> extensions, short extensionsExtra) {
    this.extensions = extensions;
    this.extensionsExtra = extensionsExtra;
  }

  public byte[] toBytes() {
    int capacity = headerLength();
    ByteBuffer bb = ByteBuffer.allocate(capacity);
    bb.order(ByteOrder.BIG_ENDIAN);

    bb.putInt(token.getAppId());
    bb.putInt(capacity);
    bb.putInt(token.getIssueTime());

    bb.putShort(token.getDomainLength());
    bb.put(token.getDomainBytes());

    bb.putShort((short) entries.size());
    writeEntries(bb, entries);

    bb.putShort((short) extensions.size());
    writeExtensions(bb, extensions);

    bb.putLong(token.getExpiredTimestamp());
    bb.putInt(token.getExtraInt());

    // the trailing HMAC is computed over everything written before it
    byte[] data = bb.array();
    // The MAC is written at the current position, which is the array's last 20 bytes only when
    // headerLength matched the bytes written; a null MAC makes this put throw
    // NullPointerException.
    bb.put(computeHmac(Arrays.copyOfRange(data, 0, data.length - TokenSizes.HMAC_SIZE), secret));
    return bb.array();
  }

  /**
   * The typeCode written here is read back by TokenParser as the value length, which holds because
   * Attribute.init stores the value length there.
   */
  private void writeEntries(ByteBuffer bb, List<Attribute> entries) {
    for (Attribute attribute : entries) {
      bb.putShort(attribute.getNameLength());
      bb.put(attribute.getName());
      bb.putShort(attribute.getTypeCode());
      bb.put(attribute.getValue());
    }
  }

  /**
   * TokenParser reads each extension value as exactly 8 bytes, so only 8-byte values parse back.
   */
  private void writeExtensions(ByteBuffer bb, List<Attribute> extensions) {
    for (Attribute attribute : extensions) {
      bb.putShort(attribute.getNameLength());
      bb.put(attribute.getName());
      bb.put(attribute.getValue());
    }
  }

  /**
   * Returns null, after printing the stack trace, if encoding, algorithm lookup or key setup
   * fails; verify treats that null as an invalid token.
   */
  public static byte[] computeHmac(byte[] data, String key) {

    try {
      long start = System.currentTimeMillis();
      SecretKeySpec signingKey = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1");
      Mac mac = Mac.getInstance(signingKey.getAlgorithm());
      mac.init(signingKey);
      long mid = System.currentTimeMillis();
      System.out.println( "init hmac costTime" + (mid - start) );
      byte[] rawHmac = mac.doFinal(data);
      return rawHmac;

    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (InvalidKeyException e) {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * Example: a 5-byte domain, one entry with a 3-byte name and a 4-byte value (entriesExtra 11)
   * and no extensions give 50 + 5 + 11 = 66 bytes, with the MAC at bytes 46 to 65.
   */
  private int headerLength() {
    return TokenSizes.getBaseLength() + token.getDomainLength() + extensionsExtra - extensions.size() * 2 + entriesExtra;
  }

  public static class TokenSizes {
    public static final int APP_ID_SIZE = 4;
    public static final int TOTAL_LENGTH_SIZE = 4;
    public static final int ISSUE_TIME_SIZE = 4;
    public static final int COUNT_SIZE = 2;
    public static final int EXPIRE_TIME_SIZE = 8;
    public static final int EXTRA_INT_SIZE = 4;
    public static final int NAME_LENGTH_SIZE = 2;
    public static final int VALUE_LENGTH_SIZE = 2;
    public static final int HMAC_SIZE = 20;

    /**
     * Fixed bytes of every token: 4 + 4 + 4, then 2 for the domain length, 2 * 2 for the two
     * counts, 8 + 4, and 20 for the MAC, totalling 50.
     */
    public static int getBaseLength() {
      final int baseLength = APP_ID_SIZE + TOTAL_LENGTH_SIZE + ISSUE_TIME_SIZE + NAME_LENGTH_SIZE
          + COUNT_SIZE * 2 + EXPIRE_TIME_SIZE + EXTRA_INT_SIZE + HMAC_SIZE;

      return baseLength;
    }
  }
}

/*
 * Reads tokens in the layout TokenBuilder writes: verify checks expiry and then the trailing
 * HMAC-SHA1, while parse decodes the fields into a Token without checking either. Both walk the
 * big-endian layout with a running offset, using readAttributes for entries and readLongAttributes
 * for extensions, which return the bytes they consumed so the caller can move its offset past
 * them. Field reads go through wrapBuffer, so a slice that runs past the array ends as
 * SCTokenInvalidException.
 */
package com.vallavo.sc.sysop.sctoken2.codec;

import com.vallavo.sc.sysop.sctoken2.Token;
import com.vallavo.sc.sysop.sctoken2.exception.SCTokenExpiredException;
import com.vallavo.sc.sysop.sctoken2.exception.SCTokenInvalidException;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class TokenParser {

  /**
   * Expiry is checked before the MAC, so an expired token raises SCTokenExpiredException even when
   * its MAC does not match; otherwise the MAC is recomputed over all but the last 20 bytes and
   * compared with those 20 bytes.
   */
  public void verify(byte[] data, String secret) {
    if (isExpired(data)) {
      throw new SCTokenExpiredException();
    } else {
      long start = System.currentTimeMillis();
      byte[] dataToCompute = TokenBuilder.computeHmac(Arrays.copyOfRange(data, 0, data.length - TokenBuilder.TokenSizes.HMAC_SIZE), secret);
      long mid = System.currentTimeMillis();
      System.out.println( "hmac costTime" + (mid - start) );
      byte[] dataInBytes = Arrays.copyOfRange(data, data.length - TokenBuilder.TokenSizes.HMAC_SIZE, data.length);
      if (dataToCompute == null || !MessageDigest.isEqual(dataToCompute, dataInBytes)) {
        throw new SCTokenInvalidException();
      }
    }
  }

  /**
   * Checks neither the MAC nor expiry, so callers that need those checks run verify first; the
   * trailing 20 MAC bytes are never read.
   */
  public Token parse(byte[] data) {
    int offset = 0;
    int appId = wrapBuffer(data, offset, 4).getInt();
    // skips the app id and the total length
    offset += 4 * 2;
    int issueTime = wrapBuffer(data, offset, 4).getInt();
    offset += 4;
    int domainLength = wrapBuffer(data, offset, 2).getShort();
    offset += 2;
    byte[] domainInBytes = new byte[domainLength];

    wrapBuffer(data, offset, domainLength).get(domainInBytes);
    offset += domainLength;
    String domain = null;
    try {
      domain = new String(domainInBytes, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    Map<String, byte[]> entries = new HashMap<>();
    short entryCount = wrapBuffer(data, offset, 2).getShort();
    offset += 2;

    int length = readAttributes(data, offset, entryCount, entries);
    offset += length;

    Map<String, byte[]> extensions = new HashMap<>();
    short extensionCount = wrapBuffer(data, offset, 2).getShort();
    offset += 2;
    length = readLongAttributes(data, offset, extensionCount, extensions);
    offset += length;

    long expiredTimestamp = wrapBuffer(data, offset, 8).getLong();
    offset += 8;
    int extraInt = wrapBuffer(data, offset, 4).getInt();

    Token token = new Token(appId, issueTime, domain, extraInt, expiredTimestamp);

    token.setEntries(entries);
    token.setExtensions(extensions);

    return token;
  }


  /**
   * Reads attributeCount name/value pairs into attributes.
   *
   * @return the number of bytes consumed
   */
  private int readAttributes(byte[] data, int offset, int attributeCount, Map<String, byte[]> attributes) {
    AtomicInteger bytes = new AtomicInteger();

    // Each pair is a 2-byte name length, the name, a 2-byte value length and the value, so the
    // total grows by 4 + name + value per pair; a repeated name replaces the earlier value but its
    // bytes still count, and a count of zero or less reads nothing and returns 0.
    while (attributeCount > 0) {
      try {
        short nameLength = wrapBuffer(data, offset, 2).getShort();
        offset += 2;
        byte[] nameInBytes = new byte[nameLength];
        wrapBuffer(data, offset, nameLength).get(nameInBytes);
        offset += nameLength;
        String name = new String(nameInBytes, "UTF-8");
        short valueLength = wrapBuffer(data, offset, 2).getShort();
        offset += 2;
        byte[] value = new byte[valueLength];
        wrapBuffer(data, offset, valueLength).get(value);
        offset += valueLength;
        attributes.put(name, value);
        bytes.addAndGet(nameLength + 2);
        bytes.addAndGet(valueLength + 2);
        attributeCount--;
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }

    return bytes.get();
  }


  /**
   * Same walk as readAttributes, but each value is a fixed 8 bytes with no length field, matching
   * TokenBuilder.writeExtensions; for example a 3-byte name consumes 2 + 3 + 8 = 13 bytes.
   */
  private int readLongAttributes(byte[] data, int offset, int attributeCount, Map<String, byte[]> attributes) {
    AtomicInteger bytes = new AtomicInteger();

    while (attributeCount > 0) {
      try {
        short nameLength = wrapBuffer(data, offset, 2).getShort();
        offset += 2;
        byte[] nameInBytes = new byte[nameLength];
        wrapBuffer(data, offset, nameLength).get(nameInBytes);
        offset += nameLength;
        String name = new String(nameInBytes, "UTF-8");
        byte[] value = new byte[8];
        wrapBuffer(data, offset, 8).get(value);
        offset += 8;
        attributes.put(name, value);
        bytes.addAndGet(nameLength + 2);
        bytes.addAndGet(8);
        attributeCount--;
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }

    return bytes.get();
  }

  /**
   * Repeats parse's walk only to reach the expiry fields, so any change to the layout has to be
   * made in both places.
   */
  private boolean isExpired(byte[] data) {
    // Skips the app id, total length and issue time, three 4-byte ints.
    int offset = 12;
    short domainLength = wrapBuffer(data, offset, 2).getShort();
    offset += 2;
    byte[] domainInBytes = new byte[domainLength];
    wrapBuffer(data, offset, domainLength).get(domainInBytes);
    offset += domainLength;

    Map<String, byte[]> entries = new HashMap<>();
    short entryCount = wrapBuffer(data, offset, 2).getShort();
    offset += 2;

    int length = readAttributes(data, offset, entryCount, entries);
    offset += length;

    Map<String, byte[]> extensions = new HashMap<>();
    short extensionCount = wrapBuffer(data, offset, 2).getShort();
    offset += 2;
    length = readLongAttributes(data, offset, extensionCount, extensions);
    offset += length;

    long expiredTimestamp = wrapBuffer(data, offset, 8).getLong();
    offset += 8;
    int extraInt = wrapBuffer(data, offset, 4).getInt();

    // expiredTimestamp is compared as epoch milliseconds and extraInt is added as seconds; for
    // example, 1000000 and 30 mean the token counts as expired once the clock passes 1030000.
    return System.currentTimeMillis() > (expiredTimestamp + extraInt * 1000L);
  }

  /**
   * ByteBuffer.wrap sets the position to offset and the limit to offset + size, so the caller's
   * get starts at offset and stays within the slice; an offset or size outside the array becomes
   * SCTokenInvalidException.
   */
  private ByteBuffer wrapBuffer(byte[] data, int offset, int size) {
    try {
      ByteBuffer buffer = ByteBuffer.wrap(data, offset, size);
      buffer.order(ByteOrder.BIG_ENDIAN);
      return buffer;
    } catch (Exception e) {
      e.printStackTrace();
      throw new SCTokenInvalidException();
    }
  }
}

/*
 * Holds a token's fields: five fixed at construction, and two name-to-bytes maps, entries and
 * extensions, that start empty and can be replaced. Getters hand out the stored maps themselves,
 * so changes made through them change the token.
 */
package com.vallavo.sc.sysop.sctoken2;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The fields of a token: who issued it (app id, domain), when, until when it holds
 * (expiredTimestamp in ms, extraInt grace seconds), and its named attributes.
 */
public class Token {
  private final int appId;
  private final int issueTime;
  private final String domain;
  private final int extraInt;
  private final long expiredTimestamp;
  private Map<String, byte[]> entries = new HashMap<>();
  private Map<String, byte[]> extensions = new HashMap<>();

  public Token(int appId, int issueTime, String domain, int extraInt, long expiredTimestamp) {
    this.appId = appId;
    this.issueTime = issueTime;
    // A null domain is stored as empty, so the domain getters never see null.
    this.domain = domain == null ? "" : domain;
    this.extraInt = extraInt;
    this.expiredTimestamp = expiredTimestamp;
  }

  public int getAppId() {
    return appId;
  }

  public int getIssueTime() {
    return issueTime;
  }

  public String getDomain() {
    return domain;
  }

  public byte[] getDomainBytes() {
    return domain.getBytes(StandardCharsets.UTF_8);
  }

  /**
   * Counts UTF-8 bytes, not characters: "é" gives 2; the short cast holds lengths only up to
   * 32767.
   */
  public short getDomainLength() {
    return (short) getDomainBytes().length;
  }

  public int getExtraInt() {
    return extraInt;
  }

  public long getExpiredTimestamp() {
    return expiredTimestamp;
  }

  public Map<String, byte[]> getEntries() {
    return entries;
  }

  public void setEntries(Map<String, byte[]> entries) {
    // Stores the given map itself; a null passed here is kept as null.
    this.entries = entries;
  }

  public Map<String, byte[]> getExtensions() {
    return extensions;
  }

  public void setExtensions(Map<String, byte[]> extensions) {
    this.extensions = extensions;
  }
}

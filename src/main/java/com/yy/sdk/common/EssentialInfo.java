package com.yy.sdk.common;

/**
 * What a reporter must know before it reports: the distribution channel, the product, the external
 * source (rso) and, for a game reporter, the game code.
 */
public class EssentialInfo {
    public String channel;
    public String product;
    public String rso;
    public String gameCode;
}

/*
 * Mutable record for one download segment: a result code, start and end offsets, flags and a url
 * set by the constructor, plus payload bytes, extra bytes and a sequence string set afterwards.
 */
package com.garvato.core.segment;

public class DownloadSegment {

    public int code;
    public long startOffset;
    public long endOffset;
    public int flags;
    public String url;

    public byte[] payload;
    public byte[] extra;
    /**
     * sequence starts as the string "0", while payload and extra stay null until they are
     * assigned.
     */
    public String sequence = "0";

    public DownloadSegment(int code, long startOffset, long endOffset, int flags, String url) {
        this.code = code;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.flags = flags;
        this.url = url;
    }
}

// Stand-in for the transvod player SDK's cached byte range (com.yy.transvod.transvod.BufferZone): [mStart, mEnd)
// of a media file that is in the cache.
package com.yy.transvod.transvod;

public class BufferZone {
    public long mStart;
    public long mEnd;

    public BufferZone(long start, long end) {
        mStart = start;
        mEnd = end;
    }

    @Override
    public String toString() { return "[" + mStart + ", " + mEnd + ")"; }
}

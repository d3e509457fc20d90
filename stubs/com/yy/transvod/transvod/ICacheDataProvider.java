// Stand-in for the transvod player SDK's cache data source (com.yy.transvod.transvod.ICacheDataProvider): what
// the player asks of the cache layer for one media url.
package com.yy.transvod.transvod;

import java.util.List;

public interface ICacheDataProvider {
    void openResource(String resource, int type);

    void closeResource();

    long getTotalSize();

    void readData(long offset, long length);

    void stopRead();

    long seekTo(long offset);

    List<BufferZone> getCacheDataRanges();
}

// Stand-in for the game SDK (com.cmcm.cmgame, not served): com.cmcm.cmgame.download.DownloadStats, called members only.
package com.cmcm.cmgame.download;

/**
 * Adds up the time a download spends reading from the network and writing to the file, in
 * milliseconds.
 */
class DownloadStats {
    private long readTime;
    private long writeTime;
    private long readStart;
    private long writeStart;

    void startRead() {
        readStart = System.currentTimeMillis();
    }

    void endRead() {
        readTime += System.currentTimeMillis() - readStart;
    }

    void startWrite() {
        writeStart = System.currentTimeMillis();
    }

    void endWrite() {
        writeTime += System.currentTimeMillis() - writeStart;
    }

    long getReadTime() {
        return readTime;
    }

    long getWriteTime() {
        return writeTime;
    }
}

/*
 * Pairs an anchor uid with a pts value in milliseconds. The uid is fixed at construction, while
 * the pts can be replaced through setPts.
 */
package com.yy.yyprotocol;

public class VideoPtsEventArgs {

    private final long mAnchorUid;
    private long mPts;

    public VideoPtsEventArgs(long anchorUid, long ptsMills) {
        mAnchorUid = anchorUid;
        mPts = ptsMills;
    }

    /**
     * 业务身份uid
     */
    public long getAnchorUid() {
        return mAnchorUid;
    }

    public long getPts() {
        return mPts;
    }

    public void setPts(long pts) {
        this.mPts = pts;
    }

}

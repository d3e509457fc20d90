/*
 * Immutable carrier for one download progress report, holding the amount done and the total it is
 * measured against, both fixed at construction.
 */
package com.yy.yylite.module.upgrade.event;

public final class IUpdateClient_onUpdateProgress_EventArgs {
    private final long mProgress;

    private final long mTotal;

    public IUpdateClient_onUpdateProgress_EventArgs(
            final long progress,
            final long total) {
        mProgress = progress;
        mTotal = total;
    }

    public long getProgress() {
        return mProgress;
    }

    public long getTotal() {
        return mTotal;
    }
}

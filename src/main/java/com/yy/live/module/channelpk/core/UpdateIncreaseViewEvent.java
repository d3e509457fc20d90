/*
 * Event tagged TYPE_WIN, TYPE_FAIL or TYPE_NONE; its crownInfo and loserGiftInfo start null for
 * the sender to fill.
 */
package com.yy.live.module.channelpk.core;

public class UpdateIncreaseViewEvent {
    public static final int TYPE_NONE = -1;
    public static final int TYPE_WIN = 0;
    public static final int TYPE_FAIL = 1;

    public int type = TYPE_NONE;
    public PkCrownInfo crownInfo;
    public PkLoserGiftInfo loserGiftInfo;
    public UpdateIncreaseViewEvent(int t) {
        type = t;
    }
}

/*
 * Event naming a PK gift view change by type, taken from the constants below, with ERROR as the
 * default. freezeTime starts at 0 and is set after construction, because the constructor takes
 * only the type.
 */
package com.yy.live.module.channelpk.core;

public class UpdatePkGiftEvent {
    public static final int ERROR = -1;
    public static final int TYPE_HIDE_WIN = 0;
    public static final int TYPE_HIDE_FAIL = 1;
    public static final int TYPE_SHOW_WIN = 3;
    public static final int TYPE_SHOW_FAIL = 4;
    public static final int TYPE_FREEZE_WIN = 5;
    public static final int TYPE_PK_FINISH = 6;
    public int type = ERROR;
    private int freezeTime = 0;

    public UpdatePkGiftEvent(int t) {
        type = t;
    }

    public int getFreezeTime() {
        return freezeTime;
    }

    public void setFreezeTime(int time) {
        this.freezeTime = time;
    }
}

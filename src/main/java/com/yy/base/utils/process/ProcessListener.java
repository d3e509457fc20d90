package com.yy.base.utils.process;

/**
 * Told when the app moves between foreground and background.
 */
public interface ProcessListener {
    /**
     * @param state ProcessUtils.STATE_FOREGROUND or ProcessUtils.STATE_BACKGROUND
     */
    void onChanged(int state);
}

package com.yy.framework.core.ui;

import com.yy.framework.core.MsgDispatcher;

/**
 * What a window's UI calls back into: its presenter or controller, which also takes the
 * messages it subscribed to from the {@link MsgDispatcher}.
 */
public interface UICallBacks extends MsgDispatcher.Listener {
}

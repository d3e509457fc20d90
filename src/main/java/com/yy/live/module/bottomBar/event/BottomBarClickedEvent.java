/*
 * Holds an int click type; the constants give 1 for a win-gift click and 2 for a fail-gift click.
 */
package com.yy.live.module.bottomBar.event;

public class BottomBarClickedEvent {

	public static final int CLICKED_WIN_GIFT = 1;
	public static final int CLICKED_FAIL_GIFT = 2;

	private int type;

	public BottomBarClickedEvent(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}

package com.yy.yylite.login.event;

/**
 * Carries no data; receiving the event is the whole signal.
 */
public class HideLoadingProgressBarEventArgs {

	public HideLoadingProgressBarEventArgs() {
	}

	@Override
	public String toString() {
		// No fields, so this always returns the same constant text.
		return "HideLoadingProgressBarEventArgs{}";
	}
}

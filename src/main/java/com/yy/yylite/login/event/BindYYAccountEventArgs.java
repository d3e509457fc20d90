/*
 * Immutable event payload pairing an account id with a binding flag; both are set once in the
 * constructor and read through getters.
 */
package com.yy.yylite.login.event;

public class BindYYAccountEventArgs {

	private final long yyId;

	private final boolean isBinding;

	public BindYYAccountEventArgs(long yyId, boolean isBinding) {
		this.yyId = yyId;
		this.isBinding = isBinding;
	}

	public long getYyId() {
		return yyId;
	}

	public boolean isBinding() {
		return isBinding;
	}

	@Override
	public String toString() {
		return "BindYYAccountEventArgs{" +
				"yyId=" + yyId +
				", isBinding=" + isBinding +
				'}';
	}
}

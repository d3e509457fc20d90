/*
 * Serializable immutable payload wrapping one DynamicAuth; as with any Serializable class, writing
 * it out requires that field to be serializable as well.
 */
package com.yy.yylite.login.event;

import com.yy.lite.bizapiwrapper.appbase.auth.DynamicAuth;

import java.io.Serializable;

public class DynamicTokenEventArgs implements Serializable {

	/**
	 * Public key constant that this class itself never reads.
	 */
	public static final String DYNAMIC_TOKEN_KEY = "DynamicTokenKey";

	private final DynamicAuth dynamicAuth;

	public DynamicTokenEventArgs(DynamicAuth dynamicAuth) {
		this.dynamicAuth = dynamicAuth;
	}

	public DynamicAuth getDynamicAuth() {
		return dynamicAuth;
	}

	@Override
	public String toString() {
		return "DynamicTokenEventArgs{" +
				"dynamicAuth=" + dynamicAuth +
				'}';
	}
}

/*
 * Immutable event payload wrapping one CountryHelper.CountryInfo, set in the constructor and
 * returned as the same reference; a null is stored as given.
 */
package com.yy.yylite.login.event;

import com.yy.yylite.login.ui.country.CountryHelper;

public class CountrySelectedEventArgs {

	private final CountryHelper.CountryInfo country;

	public CountrySelectedEventArgs(CountryHelper.CountryInfo country) {
		this.country = country;
	}

	public CountryHelper.CountryInfo getCountry() {
		return country;
	}

	@Override
	public String toString() {
		return "CountrySelectedEventArgs{" +
				"country=" + country +
				'}';
	}
}
